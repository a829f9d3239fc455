/*
 * Chooses the encryption implementation. Logged-out callers get the keystore AES class, or the
 * pass-through class if its setup throws. Logged-in callers get the class matching the version
 * recorded when their data was first encrypted.
 */
package com.evmerel.account.base.passport.data;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;
import com.evmerel.account.base.passport.utils.VPLog;

public class DataEncryptionFactory {

    public static final String TAG = "DataEncryptionFactory";

    public static DataEncryptionInterface  getDataEncryption(){
        PassportInfoPresenter presenter = PassportInfoPresenter.getInstance();
        // Data stored while logged in was encrypted under the recorded version, so the matching
        // implementation is chosen.
        if (presenter.isLogin()) {
           return getEncryptionByVersion(DataEncryptionUtils.getEncrypVersion(AccountBaseLib.getContext()));
        } else {
            return getEncryptionByAndroid();
        }
    }

    /**
     * A setup exception from DataEncryptionAbove23Imp is logged, and the pass-through class is
     * returned instead; building it records version 0.
     */
    public static DataEncryptionInterface getEncryptionByAndroid(){
        DataEncryptionInterface dataEncryptionInterface=null;
        try {
            dataEncryptionInterface = DataEncryptionAbove23Imp.getInstance();
        } catch (Exception e) {
            VPLog.d(TAG, "", e);
            dataEncryptionInterface = DataEncryptionErrorImp.getInstance();
        }
        return dataEncryptionInterface;
    }

    public static DataEncryptionInterface getEncryptionByVersion(int version){
        DataEncryptionInterface dataEncryptionInterface = null;
        try {
            // Version 1 maps to DataEncryptionOtherImp, 2 to DataEncryptionAbove18Imp, 3 to
            // DataEncryptionAbove23Imp and 0 to pass-through. Any other value, or a setup
            // exception, makes this method return null.
            switch (version) {
                case 1:
                    dataEncryptionInterface = DataEncryptionOtherImp.getInstance();
                    break;
                case 2:
                    dataEncryptionInterface = DataEncryptionAbove18Imp.getInstance();
                    break;
                case 3:
                    dataEncryptionInterface = DataEncryptionAbove23Imp.getInstance();
                    break;
                case 0:
                    dataEncryptionInterface = DataEncryptionErrorImp.getInstance();
                    break;
            }
        } catch (Exception e) {
            VPLog.d(TAG, "", e);
        }
        return dataEncryptionInterface;
    }

}

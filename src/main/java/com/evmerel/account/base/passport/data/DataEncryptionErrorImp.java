/*
 * Fallback that stores strings without encrypting them. Creating the shared instance records
 * version 0 through DataEncryptionUtils. Later logged-in lookups in the factory therefore pick
 * this class again, which pairs with the pass-through decryption class. encrypt returns its input
 * unchanged.
 */
package com.evmerel.account.base.passport.data;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.DataEncryptionUtils;

public class DataEncryptionErrorImp implements DataEncryptionInterface {

    public DataEncryptionErrorImp(){
        // Version 0 is written only when getInstance first builds the shared instance.
        DataEncryptionUtils.setEncrypVersion(AccountBaseLib.getContext(),0);
    }

    public static volatile DataEncryptionErrorImp sInstance;

    public static DataEncryptionErrorImp getInstance(){
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataEncryptionErrorImp();
                }
            }
        }
        return sInstance;
    }


    @Override
    public String encrypt( String src) {
        // Returned as given, null included.
        return src;
    }
}

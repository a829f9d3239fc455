/*
 * Pass-through decryption for version 0. It returns the input unchanged, null included, matching
 * the encryption fallback that stores text as is. getInstance lazily creates one shared instance.
 */
package com.evmerel.account.base.passport.data;

public class DataDecryptionErrorImp implements DataDecryptionInterface{

    public static volatile DataDecryptionErrorImp sInstance;

    public static DataDecryptionErrorImp getInstance(){
        if (sInstance == null) {
            synchronized (DataEncryptionInterface.class) {
                if (sInstance == null) {
                    sInstance = new DataDecryptionErrorImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String decrypt(String content) {
        return content;
    }
}

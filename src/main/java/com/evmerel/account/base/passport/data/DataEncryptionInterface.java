/*
 * Contract for turning plain text into its stored string form.
 */
package com.evmerel.account.base.passport.data;

public interface DataEncryptionInterface {

    /**
     * 加密函数
     */
    String encrypt(String content);

}

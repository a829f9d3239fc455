/*
 * Contract for turning a stored string back into plain text.
 */
package com.evmerel.account.base.passport.data;

public interface DataDecryptionInterface {

    /**
     * 解密函数
     */
    String decrypt(String content);
}

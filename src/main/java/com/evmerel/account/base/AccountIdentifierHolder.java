/*
 * Lazily creates one shared holder with double-checked locking on the class and keeps a callback
 * slot that any caller can set or read through the public field.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.listener.IAccountIdentifierCallback;

public final class AccountIdentifierHolder {
    public IAccountIdentifierCallback callback;

    public static volatile AccountIdentifierHolder instance;

    public static AccountIdentifierHolder getInstance(){
        if(instance == null){
            synchronized (AccountIdentifierHolder.class) {
                if(instance == null){
                    instance = new AccountIdentifierHolder();
                }
            }
        }
        return instance;
    }
}

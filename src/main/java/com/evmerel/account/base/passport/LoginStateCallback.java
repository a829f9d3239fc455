/*
 * Interface declaring two no-argument callbacks, onReady and onCancel, neither returning a value.
 */
package com.evmerel.account.base.passport;

public interface LoginStateCallback {

    void onReady();

    void onCancel();
}

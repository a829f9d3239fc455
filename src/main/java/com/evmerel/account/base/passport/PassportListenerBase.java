/*
 * Abstract base that keeps the ErrorCallback.CancelListener passed to its constructor in a final
 * field for subclasses.
 */
package com.evmerel.account.base.passport;

/**
 * 监听器基类
 */

public abstract class PassportListenerBase {
    public final ErrorCallback.CancelListener listener;

    public PassportListenerBase(ErrorCallback.CancelListener cancelListener) {
        listener = cancelListener;
    }
}

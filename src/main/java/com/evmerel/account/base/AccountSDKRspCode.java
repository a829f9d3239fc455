package com.evmerel.account.base;

/**
 * Result code and message that the account client hands to its command listeners.
 */
public class AccountSDKRspCode {
    public final int code;
    public final String msg;

    public AccountSDKRspCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public AccountSDKRspCode(int code, Exception e) {
        this(code, e == null ? null : e.getMessage());
    }

    @Override
    public String toString() {
        return "AccountSDKRspCode{code=" + code + ", msg=" + msg + "}";
    }
}

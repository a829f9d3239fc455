package com.evmerel.account.base.passport;

public interface OnResultListener {
    void onResult(int login, AuthResult result);
}

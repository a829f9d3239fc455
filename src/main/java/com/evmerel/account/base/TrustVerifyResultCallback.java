/*
 * Network callback that forwards a trust verification reply to
 * AccountInfoAidlManager.onAccountInfoResponse, along with the caller's package, scene and context
 * captured at construction. A network error is instead reported through notifyFailure, with code
 * 13 and a fixed connection error message.
 */
package com.evmerel.account.base;

public final class TrustVerifyResultCallback implements NetCallback {
    public final AccountInfoAidlManager holder;
    public final String callerPackage;
    public final String callerScene;
    public final String callerContext;

    @Override
    public final void onError(int i, Exception exc) {
        this.holder.notifyFailure(13, "网络连接错误");
    }

    public TrustVerifyResultCallback(AccountInfoAidlManager accountInfoAidlManager, String str, String str2, String str3) {
        this.holder = accountInfoAidlManager;
        this.callerPackage = str;
        this.callerScene = str2;
        this.callerContext = str3;
    }

    @Override
    public final void onResponse(int i, String str) {
        this.holder.onAccountInfoResponse(str, this.callerPackage, this.callerScene, this.callerContext);
    }
}

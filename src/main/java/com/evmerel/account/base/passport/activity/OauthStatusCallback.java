/*
 * Web-view callback that only logs what it receives under the "refreshOauthStatus" tag. Both
 * overloads join their arguments into one space-separated line and change no state.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.PassportLog;
import com.vivo.ic.webview.CallBack2;

public final class OauthStatusCallback implements CallBack2 {
    @Override
    public final void onCallBack(String first, String second) {
        PassportLog.info("refreshOauthStatus", "data-------" + first + " " + second + " ");
    }

    @Override
    public final void onCallBack(String first, String second, String third) {
        PassportLog.info("refreshOauthStatus", "data-------" + first + " " + second + " " + third);
    }
}

/*
 * Web-view JavaScript bridge whose login, share and full-screen hooks are overridden to do
 * nothing.
 */
package com.evmerel.account.base.passport;

import com.vivo.ic.webview.CommonJsBridge;

public final class PassportJsBridge extends CommonJsBridge {

    @Override
    public final void login(String str, String str2) {
    }

    @Override
    public final void share(String str, String str2) {
    }

    @Override
    public final void webViewFull(String str, String str2) {
    }
}

/*
 * Positive-button handler for the SSL error dialog that BaseWebActivity.BaseWebViewClient builds.
 * It cancels the held SslErrorHandler when there is one and dismisses the dialog, but leaves the
 * activity open.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public final class SslContinueListener implements DialogInterface.OnClickListener {

    private static final String TAG = "BaseWebActivity";
    public final BaseWebActivity activity;
    public final SslErrorHandler handler;

    public SslContinueListener(BaseWebActivity activity, SslErrorHandler handler, WebView webview) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PassportLog.debug(TAG, "PositiveButton");
        // The handler may be null; the dialog is dismissed either way.
        if (this.handler != null) {
            this.handler.cancel();
        }
        dialog.dismiss();
    }
}

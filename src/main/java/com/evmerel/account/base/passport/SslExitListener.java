/*
 * Negative-button and cancel handler for the SSL error dialog that
 * BaseWebActivity.BaseWebViewClient builds. It cancels the held SslErrorHandler when there is one,
 * dismisses the dialog and finishes the activity, so the web page closes.
 */
package com.evmerel.account.base.passport;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public final class SslExitListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private static final String TAG = "BaseWebActivity";
    public final BaseWebActivity activity;
    public final SslErrorHandler handler;

    public SslExitListener(BaseWebActivity activity, SslErrorHandler handler, WebView webview) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PassportLog.debug(TAG, "NegativeButton");
        if (this.handler != null) {
            this.handler.cancel();
        }
        dialog.dismiss();
        // Runs after dismiss, so the dialog is closed before the activity finishes.
        this.activity.finish();
    }

    /** Cancelling the dialog (back key) leaves the page as the exit button does. */
    @Override
    public final void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}

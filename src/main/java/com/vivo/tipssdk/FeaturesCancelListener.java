/*
 * Adapts a FeaturesDialogCallback to Android's cancel listener. On cancel it passes the dialog to
 * dialogCancel and then writes an info log under the TipsSdk tag.
 */
package com.vivo.tipssdk;

import android.content.DialogInterface;

import com.vivo.tipssdk.callback.FeaturesDialogCallback;

import app.logging.SystemCompatUtils;

public final class FeaturesCancelListener implements DialogInterface.OnCancelListener {
    public final FeaturesDialogCallback callback;

    public FeaturesCancelListener(FeaturesDialogCallback featuresDialogCallback) {
        this.callback = featuresDialogCallback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The callback runs before the log line, so if it throws, nothing is logged.
        this.callback.dialogCancel(dialogInterface);
        SystemCompatUtils.infoLog("TipsSdk", "featuresDialogCallback cancel");
    }
}

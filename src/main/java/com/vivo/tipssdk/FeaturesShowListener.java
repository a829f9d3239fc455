/*
 * Adapts a FeaturesDialogCallback to Android's show listener. When the dialog is shown it passes
 * the dialog to dialogShow and then writes an info log under the TipsSdk tag.
 */
package com.vivo.tipssdk;

import android.content.DialogInterface;

import com.vivo.tipssdk.callback.FeaturesDialogCallback;

import app.logging.SystemCompatUtils;

public final class FeaturesShowListener implements DialogInterface.OnShowListener {
    public final FeaturesDialogCallback callback;

    public FeaturesShowListener(FeaturesDialogCallback featuresDialogCallback) {
        this.callback = featuresDialogCallback;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The callback runs before the log line, so if it throws, nothing is logged.
        this.callback.dialogShow(dialogInterface);
        SystemCompatUtils.infoLog("TipsSdk", "featuresDialogCallback show");
    }
}

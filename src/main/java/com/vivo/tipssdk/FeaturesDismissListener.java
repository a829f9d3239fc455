/*
 * Adapts a FeaturesDialogCallback to Android's dismiss listener. On dismiss it passes the dialog
 * to dialogDismiss and then writes an info log under the TipsSdk tag.
 */
package com.vivo.tipssdk;

import android.content.DialogInterface;

import com.vivo.tipssdk.callback.FeaturesDialogCallback;

import app.logging.SystemCompatUtils;

public final class FeaturesDismissListener implements DialogInterface.OnDismissListener {
    public final FeaturesDialogCallback callback;

    public FeaturesDismissListener(FeaturesDialogCallback featuresDialogCallback) {
        this.callback = featuresDialogCallback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The callback runs before the log line, so if it throws, nothing is logged.
        this.callback.dialogDismiss(dialogInterface);
        SystemCompatUtils.infoLog("TipsSdk", "featuresDialogCallback dismiss");
    }
}

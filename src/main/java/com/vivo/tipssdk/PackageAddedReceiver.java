/*
 * Handles package-added broadcasts. It takes the package name out of the broadcast data and passes
 * it to a PackageInstallCallback only when that name is in the given list, or when the list is
 * empty.
 */
package com.vivo.tipssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.SystemCompatUtils;

import com.vivo.tipssdk.callback.PackageInstallCallback;

import java.util.List;

public final class PackageAddedReceiver extends BroadcastReceiver {
    public final List packageNames;
    public final PackageInstallCallback callback;

    public PackageAddedReceiver(List list, PackageInstallCallback packageInstallCallback) {
        this.packageNames = list;
        this.callback = packageInstallCallback;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent or an intent without a data string is ignored, so the callback is not
        // called.
        if (intent != null && intent.getDataString() != null) {
            // Strip the "package:" prefix
            String substring = intent.getDataString().substring(8);
            List list = this.packageNames;
            // An empty list accepts every package. For example, data "package:com.example.app"
            // gives "com.example.app", which is reported if the list holds it or the list has no
            // entries.
            if (list.contains(substring) || list.size() == 0) {
                SystemCompatUtils.infoLog("TipsSdk", "package added:" + substring);
                this.callback.packageInstall(substring);
            }
        }
    }
}

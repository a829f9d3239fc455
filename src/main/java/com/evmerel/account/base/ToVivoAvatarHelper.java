/*
 * Opens the account app's large avatar screen through a VIEW intent on an app-specific URI. The
 * intent marks the request as coming from the SDK and passes the scene id. The method returns
 * false for a null activity or when starting the screen throws.
 */
package com.evmerel.account.base;
import logging.AccountLog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ToVivoAvatarHelper {
    public static boolean startBigAvatar(String str, Activity activity) {
        if (activity == null) {
            AccountLog.i("ToVivoAvatarPresenter", "activity is null !!!");
            return false;
        }
        try {
            Uri build = Uri.parse("accountapp://account.example/bigAvatar").buildUpon().build();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.evmerel.account");
            // CLEAR_TASK together with NEW_TASK clears any existing task for the target before the
            // screen starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(build);
            intent.putExtra("SDK_FROM_TYPE", true);
            intent.putExtra("SDK_SCENE_ID", str);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            AccountLog.e("ToVivoAvatarPresenter", "", e);
            return false;
        }
    }
}

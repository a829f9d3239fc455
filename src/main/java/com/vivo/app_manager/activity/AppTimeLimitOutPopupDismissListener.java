/*
 * When its popup window is dismissed, calls the static
 * AppTimeLimitOutFragment.disableAppLimitTips, which takes no fragment argument.
 */
package com.vivo.app_manager.activity;

import android.widget.PopupWindow;

public final class AppTimeLimitOutPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
	public final void onDismiss() {
        AppTimeLimitOutFragment.disableAppLimitTips();
    }
}

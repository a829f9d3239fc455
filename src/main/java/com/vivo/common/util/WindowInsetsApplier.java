/*
 * Routes window-inset callbacks for an activity to one of two handlers chosen by mode, returning
 * whichever insets that handler produces.
 */
package com.vivo.common.util;

import android.app.Activity;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.vivo.usage_stats.remindrecord.RemindRecordActivity;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {

    /**
     * 0 selects the edge-to-edge navigation-bar handler; any other value selects the
     * RemindRecordActivity handler.
     */
    public final int mode;
    public final Activity activity;

    public WindowInsetsApplier(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int mode = this.mode;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                return EdgeToEdgeUtils.postNavigationBarEvent(activity, view, windowInsetsCompat);
            default:
                // Any non-zero mode casts activity to RemindRecordActivity, so the activity must
                // be one, or a ClassCastException is thrown.
                return RemindRecordActivity.handleWindowInsets((RemindRecordActivity) activity, view, windowInsetsCompat);
        }
    }

}

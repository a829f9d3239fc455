/*
 * Acts as a Lottie load-result listener, a time-picker change listener or a toolbar menu listener,
 * each forwarding to a static method with the stored target cast to a fixed type. The Lottie and
 * time callbacks pass the index on to their handler, while the menu callback uses it to choose
 * among three target types.
 */
package com.vivo.app_manager.activity;

import android.view.MenuItem;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import com.torviria.widget.timepicker.VTimePicker;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.mine.ui.activity.CaptureActivity;
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity;

public final class TimeManagerListener implements VTimePicker.OnTimeChangedListener, LottieListener<LottieComposition>, VToolbar.OnMenuItemClickListener {
    public final int index;
    public final Object target;

    /**
     * Both constructors set the same two fields with arguments in opposite order; the second one
     * requires a MainActivity target.
     */
    public TimeManagerListener(int i, Object target) {
    	this.index = i;
    	this.target = target;
    }

    @Override
    public void onResult(LottieComposition value) {
        MainActivity.setupNotificationLottie((MainActivity) target, index, value);
    }

    @Override
    public void onTimeChanged(VTimePicker view, int hour, int minute) {
        AppLimitTimeConfirmFragment.onTimeDialogChanged(index, (AppLimitTimeConfirmFragment) target, view, hour, minute);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
    	// The chosen handler's return value is returned as is; index 0 needs a
    	// DevoteDetectionFragment target, 1 a CaptureActivity, any other a
    	// TimeManagerTypeDetailActivity.
    	switch (index) {
        case 0:
        	return DevoteDetectionFragment.onMenuItemClick((DevoteDetectionFragment) target, item);
        case 1:
        	return CaptureActivity.onHelpMenuItemClick((CaptureActivity) target, item);
        default:
        	return TimeManagerTypeDetailActivity.onTitleMenuItemSelected((TimeManagerTypeDetailActivity) target, item);
        }
    }

    public TimeManagerListener(MainActivity target, int i) {
    	this.target = target;
    	this.index = i;
    }
}

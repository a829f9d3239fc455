/*
 * Forwards a click to one of two static DeviceLimitTimeEditFragment handlers, chosen by the
 * constructor's index, with the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class DeviceLimitTimeEditClickListener implements View.OnClickListener {
    public final DeviceLimitTimeEditFragment fragment;
    public final int index;

    public DeviceLimitTimeEditClickListener(DeviceLimitTimeEditFragment fragment, int i) {
    	this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// Index 0 calls onAvailableTimeClick; every other index calls onPeriodSaveClick.
    	switch (index) {
        case 0:
        	DeviceLimitTimeEditFragment.onAvailableTimeClick(fragment, v);
        	return;
        default:
        	DeviceLimitTimeEditFragment.onPeriodSaveClick(fragment, v);
        	return;
        }
    }
}

/*
 * Forwards a click to a static DevoteDetectionFragment handler chosen by the constructor's index,
 * passing the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class DevoteDetectionClickListener implements View.OnClickListener {
    public final DevoteDetectionFragment fragment;
    public final int index;

    public DevoteDetectionClickListener(DevoteDetectionFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 calls onRetryClick; any other value calls onNavigationClick.
        switch (index) {
        case 0:
        	DevoteDetectionFragment.onRetryClick(fragment, v);
        	return;
        default:
        	DevoteDetectionFragment.onNavigationClick(fragment, v);
        	return;
        }
    }
}

/*
 * Forwards a click to a static AppTimeLimitOutFragment handler chosen by the constructor's index,
 * together with the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppTimeLimitOutClickListener implements View.OnClickListener {
    public final AppTimeLimitOutFragment fragment;
    public final int index;

    public AppTimeLimitOutClickListener(AppTimeLimitOutFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// Only index 0 reaches onNavigationBackClick; any other value, negatives included, goes to
    	// onRetryClick.
    	switch (index) {
        case 0:
        	AppTimeLimitOutFragment.onNavigationBackClick(fragment, v);
        	return;
        default:
        	AppTimeLimitOutFragment.onRetryClick(fragment, v);
        	return;
        }
    }
}

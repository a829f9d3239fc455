/*
 * Runnable for an AppTimeLimitOutFragment: when run, the index fixed at construction picks one of
 * two static fragment methods, each given only the stored fragment.
 */
package com.vivo.app_manager.activity;

public final class AppTimeLimitOutRunnable implements Runnable {
    public final AppTimeLimitOutFragment fragment;
    public final int index;

    public AppTimeLimitOutRunnable(AppTimeLimitOutFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    	// Index 0 runs showAppLimitTips; any other value runs loadCachedData.
    	switch (index) {
        case 0:
        	AppTimeLimitOutFragment.showAppLimitTips(fragment);
        	return;
        default:
        	AppTimeLimitOutFragment.loadCachedData(fragment);
        	return;
        }
    }
}

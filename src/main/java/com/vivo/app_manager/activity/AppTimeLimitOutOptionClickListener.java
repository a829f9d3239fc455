/*
 * Forwards clicks on further AppTimeLimitOutFragment targets: the constructor's index picks the
 * static handler, which receives the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppTimeLimitOutOptionClickListener implements View.OnClickListener {
    public final AppTimeLimitOutFragment fragment;
    public final int index;

    public AppTimeLimitOutOptionClickListener(AppTimeLimitOutFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// Index 0 calls scrollToTop; every other index calls onTipsIconClick.
    	switch (index) {
        case 0:
        	AppTimeLimitOutFragment.scrollToTop(fragment, v);
        	return;
        default:
        	AppTimeLimitOutFragment.onTipsIconClick(fragment, v);
        	return;
        }
    }
}

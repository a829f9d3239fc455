/*
 * Forwards a click to one of three further static LimitDetailFragment handlers, chosen by the
 * constructor's index, with the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class LimitDetailOptionClickListener implements View.OnClickListener {
    public final LimitDetailFragment fragment;
    public final int index;

    public LimitDetailOptionClickListener(LimitDetailFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 is onStartTimeClick, 1 onAddAppClick, and every other value onTitleBackClick.
        switch (index) {
        case 0:
        	LimitDetailFragment.onStartTimeClick(fragment, v);
        	return;
        case 1:
        	LimitDetailFragment.onAddAppClick(fragment, v);
        	return;
        default:
        	LimitDetailFragment.onTitleBackClick(fragment, v);
        	return;
        }
    }
}

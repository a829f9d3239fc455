/*
 * Forwards a click to one of three static LimitDetailFragment handlers, chosen by the
 * constructor's index, with the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class LimitDetailClickListener implements View.OnClickListener {
    public final LimitDetailFragment fragment;
    public final int index;

    public LimitDetailClickListener(LimitDetailFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 is onAvailableTimeClick, 1 onDeleteClick, and every other value
        // onAvailableTimeTalkBackClick.
        switch (index) {
        case 0:
        	LimitDetailFragment.onAvailableTimeClick(fragment, v);
        	return;
        case 1:
        	LimitDetailFragment.onDeleteClick(fragment, v);
        	return;
        default:
        	LimitDetailFragment.onAvailableTimeTalkBackClick(fragment, v);
        	return;
        }
    }
}

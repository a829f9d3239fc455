/*
 * Forwards a click to a static AppInstallPermitFragment handler chosen by the constructor's index,
 * together with the stored fragment and the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class AppInstallPermitClickListener implements View.OnClickListener {
    public final AppInstallPermitFragment fragment;
    public final int index;

    public AppInstallPermitClickListener(AppInstallPermitFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only index 0 reaches onNotAllowClick; any other value, negatives included, goes to
        // onRetryClick.
        switch (index) {
        case 0:
        	AppInstallPermitFragment.onNotAllowClick(fragment, v);
        	return;
        default:
        	AppInstallPermitFragment.onRetryClick(fragment, v);
        	return;
        }
    }
}

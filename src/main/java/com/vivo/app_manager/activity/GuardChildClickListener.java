/*
 * Click listener for several AbstractGuardChildFragment subclasses: the constructor's index picks
 * a static handler, and the stored fragment is downcast to that handler's class before the call
 * with the clicked view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

import com.vivo.common.fragment.AbstractGuardChildFragment;

public final class GuardChildClickListener implements View.OnClickListener {
    public final AbstractGuardChildFragment fragment;
    public final int index;

    public GuardChildClickListener(AbstractGuardChildFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	// Indexes 0 to 4 go to AppInstallPermitFragment, AppLimitTimeConfirmFragment,
    	// ChildBirthdayFragment, DevoteDetectionFragment and GuideBaseFragment in that order; any
    	// other value goes to LimitDetailFragment, and the fragment must match or the cast throws.
    	switch (index) {
        case 0:
        	AppInstallPermitFragment.onBackClick((AppInstallPermitFragment) fragment, v);
        	return;
        case 1:
        	AppLimitTimeConfirmFragment.onSleepEndClick((AppLimitTimeConfirmFragment) fragment, v);
        	return;
        case 2:
        	ChildBirthdayFragment.onViewClick((ChildBirthdayFragment) fragment, v);
        	return;
        case 3:
        	DevoteDetectionFragment.onScrollToTopClick((DevoteDetectionFragment) fragment, v);
        	return;
        case 4:
        	GuideBaseFragment.onNextStepClick((GuideBaseFragment) fragment, v);
        	return;
        default:
        	LimitDetailFragment.onEndTimeClick((LimitDetailFragment) fragment, v);
        	return;
        }
    }
}

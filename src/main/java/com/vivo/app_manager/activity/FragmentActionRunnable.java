/*
 * Runnable that passes a fixed boolean to a static method on one of four
 * AbstractGuardChildFragment subclasses; the index picks the method and the stored fragment is
 * downcast to match when run.
 */
package com.vivo.app_manager.activity;

import com.vivo.common.fragment.AbstractGuardChildFragment;

public final class FragmentActionRunnable implements Runnable {
    public final AbstractGuardChildFragment fragment;
    public final boolean flag;
    public final int index;

    public FragmentActionRunnable(AbstractGuardChildFragment fragment, boolean flag, int index) {
    	this.index = index;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Index 0 expects an AlwaysAllowFragment, 1 an AppTimeLimitOutFragment, 2 a
        // DeviceLimitTimeFragment and any other a DevoteDetectionFragment; a different subclass
        // throws ClassCastException here.
        switch (index) {
        case 0:
        	AlwaysAllowFragment.setRefreshLayoutEnabled((AlwaysAllowFragment) fragment, flag);
        	return;
        case 1:
        	AppTimeLimitOutFragment.updateRefreshLayoutState((AppTimeLimitOutFragment) fragment, flag);
        	return;
        case 2:
        	DeviceLimitTimeFragment.setRefreshEnabled((DeviceLimitTimeFragment) fragment, flag);
        	return;
        default:
        	DevoteDetectionFragment.setRefreshEnabled((DevoteDetectionFragment) fragment, flag);
        	return;
        }
    }
}

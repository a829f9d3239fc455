/*
 * Runnable that passes a fixed boolean to a static method on one of four types, chosen by index;
 * the Object target is cast to that type only when run.
 */
package com.vivo.app_manager.activity;

import com.vivo.mine.ui.fragment.ChangePasswordFragment;
import com.vivo.usage_stats.TimeStatsHelper;

public final class BooleanActionRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int index;

    public BooleanActionRunnable(int i, Object target, boolean flag) {
    	index = i;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Index and target must agree (0 AppInstallPermitFragment, 1 VisionProtectFragment, 2
        // ChangePasswordFragment, any other TimeStatsHelper), or the cast throws
        // ClassCastException at run time.
        switch (index) {
        case 0:
        	AppInstallPermitFragment.setRefreshEnabled((AppInstallPermitFragment) target, flag);
        	return;
        case 1:
        	VisionProtectFragment.applyEnabledState((VisionProtectFragment) target, flag);
        	return;
        case 2:
        	ChangePasswordFragment.applyRefreshEnabled((ChangePasswordFragment) target, flag);
        	return;
        default:
        	TimeStatsHelper.notifyIsSupportSixDaysTask((TimeStatsHelper) target, flag);
        	return;
        }
    }
}

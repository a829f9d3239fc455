/*
 * A single class that serves both as a switch checked-change listener and as a time-picker
 * listener for guard-child fragments. The branch code picks the handler, and the shared target is
 * cast to match. Which method fires depends on where an instance is registered, and each method
 * reads the branch on its own scale. The same code can therefore mean different fragments in the
 * two methods.
 */
package com.vivo.app_manager.activity;

import android.view.View;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.timepicker.VTimePicker;
import com.vivo.common.fragment.AbstractGuardChildFragment;

public final class GuardChildSwitchPickerListener implements VLoadingMoveBoolButton.CompatCheckedChangeListener, VTimePicker.OnTimeChangedListener {
    public final int branch;
    public final AbstractGuardChildFragment target;

    public GuardChildSwitchPickerListener(AbstractGuardChildFragment target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(View view, boolean checked) {
        // Branches 0 and 1 go to the confirm and time-limit-out fragments. Every other value,
        // including 2, casts the target to LimitDetailFragment.
        switch (branch) {
            case 0:
                AppLimitTimeConfirmFragment.onLimitSwitchChanged((AppLimitTimeConfirmFragment) target, view, checked);
                return;
            case 1:
                AppTimeLimitOutFragment.onSwitchChanged((AppTimeLimitOutFragment) target, view, checked);
                return;
            default:
                LimitDetailFragment.onLimitSwitchChanged((LimitDetailFragment) target, view, checked);
                return;
        }
    }

    @Override
    public final void onTimeChanged(VTimePicker vTimePicker, int hourOfDay, int minute) {
        // Only branch 2 reaches the device edit fragment. All other values, including 0 and 1, go
        // to VisionProtectFragment with the hour and minute unchanged.
        switch (branch) {
            case 2:
                DeviceLimitTimeEditFragment.onTimeChanged((DeviceLimitTimeEditFragment) target, vTimePicker, hourOfDay, minute);
                return;
            default:
                VisionProtectFragment.onTimeChanged((VisionProtectFragment) target, vTimePicker, hourOfDay, minute);
                return;
        }
    }
}

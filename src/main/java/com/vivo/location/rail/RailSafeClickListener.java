/*
 * Forwards a click to RailSheet's save or time-edit handler, or to SafeGuardActivity's retry
 * handler, according to branch.
 */
package com.vivo.location.rail;

import android.view.View;

// 围栏弹窗与安守页按钮点击的转调类，由 branch 选择转调目标。
public final class RailSafeClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * Cast to RailSheet for 0 and 1 and to SafeGuardActivity for any other value, so the
     * constructor arguments must be paired to match.
     */
    public final Object target;

    public RailSafeClickListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: RailSheet.onSaveButtonClick((RailSheet) target, v); break;
        case 1: RailSheet.onTimeEditClick((RailSheet) target, v); break;
        default: SafeGuardActivity.onRetryClick((SafeGuardActivity) target, v); break;
        }
    }
}

/*
 * Forwards a view click to a static handler on a RailSheet or a SafeFenceWarnView, selected by
 * branch.
 */
package com.vivo.location.rail;

import android.view.View;

// 围栏相关按钮点击的转调类，由 branch 选择转调目标。
public final class RailClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * Must be a RailSheet for branches 0 and 1 and a SafeFenceWarnView for any other value; the
     * switch casts without checking.
     */
    public final Object target;

    public RailClickListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (branch) {
        case 0: RailSheet.onFinishRailClick((RailSheet) target, v); break;
        case 1: RailSheet.onAddressEditClick((RailSheet) target, v); break;
        default: SafeFenceWarnView.onCloseClick((SafeFenceWarnView) target, v); break;
        }
    }
}

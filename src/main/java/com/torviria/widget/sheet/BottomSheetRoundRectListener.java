/*
 * Forwards each grid rule change reported by the rounded layout to the bottom sheet's behavior as
 * a breakpoint change, fetching the behavior on every call.
 */
package com.torviria.widget.sheet;

import breakpoint.BreakPointChange;

/**
 * 响应式变化时通知弹窗行为
 */
public final class BottomSheetRoundRectListener implements VCustomRoundRectLayout.GridRuleListener {
    public final VBottomSheet sheet;

    public BottomSheetRoundRectListener(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onRuleChanged(BreakPointChange breakPoint) {
        this.sheet.getBehavior().onBreakPointChanged(breakPoint);
    }
}

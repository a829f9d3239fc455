/*
 * When the sheet's spring enter animation ends, tells the behavior the enter has finished. In pad
 * mode only, it also attaches the drag handle to the responsive helper and resumes that helper.
 */
package com.torviria.widget.sheet;

import anim.SheetAnimator;

/**
 * 动画结束监听
 */
public final class SheetAnimationEndListener implements SheetAnimator.EndListener {
    private final EnterLayoutListener enterLayoutListener;

    public SheetAnimationEndListener(EnterLayoutListener enterLayoutListener) {
        this.enterLayoutListener = enterLayoutListener;
    }

    @Override
    public void onAnimationEnd() {
        this.enterLayoutListener.dialog.getBehavior().onEnterEnd();
        if (this.enterLayoutListener.dialog.padMode) {
            VSheetHandleBar sheetHandleBar = this.enterLayoutListener.dialog.dragHandle;
            // With no drag handle, attaching is skipped but the helper is still resumed.
            if (sheetHandleBar != null) {
                this.enterLayoutListener.dialog.responsiveHelper.attach(sheetHandleBar);
            }
            this.enterLayoutListener.dialog.responsiveHelper.resume();
        }
    }
}

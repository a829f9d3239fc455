/*
 * Relays behavior events to one VBottomSheet by reading and writing its fields directly. State
 * changes drive dismissal, the changed/unchanged bookkeeping through initialChangeState and
 * currentChangeState, the handle bar's state and pad hover handling. Slides move the footer,
 * drag-view visibility toggles the handle bar and schedules accessibility focus, and divider
 * events toggle the title divider.
 */
package com.torviria.widget.sheet;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.core.utils.VLogUtils;

public final class SheetBehaviorCallback extends VBottomSheetBehavior.BottomSheetCallback {
    private final VBottomSheet sheet;

    public SheetBehaviorCallback(VBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
        // Dismissal happens first, but the method does not return, so state 5 still goes through
        // the bookkeeping below.
        if (newState == 5) {
            this.sheet.dismiss();
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBottomSheetDialog", "isChangeState" + newState);
        }
        // For every state but 3, currentChangeState is overwritten at the end of this branch; only
        // states 6 and 4 also report a change.
        if (newState != 3) {
            if (newState == 6) {
                int originState = this.sheet.initialChangeState;
                // The three tests together hold exactly when the initial state is 4: going from 4
                // to 6 marks the sheet changed, staying at 6 reports no change, and any other
                // start clears the flag.
                if (newState != originState && originState == 4 && originState != 0) {
                    this.sheet.setHasChange(true);
                    this.sheet.updateChangeState(newState, true);
                } else if (newState == originState) {
                    this.sheet.updateChangeState(newState, false);
                } else {
                    this.sheet.setHasChange(false);
                    this.sheet.updateChangeState(newState, true);
                }
            } else if (newState == 4) {
                this.sheet.setHasChange(false);
                this.sheet.updateChangeState(newState, true);
            }
            this.sheet.currentChangeState = newState;
        } else {
            // State 3 is ignored when the sheet started at 4 unless the previous state was 2. For
            // example, initial 4 with previous 2 gives setHasChange(true), while initial 4 with
            // previous 1 skips everything and leaves currentChangeState at 1.
            int originState = this.sheet.initialChangeState;
            if (originState != 4 || this.sheet.currentChangeState == 2) {
                if (newState == originState || originState == 0) {
                    this.sheet.updateChangeState(newState, false);
                } else {
                    this.sheet.setHasChange(true);
                    this.sheet.updateChangeState(newState, true);
                }
                this.sheet.currentChangeState = newState;
            }
        }
        VSheetHandleBar vSheetHandleBar = this.sheet.dragHandleBar;
        if (vSheetHandleBar != null) {
            vSheetHandleBar.setState(newState);
        }
        // On pads, hover handling stops while the state is 1, and on every other state it is
        // re-attached to the handle bar and resumed.
        if (this.sheet.isPad && this.sheet.hoverManager != null) {
            if (newState == 1) {
                this.sheet.hoverManager.pause();
            } else {
                this.sheet.hoverManager.attach(this.sheet.dragHandleBar);
                this.sheet.hoverManager.resume();
            }
        }
    }

    @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset, int pTop, int preStatus) {
        if (this.sheet.footerView == null) {
            return;
        }
        // With expanded offset 100 and half-expanded offset 500, a top of 300 gives translation
        // -200, a top of 700 is capped at -400, and a top of 100 or less gives 0.
        if (pTop > this.sheet.getBehavior().getExpandedOffset() && pTop <= this.sheet.getBehavior().halfExpandedOffset) {
            this.sheet.footerView.setTranslationY(this.sheet.getBehavior().getExpandedOffset() - pTop);
        } else if (pTop <= this.sheet.getBehavior().halfExpandedOffset) {
            this.sheet.footerView.setTranslationY(0.0f);
        } else {
            VBottomSheet vBottomSheet = this.sheet;
            vBottomSheet.footerView.setTranslationY(vBottomSheet.getBehavior().getExpandedOffset() - this.sheet.getBehavior().halfExpandedOffset);
        }
    }

    @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
    public final void onDragViewShow(View view, boolean visible) {
        if (this.sheet.dragHandleBar == null) {
            return;
        }
        if (visible) {
            this.sheet.dragHandleBar.setVisibility(View.VISIBLE);
            // The delayed tasks read requestTalkbackFirstFocus when they run, not when posted, and
            // INVISIBLE keeps the handle bar's layout space.
            this.sheet.dragHandleBar.postDelayed(() -> requestDragHandleBarFocus(), 600L);
        } else {
            this.sheet.dragHandleBar.setVisibility(View.INVISIBLE);
            if (this.sheet.titleTextView == null) {
                return;
            }
            this.sheet.titleTextView.postDelayed(() -> requestTitleFocus(), 500L);
        }
    }

    private void requestDragHandleBarFocus() {
        if (!this.sheet.requestTalkbackFirstFocus) {
            return;
        }
        this.sheet.dragHandleBar.requestFocus();
        // Sending the hover-enter accessibility event announces the focused view.
        this.sheet.dragHandleBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    private void requestTitleFocus() {
        if (!this.sheet.requestTalkbackFirstFocus) {
            return;
        }
        this.sheet.titleTextView.requestFocus();
        this.sheet.titleTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
    public final void onDividerShow(boolean isDividerShow) {
        View dividerView = this.sheet.titleDividerView;
        if (dividerView != null && !this.sheet.unused) {
            dividerView.setVisibility(isDividerShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override // com.torviria.widget.sheet.VBottomSheetBehavior.BottomSheetCallback
    public final void onStartHide() {
        // Assumes hoverManager is non-null whenever isPad is true.
        if (this.sheet.isPad) {
            this.sheet.hoverManager.pause();
        }
    }
}

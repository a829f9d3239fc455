/*
 * Keeps a view inside a CoordinatorLayout at one of four resting tops computed on each layout
 * (expandedOffset, halfExpandedOffset, collapsedOffset set by the peek height, and parentHeight
 * for hidden) and moves it between them. setState either settles there with ViewDragHelper frames
 * driven by SettleRunnable, or jumps at once when the sheet is not attached to a window. Touches
 * pass from onInterceptTouchEvent and onTouchEvent into the drag helper, whose callback clamps the
 * drag and picks a target state on release. Moves reach the callbacks through dispatchOnSlide and
 * state changes through setStateInternal. Until onLayoutChild first runs, sheet is null, so a
 * state is only recorded and no callback fires.
 */
package com.torviria.widget.sheet;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

import app.dimen.ResponsiveState;
import breakpoint.BreakPointChange;

/**
 * Keeps a sheet at the bottom of a CoordinatorLayout: it lies at one of its resting offsets
 * (expanded, half expanded, collapsed to the peek height, hidden below the parent), follows the
 * finger when dragged and settles on the nearest offset, telling its callbacks of each move and
 * state.
 */
public class VBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Dragging and settling are passing states: onSaveInstanceState stores them as collapsed.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    /** Peek height -1 (WRAP_CONTENT): collapsed shows the whole sheet. */
    public static final int PEEK_HEIGHT_AUTO = -1;
    /** Save flags: which settings a sheet restored after its activity is recreated takes from the saved sheet. */
    public static final int SAVE_PEEK_HEIGHT = 1;
    /**
     * Flags are bits OR-ed together into saveFlags.
     */
    public static final int SAVE_FIT_TO_CONTENTS = 2;
    public static final int SAVE_HIDEABLE = 4;

    /** Told of the sheet's states and moves. */
    public abstract static class BottomSheetCallback {
        /**
         * Also gets STATE_SETTLING, and gets the current state again from onLayoutComplete even
         * when it has not changed.
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /** slideOffset is 1 expanded, 0 collapsed and below 0 toward hidden; top is the sheet's top, bottom its height above the parent's bottom. */
        public abstract void onSlide(View bottomSheet, float slideOffset, int top, int bottom);

        /**
         * Only onEnterStart calls this, and always with show true.
         */
        public void onDragViewShow(View bottomSheet, boolean show) {
        }

        /**
         * Called after each state change; show is true only for STATE_EXPANDED.
         */
        public void onDividerShow(boolean show) {
        }

        /**
         * Called only by setState, when a laid-out sheet is asked to hide, before it starts to
         * settle.
         */
        public void onStartHide() {
        }
    }

    /**
     * Writing this field directly skips the callbacks and does not move the sheet until the next
     * layout.
     */
    public int state = STATE_COLLAPSED;
    /**
     * A value above 0 caps the sheet's height in onLayoutChild; -1 leaves it uncapped.
     */
    public int maxHeight = -1;
    /**
     * Recomputed on every layout, so a value written here lasts only until then.
     */
    public int halfExpandedOffset;
    /**
     * When true, half expanded resolves to the expanded offset and a release never targets it;
     * setFitToContents and a restore of fit-to-contents overwrite it.
     */
    public boolean skipHalfExpanded = true;
    /**
     * When false, the touch methods return false and the drag helper captures nothing.
     */
    public boolean draggable = true;
    public int dragMode;
    public boolean fullStyle;
    public boolean followSystemRadius = true;
    public boolean hoverDispatchDisabled;
    public boolean hotspotDisabled;
    public boolean windowInsetsEnabled;
    public boolean keepSoftInputState;
    public int saveFlags;
    public int screenWidthDp;
    public ResponsiveState responsiveState;
    public BreakPointChange breakPointChange;

    /**
     * Holds no nulls and no duplicates; dispatch loops iterate a copy, so a callback may add
     * another without a ConcurrentModificationException.
     */
    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    private int peekHeight = PEEK_HEIGHT_AUTO;
    private boolean hideable;
    private boolean fitToContents = true;
    /**
     * These three offsets come from the last layout and are 0 before the first one.
     */
    private int expandedOffset;
    private int collapsedOffset;
    private int parentHeight;
    /**
     * True during an enter animation: layout then keeps the sheet's current top instead of
     * snapping it to its state.
     */
    private boolean entering;
    /**
     * Created in the first onLayoutChild; until then the touch methods return false.
     */
    private ViewDragHelper dragHelper;
    private V sheet;

    /**
     * A missing or foreign behavior is replaced with a new one, so the returned object is always
     * the behavior installed on the view; a view outside a CoordinatorLayout throws.
     */
    public static <V extends View> VBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (!(lp.getBehavior() instanceof VBottomSheetBehavior)) {
            lp.setBehavior(new VBottomSheetBehavior<V>());
        }
        @SuppressWarnings("unchecked")
        VBottomSheetBehavior<V> behavior = (VBottomSheetBehavior<V>) lp.getBehavior();
        return behavior;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        // contains uses equals, so a callback equal to one already added is skipped.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        // A hidden sheet that may no longer hide settles back to collapsed.
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setPeekHeight(int peekHeight) {
        // The offsets follow only at the next layout. With parent 1000 and child 600, a peek of
        // 200 gives collapsedOffset 800; a peek of 800 is capped to 600, giving 400, the same as
        // the expanded offset.
        this.peekHeight = peekHeight;
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    /** With fitToContents false, the half-expanded offset is a resting place between expanded and collapsed. */
    public void setFitToContents(boolean fitToContents) {
        // skipHalfExpanded follows this value, so a value written to that field directly is lost
        // here.
        this.fitToContents = fitToContents;
        skipHalfExpanded = fitToContents;
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    public int getExpandedOffset() {
        return expandedOffset;
    }

    public int getState() {
        return state;
    }

    public boolean isBlurAutoClip() {
        // True unless fullStyle is set.
        return !fullStyle;
    }

    /** Moves the sheet to a resting state, settling there with an animation once it is laid out. */
    public void setState(int newState) {
        // A request for the current state, or to hide while not hideable, does nothing.
        if (newState == state || (newState == STATE_HIDDEN && !hideable)) {
            return;
        }
        // Before the first layout only the state is stored; onLayoutChild then places the sheet at
        // its offset without telling the callbacks.
        if (sheet == null) {
            if (newState != STATE_HIDDEN || hideable) {
                state = newState;
            }
            return;
        }
        if (newState == STATE_HIDDEN) {
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStartHide();
            }
        }
        settle(sheet, newState);
    }

    /** Moves the sheet to a resting state at once, without settling. */
    public void setStateImmediately(int newState) {
        if (sheet != null) {
            // The sheet moves and onSlide reports its new top before onStateChanged fires.
            ViewCompat.offsetTopAndBottom(sheet, offsetFor(newState) - sheet.getTop());
            dispatchOnSlide(sheet.getTop());
        }
        setStateInternal(newState);
    }

    /** Records the state and tells the callbacks, without moving the sheet. */
    public void setStateInternal(int newState) {
        // Repeating the current state tells no one, and before the first layout the change is
        // stored silently; onLayoutComplete can report it later.
        if (state == newState) {
            return;
        }
        state = newState;
        if (sheet == null) {
            return;
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, newState);
        }
        // Any other state, dragging included, hides the divider.
        boolean expanded = newState == STATE_EXPANDED;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onDividerShow(expanded);
        }
    }

    public void setSheetVisibility(int visibility) {
        if (sheet != null) {
            sheet.setVisibility(visibility);
        }
    }

    /** Shows or hides the sheet's children (the sheet itself stays laid out). */
    public void setContentVisibility(int visibility) {
        // Only a ViewGroup sheet's direct children change; any other sheet is left as it is.
        if (sheet instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) sheet;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /** Lays the sheet out in its current state at once (after an enter animation is skipped). */
    public void showImmediately() {
        // Clearing entering lets later layouts snap the sheet to its state again.
        entering = false;
        if (sheet != null) {
            ViewCompat.offsetTopAndBottom(sheet, offsetFor(state) - sheet.getTop());
            dispatchOnSlide(sheet.getTop());
        }
    }

    public void onEnterStart(int top) {
        // Until onEnterEnd or showImmediately, onLayoutChild keeps the sheet where the enter
        // animation puts it.
        entering = true;
        if (sheet != null) {
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onDragViewShow(sheet, true);
            }
        }
    }

    public void onEnterEnd() {
        entering = false;
        onLayoutComplete();
    }

    /** Called once the sheet has its final layout: it is told its state again. */
    public void onLayoutComplete() {
        // Calls onStateChanged directly, bypassing setStateInternal's equality check;
        // onDividerShow is not repeated.
        if (sheet != null) {
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStateChanged(sheet, state);
            }
        }
    }

    public void onBreakPointChanged(BreakPointChange change) {
        updateGridRule(change);
    }

    public void updateGridRule(BreakPointChange change) {
        // The change is stored and a layout is requested so the sheet can be measured again.
        breakPointChange = change;
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    /** Tells the callbacks where the sheet's top now is. */
    public void dispatchOnSlide(int top) {
        if (sheet == null || callbacks.isEmpty()) {
            return;
        }
        // Example with parentHeight 1000, expanded 400, collapsed 800: top 600 gives (800-600)/400
        // = 0.5; top 900 gives (800-900)/200 = -0.5; top 1000 gives -1.
        float slideOffset;
        // When collapsed equals expanded there is no room above collapsed, so only the
        // below-collapsed formula is used, and the other divisor can never be 0.
        if (top > collapsedOffset || collapsedOffset == expandedOffset) {
            int range = parentHeight - collapsedOffset;
            // A range of 0 means collapsed already sits at the parent's bottom (peek 0); the
            // offset is then 0 rather than a division by zero.
            slideOffset = range == 0 ? 0f : (float) (collapsedOffset - top) / range;
        } else {
            slideOffset = (float) (collapsedOffset - top) / (collapsedOffset - expandedOffset);
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            // The last argument is how much of the sheet shows above the parent's bottom: 1000 -
            // 600 = 400 in the example.
            callback.onSlide(sheet, slideOffset, top, parentHeight - top);
        }
    }

    /** The sheet's resting state is always saved; its peek height, fit-to-contents and hideable as well. */
    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        Bundle saved = new Bundle();
        // Stored as collapsed because no settle animation survives recreation to finish a dragging
        // or settling state.
        saved.putInt("state", state == STATE_DRAGGING || state == STATE_SETTLING ? STATE_COLLAPSED : state);
        saved.putInt("peekHeight", peekHeight);
        saved.putBoolean("fitToContents", fitToContents);
        saved.putBoolean("hideable", hideable);
        return saved;
    }

    /** Takes back the saved state, and the settings that {@link #saveFlags} names. */
    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle saved = (Bundle) state;
        // Every setting is always saved; a missing flag keeps the current setting and drops the
        // saved one.
        if ((saveFlags & SAVE_PEEK_HEIGHT) != 0) {
            peekHeight = saved.getInt("peekHeight", peekHeight);
        }
        if ((saveFlags & SAVE_FIT_TO_CONTENTS) != 0) {
            fitToContents = saved.getBoolean("fitToContents", fitToContents);
            skipHalfExpanded = fitToContents;
        }
        if ((saveFlags & SAVE_HIDEABLE) != 0) {
            hideable = saved.getBoolean("hideable", hideable);
        }
        int savedState = saved.getInt("state", this.state);
        // Checked after hideable may have been restored: a sheet that may not hide comes back
        // collapsed. No callback fires; the next layout places the sheet.
        this.state = savedState == STATE_HIDDEN && !hideable ? STATE_COLLAPSED : savedState;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The sheet takes the parent's fitsSystemWindows so its insets match.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // The cap is written into the layout params, so it stays. Example: measured 1200 with
        // maxHeight 900 sets height 900 and remeasures exactly before the parent lays it out.
        if (maxHeight > 0 && child.getMeasuredHeight() > maxHeight) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.height = maxHeight;
            child.setLayoutParams(lp);
            child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
        }
        // Taken before the parent resets the top, so a drag, settle or enter under way resumes
        // from the same place.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        int childHeight = child.getHeight();
        // A sheet taller than the parent expands to top 0.
        expandedOffset = Math.max(0, parentHeight - childHeight);
        // With parent 1000 and child 300, expanded is 700 and half expanded is max(700, 500) =
        // 700; with fitToContents both are the expanded offset.
        halfExpandedOffset = fitToContents ? expandedOffset : Math.max(expandedOffset, parentHeight / 2);
        int peek = peekHeight == PEEK_HEIGHT_AUTO ? childHeight : Math.min(peekHeight, childHeight);
        // Never above the expanded offset, even when the peek exceeds the child's height.
        collapsedOffset = Math.max(parentHeight - peek, expandedOffset);
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        if (state == STATE_DRAGGING || state == STATE_SETTLING || entering) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else {
            ViewCompat.offsetTopAndBottom(child, offsetFor(state) - child.getTop());
        }
        return true;
    }

    /**
     * Unknown states, dragging and settling included, map to the collapsed offset.
     */
    private int offsetFor(int targetState) {
        switch (targetState) {
            case STATE_EXPANDED:
                return expandedOffset;
            case STATE_HALF_EXPANDED:
                return skipHalfExpanded ? expandedOffset : halfExpandedOffset;
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return collapsedOffset;
        }
    }

    /**
     * smoothSlideViewTo returns false when the sheet is already at the target, which also takes
     * the immediate path and records the state.
     */
    private void settle(View child, int targetState) {
        int top = offsetFor(targetState);
        // A sheet outside a window has no animation frames: it moves at once.
        if (ViewCompat.isAttachedToWindow(child) && dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            // Callbacks see STATE_SETTLING first and the target state only when the helper stops
            // moving.
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            dispatchOnSlide(child.getTop());
            setStateInternal(targetState);
        }
    }

    /**
     * Reposts itself on each animation frame while continueSettling reports motion, then records
     * the target state.
     */
    private final class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Gives up before the first layout, when the sheet is not shown, or when dragging is off.
        if (!draggable || !child.isShown() || dragHelper == null) {
            return false;
        }
        // A down outside the sheet is not intercepted, so the views beneath keep the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || !child.isShown() || dragHelper == null) {
            return false;
        }
        // Returns true while dragging, or for a down inside the sheet: && binds tighter than ||.
        dragHelper.processTouchEvent(event);
        // A press outside the sheet is left to the views beneath it (a sheet over a map).
        return state == STATE_DRAGGING || event.getActionMasked() == MotionEvent.ACTION_DOWN
                && parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the sheet from the last layout can be captured, and only while dragging is on.
            return draggable && child == sheet;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the drag start is reported; settling or onViewReleased sets the state that
            // follows.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A downward fling below collapsed hides a hideable sheet; other flings go up or down
            // one step, half expanded only when not skipped; with no vertical speed the nearest
            // offset wins. Example: collapsed 800, top 900, yvel > 0 gives STATE_HIDDEN.
            int top = releasedChild.getTop();
            int target;
            if (hideable && yvel > 0 && top > collapsedOffset) {
                target = STATE_HIDDEN;
            } else if (yvel < 0) {
                target = (!skipHalfExpanded && top > halfExpandedOffset) ? STATE_HALF_EXPANDED : STATE_EXPANDED;
            } else if (yvel > 0) {
                target = (!skipHalfExpanded && top < halfExpandedOffset) ? STATE_HALF_EXPANDED : STATE_COLLAPSED;
            } else {
                target = nearest(top);
            }
            int finalTop = offsetFor(target);
            // False when the sheet already rests at finalTop, so the state is recorded at once.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), finalTop)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, target));
            } else {
                setStateInternal(target);
            }
        }

        // Ties keep the earlier candidate (expanded, half, collapsed, hidden) because only a
        // strictly smaller distance replaces it. Example: expanded 400, collapsed 800, top 600
        // gives 200 each, so expanded.
        private int nearest(int top) {
            int target = STATE_EXPANDED;
            int best = Math.abs(top - expandedOffset);
            if (!skipHalfExpanded && Math.abs(top - halfExpandedOffset) < best) {
                target = STATE_HALF_EXPANDED;
                best = Math.abs(top - halfExpandedOffset);
            }
            if (Math.abs(top - collapsedOffset) < best) {
                target = STATE_COLLAPSED;
                best = Math.abs(top - collapsedOffset);
            }
            if (hideable && Math.abs(top - parentHeight) < best) {
                target = STATE_HIDDEN;
            }
            return target;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The top stays between the expanded offset and the collapsed offset, or the parent's
            // height when hideable.
            return Math.max(expandedOffset, Math.min(top, hideable ? parentHeight : collapsedOffset));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The sheet moves only vertically.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Matches the clamp's lower limit, the farthest top a drag can reach.
            return hideable ? parentHeight : collapsedOffset;
        }
    };
}

/*
 * Measures and lays out a scrolling sibling beneath a VAppBarLayout header inside a
 * VCoordinatorLayout, and logs nested scroll and fling callbacks while DebugFlags.enabled is set.
 * onMeasureChild and layoutChild each find the header through the abstract findFirstDependency and
 * store it, with the parent, in the public appBarLayout and coordinatorLayout fields that the
 * logging callbacks later read. Measurement gives the child the available height plus the header's
 * scroll range minus the header's height. Layout places the child at the header's bottom, or at
 * the header's top when the parent's mIsBlurEnabled flag is on, and then raises it by a
 * configurable overlap.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

import behavior.ViewOffsetBehavior;

import java.util.Arrays;
import java.util.List;

import debug.DebugFlags;

/**
 * Every override declared here is final, so subclasses shape the result only through
 * findFirstDependency, getOverlapRatioForOffset and getScrollRange.
 */
@SuppressLint("RestrictedApi")
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
    /**
     * Scratch rectangles reused by every layoutChild call: childBounds holds the space offered to
     * the child and outRect receives the position that gravity resolves inside it.
     */
    public final Rect childBounds = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Assigned by onMeasureChild and layoutChild only when the first dependency is a
     * VAppBarLayout, and null until then, which is why the logging callbacks test it before
     * reading its height.
     */
    public VAppBarLayout appBarLayout;
    /**
     * Running sum of the dy values seen by onNestedPreScroll; it grows only while
     * DebugFlags.enabled is set, is never reset, and feeds nothing but the log.
     */
    public int totalScrollDy = 0;
    // Distance between the laid out child's top and the header's bottom
    public int verticalOffset = 0;
    /**
     * Holds the last parent seen by measure or layout, cast to VCoordinatorLayout; its
     * mIsBlurEnabled flag picks the measuring and layout branch.
     */
    public VCoordinatorLayout coordinatorLayout;
    /**
     * Overlap in pixels read from vbehavior_overlapTop, 0 when the attribute is absent; it is the
     * upper bound for getOverlapPixelsForOffset.
     */
    public int overlapTop;

    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the single read, so it must not be used past that
        // point.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VScrollingViewBehavior_Layout);
        overlapTop = a.getDimensionPixelSize(R.styleable.VScrollingViewBehavior_Layout_vbehavior_overlapTop, 0);
        a.recycle();
    }

    /**
     * Must return the header among the child's dependencies; measurement and custom layout only
     * proceed when the returned view is a VAppBarLayout, and any other result, null included,
     * gives default handling.
     */
    public abstract View findFirstDependency(List<View> views);

    /**
     * Fraction of overlapTop to apply, 1 meaning the full overlap; subclasses may return any
     * value, since the caller clamps the product.
     */
    public float getOverlapRatioForOffset(final View header) {
        return 1F;
    }

    public final int getOverlapPixelsForOffset(final View header) {
        // The product is truncated to int and clamped to 0..overlapTop: with overlapTop 48, a
        // ratio of 0.5 gives 24, 1.5 gives 48 and -0.2 gives 0; overlapTop 0 skips the ratio call.
        return overlapTop == 0 ? 0 : MathUtils.clamp((int) (getOverlapRatioForOffset(header) * overlapTop), 0, overlapTop);
    }

    /**
     * Added to the available height in onMeasureChild; this default equals the header height that
     * is subtracted there, so the two cancel unless a subclass returns something else.
     */
    public int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }

    /**
     * Final so subclasses cannot hook this step; it only forwards to the superclass.
     */
    @Override
    public final void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams layoutParams) {
        super.onAttachedToLayoutParams(layoutParams);
    }

    @Override
    public final boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The cast runs before any early return, so a parent that is not a VCoordinatorLayout
        // throws ClassCastException here.
        coordinatorLayout = (VCoordinatorLayout) parent;
        int childLpHeight = child.getLayoutParams().height;
        // A fixed pixel height returns false, leaving CoordinatorLayout to measure the child
        // itself.
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
            return false;
        List<View> dependencies = parent.getDependencies(child);
        final View header = findFirstDependency(dependencies);
        // Without a VAppBarLayout header, default measurement applies and the stored appBarLayout
        // keeps its earlier value.
        if (!(header instanceof VAppBarLayout)) return false;
        appBarLayout = (VAppBarLayout) header;
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight > 0) {
            // When the header fits system windows and insets are known, the top and bottom insets
            // are added to the height measured for the child.
            if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                WindowInsetsCompat insets = parent.getLastWindowInsets();
                if (insets != null) {
                    availableHeight += insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
                }
            }
        } else {
            // If the measure spec doesn't specify a size, use the current height
            availableHeight = parent.getHeight();
        }
        // Example without blur: available 2000, scroll range 400 and header height 600 give 2000 +
        // 400 - 600 = 1800.
        int childLpHeightIn = availableHeight + this.getScrollRange(appBarLayout);
        final int measuredChildHeight = this.appBarLayout.getMeasuredHeight();
        int totalMeasuredChildHeight;
        if (coordinatorLayout == null || !coordinatorLayout.mIsBlurEnabled) {
            totalMeasuredChildHeight = childLpHeightIn - measuredChildHeight;
        } else {
            totalMeasuredChildHeight = childLpHeightIn + (VStringUtils.safeUnboxInteger(VViewUtils.getTag(coordinatorLayout,
                    R.id.torviria_vcoordinatorlayout_increase_height_compat_id), 0) != 0
                    ? -(appBarLayout.heightIncrease + appBarLayout.extraHeight) : 0);
            // The parent's clipChildrenClipToPadding setting is copied to the child and to the
            // current blur target scroll view.
            VViewUtils.setClipChildrenClipToPadding(child, coordinatorLayout.clipChildrenClipToPadding);
            VViewUtils.setClipChildrenClipToPadding(coordinatorLayout.getCurBlurTargetScrollView(), coordinatorLayout.clipChildrenClipToPadding);
        }
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("header  = " + VStringUtils.getObjectSimpleName(appBarLayout) + ";");
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("childHeight  = " + totalMeasuredChildHeight + ";");
            sb.append("headerHeight  = " + measuredChildHeight + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "onMeasureChild: sb = " + sb);
        }
        // MATCH_PARENT gets an EXACTLY spec and WRAP_CONTENT an AT_MOST spec of the computed
        // height; returning true tells CoordinatorLayout the child is already measured.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(totalMeasuredChildHeight, childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);
        return true;
    }

    @Override
    public final void layoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        final List<View> dependencies = parent.getDependencies(child);
        View header = findFirstDependency(dependencies);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("header  = " + VStringUtils.getObjectSimpleName(header) + ";");
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("child.isLayoutRequested  = " + child.isLayoutRequested() + ";");
            if (null != header) {
                sb.append("header.isLayoutRequested  = " + header.isLayoutRequested() + ";");
            }
            VLogUtils.d("HeaderScrollingViewBehavior", "layoutChild: sb = " + sb);
        }
        // With no VAppBarLayout header the parent's default layout is used and verticalOffset is
        // cleared.
        if (!(header instanceof VAppBarLayout)) {
            parent.onLayoutChild(child, layoutDirection);
            verticalOffset = 0;
            return;
        }
        final VAppBarLayout appBarLayout = (VAppBarLayout) header;
        this.appBarLayout = appBarLayout;
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        coordinatorLayout = (VCoordinatorLayout) parent;
        // Now lay out the child
        childBounds.left = parent.getPaddingLeft() + clp.leftMargin;
        childBounds.right = parent.getWidth() - parent.getPaddingRight() - clp.rightMargin;

        if (coordinatorLayout == null || !coordinatorLayout.mIsBlurEnabled) {
            // Example without blur: parent height 2000, header bottom 600, no padding or margins
            // gives a top of 600 and a bottom of 2600, a 2000 pixel span starting under the
            // header.
            childBounds.top = appBarLayout.getBottom() + clp.topMargin;
            childBounds.bottom = parent.getHeight() + appBarLayout.getBottom() - parent.getPaddingBottom() - clp.bottomMargin;
        } else {
            VStringUtils.safeUnboxBoolean(VViewUtils.getTag(parent, R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0, false), false);
            // Blur branch: the top follows the header's current Y, including any translation, so
            // the child starts level with the header's top and lies beneath it.
            childBounds.top = parent.getPaddingTop() + clp.topMargin + (int) appBarLayout.getY();
            childBounds.bottom = parent.getHeight() + appBarLayout.getBottom() - parent.getPaddingBottom() - clp.bottomMargin;
        }
        WindowInsetsCompat insets = parent.getLastWindowInsets();
        // Applies only when the parent handles insets but the child does not, shifting its left
        // and right edges in by the side insets.
        if (insets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            // If we're set to handle insets but this child isn't, then it has been measured as if there are
            // no insets. We need to lay it out to match horizontally.
            // Top and bottom are already handled in the logic above
            childBounds.left += insets.getSystemWindowInsetLeft();
            childBounds.right -= insets.getSystemWindowInsetRight();
        }
        // NO_GRAVITY falls back to START | TOP, so by default the child sits at the top-leading
        // corner of childBounds.
        final int absoluteGravity = clp.gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : clp.gravity;

        GravityCompat.apply(absoluteGravity, child.getMeasuredWidth(), child.getMeasuredHeight(),
                childBounds, outRect, layoutDirection);
        // The overlap moves both edges up by the same amount, so the child keeps its measured
        // height and slides under the header.
        final int overlap = getOverlapPixelsForOffset(appBarLayout);
        child.layout(outRect.left, outRect.top - overlap, outRect.right,
                outRect.bottom - overlap);
        // Taken from outRect.top before the overlap is subtracted; without blur and with TOP
        // gravity it equals the child's top margin, for example 8.
        verticalOffset = outRect.top - appBarLayout.getBottom();
        // On the next animation frame, if the header stored at that moment still has a layout
        // pending, another layout pass is requested on it; the field is read when the task runs,
        // not when it is posted.
        appBarLayout.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (HeaderScrollingViewBehavior.this.appBarLayout != null && HeaderScrollingViewBehavior.this.appBarLayout.isLayoutRequested()) {
                    HeaderScrollingViewBehavior.this.appBarLayout.requestLayout();
                }
            }
        });

    }

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Each nested scroll and fling override below delegates to the superclass first and only
        // adds logging; the numbers prefixed to the log messages label the callbacks 0 to 6.
        boolean acceptedScroll = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (null != this.appBarLayout ? (appBarLayout.getHeight() + "") : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            sb.append("acceptedScroll  = " + acceptedScroll + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "0 onStartNestedScroll: sb = " + sb);
        }
        return acceptedScroll;
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (DebugFlags.enabled) {
            // The sum is updated inside the debug check, so it stays 0 when logging is off.
            totalScrollDy += dy;
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");


            int coorTop = coordinatorLayout.getTop();
            int coorLeft = coordinatorLayout.getLeft();
            final Rect coorRect = new Rect(coorLeft, coorTop, coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            final Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            final Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            final Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (null != appBarLayout ? (appBarLayout.getHeight() + "") : "null") + "】;");
            sb.append("dx  = " + dx + ";");
            sb.append("dy  = " + dy + ";");
            sb.append("scrollDy  = " + totalScrollDy + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "2 onNestedPreScroll: sb = " + sb);
        }
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");


            int coorTop = coordinatorLayout.getTop();
            int coorLeft = coordinatorLayout.getLeft();
            final Rect coorRect = new Rect(coorLeft, coorTop, coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            final Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            final Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            final Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (null != appBarLayout ? (appBarLayout.getHeight() + "") : "null") + "】;");
            sb.append("dxConsumed  = " + dxConsumed + ";");
            sb.append("dyConsumed  = " + dyConsumed + ";");
            sb.append("dxUnconsumed  = " + dxUnconsumed + ";");
            sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
            sb.append("type  = " + type + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "3  onNestedScroll: sb = " + sb);
        }
    }

    @Override
    public final boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // The superclass result is kept only for the log.
        boolean hadConsumed = super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("consumed  = " + consumed + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "5 onNestedFling: sb = " + sb);
        }
        // Reports false to the parent whatever the superclass returned.
        return false;
    }

    @Override
    public final boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        boolean hadConsumed = super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "4 onNestedPreFling: sb = " + sb);
        }
        // Unlike onNestedFling, this passes the superclass result through unchanged.
        return hadConsumed;
    }


    @Override
    public final void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Forwards to the superclass, then logs the child, both targets and the accepted axes.
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("【topDelt  = " + (coordinatorLayout.getTop() - child.getTop()) + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + (null != this.appBarLayout ? (appBarLayout.getHeight() + "") : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "1 onNestedScrollAccepted: sb = " + sb);
        }
    }

    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        // Forwards to the superclass, then logs which target stopped and the scroll type.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (DebugFlags.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "6 onStopNestedScroll: sb = " + sb);
        }
    }
}

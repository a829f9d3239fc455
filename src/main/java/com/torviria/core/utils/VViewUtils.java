/*
 * Static helpers for Android views, drawables and colors; nearly every method tolerates a null
 * target and skips the platform call when the value already matches. A press animation is built
 * from three parts. setClickAnimByTouchListener installs one of two shared touch listeners, which
 * call handleDown and handleUp. Those methods keep their per-view animators and settings in view
 * tags, so setClickAnimScale, setClickAnimAlpha and the tag keys must agree. Static state is
 * shared across all views: cached reflection handles, the transition-alpha fallback flag, the
 * compat-class probe, the symbol font version and the single timestamp behind isFastClick. Other
 * groups build state lists from colors or drawables, loop animated vector drawables through view
 * tags, and map a descendant's bounds into an ancestor's coordinates.
 */
package com.torviria.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.torviria.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members except setTouchListenerConsumed, which is an instance method that
 * still writes to the shared static listener.
 */
public class VViewUtils {

    private static final String TAG = "VViewUtils";
    /**
     * Cached reflective handle for the view's listener-info accessor, filled on the first
     * getViewTouchListener call; if the lookup yields null it is tried again on the next call.
     */
    private static Method getListenerInfo;
    /**
     * Cached reflective field read from the listener-info object; like getListenerInfo it is
     * looked up lazily and retried while still null.
     */
    private static Field mOnTouchListenerField;
    /**
     * Marks the int colorPlusType parameter of generateStateListColorsByColor; with SOURCE
     * retention the annotation is dropped at compile time and nothing checks the value at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisablePlusType {
    }

    /**
     * 变色
     */
    public static final int DISABLE_PLUS_TYPE_ALPHA = 0;
    /**
     * 变白
     */
    public static final int DISABLE_PLUS_TYPE_WHITE = 1;
    /**
     * 变黑
     */
    public static final int DISABLE_PLUS_TYPE_DARK = -1;
    /**
     * 设置点击按钮时的按钮动效效果关联多种动画时，可以选择单个动画组合
     *
     * @see #setClickAnimByTouchListener(View, int)
     * @see #setClickAnimByTouchListener(View, int, boolean)
     * @see #setClickAnimByTouchListener(View, int, boolean, View.OnTouchListener)
     */
    public static final int ANIM_ALPHA = 0x0002;
    /**
     * 设置点击按钮时的按钮动效效果关联多种动画时，可以选择单个动画组合
     *
     * @see #setClickAnimByTouchListener(View, int)
     * @see #setClickAnimByTouchListener(View, int, boolean)
     * @see #setClickAnimByTouchListener(View, int, boolean, View.OnTouchListener)
     */
    public static final int ANIM_SCALE = 0x0001;
    /**
     * Shared by the down and up click animators; it is applied only when handleDown or handleUp
     * first creates an animator for a view.
     */
    private static final Interpolator INTERPOLATOR_CLICK_ANIM = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);//屏幕按钮点击动效
    /**
     * Used by both badge fade animators, and set only when attachBadgeAnimation or
     * detachBadgeAnimation first creates the animator.
     */
    private static final Interpolator INTERPOLATOR_MARK_ANIM = VPathInterpolatorCompat.create(0.33f, 0.1f, 0.67f, 1.0f);//角标动效
    /**
     * Fixed press duration in handleDown; unlike the release duration, no tag can override it.
     */
    private static final long DURATION_DOWN_CLICK_ANIM = 200;//屏幕按钮下压效果
    /**
     * Default release duration in handleUp; a per-view tag can replace it, and it becomes 0 when
     * the view fails the enabled-and-clickable check.
     */
    private static final long DURATION_UP_CLICK_ANIM = 250;//屏幕按钮松开回弹效果
    /**
     * Window in milliseconds used by isFastClick; a call is accepted only when more than this much
     * time has passed since the last accepted call.
     */
    private static final long MIN_CLICK_DELAY = 500;//过滤重复的快速点击事件（过滤500毫秒内重复的点击）
    /**
     * Shared instance that calls performClick on release inside the view and returns true unless a
     * chained listener answers; because it serves every view, per-view data lives in tags.
     */
    private static final ViewOnTouchAnimationListener mTouchListenerWithClickAnim = new ViewOnTouchAnimationListener(true);
    /**
     * Shared instance that never calls performClick itself and returns false by default, so the
     * view's own onTouchEvent still runs.
     */
    private static final ViewOnTouchAnimationListener mTouchListenerWithClickAnimNoConsume = new ViewOnTouchAnimationListener(false);
    //默认尝试下隐藏方法
    private static boolean sTryHiddenTransitionAlpha = true;
    /**
     * Three-state cache for checkDrwawableCompat: -1 not yet probed, 0 compat class missing, 1
     * present.
     */
    private static int isAppDepenceDrawableCompat = -1;
    /**
     * One timestamp for the whole process, so every caller of isFastClick shares a single debounce
     * window.
     */
    private static long lastClickTime = 0;


    /**
     * On API 28 and later the platform sets line height directly; on older versions the gap
     * between the wanted height and the font's natural line height is added as extra spacing.
     */
    public static void setTextViewLineHeight(TextView textView, int lineHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setLineHeight(lineHeight);
        } else {
            // getFontMetricsInt(null) returns the paint's recommended line spacing in pixels; for
            // a natural height of 20 and a requested 28, the next step adds 8 pixels of spacing
            // with a multiplier of 1.
            int lineHeight2 = textView.getPaint().getFontMetricsInt(null);
            if (lineHeight != lineHeight2) {
                textView.setLineSpacing(lineHeight - lineHeight2, 1f); // 用额外行间距补齐行高差值
            }
        }
    }

    /**
     * 获取RecyclerView中某个adapter位置对应的itemView，找不到时返回null
     */
    public static View getItemViewByRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        // Only a LinearLayoutManager (or a subclass) is asked whether it lays out in reverse;
        // other layout managers keep the requested position.
        boolean reverseLayout = false;
        if (layoutManager instanceof LinearLayoutManager) {
            reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int itemCount = adapter.getItemCount();
        // Positions outside 0..itemCount-1 return null before the layout manager is asked.
        if (position < 0 || position >= itemCount) {
            return null;
        }
        int realPosition = position;
        // In reverse layout the lookup uses the last visible adapter position instead of the
        // requested one.
        if (reverseLayout) {
            realPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // A null result means the item is not currently laid out, for example because it is
        // scrolled off screen.
        View itemView = layoutManager.findViewByPosition(realPosition);
        if (itemView == null) {
            return null;
        }
        // Only attached children are scanned; a child whose adapter position is NO_POSITION never
        // matches.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition == realPosition) {
                return child;
            }
        }
        return null;
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityValid(final Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void bringToFront(View view) {
        if (view == null) {
            return;
        }
        view.bringToFront();
    }

    /**
     * Requires existing layout params and does nothing without them; when width and height already
     * match it returns early and avoids setLayoutParams, which requests a new layout.
     */
    public static void setWidthHeight(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width == width && layoutParams.height == height) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same early returns as setWidthHeight, applied to the width alone.
     */
    public static void setWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.width == width) {
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same early returns as setWidthHeight, applied to the height alone.
     */
    public static void setHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Ignores ids that VResUtils.isAvailableResId rejects, then resolves the color through the
     * view's own context.
     */
    public static <T extends TextView> void setTextColorResId(T view, int textColor) {
        if (view == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(textColor)) {
            return;
        }
        setTextColor(view, VResUtils.getColor(view.getContext(), textColor));
    }

    public static <T extends TextView> void setTextColor(T view, int textColor) {
        if (view == null) {
            return;
        }
        view.setTextColor(textColor);
    }

    /**
     * Compares by identity, so a distinct but equal ColorStateList is still applied, and a null
     * list leaves the current colors untouched.
     */
    public static <T extends TextView> void setTextColor(T view, ColorStateList colorStateList) {
        if (view == null || colorStateList == null) {
            return;
        }
        if (view.getTextColors() == colorStateList) {
            return;
        }
        view.setTextColor(colorStateList);
    }

    /**
     * 如果是{@link View.MeasureSpec#UNSPECIFIED}， 就不做约束了
     */
    public static int[] getViewMeasureWidthHeight(View view, int widthMode, int heightMode) {
        // Returns {0, 0} for a null view; otherwise index 0 is the measured width and index 1 the
        // measured height.
        int[] widthHeight = new int[2];
        if (view == null) {
            return widthHeight;
        }
        // The size part of both specs is 0, so EXACTLY measures to 0, AT_MOST caps at 0 and only
        // UNSPECIFIED yields the content's natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, widthMode);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, heightMode);
        // measure() replaces the view's stored measured size, and that value stays until the next
        // layout pass.
        view.measure(widthMeasureSpec, heightMeasureSpec);
        widthHeight[0] = view.getMeasuredWidth();
        widthHeight[1] = view.getMeasuredHeight();
        return widthHeight;
    }

    /**
     * Reads the last measured size without measuring again, so a view that has never been measured
     * gives {0, 0}.
     */
    public static int[] getViewWidthHeight(View view) {
        if (view == null) {
            return new int[2];
        }
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int[] getDrawableWidthHeight(Drawable drawable) {
        int[] widthHeight = new int[2];
        if (drawable == null) {
            return widthHeight;
        }
        // Bitmap drawables report their minimum size, others their intrinsic size, which is -1 for
        // drawables that have none.
        boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
        widthHeight[0] = isBitmapDrawable ? drawable.getMinimumWidth() : drawable.getIntrinsicWidth();
        widthHeight[1] = isBitmapDrawable ? drawable.getMinimumHeight() : drawable.getIntrinsicHeight();
        return widthHeight;
    }

    /**
     * Removes the child only when firstView is both its direct parent and a ViewGroup; any other
     * combination is a no-op.
     */
    public static void removeView(ViewParent firstView, View childView) {
        if (firstView == null || childView == null) {
            return;
        }
        if (childView.getParent() != firstView) {
            return;
        }
        if (!(firstView instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) firstView).removeView(childView);
    }

    public static void addView(ViewGroup firstView, View childView) {
        // Index -1 appends at the end, and null params use the fallback chain in the four-argument
        // overload.
        addView(firstView, childView, -1, null);
    }

    public static void addView(ViewGroup firstView, View childView, ViewGroup.LayoutParams params) {
        addView(firstView, childView, -1, params);
    }

    /**
     * A child already under firstView is left where it is, and new params or index are not applied
     * to it.
     */
    public static void addView(ViewGroup firstView, View childView, int index, ViewGroup.LayoutParams params) {
        if (firstView == null || childView == null) {
            return;
        }
        if (childView.getParent() == firstView) {
            return;
        }
        // Detaches the child from any other parent first, because ViewGroup.addView throws
        // IllegalStateException for a child that still has a parent.
        if (childView.getParent() != null) {
            removeView(childView.getParent(), childView);
        }
        ViewGroup.LayoutParams layoutParams = params;
        // Params are picked in order: the argument, then the child's own params, then new
        // WRAP_CONTENT params in both directions.
        if (layoutParams == null) {
            layoutParams = childView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Clamps the index into the range addView accepts: anything below -1 becomes -1 (append),
        // and anything above the child count becomes the count, so index 9 with 5 children inserts
        // at 5.
        if (index < -1) {
            //默认插入到最后
            index = -1;
        } else if (index > firstView.getChildCount()) {
            index = firstView.getChildCount();
        }
        firstView.addView(childView, index, layoutParams);
    }

    /**
     * The cast to T is unchecked, so a wrong type argument fails with ClassCastException at the
     * caller's assignment, not here.
     */
    public static <T extends View> T getChildAt(ViewGroup viewGroup, int index) {
        if (viewGroup == null || index >= viewGroup.getChildCount() || index < 0) {
            return null;
        }
        return (T) viewGroup.getChildAt(index);
    }

    public static int indexOfChild(ViewGroup viewGroup, View view) {
        if (viewGroup == null) {
            return -1;
        }
        if (view == null) {
            return -1;

        }
        return viewGroup.indexOfChild(view);
    }

    /**
     * Accepts any View so callers need not cast; a view that is not a ViewGroup, including null,
     * counts as 0 children.
     */
    public static int getChildCount(View viewGroup) {
        if (!(viewGroup instanceof ViewGroup)) {
            return 0;
        }
        return ((ViewGroup)viewGroup).getChildCount();
    }

    /**
     * 判断view是否在viewGroup的子孙view中，优先按ID、其次按tag查找
     */
    public static boolean isViewGroupContainedView(ViewGroup viewGroup, View view) {
        if (viewGroup == null || view == null || view.getParent() == null) {
            return false;
        }
        int viewId = view.getId();
        // findViewById returns the first match in depth-first order, including viewGroup itself,
        // so if an earlier view has the same id the result is false even when view lies deeper in
        // the tree.
        if (VResUtils.isAvailableResId(viewId)) {
            return viewGroup.findViewById(viewId) == view;
        }
        Object tag = view.getTag();
        // The tag path is used only when the id is not valid, and it has the same first-match
        // behavior through findViewWithTag.
        if (tag != null) {
            return viewGroup.findViewWithTag(tag) == view;
        }
        // With neither a valid id nor a tag, the check falls back to comparing references through
        // the whole subtree.
        return isViewGroupContainedViewInternal(viewGroup, view);
    }

    /**
     * Depth-first walk that compares each child by reference before recursing into child groups,
     * and returns on the first hit.
     */
    private static boolean isViewGroupContainedViewInternal(ViewGroup viewGroup, View view) {
        if (viewGroup == null || view == null || view.getParent() == null) {
            return false;
        }
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(index) == view) {
                return true;
            }
            View childAt = viewGroup.getChildAt(index);
            if (childAt instanceof ViewGroup) {
                if (isViewGroupContainedViewInternal((ViewGroup) childAt, view)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes Object so a ViewParent can be passed without a cast; only a ViewGroup is changed, and
     * both flags are set to the same value, each only when it differs.
     */
    public static void setClipChildrenClipToPadding(Object view, boolean clip) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup.getClipChildren() != clip) {
            viewGroup.setClipChildren(clip);
        }
        if (viewGroup.getClipToPadding() != clip) {
            viewGroup.setClipToPadding(clip);
        }
    }

    /**
     * 同时向上处理depth层父布局
     */
    public static void setClipChildrenClipToPadding(Object view, boolean clip, int depth) {
        if (!(view instanceof View)) {
            return;
        }
        View temp = (View) view;
        // The view itself changes only if it is a ViewGroup, because the two-argument overload
        // ignores anything else.
        setClipChildrenClipToPadding(temp, clip);
        ViewParent parent = temp.getParent();
        for (int index = 0; index < depth && parent instanceof ViewGroup; parent = parent.getParent(), index++) {
            setClipChildrenClipToPadding(parent, clip);
        }
    }

    public static Rect getPaddings(View view) {
        return getPaddings(view, null);
    }

    /**
     * Fills and returns the given rect so callers can reuse one; with a null view a
     * caller-supplied rect comes back holding whatever values it had before.
     */
    public static Rect getPaddings(View view, Rect outRect) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (view == null) {
            return outRect;
        }
        outRect.left = view.getPaddingLeft();
        outRect.top = view.getPaddingTop();
        outRect.right = view.getPaddingRight();
        outRect.bottom = view.getPaddingBottom();
        return outRect;
    }

    /**
     * Index 0 is start padding and index 1 end padding, both already resolved for the layout
     * direction; a null view gives {0, 0}.
     */
    public static int[] getPaddingStartEnd(View view) {
        int[] startEnd = new int[2];
        if (view == null) {
            return startEnd;
        }
        startEnd[0] = view.getPaddingStart();
        startEnd[1] = view.getPaddingEnd();
        return startEnd;
    }

    /**
     * Index 0 is top padding and index 1 bottom padding; a null view gives {0, 0}.
     */
    public static int[] getPaddingTopBottom(View view) {
        int[] topBottom = new int[2];
        if (view == null) {
            return topBottom;
        }
        topBottom[0] = view.getPaddingTop();
        topBottom[1] = view.getPaddingBottom();
        return topBottom;
    }

    /**
     * Built on getMarginsRelative, so it returns {0, 0} for a null view or params without margins.
     */
    public static int[] getMarginTopBottom(View view) {
        int[] topBottom = new int[2];
        Rect marginsRelative = getMarginsRelative(view);
        topBottom[0] = marginsRelative.top;
        topBottom[1] = marginsRelative.bottom;
        return topBottom;
    }

    /**
     * Index 0 is the start margin and index 1 the end margin, read from the left and right slots
     * that getMarginsRelative fills with start and end.
     */
    public static int[] getMarginStartEnd(View view) {
        int[] startEnd = new int[2];
        Rect marginsRelative = getMarginsRelative(view);
        startEnd[0] = marginsRelative.left;
        startEnd[1] = marginsRelative.right;
        return startEnd;
    }

    public static int getMarginTop(View view) {
        return getMarginsRelative(view).top;
    }

    public static int getMarginBottom(View view) {
        return getMarginsRelative(view).bottom;
    }

    /**
     * Returns 0 unless the view's params are MarginLayoutParams.
     */
    public static int getMarginStart(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
        }
        return 0;
    }

    public static int getMarginEnd(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
        }
        return 0;
    }

    /**
     * The rect's left and right slots hold the start and end margins, not the absolute ones; the
     * result is all zeros when the params carry no margins.
     */
    public static Rect getMarginsRelative(View view) {
        Rect margins = new Rect();
        if (view == null) {
            return margins;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margins.left = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
            margins.top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
            margins.right = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
            margins.bottom = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }
        return margins;
    }

    /**
     * Absolute counterpart of getMarginsRelative: left and right hold leftMargin and rightMargin
     * as stored in the params.
     */
    public static Rect getMargins(View view) {
        Rect margins = new Rect();
        if (view == null) {
            return margins;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margins.left = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
            margins.top = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
            margins.right = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
            margins.bottom = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }
        return margins;
    }

    /**
     * 为true时交换rect的left和right
     */
    public static Rect getRelativeRect(Rect rect, boolean isRtl) {
        if (rect == null) {
            return rect;
        }
        int left = rect.left;
        int right = rect.right;
        // With isRtl true the edges swap, so (10, 0, 30, 0) becomes (30, 0, 10, 0), a rect whose
        // left is greater than its right; with false the values stay as they were.
        rect.left = isRtl ? right : left;
        rect.right = !isRtl ? right : left;
        return rect;
    }

    /**
     * Applies the same value to all four sides through the four-argument overload, which skips the
     * call when nothing changes.
     */
    public static void setPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        setPadding(view, padding, padding, padding, padding);
    }

    /**
     * Maps the rect's left, top, right and bottom straight onto the matching padding sides.
     */
    public static void setPadding(View view, Rect padding) {
        if (view == null) {
            return;
        }
        setPadding(view, padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Calls setPadding only when at least one of the four sides differs from the current padding.
     */
    public static void setPadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (view == null) {
            return;
        }
        if (paddingLeft == view.getPaddingLeft() && paddingTop == view.getPaddingTop() && paddingRight == view.getPaddingRight() && paddingBottom == view.getPaddingBottom()) {
            return;
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Each single-side setter passes the other three current paddings through, so only the named
     * side changes.
     */
    public static void setPaddingBottom(View view, int paddingBottom) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    public static void setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingLeft(View view, int paddingLeft) {
        if (view == null) {
            return;
        }
        setPadding(view, paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, int paddingRight) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    /**
     * Keeps the current top and bottom padding and replaces only start and end.
     */
    public static void setPaddingRelativeStartEnd(View view, int paddingStart, int paddingEnd) {
        setPaddingRelative(view, paddingStart, view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
    }

    /**
     * Returns true only when new padding was applied; the comparison uses the resolved start and
     * end padding, so a change that matches those values returns false.
     */
    public static boolean setPaddingRelative(View view, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        if (view == null) {
            return false;
        }
        if (paddingStart == view.getPaddingStart() && paddingTop == view.getPaddingTop() && paddingEnd == view.getPaddingEnd() && paddingBottom == view.getPaddingBottom()) {
            return false;
        }
        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        return true;
    }

    /**
     * Keeps the current left and right padding and replaces only top and bottom.
     */
    public static void setPaddingTopBottom(View view, int paddingTop, int paddingBottom) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
    }

    /**
     * Keeps the current top and bottom padding and replaces only left and right.
     */
    public static void setPaddingLeftRight(View view, int paddingLeft, int paddingRight) {
        if (view == null) {
            return;
        }
        setPadding(view, paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    /**
     * Needs a valid id on viewAfter because the traversal hint refers to it by id; both views are
     * set to IMPORTANT_FOR_ACCESSIBILITY_YES before the link is made.
     */
    public static void setAccessibilityTraversalAfter(View view, View viewAfter) {
        if (view == null || viewAfter == null || !VResUtils.isAvailableResId(viewAfter.getId())) {
            return;
        }
        setImportantForAccessibility(view, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setImportantForAccessibility(viewAfter, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setAccessibilityTraversalAfter(viewAfter.getId());
    }

    /**
     * Mirror of setAccessibilityTraversalAfter: viewBefore must have a valid id and both views are
     * made important for accessibility first.
     */
    public static void setAccessibilityTraversalBefore(View view, View viewBefore) {
        if (view == null || viewBefore == null || !VResUtils.isAvailableResId(viewBefore.getId())) {
            return;
        }
        setImportantForAccessibility(view, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setImportantForAccessibility(viewBefore, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setAccessibilityTraversalBefore(viewBefore.getId());
    }


    /**
     * {@link TextView#setAutoSizeTextTypeUniformWithConfiguration(int, int, int, int)}
     */
    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeUniformWithConfiguration(View view,
                                                                   int autoSizeMinTextSize,
                                                                   int autoSizeMaxTextSize,
                                                                   int autoSizeStepGranularity,
                                                                   int unit) {
        // Any non-positive size or step makes the call a no-op, so there is no way to clear
        // auto-sizing through this method.
        if (autoSizeMinTextSize <= 0 || autoSizeMaxTextSize <= 0 || autoSizeStepGranularity <= 0) {
            return;
        }
        // The AutoSizeableTextView branch comes first because such views are usually TextViews
        // too; this branch works below API 26, while a plain TextView is skipped there.
        if (view instanceof AutoSizeableTextView) {
            AutoSizeableTextView textView = (AutoSizeableTextView) view;
            if (autoSizeMinTextSize == textView.getAutoSizeMinTextSize() &&
                    autoSizeMaxTextSize == textView.getAutoSizeMaxTextSize() &&
                    autoSizeStepGranularity == textView.getAutoSizeStepGranularity()) {
                return;
            }
            ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        } else if (view instanceof TextView) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            TextView textView = (TextView) view;
            if (autoSizeMinTextSize == textView.getAutoSizeMinTextSize() &&
                    autoSizeMaxTextSize == textView.getAutoSizeMaxTextSize() &&
                    autoSizeStepGranularity == textView.getAutoSizeStepGranularity()) {
                return;
            }
            textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        }
    }


    /**
     * 注意：最好调用{@link TextView#getAutoSizeTextType()}判断了。
     * {@link TextView#setAutoSizeTextTypeWithDefaults(int)}
     */
    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeWithDefaults(View view, int autoSizeTextType) {
        // Same order as the configuration setter: the compat interface works on every API level,
        // and plain TextViews are handled only from API 26.
        if (view instanceof AutoSizeableTextView) {
            AutoSizeableTextView textView = (AutoSizeableTextView) view;
            if (textView.getAutoSizeTextType() == autoSizeTextType) {
                return;
            }
            ((AutoSizeableTextView) view).setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        } else if (view instanceof TextView) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //小于26版本，默认的就是TextView.AUTO_SIZE_TEXT_TYPE_NONE
                return;
            }
            TextView textView = (TextView) view;
            if (textView.getAutoSizeTextType() == autoSizeTextType) {
                return;
            }
            textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }

    /**
     * {@link TextView#setAutoSizeTextTypeUniformWithPresetSizes(int[], int)}
     */
    @SuppressLint("RestrictedApi")
    public static void setAutoSizeTextTypeUniformWithPresetSizes(View view,
                                                                 float[] presetSizes,
                                                                 int unit) {
        // An empty or missing array returns early, so auto-sizing cannot be turned off with no
        // sizes.
        int size = VCollectionUtils.size(presetSizes);
        if (size <= 0) {
            return;
        }
        int[] sizes = new int[presetSizes.length];
        // Each preset is rounded to the nearest int, so 12.5 becomes 13 and 12.4 becomes 12; this
        // method applies the sizes even if they match the current ones.
        for (int index = 0; index < presetSizes.length; index++) {
            sizes[index] = Math.round(presetSizes[index]);
        }
        if (view instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeUniformWithPresetSizes(sizes, unit);
        } else if (view instanceof TextView) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            ((TextView) view).setAutoSizeTextTypeUniformWithPresetSizes(sizes, unit);
        }
    }

    /**
     * {@link LinearLayout#setGravity(int)}
     * {@link RelativeLayout#setGravity(int)}
     * {@link TextView#setGravity(int)}
     */
    public static void setGravity(View view, int gravity) {
        if (view == null) {
            return;
        }
        // Only the TextView branch skips an unchanged gravity; LinearLayout and RelativeLayout
        // receive the call every time, and other views are ignored.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getGravity() == gravity) {
                return;
            }
            textView.setGravity(gravity);
        } else if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        } else if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).setGravity(gravity);
        }
    }

    /**
     * Takes Object so callers can pass anything; only a View is changed, and only when the mode
     * differs.
     */
    public static void setImportantForAccessibility(Object view, int importantForAccessibility) {
        if (view instanceof View) {
            View temp = (View) view;
            if (temp.getImportantForAccessibility() != importantForAccessibility) {
                temp.setImportantForAccessibility(importantForAccessibility);
            }
        }
    }

    /**
     * {@link View#setMinimumWidth(int)}
     */
    public static void setMinimumWidth(View view, int minWidth) {
        if (view == null) {
            return;
        }
        if (view.getMinimumWidth() == minWidth) {
            return;
        }
        view.setMinimumWidth(minWidth);
    }

    /**
     * {@link View#setMinimumHeight(int)}
     */
    public static void setMinimumHeight(View view, int minHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() == minHeight) {
            return;
        }
        view.setMinimumHeight(minHeight);
    }

    /**
     * Height is set before width, each only when it differs from the current minimum.
     */
    public static void setMinimumWidthHeight(View view, int minWidth, int minHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() != minHeight) {
            view.setMinimumHeight(minHeight);
        }
        if (view.getMinimumWidth() != minWidth) {
            view.setMinimumWidth(minWidth);
        }
    }

    /**
     * {@link ImageView#setScaleType(ImageView.ScaleType)}
     */
    public static void setScaleType(View view, ImageView.ScaleType scaleType) {
        // Views that are not ImageViews, including null, are ignored.
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(scaleType);
        }
    }

    public static void setMarginStartEnd(View view, int margins) {
        setMarginStartEnd(view, margins, margins);
    }

    /**
     * Updates start and end margins without comparing against the old values, then resolves the
     * layout direction so the stored left and right margins match the new start and end right
     * away.
     */
    public static void setMarginStartEnd(View view, int marginStart, int marginEnd) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginStart(marginStart);
            params.setMarginEnd(marginEnd);
            params.resolveLayoutDirection(view.getLayoutDirection());
            // The params object is changed in place rather than passed through setLayoutParams, so
            // an explicit requestLayout is needed for the change to take effect.
            view.requestLayout();
        }
    }

    /**
     * A null rect is treated as all-zero margins.
     */
    public static void setMargins(View view, Rect outRect) {
        if (outRect == null) {
            outRect = new Rect();
        }
        setMargins(view, outRect.left, outRect.top, outRect.right, outRect.bottom);
    }

    /**
     * Unlike the other margin setters this one has no null or type guard; the caller must pass a
     * non-null view whose params are MarginLayoutParams.
     */
    public static void setMargins(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params.topMargin == marginTop && params.bottomMargin == marginBottom && params.leftMargin == marginLeft && params.rightMargin == marginRight) {
            return;
        }
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        params.rightMargin = marginRight;
        params.bottomMargin = marginBottom;
        view.requestLayout();
    }

    /**
     * Keeps the current left and right margins and calls requestLayout only when top or bottom
     * actually changes.
     */
    public static void setMarginTopBottom(View view, int marginTop, int marginBottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.topMargin == marginTop && params.bottomMargin == marginBottom) {
                return;
            }
            params.setMargins(params.leftMargin, marginTop, params.rightMargin, marginBottom);
            view.requestLayout();
        }
    }

    /**
     * The rect's left and right slots are applied as start and end margins; a null rect gives
     * all-zero margins.
     */
    public static void setMarginsRelative(View view, Rect outRect) {
        if (view == null) {
            return;
        }
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        if (outRect == null) {
            outRect = new Rect();
        }
        setMarginsRelative(view, outRect.left, outRect.top, outRect.right, outRect.bottom);
    }

    /**
     * marginLeft and marginRight are applied as start and end margins, and the equality check
     * compares them against getMarginStart and getMarginEnd.
     */
    public static void setMarginsRelative(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (view == null) {
            return;
        }
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params.topMargin == marginTop && params.bottomMargin == marginBottom && params.getMarginStart() == marginLeft && params.getMarginEnd() == marginRight) {
            return;
        }
        params.setMarginStart(marginLeft);
        params.topMargin = marginTop;
        params.setMarginEnd(marginRight);
        params.bottomMargin = marginBottom;
        view.requestLayout();
    }

    public static void setMarginTop(View view, int marginTop) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.topMargin == marginTop) {
                return;
            }
            params.topMargin = marginTop;
            view.requestLayout();
        }
    }

    /**
     * Resolves the layout direction after setting the end margin so the absolute side it maps to
     * is updated before the layout request.
     */
    public static void setMarginEnd(View view, int marginEnd) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.getMarginEnd() == marginEnd) {
                return;
            }
            params.setMarginEnd(marginEnd);
            params.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    /**
     * Same pattern as setMarginEnd for the start margin: compare, set, resolve direction, request
     * layout.
     */
    public static void setMarginStart(View view, int marginStart) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.getMarginStart() == marginStart) {
                return;
            }
            params.setMarginStart(marginStart);
            params.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    /**
     * Changes the params in place and requests layout only when the bottom margin differs.
     */
    public static void setMarginBottom(View view, int marginBottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.bottomMargin == marginBottom) {
                return;
            }
            params.bottomMargin = marginBottom;
            view.requestLayout();
        }
    }

    /**
     * View.setOnClickListener makes a view clickable when given a listener but does not undo that
     * for null, so clearing the listener also clears clickable here.
     */
    public static void setOnClickListener(View view, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            view.setClickable(false);
        }
    }

    public static void setDrawableBounds(Drawable drawable, Rect rect) {
        if (drawable == null || rect == null) {
            return;
        }
        drawable.setBounds(rect);
    }

    public static Rect getDrawableBounds(Drawable drawable) {
        Rect rect = new Rect();
        if (drawable == null) {
            return rect;
        }
        rect.set(drawable.getBounds());
        return rect;
    }

    /**
     * The 0..1 alpha is scaled to 0..255 and truncated, so 0.5 gives 127; mutate() runs before
     * setAlpha so drawables sharing the same constant state keep their alpha.
     */
    public static Drawable setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable == null) {
            return null;
        }
        int alphaInt = (int) (alpha * 255);
        // Returns the original drawable without mutating it when the alpha already matches.
        if (drawable.getAlpha() == alphaInt) {
            return drawable;
        }
        Drawable mutate = drawable.mutate();
        mutate.setAlpha(alphaInt);
        return mutate;
    }

    public static void setSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }

    /**
     * Reads a private View field by name through VReflectionUtils; the value passed back depends
     * on that helper when the field cannot be read.
     */
    public static Object getTagKeyedBundle(View view) {
        return VReflectionUtils.getDeclaredFieldValue(view, "mKeyedTags", null);
    }

    /**
     * 获取用于无障碍朗读的内容：优先contentDescription，其次TextView的文本
     */
    public static CharSequence getTalkbackContentDes(View view) {
        if (view == null) {
            return null;
        }
        CharSequence contentDescription = view.getContentDescription();
        // Concatenating with "" turns null into the text "null", which VStringUtils.isEmpty counts
        // as empty, so a null description falls through to the TextView's text.
        if (!VStringUtils.isEmpty("" + contentDescription)) {
            return contentDescription;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!VStringUtils.isEmpty("" + text)) {
                contentDescription = text;
            }
        }
        return contentDescription;
    }

    public static float getAlpha(View view) {
        if (view == null) {
            return 0f;
        }
        return view.getAlpha();
    }

    /**
     * The early return compares the raw value before clamping; out-of-range input is then clamped
     * into 0..1, so 1.5 on a view already at 1.0 sets 1.0 again.
     */
    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        if (view.getAlpha() == alpha) {
            return;
        }
        view.setAlpha(Math.max(0.0f, Math.min(1.0f, alpha)));
    }

    public static void setTranslationX(View view, float x) {
        if (view == null) {
            return;
        }
        if (view.getTranslationX() == x) {
            return;
        }
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        if (view == null) {
            return;
        }
        if (view.getTranslationY() == y) {
            return;
        }
        view.setTranslationY(y);
    }

    /**
     * Widens the int to float and uses the float overload, which skips an unchanged translation.
     */
    public static void setTranslationY(View view, int y) {
        setTranslationY(view, y * 1.0f);
    }

    /**
     * A null view reports GONE so callers can treat it as not shown.
     */
    public static int getVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        return view.getVisibility();
    }

    public static boolean isVisibility(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the view itself is VISIBLE and attached; ancestors are not checked.
     */
    public static boolean isVisibilityAttach(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE && view.isAttachedToWindow();
    }

    /**
     * Starts with the view's own VISIBLE and attached state, then walks up the ancestors while
     * each one is VISIBLE.
     */
    public static boolean isVisibilityReal(View view) {
        if (view == null) {
            return false;
        }
        boolean parentView = view.getVisibility() == View.VISIBLE && view.isAttachedToWindow();
        ViewParent parent = view.getParent();
        while (parent instanceof View && parentView) {
            parentView = isVisibility((View) parent);
            parent = parent.getParent();
            // The walk stops once the next parent is the root's content view, so that content view
            // and its ancestors are not checked; if the root has no such view, the walk goes on
            // until the parent is no longer a View.
            if (parent == view.getRootView().findViewById(android.R.id.content)) {
                break;
            }
            if (!parentView) {
                break;
            }
        }
        return parentView;
    }

    /**
     * Release half of the press animation: it cancels whichever animator is running and animates
     * scale and alpha back to 1, starting from the press animator's current values when it is
     * mid-flight.
     */
    public static void handleUp(View view) {
        // The tag defaults to true, so the check normally requires an enabled, clickable view;
        // storing false in the tag bypasses that requirement.
        final boolean check = !VStringUtils.safeUnboxBoolean(getTag(view, R.id.torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14), true) || VViewUtils.isViewEnableClick(view);
        long duration = 0;
        // When the check fails the duration stays 0, so the view snaps straight back to its
        // resting state.
        if (check) {
            //可点击状态下才使用回弹动画时长，否则时长为0
            duration = VStringUtils.safeUnboxInteger(getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14), (int) DURATION_UP_CLICK_ANIM);
        }
        Object DOWN_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object UP_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object ANIM_TYPE = getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object ANIM_SCALE_VALUE = getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object ANIM_ALPHA_VALUE = getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
        ValueAnimator downAnim = DOWN_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) DOWN_ANIMATOR : null;
        ValueAnimator upAnim = UP_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) UP_ANIMATOR : null;
        // Missing or wrongly typed tags fall back to alpha-only animation, a 0.9 scale and a 0.3
        // alpha.
        int finalAnimType = ANIM_TYPE instanceof Integer ? (int) ANIM_TYPE : ANIM_ALPHA;
        float scaleValue = (float) (ANIM_SCALE_VALUE instanceof Float ? (float) ANIM_SCALE_VALUE : 0.9f);
        float alphaValue = (float) (ANIM_ALPHA_VALUE instanceof Float ? (float) ANIM_ALPHA_VALUE : 0.3f);
        float scaleX = scaleValue, scaleY = scaleValue, alpha = alphaValue;
        if (downAnim != null) {
            // Reading the running press values before cancelling lets the release start where the
            // press stopped, so a quick tap does not jump to the fully pressed values first.
            if (downAnim.isRunning()) {
                scaleX = (float) downAnim.getAnimatedValue("scaleX");
                scaleY = (float) downAnim.getAnimatedValue("scaleY");
                alpha = (float) downAnim.getAnimatedValue("alpha");
                downAnim.cancel();
            }
            // Listeners are stripped even when the animator is idle, so update callbacks from an
            // earlier press cannot keep writing to the view.
            downAnim.removeAllUpdateListeners();
            downAnim.removeAllListeners();
        }
        if (upAnim != null) {
            if (upAnim.isRunning()) {
                upAnim.cancel();
            }
            upAnim.removeAllUpdateListeners();
            upAnim.removeAllListeners();
        }
        // The animator is created once per view and kept in a tag, so later releases reuse it; the
        // interpolator is set only here.
        if (upAnim == null) {
            upAnim = new ValueAnimator();
            upAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, upAnim);
        }
        upAnim.setDuration(duration);
        upAnim.removeAllUpdateListeners();
        final View finalView = view;
        upAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // animType is a bit mask: ANIM_SCALE is 1 and ANIM_ALPHA is 2, so 3 runs both. The
                // pivot is reset to the center every frame from width >> 1, so a width of 101
                // gives a pivot of 50.
                if ((finalAnimType & ANIM_SCALE) != 0) {
                    finalView.setPivotX(finalView.getWidth() >> 1);
                    finalView.setPivotY(finalView.getHeight() >> 1);
                    finalView.setScaleX((float) animation.getAnimatedValue("scaleX"));
                    finalView.setScaleY((float) animation.getAnimatedValue("scaleY"));
                }
                // Alpha goes through setTransitionAlpha, so when that call is available the view's
                // own alpha property is left alone.
                if ((finalAnimType & ANIM_ALPHA) != 0) {
                    setTransitionAlpha(finalView, (float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // All three properties are always animated; the update listener applies only those
        // selected by animType, and the names from View.SCALE_X, View.SCALE_Y and View.ALPHA are
        // the keys read back in getAnimatedValue.
        upAnim.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, 1f), PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 1f));
        upAnim.start();
    }

    /**
     * Press half of the animation; it does nothing for a disabled or non-clickable view unless the
     * check tag is false, which also means handleUp later runs with a zero duration.
     */
    public static void handleDown(View view) {
        if (VStringUtils.safeUnboxBoolean(getTag(view, R.id.torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14), true) && !VViewUtils.isViewEnableClick(view)) {
            return;
        }
        Object DOWN_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object UP_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object ANIM_TYPE = getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object ANIM_SCALE_VALUE = getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object ANIM_ALPHA_VALUE = getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
        ValueAnimator downAnim = DOWN_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) DOWN_ANIMATOR : null;
        ValueAnimator upAnim = UP_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) UP_ANIMATOR : null;
        int finalAnimType = ANIM_TYPE instanceof Integer ? (int) ANIM_TYPE : ANIM_ALPHA;
        float scaleValue = (float) (ANIM_SCALE_VALUE instanceof Float ? (float) ANIM_SCALE_VALUE : 0.9f);
        float alphaValue = (float) (ANIM_ALPHA_VALUE instanceof Float ? (float) ANIM_ALPHA_VALUE : 0.3f);
        // Starts from the resting values of 1 unless a running release animation supplies its
        // current values below.
        float scaleX = 1f, scaleY = 1f, alpha = 1f;
        if (downAnim != null) {
            if (downAnim.isRunning()) {
                downAnim.cancel();
            }
            downAnim.removeAllUpdateListeners();
            downAnim.removeAllListeners();
        }
        // Picking up the release's current values lets a quick second tap press down from
        // mid-rebound instead of jumping back to rest.
        if (upAnim != null) {
            if (upAnim.isRunning()) {
                scaleX = (float) upAnim.getAnimatedValue("scaleX");
                scaleY = (float) upAnim.getAnimatedValue("scaleY");
                alpha = (float) upAnim.getAnimatedValue("alpha");
                upAnim.cancel();
            }
            upAnim.removeAllUpdateListeners();
            upAnim.removeAllListeners();
        }

        // Created once per view and stored in a tag; handleUp and cancelAllAnim find it through
        // the same tag key.
        if (downAnim == null) {
            downAnim = new ValueAnimator();
            downAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, downAnim);
        }
        downAnim.setDuration(DURATION_DOWN_CLICK_ANIM);
        final View finalView = view;
        downAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalAnimType & ANIM_SCALE) != 0) {
                    finalView.setPivotX(finalView.getWidth() >> 1);
                    finalView.setPivotY(finalView.getHeight() >> 1);
                    finalView.setScaleX((float) animation.getAnimatedValue("scaleX"));
                    finalView.setScaleY((float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalAnimType & ANIM_ALPHA) != 0) {
                    setTransitionAlpha(finalView, (float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // Animates toward the configured pressed values, for example from 1.0 to 0.9 scale and
        // from 1.0 to 0.3 alpha with the defaults.
        downAnim.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, scaleValue), PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, scaleValue), PropertyValuesHolder.ofFloat(View.ALPHA, alpha, alphaValue));
        downAnim.start();
    }

    public static boolean isViewEnable(View view) {
        if (view != null && view.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Both conditions must hold; a null view is treated as not enabled.
     */
    public static boolean isViewEnableClick(View view) {
        if (isViewEnable(view) && view.isClickable()) {
            return true;
        }
        return false;
    }

    /**
     * Stored as a Float tag, which handleDown and handleUp accept; a tag of another type is
     * ignored in favor of 0.3.
     */
    public static void setClickAnimAlpha(View view, float alpha) {
        VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14, alpha);
    }

    /**
     * Stored as a Float tag; a tag of another type is ignored in favor of 0.9.
     */
    public static void setClickAnimScale(View view, float scale) {
        VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14, scale);
    }

    /**
     * Defaults to alpha-only animation with the non-consuming listener.
     */
    public static void setClickAnimByTouchListenerNoConsume(View view) {
        setClickAnimByTouchListenerNoConsume(view, ANIM_ALPHA);
    }

    public static void setClickAnimByTouchListenerNoConsume(View view, int animType) {
        setClickAnimByTouchListener(view, animType, false);
    }

    /**
     * Defaults to alpha-only animation with the consuming listener.
     */
    public static void setClickAnimByTouchListener(View view) {
        setClickAnimByTouchListener(view, ANIM_ALPHA, true);
    }

    public static void setClickAnimByTouchListener(View view, int animType) {
        setClickAnimByTouchListener(view, animType, true);
    }

    public static void setClickAnimByTouchListener(View view, int animType, boolean isConsumedTouch) {
        setClickAnimByTouchListener(view, animType, isConsumedTouch, null);
    }

    /**
     * When no listener is given, the view's current touch listener is fetched by reflection and
     * kept in a tag so the shared animation listener can forward every event to it.
     */
    public static void setClickAnimByTouchListener(View view, int animType, boolean isConsumedTouch, View.OnTouchListener onTouchListener) {
        if (onTouchListener == null) {
            onTouchListener = getViewTouchListener(view);
        }
        // The animation type is stored even when the listener is not replaced, so calling again on
        // an already wired view only changes the type.
        VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14, animType);
        // Skipping views that already carry one of the shared listeners stops a listener from
        // forwarding to itself; it also means the consume mode of an already wired view is not
        // changed.
        if (view != null && onTouchListener != mTouchListenerWithClickAnim && onTouchListener != mTouchListenerWithClickAnimNoConsume) {
            VViewUtils.setTag(view, R.id.torviria_vcore_viewtouchlistener_customtouchlistener_rom14, onTouchListener);
            view.setOnTouchListener(!isConsumedTouch ? mTouchListenerWithClickAnimNoConsume : mTouchListenerWithClickAnim);
        }
    }

    /**
     * Stateless apart from its consume flag; all per-view data comes from tags, so one instance
     * can serve many views at once.
     */
    public static final class ViewOnTouchAnimationListener implements View.OnTouchListener {

        private boolean isConsumedTouch;

        private ViewOnTouchAnimationListener(boolean isConsumedTouch) {
            this.isConsumedTouch = isConsumedTouch;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    VViewUtils.handleDown(view);
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, a click is performed only in consuming mode and only when the
                    // release point lies within the view's own width and height; the release
                    // animation runs either way.
                    if (VViewUtils.isTouchInTarget(view, event) && isConsumedTouch) {
                        view.performClick();
                    }
                    VViewUtils.handleUp(view);
                    break;
                // A cancelled gesture runs the release animation without clicking.
                case MotionEvent.ACTION_CANCEL:
                    VViewUtils.handleUp(view);
                    break;
            }
            // A chained listener's return value replaces this listener's default, so it decides
            // whether the event counts as consumed.
            Object customTouchListener = VViewUtils.getTag(view, R.id.torviria_vcore_viewtouchlistener_customtouchlistener_rom14);
            if (customTouchListener instanceof View.OnTouchListener) {
                return ((View.OnTouchListener) customTouchListener).onTouch(view, event);
            }
            return isConsumedTouch;
        }
    }

    /**
     * Clamps alpha into 0..1 and writes transition alpha while that call is available; once it
     * throws NoSuchMethodError the ordinary alpha is written from then on.
     */
    @SuppressLint("NewApi")
    public static void setTransitionAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        alpha = Math.max(0.0f, Math.min(1.0f, alpha));
        if (sTryHiddenTransitionAlpha) {
            try {
                // An unchanged value returns early, and a successful set also returns, so the
                // fallback runs only after the flag has been cleared.
                if (view.getTransitionAlpha() == alpha) {
                    return;
                }
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                sTryHiddenTransitionAlpha = false;
            }
        }
        setViewAlpha(view, alpha);
    }

    /**
     * Returns 0 for a null view, and 1 below API 29 or once the flag is cleared; only on API 29
     * and later is the real value read.
     */
    public static float getTransitionAlpha(View view) {
        if (view == null) {
            return 0f;
        }
        if (sTryHiddenTransitionAlpha) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return view.getTransitionAlpha();
                }
            } catch (NoSuchMethodError e) {
                sTryHiddenTransitionAlpha = false;
            }
        }
        return 1f;
    }

    /**
     * Changes the flag on the shared consuming listener, so it affects every view wired through
     * setClickAnimByTouchListener in consuming mode, not just one.
     */
    public void setTouchListenerConsumed(boolean consumed) {
        mTouchListenerWithClickAnim.isConsumedTouch = consumed;
    }

    /**
     * 角标出现时的渐显动画
     */
    public static void attachBadgeAnimation(View view, Drawable badgeDrawable, AnimatorListenerAdapter listenerAdapter) {
        if (badgeDrawable == null || view == null) {
            return;
        }
        Object DETACH_ANIMATOR = getTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        Object ATTACH_ANIMATOR = getTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator detachAnim = DETACH_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) DETACH_ANIMATOR : null;
        ValueAnimator attachAnim = ATTACH_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) ATTACH_ANIMATOR : null;
        if (attachAnim == null) {
            attachAnim = new ValueAnimator();
            attachAnim.setDuration(200);
            attachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14, attachAnim);
        }
        // Clearing old listeners before adding new ones means only this call's adapter is
        // notified; an earlier caller's callbacks are dropped.
        attachAnim.removeAllUpdateListeners();
        attachAnim.removeAllListeners();
        attachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converts 0..1 to 0..255 with rounding and caps at 255; for example 0.5 gives
                // (int)(127.5 + 0.5) = 128.
                int alpha = Math.min((int) (((Float) animation.getAnimatedValue("alpha")).floatValue() * 255.0f + 0.5), 255);
                badgeDrawable.setAlpha(alpha);
            }
        });
        // Only the start and end events are forwarded to the caller's adapter; cancel and repeat
        // are not.
        attachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationStart(animation);
                }
            }
        });
        float startAlpha;
        if (detachAnim != null && detachAnim.isRunning()) {
            startAlpha = (Float) detachAnim.getAnimatedValue("alpha");
            detachAnim.cancel();
        } else {
            startAlpha = 0f;
        }
        // The animator has no target, so View.ALPHA only names the animated value; the view's own
        // alpha is untouched and only the drawable changes through the update listener.
        attachAnim.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, 1f));
        attachAnim.start();
    }

    /**
     * 角标消失时的渐隐动画
     */
    public static void detachBadgeAnimation(View view, Drawable badgeDrawable, AnimatorListenerAdapter listenerAdapter) {
        if (badgeDrawable == null || view == null) {
            return;
        }
        Object DETACH_ANIMATOR = getTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        Object ATTACH_ANIMATOR = getTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator detachAnim = DETACH_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) DETACH_ANIMATOR : null;
        ValueAnimator attachAnim = ATTACH_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) ATTACH_ANIMATOR : null;
        if (detachAnim == null) {
            detachAnim = new ValueAnimator();
            detachAnim.setDuration(200);
            detachAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            VViewUtils.setTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14, detachAnim);
        }
        detachAnim.removeAllUpdateListeners();
        detachAnim.removeAllListeners();
        detachAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Same rounding as the fade-in, clamped at 0 instead of 255; 0.2 gives (int)(51 +
                // 0.5) = 51.
                int alpha = Math.max((int) (((Float) animation.getAnimatedValue("alpha")).floatValue() * 255.0f + 0.5), 0);
                badgeDrawable.setAlpha(alpha);
            }
        });
        detachAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationStart(animation);
                }
            }
        });
        float startAlpha;
        if (attachAnim != null && attachAnim.isRunning()) {
            startAlpha = (Float) attachAnim.getAnimatedValue("alpha");
            attachAnim.cancel();
        } else {
            startAlpha = 1f;
        }
        // Ends at 0; the drawable stays attached, and the caller's end callback is the place to
        // remove it.
        detachAnim.setValues(PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, 0f));
        detachAnim.start();
    }

    /**
     * Starts an animated vector drawable once, or keeps it looping; the loop handle lives in a
     * view tag, and stopAnimatedVectorDrawable ends the loop by clearing that tag.
     */
    public static void startAnimatedVectorDrawable(View view, Drawable drawable, boolean hasCallback) {
        if (!isAnimatedvectorDrawable(drawable)) {
            return;
        }
        if (view == null) {
            return;
        }
        Animatable animatAbleDrawable = (Animatable) drawable;
        // Without a callback the drawable plays once, and clearing the tag ends any loop set up by
        // an earlier call.
        if (!hasCallback) {
            animatAbleDrawable.start();
            VViewUtils.setTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, null);
            return;
        }
        // Platform drawables loop through an Animatable2 callback that restarts the drawable each
        // time it ends; a callback already in the tag means the loop exists, so the drawable is
        // only restarted.
        if (animatAbleDrawable instanceof AnimatedVectorDrawable) {
            Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
            if (animatedListener instanceof Animatable2.AnimationCallback) {
                animatAbleDrawable.start();
                return;
            }
            Animatable2.AnimationCallback onAnimationEnd = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // The callback checks the tag on every end, so clearing the tag is enough to
                    // stop the next restart.
                    Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
                    if (animatedListener == null) {
                        //说明已经被移除了就不继续
                        return;
                    }
                    animatAbleDrawable.start();
                }
            };
            ((AnimatedVectorDrawable) animatAbleDrawable).registerAnimationCallback(onAnimationEnd);
            VViewUtils.setTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, onAnimationEnd);
            animatAbleDrawable.start();
        } else {
            // An existing AnimatorSet in the tag means the compat loop is already set up, so that
            // set is restarted.
            Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
            if (animatedListener instanceof AnimatorSet) {
                ((AnimatorSet) animatedListener).start();
                return;
            }
            // The compat drawable's inner animators are read by reflection; if either field cannot
            // be read, the drawable plays once without looping.
            Object animatedVectorState = VReflectionUtils.getDeclaredFieldValue(animatAbleDrawable, "mAnimatedVectorState");
            if (animatedVectorState == null) {
                animatAbleDrawable.start();
                return;
            }
            Object animatorObj = VReflectionUtils.getDeclaredFieldValue(animatedVectorState, "mAnimators");
            if (!(animatorObj instanceof List)) {
                animatAbleDrawable.start();
                return;
            }
            // The set starts the drawable when it begins and restarts itself when it ends, for as
            // long as the tag is still set.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether((ArrayList<Animator>) animatorObj);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatAbleDrawable.start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
                    if (animatedListener == null) {
                        //说明已经被移除了就不继续
                        return;
                    }
                    animatorSet.start();
                }
            });
            VViewUtils.setTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, animatorSet);
            animatorSet.start();
        }
    }

    /**
     * Clears the loop tag first so pending end callbacks stop restarting; a platform drawable is
     * then unregistered and stopped, while the compat loop's AnimatorSet is paused.
     */
    public static void stopAnimatedVectorDrawable(View view, Drawable drawable) {
        if (!isAnimatedvectorDrawable(drawable)) {
            return;
        }
        if (view == null) {
            return;
        }
        Animatable animatAbleDrawable = (Animatable) drawable;
        Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
        // With no loop registered, this is a plain stop on the drawable.
        if (animatedListener == null) {
            animatAbleDrawable.stop();
            return;
        }
        VViewUtils.setTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14, null);
        if (animatAbleDrawable instanceof AnimatedVectorDrawable) {
            if (!(animatedListener instanceof Animatable2.AnimationCallback)) {
                animatAbleDrawable.stop();
                return;
            }
            ((AnimatedVectorDrawable) animatAbleDrawable).unregisterAnimationCallback((Animatable2.AnimationCallback) animatedListener);
            animatAbleDrawable.stop();
        } else {
            if (!(animatedListener instanceof AnimatorSet)) {
                animatAbleDrawable.stop();
                return;
            }
            ((AnimatorSet) animatedListener).pause();
        }
    }

    /**
     * With checkListener true the answer is whether a loop is registered in the tag, not whether a
     * frame is currently animating.
     */
    public static boolean isAnimatedVectorDrawableRunning(View view, Drawable drawable, boolean checkListener) {
        if (!isAnimatedvectorDrawable(drawable)) {
            return false;
        }
        if (view == null) {
            return false;
        }
        Animatable animatAbleDrawable = (Animatable) drawable;
        Object animatedListener = VViewUtils.getTag(view, R.id.torviria_vcore_animatedvectordrawable_listener_rom14);
        if (!checkListener) {
            return animatAbleDrawable.isRunning();
        }
        return animatedListener != null;
    }

    /**
     * The compat instanceof check runs only after checkDrwawableCompat confirms the compat class
     * can be loaded, so apps without that library still get an answer.
     */
    public static boolean isAnimatedvectorDrawable(Drawable drawable) {
        if (drawable instanceof AnimatedVectorDrawable) {
            return true;
        }
        if (!checkDrwawableCompat()) {
            return false;
        }
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            return true;
        }
        return false;
    }

    /**
     * Same guard as isAnimatedvectorDrawable: platform VectorDrawable first, then the compat type
     * only if the compat class is present.
     */
    public static boolean isVectorDrawable(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            return true;
        }
        if (!checkDrwawableCompat()) {
            return false;
        }
        if (drawable instanceof VectorDrawableCompat) {
            return true;
        }
        return false;
    }

    /**
     * Probes once for AnimatedVectorDrawableCompat and caches the result; both the animated and
     * the plain vector checks rely on this one probe.
     */
    private static boolean checkDrwawableCompat() {
        if (VViewUtils.isAppDepenceDrawableCompat == -1) {
            VViewUtils.isAppDepenceDrawableCompat = VReflectionUtils.classForName("androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat") == null ? 0 : 1;
        }
        return VViewUtils.isAppDepenceDrawableCompat != 0;
    }

    /**
     * Widens the area of the parent that passes touches to the view; the work is posted to the
     * parent so it runs after layout, when the hit rect is current.
     */
    public static void expandViewTouchDelegate(final View view, final int topPlus, final int bottomPlus, final int leftPlus, final int rightPlus) {
        ((View) view.getParent()).post(new Runnable() {
            public void run() {
                Rect bounds = new Rect();
                // The view is forced to enabled before the delegate is set up.
                view.setEnabled(true);
                // getHitRect gives the view's bounds in the parent's coordinates; with plus values
                // of 10, a hit rect of (100, 100, 150, 150) grows to (90, 90, 160, 160).
                view.getHitRect(bounds);
                bounds.top -= topPlus;
                bounds.bottom += bottomPlus;
                bounds.left -= leftPlus;
                bounds.right += rightPlus;
                // A parent holds a single TouchDelegate, so this replaces any delegate the parent
                // had, including one set for another child.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Replaces the parent's delegate with one that has empty bounds, so no touches are redirected;
     * like the expand call it needs a View parent when called.
     */
    public static void restoreViewTouchDelegate(final View view) {
        ((View) view.getParent()).post(new Runnable() {
            public void run() {
                Rect bounds = new Rect();
                bounds.setEmpty();
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * {@link View#performClick()}
     */
    public static void performClick(View view) {
        if (view == null) {
            return;
        }
        view.performClick();
    }

    /**
     * {@link View.OnTouchListener}
     */
    public static void setonTouchListener(View view, View.OnTouchListener onTouchListener) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * {@link Checkable}
     */
    public static void setChecked(View view, boolean checked) {
        if (!(view instanceof Checkable)) {
            return;
        }
        Checkable checkable = (Checkable) view;
        if (checkable.isChecked() == checked) {
            return;
        }
        checkable.setChecked(checked);
    }

    /**
     * Multiplies only the alpha channel; with ratio 0.3, an alpha of 255 becomes (int) 76.5 = 76.
     */
    public static int colorPlusAlpha(int color, float ratio) {
        return Color.argb((int) (ratio * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Scales each RGB channel toward black and keeps alpha; with ratio 0.3, (200, 100, 50) becomes
     * (60, 30, 15).
     */
    public static int colorPlusDark(int color, float ratio) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * ratio), (int) (Color.green(color) * ratio),
                (int) (ratio * Color.blue(color)));
    }

    /**
     * 按比例与白色混合
     */
    public static int colorPlusWhite(int color, float ratio) {
        // Each channel becomes 255 * ratio + channel * (1 - ratio); for red 100 and ratio 0.3 that
        // is 76.5 + 70 = 146.5, rounded to 147, and alpha is kept.
        float red = Color.red(color);
        float remain = 1.0f - ratio;
        float resultRed = Color.red(Color.WHITE) * ratio + red * remain;
        float green = Color.green(color) * remain;
        float resultGreen = Color.green(Color.WHITE) * ratio + green;
        float blue = Color.blue(color) * remain;
        float resultBlue = Color.blue(Color.WHITE) * ratio + blue;
        return Color.argb(Color.alpha(color), Math.round(resultRed), Math.round(resultGreen), Math.round(resultBlue));
    }

    /**
     * Replaces alpha outright instead of scaling it; 0.5 gives (int) 127.5 = 127.
     */
    public static int colorReplaceAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * <p>Create a StateListDrawable and set drawable into it's state.</p>
     * @param pressedSelectedDrawable use it when view's state is pressed, selected or activated
     * @param disabledDrawable use it when view is not enabled
     * @param normalDrawable use it when view is focused or has no other matching state
     */
    public static StateListDrawable generateStateListDrawable(
            Drawable pressedSelectedDrawable,
            Drawable disabledDrawable,
            Drawable normalDrawable) {
        // Pressed and selected share the first drawable, and normal fills both the focused and the
        // fallback slots.
        return generateStateListDrawable(pressedSelectedDrawable,
                pressedSelectedDrawable,
                normalDrawable,
                disabledDrawable,
                normalDrawable);
    }

    /**
     * <p>Create a StateListDrawable and set drawable into it's state.</p>
     * @param pressedDrawable use it when view's state is pressed
     * @param selectedDrawable use it when view's state is selected or activated
     * @param focusedDrawable use it when view's state is focused
     * @param disabledDrawable use it when view is not enabled
     * @param fallbackDrawable use it when view have not any states
     */
    public static StateListDrawable generateStateListDrawable(
            Drawable pressedDrawable,
            Drawable selectedDrawable,
            Drawable focusedDrawable,
            Drawable disabledDrawable,
            Drawable fallbackDrawable) {
        // A StateListDrawable uses the first state set that matches, so the order here gives
        // pressed priority over selected or activated, then focused, then disabled; a disabled
        // view that is pressed shows the pressed drawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (selectedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_activated}, selectedDrawable);
        }
        if (focusedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        }
        if (disabledDrawable != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        }
        // The empty state set matches any state, so it must be added last to act only as the
        // fallback.
        stateListDrawable.addState(new int[0], fallbackDrawable);
        return stateListDrawable;
    }

    /**
     * <p>Create a StateListDrawable and set color into it's state.</p>
     * @param pressedSelectedColor use it when view's state is pressed, selected or activated
     * @param disabledColor use it when view is not enabled
     * @param normalColor use it when view is focused or has no other matching state
     */
    public static StateListDrawable generateStateListDrawable(
            int pressedSelectedColor,
            int disabledColor,
            int normalColor) {
        // Wraps each color in a ColorDrawable and uses the three-drawable overload.
        return generateStateListDrawable(new ColorDrawable(pressedSelectedColor),
                new ColorDrawable(disabledColor),
                new ColorDrawable(normalColor));
    }

    /**
     * <p>Create a ColorStateList, disabled color is derived with {@link #DISABLE_PLUS_TYPE_ALPHA}.</p>
     */
    public static ColorStateList generateStateListColorsByColor(int enableColor) {
        // The disabled color is the enable color at 30% of its alpha.
        return generateStateListColorsByColor(enableColor, DISABLE_PLUS_TYPE_ALPHA);
    }

    /**
     * <p>Create a StateListDrawable and set color value into it's state.</p>
     * <p>Turn gray when not enable</p>
     * @param colorPlusType {@link #DISABLE_PLUS_TYPE_DARK}, {@link #DISABLE_PLUS_TYPE_ALPHA}, {@link #DISABLE_PLUS_TYPE_WHITE}
     * @return {@link ColorStateList}
     */
    public static ColorStateList generateStateListColorsByColor(int enableColor, @DisablePlusType int colorPlusType) {
        int resultColor;
        // An unknown type leaves the color as it is, so every state then shows enableColor.
        if (colorPlusType == DISABLE_PLUS_TYPE_ALPHA) {
            resultColor = colorPlusAlpha(enableColor, 0.3f);
        } else if (colorPlusType == DISABLE_PLUS_TYPE_WHITE) {
            resultColor = colorPlusWhite(enableColor, 0.3f);
        } else if (colorPlusType == DISABLE_PLUS_TYPE_DARK) {
            resultColor = colorPlusDark(enableColor, 0.3f);
        } else {
            resultColor = enableColor;
        }
        // The derived color fills both the disabled slot and the pressed-and-selected slot, so
        // pressed, selected and activated views show it too; only focused and the default keep
        // enableColor.
        return generateStateListColors(resultColor, resultColor, enableColor);
    }

    /**
     * Returns null for an id that isAvailableResId rejects; otherwise it behaves like
     * generateStateListColorsByColor with the alpha variant.
     */
    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorPlusId) {
        if (!VResUtils.isAvailableResId(colorPlusId)) {
            return null;
        }
        return generateStateListColorsByColor(VResUtils.getColor(context, colorPlusId), DISABLE_PLUS_TYPE_ALPHA);
    }

    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorPlusId, int colorPlusType) {
        if (!VResUtils.isAvailableResId(colorPlusId)) {
            return null;
        }
        return generateStateListColorsByColor(VResUtils.getColor(context, colorPlusId), colorPlusType);
    }

    /**
     * 多个参数默认{@link ColorStateList#getDefaultColor()}
     *
     * @param pressedSelectedColor used when pressed, selected or activated
     * @param disabledColor used when not enabled
     * @param normalColor used when focused and as the default color
     */
    public static ColorStateList generateStateListColors(
            int pressedSelectedColor,
            int disabledColor,
            int normalColor) {
        // Maps the three colors onto the five-color overload: normal is used for both focused and
        // fallback, and pressedSelected for both pressed and selected.
        return generateStateListColors(normalColor,
                disabledColor,
                pressedSelectedColor,
                pressedSelectedColor,
                normalColor);
    }


    /**
     * <p>Create a ColorStateList and set color value into it's state.</p>
     * 值为0的状态不添加，最后一项为默认颜色
     * @param focusedColor use it when view's state are enabled and focused
     * @param disabledColor use it when view is not enabled
     * @param pressedColor use it when view's state are enabled and pressed
     * @param selectedColor use it when view's state are enabled and selected or activated
     * @param fallbackColor use it when view have not any states
     */
    public static ColorStateList generateStateListColors(
            int focusedColor,
            int disabledColor,
            int pressedColor,
            int selectedColor,
            int fallbackColor) {
        // A state whose color is 0 is left out entirely, so fully transparent black cannot be
        // given to one state; such a state falls through to the entries after it or to the
        // fallback.
        ArrayList<int[]> statesList = new ArrayList<>();
        ArrayList<Integer> colorsList = new ArrayList<>();
        // ColorStateList also uses the first match, and focused is added first, so an enabled view
        // that is focused and pressed shows the focused color.
        if (focusedColor != 0) {
            statesList.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused});
            colorsList.add(focusedColor);
        }
        // Requiring state_enabled in the later entries keeps disabled views from matching pressed,
        // focused or selected colors.
        if (disabledColor != 0) {
            statesList.add(new int[]{-android.R.attr.state_enabled});
            colorsList.add(disabledColor);
        }
        if (pressedColor != 0) {
            statesList.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed});
            colorsList.add(pressedColor);
        }
        // Selected and activated each get their own entry with the same color, which is why the
        // colors list grows by two here.
        if (selectedColor != 0) {
            statesList.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected});
            statesList.add(new int[]{android.R.attr.state_enabled, android.R.attr.state_activated});
            colorsList.add(selectedColor);
            colorsList.add(selectedColor);
        }
        // The empty state set matches everything and gives the list its default color.
        statesList.add(new int[0]);
        colorsList.add(fallbackColor);
        int[][] states = new int[statesList.size()][];
        for (int index = 0; index < statesList.size(); index++) {
            states[index] = statesList.get(index);
        }
        int[] colors = new int[colorsList.size()];
        for (int index = 0; index < colorsList.size(); index++) {
            colors[index] = colorsList.get(index);
        }
        return new ColorStateList(states, colors);
    }

    /**
     * {@link TextView#setTextSize(int, float)}
     *
     * @return true，表示大小值有变化
     */
    public static <T extends TextView> boolean setTextSizeR(T textView, int unit, float size) {
        if (textView == null) {
            return false;
        }
        if (size < -1) {
            return false;
        }
        // Converts the request to pixels with the current display metrics and compares it exactly
        // with getTextSize; for example 14 sp at a scale of 2 is 28 px, which equals a current 28
        // px, so nothing happens.
        float px = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        if (textView.getTextSize() == px) {
            return false;
        }
        textView.setTextSize(unit, size);
        return true;
    }

    /**
     * {@link android.widget.TextView#setTextSize(int, float)}
     */
    public static <T extends TextView> void setTextSize(T textView, int unit, float size) {
        setTextSizeR(textView, unit, size);
    }

    /**
     * Uses the unit and value stored in the dimension resource rather than a pixel size, so the
     * resource's own unit is kept when the text size is applied.
     */
    public static <T extends TextView> void setTextSize(T textView, int dimenResId) {
        if (textView == null || !VResUtils.isAvailableResId(dimenResId)) {
            return;
        }
        final TypedValue value = VResUtils.getDimensionTypeValue(textView.getContext(), dimenResId);
        textView.setTextSize(VResUtils.getTypedValueComplexUnit(value), VResUtils.getTypedValueNoMetricsValue(value));
    }

    /**
     * An id rejected by isAvailableResId clears the text instead of calling setText with that id.
     */
    public static <T extends TextView> void setText(T textView, int text) {
        if (textView == null) {
            return;
        }
        if (!VResUtils.isAvailableResId(text)) {
            //避免出现NotFoundException
            textView.setText(null);
            return;
        }
        textView.setText(text);
    }

    public static <T extends TextView> void setText(T textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    public static <T extends TextView> void setText(T textView, CharSequence charSequence) {
        if (textView == null) {
            return;
        }
        textView.setText(charSequence);
    }

    public static <T extends TextView> CharSequence getText(T textView) {
        if (textView == null) {
            return null;
        }
        return textView.getText();
    }

    /**
     * Finds the first state set of two or more entries that begins with state_enabled and whose
     * second entry equals enableStateColor, which is a state attribute such as state_pressed, and
     * writes the list's default color into that slot.
     */
    public static void setStateColorConsistentWithDefaultColor(ColorStateList colorStateList, int enableStateColor) {
        int colorIndex = -1;
        int[][] states = colorStateList.getStates();
        for (int index = 0; index < states.length; index++) {
            int[] state = states[index];
            // State sets with fewer than two entries, including the empty catch-all, are skipped.
            if (state == null || state.length <= 1) {
                continue;
            }
            if (state[0] == android.R.attr.state_enabled) {
                if (state[1] == enableStateColor) {
                    colorIndex = index;
                    break;
                }
            }
        }
        if (colorIndex == -1) {
            return;
        }
        colorStateList.getColors()[colorIndex] = colorStateList.getDefaultColor();
    }

    /**
     * Negative radii are clamped to 0 in the caller's array, and clipping is turned on only if at
     * least one radius is above 0.
     */
    public static void setViewCornerRadii(View view, float... radii) {
        if (view == null || radii == null) {
            return;
        }
        boolean clipToOutline = false;
        for (int index = 0; index < radii.length; index++) {
            radii[index] = Math.max(radii[index], 0);
            if (!clipToOutline) {
                clipToOutline = radii[index] > 0 ? true : false;
            }
        }
        // The same radii are also applied to the background when it is, or wraps, a round-capable
        // drawable.
        setCornerRadii(view.getBackground(), radii);
        view.setOutlineProvider(new ViewOutlineProvider() {

            private Path mPath = new Path();

            @Override
            public void getOutline(View view, Outline outline) {
                // One radius gives a uniform rounded rect sized to the view each time the outline
                // is requested.
                if (radii.length == 1) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radii[0]);
                } else if ((radii.length == 4 || radii.length == 8) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    float[] outlineRadii;
                    // Four values are per-corner radii and are doubled into the x/y pairs that
                    // Path.addRoundRect expects, starting at the top-left and going clockwise.
                    if (radii.length == 4) {
                        outlineRadii = new float[]{
                                radii[0], radii[0],
                                radii[1], radii[1],
                                radii[2], radii[2],
                                radii[3], radii[3]
                        };
                    } else {
                        outlineRadii = radii;
                    }
                    mPath.reset();
                    mPath.addRoundRect(0, 0, view.getWidth(), view.getHeight(), outlineRadii, Path.Direction.CW);
                    outline.setPath(mPath);
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                    // The plain rectangle returns before setAlpha, so only rounded outlines
                    // receive the 0.99 alpha.
                    return;
                }
                outline.setAlpha(0.99f);
            }
        });
        view.setClipToOutline(clipToOutline);
    }

    /**
     * Unwraps the drawable with getRoundDrawable and returns the unwrapped one, or null when
     * nothing round-capable was found.
     */
    public static Drawable setCornerRadii(Drawable drawable, float... radii) {
        Drawable temp = getRoundDrawable(drawable);
        if (temp instanceof GradientDrawable) {
            // For GradientDrawable: 0 values give square corners, 1 a uniform radius, 4 circular
            // per-corner radii, and 8 explicit x/y pairs; any other count leaves the corners
            // unchanged.
            if (radii.length == 0) {
                ((GradientDrawable) temp).setCornerRadius(0);
            } else if (radii.length == 1) {
                ((GradientDrawable) temp).setCornerRadius(radii[0]);
            } else if (radii.length == 4) {
                ((GradientDrawable) temp).setCornerRadii(new float[]{
                        radii[0], radii[0],
                        radii[1], radii[1],
                        radii[2], radii[2],
                        radii[3], radii[3]
                });
            } else if (radii.length == 8) {
                ((GradientDrawable) temp).setCornerRadii(new float[]{
                        radii[0], radii[1],
                        radii[2], radii[3],
                        radii[4], radii[5],
                        radii[6], radii[7]
                });
            }
        } else if (temp instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) temp).setCornerRadii(radii);
        }
        return temp;
    }

    /**
     * 设置圆角半径，目前只支持{@link GradientDrawable}和{@link VRoundedCornerDrawable}
     */
    public static void setViewRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        setViewCornerRadii(view, radius);
    }

    /**
     * Uses SRC_IN, which replaces the drawable's colors with the tint while keeping its alpha
     * shape.
     */
    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList colorStateList) {
        return tintDrawableColor(drawable, colorStateList, PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        // mutate() stops the tint from spreading to other drawables built from the same resource;
        // a null list removes the tint.
        Drawable mutateDrawable = drawable.mutate();
        mutateDrawable.setTintList(colorStateList);
        mutateDrawable.setTintMode(tintMode);
        return mutateDrawable;
    }

    /**
     * Sets the stroke before the fill on the unwrapped drawable and returns it, or null when no
     * round-capable drawable was found; no mutate() is called here.
     */
    public static Drawable setRoundDrawableColor(Drawable drawable, int fillColor, int borderWidth, int borderColor) {
        Drawable mutateDrawable = drawable;
        Drawable temp = mutateDrawable;
        temp = getRoundDrawable(mutateDrawable);
        if (temp instanceof GradientDrawable) {
            ((GradientDrawable) temp).setStroke(borderWidth, borderColor);
            ((GradientDrawable) temp).setColor(fillColor);
        } else if (temp instanceof VRoundedCornerDrawable) {
            ((VRoundedCornerDrawable) temp).setStroke(borderWidth, borderColor);
            ((VRoundedCornerDrawable) temp).setColor(fillColor);
        }
        return temp;
    }

    /**
     * <p>取出可修改圆角和颜色的{@link GradientDrawable}或{@link VRoundedCornerDrawable}，
     * 会解开{@link InsetDrawable}和多层{@link LayerDrawable}的第一层，取不到时返回null。</p>
     */
    public static Drawable getRoundDrawable(Drawable drawable) {
        Drawable temp = drawable;
        if (!(temp instanceof GradientDrawable) && !(temp instanceof VRoundedCornerDrawable)) {
            if (temp instanceof InsetDrawable) {
                temp = ((InsetDrawable) temp).getDrawable();
            } else if (temp instanceof LayerDrawable) {
                if (((LayerDrawable) temp).getNumberOfLayers() > 1) {
                    temp = ((LayerDrawable) temp).getDrawable(0);
                } else {
                    temp = null;
                }
            } else {
                temp = null;
            }
        }
        if (!(temp instanceof GradientDrawable) && !(temp instanceof VRoundedCornerDrawable)) {
            return null;
        }
        return temp;
    }

    /**
     * 查找某ID的view，最好的话安装唯一ID查询。
     */
    public static <T extends View> T findViewById(Activity activity, int id) {
        if (activity == null) {
            return null;
        }
        if (!VResUtils.isAvailableResId(id)) {
            return null;
        }
        return activity.findViewById(id);
    }

    /**
     * 查找某ID的view，最好的话安装唯一ID查询。
     */
    public static <T extends View> T findViewById(View viewGroup, int id) {
        if (viewGroup == null) {
            return null;
        }
        if (!VResUtils.isAvailableResId(id)) {
            return null;
        }
        return viewGroup.findViewById(id);
    }

    /**
     * 按ViewStub自身设置的布局inflate
     */
    public static <T extends View> T inflateVS(Activity activity, int stubId) {
        if (activity == null || !VResUtils.isAvailableResId(stubId)) {
            return null;
        }
        ViewStub viewStub = (ViewStub) findViewById(activity, stubId);
        if (viewStub == null) {
            return null;
        }
        int layoutResource = viewStub.getLayoutResource();
        if (!VResUtils.isAvailableResId(layoutResource)) {
            return null;
        }
        return (T) getView(layoutResource, viewStub);
    }

    /**
     * Replaces the stub's layout with layoutId before inflating; a missing stub returns null
     * through getView.
     */
    public static <T extends View> T inflateVS(Activity activity, int stubId, int layoutId) {
        if (activity == null || !VResUtils.isAvailableResId(stubId) || !VResUtils.isAvailableResId(layoutId)) {
            return null;
        }
        return (T) getView(layoutId, (ViewStub) findViewById(activity, stubId));
    }

    /**
     * 按ViewStub自身设置的布局inflate
     */
    public static <T extends View> T inflateVS(View view, int stubId) {
        if (view == null || !VResUtils.isAvailableResId(stubId)) {
            return null;
        }
        ViewStub viewStub = (ViewStub) findViewById(view, stubId);
        if (viewStub == null) {
            return null;
        }
        int layoutResource = viewStub.getLayoutResource();
        if (!VResUtils.isAvailableResId(layoutResource)) {
            return null;
        }
        return (T) getView(layoutResource, viewStub);
    }

    public static <T extends View> T inflateVS(View view, int stubId, int layoutId) {
        if (view == null || !VResUtils.isAvailableResId(stubId) || !VResUtils.isAvailableResId(layoutId)) {
            return null;
        }
        return (T) getView(layoutId, (ViewStub) findViewById(view, stubId));
    }

    /**
     * A layoutId rejected by isAvailableResId keeps the stub's own layout, and the stub is
     * inflated anyway.
     */
    private static View getView(int layoutId, ViewStub viewStub) {
        if (viewStub == null) {
            return null;
        }
        if (VResUtils.isAvailableResId(layoutId)) {
            viewStub.setLayoutResource(layoutId);
        }
        return viewStub.inflate();
    }

    /**
     * Invalid ids are ignored; otherwise the list is loaded with the view's context.
     */
    public static <T extends ImageView> void setImageTintListResId(T imageView, int resId) {
        if (!VResUtils.isAvailableResId(resId)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        ColorStateList colorStateList = VResUtils.getColorStateList(imageView.getContext(), resId);
        setImageTintList(imageView, colorStateList);
    }

    public static <T extends ImageView> void setImageTintList(T imageView, ColorStateList colorStateList) {
        if (imageView == null) {
            return;
        }
        // Compares by identity, so only the exact same list object is skipped; null clears the
        // tint.
        if (imageView.getImageTintList() == colorStateList) {
            return;
        }
        imageView.setImageTintList(colorStateList);
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }

    public static <T extends View> void setId(T view, int id) {
        if (view == null) {
            return;
        }
        view.setId(id);
    }

    public static <T extends View> int getId(T view) {
        if (view == null) {
            return View.NO_ID;
        }
        return view.getId();
    }

    public static <T extends View> void setContentDescription(T view, CharSequence desc) {
        if (view == null) {
            return;
        }
        view.setContentDescription(desc);
    }

    /**
     * Treats the argument as a color resource id and resolves it through Resources.getColor
     * without a theme.
     */
    public static <T extends View> void setBackgroundColorResId(T view, int resId) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(resId));
    }

    public static <T extends View> void setBackgroundColorValue(T view, int color) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(color);
    }

    /**
     * Despite the generic setter name, the argument is a resource id; raw color ints belong in
     * setBackgroundColorValue.
     */
    @Deprecated
    public static <T extends View> void setBackgroundColor(T view, int colorId) {
        setBackgroundColorResId(view, colorId);
    }

    public static <T extends View> void setBackgroundResource(T view, int backgroundId) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(backgroundId);
    }

    /**
     * The tint mode is forced to SRC_IN every time the list changes, replacing any mode set
     * earlier.
     */
    public static <T extends View> void setBackgroundTintList(T view, ColorStateList colorStateList) {
        if (view == null) {
            return;
        }
        if (view.getBackgroundTintList() == colorStateList) {
            return;
        }
        view.setBackgroundTintList(colorStateList);
        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
    }

    public static <T extends View> void setBackground(T view, Drawable background) {
        if (view == null) {
            return;
        }
        view.setBackground(background);
    }

    /**
     * Returns null for a null view or a missing tag.
     */
    public static Object getTag(View view, int key) {
        if (view == null) {
            return null;
        }
        return getTag(view, key, null);
    }

    /**
     * A null view and a missing tag both return defaultValue; the cast is unchecked, so a tag of
     * another type throws ClassCastException where the caller uses the value.
     */
    public static <T> T getTag(View view, int key, T defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        Object tag = view.getTag(key);
        if (tag == null) {
            return defaultValue;
        }
        return (T) tag;
    }

    /**
     * Keyed tags need an id resource as the key; a null view is ignored.
     */
    public static void setTag(View view, int key, Object tag) {
        if (view == null) {
            return;
        }
        view.setTag(key, tag);
    }

    /**
     * isSingleLine exists only from API 29, so on older versions setSingleLine is called even when
     * nothing changes.
     */
    public static void setSingleLine(View view, boolean singleLine) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textView.isSingleLine() == singleLine) {
                return;
            }
        }
        textView.setSingleLine(singleLine);
    }

    public static void setEllipsize(View view, TextUtils.TruncateAt ellipsize) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getEllipsize() == ellipsize) {
            return;
        }
        textView.setEllipsize(ellipsize);
    }

    public static void setMarqueeRepeatLimit(View view, int marqueeLimit) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMarqueeRepeatLimit() == marqueeLimit) {
            return;
        }
        textView.setMarqueeRepeatLimit(marqueeLimit);
    }

    public static TextUtils.TruncateAt getEllipsize(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) view;
        return textView.getEllipsize();
    }

    public static void setMaxLines(View view, int maxLines) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxLines() == maxLines) {
            return;
        }
        textView.setMaxLines(maxLines);
    }

    /**
     * 设置最大字符级别
     */
    public static void setMaxEms(View view, int maxEms) {
        if (!(view instanceof TextView)) {
            return;
        }
        if (maxEms <= 0) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxEms() == maxEms) {
            return;
        }
        textView.setMaxEms(maxEms);
    }

    public static void setMaxHeight(View view, int maxHeight) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxHeight() == maxHeight) {
            return;
        }
        textView.setMaxHeight(maxHeight);
    }

    /**
     * Non-TextViews, including null, report Integer.MAX_VALUE, the same as no limit.
     */
    public static int getMaxWidth(View view) {
        if (!(view instanceof TextView)) {
            return Integer.MAX_VALUE;
        }
        TextView textView = (TextView) view;
        return textView.getMaxWidth();
    }

    public static void setMaxWidth(View view, int maxWidth) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (textView.getMaxWidth() == maxWidth) {
            return;
        }
        textView.setMaxWidth(maxWidth);
    }

    /**
     * A null list is ignored; unlike setTextColor there is no identity check, so the list is
     * applied every time.
     */
    public static void tintTextViewColor(View view, ColorStateList colorStateList) {
        if (colorStateList == null) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setTextColor(colorStateList);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
    }

    /**
     * Skips the request when the view already has focus or holds a focused descendant.
     */
    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        if (view.hasFocus()) {
            return;
        }
        view.requestFocus();
    }

    /**
     * With detectOnFutureFrame set and the view in the middle of a layout pass, the request is
     * posted to the next animation frame instead of being made during that pass.
     */
    public static void requestLayout(View view, boolean detectOnFutureFrame) {
        if (view == null) {
            return;
        }
        if (!detectOnFutureFrame) {
            view.requestLayout();
        } else {
            if (!view.isInLayout()) {
                view.requestLayout();
            } else {
                view.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        view.requestLayout();
                    }
                });
            }
        }
    }

    /**
     * Calls setFocusable only when the state changes.
     */
    public static void setFocusable(View view, boolean focusable) {
        if (view == null) {
            return;
        }
        if (view.isFocusable() == focusable) {
            return;
        }
        view.setFocusable(focusable);
    }

    /**
     * {@link View#addOnLayoutChangeListener(View.OnLayoutChangeListener)}
     */
    public static void addOnLayoutChangeListener(View view, View.OnLayoutChangeListener onLayoutChangeListener) {
        if (view == null) {
            return;
        }
        view.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    /**
     * {@link View#refreshDrawableState()}
     */
    public static void refresDrawableState(View view, Drawable drawable) {
        if (drawable == null || view == null) {
            return;
        }
        if (Arrays.equals(drawable.getState(), view.getDrawableState())) {
            return;
        }
        view.refreshDrawableState();
    }

    /**
     * 获取{@link View}实例的{@link android.view.View.OnTouchListener}，如果有·
     */
    public static View.OnTouchListener getViewTouchListener(View view) {
        if (view == null) {
            return null;
        }
        try {
            if (getListenerInfo == null) {
                getListenerInfo = VReflectionUtils.getDeclaredMethod(view, "getListenerInfo", new Class[0]);
            }
            Object listenerInfo = null;
            if (getListenerInfo != null) {
                getListenerInfo.setAccessible(true);
                listenerInfo = getListenerInfo.invoke(view);
            }
            if (mOnTouchListenerField == null) {
                mOnTouchListenerField = VReflectionUtils.getDeclaredField(listenerInfo, "mOnTouchListener");
            }
            Object onTouchListener = null;
            if (mOnTouchListenerField != null) {
                mOnTouchListenerField.setAccessible(true);
                onTouchListener = mOnTouchListenerField.get(listenerInfo);
            }
            // A missing or non-listener value gives null, so callers chaining listeners treat the
            // view as having none.
            if (!(onTouchListener instanceof View.OnTouchListener)) {
                return null;
            }
            return (View.OnTouchListener) onTouchListener;
        } catch (Exception exception) {
            //反射失败时视为没有监听
        }
        return null;
    }

    /**
     * 判断某view是否拥有了某个onTouchListener监听了。
     */
    public static boolean isViewHasTouchListener(View view) {
        return getViewTouchListener(view) != null;
    }

    /**
     * 判断某个touchMotionEvent的触点，是否落在某个view上面
     *
     * @return true，在触点在View上面。
     */
    public static boolean isTouchInTarget(View view, MotionEvent event) {
        return isTouchInTarget(view, event, false);
    }

    /**
     * 判断某个touchMotionEvent的触点，是否落在某个view上面
     *
     * @param useHitRect true时使用{@link View#getHitRect(Rect)}得到的区域判断，否则使用View自身宽高的区域判断
     * @return true，在触点在View上面。
     */
    public static boolean isTouchInTarget(View view, MotionEvent event, boolean useHitRect) {
        return isTouchInTarget(view, new float[]{event.getX(), event.getY()}, useHitRect);
    }

    /**
     * 判断某个touch的触点，是否落在某个view上面
     *
     * @return true，在触点在View上面。
     */
    public static boolean isTouchInTarget(View view, float[] touchXY) {
        return isTouchInTarget(view, touchXY, false);
    }

    /**
     * 判断某个touch的触点，是否落在某个view上面
     *
     * @param useHitRect true时使用{@link View#getHitRect(Rect)}得到的区域判断，否则使用View自身宽高的区域判断
     * @return true，在触点在View上面。
     */
    public static boolean isTouchInTarget(View view, float[] touchXY, boolean useHitRect) {
        // A view with no parent is treated as not hit.
        if (view == null || view.getParent() == null) {
            return false;
        }
        if (touchXY == null || touchXY.length < 2) {
            return false;
        }
        Rect bounds;
        if (useHitRect) {
            bounds = new Rect();
            view.getHitRect(bounds);
        } else {
            // The local box ignores transforms such as scale, while getHitRect includes them.
            bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        }
        // Coordinates are rounded and Rect.contains excludes the right and bottom edges, so with
        // width 100 the value 99.4 rounds to 99 and hits, while 99.6 rounds to 100 and misses.
        return bounds.contains(Math.round(touchXY[0]), Math.round(touchXY[1]));
    }

    /**
     * View attach时注册系统设置的{@link ContentObserver}，detach时注销
     *
     * @param systemKey {@link Settings.System}中的key
     */
    public static void registerContentObserver(View functionView, ContentObserver contentObserver, String systemKey) {
        if (functionView == null || contentObserver == null) {
            return;
        }
        if (VStringUtils.isEmpty(systemKey)) {
            return;
        }
        functionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private Uri systemKeyUri;
            private boolean hasRegistered;

            @Override
            public void onViewAttachedToWindow(View v) {
                // The key is turned into a URI on each attach; a null URI skips registration.
                systemKeyUri = Settings.System.getUriFor(systemKey);
                if (systemKeyUri == null) {
                    return;
                }
                functionView.getContext().getContentResolver().registerContentObserver(systemKeyUri, false,
                        contentObserver);
                // onChange(false) runs right after registering, so the observer sees the current
                // value without waiting for a change.
                hasRegistered = true;
                //注册的时候，可以顺便通知一次状态，相当于初始化一次状态
                contentObserver.onChange(false);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!hasRegistered) {
                    return;
                }
                // Unregisters the same observer instance that was registered on attach.
                functionView.getContext().getContentResolver().unregisterContentObserver(contentObserver);
                systemKeyUri = null;
            }
        });
    }

    /**
     * 沿着{@link ContextWrapper}链查找Activity，找不到时返回null
     */
    public static Activity getActivityFromContext(Context activity) {
        Context context = activity;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * @param outRect   relative to viewGroup.
     */
    public static void getDescendantRect(ViewGroup viewGroup, View childView, Rect outRect) {
        if (viewGroup == null || childView == null) {
            return;
        }
        RectF rect = new RectF();
        getDescendantRect(viewGroup, childView, rect);
        outRect.left = Math.round(rect.left);
        outRect.top = Math.round(rect.top);
        outRect.right = Math.round(rect.right);
        outRect.bottom = Math.round(rect.bottom);

    }

    /**
     * @param outRect   relative to viewGroup.
     */
    public static void getDescendantRect(ViewGroup viewGroup, View childView, RectF outRect) {
        if (viewGroup == null || childView == null) {
            return;
        }
        outRect.set(0, 0, childView.getWidth(), childView.getHeight());
        offsetDescendantRect(viewGroup, childView, outRect);
    }

    /**
     * 将descendant坐标系下的矩形转换到parent坐标系
     *
     * @param out        relative to parent.
     */
    private static void offsetDescendantRect(ViewGroup parent, View descendant, RectF out) {
        Matrix m = sMatrix.get();
        if (m == null) {
            m = new Matrix();
            sMatrix.set(m);
        } else {
            // The reused matrix is reset so the offsets of an earlier call do not build up.
            m.reset();
        }

        offsetDescendantMatrix(parent, descendant, m);

        RectF rect = sRectF.get();
        if (rect == null) {
            rect = new RectF();
            sRectF.set(rect);

        }
        rect.set(out);
        m.mapRect(rect);
        out.set(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom);
    }

    /**
     * 累加view到target之间各层的位移、滚动与变换矩阵
     */
    private static void offsetDescendantMatrix(ViewParent target, View view, Matrix m) {
        if (view != target) {
            final ViewParent parent = view.getParent();
            if (parent instanceof View && parent != target) {
                final View vp = (View) parent;
                offsetDescendantMatrix(target, vp, m);
                // Example: a parent at left 20 scrolled by 5, holding a child at left 10, maps the
                // child's x of 0 to 20 - 5 + 10 = 25 in the target.
                m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
            }
        }

        m.preTranslate(view.getLeft(), view.getTop());
        // A view's non-identity matrix (rotation, scale, translation) is folded in so transformed
        // children map correctly.
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }

    /**
     * Per-thread scratch matrix for offsetDescendantRect, created lazily.
     */
    private static final ThreadLocal<Matrix> sMatrix = new ThreadLocal<Matrix>();

    /**
     * Per-thread scratch rect for offsetDescendantRect, created lazily.
     */
    private static final ThreadLocal<RectF> sRectF = new ThreadLocal<RectF>();

    /**
     * -1 means not yet queried; getSymbolFontVersion caches its first result here.
     */
    private static int sSymbolVersion = -1;

    /**
     * Calls a static method found by reflection once and caches the result; any failure, including
     * a missing class, yields 1.
     */
    public static int getSymbolFontVersion() {
        if (sSymbolVersion != -1) {
            return sSymbolVersion;
        }
        try {
            Class<?> clazz = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            Method getVersionMethod = clazz.getDeclaredMethod("getFontVersion");
            sSymbolVersion = (int) (Integer) getVersionMethod.invoke(null);
        } catch (Exception e) {
            sSymbolVersion = 1;
        }
        return sSymbolVersion;
    }

    /**
     * 根据字体大小限制调整view的宽高
     */
    public static void viewAutoSize(View view, int width, int height, int fontSizeLevel) {
        if (view == null || !VRomVersionUtils.isDomesticStyle16(view.getContext()) || getSymbolFontVersion() <= 1) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // A view without params gets new plain ViewGroup.LayoutParams, which its parent may
            // later replace with its own type.
            layoutParams = new ViewGroup.LayoutParams((int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(), width, fontSizeLevel),
                    (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(), height, fontSizeLevel));
        } else {
            layoutParams.width = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(), width, fontSizeLevel);
            layoutParams.height = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(view.getContext(), height, fontSizeLevel);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 只监听一次onPreDraw，回调后自动移除
     */
    public static void watchPreDrawOnce(View view, ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        ViewTreeObserver viewTreeObserver = view != null ? view.getViewTreeObserver() : null;
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return;
        }
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The observer is fetched again because the one captured at registration may no
                // longer be alive.
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer.isAlive()) {
                    // The listener removes itself before calling the caller, so the callback runs
                    // at most once even if it triggers another draw.
                    observer.removeOnPreDrawListener(this);
                }
                if (onPreDrawListener != null) {
                    onPreDrawListener.onPreDraw();
                }
                // Always returns true, so the frame is drawn whatever the caller's listener
                // returns.
                return true;
            }
        });
    }

    /**
     * With isConstantState true it returns an independent new instance from the constant state,
     * falling back to mutate() when the drawable has none.
     */
    public static Drawable mutateDrawable(Drawable drawable, boolean isConstantState) {
        if (drawable == null) {
            return null;
        }
        if (!isConstantState) {
            return drawable.mutate();
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable.mutate();
        }
        return constantState.newDrawable();
    }

    /**
     * Returns def for a null view instead of a fixed answer.
     */
    public static boolean canScrollVertically(View view, int direction, boolean def) {
        if (view == null) {
            return def;
        }
        return view.canScrollVertically(direction);
    }

    /**
     * Calls setVisibility only when the value changes.
     */
    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Cancels both press animators and strips their listeners, leaving the view at whatever scale
     * and alpha it had reached; the animators stay in their tags for reuse.
     */
    public static void cancelAllAnim(View view) {
        Object DOWN_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object UP_ANIMATOR = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        ValueAnimator downAnim = DOWN_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) DOWN_ANIMATOR : null;
        ValueAnimator upAnim = UP_ANIMATOR instanceof ValueAnimator ? (ValueAnimator) UP_ANIMATOR : null;
        if (downAnim != null) {
            if (downAnim.isRunning()) {
                downAnim.cancel();
            }
            downAnim.removeAllUpdateListeners();
            downAnim.removeAllListeners();
        }
        if (upAnim != null) {
            if (upAnim.isRunning()) {
                upAnim.cancel();
            }
            upAnim.removeAllUpdateListeners();
            upAnim.removeAllListeners();
        }
    }

    /**
     * Returns false and records the time when more than 500 ms have passed since the last accepted
     * call, otherwise true without updating the time; with calls at 1000, 1300 and 1600 ms, the
     * 1300 call is true and the 1600 call is false.
     */
    public static boolean isFastClick() {
        /* 计算本次触发和上一次触发之间的时间差 */
        long currentTime = System.currentTimeMillis();
        // The absolute value also opens the window when the wall clock has moved backwards; the
        // first call is always accepted because lastClickTime starts at 0.
        long interval = Math.abs(currentTime - lastClickTime);
        if (interval > MIN_CLICK_DELAY) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * 判断竖屏
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }
    /**
     * 判断横屏
     */
    public static boolean isScreenOrientationLand(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context) ? false : true;
    }

    /**
     * 判断是否是rtl模式
     */
    public static boolean isRtl() {
        return VDisplayUtils.isRtl();
    }

    /**
     * 判断是否是rtl模式，context为null时返回false
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        return VDisplayUtils.isRtl(context);
    }

}

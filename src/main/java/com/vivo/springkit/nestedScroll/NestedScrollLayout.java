package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.IVivoHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.springkit.R;
import com.vivo.springkit.snap.FlingSnapHelper;

import fling.FlingState;

import logging.Logger;

import scroll.spring.NestedScrollCallback;
import scroll.spring.RecyclerScrollListener;

import overscroll.ReboundOverScroller2;

import app.spring.SpringConfig;

import app.text.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Receives translation, overscroll start and end, interruption and child scroll-change
     * callbacks; every use checks it for null, so it may stay unset.
     */
    public NestedScrollCallback mNestedListener;
    public IVivoHelper mIVivoHelper;
    /**
     * Held weakly, so hasFlingSnapHelper is checked before each get() because the helper can be
     * collected at any time.
     */
    public WeakReference<FlingSnapHelper> mFlingSnapHelperRef;
    /**
     * The scrolling child chosen in onFinishInflate; transContent translates it and the AppUtils
     * edge checks in computeScroll query it.
     */
    public View mChildView;
    public View mContentView;
    /**
     * Current translation of mChildView along the orientation, in pixels; positive moves the
     * content down or right, and any nonzero value means the child is pulled away from rest.
     */
    public float mMoveDistance;
    /**
     * Largest translation transContent accepts on each side, derived in updateOverScrollLimits; a
     * limit of 0 makes dampScroll ignore pulls toward that side.
     */
    public int mTopLimit;
    public int mBottomLimit;
    public int mLeftLimit;
    public int mRightLimit;
    /**
     * Optional caps on the pull distance; 0 or less makes the matching limit fall back to the
     * screen height or width.
     */
    public int mUserMaxPullDownDistance;
    public int mUserMaxPullUpDistance;
    public int mUserMaxPullLeftDistance;
    public int mUserMaxPullRightDistance;
    public ReboundOverScroller2 mOverScroller;
    /**
     * Scroller position seen on the previous computeScroll frame, used to turn absolute fling
     * positions into per-frame deltas; startFling resets it to 0 because each fling starts at 0.
     */
    public int mLastHorizontalOffset;
    public int mLastVerticalOffset;
    /**
     * Multiplies each damped step in dampScroll; the default -1 flips the sign, so positive
     * unconsumed scroll becomes negative translation, e.g. a damped step of 20 moves the content
     * by -20.
     */
    public float mScrollFactor;
    /**
     * True while the scroller animates the translation back to rest; set by onStopNestedScroll and
     * startOverScrollSpringBack, cleared by computeScroll once the scroller finishes.
     */
    public boolean mIsOverScrolling;
    public boolean mTopOverScrollEnable;
    public boolean mBottomOverScrollEnable;
    public boolean mLeftOverScrollEnable;
    public boolean mRightOverScrollEnable;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; move deltas in dispatchTouchEvent are
     * measured from here, not from the previous event.
     */
    public float mDownX;
    public float mDownY;
    /**
     * Becomes true on the third move of a gesture, freezing the ancestor-intercept decision made
     * during the first three moves.
     */
    public boolean mMoveConsumed;
    public int mMoveEventCount;
    public boolean mTouchEnable;
    /**
     * When true, the first moves of each gesture decide by dominant axis whether ancestors may
     * intercept, and up or cancel releases them.
     */
    public boolean mDisallowIntercept;
    /**
     * When true, dampScroll blocks ancestor interception while pulling and onStopNestedScroll
     * releases it again.
     */
    public boolean mDynamicDisallowIntercept;
    /**
     * Extra ancestors that receive the same intercept requests as the direct parent; null entries
     * are skipped.
     */
    public final ArrayList<ViewParent> mParentViews;
    /**
     * Set on ACTION_DOWN and cleared once an along-axis move aborts a spring-back, so the abort
     * happens at most once per gesture.
     */
    public boolean mTouchDown;
    public float mVelocityMultiplier;
    /**
     * Coefficients of the resistance curve in dampScroll; with the defaults the divisor starts at
     * 1 and grows with the pull.
     */
    public float mDampCoeffZoom;
    public float mDampCoeffPow;
    public float mDampCoeffFix;
    public float mDampCoeffFactorPow;
    /**
     * Index of mChildView among the children; -1 until onFinishInflate resolves it.
     */
    public int mChildIndex;
    /**
     * True while mChildIndex holds only the fallback 0, so a later pass may replace it with a
     * scrolling child.
     */
    private boolean mChildIndexDefaulted;
    private RecyclerScrollListener mRecyclerScrollListener;
    public final int[] mTempOffset;
    /**
     * Set when the child is a ViewPager2; switches the scroll-change target, the spring config and
     * the spring-back path.
     */
    public boolean mIsViewPager;
    /**
     * Gates dampScroll in onNestedScroll; when false, unconsumed scroll is only forwarded to
     * ancestors and never becomes translation.
     */
    public boolean mEnableOverDrag;
    /**
     * Spring parameters that reach the scroller's shared spring config only for a pager child.
     */
    public float mSpringFriction;
    public float mSpringTension;
    /**
     * Rest thresholds applied in the pager spring-back only when greater than 0; the default -1
     * leaves the scroller's own values.
     */
    public int mDisplacementThreshold;
    public int mVelocityThreshold;
    /**
     * When true, a fling that hits an edge first shifts the content by the overshoot before the
     * spring starts.
     */
    public boolean mIsDisplacement;
    /**
     * Scales the fling snap helper's velocity in doSpringBack; read from a system property, with
     * 1.0 when it is absent.
     */
    public float mEdgeReboundVelocityFactor;
    /**
     * Enables outside-touch detection in onTouchEvent.
     */
    public boolean mAllowedListenOutOfChild;
    /**
     * True for a gesture whose ACTION_DOWN landed outside the first child; its moves translate the
     * content directly and its up event springs it back.
     */
    public boolean mOutsideTouch;
    /**
     * Whether mChildHelper forwards nested scroll and fling to this layout's own ancestors.
     */
    public boolean mNestedChildEnable;
    /**
     * Out arrays reused across every mChildHelper dispatch call; each caller reads them right
     * after its call.
     */
    public final int[] mParentOffsetInWindow;
    public final int[] mConsumedOffset;
    /**
     * True from a move that follows ACTION_DOWN until up or cancel; gates forwarding of pre-scroll
     * to ancestors when nothing is pulled.
     */
    public boolean mScrollInProgress;
    /**
     * Child offsets recorded in onLayout and exposed through the getChild*Padding getters.
     */
    public int mChildPaddingLeft;
    public int mChildPaddingRight;
    public int mChildPaddingTop;
    public int mChildPaddingBottom;
    /**
     * Reset to 0 on each ACTION_DOWN and subtracted from the frame delta when a fling starts a
     * spring-back.
     */
    public int mHorizontalOverScrollOffset;
    public int mVerticalOverScrollOffset;
    /**
     * When true, cross-axis moves during a spring-back are swallowed in dispatchTouchEvent instead
     * of reaching the children.
     */
    public boolean mConsumeMoveEvent;
    /**
     * With a pager child, lets computeScroll stop the animation once the pager can scroll both
     * ways along the axis.
     */
    public boolean mPageScrollStateChangeEnd;
    /**
     * Tracks the axes of the nested scroll this layout accepted as a parent.
     */
    public final NestedScrollingParentHelper mParentHelper;
    /**
     * Forwards scroll and fling to this layout's own ancestors; created after the attribute loop
     * in the constructor.
     */
    public final NestedScrollingChildHelper mChildHelper;

    /**
     * Delegates with default style attribute 0.
     */
    public NestedScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field defaults are set before the attribute loop because the setters it calls overwrite the
     * same fields; attributes absent from the XML keep these values.
     */
    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mScrollFactor = -1.0F;
        this.mIsOverScrolling = false;
        this.mTopOverScrollEnable = true;
        this.mBottomOverScrollEnable = true;
        this.mLeftOverScrollEnable = true;
        this.mRightOverScrollEnable = true;
        this.mDownX = 0.0F;
        this.mDownY = 0.0F;
        this.mConsumeMoveEvent = true;
        this.mPageScrollStateChangeEnd = false;
        this.mMoveConsumed = false;
        this.mMoveEventCount = 0;
        this.mTouchEnable = true;
        this.mDisallowIntercept = false;
        this.mDynamicDisallowIntercept = true;
        this.mParentViews = new ArrayList<>();
        this.mTouchDown = false;
        this.mVelocityMultiplier = 1.0F;
        this.mDampCoeffZoom = 2.5F;
        this.mDampCoeffPow = 1.0F;
        this.mDampCoeffFix = 1.0F;
        this.mDampCoeffFactorPow = 1.2F;
        this.mChildIndex = -1;
        this.mTempOffset = new int[2];
        this.mIsViewPager = false;
        this.mEnableOverDrag = true;
        this.mSpringFriction = 30.0F;
        this.mSpringTension = 250.0F;
        this.mDisplacementThreshold = -1;
        this.mVelocityThreshold = -1;
        this.mIsDisplacement = true;
        this.mEdgeReboundVelocityFactor = AppUtils.getSystemPropertyFloat("test_scroll_config_edge_rebound_factor", 1.0F);
        this.mAllowedListenOutOfChild = false;
        this.mOutsideTouch = false;
        this.mNestedChildEnable = false;
        this.mParentOffsetInWindow = new int[2];
        this.mConsumedOffset = new int[2];
        this.mScrollInProgress = false;
        this.mChildPaddingLeft = 0;
        this.mChildPaddingRight = 0;
        this.mChildPaddingTop = 0;
        this.mChildPaddingBottom = 0;
        this.mHorizontalOverScrollOffset = 0;
        this.mVerticalOverScrollOffset = 0;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollLayout, defStyleAttr, 0);

        try {
            int indexCount = array.getIndexCount();

            // Only attributes present in the XML are visited, so setters run just for values the
            // layout actually declares.
            for (int position = 0; position < indexCount; ++position) {
                int index = array.getIndex(position);
                if (index == R.styleable.NestedScrollLayout_disallowintercept_enable) {
                    this.setDisallowIntercept(array.getBoolean(index, false));
                } else if (index == R.styleable.NestedScrollLayout_touch_enable) {
                    this.setTouchEnable(array.getBoolean(index, true));
                } else if (index == R.styleable.NestedScrollLayout_nested_scrolling_enable) {
                    this.setNestedChildEnable(array.getBoolean(index, false));
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            array.recycle();
        }

        this.mParentHelper = new NestedScrollingParentHelper(this);
        this.mChildHelper = new NestedScrollingChildHelper(this);
        // Enables nested scrolling at the View level; the helper call below applies the XML or
        // default flag, which setNestedChildEnable could not pass on while mChildHelper was still
        // null.
        this.setNestedScrollingEnabled(true);
        this.mChildHelper.setNestedScrollingEnabled(this.mNestedChildEnable);
    }

    /**
     * Returns 0 before a child is chosen; otherwise the child's actual translation, which matches
     * mMoveDistance after each accepted transContent call.
     */
    private float getCurrentTranslationDistance() {
        if (mChildView == null) {
            return 0.0F;
        } else {
            return this.getOrientation() == LinearLayout.VERTICAL ? mChildView.getTranslationY() : mChildView.getTranslationX();
        }
    }

    private NestedScrollLayout getSelf() {
        return this;
    }

    public ReboundOverScroller2 getOverScroller() {
        return this.mOverScroller;
    }

    /**
     * Binding is retried here because bindScrollChangeListener does nothing while the listener is
     * null.
     */
    public void setNestedListener(NestedScrollCallback listener) {
        this.mNestedListener = listener;
        this.bindScrollChangeListener();
    }

    /**
     * A value of 0 or less makes updateOverScrollLimits fall back to the screen size for that
     * side.
     */
    public void setUserMaxPullUpDistance(int distance) {
        this.mUserMaxPullUpDistance = distance;
        this.updateOverScrollLimits();
    }

    public void setUserMaxPullDownDistance(int distance) {
        this.mUserMaxPullDownDistance = distance;
        this.updateOverScrollLimits();
    }

    public void setUserMaxPullLeftDistance(int distance) {
        this.mUserMaxPullLeftDistance = distance;
        this.updateOverScrollLimits();
    }

    public void setUserMaxPullRightDistance(int distance) {
        this.mUserMaxPullRightDistance = distance;
        this.updateOverScrollLimits();
    }

    /**
     * Normally set by onFinishInflate on finding a ViewPager2; setting it by hand also changes the
     * spring-back path and the scroll-change target.
     */
    public void setIsViewPager(boolean isViewPager) {
        this.mIsViewPager = isViewPager;
    }

    /**
     * The helper's velocity replaces the scroller's in doSpringBack whenever mIsViewPager holds.
     */
    public void setVivoHelper(IVivoHelper helper) {
        this.mIVivoHelper = helper;
    }

    public void setVivoPagerSnapHelper(VivoPagerSnapHelper helper) {
        this.setVivoHelper(helper);
    }

    /**
     * Wrapped in a WeakReference so this layout does not keep the helper alive.
     */
    public void setFlingSnapHelper(FlingSnapHelper helper) {
        this.mFlingSnapHelperRef = new WeakReference<>(helper);
    }

    /**
     * Only consulted while a spring-back runs.
     */
    public void setConsumeMoveEvent(boolean consume) {
        Logger.debug("NestedScrollLayout", "setConsumeMoveEvent: " + consume);
        this.mConsumeMoveEvent = consume;
    }

    public boolean getAllowedListenOutOfChild() {
        return this.mAllowedListenOutOfChild;
    }

    public void setAllowedListenOutOfChild(boolean allowed) {
        this.mAllowedListenOutOfChild = allowed;
    }

    /**
     * Every dereference of mFlingSnapHelperRef in this class is guarded by this check.
     */
    public final boolean hasFlingSnapHelper() {
        return this.mFlingSnapHelperRef != null && this.mFlingSnapHelperRef.get() != null;
    }

    /**
     * mChildHelper is null when this runs from the constructor's attribute loop; the constructor
     * applies the stored flag after creating it.
     */
    public void setNestedChildEnable(boolean enable) {
        Logger.debug("NestedScrollLayout", "setNestedChildEnable: " + enable);
        this.mNestedChildEnable = enable;
        if (this.mChildHelper != null) {
            this.mChildHelper.setNestedScrollingEnabled(enable);
        }

    }

    public void setPageScrollStateChangeEnd(boolean scrollStateChangeEnd) {
        this.mPageScrollStateChangeEnd = scrollStateChangeEnd;
    }

    /**
     * Runs a fling on the internal scroller alongside the child's own fling, so computeScroll can
     * notice the frame where the child can no longer scroll. The other axis is pinned to 0 and the
     * fling axis is unbounded; velocities are truncated to int, and invalidate schedules the first
     * computeScroll.
     */
    public final void startFling(float velocityX, float velocityY) {
        if (this.getOrientation() == LinearLayout.VERTICAL) {
            this.mLastVerticalOffset = 0;
            this.mOverScroller.fling(0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            this.mLastHorizontalOffset = 0;
            this.mOverScroller.fling(0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }

        this.invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so it does not continue after the view leaves the window.
        this.abortAnimation();
    }

    /**
     * Does nothing when the scroller does not exist yet or has already finished.
     */
    public final void abortAnimation() {
        if (this.mOverScroller != null && !this.mOverScroller.isFinished()) {
            Logger.debug("NestedScrollLayout", "abortAnimation");
            this.mOverScroller.abortAnimation();
        }

    }

    /**
     * When false, dispatchTouchEvent swallows every event.
     */
    public void setTouchEnable(boolean enable) {
        this.mTouchEnable = enable;
    }

    /**
     * Writes the same field as setDisallowInterceptEnable.
     */
    public void setDisallowIntercept(boolean disallow) {
        Logger.debug("NestedScrollLayout", "setDisallowIntercept, disallow = " + disallow);
        this.mDisallowIntercept = disallow;
    }

    public void setDynamicDisallowInterceptEnable(boolean enable) {
        Logger.debug("NestedScrollLayout", "setDynamicDisallowInterceptEnable, enable = " + enable);
        this.mDynamicDisallowIntercept = enable;
    }

    public void setDisallowInterceptEnable(boolean enable) {
        Logger.debug("NestedScrollLayout", "setDisalowInterceptEnable, enable = " + enable);
        this.mDisallowIntercept = enable;
    }

    /**
     * Multiplies the spring-back start velocity in doSpringBack after it has been truncated to
     * int.
     */
    public void setVelocityMultiplier(float multiplier) {
        this.mVelocityMultiplier = multiplier;
    }

    /**
     * Exponent applied to (1 + ratio) in dampScroll's divisor.
     */
    public void setDampCoeffFactorPow(float value) {
        this.mDampCoeffFactorPow = value;
    }

    /**
     * Multiplier of the ratio term in dampScroll's divisor.
     */
    public void setDampCoeffZoom(float value) {
        this.mDampCoeffZoom = value;
    }

    /**
     * Exponent applied to the ratio in that term.
     */
    public void setDampCoeffPow(float value) {
        this.mDampCoeffPow = value;
    }

    /**
     * Weight of the (1 + ratio) factor in the divisor; with ratio 0 the divisor equals this value.
     */
    public void setDampCoeffFix(float value) {
        this.mDampCoeffFix = value;
    }

    public void setEnableOverDrag(boolean enable) {
        this.mEnableOverDrag = enable;
    }

    public void setIsDisplacement(boolean isDisplacement) {
        this.mIsDisplacement = isDisplacement;
    }

    /**
     * Applied in doSpringBack only for a pager child and only when greater than 0;
     * onStartNestedScroll resets the scroller's value to -1.
     */
    public void setDisplacementThreshold(int threshold) {
        this.mDisplacementThreshold = threshold;
    }

    public void setVelocityThreshold(int threshold) {
        this.mVelocityThreshold = threshold;
    }

    public void setEdgeReboundVelocityFactor(float factor) {
        this.mEdgeReboundVelocityFactor = factor;
    }

    /**
     * Reaches the scroller only for a pager child that already has one; otherwise it is stored and
     * onFinishInflate uses it.
     */
    public void setSpringTension(float tension) {
        this.mSpringTension = tension;
        this.applySpringConfig();
    }

    public void setSpringFriction(float friction) {
        this.mSpringFriction = friction;
        this.applySpringConfig();
    }

    public void setSpringStiffness(float stiffness) {
        this.setSpringTension(stiffness);
    }

    /**
     * Converts a damping ratio into friction as 2 * sqrt(tension) * ratio using the current
     * tension, so stiffness must be set first; e.g. tension 250 and ratio 1 give about 31.6.
     */
    public void setSpringDampingRatio(float ratio) {
        this.setSpringFriction((float) (Math.sqrt((double) this.mSpringTension) * 2.0D * (double) ratio));
    }

    public void setScrollFactor(float factor) {
        this.mScrollFactor = factor;
    }

    /**
     * Acts only when the flag changes and recomputes just mTopLimit: the user pull-down distance
     * if positive, otherwise the screen height, or 0 when disabling. transContent also checks the
     * flag itself for positive distances.
     */
    public void setTopOverScrollEnable(boolean enable) {
        if (enable != this.mTopOverScrollEnable) {
            if (this.mUserMaxPullDownDistance > 0) {
                this.mTopLimit = enable ? this.mUserMaxPullDownDistance : 0;
            } else {
                this.mTopLimit = enable ? AppUtils.getScreenHeight(this.getContext()) : 0;
            }

            this.mTopOverScrollEnable = enable;
        }

    }

    /**
     * Mirrors the top case for mBottomLimit, using the pull-up distance.
     */
    public void setBottomOverScrollEnable(boolean enable) {
        if (enable != this.mBottomOverScrollEnable) {
            if (this.mUserMaxPullUpDistance > 0) {
                this.mBottomLimit = enable ? this.mUserMaxPullUpDistance : 0;
            } else {
                this.mBottomLimit = enable ? AppUtils.getScreenHeight(this.getContext()) : 0;
            }

            this.mBottomOverScrollEnable = enable;
        }

    }

    /**
     * Updates mRightLimit from the pull-right distance, the same pairing updateOverScrollLimits
     * uses.
     */
    public void setLeftOverScrollEnable(boolean enable) {
        if (enable != this.mLeftOverScrollEnable) {
            if (this.mUserMaxPullRightDistance > 0) {
                this.mRightLimit = enable ? this.mUserMaxPullRightDistance : 0;
            } else {
                this.mRightLimit = enable ? AppUtils.getScreenWidth(this.getContext()) : 0;
            }

            this.mLeftOverScrollEnable = enable;
        }

    }

    /**
     * Updates mLeftLimit from the pull-left distance, matching updateOverScrollLimits.
     */
    public void setRightOverScrollEnable(boolean enable) {
        if (enable != this.mRightOverScrollEnable) {
            if (this.mUserMaxPullLeftDistance > 0) {
                this.mLeftLimit = enable ? this.mUserMaxPullLeftDistance : 0;
            } else {
                this.mLeftLimit = enable ? AppUtils.getScreenWidth(this.getContext()) : 0;
            }

            this.mRightOverScrollEnable = enable;
        }

    }

    public final void setParentsDisallowIntercept(boolean disallow) {
        for (ViewParent parent : this.mParentViews) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }

    }

    /**
     * mCubicConfig is static, so the new config reaches every AxisScroller, not only this
     * layout's.
     */
    public final void applySpringConfig() {
        if (this.mIsViewPager && this.mOverScroller != null) {
            ReboundOverScroller2.AxisScroller.mCubicConfig = new SpringConfig((double) this.mSpringTension, (double) this.mSpringFriction);
        }

    }

    /**
     * Recomputes all four limits; e.g. on a 2400 px tall screen, pull-down distance 0 with top
     * enabled gives mTopLimit 2400, distance 300 gives 300, and a disabled top gives 0 either way.
     */
    public final void updateOverScrollLimits() {
        int screenHeight = AppUtils.getScreenHeight(this.getContext());
        int screenWidth = AppUtils.getScreenWidth(this.getContext());
        int limit;
        if (this.mUserMaxPullDownDistance > 0) {
            limit = this.mTopOverScrollEnable ? this.mUserMaxPullDownDistance : 0;
        } else {
            limit = this.mTopOverScrollEnable ? screenHeight : 0;
        }

        this.mTopLimit = limit;
        if (this.mUserMaxPullUpDistance > 0) {
            limit = this.mBottomOverScrollEnable ? this.mUserMaxPullUpDistance : 0;
        } else {
            limit = this.mBottomOverScrollEnable ? screenHeight : 0;
        }

        this.mBottomLimit = limit;
        if (this.mUserMaxPullLeftDistance > 0) {
            limit = this.mRightOverScrollEnable ? this.mUserMaxPullLeftDistance : 0;
        } else {
            limit = this.mRightOverScrollEnable ? screenWidth : 0;
        }

        this.mLeftLimit = limit;
        if (this.mUserMaxPullRightDistance > 0) {
            limit = this.mLeftOverScrollEnable ? this.mUserMaxPullRightDistance : 0;
        } else {
            limit = this.mLeftOverScrollEnable ? screenWidth : 0;
        }

        this.mRightLimit = limit;
    }

    /**
     * Needs a resolved child index and a listener; called from both setNestedListener and
     * onFinishInflate, so whichever comes last does the binding. setOnScrollChangeListener
     * replaces any listener already on the target.
     */
    public final void bindScrollChangeListener() {
        if (this.mChildIndex >= 0) {
            if (this.mNestedListener != null) {
                View child = this.getChildAt(this.mChildIndex);
                if (child != null) {
                    View target;
                    if (this.mIsViewPager) {
                        // A ViewPager2 scrolls through its inner RecyclerView
                        target = ((ViewGroup) child).getChildAt(0);
                    } else {
                        target = child;
                    }

                    target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Checked at callback time, so clearing the listener later silences it
                            // without unbinding.
                            if (NestedScrollLayout.this.mNestedListener != null) {
                                NestedScrollLayout.this.mNestedListener.OnScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets an absolute translation rather than adding to the current one.
     */
    public final void transContent(float distance) {
        Logger.verbose("NestedScrollLayout", "transContent : distance = " + distance);
        // Positive distances need both left and top enabled and negative ones both right and
        // bottom; 0 always passes, so the content can always return to rest.
        if ((mLeftOverScrollEnable && mTopOverScrollEnable || !(distance > 0.0F)) && (mRightOverScrollEnable && mBottomOverScrollEnable || !(distance < 0.0F))) {
            if (this.getOrientation() == LinearLayout.VERTICAL) {
                // Out-of-range values are dropped, not clamped, leaving the previous translation;
                // e.g. limits 300 and 2400 accept up to 2400 in either direction.
                if (Math.abs(distance) > (float) Math.max(this.mTopLimit, this.mBottomLimit)) {
                    return;
                }
            } else if (Math.abs(distance) > (float) Math.max(this.mLeftLimit, this.mRightLimit)) {
                return;
            }

            // Stored even without a child, but the translation and the listener call both need
            // one.
            this.mMoveDistance = distance;
            if (mChildView != null) {
                if (this.getOrientation() == LinearLayout.VERTICAL) {
                    mChildView.setTranslationY(this.mMoveDistance);
                } else {
                    mChildView.setTranslationX(this.mMoveDistance);
                }

                if (this.mNestedListener != null) {
                    this.mNestedListener.OnTransContent(this.mMoveDistance);
                }
            }

        }
    }

    /**
     * Runs on each draw while the scroller is active and keeps itself going by reposting;
     * mIsOverScrolling chooses between tracking a fling and applying a spring-back.
     */
    @Override
    public final void computeScroll() {
        boolean finished = this.mOverScroller == null || this.mOverScroller.isFinished() || !this.mOverScroller.computeScrollOffset();
        if (finished) {
            Logger.debug("NestedScrollLayout", "isFinish=" + finished);
        }

        if (!finished) {
            int position;
            if (this.getOrientation() != LinearLayout.VERTICAL) {
                // During a fling this is the distance travelled since startFling; during a
                // spring-back it is the translation itself.
                position = this.mOverScroller.scrollerX.mCurrentPosition;
                int deltaX = position - this.mLastHorizontalOffset;
                this.mLastHorizontalOffset = position;
                if (this.hasFlingSnapHelper()) {
                    this.mFlingSnapHelperRef.get().getClass();
                }

                // A fling frame moving toward an edge the child can no longer scroll past starts
                // the spring-back; the direction codes, 2 and 3 here and 0 and 1 vertically, only
                // tell doSpringBack the axis.
                if (!mIsOverScrolling && deltaX < 0 && this.mMoveDistance >= 0.0F && !AppUtils.canScrollLeft(mChildView)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_RIGHT overScroll");
                    this.startOverScrollSpringBack(2, deltaX - this.mHorizontalOverScrollOffset);
                } else if (!mIsOverScrolling && deltaX > 0 && this.mMoveDistance <= 0.0F && !AppUtils.canScrollRight(mChildView)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_LEFT overScroll");
                    this.startOverScrollSpringBack(3, deltaX - this.mHorizontalOverScrollOffset);
                } else if (mIsOverScrolling) {
                    Logger.debug("NestedScrollLayout", "onSpringScroll:" + (float) position);
                    this.transContent((float) position);
                }
            } else {
                position = this.mOverScroller.scrollerY.mCurrentPosition;
                int deltaY = position - this.mLastVerticalOffset;
                this.mLastVerticalOffset = position;
                if (this.hasFlingSnapHelper()) {
                    this.mFlingSnapHelperRef.get().getClass();
                }

                // E.g. deltaY -25 with mVerticalOverScrollOffset 0 calls
                // startOverScrollSpringBack(0, -25), which shifts the content to +25 when
                // mIsDisplacement holds.
                if (!mIsOverScrolling && deltaY < 0 && this.mMoveDistance >= 0.0F && !AppUtils.canScrollUp(mChildView)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_DOWN overScroll");
                    this.startOverScrollSpringBack(0, deltaY - this.mVerticalOverScrollOffset);
                } else if (!mIsOverScrolling && deltaY > 0 && this.mMoveDistance <= 0.0F && !AppUtils.canScrollDown(mChildView)) {
                    Logger.debug("NestedScrollLayout", "ORIENTATION_UP overScroll");
                    this.startOverScrollSpringBack(1, deltaY - this.mVerticalOverScrollOffset);
                } else if (mIsOverScrolling) {
                    Logger.debug("NestedScrollLayout", "onSpringScroll:" + (float) position);
                    this.transContent((float) position);
                }
            }

            // For a pager child after its page scroll has ended, returning without a repost ends
            // the animation once the child sits away from both edges.
            if (this.mIsViewPager && this.mPageScrollStateChangeEnd) {
                String message;
                if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                    if (AppUtils.canScrollLeft(mChildView) && AppUtils.canScrollRight(mChildView)) {
                        message = "HORIZONTAL - invalidate false";
                        Logger.debug("NestedScrollLayout", message);
                        this.abortAnimation();
                        return;
                    }
                } else {
                    if (AppUtils.canScrollUp(mChildView) && AppUtils.canScrollDown(mChildView)) {
                        message = "VERTICAL - invalidate false";
                        Logger.debug("NestedScrollLayout", message);
                        this.abortAnimation();
                        return;
                    }
                }
            }

            // Schedules the next frame, which calls computeScroll again.
            this.postInvalidateOnAnimation();
        } else {
            // Runs on every idle pass; clearing mIsOverScrolling makes the end callback fire once
            // per spring-back.
            if (mIsOverScrolling && this.mNestedListener != null) {
                this.mNestedListener.OnFlingOverScrollEnd();
            }

            mIsOverScrolling = false;
            Logger.debug("NestedScrollLayout", "OnFlingOverScrollEnd");
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After LinearLayout's pass, each child is measured again against the full parent specs
        // with no space counted as used, so a child may take the layout's whole size regardless of
        // its siblings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Requires mChildView, so onFinishInflate must have chosen a child before the first layout
        // pass.
        super.onLayout(changed, l, t, r, b);
        int left = this.getLeft();
        int top = this.getTop();
        int right = this.getRight();
        int bottom = this.getBottom();
        Logger.debug("NestedScrollLayout", "onLayout parent (" + left + ", " + top + ", " + right + ", " + bottom + ")");
        // Left and top combine the child's offset in this layout with its own padding; e.g. a
        // child at left 16 with padding 8 gives 24.
        this.mChildPaddingLeft = mChildView.getLeft() + mChildView.getPaddingLeft();
        this.mChildPaddingTop = mChildView.getTop() + mChildView.getPaddingTop();
        this.mChildPaddingRight = right - mChildView.getRight() + mChildView.getPaddingRight();
        this.mChildPaddingBottom = bottom - mChildView.getBottom() + mChildView.getPaddingBottom();
        Logger.debug("NestedScrollLayout", "mChildPadding: (" + this.mChildPaddingLeft + ", " + this.mChildPaddingTop + ", " + this.mChildPaddingRight + ", " + this.mChildPaddingBottom + ")");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Logger.debug("NestedScrollLayout", "onFinishInflate");
        // When no child index is set yet, the first RecyclerView, NestedScrollView or ViewPager2
        // is chosen; if none is found the index ends up at 0. Since this also runs from
        // onViewAdded, a fallback index of 0 is chosen again on later passes.
        if (this.mChildIndex == -1 || this.mChildIndexDefaulted) {
            this.mChildIndexDefaulted = true;
            for (int index = 0; index < this.getChildCount(); ++index) {
                View child = this.getChildAt(index);
                Logger.debug("NestedScrollLayout", index + " = " + child.getClass());

                if (child instanceof RecyclerView || child instanceof NestedScrollView) {
                    this.mChildIndex = index;
                    this.mChildIndexDefaulted = false;
                    break;
                }

                if (ViewPager2.class.isInstance(child)) {
                    // mIsViewPager is set true here and never cleared by this method.
                    this.mIsViewPager = true;
                    this.mChildIndex = index;
                    this.mChildIndexDefaulted = false;
                    break;
                }

                this.mChildIndex = 0;
            }
        }

        Logger.debug("NestedScrollLayout", "Is ViewPager?= " + this.mIsViewPager);
        // getChildAt gives null for an out-of-range index, including -1 when there are no
        // children, which leads to the exception below.
        mChildView = this.getChildAt(this.mChildIndex);
        if (mChildView == null) {
            throw new RuntimeException("NestedScrollLayout must have at least one child!");
        } else {
            // A RecyclerView child gets one shared scroll listener, removed before it is added so
            // repeated calls from onViewAdded do not attach it again.
            if (mChildView instanceof RecyclerView) {
                if (this.mRecyclerScrollListener == null) {
                    this.mRecyclerScrollListener = new RecyclerScrollListener(this);
                }
                ((RecyclerView) mChildView).removeOnScrollListener(this.mRecyclerScrollListener);
                ((RecyclerView) mChildView).addOnScrollListener(this.mRecyclerScrollListener);
            }

            // Created only once; smooth fling is turned off on both axes.
            if (this.mOverScroller == null) {
                ReboundOverScroller2 overScroller = new ReboundOverScroller2(this.getContext(), null);
                this.mOverScroller = overScroller;
                overScroller.scrollerX.mSmoothFlingEnabled = false;
                overScroller.scrollerY.mSmoothFlingEnabled = false;
            }

            // Same static config write as applySpringConfig, so the pager spring is in place
            // before any scroll.
            if (this.mIsViewPager) {
                ReboundOverScroller2.AxisScroller.mCubicConfig = new SpringConfig((double) this.mSpringTension, (double) this.mSpringFriction);
            }

            // Limits are recomputed on each pass, then the scroll-change listener is bound to the
            // possibly new child.
            this.updateOverScrollLimits();
            this.bindScrollChangeListener();
        }
    }

    /**
     * Runs for each added child, including during inflation, so child selection and listener
     * binding follow the current children.
     */
    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        Logger.debug("NestedScrollLayout", "onViewAdded");
        this.onFinishInflate();
    }

    public int getChildLeftPadding() {
        return this.mChildPaddingLeft;
    }

    public int getChildTopPadding() {
        return this.mChildPaddingTop;
    }

    public int getChildRightPadding() {
        return this.mChildPaddingRight;
    }

    public int getChildBottomPadding() {
        return this.mChildPaddingBottom;
    }

    /**
     * Turns unconsumed nested scroll into translation with growing resistance; e.g. with defaults,
     * limit 2400, mMoveDistance -600 and distance 30, ratio is 0.25, factor about 1.307, zoom
     * 0.625, divisor about 1.932, so the step is 15 and the new translation -615.
     */
    public final void dampScroll(float distance) {
        if (distance != 0.0F) {
            // Blocks ancestors while pulling; onStopNestedScroll releases them.
            if (this.mDynamicDisallowIntercept) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.setParentsDisallowIntercept(true);
            }

            float limit;
            // Positive vertical pulls use the bottom limit and negative ones the top;
            // horizontally, positive uses mLeftLimit and negative mRightLimit.
            if (this.getOrientation() == LinearLayout.VERTICAL) {
                if (distance > 0.0F) {
                    limit = (float) this.mBottomLimit;
                } else {
                    limit = (float) this.mTopLimit;
                }
            } else if (distance > 0.0F) {
                limit = (float) this.mLeftLimit;
            } else {
                limit = (float) this.mRightLimit;
            }

            // A zero limit means that side is disabled, so the pull is ignored and the translation
            // stays.
            if (limit != 0.0F) {
                float ratio = Math.abs(this.mMoveDistance) / limit;
                float factor = (float) Math.pow((double) (1.0F + ratio), (double) this.mDampCoeffFactorPow);
                // With ratio 0 the zoom term is 0 and the factor 1, so the first pixels of a pull
                // pass through almost unchanged.
                float zoom = this.mDampCoeffZoom * (float) Math.pow((double) ratio, (double) this.mDampCoeffPow);
                // Truncation to int makes small steps vanish once the divisor exceeds them, e.g. a
                // 1 px step with divisor 1.9 gives 0.
                float damped = (float) ((int) (distance / (zoom + this.mDampCoeffFix * factor)));
                this.transContent(this.mScrollFactor * damped + this.mMoveDistance);
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Logger.debug("NestedScrollLayout", "onNestedPreScroll, dx = " + dx + ", dy = " + dy + ", mMoveDistance = " + this.mMoveDistance);
        this.handleNestedPreScroll(dx, dy, consumed);
    }

    /**
     * Runs before the child scrolls: a scroll heading back toward rest is first taken out of the
     * current translation, and only what is left reaches ancestors and the child.
     */
    public final void handleNestedPreScroll(int dx, int dy, int[] consumed) {
        if (this.getOrientation() == LinearLayout.VERTICAL) {
            float moveY;
            // Content pulled down and the scroll moving it back up.
            if (dy > 0 && this.mMoveDistance > 0.0F) {
                // Overshoot case: e.g. mMoveDistance 40 and dy 100 consume 40, reset the
                // translation to 0 and offer the remaining 60 to ancestors.
                if ((float) dy > this.mMoveDistance) {
                    consumed[1] = (int) ((float) consumed[1] + this.mMoveDistance);
                    moveY = (float) dy - this.mMoveDistance;
                    this.transContent(0.0F);
                    // The remainder is taken before transContent resets mMoveDistance to 0, so
                    // only the part beyond the offset is passed on.
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, (int) moveY, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                        consumed[1] += this.mConsumedOffset[1];
                    }
                } else {
                    // E.g. mMoveDistance 40 and dy 10: all 10 is consumed, the translation becomes
                    // 30, and only dx is offered to ancestors.
                    consumed[1] += dy;
                    this.transContent(-((float) dy) + this.mMoveDistance);
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, 0, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                    }
                }
            } else if (dy < 0 && this.mMoveDistance < 0.0F) {
                if ((float) dy < this.mMoveDistance) {
                    consumed[1] = (int) ((float) consumed[1] + this.mMoveDistance);
                    moveY = (float) dy - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, (int) moveY, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                        consumed[1] += this.mConsumedOffset[1];
                    }
                } else {
                    consumed[1] += dy;
                    this.transContent(-((float) dy) + this.mMoveDistance);
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, 0, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                    }
                }
            } else if (this.mNestedChildEnable && this.mScrollInProgress && dy > 0 && this.mChildHelper.dispatchNestedPreScroll(dx, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                consumed[0] += this.mConsumedOffset[0];
                consumed[1] += this.mConsumedOffset[1];
            }
        } else {
            float moveX;
            // Horizontal mirror of the vertical cases, using dx and consumed[0].
            if (dx > 0 && this.mMoveDistance > 0.0F) {
                if ((float) dx > this.mMoveDistance) {
                    consumed[0] = (int) ((float) consumed[0] + this.mMoveDistance);
                    moveX = (float) dx - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mChildHelper.dispatchNestedPreScroll((int) moveX, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                        consumed[1] += this.mConsumedOffset[1];
                    }
                } else {
                    consumed[0] += dx;
                    this.transContent(-((float) dx) + this.mMoveDistance);
                    if (this.mChildHelper.dispatchNestedPreScroll(0, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[1] += this.mConsumedOffset[1];
                    }
                }
            } else if (dx < 0 && this.mMoveDistance < 0.0F) {
                if ((float) dx < this.mMoveDistance) {
                    consumed[0] = (int) ((float) consumed[0] + this.mMoveDistance);
                    moveX = (float) dx - this.mMoveDistance;
                    this.transContent(0.0F);
                    if (this.mChildHelper.dispatchNestedPreScroll((int) moveX, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[0] += this.mConsumedOffset[0];
                        consumed[1] += this.mConsumedOffset[1];
                    }
                } else {
                    consumed[0] += dx;
                    this.transContent(-((float) dx) + this.mMoveDistance);
                    if (this.mChildHelper.dispatchNestedPreScroll(0, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                        consumed[1] += this.mConsumedOffset[1];
                    }
                }
            } else if (this.mNestedChildEnable && this.mScrollInProgress && dx > 0 && this.mChildHelper.dispatchNestedPreScroll(dx, dy, this.mConsumedOffset, this.mParentOffsetInWindow)) {
                consumed[0] += this.mConsumedOffset[0];
                consumed[1] += this.mConsumedOffset[1];
            }
        }

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Offers the child's leftover scroll to this layout's ancestors first; if none took it,
        // the direct parent is told not to intercept.
        boolean scrolled = this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, this.mParentOffsetInWindow);
        Logger.debug("NestedScrollLayout", "scrolled: " + scrolled + ", mParentOffsetInWindow: " + this.mParentOffsetInWindow[0] + ", " + this.mParentOffsetInWindow[1]);
        if (!scrolled) {
            ViewParent parent = this.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        // The leftover plus any window offset reported along the axis becomes the pull passed to
        // dampScroll.
        if (this.mEnableOverDrag) {
            Logger.debug("NestedScrollLayout", "target.getY=" + target.getY() + " , target.getX=" + target.getX() + " , mConsumeMoveEvent=" + this.mMoveConsumed);
            float distance;
            if (this.getOrientation() == LinearLayout.VERTICAL) {
                Logger.debug("NestedScrollLayout", "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed);
                distance = (float) (dyUnconsumed + this.mParentOffsetInWindow[1]);
            } else {
                Logger.debug("NestedScrollLayout", "onNestedScroll, dxConsumed = " + dxConsumed + ", dxUnconsumed = " + dxUnconsumed);
                distance = (float) (dxUnconsumed + this.mParentOffsetInWindow[0]);
            }

            this.dampScroll(distance);
        }

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Logger.debug("NestedScrollLayout", "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + this.mMoveDistance);
        // Entered when content is pulled, or when the fling points toward a side whose overscroll
        // is enabled; e.g. vertical velocityY -3000 with top disabled and nothing pulled goes
        // straight to the ancestors.
        if (this.mMoveDistance != 0.0F || (this.getOrientation() == LinearLayout.VERTICAL
                ? (mTopOverScrollEnable || !(velocityY < 0.0F)) && (mBottomOverScrollEnable || !(velocityY > 0.0F))
                : (mRightOverScrollEnable || !(velocityX < 0.0F)) && (mLeftOverScrollEnable || !(velocityX > 0.0F)))) {
            // A running spring-back consumes the fling.
            if (mIsOverScrolling) {
                Logger.debug("NestedScrollLayout", "PreFling forbidden, Is over scrolling!");
                return true;
            }

            // A fling pushing pulled content back toward rest is consumed too, so the child does
            // not fling while translated; e.g. mMoveDistance 50 with velocityY 2000.
            if (this.getOrientation() == LinearLayout.VERTICAL
                    ? velocityY > 0.0F && this.mMoveDistance > 0.0F || velocityY < 0.0F && this.mMoveDistance < 0.0F
                    : velocityX > 0.0F && this.mMoveDistance > 0.0F || velocityX < 0.0F && this.mMoveDistance < 0.0F) {
                Logger.debug("NestedScrollLayout", "PreFling forbidden!");
                return true;
            }

            // Starts the parallel fling; the return below still lets the child fling unless an
            // ancestor consumes it.
            this.startFling(velocityX, velocityY);
        }

        return this.mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Passes the fling on to this layout's ancestors without acting on it.
        return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Logger.debug("NestedScrollLayout", "onStartNestedScroll and reset Displacement+Velocity threshold");
        ReboundOverScroller2 overScroller = this.mOverScroller;
        overScroller.scrollerX.mRestDisplacementThreshold = -1;
        overScroller.scrollerY.mRestDisplacementThreshold = -1;
        Logger.debug("ReboundOverScroller", "mRestDisplacementThreshold = -1");
        overScroller = this.mOverScroller;
        overScroller.scrollerX.mRestVelocityThreshold = -1;
        overScroller.scrollerY.mRestVelocityThreshold = -1;
        Logger.debug("ReboundOverScroller", "mRestVelocityThreshold = -1");
        return this.getOrientation() == LinearLayout.VERTICAL ? (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0 : (nestedScrollAxes & View.SCROLL_AXIS_HORIZONTAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        Logger.debug("NestedScrollLayout", "onNestedScrollAccepted");
        // A new nested scroll during a spring-back is reported as an interruption; this method
        // does not stop the animation itself.
        if (mIsOverScrolling && this.mNestedListener != null) {
            this.mNestedListener.OnUserInterruptScroll();
        }

        this.mParentHelper.onNestedScrollAccepted(child, target, axes);
        int orientation = this.getOrientation();
        // Starts this layout's own nested scroll on the orientation's axis only.
        this.mChildHelper.startNestedScroll(orientation == LinearLayout.VERTICAL ? axes & View.SCROLL_AXIS_VERTICAL : axes & View.SCROLL_AXIS_HORIZONTAL);
    }

    @Override
    public void onStopNestedScroll(View target) {
        Logger.debug("NestedScrollLayout", "onStopNestedScroll, mMoveDistance = " + this.mMoveDistance);
        this.mParentHelper.onStopNestedScroll(target);
        // Releases what dampScroll blocked.
        if (this.mDynamicDisallowIntercept) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            this.setParentsDisallowIntercept(false);
        }

        // A leftover translation is animated back: with mIsOverScrolling set, computeScroll
        // applies each scroller position as the translation, starting from mMoveDistance truncated
        // to int.
        if (this.mMoveDistance != 0.0F) {
            mIsOverScrolling = true;
            if (this.getOrientation() == LinearLayout.VERTICAL) {
                this.mOverScroller.startFlingY((int) this.mMoveDistance, 0, 0);
            } else {
                this.mOverScroller.startFlingX((int) this.mMoveDistance, 0);
            }

            this.postInvalidateOnAnimation();
        }

        this.mChildHelper.stopNestedScroll();
    }

    /**
     * Called from computeScroll on the frame a fling meets an edge; offset is that frame's delta
     * minus the per-gesture overscroll offset.
     */
    public final void startOverScrollSpringBack(int direction, int offset) {
        Logger.debug("NestedScrollLayout", "OnFlingOverScrollStart, orientation = " + direction + ", offset = " + offset);
        if (this.mNestedListener != null) {
            this.mNestedListener.OnFlingOverScrollStart();
        }

        // With displacement on, the content first shifts by the overshoot with the opposite sign,
        // e.g. offset -25 gives a +25 translation.
        if (this.mIsDisplacement) {
            this.transContent((float) (-offset));
        }

        // Set before the spring starts so the next computeScroll treats positions as translation.
        mIsOverScrolling = true;
        if (this.hasFlingSnapHelper()) {
            this.mFlingSnapHelperRef.get().getClass();
        }

        this.doSpringBack(direction, (float) offset);
    }

    /**
     * Picks a start velocity, then starts the spring on the orientation's axis; the later source
     * wins: scroller velocity, then the pager helper, then the fling snap helper scaled by
     * mEdgeReboundVelocityFactor.
     */
    private void doSpringBack(int direction, float offset) {
        Logger.debug("NestedScrollLayout", "doSpringBack orientation=" + direction + " , offset = " + offset);
        if (this.getOrientation() == LinearLayout.VERTICAL) {
            int velocity = (int) this.mOverScroller.scrollerY.mCurrVelocity;
            if (this.mIsViewPager) {
                IVivoHelper helper = this.mIVivoHelper;
                if (helper != null) {
                    velocity = (int) helper.getVPInterpolatorVel();
                    Logger.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
                }
            }

            if (this.hasFlingSnapHelper()) {
                FlingState flingState = this.mFlingSnapHelperRef.get().flingState;
                // The fling state's velocity is truncated before scaling and counts as 0 without a
                // state; e.g. 1234.7 with factor 1.5 gives 1851.
                velocity = (int) ((int) (flingState != null ? flingState.velocity : 0.0F) * this.mEdgeReboundVelocityFactor);
                Logger.debug("FlingSnapHelper", "doSpringBack velocity=" + velocity);
            }

            // Multiplier applied after truncation; each start call below flips the sign.
            int velocityY = (int) (velocity * this.mVelocityMultiplier);
            Logger.debug("NestedScrollLayout", "doSpringBack velocityY=" + velocityY);
            // Without a pager, a snap helper selects a snap-back; otherwise a spring from -offset
            // to rest runs, but only for a vertical direction code.
            if (!this.mIsViewPager) {
                if (this.hasFlingSnapHelper()) {
                    ReboundOverScroller2 overScroller = this.mOverScroller;
                    overScroller.mMode = 1;
                    ReboundOverScroller2.frameIntervalMillis = overScroller.getFrameInterval();
                    overScroller.scrollerY.startSnapBack(0, 0, -velocityY, 3);
                } else if (direction == 0 || direction == 1) {
                    // E.g. offset -25 starts the spring at 25, the translation
                    // startOverScrollSpringBack just set.
                    this.mOverScroller.startSpringBackY((int) -offset, 0, -velocityY);
                }
            } else {
                // Pager path: a snap-back, then the optional rest thresholds.
                ReboundOverScroller2 overScroller = this.mOverScroller;
                overScroller.mMode = 1;
                ReboundOverScroller2.frameIntervalMillis = overScroller.getFrameInterval();
                overScroller.scrollerY.startSnapBack(0, 0, -velocityY, 0);
                // Only positive thresholds are applied; the displacement threshold goes to both
                // axes.
                int displacementThreshold = this.mDisplacementThreshold;
                if (displacementThreshold > 0) {
                    ReboundOverScroller2 thresholdScroller = this.mOverScroller;
                    thresholdScroller.scrollerX.mRestDisplacementThreshold = displacementThreshold;
                    thresholdScroller.scrollerY.mRestDisplacementThreshold = displacementThreshold;
                    Logger.debug("ReboundOverScroller", "mRestDisplacementThreshold = " + displacementThreshold);
                }

                int velocityThreshold = this.mVelocityThreshold;
                if (velocityThreshold > 0) {
                    this.mOverScroller.setRestVelocityThreshold(velocityThreshold);
                }
            }
        } else if (this.getOrientation() == LinearLayout.HORIZONTAL) {
            int velocity = (int) this.mOverScroller.scrollerX.mCurrVelocity;
            if (this.mIsViewPager) {
                IVivoHelper helper = this.mIVivoHelper;
                if (helper != null) {
                    velocity = (int) helper.getVPInterpolatorVel();
                    Logger.debug("VivoPagerSnapHelper", "doSpringBack velocity=" + velocity);
                }
            }

            if (this.hasFlingSnapHelper()) {
                FlingState flingState = this.mFlingSnapHelperRef.get().flingState;
                velocity = (int) ((int) (flingState != null ? flingState.velocity : 0.0F) * this.mEdgeReboundVelocityFactor);
                Logger.debug("FlingSnapHelper", "doSpringBack velocity=" + velocity);
            }

            int velocityX = (int) (velocity * this.mVelocityMultiplier);
            Logger.debug("NestedScrollLayout", "doSpringBack velocityX=" + velocityX);
            if (!this.mIsViewPager) {
                if (this.hasFlingSnapHelper()) {
                    ReboundOverScroller2 overScroller = this.mOverScroller;
                    overScroller.mMode = 1;
                    ReboundOverScroller2.frameIntervalMillis = overScroller.getFrameInterval();
                    overScroller.scrollerX.startSnapBack(0, 0, -velocityX, 3);
                } else if (direction == 2 || direction == 3) {
                    this.mOverScroller.startSpringBackX((int) -offset, 0, -velocityX);
                }
            } else {
                ReboundOverScroller2 overScroller = this.mOverScroller;
                overScroller.mMode = 1;
                ReboundOverScroller2.frameIntervalMillis = overScroller.getFrameInterval();
                overScroller.scrollerX.startSnapBack(0, 0, -velocityX, 0);
                int displacementThreshold = this.mDisplacementThreshold;
                if (displacementThreshold > 0) {
                    ReboundOverScroller2 thresholdScroller = this.mOverScroller;
                    thresholdScroller.scrollerX.mRestDisplacementThreshold = displacementThreshold;
                    thresholdScroller.scrollerY.mRestDisplacementThreshold = displacementThreshold;
                    Logger.debug("ReboundOverScroller", "mRestDisplacementThreshold = " + displacementThreshold);
                }

                int velocityThreshold = this.mVelocityThreshold;
                if (velocityThreshold > 0) {
                    this.mOverScroller.setRestVelocityThreshold(velocityThreshold);
                }
            }
        }

        // Schedules the first spring frame in computeScroll.
        this.postInvalidateOnAnimation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swallows all events when touch is disabled, so children and onTouchEvent receive
        // nothing.
        if (!this.mTouchEnable) {
            return true;
        } else {
            int action = event.getActionMasked();
            switch (action) {
                // Starts a gesture: records the anchor for move deltas and clears per-gesture
                // counters and offsets.
                case MotionEvent.ACTION_DOWN:
                    Logger.debug("NestedScrollLayout", "MotionEvent.ACTION_DOWN");
                    this.mTouchDown = true;
                    this.mMoveEventCount = 0;
                    this.mMoveConsumed = false;
                    this.mDownX = event.getRawX();
                    this.mDownY = event.getRawY();
                    this.mHorizontalOverScrollOffset = 0;
                    this.mVerticalOverScrollOffset = 0;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Logger.debug("NestedScrollLayout", "MotionEvent.ACTION_UP/ACTION_CANCEL");
                    this.mScrollInProgress = false;
                    if (this.mDisallowIntercept) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        this.setParentsDisallowIntercept(false);
                    }

                    // A gesture that started outside the child ran no nested scroll, so
                    // onStopNestedScroll is called directly to spring the translation back.
                    if (this.mOutsideTouch) {
                        this.onStopNestedScroll(mChildView);
                    }

                    this.mOutsideTouch = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured from the down point in screen coordinates, so the deltas grow over
                    // the gesture rather than per event.
                    float deltaX = event.getRawX() - this.mDownX;
                    float deltaY = event.getRawY() - this.mDownY;
                    if (this.mTouchDown) {
                        this.mScrollInProgress = true;
                    }

                    // During a spring-back, a move along the layout's axis aborts the animation
                    // once so the content can be grabbed, while a move across it is swallowed when
                    // mConsumeMoveEvent holds; e.g. vertical with dx 5 and dy 40 aborts, dx 40 and
                    // dy 5 is swallowed.
                    if (mIsOverScrolling) {
                        boolean crossMove;
                        if (this.getOrientation() == LinearLayout.VERTICAL) {
                            crossMove = Math.abs(deltaX) < Math.abs(deltaY);
                            if (crossMove) {
                                if (this.mTouchDown) {
                                    this.abortAnimation();
                                    this.mTouchDown = false;
                                }
                            } else {
                                if (this.mConsumeMoveEvent) {
                                    Logger.debug("NestedScrollLayout", "VERTICAL consume");
                                    return true;
                                }
                            }
                        } else if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                            crossMove = Math.abs(deltaX) > Math.abs(deltaY);
                            if (crossMove) {
                                if (this.mTouchDown) {
                                    this.abortAnimation();
                                    this.mTouchDown = false;
                                }
                            } else {
                                if (this.mConsumeMoveEvent) {
                                    Logger.debug("NestedScrollLayout", "HORIZONTAL consume");
                                    return true;
                                }
                            }
                        }
                    }

                    // Outside touches move the content by the raw delta, undamped, still subject
                    // to transContent's flags and limits.
                    if (this.mOutsideTouch) {
                        if (this.getOrientation() == LinearLayout.VERTICAL) {
                            this.transContent(deltaY);
                        } else {
                            this.transContent(deltaX);
                        }
                    }

                    // Until mMoveConsumed, each move re-decides: a horizontal layout blocks
                    // ancestors when |dx| >= |dy|, a vertical one when |dy| > |dx|, so ties favor
                    // the horizontal axis in both.
                    if (!this.mMoveConsumed && this.mDisallowIntercept) {
                        ViewParent parent = this.getParent();
                        int orientation = this.getOrientation();
                        float absDeltaX = Math.abs(deltaX);
                        if (orientation == LinearLayout.HORIZONTAL) {
                            if (absDeltaX >= Math.abs(deltaY)) {
                                parent.requestDisallowInterceptTouchEvent(true);
                                this.setParentsDisallowIntercept(true);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false);
                                this.setParentsDisallowIntercept(false);
                            }
                        } else if (!(absDeltaX < Math.abs(deltaY))) {
                            Logger.debug("NestedScrollLayout", "request X");
                            parent.requestDisallowInterceptTouchEvent(false);
                            this.setParentsDisallowIntercept(false);
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true);
                            this.setParentsDisallowIntercept(true);
                        }
                    }

                    // The third move makes the count 3, so moves one to three decide and later
                    // moves keep the result.
                    ++this.mMoveEventCount;
                    if (!this.mMoveConsumed && this.mMoveEventCount > 2) {
                        this.mMoveConsumed = true;
                    }
                // Moves fall through here, so every event not swallowed above reaches
                // LinearLayout's dispatch.
                default:
                    return super.dispatchTouchEvent(event);
            }
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Reached only when no child handled the event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.mAllowedListenOutOfChild) {
            // An ACTION_DOWN outside the first child's bounds, with the vertical bounds shifted by
            // scrollY, or with no child at all, marks the gesture as an outside touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                View child;
                if (this.getChildCount() > 0) {
                    int scrollY = this.getScrollY();
                    child = this.getChildAt(0);
                    if (y < child.getTop() - scrollY || y >= child.getBottom() - scrollY || x < child.getLeft() || x >= child.getRight()) {
                        this.mOutsideTouch = true;
                    }
                } else {
                    this.mOutsideTouch = true;
                }
            }
        }

        // Returning true for an outside touch keeps the rest of the gesture coming to this layout.
        return super.onTouchEvent(event) || this.mOutsideTouch;
    }

    /**
     * Caps mBottomLimit; 0 or less means the screen height is used.
     */
    public int getUserMaxPullUpDistance() {
        return this.mUserMaxPullUpDistance;
    }

    public int getUserMaxPullDownDistance() {
        return this.mUserMaxPullDownDistance;
    }

    /**
     * Caps mLeftLimit, the limit dampScroll uses for positive horizontal pulls.
     */
    public int getUserMaxPullLeftDistance() {
        return this.mUserMaxPullLeftDistance;
    }

    public int getUserMaxPullRightDistance() {
        return this.mUserMaxPullRightDistance;
    }

    /**
     * Sign and scale applied to each damped step in dampScroll.
     */
    public float getScrollFactor() {
        return this.mScrollFactor;
    }

    public float getVelocityMultiplier() {
        return this.mVelocityMultiplier;
    }

    /**
     * Reaches the scroller as a spring config only for a pager child.
     */
    public float getSpringTension() {
        return this.mSpringTension;
    }

    public float getSpringFriction() {
        return this.mSpringFriction;
    }

    /**
     * Multiplies the fling snap helper's velocity when a fling meets an edge.
     */
    public float getEdgeReboundVelocityFactor() {
        return this.mEdgeReboundVelocityFactor;
    }
}

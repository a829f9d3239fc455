/*
 * Extends RecyclerView with four features that share state through its fields. When a tap lands
 * while the list is still scrolling, a click can be delivered to the deepest clickable view under
 * the finger. An optional fast scroller can be configured from XML and is rebuilt on attach.
 * Scroll totals kept in onScrolled drive smoothScrollToTop, and the scrollTopBack flag links that
 * scroll to a ScrollTopExpandListener callback near the top. Grid layout calls are forwarded to a
 * GridDelegate, and breakpoint changes swap the item decoration to match the new column count.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.dimen.ConfigurationObserver;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;
import dimen.GridIndentListener;
import app.dimen.ResponsiveState;

import app.spring2.SpringFormulaInterpolator;

import springconfig.SpringDefaults;

import listhelper.GridItemDecoration;
import listhelper.GridSpanListener;
import listhelper.ScrollTopExpandListener;
import listhelper.TopSmoothScroller;

import gridrule.GridRule;

import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;

import scrollbar.helpers.FastScroller;
import scrollbar.helpers.FastScrollerBuilder;
import scrollbar.helpers.ScrollStateHolder;

/**
 * VRecyclerView是对安卓RecyclerView的定制，
 * 对外提供快速设置一些基本功能的接口，比如快速设置VFastScroller、Click、卡片样式等。
 */
public class VRecyclerView extends RecyclerView implements GridHost, BreakPointChangeListener {
    private static final String LOG_TAG = "VRecyclerView";
    /**
     * Last breakpoint change passed to onBreakPointChange, exposed by getCurGridOp; null until the
     * first change arrives.
     */
    public BreakPointChange curGridOp;
    /**
     * Target of every GridContainer call this view forwards; getGridContainer returns it directly.
     */
    public final GridDelegate gridDelegate;

    public VRecyclerView(Context context) {
        this(context, null);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.1");
        // Read once here; getDefaultHightColor uses it to decide whether to look up a themed
        // highlight color before falling back to the built-in colors.
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        gridDelegate = new GridDelegate(this, context, attrs, defStyle, R.style.GridLayout);

        if (attrs != null) {
            // Attributes are read only when attrs is non-null; otherwise the field initializers
            // stand: fast scroller off, zero padding, scrollClickable false.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VRecyclerView, defStyle, 0);
            vFastScrollerEnabled = a.getBoolean(R.styleable.VRecyclerView_vVFastScrollerEnable, false);
            // Start and End go into the Rect's left and right; setVFastSCrollerPadding later
            // pushes only top and bottom to the scroller.
            fastScrollerPadding.left = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingStart, 0);
            fastScrollerPadding.top = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingTop, 0);
            fastScrollerPadding.right = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingEnd, 0);
            fastScrollerPadding.bottom = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingBottom, 0);
            // The XML default of true for scroll clicking applies only under this style check and
            // above API 33; elsewhere scrollClickable stays false unless setScrollClickable is
            // called.
            if (VRomVersionUtils.isDomesticStyle16(getContext()) && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                scrollClickable = a.getBoolean(R.styleable.VRecyclerView_vScrollClickable, true);
            }
            a.getBoolean(R.styleable.VRecyclerView_vStatusBarScrollTopBack, true);
            a.recycle();
        }
    }

    /**
     * Listener set walked by dispatchTranslation on every X, Y or Z translation change.
     */
    public final HashSet<TranslationListener> translationListeners = new HashSet<>();
    /**
     * Running scroll totals built up in onScrolled; smoothScrollToTop uses them as the distance
     * back to the start.
     */
    public int scrolledDx = 0;
    public int scrolledDy = 0;
    /**
     * Makes the next onScrolled reseed the totals from the real scroll offset; reset on every
     * attach to the window.
     */
    public boolean isFirstScroll = true;
    public final boolean applyGlobalTheme;
    /**
     * Id of the pointer last put down; the ACTION_MOVE branch replaces it when that pointer is no
     * longer in the event.
     */
    public int pointerId = -1;
    /**
     * Screen coordinates at ACTION_DOWN, compared with the ACTION_UP coordinates to test movement
     * against the touch slop.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Adapter position of the item under ACTION_DOWN, or NO_POSITION when the touch misses every
     * child; ACTION_UP looks the item up again by this position.
     */
    public int motionPosition;

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Set in bindGridRule: true only when the bound rule's ruleType is "component" and its
     * targetId equals this view's id.
     */
    public boolean isComponentRule;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isComponentRule) {
            // 组件栅格规则下，布局后重新过滤断点
            post(new Runnable() {
                @Override
                public void run() {
                    VLogUtils.d(LOG_TAG, "onLayout filterBreakPoint");
                    filterBreakPoint(-2, null, null, null);
                }
            });
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Records the down position and pointer, and on ACTION_UP may perform a click on an item while
     * the list is moving; it always falls through to super so normal scrolling and fling handling
     * are unchanged, and returns super's result.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View child = this.findChildViewUnder((int) e.getX(), (int) e.getY());
                if (child != null) {
                    motionPosition = getChildAdapterPosition(child);
                } else {
                    motionPosition = NO_POSITION;
                }
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                pointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerId = e.getPointerId(e.getActionIndex());
                break;
            case MotionEvent.ACTION_UP:
                // Only a non-idle list is handled here, because RecyclerView takes over a touch
                // that lands during scrolling and the item would not get the tap; taps on an idle
                // list reach the children normally.
                if (scrollClickable && (getScrollState() != SCROLL_STATE_IDLE)) {
                    try {
                        int curPosition = motionPosition;
                        VLogUtils.d(LOG_TAG, "performExClickIfNeed, motionPosition=" + motionPosition);
                        // Uses the position captured at ACTION_DOWN; if that item has left the
                        // layout, the view is null and no click is made.
                        View curView = getLayoutManager().findViewByPosition(curPosition);
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        float distanceXRaw = Math.abs(e.getRawX() - downRawX);
                        float distanceYRaw = Math.abs(e.getRawY() - downRawY);
                        // Falls back to pointer index 0 when the lookup returns -1, so the
                        // coordinate reads below always get a valid index.
                        int pIndex = e.findPointerIndex(e.getActionIndex());
                        if (pIndex == -1) {
                            pIndex = 0;
                        }
                        // On API 34 and later the dispatch location is used, otherwise getX/getY;
                        // these coordinates are the ones mapped into child space during the hit
                        // search.
                        float x = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? e.getXDispatchLocation(pIndex) : e.getX(pIndex);
                        float y = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? e.getYDispatchLocation(pIndex) : e.getY(pIndex);

                        // Fetched by reflection; a null result skips the click entirely.
                        OverScroller mScroller = (OverScroller) getViewFlingerScroller();

                        if (null != curView && null != mScroller) {
                            float curVelocity = mScroller.getCurrVelocity();
                            VLogUtils.d(LOG_TAG, "mCurrentVelocity:" + curVelocity);
                            // All three limits must hold. Example with a touch slop of 24: a 10 px
                            // drift with the fling at 100 clicks, while a fling still at 2000 or a
                            // 30 px drag does not.
                            if ((distanceXRaw <= touchSlop) && (distanceYRaw <= touchSlop) && (curVelocity <= 160)) {
                                float x2 = e.getX();
                                // Excludes taps in the horizontal padding; with width 1080 and 48
                                // px padding on each side, x must lie strictly between 48 and
                                // 1032.
                                final boolean inList = x2 > getPaddingLeft() && x2 < this.getWidth() - this.getPaddingRight();

                                // hasExplicitFocusable needs API 26, so below that no click is
                                // made here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // Items that report an explicitly focusable view are left
                                    // alone, as are taps outside the padded area.
                                    if (inList && !curView.hasExplicitFocusable()) {
                                        View child2 = this.findChildViewUnder((int) e.getX(), (int) e.getY());
                                        float[] localXY = {
                                                x,
                                                y
                                        };
                                        if (child2 != null) {
                                            // localXY starts in this view's coordinates and is
                                            // converted into the item's space, so each step of the
                                            // loop below tests the point in the current view's own
                                            // coordinates.
                                            transformPointToViewLocal(localXY, child2);
                                            View realClickView = null;
                                            View hitChild = child2;
                                            // 在子view不为空的情况下，查找子view中是否包含带点击事件的view
                                            hitLoop:
                                            while (hitChild instanceof ViewGroup) {
                                                ViewGroup viewGroup = (ViewGroup) hitChild;
                                                final int count = viewGroup.getChildCount();
                                                for (int i = 0; i < count; i++) {
                                                    View childView = viewGroup.getChildAt(i);
                                                    if (childView != null && childView.getVisibility() == VISIBLE && childView.isEnabled() && isTransformedTouchPointInView(localXY[0], localXY[1], childView, null)) {
                                                        transformPointToViewLocal(localXY, childView);
                                                        hitChild = childView;
                                                        if (hitChild.hasOnClickListeners()) {
                                                            realClickView = hitChild;
                                                        }
                                                        continue hitLoop;
                                                    }
                                                }
                                                break;
                                            }
                                            // With no clickable descendant, the item view itself
                                            // receives the click.
                                            child2 = realClickView != null && realClickView.hasOnClickListeners() ? realClickView : child2;
                                        }
                                        VLogUtils.d(LOG_TAG, "performExClickIfNeed click inList:" + inList + ", childView:" + child2);
                                        if (child2 != null) {
                                            // Pressed state is set around performClick so views
                                            // that depend on it see a pressed state during the
                                            // click.
                                            child2.setPressed(true);
                                            child2.performClick();
                                            child2.setPressed(false);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        VLogUtils.d(LOG_TAG, "performExClickIfNeed failed.");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 点按后快速移动，pointerid不匹配，纠正id
                if (e.findPointerIndex(pointerId) == -1) {
                    pointerId = e.getPointerId(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Both are cached after the first successful lookup so reflection runs once per view.
     */
    public Object viewFlinger;
    public Field overScrollerField;

    // 通过反射取RecyclerView内部ViewFlinger的OverScroller
    private Object getViewFlingerScroller() {
        if (this.viewFlinger == null) {
            this.viewFlinger = VReflectionUtils.getDeclaredFieldValue(this, "mViewFlinger");
        }
        if (this.viewFlinger != null) {
            if (this.overScrollerField == null) {
                this.overScrollerField = VReflectionUtils.getDeclaredField(this.viewFlinger, "mOverScroller");
            }
            final Field overScrollerField = this.overScrollerField;
            if (overScrollerField == null) {
                return null;
            }
            overScrollerField.setAccessible(true);

            try {
                return this.overScrollerField.get(this.viewFlinger);
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Gates the click-while-scrolling path in onTouchEvent; false by default unless the
     * constructor's XML check turns it on.
     */
    public boolean scrollClickable = false;

    /**
     * 设置滚动时是否响应点击。
     */
    public void setScrollClickable(boolean scrollClickable) {
        this.scrollClickable = scrollClickable;
    }

    /**
     * Filled from XML, copied into the builder whenever a scroller is created, and updated by
     * setVFastSCrollerPadding.
     */
    public final Rect fastScrollerPadding = new Rect();
    public boolean vFastScrollerEnabled = false;
    public FastScroller fastScroller;
    /**
     * Kept after the scroller is built so onConfigurationChanged can reach the builder's helper.
     */
    public FastScrollerBuilder fastScrollerHelper;

    /**
     * 开启快速滑动功能，默认false。
     *
     * @param enable boolean
     */
    public void setVFastScrollerEnable(boolean enable) {
        // An unchanged value returns early, so a scroller that already exists is not rebuilt;
        // onAttachedToWindow bypasses this check by calling the internal method.
        if (enable == vFastScrollerEnabled) {
            return;
        } else {
            setVFastScrollerEnableInternal(enable);
        }
    }

    /**
     * 设置快速滑动paddings。
     *
     * @param padding Rect
     */
    public void setVFastSCrollerPadding(Rect padding) {
        // Null means zero padding. If no scroller exists yet, nothing is stored and the call has
        // no effect, so the scroller must be enabled first.
        if (padding == null) {
            padding = new Rect();
        }
        FastScroller fastScroller = getVFastScroller();
        if (fastScroller == null) {
            return;
        }
        this.fastScrollerPadding.set(padding);
        // Only the vertical insets reach the scroller; left and right stay in the stored Rect.
        fastScroller.paddingTop = this.fastScrollerPadding.top;
        fastScroller.paddingBottom = this.fastScrollerPadding.bottom;
    }

    public Rect getVFastSCrollerPadding() {
        return this.fastScrollerPadding;
    }

    /**
     * Enabling builds a scroller only when none exists; disabling turns the existing one off and
     * drops it. The platform vertical scrollbar is always set to the opposite state, so the two
     * never show together.
     */
    private void setVFastScrollerEnableInternal(boolean enable) {
        vFastScrollerEnabled = enable;

        FastScroller fastScroller = getVFastScroller();
        if (enable) {
            if (fastScroller == null) {
                FastScrollerBuilder builder = new FastScrollerBuilder(this);
                Rect padding = this.fastScrollerPadding;
                if (padding != null) {
                    if (builder.padding == null) {
                        builder.padding = new Rect();
                    }

                    builder.padding.set(padding);
                } else {
                    builder.padding = null;
                }

                // init runs before build so the copied padding is in place when the scroller is
                // created.
                builder.init();
                fastScrollerHelper = builder;
                this.fastScroller = builder.build();
            }
        } else {
            if (fastScroller != null) {
                fastScroller.setEnabled(enable);
            }
            this.fastScroller = null;
        }

        setVerticalScrollBarEnabled(!enable);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (vFastScrollerEnabled) {
            setVFastScrollerEnableInternal(true);
        }
        isFirstScroll = true;
    }

    public FastScroller getVFastScroller() {
        return this.fastScroller;
    }

    /**
     * Scrolls to adapter position 0 with a target offset of 0 and the layout's reverse flag. It
     * uses whatever smoothScrollInterpolator currently holds: the path curve at first, the spring
     * after smoothScrollToTop has run.
     */
    public final void smoothScrollToStart() {
        final Context context = getContext();
        final Interpolator scrollerInterpolator = smoothScrollInterpolator;
        TopSmoothScroller linearSmoothScroller = new TopSmoothScroller(context);
        linearSmoothScroller.interpolator = scrollerInterpolator;
        linearSmoothScroller.targetOffset = 0;
        linearSmoothScroller.reverse = getReverseLayout();
        linearSmoothScroller.setTargetPosition(0);
        this.getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Set by smoothScrollToTop; cleared when onScrolled fires the expand listener or when
     * scrolling becomes idle.
     */
    public boolean scrollTopBack = false;

    /**
     * 设置回顶标记，滚动到顶部附近时回调ScrollTopExpandListener。
     */
    public void setScrollTopBack(boolean scrollTopBack){
        this.scrollTopBack=scrollTopBack;
    }

    /**
     * Distance comes from the tracked totals plus the start and top padding, e.g. scrolledDy 1200
     * with paddingTop 30 scrolls by -1230; nothing happens when that offset is 0.
     */
    public final void smoothScrollToTop() {
        int offset = getScrolledDy() + getPaddingTop();
        if (offset != 0) {
            scrollTopBack = true;
            final int dx = scrolledDx + getPaddingStart();
            final int dy = getScrolledDy() + getPaddingTop();
            // 弹簧插值器默认参数
            SpringFormulaInterpolator interpolator = new SpringFormulaInterpolator(0);
            interpolator.epsilon = 0.001F;
            interpolator.omega = (float) Math.sqrt(1500.0);
            interpolator.dampingRatio = 0.5F;
            interpolator.velocityThreshold = (interpolator.epsilon2 = interpolator.epsilon * 0.75F) * 62.5F;
            interpolator.startValue = 0.0F;
            interpolator.endValue = 1.0F;
            interpolator.displacement = Float.MAX_VALUE;
            interpolator.initialVelocity = 0.0F;
            interpolator.firstCall = true;
            interpolator.currentValue = Float.MAX_VALUE;
            interpolator.currentVelocity = Float.MAX_VALUE;
            interpolator.initialized = false;
            interpolator.duration = 0.0F;
            interpolator.criticalDampingConstant = 9.232803F;
            interpolator.valueCache = new HashMap<>();
            // 无回弹的阻尼与刚度
            interpolator.dampingRatio = 1.0F;
            interpolator.omega = SpringDefaults.naturalFrequency(1.0F, 1.0F);
            interpolator.startValue = 0.0F;
            interpolator.endValue = 1.0F;
            interpolator.initialized = false;
            interpolator.duration = 0.0F;
            // Stored in the shared field, so later smoothScrollToStart calls also use this spring.
            smoothScrollInterpolator = interpolator;
            if (SpringFormulaInterpolator.approximatelyEqual(0.0F, 0.0F)) {
                // The estimated duration is kept in seconds on the interpolator; the next line
                // converts it to milliseconds, e.g. 0.6 becomes 600.
                interpolator.duration = interpolator.estimateDuration();
            }
            final int duration = (int) (interpolator.duration * 1000.0F);
            // 收紧精度阈值
            SpringFormulaInterpolator springInterpolator = (SpringFormulaInterpolator) smoothScrollInterpolator;
            springInterpolator.epsilon = 0.0001F;
            springInterpolator.epsilon2 = 7.4999996e-05F;
            springInterpolator.velocityThreshold = 0.0046874997F;
            // Negative deltas move the content back toward the start; the same instance serves
            // both as interpolator and duration source.
            smoothScrollBy(-dx, -dy, smoothScrollInterpolator, duration);
        }
    }

    @Override
    public final void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public final void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    /**
     * Forwards the change to the grid delegate, then to the fast scroller helper when it is a
     * ScrollStateHolder; any other helper type is only logged.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridDelegate.onConfigurationChanged(newConfig);
        if (fastScrollerHelper != null) {
            FastScroller.Host helper = fastScrollerHelper.helper;
            if (helper != null && helper instanceof ScrollStateHolder) {
                ((ScrollStateHolder) helper).onRecyclerviewConfigurationChanged(newConfig);
            } else {
                VLogUtils.i("VFastScrollerBuilder", "onConfigurationChanged mFastViewHelper !instanceof RecyclerViewHelper");
            }
        }
    }

    /**
     * After the first measure, hands the delegate the outer width once, e.g. measured 1000 with
     * margins 20 and 20 gives 1040; useViewIntent being true makes later measures return early.
     */
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (gridDelegate.useViewIntent) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        gridDelegate.setUseViewIntent(true, getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
    }

    /**
     * Clearing the flag on idle stops a later, unrelated scroll from firing the expand listener.
     */
    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            scrollTopBack = false;
        }
    }

    public int getScrolledDx() {
        return scrolledDx;
    }

    public int getScrolledDy() {
        return scrolledDy;
    }

    /**
     * 24 dp in pixels, computed once when the class loads, e.g. 72 px at density 3.
     */
    public static final int SCROLL_TOP_THRESHOLD = VPixelUtils.dp2Px(24);

    public ScrollTopExpandListener scrollTopExpandListener;

    public void setScrollTopExpandListener(ScrollTopExpandListener listener){
        scrollTopExpandListener = listener;
    }

    public ScrollTopExpandListener getScrollTopExpandListener() {
        return scrollTopExpandListener;
    }

    /**
     * On the first scroll with both totals at zero, the totals are seeded with the current offset
     * minus this delta, so after the addition they equal the real offset. Example: offset 500
     * after dy 20 gives a seed of 480, and 480 + 20 = 500.
     */
    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrolledDy == 0 && scrolledDx == 0 && isFirstScroll) {
            scrolledDx = computeHorizontalScrollOffset() - dx;
            scrolledDy = computeVerticalScrollOffset() - dy;
            // 列表第一次加载时mScrolledDx/mScrolledDy重赋值
            isFirstScroll = false;
            VLogUtils.d(LOG_TAG, "onScrolled isFirstScroll mScrolledDx:" + scrolledDx + ", mScrolledDy:" + scrolledDy);
        }
        scrolledDx += dx;
        scrolledDy += dy;
        final int absDx = -1;
        final int absDy = 1;
        // Totals of -1, 0 or 1 snap to 0, absorbing drift so that smoothScrollToTop sees an exact
        // 0 near the start.
        scrolledDx = (scrolledDx >= absDx && scrolledDx <= absDy) ? 0 : scrolledDx;
        scrolledDy = (scrolledDy >= absDx && scrolledDy <= absDy) ? 0 : scrolledDy;

        // Fires at most once per smoothScrollToTop: the flag is cleared before the callback once
        // the vertical offset drops below the threshold.
        if (scrollTopExpandListener != null) {
            final int offset = this.computeVerticalScrollOffset();
            VLogUtils.d(LOG_TAG, "offset:" + offset + ", scrollTopBack:" + scrollTopBack);
            if (offset < SCROLL_TOP_THRESHOLD && scrollTopBack) {
                scrollTopBack = false;
                scrollTopExpandListener.onScrollTopExpand();
            }
        }
    }

    /**
     * This method and the grid methods that follow read state from or write it to gridDelegate;
     * this view keeps no copy of that state.
     */
    @Override
    public ConfigurationObserver getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    /**
     * This view is its own breakpoint listener; bindGridRule registers it with each rule.
     */
    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public GridContainer getGridContainer() {
        return gridDelegate;
    }

    public BreakPointChange getCurGridOp() {
        return curGridOp;
    }

    public void setGridSpanListener(GridSpanListener gridCountListener) {

    }

    /**
     * 绑定栅格规则
     *
     * @param gridRule 表格的栅格规则
     */
    @Override
    public final void bindGridRule(GridRule gridRule) {
        if (getGridContainer() != null && gridRule != null) {
            GridRule curRule = this.getGridRule();
            if (curRule != gridRule) {
                spanSum = 0;
            }
            gridRule.bindBreakPointChangeListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(gridRule);
            isComponentRule = TextUtils.equals(gridRule.ruleType, "component") && (gridRule.targetId == getId());
        }
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        getGridContainer().setCardStyle(cardStyle);
    }

    @Override
    public final boolean isCardStyle() {
        return getGridContainer().isCardStyle();
    }

    @Override
    public final void resetIndent() {
        getGridContainer().resetIndent();
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        getGridContainer().setGridIndent(gridIndent);
    }

    @Override
    public final boolean isGridIndent() {
        return getGridContainer().isGridIndent();
    }

    @Override
    public int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    @Override
    public int getOffset() {
        return getGridContainer().getOffset();
    }

    @Override
    public void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    @Override
    public final void refreshViewIndent(View itemView) {
        getGridContainer().refreshViewIndent(itemView);
    }

    @Override
    public final void refreshViewIndent() {
        getGridContainer().refreshViewIndent();
    }

    @Override
    public int getIndentType() {
        return getGridContainer().getIndentType();
    }

    @Override
    public void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    @Override
    public final boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener) {
        getGridContainer().setGridIndentListener(listener);
    }

    @Override
    public final void setGridIndentListener(GridIndentListener listener, boolean childGridIndent) {
        getGridContainer().setGridIndentListener(listener, childGridIndent);
    }

    @Override
    public final boolean isFormattingEnabled() {
        return getGridContainer().isFormattingEnabled();
    }

    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        getGridContainer().setSplitScreen(isSplitScreen);
    }

    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreen) {
        getGridContainer().setLeftSplitScreen(isLeftSplitScreen);
    }

    @Override
    public final boolean isSplitScreen() {
        return getGridContainer().isSplitScreen();
    }

    @Override
    public final boolean isLeftSplitScreen() {
        return getGridContainer().isLeftSplitScreen();
    }

    @Override
    public void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        getGridContainer().setFoldPageMargin(foldPageMargin);
    }

    @Override
    public int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    @Override
    public void setCustomResponsiveState(ResponsiveState responsiveState) {
        getGridContainer().setCustomResponsiveState(responsiveState);
    }

    @Override
    public void setCustomDefaultIndent(int defaultIndent) {
        getGridContainer().setCustomDefaultIndent(defaultIndent);
    }

    @Override
    public int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public final void setUseViewIntent(boolean useViewIntent, int width) {
        getGridContainer().setUseViewIntent(useViewIntent, width);
    }

    /**
     * Removes every decoration, including ones added by callers, by repeatedly taking index 0,
     * then installs one GridItemDecoration.
     */
    public void updateGridDecoration(int spanCount, int gridSpace) {
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
        this.addItemDecoration(new GridItemDecoration(spanCount, gridSpace));
    }

    /**
     * Span total compared in onBreakPointChange to decide whether the decoration needs replacing;
     * reset to 0 when a different rule is bound.
     */
    public int spanSum;

    /**
     * 判断是否存在栅格数量的变化
     *
     * @param breakPointChanges 断点变化
     */
    @Override
    public void onBreakPointChange(BreakPointChange breakPointChanges) {
        VLogUtils.d(LOG_TAG, "onBreakPointChange : " + breakPointChanges.toString());
        curGridOp = breakPointChanges;
        final int gridSpace = VPixelUtils.dp2Px(curGridOp.gridConfig.gridSpace);
        final int gridMargins = VPixelUtils.dp2Px(curGridOp.gridConfig.getGridMargins());
        final int spanSum = curGridOp.gridConfig.spanSum;
        // Spans arrive as floats and are truncated by the casts, e.g. 3.9 becomes 3.
        final int parentSpan = (int) curGridOp.spanInfo.span;
        final int curSpan = (int) curGridOp.childSpanInfo.getSpan();
        VLogUtils.d(LOG_TAG, "onBreakPointChange gridSpace:" + gridSpace + ", gridMargins:" + gridMargins + ", span:" + parentSpan + ", spanSum:" + spanSum + ", childSpan:" + curSpan);
        if (this.spanSum != spanSum) {
            if (this.getLayoutManager() instanceof GridLayoutManager) {
                updateGridDecoration(parentSpan, gridSpace);
            } else if (this.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                updateGridDecoration(curSpan > 0 ? spanSum / curSpan : ((StaggeredGridLayoutManager) this.getLayoutManager()).getSpanCount(), gridSpace);
            } else {
                this.spanSum = spanSum;
            }
        }
    }

    public void setIsSpringEffect(boolean isSpringEffect) {
    }

    /**
     * Cubic Bezier curve used by smoothScrollToStart until smoothScrollToTop replaces it with a
     * spring.
     */
    public Interpolator smoothScrollInterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1f);

    /**
     * Written by the theme callbacks in getDefaultHightColor and returned from there.
     */
    public int highlightColor;

    /**
     * In the overseas branch, returns highlightColor as the theme callbacks left it. Otherwise it
     * uses a themed resource when the global theme applies and that resource exists, falling back
     * to the ROM 15.0 color or the older one by merged ROM version.
     */
    public int getDefaultHightColor() {
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int normalBgColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    // Keeps the RGB and scales alpha to 15 percent, e.g. opaque 255 becomes 38
                    // (0x26) after truncation; the night variant below uses 20 percent, giving 51.
                    highlightColor = (int) (0.15f * Color.alpha(normalBgColor)) << 24 | 0xFFFFFF & normalBgColor;
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int nightModeBgColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    highlightColor = (int) (0.20f * Color.alpha(nightModeBgColor)) << 24 | 0xFFFFFF & nightModeBgColor;
                }

                @Override
                public void setViewDefaultColor() {
                    highlightColor = VResUtils.getColor(getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
                }
            });
            return highlightColor;
        }
        int resid = 0;
        if (applyGlobalTheme) {
            resid = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
        }
        if (!VResUtils.isAvailableResId(resid)) {
            if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
                resid = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
            } else {
                resid = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
            }
        }
        return VResUtils.getColor(getContext(), resid);
    }

    /**
     * 是否反向布局
     *
     * @return (Gridmanager /linearmanager)   如果为 true，则从 View 布局的结尾开始 返回
     * （StaggeredGridLayoutManager）   如果为 true，则从 View 布局的结尾开始 返回
     */
    public boolean getReverseLayout() {
        final LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        } else {
            return false;
        }
    }


    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    public void addSpeedListener(SpeedListener translationListener) {
    }

    /**
     * When X translation is disabled the view is not moved, but the value is still dispatched to
     * listeners.
     */
    @Override
    public void setTranslationX(float translationX) {
        if (translationXEnabled) {
            super.setTranslationX(translationX);
        }
        dispatchTranslation(translationX, TranslationListener.TRANSLATION_X);
    }

    public boolean translationXEnabled = true;

    /**
     * @param enable 支持X轴的平移：默认支持
     */
    public void setTranslationXEnable(boolean enable) {
        translationXEnabled = enable;
    }

    public boolean translationYEnabled = true;

    /**
     * @param enable 支持Y轴的平移：默认支持
     */
    public void setTranslationYEnable(boolean enable) {
        translationYEnabled = enable;
    }

    public boolean translationZEnabled = true;

    /**
     * @param enable Z轴的平移：默认支持
     */
    public void setTranslationZEnable(boolean enable) {
        translationZEnabled = enable;
    }

    /**
     * Besides the optional move, an enabled fast scroller is shifted by the same amount so its
     * thumb follows the list.
     */
    @Override
    public void setTranslationY(float translationY) {
        if (translationYEnabled) {
            super.setTranslationY(translationY);
        }
        if (vFastScrollerEnabled) {
            FastScroller fastScroller = getVFastScroller();
            if (fastScroller != null) {
                fastScroller.translateY(translationY);
            }
        }
        dispatchTranslation(translationY, TranslationListener.TRANSLATION_Y);
    }

    /**
     * When Z translation is disabled the elevation offset is not applied, but listeners are still
     * dispatched.
     */
    @Override
    public void setTranslationZ(float translationZ) {
        if (translationZEnabled) {
            super.setTranslationZ(translationZ);
        }
        dispatchTranslation(translationZ, TranslationListener.TRANSLATION_Z);
    }

    /**
     * Accepts only the three axis constants; any other type skips the listener walk.
     */
    public final void dispatchTranslation(float translationX, int type) {
        if (type == TranslationListener.TRANSLATION_X || type == TranslationListener.TRANSLATION_Y || type == TranslationListener.TRANSLATION_Z) {
            if (translationListeners != null && !translationListeners.isEmpty()) {
                Iterator<TranslationListener> translationListeners = this.translationListeners.iterator();
                while (translationListeners.hasNext()) {
                    // 监听接口暂无回调方法
                    translationListeners.next();
                }
            }
        }
    }

    /**
     * Y轴，X轴，Z轴平移监听
     */
    public interface TranslationListener {
        /**
         * 支持监听平移的控件类型：X轴
         */
        int TRANSLATION_X = 0x01;

        /**
         * 支持监听平移的控件类型：Y轴
         */
        int TRANSLATION_Y = 0x02;

        /**
         * 支持监听平移的控件类型：Z轴
         */
        int TRANSLATION_Z = 0x03;
    }

    /**
     * Marker interface with no methods, the parameter type of addSpeedListener.
     */
    public interface SpeedListener {
    }
}

/*
 * Measures and places a single-row bar of child views held by VBririVoBase: a full-size
 * background, a start view, a title beside it, and end, trailing and secondary trailing views at
 * the far edge, each centered vertically and mirrored for right-to-left layouts. The constructor
 * builds a grid rule with five breakpoints and reads XML attributes. When a breakpoint arrives
 * through onBreakPointChange, its margin becomes the side margins that onMeasure and onLayout use.
 * onMeasure narrows the title to the width the other views leave, then takes the tallest padded
 * child height, at least minimumHeight. When scrollTitleShow is on, it caps that height at
 * maxHeight and records in titleScrollable whether the cap was reached.
 */
package com.torviria.widget.bririvo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.ArrayList;

import app.dimen.DimenValues;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;

import grid.GridHost;
import grid.GridRule;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointDetail;
import breakpoint.GridStyle;

import debug.DebugLog;

/**
 * @Description : VBririVoBase子类
 */
public class VBririVoView extends VBririVoBase implements GridHost, BreakPointChangeListener {
    /**
     * Padding in px above and below a title that wraps or holds a line break. onMeasure reloads it
     * from resources, or sets it to 8 dp, each time the hint view is measured with scrolling on,
     * and subtracts it twice from the hint height limit.
     */
    public int multiLinePadding;
    // 最大高度
    public int maxHeight;
    /**
     * Set only by setMaxHeight; while true, onMeasure keeps maxHeight instead of reloading it from
     * resources.
     */
    private boolean maxHeightSet;
    /**
     * Gets the same attrs and defStyleAttr as the view, receives configuration changes and is what
     * getGridContainer returns.
     */
    public final GridDelegate gridContainer;
    /**
     * Result of the last onMeasure: true when scrolling is on and the padded content height
     * reached maxHeight.
     */
    public boolean titleScrollable;
    /**
     * When true, the hint view is measured against a height limit and the minimum height is capped
     * at maxHeight; when false, neither limit applies.
     */
    public boolean scrollTitleShow = true;
    /**
     * 12 dp in px, added above and below the start view and the secondary trailing view when
     * onMeasure computes height.
     */
    public final int verticalPadding;
    /**
     * 1 dp in px, used for the trailing view instead of verticalPadding, so that view adds less to
     * the row height.
     */
    public final int smallVerticalPadding;
    /**
     * Floor for the measured height even when every child is shorter.
     */
    public final int minimumHeight;
    /**
     * Width reserved beside the title in onMeasure's consumedWidth.
     */
    public final int middleMargin;

    public VBririVoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBririVoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        gridContainer = new GridDelegate(this, context, attrs, defStyleAttr);
        GridRule gridRule = new GridRule();
        BreakPoint breakPoint = new BreakPoint();
        // Break types 1, 2, 4, 8 and 16 are set up in this order, one per breakpoint, and each is
        // paired with a new GridStyle and BreakPointDetail.
        setupBreakPoint(breakPoint, 1);
        GridStyle gridStyle = new GridStyle();
        BreakPointDetail breakPointDetail = new BreakPointDetail();
        BreakPoint breakPoint2 = new BreakPoint();
        setupBreakPoint(breakPoint2, 2);
        GridStyle gridStyle2 = new GridStyle();
        BreakPointDetail breakPointDetail2 = new BreakPointDetail();
        BreakPoint breakPoint3 = new BreakPoint();
        setupBreakPoint(breakPoint3, 4);
        GridStyle gridStyle3 = new GridStyle();
        BreakPointDetail breakPointDetail3 = new BreakPointDetail();
        BreakPoint breakPoint4 = new BreakPoint();
        setupBreakPoint(breakPoint4, 8);
        GridStyle gridStyle4 = new GridStyle();
        BreakPointDetail breakPointDetail4 = new BreakPointDetail();
        BreakPoint breakPoint5 = new BreakPoint();
        setupBreakPoint(breakPoint5, 16);
        GridStyle gridStyle5 = new GridStyle();
        BreakPointDetail breakPointDetail5 = new BreakPointDetail();

        // 指定每套常规断点对应的栅格布局方式
        gridRule.type = "component";
        // All five breakpoints use the same style string as the rule type.
        breakPoint.style = "component";
        breakPoint2.style = "component";
        breakPoint3.style = "component";
        breakPoint4.style = "component";
        breakPoint5.style = "component";
        BreakPointChange change = new BreakPointChange();
        change.breakPoint = breakPoint;
        change.gridStyle = gridStyle;
        change.breakPointDetail = breakPointDetail;
        ArrayList<BreakPointChange> gridChanges = gridRule.gridChanges;
        // What t returns for the list and the filled change is the next change to fill, and this
        // chain runs on to change5.
        BreakPointChange change2 = androidx.activity.result.a_2.t(gridChanges, change);
        change2.breakPoint = breakPoint2;
        change2.gridStyle = gridStyle2;
        change2.breakPointDetail = breakPointDetail2;
        BreakPointChange change3 = androidx.activity.result.a_2.t(gridChanges, change2);
        change3.breakPoint = breakPoint3;
        change3.gridStyle = gridStyle3;
        change3.breakPointDetail = breakPointDetail3;
        BreakPointChange change4 = androidx.activity.result.a_2.t(gridChanges, change3);
        change4.breakPoint = breakPoint4;
        change4.gridStyle = gridStyle4;
        change4.breakPointDetail = breakPointDetail4;
        BreakPointChange change5 = androidx.activity.result.a_2.t(gridChanges, change4);
        change5.breakPoint = breakPoint5;
        change5.gridStyle = gridStyle5;
        change5.breakPointDetail = breakPointDetail5;
        // The last change is added directly, so gridChanges ends with change5.
        gridChanges.add(change5);

        // initGridRule gets the rule only after all five changes are filled in.
        initGridRule(gridRule);

        // Dimension resources come back in px, and the dp literals below are converted with
        // VPixelUtils, so every size field here is in px.
        multiLinePadding = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_multiLine_padding_rom14_0);
        verticalPadding = VPixelUtils.dp2Px(contextBridge, 12.0f);
        smallVerticalPadding = VPixelUtils.dp2Px(contextBridge, 1.0f);
        minimumHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_minimum_height_rom14_0);
        middleMargin = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_middle_margin_rom14_0);
        // This value is read through the plain context and not contextBridge. Unless setMaxHeight
        // was called, onMeasure later replaces it from contextBridge whenever the hint view is
        // shown with scrolling enabled.
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_maximum_height_rom16_0);

        // Attributes resolve through contextBridge with defStyleAttr and no default style
        // resource.
        TypedArray a = contextBridge.obtainStyledAttributes(attrs, R.styleable.VBririVoView, defStyleAttr, 0);
        int res;
        if (a.hasValue(R.styleable.VBririVoView_bririvo_icon)) {
            res = a.getResourceId(R.styleable.VBririVoView_bririvo_icon, 0);
            setIcon(VResUtils.getDrawable(contextBridge, res));
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_iconSize)) {
            // Read as a plain integer with -1 as the default; zero or negative values leave the
            // icon size unchanged.
            int iconSize = a.getInt(R.styleable.VBririVoView_bririvo_iconSize, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_title)) {
            CharSequence text = a.getText(R.styleable.VBririVoView_bririvo_title);
            setTitle(text);
        }
        if (a.hasValue(R.styleable.VBririVoView_bririvo_contentWidgetType)) {
            int widgetType = a.getInt(R.styleable.VBririVoView_bririvo_contentWidgetType, 1);
            // 类型4使用自定义布局
            if (widgetType == 4) {
                if (a.hasValue(R.styleable.VBririVoView_bririvo_widgetLayout)) {
                    res = a.getResourceId(R.styleable.VBririVoView_bririvo_widgetLayout, 0);
                    // Inflated with no parent, so the root's XML layout parameters are not
                    // applied. Nothing is set when the layout attribute is missing or inflation
                    // yields null.
                    View widgetView = LayoutInflater.from(contextBridge).inflate(res, null);
                    if (widgetView != null) {
                        setWidget(widgetType, widgetView);
                    }
                }
            } else {
                // Any type other than 4 goes to setWidgetType with no layout.
                setWidgetType(widgetType);
            }
        }
        // The TypedArray is returned for reuse here, so it must not be read after this.
        a.recycle();
    }

    // 按断点类型填充宽度、栅格数及边距
    private static void setupBreakPoint(BreakPoint breakPoint, int breakType) {
        // Every breakpoint gets mode 2 and the same break list: types 2, 4 and 8 at widths 480,
        // 920 and 2400. The breakType set from the argument below decides the switch.
        breakPoint.breakType = 1;
        breakPoint.mode = 2;
        breakPoint.breakTypes = new ArrayList<>();
        breakPoint.breakWidths = new ArrayList<>();
        breakPoint.breakType = breakType;
        breakPoint.breakTypes.add(2);
        breakPoint.breakTypes.add(4);
        breakPoint.breakTypes.add(8);
        breakPoint.breakWidths.add(480);
        breakPoint.breakWidths.add(920);
        breakPoint.breakWidths.add(2400);
        // The switch sets width, column count, padding and margin by type, with a gutter of 8 in
        // every listed case. For example, type 4 gives a 920 dp width, 8 columns and the
        // medium-level padding and margin. Types 8 and 16 share the large-level values, and any
        // other type keeps what the new BreakPoint held.
        switch (breakPoint.breakType) {
            case 1:
                breakPoint.widthDp = 200;
                breakPoint.gridNum = 2;
                breakPoint.padding = 8;
                breakPoint.margin = 8;
                breakPoint.gutter = 8;
                break;
            case 2:
                breakPoint.widthDp = 524;
                breakPoint.gridNum = 4;
                breakPoint.padding = DimenValues.SmallWidthLevel.PADDING;
                breakPoint.margin = DimenValues.SmallWidthLevel.MARGIN;
                breakPoint.gutter = 8;
                break;
            case 4:
                breakPoint.widthDp = 920;
                breakPoint.gridNum = 8;
                breakPoint.padding = DimenValues.MediumWidthLevel.PADDING;
                breakPoint.margin = DimenValues.MediumWidthLevel.MARGIN;
                breakPoint.gutter = 8;
                break;
            case 8:
            case 16:
                breakPoint.widthDp = 2400;
                breakPoint.gridNum = 12;
                breakPoint.padding = DimenValues.LargeWidthLevel.PADDING;
                breakPoint.margin = DimenValues.LargeWidthLevel.MARGIN;
                breakPoint.gutter = 8;
                break;
            default:
                break;
        }
    }

    /**
     * The view serves as its own breakpoint listener, so the value returned here is this view,
     * whose onBreakPointChange is below.
     */
    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    /**
     * Exposes the delegate created in the constructor.
     */
    @Override
    public GridContainer getGridContainer() {
        return gridContainer;
    }

    /**
     * Converts the breakpoint's dp margin into px for both item margins. The trailing view gets
     * that margin less 14 dp, which is negative under 14 dp. At density 3 with margin 8 dp: both
     * margins become 24 px and secondaryMargin 24 - 42 = -18 px, so onLayout puts the trailing
     * view 18 px past the padded edge. Only fields change; onMeasure and onLayout use them when
     * they next run.
     */
    @Override
    public final void onBreakPointChange(BreakPointChange change) {
        BreakPoint breakPoint = change.breakPoint;
        int level = breakPoint.breakType;
        int margin = breakPoint.margin;
        ContextBridge bridge = contextBridge;
        int marginPx = VPixelUtils.dp2Px(bridge, margin);
        mItemMarginEnd = marginPx;
        mItemMarginStart = marginPx;
        secondaryMargin = marginPx - VPixelUtils.dp2Px(bridge, 14.0F);
        // Logs the level and the new start margin only when debug logging is on.
        if (VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(androidx.camera.core.impl.utils.a_2.o("onBreakPointChange level=", level, ",mItemMarginStart="),
                    mItemMarginStart, "VBririVoBase");
        }
    }

    @Override
    public final void p() {
        // Refreshes applyGlobalTheme from contextBridge's current global-theme setting.
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(contextBridge);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the change first; the grid delegate gets it only once a grid rule
        // exists.
        super.onConfigurationChanged(newConfig);

        if (getGridRule() == null) {
            return;
        }
        gridContainer.onConfigurationChanged(newConfig);
    }

    /**
     * Places each child that is not GONE at its measured size. INVISIBLE children are still laid
     * out. In left-to-right order the start view begins after the start padding plus
     * mItemMarginStart, and the end-side views end at the end padding less their margin.
     * Right-to-left mirrors this using the left and right padding.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        // background view
        if (mBackgroundView != null && mBackgroundView.getVisibility() != View.GONE) {
            // The background spans the full width and the measured height and ignores padding.
            mBackgroundView.layout(0, 0, r - l, getMeasuredHeight());
        }

        // start view
        if (startView != null && startView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int end = getWidth() - getPaddingRight() - mItemMarginStart;
                layoutCenteredVertically(startView, end - startView.getMeasuredWidth(), end, getMeasuredHeight());
            } else {
                int start = getPaddingStart() + mItemMarginStart;
                layoutCenteredVertically(startView, start, start + startView.getMeasuredWidth(), getMeasuredHeight());
            }
        }

        // end view
        if (endView != null && endView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int start = getPaddingLeft() + mItemMarginEnd;
                layoutCenteredVertically(endView, start, start + endView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int end = getWidth() - getPaddingEnd() - mItemMarginEnd;
                layoutCenteredVertically(endView, end - endView.getMeasuredWidth(), end, getMeasuredHeight());
            }
        }

        // trailing view
        if (trailingView != null && trailingView.getVisibility() != View.GONE) {
            // Uses secondaryMargin rather than mItemMarginEnd, so a negative value moves the
            // trailing view past the padded edge.
            int secondaryMarginStatic = secondaryMargin;
            if (isLayoutRtl()) {
                int start = getPaddingLeft() + secondaryMarginStatic;
                layoutCenteredVertically(trailingView, start, start + trailingView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int end = getWidth() - getPaddingEnd() - secondaryMarginStatic;
                layoutCenteredVertically(trailingView, end - trailingView.getMeasuredWidth(), end, getMeasuredHeight());
            }
        }

        // trailing secondary view
        if (trailingSecondaryView != null && trailingSecondaryView.getVisibility() != View.GONE) {
            if (isLayoutRtl()) {
                int start = getPaddingLeft() + mItemMarginEnd;
                layoutCenteredVertically(trailingSecondaryView, start, start + trailingSecondaryView.getMeasuredWidth(), getMeasuredHeight());
            } else {
                int end = getWidth() - getPaddingEnd() - mItemMarginEnd;
                layoutCenteredVertically(trailingSecondaryView, end - trailingSecondaryView.getMeasuredWidth(), end, getMeasuredHeight());
            }
        }

        // center hint view
        if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
            // With a start view shown, the title edge follows the start view's laid-out position
            // plus mContentGap. This is why the start view is laid out first, above.
            if (isLayoutRtl()) {
                int right = getWidth() - getPaddingRight();
                int very_right = right - mItemMarginStart;
                if (startView != null && startView.getVisibility() != View.GONE) {
                    very_right = startView.getLeft() - mContentGap;
                }
                layoutCenteredVertically(hintView, very_right - mTitleView.getMeasuredWidth(), very_right, getMeasuredHeight());
            } else {
                int left = getPaddingStart();
                int very_left = left + mItemMarginStart;
                if (startView != null && startView.getVisibility() != View.GONE) {
                    very_left = startView.getLeft() + startView.getMeasuredWidth() + mContentGap;
                }
                layoutCenteredVertically(hintView, very_left, very_left + mTitleView.getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    /**
     * Centers using integer halving: in a 100 px row a 41 px child gets top 29 and bottom 70. A
     * child taller than the row gets a negative top. The right edge comes from the caller, not
     * from the child's own width.
     */
    public static void layoutCenteredVertically(View view, int left, int right, int viewHeight) {
        int viewMeasuredHeight = view.getMeasuredHeight();
        int viewMeasuredWidth = view.getMeasuredWidth();
        int top = (viewHeight - viewMeasuredHeight)/2;
        view.layout(left, top, right, top + viewMeasuredHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first because getMeasuredWidth below reads the width it sets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        filterBreakPoint(-2, null, null, null);

        // Visible children are first measured with this view's own specs; the title and hint are
        // measured again below with tighter specs.
        if (mBackgroundView != null && mBackgroundView.getVisibility() == View.VISIBLE) {
            measureChildView(mBackgroundView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        // measure startView
        if (startView != null && startView.getVisibility() == View.VISIBLE) {
            measureChildView(startView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        // measure hintView
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            measureChildView(hintView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        // measure endView
        if (endView != null && endView.getVisibility() == View.VISIBLE) {
            measureChildView(endView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        // measure trailingView
        if (trailingView != null && trailingView.getVisibility() == View.VISIBLE) {
            measureChildView(trailingView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        if (trailingSecondaryView != null && trailingSecondaryView.getVisibility() == View.VISIBLE) {
            measureChildView(trailingSecondaryView, widthMeasureSpec,
                    heightMeasureSpec);
        }

        int measuredTitleWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
            Paint paint = mTitleView.getPaint();
            float sourceWidth = 0;
            String text = mTitleView.getText().toString();
            // Above API 33 the text width comes from a Paint method looked up by reflection and
            // cached in reflectMethod. Any failure, including a missing method, falls back to
            // measureText.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                try {
                    if (reflectMethod == null) {
                        reflectMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                        reflectMethod.setAccessible(true);
                    }
                    // The reflective result is parsed from its string form.
                    sourceWidth = Float.parseFloat(reflectMethod.invoke(paint, text).toString());
                } catch (Exception e) {
                    sourceWidth = paint.measureText(text);
                    if (VLogUtils.sIsDebugOn) {
                        android.support.v4.media.session.a_2.z(e, new StringBuilder("measureTextUseFLayout error:"),
                                "VBririVoBase");
                    }
                }
            } else {
                sourceWidth = paint.measureText(text);
            }
            // Only the left and right compound drawables, indices 0 and 2, add their intrinsic
            // width plus the drawable padding. For example, text 300 px wide with a 40 px left
            // icon and 8 px padding needs 348 px.
            Drawable[] drawables = mTitleView.getCompoundDrawables();
            int padding = mTitleView.getCompoundDrawablePadding();
            if (drawables[0] != null) {
                sourceWidth += drawables[0].getIntrinsicWidth() + padding;
            }
            if(drawables[2] != null){
                sourceWidth += drawables[2].getIntrinsicWidth() + padding;
            }
            // Truncated to int; stays 0 when the title is not visible.
            measuredTitleWidth = (int) sourceWidth;
        }

        // A visible start view adds its width plus mItemMarginStart. Then mContentGap is added if
        // the start view is not GONE, or mItemMarginStart if it is, followed by widget width and
        // middleMargin. Example: start 48 + margin 24 + gap 12 + widget 100 + middle 16 = 200, so
        // a 1080 px row leaves 880 px for the title.
        int consumedWidth = (startView != null && startView.getVisibility() == View.VISIBLE ? startView.getMeasuredWidth() + mItemMarginStart : 0)
                + (startView != null && startView.getVisibility() != View.GONE ? mContentGap : mItemMarginStart) + getWidgetWidth() + middleMargin;

        // This can reach zero when the side views fill the width. A negative result is clamped
        // to zero before it is passed to setMaxWidth and to the AT_MOST measure spec.
        int titleTextWidth = Math.max(0, getMeasuredWidth() - consumedWidth);
        // Max width and an AT_MOST spec hold the title to the leftover width, with unbounded
        // height, so long text wraps and grows taller.
        if(mTitleView != null && mTitleView.getVisibility() == View.VISIBLE){
            mTitleView.setMaxWidth(titleTextWidth);
            mTitleView.measure(
                    View.MeasureSpec.makeMeasureSpec(titleTextWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        }

        // measure hintView
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            if (scrollTitleShow) {
                // Above 205 dp of screen height the larger resource height and padding apply;
                // otherwise the minimum-height resource and 8 dp padding. A value from
                // setMaxHeight is kept in both cases.
                int availableScreenHeight = VDeviceUtils.getScreenHeight(VBririVoView.this.getContext());
                // 使maxTitleHeight始终不大于available高度
                if(availableScreenHeight > VPixelUtils.dp2Px(contextBridge,205.0f)){
                    if (!maxHeightSet) maxHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_maximum_height_rom16_0);
                    multiLinePadding = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_multiLine_padding_rom14_0);
                }else {
                    if (!maxHeightSet) maxHeight = contextBridge.getResources().getDimensionPixelSize(R.dimen.torviria_vbannertip_minimum_height_rom14_0);
                    multiLinePadding = VPixelUtils.dp2Px(contextBridge, 8.0f);
                }
                // The hint gets the smaller of screen height and maxHeight, less padding on both
                // sides. With a 2400 px screen, maxHeight 600 and padding 24, it may grow to 552
                // px. Only a result of exactly -1 switches to UNSPECIFIED.
                int maxTitleHeight = Math.min(availableScreenHeight, maxHeight) - 2 * multiLinePadding;
                int heightHintMeasureSpec = -1 == maxTitleHeight ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(maxTitleHeight, MeasureSpec.AT_MOST);
                // Hint width is left unbounded in both branches.
                int widthHintMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                hintView.measure(widthHintMeasureSpec, heightHintMeasureSpec);
            } else {
                hintView.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }

        // Title padding applies only when the text would exceed the title's max width, meaning it
        // wraps, or when it contains a line break, which the (?s) flag lets the pattern find
        // anywhere in the text.
        int verticalMargin = (mTitleView != null && (measuredTitleWidth > mTitleView.getMaxWidth() || mTitleView.getText().toString().matches("(?s).*\\n.*")))
                ? multiLinePadding : 0;
        // Height starts at minimumHeight and only grows. Each child that is not GONE adds its own
        // padding on both sides, and the largest total wins. For example, a 120 px wrapped title
        // with 24 px padding needs 168 px.
        int measuredHeight = minimumHeight;
        if(mTitleView != null && mTitleView.getVisibility() != View.GONE){
            int titleHeight = verticalMargin + mTitleView.getMeasuredHeight() + verticalMargin;
            measuredHeight = measuredHeight < titleHeight ? titleHeight : measuredHeight;
        }

        if(startView != null && startView.getVisibility() != View.GONE){
            int startViewHeight = verticalPadding + startView.getMeasuredHeight() + verticalPadding;
            measuredHeight = measuredHeight < startViewHeight ? startViewHeight : measuredHeight;
        }

        if (trailingView != null && trailingView.getVisibility() != View.GONE) {
            int trailingViewHeight = smallVerticalPadding + trailingView.getMeasuredHeight() + smallVerticalPadding;
            measuredHeight = measuredHeight < trailingViewHeight ? trailingViewHeight : measuredHeight;
        }

        if(trailingSecondaryView != null && trailingSecondaryView.getVisibility() != View.GONE){
            int trailingSecondaryViewHeight = verticalPadding + trailingSecondaryView.getMeasuredHeight() + verticalPadding;
            measuredHeight = measuredHeight < trailingSecondaryViewHeight ? trailingSecondaryViewHeight : measuredHeight;
        }

        // setMinimumHeight stores the capped height, and getSuggestedMinimumHeight returns it
        // below unless the background asks for more.
        titleScrollable = scrollTitleShow && measuredHeight >= maxHeight;
        setMinimumHeight(scrollTitleShow ? Math.min(measuredHeight, maxHeight) : measuredHeight);
        // A height spec of -2 carries neither EXACTLY nor AT_MOST, so getDefaultSize returns the
        // suggested minimum height and ignores the parent's height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), -2));
    }

    /**
     * 描述 : 最大高度 单位px
     *
     */
    public void setMaxHeight(int height) {
        // The value is given in px. It is kept across later measures instead of the resource value.
        this.maxHeight = height;
        // The flag keeps onMeasure from replacing this value, and the layout request makes the new
        // cap apply at the next measure.
        this.maxHeightSet = true;
        requestLayout();
    }

    /**
     * 描述 : 标题是否可以滚动
     *
     */
    public boolean getTitleScrollable() {
        // Reflects the last measure, so after a change it is only current once a layout pass has
        // run.
        return titleScrollable;
    }

    /**
     * 描述 : 滚动显示标题
     *
     */
    public void setScrollTitleShow(boolean isShow) {
        // Requests layout because the flag changes both the hint's height spec and the height cap.
        scrollTitleShow = isShow;
        requestLayout();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A fully transparent view returns false without dispatching, so neither it nor its
        // children handle the touch.
        float targetAlpha = getAlpha();
        if(targetAlpha == 0.0f){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

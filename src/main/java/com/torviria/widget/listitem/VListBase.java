/*
 * Gives every list row shared state and helpers. The constructor reads the row's margins, badge
 * size and divider metrics from dimension resources, builds the grid delegate and then calls
 * initView, so a subclass's initView runs before that subclass's own field initialisers. The
 * setters for texts, icons and the badge first call empty add hooks that subclasses may override
 * to create the view, and then update the view only if it exists. The widget type picks which of
 * the arrow, switch or custom view is shown and which end margin getWidgetWidth adds.
 * showDividerLine and initLineParams fix the ends of the line that dispatchDraw paints at the
 * bottom with mPaint.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

import app.dimen.GridContainer;
import app.dimen.GridDelegate;
import app.dimen.GridHost;
import breakpoint.BreakPointChangeListener;

/**
 * Base of the list rows (VListContent, VListHeading and the grid cells): it holds the row's child
 * views, its margins and the trailing widget (1 none, 2 arrow, 3 switch, 4 custom view), and sets
 * texts and colours; each row measures and lays its children out itself.
 */
public abstract class VListBase extends ViewGroup implements GridHost {
    public static final boolean LIST_DEBUG = false;
    /**
     * These are static, so every row's constructor rewrites them and all rows read the values from
     * the most recent construction.
     */
    public static boolean sIsPad;
    public static boolean sIsRom14;

    /**
     * Both are read once per row in the constructor as pixel sizes and stay fixed from then on.
     */
    protected final int MIDDLE_MARGIN;
    protected final int SUMMARY_WIDGET_MARGIN_10;

    protected Context mContext;
    protected TextView mTitleView;
    protected TextView mSubtitleView;
    protected TextView mSummaryView;
    protected TextView mDescriptiveTitleView;
    protected ImageView mIconView;
    protected ImageView mNaviIconView;
    protected ImageView mArrowView;
    protected ImageView mBadgeView;
    protected View mSwitchView;
    protected View mCustomWidget;
    protected View mLoadingView;
    protected View mDivider;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Of these delegates the base calls only mVListBaseCompatEX, for the widget type in
     * non-domestic style and for the selectors. Each of those calls is skipped while it is null.
     */
    protected ListItemDelegate mVListBaseCompatEX;
    protected ListItemDelegate mVListContentCompatEx;
    protected ListItemDelegate mVListHeadingCompatEx;

    /**
     * Starts at 1. getMergeWidgetView returns null for 1 and for any value other than 2, 3 or 4,
     * so such rows add no trailing widget width.
     */
    protected int mWidgetType = 1;
    protected int mCardStyle;
    /**
     * Both start at mDefaultItemMargin. getIconWidth adds the start margin and getWidgetWidth adds
     * the end one, except for the switch.
     */
    protected int mItemMarginStart;
    protected int mItemMarginEnd;
    protected int mDefaultItemMargin;
    protected int mItemIncreasePaddingTop;
    protected int mItemIncreasePaddingBottom;
    protected int mMarginIconTitle12;
    protected int mMarginIconAndNaviIcon;
    protected int mTitleBadgeMargin;
    protected int mBadgeSize;
    /**
     * Copied from the end margin once in the constructor. setMarginEnd and setMarginStartAndEnd
     * leave it unchanged, so the switch keeps the default end margin.
     */
    protected int mSwitchMarginEnd;
    protected float mCurrentRadius;
    protected float mDefaultCardRadius;
    protected int mDefaultTitleResId;
    protected int mDefaultSubTitleResId;
    protected int mDefaultSummaryResId;
    protected int mDefaultDescriptiveTitleColorResId;
    protected int mDefaultArrowResId;
    protected int mDefaultArrowColorTintResId;
    protected int mDividerLineColorResId;
    protected boolean mIsGlobalTheme;
    protected boolean mFollowSystemColor = true;
    protected boolean mFollowSystemRadius = true;
    protected boolean mShowDividerLine;
    protected boolean mNativeId;
    protected boolean mFastDraw;
    protected boolean mAutoRefreshEnabled;
    protected boolean mUIModeChanged;
    protected boolean mDisableUIModeChange;

    /**
     * Thickness in pixels of the strip that dispatchDraw paints along the row's bottom.
     */
    private final int mDividerHeight;
    /**
     * Left and right ends of the divider in left-to-right view coordinates, set by initLineParams
     * even in RTL.
     */
    private int mLineStart;
    private int mLineEnd;
    private GridDelegate mGridDelegate;

    public VListBase(Context context) {
        this(context, null);
    }

    public VListBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        sIsPad = VDeviceUtils.isPad();
        // A merged ROM version of 14.0 or higher counts, so 13.5 gives false and 14.0 gives true.
        sIsRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        MIDDLE_MARGIN = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_middle_margin_widgets_b);
        SUMMARY_WIDGET_MARGIN_10 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_summary_widget_margin_widgets_b);
        mDefaultItemMargin = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_item_margin_widgets_b);
        mItemMarginStart = mDefaultItemMargin;
        mItemMarginEnd = mDefaultItemMargin;
        mMarginIconTitle12 = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_icon_title_margin_widgets_b);
        mTitleBadgeMargin = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_badge_margin_widgets_b);
        mBadgeSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_badge_size_widgets_b);
        // Taken before any margin setter can run, so it holds the default item margin.
        mSwitchMarginEnd = mItemMarginEnd;
        mDividerHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_divider_height_widgets_b);
        mDividerLineColorResId = R.color.torviria_vlistitem_divider_color_widgets_b;
        mPaint.setColor(VResUtils.getColor(context, mDividerLineColorResId));
        // Built from the same attributes as the view; getGridContainer hands this object out.
        mGridDelegate = new GridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
        // Clears the ViewGroup default of skipping its own drawing, so the row takes a full draw
        // pass.
        setWillNotDraw(false);
        // Runs last so that subclasses can use every dimension set above. Fields a subclass
        // initialises in their own declarations are still unset at this point.
        initView();
    }

    /** Makes the views every row has; called once from the constructor. */
    public abstract void initView();

    public boolean isDomesticStyle(Context context) {
        return VRomVersionUtils.isDomesticStyle(context);
    }

    public final boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Null and GONE views are skipped. An INVISIBLE view still counts, since it keeps its space.
     */
    public boolean shouldLayout(View view) {
        return view != null && view.getVisibility() != View.GONE;
    }

    // ---- helpers the rows measure and style their children with

    /** OS 6.0 and above. */
    public boolean isOS6_0(Context context) {
        return VRomVersionUtils.isVos6_0(context) || VRomVersionUtils.isGreaterThanVos6_0(context);
    }

    /** System apps give the texts the framework ids (android.R.id.title, summary). */
    public boolean isNativeID(Context context) {
        // Tests the FLAG_SYSTEM bit of the app's flags, so any app without that bit gets false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Card styles show from ROM 15 on, and not under a global theme. */
    public boolean enableShowCardStyle(Context context) {
        // For example, a merged version of 14.5 gives false, and 15.0 gives true only when no
        // global theme applies.
        return VRomVersionUtils.getMergedRomVersion(context) >= 15.0f && !mIsGlobalTheme;
    }

    /** Measures a shown child against this row's measure specs. */
    public void childMeasure(View child, int widthMeasureSpec, int heightMeasureSpec) {
        if (shouldLayout(child)) {
            // measureChild takes this row's padding out of the given specs before it measures.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Measures a text view again with its width held to at most maxWidth. */
    public void measureTextView(TextView view, int maxWidth) {
        if (view != null) {
            // A negative maxWidth is clamped to 0. The height is left unspecified so the text can
            // wrap onto as many lines as it needs.
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /** Width the text would take on one line, with the view's horizontal padding. */
    public float measureTextWidth(TextView view) {
        CharSequence text = view.getText();
        if (text == null) {
            return 0;
        }
        // The paint width ignores wrapping: a text 180 px wide with 8 px padding on each side
        // gives 196.
        return view.getPaint().measureText(text, 0, text.length()) + view.getPaddingLeft() + view.getPaddingRight();
    }

    /** Enables or disables a child view, dimming it while disabled. */
    public void setSubViewEnable(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            setViewAlpha(view, enabled);
        }
    }

    public void setViewAlpha(View view, boolean enabled) {
        if (view != null) {
            // Disabled views are drawn at 30 percent opacity and enabled ones at full opacity.
            view.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    /** A disabled row dims the children it made, as VListContent dims those it makes in a disabled row. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Null entries are skipped inside setSubViewEnable. The custom widget, the loading view
        // and the divider are not touched.
        for (View view : new View[]{mIconView, mNaviIconView, mTitleView, mSubtitleView, mDescriptiveTitleView, mSummaryView, mArrowView, mBadgeView}) {
            setSubViewEnable(view, enabled);
        }
        // The switch dims itself when disabled, so it is not faded as well.
        if (mSwitchView != null) {
            mSwitchView.setEnabled(enabled);
        }
    }

    /** Rounds the given corners of the row's background (left-top, right-top, right-bottom, left-bottom). */
    public void updateCornerRadius(float radius, boolean lt, boolean rt, boolean rb, boolean lb) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            // The radii array pairs an x and a y radius for each corner in the order top-left,
            // top-right, bottom-right, bottom-left, so radius 24 with lt and rt gives
            // {24,24,24,24,0,0,0,0}. mutate keeps the change from reaching other views that share
            // the drawable's state.
            float a = lt ? radius : 0, b = rt ? radius : 0, c = rb ? radius : 0, d = lb ? radius : 0;
            ((GradientDrawable) background.mutate()).setCornerRadii(new float[]{a, a, b, b, c, c, d, d});
        }
        // Redraws even when the background is not a GradientDrawable and nothing changed.
        invalidate();
    }

    @Override
    public GridContainer getGridContainer() {
        return mGridDelegate;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return null;
    }

    // ---- child views, made on first use by the rows

    public void addSubtitleView() {
    }

    /**
     * These add hooks are empty here. setSubtitle, setSummary, setBadgeVisible, setIcon and
     * setNaviIcon call them first, so unless a row overrides them to create the view, it stays
     * null and those setters change nothing.
     */
    public void addSummaryView() {
    }

    public void addBadgeView() {
    }

    public void addIconView() {
    }

    public void addNaviIconView() {
    }

    /**
     * Empty hook that runs after the title or subtitle text and visibility change.
     */
    public void updateTitlePosition() {
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getSubtitleView() {
        return mSubtitleView;
    }

    public TextView getSummaryView() {
        return mSummaryView;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }

    public View getSwitchView() {
        return mSwitchView;
    }

    public View getCustomWidget() {
        return mCustomWidget;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public CharSequence getTitle() {
        // Null when the row has no title view, as with the other text getters.
        return mTitleView == null ? null : mTitleView.getText();
    }

    public CharSequence getSubtitle() {
        return mSubtitleView == null ? null : mSubtitleView.getText();
    }

    public CharSequence getSummary() {
        return mSummaryView == null ? null : mSummaryView.getText();
    }

    public int getWidgetType() {
        return mWidgetType;
    }

    // ---- texts and colours

    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
            // Null or empty text hides the view with GONE so it takes no room. Unlike subtitle and
            // summary, no title view is created here.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            updateTitlePosition();
        }
    }

    public void setTitleAndColor(CharSequence title, ColorStateList color) {
        setTitle(title);
        if (mTitleView != null && color != null) {
            mTitleView.setTextColor(color);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        // The view is made only for non-empty text, so clearing a subtitle the row never had
        // creates nothing.
        if (!TextUtils.isEmpty(subtitle)) {
            addSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setText(subtitle);
            mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            updateTitlePosition();
        }
    }

    public void setSummary(CharSequence summary) {
        if (!TextUtils.isEmpty(summary)) {
            addSummaryView();
        }
        if (mSummaryView != null) {
            mSummaryView.setText(summary);
            mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
    }

    public void setDescriptiveTitle(CharSequence descriptiveTitle) {
        if (mDescriptiveTitleView != null) {
            mDescriptiveTitleView.setText(descriptiveTitle);
            mDescriptiveTitleView.setVisibility(TextUtils.isEmpty(descriptiveTitle) ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitleViewEllipsize(TextUtils.TruncateAt ellipsize) {
        if (mTitleView != null) {
            mTitleView.setEllipsize(ellipsize);
        }
    }

    public void setTitleColorResId(int colorResId) {
        // The id is stored even when the view does not exist yet. An id of 0 leaves the view's
        // colour as it is.
        mDefaultTitleResId = colorResId;
        setTextColorRes(mTitleView, colorResId);
    }

    public void setSubTitleColorResId(int colorResId) {
        mDefaultSubTitleResId = colorResId;
        setTextColorRes(mSubtitleView, colorResId);
    }

    public void setSummaryColorResId(int colorResId) {
        mDefaultSummaryResId = colorResId;
        setTextColorRes(mSummaryView, colorResId);
    }

    /** Takes the divider's colour again as the row shows; the texts keep the colours the row or its page gave them. */
    public void updateColor() {
        // Reads the colour resource again so a theme or night-mode change reaches the line, then
        // redraws.
        mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
        invalidate();
    }

    private void setTextColorRes(TextView view, int colorResId) {
        if (view != null && colorResId != 0) {
            view.setTextColor(VResUtils.getColor(mContext, colorResId));
        }
    }

    // ---- icons and badge

    public void setIcon(Drawable drawable) {
        // The hook runs even for a null drawable, which then hides the icon.
        addIconView();
        if (mIconView != null) {
            mIconView.setImageDrawable(drawable);
            mIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setNaviIcon(Drawable drawable) {
        addNaviIconView();
        if (mNaviIconView != null) {
            mNaviIconView.setImageDrawable(drawable);
            mNaviIconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setIconSize(int iconSize) {
        // The size is given in dp and turned into pixels for both width and height.
        setViewSize(mIconView, VResUtils.dp2Px(iconSize));
    }

    public void setNaviIconSize(int iconSize) {
        setViewSize(mNaviIconView, VResUtils.dp2Px(iconSize));
    }

    private void setViewSize(View view, int size) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Width and height get the same value, so the view becomes square.
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
    }

    public void setCustomIconView(ImageView view) {
        if (mIconView != null) {
            // The old icon view is removed first. The new one joins at the end of the child list
            // with default layout params.
            removeView(mIconView);
        }
        mIconView = view;
        addView(view, generateDefaultLayoutParams());
    }

    public void setCustomNaviIconView(ImageView view) {
        if (mNaviIconView != null) {
            removeView(mNaviIconView);
        }
        mNaviIconView = view;
        addView(view, generateDefaultLayoutParams());
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            addBadgeView();
        }
        if (mBadgeView != null) {
            // Hiding uses GONE, and no badge view is created when hiding.
            mBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMarginIconAndNaviIcon(int margin) {
        mMarginIconAndNaviIcon = margin;
        requestLayout();
    }

    public int getMergeMarginIconAndNaviIcon() {
        return mMarginIconAndNaviIcon;
    }

    /** Width the icon takes with its start margin; 0 when it is not shown. */
    public int getIconWidth() {
        // For example, a 48 px icon with a 16 px start margin gives 64.
        return shouldLayout(mIconView) ? mIconView.getMeasuredWidth() + mItemMarginStart : 0;
    }

    /** Width the navigation icon takes with its gap to the icon; 0 when it is not shown. */
    public int getNaviIconWidth() {
        return shouldLayout(mNaviIconView) ? mNaviIconView.getMeasuredWidth() + mMarginIconAndNaviIcon : 0;
    }

    /** Width the badge takes with its gap to the title; 0 when it is not shown. */
    public int getBageWidth() {
        return shouldLayout(mBadgeView) ? mBadgeView.getMeasuredWidth() + mTitleBadgeMargin : 0;
    }

    // ---- the trailing widget

    /** The widget that ends the row for the current type: arrow, switch or custom view. */
    public View getMergeWidgetView() {
        switch (mWidgetType) {
            case 2:
                return mArrowView;
            case 3:
                return mSwitchView;
            case 4:
                return mCustomWidget;
            default:
                return null;
        }
    }

    /** Width the trailing widget takes with its end margin; 0 when none is shown. */
    public int getWidgetWidth() {
        View widget = getMergeWidgetView();
        if (!shouldLayout(widget)) {
            return 0;
        }
        // A 96 px switch with mSwitchMarginEnd 16 gives 112; the arrow and the custom widget add
        // mItemMarginEnd instead.
        return widget.getMeasuredWidth() + (mWidgetType == 3 ? mSwitchMarginEnd : mItemMarginEnd);
    }

    public void setWidgetType(int type) {
        setWidgetType(type, (View) null);
    }

    /** Type 4 with a layout: the layout is inflated as the custom widget. */
    public void setWidgetType(int type, int layoutId) {
        // The layout is inflated with this row as parent for its layout params but is not
        // attached. Other types pass null.
        setWidgetType(type, type == 4 ? LayoutInflater.from(mContext).inflate(layoutId, this, false) : null);
    }

    public void setWidgetType(int type, View customView) {
        // Outside domestic style the delegate handles the type and mWidgetType stays as it was;
        // with no delegate the call does nothing.
        if (!isDomesticStyle(mContext)) {
            if (mVListBaseCompatEX != null) {
                mVListBaseCompatEX.setWidgetType(type, customView);
            }
            return;
        }
        mWidgetType = type;
        // The switch is made once and kept; later types only hide it.
        if (type == 3 && mSwitchView == null) {
            mSwitchView = new VLoadingMoveBoolButton(mContext);
            mSwitchView.setId(R.id.vlistitem_switch);
            addView(mSwitchView, generateDefaultLayoutParams());
        } else if (type == 4 && customView != null && customView != mCustomWidget) {
            if (mCustomWidget != null) {
                removeView(mCustomWidget);
            }
            mCustomWidget = customView;
            // The view must be detached from any earlier parent, since addView throws for a child
            // that already has one.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            ViewGroup.LayoutParams lp = customView.getLayoutParams();
            // The view's own layout params are kept when it has them.
            addView(customView, lp != null ? lp : generateDefaultLayoutParams());
        }
        // Only the widget for the new type stays visible; type 1 hides all three.
        setVisible(mArrowView, type == 2);
        setVisible(mSwitchView, type == 3);
        setVisible(mCustomWidget, type == 4);
        requestLayout();
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Ends the row with the given view (widget type 4). */
    public void setCustomWidgetView(View view) {
        setWidgetType(4, view);
    }

    public void setArrowBlueWidgetColor(ColorStateList color) {
    }

    public void setTextWidgetStr(String text) {
    }

    public void setTextWidgetColor(ColorStateList color) {
    }

    public void setLoadingVisible(boolean visible) {
    }

    // ---- card style, selector, margins and divider

    public void setCardStyle(int cardStyle) {
        mCardStyle = cardStyle;
        // Stores the style, then asks the delegate to refresh the card selector. With no delegate
        // only the field changes.
        showCardListItemSelector();
    }

    public void showListItemSelector() {
        if (mVListBaseCompatEX != null) {
            mVListBaseCompatEX.showListItemSelector();
        }
    }

    public void showCardListItemSelector() {
        if (mVListBaseCompatEX != null) {
            mVListBaseCompatEX.showCardListItemSelector();
        }
    }

    public void setFollowFillet(boolean follow) {
        mFollowSystemRadius = follow;
    }

    public void forbidHover(boolean forbid) {
    }

    public void setMarginStartAndEnd(int margin) {
        mItemMarginStart = margin;
        mItemMarginEnd = margin;
        requestLayout();
    }

    public void setMarginEnd(int margin) {
        mItemMarginEnd = margin;
        requestLayout();
    }

    public void increasePaddingTop(int padding) {
        mItemIncreasePaddingTop = padding;
        requestLayout();
    }

    public void increasePaddingBottom(int padding) {
        mItemIncreasePaddingBottom = padding;
        requestLayout();
    }

    public void internalSetPadding(int left, int top, int right, int bottom) {
        super.internalSetPadding(left, top, right, bottom);
    }

    /** Shows or hides the line under the row; with alignTitle it starts under the title. */
    public void showDividerLine(boolean show, boolean alignTitle) {
        mShowDividerLine = show;
        // The flag is the field declared just below, which stays true until it is first set here.
        mDividerAlignTitle = alignTitle;
        // Uses the current layout. On a row not yet laid out the width is 0, so with no padding
        // and a 16 px margin the start is 16 and the end is -16, and dispatchDraw draws nothing.
        initLineParams();
        invalidate();
    }

    private boolean mDividerAlignTitle = true;

    /** Works out where the divider line starts and ends from the laid-out title. */
    public void initLineParams() {
        int start = getPaddingStart() + mItemMarginStart;
        if (mDividerAlignTitle && shouldLayout(mTitleView)) {
            // In RTL the start is measured from the right edge: a width of 1000 and a title right
            // of 900 give 100.
            start = isLayoutRtl() ? getWidth() - mTitleView.getRight() : mTitleView.getLeft();
        }
        int end = getWidth() - getPaddingEnd() - mItemMarginEnd;
        // Turns the start and end distances back into left-to-right coordinates: in RTL with width
        // 1000, a start of 100 and an end of 984 give a line from 16 to 900.
        mLineStart = isLayoutRtl() ? getWidth() - end : start;
        mLineEnd = isLayoutRtl() ? getWidth() - start : end;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the line sits on top of them.
        super.dispatchDraw(canvas);
        if (mShowDividerLine && mLineEnd > mLineStart) {
            int bottom = getHeight();
            // The strip lies inside the row's bottom edge and is mDividerHeight pixels tall.
            canvas.drawRect(mLineStart, bottom - mDividerHeight, mLineEnd, bottom, mPaint);
        }
    }
}

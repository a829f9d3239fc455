/*
 * Computes a horizontal grid indent for one view and applies it as left and right padding or
 * margin, depending on indentType. The responsive callbacks onBindResponsive and
 * onResponsiveLayout store the current ResponsiveState. Setters that change an input, such as
 * offset, card style, split screen or indent type, then call req(). req() checks ROM style,
 * manifest metadata and system support, then either restores cached defaults through resetIndent
 * or writes getGridIndent's result through refreshViewIndent. getGridIndent derives the value from
 * device type, window status, breakpoint, split-screen flags and column widths, then subtracts the
 * offset. Default padding and margins are captured when the view attaches, and grid rules are
 * bound through a GridRuleBinder, with the indent refreshed on a posted runnable.
 */
package app.dimen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import debug.DebugLog;
import dimen.GridIndentListener;
import gridrule.GridRule;
import rule.GridRuleBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Many setters compare the new value with the stored one and call req() only on a change, so
 * repeated equal calls do not re-run the layout.
 */
public final class GridDelegate implements GridContainer {
    private static final String GRID_DELEGATE_TAG = "responsive_6.1.0.3_VGridDelegate";

    /**
     * Last result of isSystemIndentSupport seen by req(). req compares it with a fresh call to
     * notice a support change and then resets or reapplies the indent.
     */
    public boolean systemIndentSupport;
    /**
     * The one-argument and four-argument constructors overwrite this with false before use. Only
     * the five-argument path keeps this value as the XML default.
     */
    public boolean gridIndent = !VDeviceUtils.isPad();
    public View.OnAttachStateChangeListener attachListener;
    public View view;

    public boolean splitScreen;
    public int indentType = 0;
    public int indentStyle = 0;
    /**
     * Width passed to setUseViewIntent. While useViewIntent is on, resolveIndentByWidth picks the
     * breakpoint and column count from this width instead of the window.
     */
    public int viewWidth;
    public boolean useViewIntent;
    /**
     * Captured by cacheDefaultPadding when the view attaches, and written back by resetIndent.
     * These stay 0 until the first attach.
     */
    public int defaultLeftPadding;
    public int defaultRightPadding;
    public int defaultLeftMargin;
    public int defaultRightMargin;
    /**
     * Subtracted from every breakpoint-based indent in getGridIndent; an offset larger than that
     * indent gives 0. The custom-default path returns the default unchanged when the default is
     * below the offset.
     */
    public int offset;
    public boolean cardStyle;
    /**
     * Fixed 8dp indent, set in init, used instead of column-based indents whenever
     * isFullColumnIndent() is true.
     */
    public int baseIndent;
    /**
     * fullColumnMode comes from font level and density in isFullColumnMode, while useFullColumn is
     * the caller's opt-in. Both must be true for the full-column indent.
     */
    public boolean fullColumnMode;
    public boolean useFullColumn;
    /**
     * Must be true together with useDisplayCutout for the bar-height indent in getGridIndent and
     * for the rebuilt window rule in bindGridRule.
     */
    public boolean displayCutout;
    public boolean useDisplayCutout = true;
    public boolean leftSplitScreen;
    public int foldPageMargin;
    /**
     * Lower bound applied by getCalculateBarHeight.
     */
    public int minBarHeight;
    /**
     * Indent returned when the system lacks indent support or no breakpoint info exists. It is set
     * from XML, from the manifest default in init, or by setCustomDefaultIndent.
     */
    public int customDefaultIndent;
    public int reservedValue;
    public int reservedCount;
    /**
     * Stays -1 until setSplitScreen changes the flag. While it is -1, onResponsiveLayout re-reads
     * the split layout from SplitLayoutUtils on every call; afterwards the explicit value is kept.
     */
    public long splitScreenToken = -1L;
    /**
     * When false, req() returns at once. resolveIndentByWidth clears it and setUseViewIntent sets
     * it again.
     */
    public boolean formattingEnabled = true;
    /**
     * Set only by the four-argument constructor; while it is true, onBindResponsive does not call
     * req().
     */
    public boolean refreshDeferred;
    /**
     * Passed to DimenValues.getSideMargins. It is 1 initially, 4 after setSplitScreen changes the
     * flag, and 2 after setLeftSplitScreen changes it.
     */
    public int splitScreenMode = 1;
    /**
     * Reflection handles for android.os.SystemProperties.get, looked up once and shared by all
     * instances.
     */
    public static Class<?> systemPropertiesClass;
    public static Method systemPropertyGetter;

    /**
     * Exposed through getBaseStateManager; its refreshIndent is what attach and rule binding call
     * to re-run the indent.
     */
    public final ConfigurationObserver baseStateManager;
    public final Rect clipRect = new Rect();
    public final Rect paddingRect = new Rect();
    public final Rect marginRect = new Rect();
    public GridRuleBinder gridRuleController;
    public GridRule defaultGridRule;
    /**
     * responsiveState is the state that all indent math reads. customResponsiveState, when set,
     * replaces any state passed to onBindResponsive or onResponsiveLayout.
     */
    public ResponsiveState responsiveState;
    public ResponsiveState customResponsiveState;
    /**
     * Always this instance; the runnable posted in bindGridRule passes it to refreshIndent.
     */
    public GridDelegate selfDelegate;
    /**
     * -1 means the manifest metadata has not been read yet. manifestIndentDefault holds the parsed
     * result for all instances.
     */
    public static int manifestIndentCache = -1;
    public static boolean manifestIndentDefault;
    /**
     * null until isSystemIndentSupport first queries the system property; after that it holds the
     * raw string or "unknown".
     */
    public static String sIsSupportIndent;
    public Context context;

    /**
     * Uses the view's own context with no XML attributes, so every styled value takes its default
     * and the grid indent starts off.
     */
    public GridDelegate(View view) {
        this.baseStateManager = new ConfigurationObserver();
        this.gridIndent = false;
        this.init(view, view.getContext(), null, 0, 0);
    }

    /**
     * Sets up only the rule binder, the attach listener and the debug tag. Attributes and styles
     * are not read and no insets listener is installed, so the indent fields keep their declared
     * defaults and refreshDeferred stays true.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        this.baseStateManager = new ConfigurationObserver();
        this.refreshDeferred = true;
        this.gridIndent = false;
        selfDelegate = this;
        this.gridRuleController = new GridRuleBinder(this, view, context);
        this.view = view;
        this.context = context;
        // 添加绑定窗口监听
        this.attachListener = new AppConfigManager(this);
        view.addOnAttachStateChangeListener(this.attachListener);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.view, true, "GridView");
    }

    /**
     * Unlike the other constructors, this one leaves gridIndent at its !isPad() default, so the
     * vIsGridIndent attribute falls back to that value.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.baseStateManager = new ConfigurationObserver();
        this.init(view, context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The binder, view and context are set first because isSystemIndentSupport, the dp conversions
     * and the styled attributes all read them.
     */
    public final void init(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.selfDelegate = this;
        this.gridRuleController = new GridRuleBinder(this, view, context);

        this.view = view;
        this.context = context;

        // 仅读取 SplitLayoutUtils 的静态字段
        Field webviewField = SplitLayoutUtils.windowConfigField;
        // responsiveState is still null here, so this call falls through to the system-property
        // check whenever the ROM and device checks fail.
        this.systemIndentSupport = this.isSystemIndentSupport();

        this.baseIndent = VPixelUtils.dp2Px(this.view.getContext(), 8.0F);
        this.fullColumnMode = this.isFullColumnMode();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        this.gridIndent = typedArray.getBoolean(R.styleable.GridLayout_vIsGridIndent, this.gridIndent);
        this.cardStyle = typedArray.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // The manifest default applies only on merged ROM version 15 or later without system
        // indent support, giving 20dp for card style or 24dp otherwise. It runs before the
        // vCustomDefaultIndent read, so that attribute still wins when present.
        boolean mIsUseIndentDefaultOs15 = readManifestIndentDefault(this.context);
        if (mIsUseIndentDefaultOs15 && VRomVersionUtils.getMergedRomVersion(context) >= 15.0F && !this.isSystemIndentSupport()) {
            this.customDefaultIndent = VPixelUtils.dp2Px(context, this.cardStyle ? 20.0F : 24.0F);
        }

        this.customDefaultIndent = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, this.customDefaultIndent);
        // In refreshViewIndent and resetIndent, type 0 writes padding and type 1 writes margins;
        // other values change nothing there.
        this.indentType = typedArray.getInt(R.styleable.GridLayout_vIndentType, 0);
        this.indentStyle = typedArray.getInt(R.styleable.GridLayout_vIntentStyle, 0);
        this.splitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsSplitScreen, SplitLayoutUtils.isSplitLayout(context));
        this.offset = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        this.leftSplitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        this.foldPageMargin = typedArray.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        this.useFullColumn = typedArray.getBoolean(R.styleable.GridLayout_vUseFullColumn, false);
        this.useDisplayCutout = typedArray.getBoolean(R.styleable.GridLayout_vUseDisplayCutout, true);
        this.formattingEnabled = typedArray.getBoolean(R.styleable.GridLayout_vIsFormattingEnabled, true);
        // A left split screen implies split screen, so splitScreen is true whenever
        // leftSplitScreen is.
        if (!this.splitScreen) {
            this.splitScreen = this.leftSplitScreen;
        }

        typedArray.recycle();
        // 添加绑定窗口监听
        this.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(final View v) {
                cacheDefaultPadding(GridDelegate.this);
            }

            @Override
            public final void onViewDetachedFromWindow(final View v) {
                GridDelegate delegate = GridDelegate.this;
                delegate.view.removeOnAttachStateChangeListener(delegate.attachListener);
            }
        };
        this.view.addOnAttachStateChangeListener(this.attachListener);
        // The insets listener is installed on common phones or when the insets type is 4.
        // onConfigurationChanged later adds or removes it as the type changes.
        int mInsetsType = InsetsUtils.getInsetsType(this.context);
        if (VDeviceUtils.isCommonPhone() || mInsetsType == 4) {
            this.view.setOnApplyWindowInsetsListener(new ModuleStateRecorder(this));
        }

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.view, true, "GridView");
    }

    /**
     * Must run before any indent is written, or the grid indent itself would be saved as the
     * default. Margins are captured only for MarginLayoutParams; otherwise the earlier margin
     * defaults remain. The indent is then applied through ConfigurationObserver.refreshIndent.
     */
    public static void cacheDefaultPadding(final GridDelegate delegate) {
        delegate.defaultLeftPadding = delegate.view.getPaddingLeft();
        delegate.defaultRightPadding = delegate.view.getPaddingRight();
        if (delegate.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.view.getLayoutParams();
            delegate.defaultLeftMargin = marginLayoutParams.leftMargin;
            delegate.defaultRightMargin = marginLayoutParams.rightMargin;
        }
        if (VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(new StringBuilder().append(delegate.view).append(" mDefaultLeftPadding=").append(delegate.defaultLeftPadding).append(",mDefaultLeftMargin="), delegate.defaultLeftMargin, GRID_DELEGATE_TAG);
        }
        delegate.baseStateManager.refreshIndent(delegate);
    }

    /**
     * The value is parsed with Boolean.parseBoolean, so "true" in any letter case gives true and
     * other non-empty text gives false. When the key is absent, the cache is marked so later calls
     * return the stored value without querying the PackageManager. On a lookup error, the stored
     * value is returned and no cache mark is set.
     */
    public static boolean readManifestIndentDefault(Context context) {
        if (manifestIndentCache != -1) {
            return manifestIndentDefault;
        }

        try {
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                Object metaData = bundle.get("torviria.gridIndent.useGridIndentDefault");
                if (metaData != null) {
                    String metaInfo = metaData.toString();
                    if (!TextUtils.isEmpty(metaInfo)) {
                        return manifestIndentDefault = Boolean.parseBoolean(metaInfo);
                    }
                }
            }
            manifestIndentCache = 1;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(GRID_DELEGATE_TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }

        return manifestIndentDefault;
    }

    /**
     * True only when the font and density check holds and the caller opted in through
     * useFullColumn or the XML attribute.
     */
    public final boolean isFullColumnIndent() {
        return this.fullColumnMode && this.useFullColumn;
    }

    /**
     * Forwards the configuration to the observer first, then syncs the insets listener. Type 4
     * installs a new ModuleStateRecorder, type 8 clears it, and any other type leaves the current
     * listener in place.
     */
    public final void onConfigurationChanged(Configuration mLastConfig) {
        Field webviewField = SplitLayoutUtils.windowConfigField;
        this.baseStateManager.updateConfiguration(mLastConfig);
        int mInsetsType = InsetsUtils.getInsetsType(this.context);
        if (mInsetsType == 4) {
            this.view.setOnApplyWindowInsetsListener(new ModuleStateRecorder(this));
        } else if (mInsetsType == 8) {
            this.view.setOnApplyWindowInsetsListener(null);
        }

    }

    /**
     * DimenValues returns side margins in dp, with index 1 used for card style and index 0
     * otherwise, and the result is converted to pixels. splitScreenMode is passed along to that
     * lookup.
     */
    public final int getColumnIndentPx() {
        int[] mViewSideMargin = DimenValues.getSideMargins(this.responsiveState, this.context, this.splitScreenMode);
        return this.cardStyle ? VPixelUtils.dp2Px(this.context, mViewSideMargin[1]) : VPixelUtils.dp2Px(this.context, mViewSideMargin[0]);
    }

    /**
     * With view intent off, the given column width is returned unchanged and info is untouched.
     * With it on, the given width is ignored: info's breakPoint and columnCount are overwritten
     * from viewWidth and the column width is computed for viewWidth. Example: a viewWidth between
     * 524dp and 920dp in pixels gives breakPoint 4 with 8 columns, and exactly 200dp gives 1 and
     * 2.
     */
    public final int resolveIndentByWidth(int mViewWidth, BreakPointInfo info) {
        if (!this.useViewIntent) {
            return mViewWidth;
        } else {
            if (this.viewWidth <= DimenValues.dp2px(this.context, 200.0F)) {
                info.breakPoint = 1;
                info.columnCount = 2;
            } else if (this.viewWidth <= DimenValues.dp2px(this.context, 524.0F)) {
                info.breakPoint = 2;
                info.columnCount = 4;
            } else if (this.viewWidth > DimenValues.dp2px(this.context, 920.0F)) {
                info.breakPoint = 8;
                info.columnCount = 12;
            } else {
                info.breakPoint = 4;
                info.columnCount = 8;
            }

            // Clearing this makes later req() calls return early until setUseViewIntent is called
            // with a different width.
            this.formattingEnabled = false;
            return info.getColumnWidth(this.viewWidth);
        }
    }

    @Override
    public final boolean filterBreakPoint(int width, Configuration configuration, final ResponsiveState state, Object extra) {
        return this.gridRuleController.filterBreakPoint(new int[]{width, width}, state, false);
    }

    @Override
    public final boolean filterBreakPoint(int[] widthArray, Configuration configuration, final ResponsiveState state, Object extra) {
        return this.gridRuleController.filterBreakPoint(widthArray, state, false);
    }

    @Override
    public final void bindGridRule(GridRule newRule) {
        this.defaultGridRule = newRule;
        final GridRuleBinder rule = this.gridRuleController;
        GridRule gridRule;
        // A rebuilt copy of the current rule is used only for a window rule when the cutout flag
        // is set and allowed; with no rule bound yet, that copy is empty. Otherwise the given rule
        // is bound as is, including null.
        if (this.displayCutout && this.useDisplayCutout
                && newRule != null && isWindowRule(newRule)) {
            GridRule lastGridRule = this.gridRuleController.gridRule;
            gridRule = new GridRule();
            if (lastGridRule != null) {
                // Each BreakPoint is cloned so setting insets leaves the old rule's breakpoints
                // untouched. The breakPointInfo, condition and result objects are shared with the
                // old rule.
                for (int index = 0; index < VCollectionUtils.size(lastGridRule.breakPointChanges); ++index) {
                    BreakPointChange breakPointChangeItem = VCollectionUtils.getItem(lastGridRule.breakPointChanges, index);
                    if (breakPointChangeItem != null) {
                        BreakPoint breakPointItem = breakPointChangeItem.breakPoint.clone();
                        BreakPointInfo breakPointInfoItem = breakPointChangeItem.breakPointInfo;
                        BreakPointChange tmp = new BreakPointChange();
                        tmp.breakPoint = breakPointItem;
                        tmp.breakPointInfo = breakPointInfoItem;
                        tmp.condition = breakPointChangeItem.condition;
                        tmp.result = breakPointChangeItem.result;

                        // Both insets are set to the calculated bar height converted from pixels
                        // to dp.
                        breakPointItem.leftInset = VPixelUtils.px2dp(getCalculateBarHeight());
                        breakPointItem.rightInset = VPixelUtils.px2dp(getCalculateBarHeight());
                        tmp.breakPoint = breakPointItem;
                        gridRule.breakPointChanges.add(tmp);
                    }
                }

                // The new rule's listener list is cleared and then filled with the old rule's
                // listeners.
                final ArrayList<BreakPointChangeListener> tmpBreakPointChangeListeners = lastGridRule.breakPointChangeListeners;
                final ArrayList<BreakPointChangeListener> breakPointChangeListeners = gridRule.breakPointChangeListeners;
                breakPointChangeListeners.clear();
                breakPointChangeListeners.addAll(tmpBreakPointChangeListeners);
                gridRule.name = lastGridRule.name;
                gridRule.ruleType = lastGridRule.ruleType;
                gridRule.description = lastGridRule.description;
            }
        } else {
            gridRule = this.defaultGridRule;
            if (gridRule == null) {
                gridRule = null;
            }
        }
        rule.bindGridRule(gridRule);
        // Posting delays the refresh until the binder holds the new rule and the current message
        // has finished, so refreshIndent sees the bound rule.
        this.view.post(new Runnable() {
            @Override
            public final void run() {
                GridDelegate.this.baseStateManager.refreshIndent(GridDelegate.this.selfDelegate);
            }
        });
    }

    /**
     * Matches the rule type against "window" exactly; a null rule or null type gives false.
     */
    public static boolean isWindowRule(final GridRule gridRule) {
        return gridRule != null && TextUtils.equals(gridRule.ruleType, "window");
    }

    @Override
    public final ConfigurationObserver getBaseStateManager() {
        return this.baseStateManager;
    }

    @Override
    public final void refreshViewIndent() {
        Field webviewField = SplitLayoutUtils.windowConfigField;
        this.baseStateManager.refreshIndent(this);
    }

    @Override
    public final void refreshViewIndent(final View view) {
        Field webviewField = SplitLayoutUtils.windowConfigField;
        int mGridIndent = this.getGridIndent();
        if (VLogUtils.sIsDebugOn && this.responsiveState != null && this.responsiveState.breakPointInfo != null) {
            VLogUtils.d(GRID_DELEGATE_TAG, new StringBuilder().append(view).append(" refreshIndent gridLayout=").append(this.responsiveState.breakPointInfo).append(",windowWidth=").append(this.responsiveState.breakPointInfo.windowWidth).append(",isDisplayCutout=").append(this.displayCutout).append(",isSplitScreen=").append(this.splitScreen).append(",isLeftSplitScreen=").append(this.leftSplitScreen).append(",density=").append(Resources.getSystem().getDisplayMetrics().density).append(",mIsCardStyle=").append(this.cardStyle).append(",getIndentType=").append(this.indentType).append(",mFoldPageMargin=").append(this.foldPageMargin).append(",mUseFullColumn=").append(this.useFullColumn).append(",").append(this.fullColumnMode).toString());
        }

        switch (this.indentType) {
            case 0:
                view.setPadding(mGridIndent, view.getPaddingTop(), mGridIndent, view.getPaddingBottom());
                return;
            case 1:
                try {
                    ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    mMarginLayoutParams.leftMargin = mGridIndent;
                    mMarginLayoutParams.rightMargin = mGridIndent;
                    view.setLayoutParams(mMarginLayoutParams);
                } catch (Exception e) {
                    VLogUtils.e(GRID_DELEGATE_TAG, "refreshViewIndent error: ", e);
                }
        }
    }

    @Override // ListCompatEx
    public final void resetIndent() {
        switch (this.indentType) {
            case 0:
                this.view.setPadding(this.defaultLeftPadding, this.view.getPaddingTop(), this.defaultRightPadding, this.view.getPaddingBottom());
                return;
            case 1:
                try {
                    ViewGroup.MarginLayoutParams mMarginLayoutParams0 = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
                    mMarginLayoutParams0.leftMargin = this.defaultLeftMargin;
                    mMarginLayoutParams0.rightMargin = this.defaultRightMargin;
                    this.view.setLayoutParams(mMarginLayoutParams0);
                } catch (Exception e) {
                    VLogUtils.e(GRID_DELEGATE_TAG, "resetIndent margin error:", e);
                }
        }
    }

    @Override
    public final void setUseDisplayCutout(final boolean useCutout) {
        this.useDisplayCutout = useCutout;
        this.req();
    }

    @Override
    public final boolean isFormattingEnabled() {
        return this.formattingEnabled;
    }

    @Override
    public final void setUseViewIntent(final boolean enable, final int viewWidth) {
        if (this.viewWidth != viewWidth) {
            this.useViewIntent = enable;
            this.formattingEnabled = true;
            this.viewWidth = viewWidth;
            this.req();
        }
    }

    /**
     * Non-positive heights are returned as they are. Otherwise 10dp is added, or 11dp when
     * VReflectionUtils.isOverSeas() is true. Example: an 80px bar at density 3 gives 80 + 30 =
     * 110px.
     */
    public final int addStatusBarPadding(int mBarHeight) {
        if (mBarHeight <= 0) {
            return mBarHeight;
        } else {
            int withName = VPixelUtils.dp2Px(this.context, 11.0F);
            int ubi = VPixelUtils.dp2Px(this.context, 10.0F);
            return mBarHeight + (!VReflectionUtils.isOverSeas() ? ubi : withName);
        }
    }

    @Override
    public final int getCalculateBarHeight() {
        return Math.max(this.minBarHeight, this.addStatusBarPadding(VStatusBarUtils.getStatusBarHeight(this.view.getContext())));
    }

    @Override
    public final int getFoldPageMargin() {
        return this.foldPageMargin;
    }

    @Override
    public final void setFoldPageMargin(final int margin) {
        this.foldPageMargin = margin;
    }

    @Override
    public final GridRule getGridRule() {
        return this.gridRuleController.gridRule;
    }

    @Override
    public final void onBindResponsive(ResponsiveState status) {
        if (this.customResponsiveState != null) {
            this.responsiveState = this.customResponsiveState;
        } else {
            this.responsiveState = status;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(GRID_DELEGATE_TAG, new StringBuilder().append(this.view).append(" onBindResponsive ").append(this.responsiveState).append(",mCusResponsiveState=").append(this.customResponsiveState).append(",mDefaultGridRule=").append(this.defaultGridRule).toString());
        }

        if (!this.refreshDeferred) {
            this.req();
        }
        if (this.defaultGridRule != null && isWindowRule(this.defaultGridRule)) {
            this.filterBreakPoint(-1, this.context.getResources().getConfiguration(), this.responsiveState, null);
        }
        if (this.gridRuleController.gridRule != null && this.view != null) {
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    GridDelegate.this.view.requestApplyInsets();
                }
            });
        }
    }

    @Override
    public final void onResponsiveLayout(Configuration configuration, ResponsiveState status, boolean isDip) {
        if (this.customResponsiveState != null) {
            this.responsiveState = this.customResponsiveState;
        } else {
            this.responsiveState = status;
        }
        if (this.splitScreenToken == -1L) {
            this.splitScreen = SplitLayoutUtils.isSplitLayout(this.view.getContext());
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(GRID_DELEGATE_TAG, new StringBuilder().append(this.view).append(" onResponsiveLayout ").append(this.responsiveState).append(",mCusResponsiveState=").append(this.customResponsiveState).toString());
        }

        this.fullColumnMode = this.isFullColumnMode();
        this.req();
        if (this.defaultGridRule != null && isWindowRule(this.defaultGridRule)) {
            this.filterBreakPoint(-1, this.context.getResources().getConfiguration(), this.responsiveState, null);
        }
        if (this.gridRuleController.gridRule != null && this.view != null) {
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    GridDelegate.this.view.requestApplyInsets();
                }
            });
        }
    }

    @Override
    public final void setCustomResponsiveState(final ResponsiveState state) {
        this.customResponsiveState = state;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(GRID_DELEGATE_TAG, new StringBuilder().append(this.view).append(" setCustomResponsiveState ").append(this.customResponsiveState).toString());
        }
    }

    @Override
    public final ResponsiveState getResponsiveState() {
        return this.responsiveState;
    }

    @Override
    public final void setGridIndentListener(GridIndentListener dialogHolder, boolean refresh) {
        if (refresh) {
            req();
        }
    }

    @Override
    public final void setGridIndentListener(GridIndentListener dialogHolder) {
        this.setGridIndentListener(null, true);
    }

    @Override
    public final Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.view.getContext());
    }

    @Override
    public final Context getResponsiveContext() {
        return this.view.getContext();
    }

    @Override
    public final boolean isCardStyle() {
        return this.cardStyle;
    }

    @Override
    public final int getCustomDefaultIndent() {
        return this.customDefaultIndent;
    }

    @Override
    public final int getGridIndent() {
        if (!this.isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, "return default indent ,system don't support indent");
            }
            return this.customDefaultIndent >= this.offset ? this.customDefaultIndent - this.offset : this.customDefaultIndent;
        } else {
            if (this.responsiveState != null && this.responsiveState.breakPointInfo != null) {
                BreakPointInfo info = this.responsiveState.breakPointInfo;
                // These writes go into the BreakPointInfo held by the responsive state, so every
                // holder of that state sees the card flag and the margins recorded below.
                info.cardStyle = this.cardStyle;
                int deviceType = this.responsiveState.deviceType;
                int mGutter = info.gutter;
                int mBreakPointLeftIndent;
                // 计算断点对应的左右缩进
                resolve:
                {
                    // Breaking out of the labeled block keeps the indent chosen so far and jumps
                    // straight to the offset step.
                    int mGutterPx;
                    int mColumnWidth;
                    // Device types other than 8 on screens that DimenValues does not report as
                    // large take this branch. Type 8 or a large screen goes to the final else.
                    if (deviceType != 8 && !DimenValues.isLargeScreen(this.context)) {
                        // Types other than 1 and 4 are decided by the split flags; types 1 and 4
                        // are decided by window status.
                        if (deviceType != 1 && deviceType != 4) {
                            // Left split wins over plain split: the base indent in full-column
                            // mode, else 20dp for card style or 24dp otherwise.
                            if (this.leftSplitScreen) {
                                if (this.isFullColumnIndent()) {
                                    mBreakPointLeftIndent = this.baseIndent;
                                } else {
                                    mBreakPointLeftIndent = VPixelUtils.dp2Px(this.context, this.cardStyle ? 20.0F : 24.0F);
                                }
                            } else if (!this.splitScreen || VRomVersionUtils.isDomesticStyle16(this.context)) {
                                if (VRomVersionUtils.isDomesticStyle16(this.view.getContext())) {
                                    mBreakPointLeftIndent = this.getColumnIndentPx();
                                } else {
                                    mBreakPointLeftIndent = VPixelUtils.dp2Px(this.context, 30.0F);
                                }

                                int mSmallAxis0 = VPixelUtils.px2dp(this.context, mBreakPointLeftIndent);
                                if (info.cardStyle) {
                                    info.cardMargin = mSmallAxis0;
                                } else {
                                    info.margin = mSmallAxis0;
                                }
                                // resolveIndentByWidth runs before breakPoint is read because it
                                // may overwrite it. Example with a 90px start, a 100px column and
                                // a 12dp gutter at density 3 (36px): breakPoint 4 gives 90+100+36
                                // = 226px and breakPoint 8 gives 90+200+72 = 362px. Any other
                                // breakpoint falls back to the column indent.
                                if (this.indentStyle == 0) {
                                    int mDefCellWidth0 = info.getColumnWidth(info.windowWidth);
                                    mGutterPx = VPixelUtils.dp2Px(this.context, mGutter);
                                    mColumnWidth = this.resolveIndentByWidth(mDefCellWidth0, info);
                                    int mBreakPoint = info.breakPoint;
                                    if (mBreakPoint == 4) {
                                        mBreakPointLeftIndent = mBreakPointLeftIndent + mColumnWidth + mGutterPx;
                                    } else if (mBreakPoint == 8) {
                                        mBreakPointLeftIndent = mGutterPx * 2 + (mColumnWidth * 2 + mBreakPointLeftIndent);
                                    } else {
                                        mBreakPointLeftIndent = this.getColumnIndentPx();
                                    }
                                } else if (this.isFullColumnIndent()) {
                                    mBreakPointLeftIndent = this.baseIndent;
                                }
                            } else {
                                // Split screen on ROMs other than DomesticStyle16: 20dp for card
                                // style, 30dp otherwise.
                                mBreakPointLeftIndent = VPixelUtils.dp2Px(this.context, this.cardStyle ? 20.0F : 30.0F);
                            }
                        } else if ((this.responsiveState.windowStatus & 0xf0) != 0) {
                            if (this.displayCutout && this.useDisplayCutout) {
                                mBreakPointLeftIndent = this.getCalculateBarHeight();
                                if (!VRomVersionUtils.isDomesticStyle16(this.context)) {
                                    break resolve;
                                }
                            } else if (!VRomVersionUtils.isDomesticStyle16(this.context)) {
                                mBreakPointLeftIndent = this.getColumnIndentPx();
                                break resolve;
                            }

                            // Only DomesticStyle16 ROMs reach this point. A windowStatus other
                            // than 16 with a breakpoint other than 4 uses the base or column
                            // indent. Otherwise, unless indentStyle is 1, one column plus one
                            // gutter is added to the column indent. Example: 72px + 100px + 36px =
                            // 208px. With indentStyle 1, the bar height or the column indent is
                            // kept.
                            if (this.responsiveState.windowStatus != 16 && info.breakPoint != 4) {
                                if (this.isFullColumnIndent()) {
                                    mBreakPointLeftIndent = this.baseIndent;
                                } else {
                                    mBreakPointLeftIndent = this.getColumnIndentPx();
                                }
                            } else if (this.indentStyle != 1) {
                                int mSmallAxis = VPixelUtils.px2dp(this.getColumnIndentPx());
                                if (info.cardStyle) {
                                    info.cardMargin = mSmallAxis;
                                } else {
                                    info.margin = mSmallAxis;
                                }
                                int mColumnIndent = this.getColumnIndentPx();
                                int mColumnSum = info.getColumnWidth(info.windowWidth) + mColumnIndent;
                                mBreakPointLeftIndent = VPixelUtils.dp2Px(this.context, mGutter) + mColumnSum;
                            } else if (this.displayCutout && this.useDisplayCutout) {
                                mBreakPointLeftIndent = this.getCalculateBarHeight();
                            } else {
                                mBreakPointLeftIndent = this.getColumnIndentPx();
                            }
                        } else if (this.isFullColumnIndent()) {
                            mBreakPointLeftIndent = this.baseIndent;
                        } else {
                            mBreakPointLeftIndent = this.getColumnIndentPx();
                        }
                    } else {
                        int windowStatus;
                        // Column-based widening here needs both split flags off, plus breakPoint
                        // 4, the 0xf0 bits clear or windowStatus exactly 16. windowStatus is read
                        // only when breakPoint is not 4.
                        if (!this.splitScreen && !this.leftSplitScreen && (info.breakPoint == 4 || ((windowStatus = this.responsiveState.windowStatus) & 0xf0) == 0 || windowStatus == 16)) {
                            mBreakPointLeftIndent = this.getColumnIndentPx();
                            int mSmallAxis = VPixelUtils.px2dp(mBreakPointLeftIndent);
                            if (info.cardStyle) {
                                info.cardMargin = mSmallAxis;
                            } else {
                                info.margin = mSmallAxis;
                            }
                            // breakPoint 2 drops back to the base or column indent. Breakpoint 4
                            // adds one column, plus the gutter only on DomesticStyle16; any other
                            // value adds two columns and two gutters. Example with a 72px column
                            // indent, a 100px column and a 36px gutter: breakPoint 4 gives 208px
                            // on that ROM style and 172px elsewhere, and breakPoint 8 gives
                            // 72+200+72 = 344px.
                            if (this.indentStyle == 0) {
                                int mDefCellWidth = info.getColumnWidth(info.windowWidth);
                                mGutterPx = VPixelUtils.dp2Px(this.context, mGutter);
                                mColumnWidth = this.resolveIndentByWidth(mDefCellWidth, info);
                                int mBreakPoint = info.breakPoint;
                                if (mBreakPoint == 2) {
                                    if (this.isFullColumnIndent()) {
                                        mBreakPointLeftIndent = this.baseIndent;
                                    } else {
                                        mBreakPointLeftIndent = this.getColumnIndentPx();
                                    }
                                } else if (mBreakPoint == 4) {
                                    if (VRomVersionUtils.isDomesticStyle16(this.view.getContext())) {
                                        mBreakPointLeftIndent = mBreakPointLeftIndent + mColumnWidth + mGutterPx;
                                    } else {
                                        mBreakPointLeftIndent += mColumnWidth;
                                    }
                                } else {
                                    mBreakPointLeftIndent = mGutterPx * 2 + (mColumnWidth * 2 + mBreakPointLeftIndent);
                                }
                            }
                        } else if (!this.isFullColumnIndent()) {
                            mBreakPointLeftIndent = this.getColumnIndentPx();
                        } else {
                            mBreakPointLeftIndent = this.baseIndent;
                        }
                    }
                }

                int mGridIndent;
                // Example: a 226px indent with an offset of 20 gives 206, and with an offset of
                // 300 gives 0.
                if (mBreakPointLeftIndent >= this.offset) {
                    DebugLog.appendAndLog(new StringBuilder("gridIndent=").append(mBreakPointLeftIndent).append(",set customOffset="), this.offset, GRID_DELEGATE_TAG);
                    mGridIndent = mBreakPointLeftIndent - this.offset;
                } else {
                    mGridIndent = 0;
                }
                return mGridIndent;
            } else {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(GRID_DELEGATE_TAG, "return default indent ,responsiveState error");
                }
                return this.customDefaultIndent >= this.offset ? this.customDefaultIndent - this.offset : this.customDefaultIndent;
            }
        }
    }

    @Override
    public final boolean isGridIndent() {
        return this.gridIndent;
    }

    @Override
    public final boolean isFullColumnMode() {
        Field webviewField = SplitLayoutUtils.windowConfigField;
        boolean fontLevel = false;
        if (VRomVersionUtils.isDomesticStyle16(this.context)) {
            int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(this.context);
            double mDensityDpi = DimenValues.getDensityDpi(this.context);
            BigDecimal mCurDensity = BigDecimal.valueOf(this.context.getResources().getDisplayMetrics().density);
            BigDecimal mDensityDpiValue = BigDecimal.valueOf(mDensityDpi);
            BigDecimal baseDiptoDensityRatio = BigDecimal.valueOf(160L);
            RoundingMode roundingMode = RoundingMode.HALF_UP;
            BigDecimal mConfigDensityDiptoDensityRatio = mDensityDpiValue.divide(baseDiptoDensityRatio, 2, roundingMode);
            BigDecimal mDensityRatio = mCurDensity.divide(mConfigDensityDiptoDensityRatio, 2, roundingMode);
            if (VDeviceUtils.isCommonPhone() && mDensityRatio.compareTo(new BigDecimal("1.2")) >= 0 && curFontLevel >= 4
                    || curFontLevel >= 5
                    || VDeviceUtils.isFold()
                    && mDensityRatio.compareTo(new BigDecimal("1.1")) >= 0 && curFontLevel >= 4) {
                fontLevel = true;
            }
        }

        return fontLevel;
    }

    @Override
    public final boolean isLeftSplitScreen() {
        return this.leftSplitScreen;
    }

    @Override
    public final boolean isSplitScreen() {
        return this.splitScreen;
    }

    @Override
    public final void setSplitScreen(boolean isSplitScreen) {
        if (this.splitScreen != isSplitScreen) {
            this.splitScreenMode = 4;
            this.splitScreen = isSplitScreen;
            this.splitScreenToken = this.view.getId() + 2;
            this.req();
        }

        if (!isSplitScreen) {
            this.leftSplitScreen = isSplitScreen;
        }

    }

    @Override
    public final void setOffset(final int val) {
        if (this.offset != val) {
            this.offset = val;
            this.req();
        }

    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void setCardStyle(final boolean isCard) {
        if (this.cardStyle != isCard) {
            this.cardStyle = isCard;
            this.req();
        }

    }

    /**
     * Returns early when formatting is off or the ROM is not DomesticStyle15. With the manifest
     * default on, grid indent on and no system support, it only logs and still applies the indent
     * at the end.
     */
    public final void req() {
        if (!this.formattingEnabled) {
            return;
        }
        Field webviewField = SplitLayoutUtils.windowConfigField;
        if (!VRomVersionUtils.isDomesticStyle15(this.view.getContext())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, this.view + " is not Over OS5.0, don't response refresh");
            }
            return;
        }
        boolean mIsUseIndentDefaultOs15 = readManifestIndentDefault(this.context);
        if (mIsUseIndentDefaultOs15 && this.gridIndent && !this.isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, this.view + " isGridIndent: " + this.gridIndent + ",isSystemIndentSupport:" + this.isSystemIndentSupport() + " don't respone refresh");
            }
        } else {
            // Proceeds only when grid indent and support are both on, or when support changed
            // since the last call. Example: grid indent off with support unchanged returns here,
            // while grid indent off with support changed continues so the view can be reset.
            if ((!this.gridIndent || !this.isSystemIndentSupport()) && this.systemIndentSupport == this.isSystemIndentSupport()) {
                return;
            }
            this.systemIndentSupport = this.isSystemIndentSupport();
            // Defaults are restored, not the grid indent, when grid indent is off on devices
            // matched by this check, or when support is gone.
            if (VDeviceUtils.isVivoPhone() && !this.gridIndent) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(GRID_DELEGATE_TAG, this.view + " close gridIndent, isSupport=" + this.isSystemIndentSupport());
                }
                this.resetIndent();
                return;
            }
            if (!this.isSystemIndentSupport()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(GRID_DELEGATE_TAG, this.view + " isSystemIndentSupport change reset");
                }
                this.resetIndent();
                return;
            }
        }
        this.refreshViewIndent(this.view);
    }

    @Override
    public final boolean isSystemIndentSupport() {
        if (VReflectionUtils.isOverSeas()) {
            return VRomVersionUtils.getMergedRomVersion(this.context) > 6.0F ? true : false;
        } else if (VRomVersionUtils.getCurrentRomVersion() > 15.1 || VDeviceUtils.isPad()
                || VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        } else if (this.responsiveState != null && this.responsiveState.deviceType != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }

            return true;
        } else {
            float systemVersion = 1.0F;
            // Setting "unknown" before the lookup means a failed lookup is not retried; only that
            // first failing call returns true.
            if (sIsSupportIndent == null) {
                sIsSupportIndent = "unknown";

                try {
                    if (systemPropertyGetter == null) {
                        systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        systemPropertyGetter = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                    }
                    sIsSupportIndent = (String) systemPropertyGetter.invoke(systemPropertiesClass, "ro.vivo.os.indent_version", "unknown");
                } catch (Exception e) {
                    VLogUtils.d(GRID_DELEGATE_TAG, "get(<String>), e = " + e);
                    return true;
                }

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(GRID_DELEGATE_TAG, "sIsSupportIndent init=" + sIsSupportIndent);
                }
            }

            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(GRID_DELEGATE_TAG, "isSystemIndentSupport sIsSupportIndent=" + sIsSupportIndent);
            }

            // The property must parse as a float of at least 5.1 and the current ROM must be at
            // least 15.0. Examples: "5.2" passes, "5.0" fails, and non-numeric text falls back to
            // 1.0 and fails.
            if (!TextUtils.equals(sIsSupportIndent, "unknown")) {
                try {
                    systemVersion = Float.valueOf(sIsSupportIndent);
                } catch (NumberFormatException e) {
                    systemVersion = 1.0F;
                }
            }

            return VRomVersionUtils.getCurrentRomVersion() >= 15.0F && systemVersion >= 5.1F;
        }
    }

    @Override
    public final void setGridIndent(boolean isGridIndent) {
        if (this.gridIndent != isGridIndent) {
            this.gridIndent = isGridIndent;
            this.req();
        }

    }

    @Override
    public final void setCustomDefaultIndent(final int val) {
        if (this.customDefaultIndent != val) {
            this.customDefaultIndent = val;
            this.req();
        }

    }

    @Override
    public final void setFullColumn(boolean isSupport) {
        if (VRomVersionUtils.isDomesticStyle16(this.view.getContext())) {
            this.useFullColumn = isSupport;
            this.req();
        }

    }

    @Override
    public final void setLeftSplitScreen(boolean isLeftSplitScreen) {
        if (this.leftSplitScreen != isLeftSplitScreen) {
            this.splitScreenMode = 2;
            this.leftSplitScreen = isLeftSplitScreen;
            this.splitScreen = isLeftSplitScreen;
            this.req();
        }

    }

    @Override
    public final void setIndentType(final int indentType) {
        if (this.indentType != indentType) {
            this.resetIndent();
            this.indentType = indentType;
            this.req();
        }
    }

    @Override
    public final int getIndentType() {
        return this.indentType;
    }

    @Override
    public final void setIndentStyle(final int style) {
        if (this.indentStyle != style) {
            this.resetIndent();
            this.indentStyle = style;
            this.req();
        }

    }

    @Override
    public final boolean getIsDisplayCutout() {
        return this.displayCutout;
    }

}

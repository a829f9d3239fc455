/*
 * Builds a tips card view: an optional title, content text, a close icon and up to two buttons,
 * all inside an inner wrap layout. Colors, corner radius and padding are picked from ROM version,
 * device type and theme. When isSupportedVersion fails, the constructor stops after creating a
 * CloseButtonWidget, every view field stays null, and nearly all public methods return early,
 * except setCloseButtonClick, which forwards to that widget. Otherwise attribute values are read
 * into fields in the constructor and pushed onto the inflated views once, in onAttachedToWindow.
 * The rounded background, close icon and button colors are rebuilt in onVisibilityChanged and
 * onConfigurationChanged, and applySystemColor can then override text and background colors on
 * overseas builds. With grid enabled, a component GridRule is bound through GridHost, and
 * onBreakPointChange sets the wrap view's start and end margins from the current breakpoint.
 */
package com.torviria.widget.tipscard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;

import java.util.ArrayList;

import app.dimen.DimenValues;
import app.dimen.GridContainer;
import app.dimen.GridDelegate;

import app.dialog.CloseButtonWidget;

import app.drawable.FontSymbolHelper;

import app.dimen.GridHost;
import gridrule.GridRule;

import breakpoint.BreakPoint;
import breakpoint.BreakPointChange;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointDetail;
import breakpoint.GridStyle;

/**
 * 对用户起到提示作用的卡片
 */
public class TipsCard extends FrameLayout implements GridHost, BreakPointChangeListener {
    private static final String TAG = "vtipscard_6.1.0.1_TipsCard";

    /**
     * Created only on the unsupported path of the constructor, where setCloseButtonClick uses it;
     * it stays null whenever the full card is built.
     */
    public CloseButtonWidget closeButtonWidget;

    /**
     * Context that resolves colors, dimensions and strings. When a global theme is applied, it is
     * loaded with the isolated global-theme color XML, so those resources come from that map.
     */
    public final ContextBridge bridge;

    /**
     * Created only when useGrid is true. getGridContainer returns it, so with grid off
     * bindGridRule does nothing.
     */
    public GridDelegate mGridDelegate;
    /**
     * Color resource for the card fill. onVisibilityChanged switches it to the global-theme color
     * under a theme and back to the OS 4 or ROM 15 color otherwise; updateCloseIcon reads it.
     */
    public int bgColorRes;
    /**
     * Both sizes are stored in pixels, matching the COMPLEX_UNIT_PX units set next to them in the
     * constructor.
     */
    public float contentTextSize, titleTextSize;
    /**
     * The text colors hold resolved color ints, while closeButtonColor holds a resource id.
     * mainButtonColor and secondaryButtonColor stay 0 until set, and 0 means setBottomColor uses
     * the link color instead.
     */
    public int contentTextColor, titleTextColor, closeButtonColor, contentTextUnit, titleTextUnit, cardBackgroundRes, mainButtonColor, secondaryButtonColor;
    public String contentText, titleText;
    /**
     * isOs4 is true only for the OS 4.0 merged ROM version on a non-overseas build. Together with
     * isPad, it picks layouts, colors and dimensions throughout the class.
     */
    public boolean isOs4, isPad, globalThemeApplied;
    /**
     * Passed to LinearLayout.setOrientation on the button container, so 0 means horizontal and 1
     * means vertical. setupButton also reads it to choose button margins.
     */
    public int buttonOrientation;
    /**
     * Drawable resource used as the close icon and as the font-symbol fallback. A value of 0 makes
     * updateCloseIcon stop before reapplying any icon.
     */
    public int closeButtonRes;
    public RelativeLayout wrapView;
    public TextView titleView, contentView;
    public ImageView closeView;
    public LinearLayout buttonContainer;
    public VButton mainButton, secondaryButton;
    /**
     * Set by bindGridRule when the rule is a component rule aimed at this view or at no particular
     * view. onLayout reads it to decide whether to re-filter breakpoints.
     */
    public boolean componentRuleBound;
    /**
     * True on merged ROM 15 and above, or above VOS 6.0. When set, onAttachedToWindow replaces the
     * wrap padding and the button top margin with pad or phone dimensions.
     */
    public boolean useCustomPadding = false;
    /**
     * Counts buttons created by setupButton; reused buttons are not counted. The second created
     * button triggers the horizontal gap on the main button.
     */
    public int buttonCount;
    public boolean useGrid = true;
    /**
     * Set at the end of onAttachedToWindow, so a later re-attach does not reapply the
     * constructor's attribute values over values changed since.
     */
    public boolean initialized = false;


    /**
     * Delegates with default style attribute 0.
     */
    public TipsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts at 12 dp. onVisibilityChanged recalculates it from the system fillet level each time
     * the view becomes visible.
     */
    public int cornerRadius = VPixelUtils.dp2Px(12);
    /**
     * Read once when the view is created, so a later change of the system setting is seen only by
     * a new instance.
     */
    public final boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    /**
     * Updated by setFollowSystemColor. It is passed to new buttons in setupButton and to
     * applySystemColor.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Holds the result of FontSymbolHelper.applySymbolToView for the close icon. It is kept so
     * later color changes can recolor the symbol through FontSymbolHelper.setColor.
     */
    public Object symbolDrawable;

    public TipsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The global-theme check uses the raw context because bridge is not assigned yet. The
        // result decides whether bridge loads the isolated global-theme color map.
        if(VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            bridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.vtips_card_global_theme_color);
        }else {
            bridge = ResMapManager.byRomVer(context);
        }
        // On unsupported versions the constructor returns before inflating anything. bridge is
        // final and already set, but every view field, the grid delegate and all attribute fields
        // keep their defaults.
        if (!isSupportedVersion(context)) {
            //外销6.0以下版本仅使用关闭按钮小部件
            closeButtonWidget = new CloseButtonWidget();
            return;
        }
        VLogUtils.i(TAG, "init");
        // Either check is enough; for example, merged version 15 sets the flag whatever the VOS
        // result is.
        useCustomPadding = VRomVersionUtils.getMergedRomVersion(bridge) >= 15
                ||VRomVersionUtils.isGreaterThanVos6_0(bridge);
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(bridge);
        isOs4 = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(bridge))
                && !VReflectionUtils.isOverSeas();
        isPad = VDeviceUtils.isPad();
        // Attributes are read through the bridge, so the defaults resolve from its resource map.
        // Each default is chosen by isPad or isOs4 before the attribute is read.
        TypedArray typedArray = ResMapManager.obtainTypedArray(bridge, attrs, R.styleable.TipsCard, defStyleAttr, 0);
        int defaultTitleTextColor = isPad?R.color.torviria_vtipscard_title_color_pad_vos7_0:R.color.torviria_vtipscard_title_color;
        // getInt on a color attribute yields the color int. Without the attribute, the default
        // resource is resolved to a color through the bridge.
        titleTextColor = typedArray.getInt(R.styleable.TipsCard_titleTextColor, ContextCompat.getColor(bridge, defaultTitleTextColor));
        int defaultContentTextColor = isOs4?R.color.torviria_vtipscard_horizontal_content_color:R.color.torviria_vtipscard_horizontal_content_color_rom15_0;
        contentTextColor = typedArray.getInt(R.styleable.TipsCard_contentTextColor,  ContextCompat.getColor(bridge, defaultContentTextColor));
        // 0 means no custom background; setCardBackgroundRes then leaves the wrap view background
        // untouched.
        cardBackgroundRes = typedArray.getResourceId(R.styleable.TipsCard_cardBackgroundRes, 0);
        bgColorRes = isOs4?R.color.torviria_vtipscard_bg_solid_color:R.color.torviria_vtipscard_bg_color_rom_15_0;
        useGrid = typedArray.getBoolean(R.styleable.TipsCard_isUseGrid, true);
        // Pixel sizes, so both units are pinned to COMPLEX_UNIT_PX. setTitleTextSize and
        // setContentTextSize instead use the TextView default scaled-pixel unit.
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TipsCard_titleTextSize, bridge.getResources().getDimensionPixelSize(isPad ? R.dimen.torviria_tip_card_horizontal_title_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_title_textsize_rom16_0));
        titleTextUnit = TypedValue.COMPLEX_UNIT_PX;
        contentTextSize = typedArray.getDimensionPixelSize(R.styleable.TipsCard_contentTextSize, bridge.getResources().getDimensionPixelSize(isPad ? R.dimen.torviria_tip_card_horizontal_content_textsize_pad_vos7_0 : R.dimen.torviria_tip_card_horizontal_content_textsize_rom16_0));
        contentTextUnit = TypedValue.COMPLEX_UNIT_PX;
        // Either string may be null. setTitleText hides the title for null or empty text when
        // onAttachedToWindow applies it.
        titleText = typedArray.getString(R.styleable.TipsCard_titleText);
        contentText = typedArray.getString(R.styleable.TipsCard_contentText);
        buttonOrientation = typedArray.getInt(R.styleable.TipsCard_buttonOrientation, 0);
        int defaultCloseButtonRes = isOs4?R.drawable.torviria_vtipscard_help_guide_close:R.drawable.torviria_vtipscard_help_guide_close_rom15_0;
        closeButtonRes = typedArray.getResourceId(R.styleable.TipsCard_closeButton, defaultCloseButtonRes);
        // Recycled after all reads; the TypedArray must not be used after this line.
        typedArray.recycle();

        // The layout is inflated into this FrameLayout with attachment, so mView is this view and
        // the lookups search the inflated children. The OS 4 layout takes precedence over the pad
        // layout.
        View mView;
        if(isOs4){
            mView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal, this);
        }else if(VDeviceUtils.isPad()) {
            mView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_pad_rom_15_0, this);
        }else {
            mView = LayoutInflater.from(context).inflate(R.layout.torviria_help_guide_horizontal_rom_15_0, this);
        }
        // The same ids are looked up whichever layout was inflated. An id missing from that layout
        // leaves its field null, which the null checks in most setters then skip.
        wrapView = mView.findViewById(R.id.rl_wrap);
        titleView = mView.findViewById(R.id.tv_title);
        contentView = mView.findViewById(R.id.tv_content);
        closeView = mView.findViewById(R.id.iv_close);
        buttonContainer = mView.findViewById(R.id.ll_container);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.1");
        // Builds one component GridRule holding five BreakPointChange entries, for levels 1, 2, 4,
        // 8 and 16, then hands the rule to initGridRule.
        if(useGrid){
            mGridDelegate = new GridDelegate(this, context, attrs, defStyleAttr);
            GridRule rule = new GridRule();

            // Each breakpoint gets the same level list (2, 4, 8), the same width thresholds (480,
            // 920, 2400) and defaultLevel 2. The last value written to level selects the switch
            // case that fills designWidth, columnCount, margin, padding and gutter.
            BreakPoint breakPoint = new BreakPoint();
            breakPoint.level = 1;
            breakPoint.defaultLevel = 2;
            breakPoint.levels = new ArrayList<>();
            breakPoint.widthThresholds = new ArrayList<>();
            breakPoint.level = 1;
            breakPoint.levels.add(2);
            breakPoint.levels.add(4);
            breakPoint.levels.add(8);
            breakPoint.widthThresholds.add(480);
            breakPoint.widthThresholds.add(920);
            breakPoint.widthThresholds.add(2400);
            // Level 1 uses a 200 design width, 2 columns, and 8 for margin, padding and gutter.
            // Levels 2, 4 and 8 or 16 use 4, 8 and 12 columns with margin and padding from
            // DimenValues. Gutter is 8 in every case.
            switch (breakPoint.level) {
                case 1:
                    breakPoint.designWidth = 200;
                    breakPoint.columnCount = 2;
                    breakPoint.margin = 8;
                    breakPoint.padding = 8;
                    breakPoint.gutter = 8;
                    break;
                case 2:
                    breakPoint.designWidth = 524;
                    breakPoint.columnCount = 4;
                    breakPoint.margin = DimenValues.MediumWidthLevel.margin;
                    breakPoint.padding = DimenValues.MediumWidthLevel.padding;
                    breakPoint.gutter = 8;
                    break;
                case 4:
                    breakPoint.designWidth = 920;
                    breakPoint.columnCount = 8;
                    breakPoint.margin = DimenValues.LargeWidthLevel.margin;
                    breakPoint.padding = DimenValues.LargeWidthLevel.padding;
                    breakPoint.gutter = 8;
                    break;
                case 8:
                case 16:
                    breakPoint.designWidth = 2400;
                    breakPoint.columnCount = 12;
                    breakPoint.margin = DimenValues.ExtraLargeWidthLevel.margin;
                    breakPoint.padding = DimenValues.ExtraLargeWidthLevel.padding;
                    breakPoint.gutter = 8;
                    break;
                default:
                    break;
            }
            // The style and detail objects keep their defaults and are only attached to the change
            // entry below.
            GridStyle style = new GridStyle();
            BreakPointDetail detail = new BreakPointDetail();

            // Level 2 entry: the same lists as the first, with the switch picking the 524 width,
            // 4-column case.
            BreakPoint breakPoint2 = new BreakPoint();
            breakPoint2.level = 1;
            breakPoint2.defaultLevel = 2;
            breakPoint2.levels = new ArrayList<>();
            breakPoint2.widthThresholds = new ArrayList<>();
            breakPoint2.level = 2;
            breakPoint2.levels.add(2);
            breakPoint2.levels.add(4);
            breakPoint2.levels.add(8);
            breakPoint2.widthThresholds.add(480);
            breakPoint2.widthThresholds.add(920);
            breakPoint2.widthThresholds.add(2400);
            switch (breakPoint2.level) {
                case 1:
                    breakPoint2.designWidth = 200;
                    breakPoint2.columnCount = 2;
                    breakPoint2.margin = 8;
                    breakPoint2.padding = 8;
                    breakPoint2.gutter = 8;
                    break;
                case 2:
                    breakPoint2.designWidth = 524;
                    breakPoint2.columnCount = 4;
                    breakPoint2.margin = DimenValues.MediumWidthLevel.margin;
                    breakPoint2.padding = DimenValues.MediumWidthLevel.padding;
                    breakPoint2.gutter = 8;
                    break;
                case 4:
                    breakPoint2.designWidth = 920;
                    breakPoint2.columnCount = 8;
                    breakPoint2.margin = DimenValues.LargeWidthLevel.margin;
                    breakPoint2.padding = DimenValues.LargeWidthLevel.padding;
                    breakPoint2.gutter = 8;
                    break;
                case 8:
                case 16:
                    breakPoint2.designWidth = 2400;
                    breakPoint2.columnCount = 12;
                    breakPoint2.margin = DimenValues.ExtraLargeWidthLevel.margin;
                    breakPoint2.padding = DimenValues.ExtraLargeWidthLevel.padding;
                    breakPoint2.gutter = 8;
                    break;
                default:
                    break;
            }
            GridStyle style2 = new GridStyle();
            BreakPointDetail detail2 = new BreakPointDetail();

            // Level 4 entry: 920 width, 8 columns and the large-width margin and padding.
            BreakPoint breakPoint3 = new BreakPoint();
            breakPoint3.level = 1;
            breakPoint3.defaultLevel = 2;
            breakPoint3.levels = new ArrayList<>();
            breakPoint3.widthThresholds = new ArrayList<>();
            breakPoint3.level = 4;
            breakPoint3.levels.add(2);
            breakPoint3.levels.add(4);
            breakPoint3.levels.add(8);
            breakPoint3.widthThresholds.add(480);
            breakPoint3.widthThresholds.add(920);
            breakPoint3.widthThresholds.add(2400);
            switch (breakPoint3.level) {
                case 1:
                    breakPoint3.designWidth = 200;
                    breakPoint3.columnCount = 2;
                    breakPoint3.margin = 8;
                    breakPoint3.padding = 8;
                    breakPoint3.gutter = 8;
                    break;
                case 2:
                    breakPoint3.designWidth = 524;
                    breakPoint3.columnCount = 4;
                    breakPoint3.margin = DimenValues.MediumWidthLevel.margin;
                    breakPoint3.padding = DimenValues.MediumWidthLevel.padding;
                    breakPoint3.gutter = 8;
                    break;
                case 4:
                    breakPoint3.designWidth = 920;
                    breakPoint3.columnCount = 8;
                    breakPoint3.margin = DimenValues.LargeWidthLevel.margin;
                    breakPoint3.padding = DimenValues.LargeWidthLevel.padding;
                    breakPoint3.gutter = 8;
                    break;
                case 8:
                case 16:
                    breakPoint3.designWidth = 2400;
                    breakPoint3.columnCount = 12;
                    breakPoint3.margin = DimenValues.ExtraLargeWidthLevel.margin;
                    breakPoint3.padding = DimenValues.ExtraLargeWidthLevel.padding;
                    breakPoint3.gutter = 8;
                    break;
                default:
                    break;
            }
            GridStyle style3 = new GridStyle();
            BreakPointDetail detail3 = new BreakPointDetail();

            // Level 8 entry: 2400 width, 12 columns and the extra-large margin and padding.
            BreakPoint breakPoint4 = new BreakPoint();
            breakPoint4.level = 1;
            breakPoint4.defaultLevel = 2;
            breakPoint4.levels = new ArrayList<>();
            breakPoint4.widthThresholds = new ArrayList<>();
            breakPoint4.level = 8;
            breakPoint4.levels.add(2);
            breakPoint4.levels.add(4);
            breakPoint4.levels.add(8);
            breakPoint4.widthThresholds.add(480);
            breakPoint4.widthThresholds.add(920);
            breakPoint4.widthThresholds.add(2400);
            switch (breakPoint4.level) {
                case 1:
                    breakPoint4.designWidth = 200;
                    breakPoint4.columnCount = 2;
                    breakPoint4.margin = 8;
                    breakPoint4.padding = 8;
                    breakPoint4.gutter = 8;
                    break;
                case 2:
                    breakPoint4.designWidth = 524;
                    breakPoint4.columnCount = 4;
                    breakPoint4.margin = DimenValues.MediumWidthLevel.margin;
                    breakPoint4.padding = DimenValues.MediumWidthLevel.padding;
                    breakPoint4.gutter = 8;
                    break;
                case 4:
                    breakPoint4.designWidth = 920;
                    breakPoint4.columnCount = 8;
                    breakPoint4.margin = DimenValues.LargeWidthLevel.margin;
                    breakPoint4.padding = DimenValues.LargeWidthLevel.padding;
                    breakPoint4.gutter = 8;
                    break;
                case 8:
                case 16:
                    breakPoint4.designWidth = 2400;
                    breakPoint4.columnCount = 12;
                    breakPoint4.margin = DimenValues.ExtraLargeWidthLevel.margin;
                    breakPoint4.padding = DimenValues.ExtraLargeWidthLevel.padding;
                    breakPoint4.gutter = 8;
                    break;
                default:
                    break;
            }
            GridStyle style4 = new GridStyle();
            BreakPointDetail detail4 = new BreakPointDetail();

            // Level 16 entry: it falls into the same case as level 8, so its values match
            // breakPoint4.
            BreakPoint breakPoint5 = new BreakPoint();
            breakPoint5.level = 1;
            breakPoint5.defaultLevel = 2;
            breakPoint5.levels = new ArrayList<>();
            breakPoint5.widthThresholds = new ArrayList<>();
            breakPoint5.level = 16;
            breakPoint5.levels.add(2);
            breakPoint5.levels.add(4);
            breakPoint5.levels.add(8);
            breakPoint5.widthThresholds.add(480);
            breakPoint5.widthThresholds.add(920);
            breakPoint5.widthThresholds.add(2400);
            switch (breakPoint5.level) {
                case 1:
                    breakPoint5.designWidth = 200;
                    breakPoint5.columnCount = 2;
                    breakPoint5.margin = 8;
                    breakPoint5.padding = 8;
                    breakPoint5.gutter = 8;
                    break;
                case 2:
                    breakPoint5.designWidth = 524;
                    breakPoint5.columnCount = 4;
                    breakPoint5.margin = DimenValues.MediumWidthLevel.margin;
                    breakPoint5.padding = DimenValues.MediumWidthLevel.padding;
                    breakPoint5.gutter = 8;
                    break;
                case 4:
                    breakPoint5.designWidth = 920;
                    breakPoint5.columnCount = 8;
                    breakPoint5.margin = DimenValues.LargeWidthLevel.margin;
                    breakPoint5.padding = DimenValues.LargeWidthLevel.padding;
                    breakPoint5.gutter = 8;
                    break;
                case 8:
                case 16:
                    breakPoint5.designWidth = 2400;
                    breakPoint5.columnCount = 12;
                    breakPoint5.margin = DimenValues.ExtraLargeWidthLevel.margin;
                    breakPoint5.padding = DimenValues.ExtraLargeWidthLevel.padding;
                    breakPoint5.gutter = 8;
                    break;
                default:
                    break;
            }
            GridStyle style5 = new GridStyle();
            BreakPointDetail detail5 = new BreakPointDetail();

            // The rule and every breakpoint are tagged as component rules. bindGridRule sets
            // componentRuleBound only for this tag.
            rule.ruleType = "component";
            breakPoint.ruleType = "component";
            breakPoint2.ruleType = "component";
            breakPoint3.ruleType = "component";
            breakPoint4.ruleType = "component";
            breakPoint5.ruleType = "component";

            // Entries are appended to the rule's own list in level order 1, 2, 4, 8, 16, so
            // rule.breakPointChanges must already be a non-null list after construction.
            ArrayList<BreakPointChange> changes = rule.breakPointChanges;
            BreakPointChange breakPointChange = new BreakPointChange();
            breakPointChange.breakPoint = breakPoint;
            breakPointChange.gridConfig = style;
            breakPointChange.spanInfo = detail;
            changes.add(breakPointChange);
            BreakPointChange breakPointChange2 = new BreakPointChange();
            breakPointChange2.breakPoint = breakPoint2;
            breakPointChange2.gridConfig = style2;
            breakPointChange2.spanInfo = detail2;
            changes.add(breakPointChange2);
            BreakPointChange breakPointChange3 = new BreakPointChange();
            breakPointChange3.breakPoint = breakPoint3;
            breakPointChange3.gridConfig = style3;
            breakPointChange3.spanInfo = detail3;
            changes.add(breakPointChange3);
            BreakPointChange breakPointChange4 = new BreakPointChange();
            breakPointChange4.breakPoint = breakPoint4;
            breakPointChange4.gridConfig = style4;
            breakPointChange4.spanInfo = detail4;
            changes.add(breakPointChange4);
            BreakPointChange breakPointChange5 = new BreakPointChange();
            breakPointChange5.breakPoint = breakPoint5;
            breakPointChange5.gridConfig = style5;
            breakPointChange5.spanInfo = detail5;
            changes.add(breakPointChange5);

            // initGridRule comes from GridHost and receives the fully built rule.
            initGridRule(rule);
        }

    }

    /**
     * 设置LeftIcon，高于6.0版本设置无效
     */
    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setLeftIcon(int iconResId) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
    }

    @Deprecated(since = "仅在外销版本6.0以下返回view，高版本返回null")
    public ImageView getLeftIconView() {
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return null;
    }

    @Deprecated(since = "仅在外销版本6.0以下生效，高于6.0版本设置无效")
    public void setCardType(boolean isHorizontal) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
    }

    /**
     * Pushes the stored attribute values onto the views once. The initialized flag and the version
     * check make later attachments, and every attachment on unsupported builds, return right after
     * the superclass call.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(initialized || !isSupportedVersion(bridge)){
            return;
        }
        // Overseas builds use a custom weight of 500, others the ROM 14 helper with 50. The same
        // choice is made for the content view below.
        if(VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(titleView, 500);

        }else {
            VTextWeightUtils.setTextWeightRom14(titleView, 50);

        }
        if(VRomVersionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(contentView, 500);

        }else {
            VTextWeightUtils.setTextWeightRom14(contentView, 50);

        }
        VReflectionUtils.setNightMode(closeView, 0);
        //设置关闭icon的无障碍属性
        try {
            // getIdentifier returns 0 when the platform has no such string, and getString(0) then
            // throws Resources.NotFoundException. That case is logged and leaves the content
            // description unset.
            int stringDescriptionId = getContext().getResources().getIdentifier("close_button_text", "string", "android");
            String closeDescription = getContext().getString(stringDescriptionId);
            closeView.setContentDescription(closeDescription);
        } catch (Resources.NotFoundException exception) {
            VLogUtils.e(TAG, "closeDescription: NotFoundException");
        }
        // The setters both store and apply the attribute values, so views and fields match after
        // attach. setTitleText also re-runs updateContentRule.
        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        int instantTitleTextUnit = titleTextUnit;
        float instantTitleTextSize = titleTextSize;
        titleTextUnit = instantTitleTextUnit;
        titleTextSize = instantTitleTextSize;
        // Text sizes go through setTextSize with the stored pixel unit. setTitleTextSize and
        // setContentTextSize use scaled pixels, and a size set through them before the first
        // attach is overwritten here.
        if (isSupportedVersion(bridge)) {
            if (titleView != null) {
                titleView.setTextSize(instantTitleTextUnit, instantTitleTextSize);
            }
        }
        setContentText(contentText);
        setContentTextColor(contentTextColor);
        int instantContentTextUnit = contentTextUnit;
        float instantContentTextSize = contentTextSize;
        this.contentTextUnit = instantContentTextUnit;
        this.contentTextSize = instantContentTextSize;
        if (isSupportedVersion(bridge)) {
            if (contentView != null) {
                contentView.setTextSize(instantContentTextUnit, instantContentTextSize);
            }
        }
        // Applies the attribute orientation to the container. setupButton reads the same field
        // when choosing margins for buttons it creates.
        setOrientation(buttonOrientation);
        // A zero resource only logs, so the layout's own background stays until
        // onVisibilityChanged installs the rounded drawable.
        setCardBackgroundRes(cardBackgroundRes);
        //Rom15及以上或外销6.0以上版本调整卡片内边距与按钮上边距
        if(useCustomPadding) {
            // Start, top and bottom padding come from pad or phone dimensions, while the end
            // padding keeps the wrap view's current value.
            int startValue = bridge.getResources().getDimensionPixelOffset(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_start_pad_vos7_0
                    : R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0);
            int topValue = bridge.getResources().getDimensionPixelOffset(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_top_pad_vos7_0
                    : R.dimen.torviria_tip_card_horizontal_padding_top_rom15_0);
            int bottomValue = bridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_horizontal_padding_bottom_pad_vos7_0
                    : R.dimen.torviria_tip_card_horizontal_padding_bottom_rom15_0);
            wrapView.setPaddingRelative(startValue, topValue, wrapView.getPaddingEnd(), bottomValue);
            int buttonTop = bridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_tip_card_button_top_margin_pad_vos7_0
                    : R.dimen.torviria_tip_card_button_top_margin_rom15_0);
            // The top margin is written into the container's existing params object rather than a
            // new one, so no other rule on it is lost.
            RelativeLayout.LayoutParams beforeParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
            beforeParams.topMargin = buttonTop;
        }
        // Runs last, so dynamic system colors on overseas builds override the attribute colors
        // just applied.
        applySystemColor();
        initialized = true;

    }

    /**
     * True for every non-overseas build, and on overseas builds only when the merged ROM version
     * is above 6. For example, overseas 6 gives false and overseas 7 gives true. The constructor
     * passes the raw context; all other callers pass bridge.
     */
    public final boolean isSupportedVersion(Context context) {
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(
                context) > 6);
    }

    /**
     * Hiding the container changes where updateContentRule places the close icon: with no title
     * and the container gone, the icon is centered vertically.
     */
    public void setBottomButtonVisible(boolean visible) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (buttonContainer == null) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setBottomButtonVisible " + visible);
        }
        if (visible) {
            buttonContainer.setVisibility(VISIBLE);
        } else {
            buttonContainer.setVisibility(GONE);
        }
        updateContentRule();
    }

    /**
     * Stores the resource so updateCloseIcon can reuse it as the icon or fallback, then sets the
     * image and adds the non-consuming press animation listener.
     */
    public void setCloseButton(int resId) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (closeView != null) {
            closeButtonRes = resId;
            closeView.setImageResource(closeButtonRes);
            VViewUtils.setClickAnimByTouchListenerNoConsume(closeView);
        }
    }

    /**
     * On unsupported builds the listener goes to the CloseButtonWidget created in the constructor;
     * otherwise it goes to the close ImageView.
     */
    public void setCloseButtonClick(OnClickListener listener) {
        if (!isSupportedVersion(bridge)) {
            closeButtonWidget.setCloseButtonClick(listener);
            return;
        }
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * 设置关闭icon的drawable
     *
     * @param drawable：此drawable用于设置关闭icon的drawable
     */
    public void setCloseButtonDrawable(final Drawable drawable) {
        // The drawable is not stored. updateCloseIcon, which runs when the view becomes visible or
        // the configuration changes, reapplies closeButtonRes or the font symbol whenever
        // closeButtonRes is non-zero, replacing this drawable.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (closeView != null) {
            closeView.setImageDrawable(drawable);
        }
    }

    /**
     * 是否支持跟随系统取色 true为跟随
     */
    public void setFollowSystemColor(boolean isFollow) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "follow = " + isFollow);
        }
        // Stored before applySystemColor, which reads it. Existing buttons are updated directly,
        // and buttons created later read the field in setupButton.
        followSystemColor = isFollow;
        if (mainButton != null) {
            mainButton.setFollowColor(isFollow);
        }
        if (secondaryButton != null) {
            secondaryButton.setFollowColor(followSystemColor);
        }
        applySystemColor();
    }

    /**
     * 设置内容字体颜色
     */
    public void setContentTextColor(int colorResId) {
        // Stored even on unsupported builds and passed to TextView.setTextColor as a color int.
        // The global-theme branch and onConfigurationChanged overwrite it.
        contentTextColor = colorResId;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (contentView != null) {
            contentView.setTextColor(colorResId);
        }
    }

    /**
     * 设置内容字体大小
     */
    public void setContentTextSize(float contentTextSize) {
        // Uses the TextView default scaled-pixel unit and does not update contentTextSize, so a
        // size set before the first attach is replaced by the attribute size in
        // onAttachedToWindow.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (contentView != null) {
            contentView.setTextSize(contentTextSize);
        }
    }

    /**
     * 获取关闭View
     */
    public ImageView getCloseView() {
        // The view getters return null on unsupported builds. The button getters also return null
        // until setMainButton or setSecondaryButton creates the button.
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return closeView;
    }

    /**
     * 获取按钮布局容器，可用于直接添加自定义控件
     */
    public LinearLayout getContainerView() {
        // Views added here share the container with buttons from setupButton.
        // setBottomButtonVisible and setupButton change the container's visibility.
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return buttonContainer;
    }

    /**
     * 获取内容View
     */
    public TextView getContentView() {
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return contentView;
    }

    /**
     * 获取主按钮
     */
    public VButton getMainButton() {
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return mainButton;
    }

    /**
     * 获取次按钮
     */
    public VButton getSecondaryButton() {
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return secondaryButton;
    }

    /**
     * 获取标题View
     */
    public TextView getTitleView() {
        if (!isSupportedVersion(bridge)) {
            return null;
        }
        return titleView;
    }

    public View getView() {
        return this;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            if(componentRuleBound){
                filterBreakPoint(-2,null,null,null);
                
            }
        }
    }

    /**
     * 设置卡片背景drawable
     *
     * @param drawable：用于设置卡片背景drawable
     */
    public void setCardBackgroundDrawable(final Drawable drawable) {
        // The drawable is not stored. onVisibilityChanged replaces the wrap background with
        // cardDrawable each time the view becomes visible.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (wrapView != null) {
            wrapView.setBackground(drawable);
        }
    }

    /**
     * 设置卡片背景资源
     */
    public void setCardBackgroundRes(int cardBackgroundRes) {
        // The field is written even on unsupported builds and when the id is 0, so the
        // applySystemColor callbacks reapply the last requested value.
        this.cardBackgroundRes = cardBackgroundRes;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (wrapView != null && cardBackgroundRes != 0) {
            this.cardBackgroundRes = cardBackgroundRes;
            wrapView.setBackgroundResource(cardBackgroundRes);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i(TAG, "setCardBackgroundRes resid is null");
            }
        }
    }

    /**
     * 设置内容文案
     */
    public void setContentText(int resId) {
        // Resolves the string through getResources(), shows it, then recomputes the content and
        // close icon rules.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (contentView == null) {
            return;
        }
        this.contentText = getResources().getString(resId);
        contentView.setText(contentText);
        updateContentRule();
    }

    /**
     * 设置内容文案
     */
    public void setContentText(String text) {
        // The text is stored before the checks, so the field holds it even on unsupported builds.
        this.contentText = text;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (contentView == null) {
            return;
        }
        this.contentText = text;
        contentView.setText(contentText);
        updateContentRule();
    }

    /**
     * 设置主按钮文字颜色
     */
    public void setMainButton(int colorResId) {
        // Applies only when the main button exists. The stored color then wins over the link color
        // in setBottomColor, unless it is 0 or a global theme is applied.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (mainButton != null) {
            this.mainButtonColor = colorResId;
            mainButton.setTextColor(colorResId);
        }
    }

    /**
     * 设置主按钮：文字、文字颜色与点击监听（按钮在第一次设置时创建）
     */
    public void setMainButton(String text, int color, OnClickListener listener) {
        // The first call creates the button and adds it to the container; later calls update text
        // and listener on the same instance. The color is applied after setup so it also reaches a
        // newly created button.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        mainButton = setupButton(mainButton, text, listener);
        setMainButton(color);
    }

    /**
     * 设置按钮排列方向
     */
    public void setOrientation(int orientation) {
        // Stored first so setupButton uses it for buttons created later. Buttons that already
        // exist keep the margins chosen when they were made.
        buttonOrientation = orientation;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (buttonContainer != null) {
            buttonContainer.setOrientation(orientation);
        }
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (wrapView != null) {
            wrapView.setPaddingRelative(start, top, end, bottom);
        }
    }

    /**
     * 设置次按钮文字颜色
     */
    public void setSecondaryButton(int colorResId) {
        // Same rule as the main-button color: applied only if the button exists, and then
        // preferred by setBottomColor unless it is 0 or a theme is applied.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (secondaryButton != null) {
            this.secondaryButtonColor = colorResId;
            secondaryButton.setTextColor(colorResId);
        }
    }

    /**
     * 设置次按钮：文字、文字颜色与点击监听（按钮在第一次设置时创建）
     */
    public void setSecondaryButton(String text, int color, OnClickListener listener) {
        // Same creation rule as setMainButton. When this is the second created button and the
        // orientation is horizontal, setupButton also gives the main button an end margin.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        secondaryButton = setupButton(secondaryButton, text, listener);
        setSecondaryButton(color);
    }

    /**
     * Null or empty text hides the title view, and updateContentRule then moves the content beside
     * the close icon. The field is stored first, so it keeps the value even when the view is
     * absent.
     */
    public void setTitleText(String text) {
        titleText = text;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (titleView != null) {
            if (TextUtils.isEmpty(text)) {
                //隐藏标题
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(text);

            this.titleText = text;
            updateContentRule();
        }
    }

    /**
     * 设置标题文案
     */
    public void setTitleText(int titleResId) {
        // Hides the title when the string resolved through bridge is empty, like the String
        // overload, then re-runs the content rule.
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (titleView != null) {
            titleText = bridge.getString(titleResId);
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
            }
            titleView.setText(titleResId);
            updateContentRule();
        }
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleTextColor(int titleTextColor) {
        // Stored even on unsupported builds, so the default-color callback in applySystemColor can
        // reapply it.
        this.titleTextColor = titleTextColor;
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (titleView != null) {
            titleView.setTextColor(titleTextColor);
        }
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleTextSize(float titleTextSize) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (titleView != null) {
            titleView.setTextSize(titleTextSize);
        }
    }

    /**
     * Lays out the content against the title. With no title, the content ends at the close icon
     * with a fixed end margin, and the icon is centered only when the button container is gone.
     * With a title, the content loses that rule and uses the horizontal padding as its end margin,
     * and the icon sits at the top.
     */
    public final void updateContentRule() {
        if (contentView == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "mContentView is null");
            }
            return;
        }
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (TextUtils.isEmpty(titleText)) {
            contentParams.addRule(RelativeLayout.START_OF, R.id.iv_close);
            contentParams.setMarginEnd(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_content_marginend));
            contentView.setLayoutParams(contentParams);
            setCloseRule(buttonContainer.getVisibility() == GONE);
        } else {
            contentParams.removeRule(RelativeLayout.START_OF);
            int xpx = (isOs4 || VDeviceUtils.isPad())?R.dimen.torviria_tip_card_horizontal_paddingstart:R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0;
            contentParams.setMarginEnd(bridge.getResources().getDimensionPixelSize(xpx));
            contentView.setLayoutParams(contentParams);
            setCloseRule(false);
        }
    }

    /**
     * Builds fresh params each time, discarding every earlier rule and margin on the close icon.
     * The end margin is the OS 4 end padding, else the pad start padding, else the ROM 15 start
     * padding. The top margin is 0 when centered and the 2 dp resource otherwise.
     */
    private void setCloseRule(boolean center) {
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int xpx = isOs4?R.dimen.torviria_tip_card_horizontal_paddingend:(VDeviceUtils.isPad())?
                R.dimen.torviria_tip_card_horizontal_paddingstart:R.dimen.torviria_tip_card_horizontal_padding_start_rom15_0;
        int paddingX = bridge.getResources().getDimensionPixelSize(xpx);
        int margin = 0;
        if (center) {
            closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            margin = bridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_margin_2dp);
        }
        closeViewParams.topMargin = margin;
        closeViewParams.setMarginEnd(paddingX);
        closeView.setLayoutParams(closeViewParams);
    }

    /**
     * Reuse path: an existing button only gets new text, auto-adjust flags and listener, and keeps
     * its size, weight and margins. Creation path: the button is counted, styled, given layout
     * params based on buttonOrientation, and appended to the container.
     */
    public final VButton setupButton(VButton button, String text, OnClickListener listener) {
        if (button != null) {
            button.setText(text);
            button.setAutoAdjustRow(true);
            button.setAutoAdjustMultiLine(true);
            button.setOnClickListener(listener);
            return button;
        }
        // Incremented only on creation; for example, creating the main then the secondary button
        // makes it 2 at the second creation.
        buttonCount++;
        button = new VButton(bridge);
        button.setAutoAdjustRow(true);
        button.setAutoAdjustMultiLine(true);
        //强制设置字体大小
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, bridge.getResources().getDimensionPixelSize(isPad ? R.dimen.torviria_tip_card_learn_more_size_pad_vos7_0 :
                R.dimen.torviria_tip_card_learn_more_size_rom16_0));
        if(VReflectionUtils.isOverSeas()){
            VTextWeightUtils.setTextWeightCustom(button.getButtonTextView(), 600);
        }else {
            VTextWeightUtils.setTextWeight60(button.getButtonTextView());
        }
        button.setAnimType(2);
        button.setDrawType(1);
        button.setFollowColor(followSystemColor);
        button.setText(text);
        button.setMaxLines(2);
        LinearLayout.LayoutParams paint = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Horizontal: at the second creation the existing main button gets an end gap, and the new
        // button a trailing margin. Vertical: each new button gets a bottom margin. Weight 1 lets
        // buttons share the width of a horizontal container.
        if (buttonOrientation == LinearLayout.HORIZONTAL) {
            if (buttonCount == 2 && mainButton != null && mainButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) mainButton.getLayoutParams()).setMarginEnd(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_know_marginend));
            }
            paint.setMarginEnd(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_horizontal_padding_rom_15_0));
        } else {
            paint.bottomMargin = bridge.getResources().getDimensionPixelSize(R.dimen.torviria_tip_card_know_marginbottom);
        }
        paint.weight = 1;
        button.setLayoutParams(paint);
        button.setOnClickListener(listener);
        // Adding a button makes the container visible even if setBottomButtonVisible(false) hid it
        // earlier, and updateContentRule is not re-run here.
        if (buttonContainer != null) {
            buttonContainer.addView(button);
            buttonContainer.setVisibility(VISIBLE);
        }
        return button;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (visibility == VISIBLE) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onVisibilityChanged VISIBLE");
            }
            // Overseas builds below merged version 7 ignore the system fillet and keep 12 dp.
            boolean isBeforeSevenVersion = VReflectionUtils.isOverSeas() &&
                    VRomVersionUtils.getMergedRomVersion(bridge) < 7f;
            if(followSystemFillet && !isBeforeSevenVersion){
                int curFilletLevel = VThemeIconUtils.getSystemFilletLevel();
                // Fillet level 0 gives 4 dp, 2 gives 17 dp and 3 gives 24 dp; level 1 and any
                // other value give 12 dp. For example, level 3 produces a 24 dp radius.
                switch (curFilletLevel) {
                    case 0:
                        cornerRadius = VPixelUtils.dp2Px(4);
                        break;
                    case 3:
                        cornerRadius = VPixelUtils.dp2Px(24);
                        break;
                    case 2:
                        cornerRadius = VPixelUtils.dp2Px(17);
                        break;
                    default:
                        cornerRadius = VPixelUtils.dp2Px(12);
                        break;
                }
            }else {
                cornerRadius = VPixelUtils.dp2Px(12);
            }
            if (wrapView != null) {
                int colorCardStrokeId = isOs4?R.color.torviria_vtipscard_bg_stroke_color:R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
                int strokeWidth = VResUtils.getDimensionPixelSize(bridge, R.dimen.torviria_tip_card_bg_stroke_width);
                int colorTextId = isOs4?R.color.torviria_vtipscard_horizontal_content_color:R.color.torviria_vtipscard_horizontal_content_color_rom15_0;
                int colorLinkId = isOs4?R.color.torviria_vtipscard_learn_more_color:R.color.torviria_vtipscard_learn_more_color_rom_15_0;
                // Created once, with the first radius and colors. Later passes only change its
                // stroke, color and radius, so the same drawable instance is set on the wrap view
                // every time.
                if (cardDrawable == null) {
                    int bgColor = VResUtils.getColor(bridge, bgColorRes);
                    int colorCardStroke = VResUtils.getColor(bridge, colorCardStrokeId);
                    cardDrawable = new VRoundedCornerDrawable(
                            cornerRadius, bgColor, colorCardStroke, strokeWidth);
                }
                // Under a global theme, the background resource is switched to the theme color. A
                // zero color takes the gray-based branch; any other value takes the fixed-colors
                // branch.
                if (globalThemeApplied) {

                    // The assignment inside the call also updates bgColorRes, which
                    // updateCloseIcon reads later to choose the close icon color.
                    int colorPrimary = VResUtils.getColor(bridge, bgColorRes = R.color.torviria_vtipscard_global_theme_bg_color);
                    if (colorPrimary == 0) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "OS4.0 theme");
                        }
                        int colorTitle = VResUtils.getColor(bridge,
                                VGlobalThemeUtils.getGlobalIdentifier(bridge, "vigour_text_color_primary_light", "color", "vivo"));
                        // Stays -1 when the setting is missing or reading it fails, which leads to
                        // the default card color branch.
                        int windowBgGray = -1;
                        try {
                            windowBgGray = Settings.System.getInt(bridge.getContentResolver(), "theme_gray_value", -1);
                        } catch (Exception exception) {
                            if (VLogUtils.sIsDebugOn) {
                                VLogUtils.e("CardStyleUtils", "getWindowBgDrawableGray" + exception);
                            }
                        }
                        // The window gray picks one of three ranges: 190 to 255, 140 to 189, or
                        // anything else. Within each range, a title gray above 215 picks the light
                        // variant. For example, window gray 200 with title gray 230 selects the
                        // 190–255 light color.
                        int titleColorGray = (int) VColorUtils.getColorGray(colorTitle);
                        //根据系统主题灰度与标题颜色灰度选择卡片背景色
                        int cardColorId;
                        if (windowBgGray >= 190 && windowBgGray <= 255) {
                            cardColorId = titleColorGray > 215 ? R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0
                                    : R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0;
                        } else if (windowBgGray >= 140 && windowBgGray < 190) {
                            cardColorId = titleColorGray > 215 ? R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0
                                    : R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0;
                        } else {
                            cardColorId = titleColorGray > 215 ? R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0
                                    : R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0;
                        }
                        colorPrimary = VResUtils.getColor(bridge, cardColorId);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.i("CardStyleUtils", "getCardColor windowBgDrawableGray:" + windowBgGray
                                    + " titleColorGray:" + titleColorGray + " cardColor:" + Integer.toHexString(colorPrimary));
                        }
                        // The theme's title and content colors replace the stored fields, so the
                        // default-color callback reuses them.
                        titleTextColor = colorTitle;
                        setTitleTextColor(colorTitle);
                        contentTextColor = VResUtils.getColor(bridge, VGlobalThemeUtils.getGlobalIdentifier(bridge, colorTextId,
                                globalThemeApplied, "preference_summary_text_color"));
                        setContentTextColor(contentTextColor);
                        colorLinkId = VGlobalThemeUtils.getGlobalIdentifier(bridge, colorLinkId, globalThemeApplied,"title_btn_text_defualt_normal_light");
                        // The stroke uses the same card color that becomes the fill below, so
                        // stroke and fill match in this branch.
                        cardDrawable.setStroke(strokeWidth, colorPrimary);
                    } else {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "OS5.0 theme");
                        }
                        // Non-zero theme background: a themed close drawable becomes
                        // closeButtonRes, and the default title, content, link and stroke colors
                        // are used.
                        setCloseButton(R.drawable.torviria_vtipscard_apply_global_help_guide_close);
                        titleTextColor = VResUtils.getColor(bridge, isPad ? R.color.torviria_vtipscard_title_color_pad_vos7_0 : R.color.torviria_vtipscard_title_color);
                        setTitleTextColor(titleTextColor);
                        contentTextColor = VResUtils.getColor(bridge, R.color.torviria_vtipscard_horizontal_content_color);
                        setContentTextColor(contentTextColor);
                        colorLinkId = R.color.torviria_vtipscard_learn_more_color_rom_15_0;
                        int colorCard = R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
                        int colorCardStroke = VResUtils.getColor(bridge, colorCard);
                        cardDrawable.setStroke(strokeWidth, colorCardStroke);
                    }

                    // colorPrimary is either the gray-based card color or the non-zero theme
                    // background.
                    cardDrawable.setColor(colorPrimary);
                } else {
                    // Without a global theme, the background resource is reset to the OS 4 or ROM
                    // 15 color, undoing any theme value.
                    bgColorRes = isOs4?R.color.torviria_vtipscard_bg_solid_color:R.color.torviria_vtipscard_bg_color_rom_15_0;
                    int colorCardStroke = VResUtils.getColor(bridge, colorCardStrokeId);
                    cardDrawable.setStroke(strokeWidth, colorCardStroke);
                    int bgColor = VResUtils.getColor(bridge, bgColorRes);
                    cardDrawable.setColor(bgColor);
                }
                // Button text takes the link color unless a custom button color applies. Then the
                // radius is set on the shared drawable, the drawable is installed, and the close
                // icon is recolored.
                setBottomColor(VResUtils.getColor(bridge, colorLinkId));
                cardDrawable.setRadius(cornerRadius);
                wrapView.setBackground(cardDrawable);
                updateCloseIcon();
            }
            // Runs after the background is installed, so the day dynamic color can recolor the
            // rounded drawable now on the wrap view.
            applySystemColor();
        }
    }

    /**
     * Created lazily in onVisibilityChanged, so it is null until the view first becomes visible,
     * and only then becomes the wrap background.
     */
    public VRoundedCornerDrawable cardDrawable;

    /**
     * Chooses the close icon color resource, tints the ImageView with SRC_IN and recolors any
     * existing font symbol. It then reapplies either a font symbol or closeButtonRes as the icon.
     */
    public final void updateCloseIcon() {
        // OS 4 uses its own color; otherwise domestic style-16 builds use the style-16 color, and
        // all others the ROM 15 color. On overseas builds with accessibility enabled and above VOS
        // 6.0, the accessibility color overrides this.
        closeButtonColor = isOs4?R.color.torviria_vtipscard_close_button_color:(VRomVersionUtils.isDomesticStyle16(
                bridge))?R.color.torviria_vtipscard_close_button_color_rom16_0:R.color.torviria_vtipscard_close_button_color_rom15_0;
        if (VAccessibilityUtils.isAccessibilityEnabled(bridge)
                && VRomVersionUtils.isOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos6_0(bridge)) {
                closeButtonColor = R.color.torviria_vtipscard_close_button_accessibility_color_rom16_0;
            }
        }
        // Under a global theme, a zero background color (the gray-based case) takes a global
        // identifier looked up from the current color id and a theme name; otherwise a fixed ROM
        // 15 color is used.
        if(globalThemeApplied){
            closeButtonColor = VResUtils.getColor(bridge, bgColorRes)==0?VGlobalThemeUtils.getGlobalIdentifier(
                    bridge,closeButtonColor, globalThemeApplied,"vigour_title_horizontal_line_color_light"):
                    R.color.torviria_vtipscard_close_button_color_rom_15_0;
        }
        int colorInt = VResUtils.getColor(bridge, closeButtonColor);
        if (closeView != null) {
            // Clears any earlier filter before the new SRC_IN tint, which keeps the icon's alpha
            // and replaces its color.
            closeView.clearColorFilter();
            closeView.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);

        }
        // The existing symbol is recolored only when FontSymbolHelper reports it valid or the font
        // version is 1 or lower.
        if(symbolDrawable != null){
            FontSymbolHelper.getInstance();
            if(FontSymbolHelper.isValid(symbolDrawable) ||
                    FontSymbolHelper.readFontVersion() <= 1){
                FontSymbolHelper.setColor(0, colorInt,
                        symbolDrawable);
            }
        }
        // Without a close view or a fallback resource, nothing more is applied.
        if (closeView == null || closeButtonRes == 0) {
            return;
        }
        boolean itSVersion = VRomVersionUtils.isDomesticStyle16(
                bridge);
        // Domestic style 16 without a global theme draws the close icon as a font symbol, with
        // closeButtonRes as fallback, and keeps the result for recoloring. Any other case sets
        // closeButtonRes as an image, which also re-adds the press animation.
        if (itSVersion && !globalThemeApplied) {
            VViewUtils.setClickAnimByTouchListenerNoConsume(closeView);
            FontSymbolHelper fontSymbolHelper = FontSymbolHelper.getInstance();
            FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
            params.symbolType = SymbolType.VBANNERTIP_CLOSE;
            params.resId = 1060978;
            params.colorType = ColorType.ICON_G6;
            params.fixedDrawableSize = true;
            params.autoMirror = false;
            params.maxFontSize = 3;
            params.fallbackResId = closeButtonRes;
            symbolDrawable = fontSymbolHelper.applySymbolToView(closeView, params);
        }else{
            setCloseButton(closeButtonRes);
        }
    }

    /**
     * A non-zero custom button color wins over the given link color. Under a global theme, every
     * button takes the link color.
     */
    private void setBottomColor(int color) {
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if (mainButton != null) {
            if (mainButtonColor != 0 && !globalThemeApplied) {
                color = mainButtonColor;
            }
            mainButton.setTextColor(color);
        }
        if (secondaryButton != null) {
            secondaryButton.setTextColor(secondaryButtonColor != 0 && !globalThemeApplied ? secondaryButtonColor : color);
        }
    }

    /**
     * Only overseas builds take part. VThemeIconUtils.setSystemColorOS4 receives the follow flag
     * and selects which callback of the interface runs.
     */
    public final void applySystemColor() {
        if (!VRomVersionUtils.isOverSeas()) {
            return;
        }
        boolean followSystemColor = this.followSystemColor;
        VThemeIconUtils.ISystemColorRom14 iSystemColorRom14 = new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                // Day dynamic colors use neutral tones 10, 70 and 99 for title, content and
                // background. These locals shadow the fields, so the stored colors stay intact for
                // setViewDefaultColor.
                int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
                int wrapBackground = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
                titleView.setTextColor(titleTextColor);
                contentView.setTextColor(contentTextColor);
                Drawable background = wrapView.getBackground();
                // Only a rounded background, as installed by onVisibilityChanged, is recolored; a
                // resource background is left as it is.
                if(background instanceof VRoundedCornerDrawable) {
                    VRoundedCornerDrawable backgroundDrawable = (VRoundedCornerDrawable) background;
                    backgroundDrawable.setColor(wrapBackground);
                    wrapView.setBackground(backgroundDrawable);
                }
                updateCloseIcon();
            }

            @Override
            public void setSystemColorRom13AndLess(float systemColor) {
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] color) {
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // Night colors use neutral tones 90 and 50 for the texts. The background is reset
                // from cardBackgroundRes instead of recolored.
                int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(bridge,VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
                titleView.setTextColor(titleTextColor);
                contentView.setTextColor(contentTextColor);
                setCardBackgroundRes(cardBackgroundRes);
                updateCloseIcon();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] color) {
            }

            @Override
            public void setViewDefaultColor() {
                // Restores the stored field colors and the background resource, then recolors the
                // close icon.
                setTitleTextColor(titleTextColor);
                setContentTextColor(contentTextColor);
                setCardBackgroundRes(cardBackgroundRes);
                updateCloseIcon();
            }
        };
        VThemeIconUtils.setSystemColorOS4(bridge, followSystemColor, iSystemColorRom14);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The grid delegate gets the new configuration first, even on unsupported builds. Without
        // a global theme, text colors, background stroke and fill, button link color and symbol
        // color are then re-resolved from resources under the new configuration.
        super.onConfigurationChanged(newConfig);
        if (getGridRule() != null) {
            mGridDelegate.onConfigurationChanged(newConfig);
        }
        if (!isSupportedVersion(bridge)) {
            return;
        }
        if(!globalThemeApplied) {
            titleTextColor = VResUtils.getColor(bridge,isPad ? R.color.torviria_vtipscard_title_color_pad_vos7_0 :
                    R.color.torviria_vtipscard_title_color);
            setTitleTextColor(titleTextColor);
            contentTextColor = VResUtils.getColor(bridge, R.color.torviria_vtipscard_horizontal_content_color_rom15_0);
            setContentTextColor(contentTextColor);
            bgColorRes = isOs4?R.color.torviria_vtipscard_bg_solid_color:R.color.torviria_vtipscard_bg_color_rom_15_0;
            int bgColor = VResUtils.getColor(bridge, bgColorRes);
            int colorCardStrokeId = isOs4?R.color.torviria_vtipscard_bg_stroke_color:R.color.torviria_vtipscard_bg_stroke_color_rom_15_0;
            int strokeId = R.dimen.torviria_tip_card_bg_stroke_width;
            int strokeWidth = VResUtils.getDimensionPixelSize(bridge, strokeId);
            // Only a rounded background is updated; a resource background set through
            // setCardBackgroundRes is left as it is.
            Drawable background = wrapView.getBackground();
            if(background instanceof VRoundedCornerDrawable) {
                VRoundedCornerDrawable backgroundDrawable = (VRoundedCornerDrawable) background;
                backgroundDrawable.setStroke(strokeWidth, VResUtils.getColor(bridge, colorCardStrokeId));
                backgroundDrawable.setColor(bgColor);
                wrapView.setBackground(backgroundDrawable);
            }
            int colorLinkId = isOs4?R.color.torviria_vtipscard_learn_more_color:R.color.torviria_vtipscard_learn_more_color_rom_15_0;
            setBottomColor(VResUtils.getColor(bridge, colorLinkId));
            // The symbol is recolored with the ICON_G6 color only when that color type maps to a
            // non-zero resource.
            if(symbolDrawable != null){
                FontSymbolHelper fontSymbolHelper = FontSymbolHelper.getInstance();
                ColorType colorType = ColorType.ICON_G6;
                if (colorType.getColorRes() != 0) {
                    FontSymbolHelper.setColor(0, bridge.getResources().getColor(colorType.getColorRes()),
                            symbolDrawable);
                }
            }

        }

        // Both calls run in the themed and the non-themed case, so the close icon ends up with the
        // colors chosen last.
        applySystemColor();
        updateCloseIcon();
    }

    @Override
    public GridContainer getGridContainer() {
        // Null when useGrid is false, which makes bindGridRule a no-op.
        return mGridDelegate;
    }

    @Override
    public final void bindGridRule(GridRule rule) {
        // Binds only when a grid delegate exists and the rule is non-null. This view becomes the
        // breakpoint listener and the delegate receives the rule. componentRuleBound is true when
        // the type is component and targetId is 0 or equals getId().
        if (getGridContainer() != null && rule != null) {
            rule.bindBreakPointChangeListener(getBreakPointChangeListener());
            getGridContainer().bindGridRule(rule);
            componentRuleBound = TextUtils.equals(rule.ruleType, "component") && (rule.targetId == 0 || rule.targetId == getId());
        }
    }

    @Override
    public final void onBreakPointChange(BreakPointChange pointChange) {
        BreakPoint breakPoint = pointChange.breakPoint;
        int level = breakPoint.level;
        int cardMargin = breakPoint.margin;
        int cardGridWidth = pointChange.breakPointInfo.getColumnWidth(getWidth());
        int gutter = breakPoint.gutter;
        // Margin and gutter are dp values converted to pixels here; the column width is used as
        // getColumnWidth returns it for the current view width.
        int cardMarginPx = VPixelUtils.dp2Px(cardMargin);
        int gutterPx = VPixelUtils.dp2Px(gutter);
        int wrapViewMargin = 0;
        wrapViewMargin = (level == 2) ? cardMarginPx : wrapViewMargin;
        wrapViewMargin = (level == 4) ? cardMarginPx + gutterPx + cardGridWidth : wrapViewMargin;
        wrapViewMargin = (level == 8) ? cardMarginPx + gutterPx * 2 + cardGridWidth * 2 : wrapViewMargin;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "level=" + level + ",cardMargin=" + cardMarginPx + ",cardGridWidth=" + cardGridWidth + ",gutter=" + gutterPx + ",wrapViewMarginStartEnd=" + wrapViewMargin);
        }
        ViewGroup.MarginLayoutParams wrapParams = (ViewGroup.MarginLayoutParams) wrapView.getLayoutParams();
        wrapParams.setMarginStart(wrapViewMargin);
        wrapParams.setMarginEnd(wrapViewMargin);
        wrapView.setLayoutParams(wrapParams);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }
}

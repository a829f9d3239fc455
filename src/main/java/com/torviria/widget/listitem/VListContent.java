/*
 * A list-row view that creates its child views on demand and measures and positions each one
 * itself, but only when isDomesticStyle holds for its context. Those children are an arrow, title,
 * subtitle, descriptive title, summary, badge, icon and navigation icon. The constructor loads
 * dimension resources and XML attributes, then calls setters that lazily add the children.
 * onMeasure measures the children, computes the free width, splits it between the start-side text
 * and the summary in allocationSpace, and lets adjustHeight set vertical padding and a minimum
 * height. onLayout places icons and end-side widgets first, so that summary, title and subtitle
 * can clamp against edges that are already final.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import app.drawable2.ClickAnimDrawable;
import app.drawable.FontSymbolHelper;

import java.util.Locale;

public class VListContent extends VListBase {
    /**
     * setIconSize, setSymbolIconSize and setNaviIconSize pass their int argument through dp2Px, so
     * a value such as ICON_SIZE_24 handed to them is read as dp, not pixels.
     */
    public static final int ICON_SIZE_24 = 24;
    public static final int ICON_SIZE_28 = 28;
    public static final int ICON_SIZE_36 = 36;
    public static final int ICON_SIZE_48 = 48;
    public static final int ICON_SIZE_64 = 64;
    public static final int ICON_SIZE_30 = 30;
    public static final int LABEL_AND_TITLE_PADDING = 4;
    /**
     * Set in initView from the card corner dimension, at the same time as mDefaultCardRadius.
     * updateFillet compares the two, and once they differ it only records a new system radius
     * without reshaping the card corners.
     */
    private float mDefaultCardRadiusConstant;
    /**
     * The row's background drawable, built lazily by showListItemSelector or
     * showCardListItemSelector. onConfigurationChanged recolours it after a UI mode change, and
     * onVisibilityChanged pushes the selected state into it.
     */
    private ClickAnimDrawable mVListItemSelectorDrawable;
    //disable adjust item height
    private boolean mDisableHeightAdjust = false;
    /**
     * Height captured by disableHeightAdjust(true) from the current measured height, and 0 when
     * adjustment is enabled. onMeasure forces this height while mDisableHeightAdjust is set, so
     * capturing it before any measure pass records 0.
     */
    private int mFixedItemHeight = 0;
    //disable paddingTop and paddingBottom when adjust item height
    private boolean mDisablePaddingTopAndBottom = false;
    //disable setMinHeight when adjust item height
    private boolean mDisableMinHeight = false;
    /**
     * The colour resource ids given to showCardListItemSelector are stored here. This lets
     * onConfigurationChanged resolve them again after a UI mode change, instead of keeping colours
     * resolved under the old mode.
     */
    private int mSelectorClickColorResId = 0;
    private int mSelectorCardColorResId = 0;
    /**
     * Bottom padding given to the title by updateTitlePosition only while both title and subtitle
     * are visible. In that case the title's font padding is also turned off, so the two lines sit
     * closer together.
     */
    private int mTitleSubtitleFontPadding = 0;
    /**
     * Starts true. When false, showListItemSelector clears the background, and
     * showCardListItemSelector(int, int) keeps only the card layer. setSelectable flips it and
     * reapplies the card selector.
     */
    private boolean mIsSelectable = true;
    /**
     * Computed once in the constructor, and only on the domestic path, so it stays false
     * otherwise. It picks font sizes, the whole width-allocation branch and badge handling in
     * calcAvailableWidth. It also decides whether setDescriptiveTitle accepts text at all.
     */
    private boolean isOS60 = false;
    /**
     * Top and bottom padding that adjustHeight applies when text wraps or the title and subtitle
     * need two lines. It is loaded in the constructor, with a separate pad dimension when sIsPad
     * is set.
     */
    private int mMULTI_LINE_PADDING_12;
    /**
     * Padding used by adjustHeight for a single-line row. It is applied when the subtitle has no
     * line break, or on overseas builds without a visible switch.
     */
    private int mSINGLE_LINE_PADDING;
    /**
     * Base minimum height for a single-line row, used when a switch or arrow style widget row has
     * no icons and height adjustment is not disabled, or on pads off OS 6.0.
     */
    private int mSINGLE_LINE_HEIGHT;
    /**
     * Default base minimum height for single-line rows that don't qualify for mSINGLE_LINE_HEIGHT.
     */
    private int mSINGLE_LINE_WITH_ICON_HEIGHT_50;
    /**
     * Base minimum height once both title and subtitle are visible. adjustHeight can still grow it
     * to fit taller children plus padding.
     */
    private int mMULTI_LINE_HEIGHT;
    /**
     * Vertical gap placed between title and descriptive title and again between descriptive title
     * and subtitle. Both layoutDescriptiveTitleView and adjustHeight count it twice.
     */
    private int mDESCRIPTIVE_TITLE_PADDING;
    /**
     * Language seen at construction or at the last configuration change. onConfigurationChanged
     * reapplies text line spacing only when the language differs from this value.
     */
    private String lastLanguage;
    /**
     * Passed to layoutChild as paddingTop for the arrow, which shifts the centred arrow down by
     * about half this amount. For example, with parent height 56, arrow 24 and padding 4: top =
     * (56-24-4)/2+4 = 18, against 16 with no padding.
     */
    private int mArrowPaddingTop;

    public VListContent(Context context) {
        this(context, null);
    }

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Off the domestic style, the delegate is stored in both compat fields and the constructor
        // returns before any resource or attribute is read. Every field below then keeps its
        // default, including isOS60, which stays false.
        if (!isDomesticStyle(context)) {
            mVListBaseCompatEX = mVListContentCompatEx = new SelectorListItemDelegate();
            return;
        }
        isOS60 = isOS6_0(mContext);
        // Each dimension has a pad and a phone variant, chosen by the static sIsPad flag from
        // VListBase.
        mMULTI_LINE_PADDING_12 = VResUtils.getDimensionPixelSize(context, VListBase.sIsPad ? R.dimen.torviria_vlistitem_content_muliline_pad_padding_rom16_0 : R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
        mSINGLE_LINE_PADDING = VResUtils.getDimensionPixelSize(context, VListBase.sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
        mSINGLE_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, VListBase.sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
        mSINGLE_LINE_WITH_ICON_HEIGHT_50 = VResUtils.getDimensionPixelSize(context, VListBase.sIsPad ? R.dimen.torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0 : R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
        mMULTI_LINE_HEIGHT = VResUtils.getDimensionPixelSize(context, VListBase.sIsPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
        mTitleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        mDESCRIPTIVE_TITLE_PADDING = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_descriptive_title_padding_top);
        // Seeds the language check in onConfigurationChanged, so the first change to the same
        // language does no work.
        lastLanguage = Locale.getDefault().getLanguage();

        mArrowPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_content_arrow_padding_top);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.torviria.widget.listitem.R.styleable.VListContent, defStyleAttr, 0);
        // mFastDraw and mAutoRefreshEnabled have to be read before addArrowView below, because
        // that call passes both flags to createSymbolDrawable when it builds the arrow.
        if (typedArray.hasValue(R.styleable.VListContent_isFastDraw)) {
            mFastDraw = typedArray.getBoolean(R.styleable.VListContent_isFastDraw, false);
        }

        if (typedArray.hasValue(R.styleable.VListContent_isAutoRefreshEnabled)) {
            mAutoRefreshEnabled = typedArray.getBoolean(R.styleable.VListContent_isAutoRefreshEnabled, false);
        }
        addArrowView();

        // setIcon creates the icon view on demand and shows it only when the drawable is non-null.
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_icon)) {
            int id = typedArray.getResourceId(com.torviria.widget.listitem.R.styleable.VListContent_icon, 0);
            Drawable drawable = VResUtils.getDrawable(mContext, id);
            setIcon(drawable);
        }

        // A missing or non-positive size keeps the icon at its default layout size. The -1 default
        // means a present but invalid value is ignored too.
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_icon_size)) {
            int size = typedArray.getInt(com.torviria.widget.listitem.R.styleable.VListContent_icon_size, -1);
            if (size > 0) {
                setIconSize(size);
            }
        }
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_title)) {
            setTitle(typedArray.getText(com.torviria.widget.listitem.R.styleable.VListContent_title));
        }
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_subtitle)) {
            setSubtitle(typedArray.getText(com.torviria.widget.listitem.R.styleable.VListContent_subtitle));
        }
        // setDescriptiveTitle accepts text only when the title and subtitle are already visible,
        // so this has to come after the title and subtitle attributes above.
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_descriptiveTitle)) {
            setDescriptiveTitle(typedArray.getText(com.torviria.widget.listitem.R.styleable.VListContent_descriptiveTitle));
        }

        // With the default false, setBadgeVisible does not create the badge view; it only hides
        // one that already exists.
        boolean showBadge = typedArray.getBoolean(com.torviria.widget.listitem.R.styleable.VListContent_showBadge, false);
        setBadgeVisible(showBadge);
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_summary)) {
            CharSequence summary = typedArray.getText(com.torviria.widget.listitem.R.styleable.VListContent_summary);
            setSummary(summary);
        }
        // Type 4 takes a layout resource and is applied only when widgetLayout is present; without
        // it no widget type is set. Any other value, default 1, goes straight to setWidgetType.
        if (typedArray.hasValue(com.torviria.widget.listitem.R.styleable.VListContent_contentWidgetType)) {
            int type = typedArray.getInt(com.torviria.widget.listitem.R.styleable.VListContent_contentWidgetType, 1);
            if (type == 4) {
                if (typedArray.hasValue(R.styleable.VListContent_widgetLayout)) {
                    int layoutId = typedArray.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                    setWidgetType(type, layoutId);
                }
            } else {
                setWidgetType(type);
            }
        }

        // Storing mIsSelectable here also affects the colour attribute below. If this is false,
        // showListItemSelector(color) clears the background rather than applying the colour.
        if (typedArray.hasValue(R.styleable.VListContent_showItemSelector)) {
            mIsSelectable = typedArray.getBoolean(R.styleable.VListContent_showItemSelector, false);
            if (mIsSelectable) {
                showListItemSelector();
            }
        }
        if (typedArray.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
            // A colour of -1, the default, makes showListItemSelector build the selector with its
            // own default click colour.
            showListItemSelector(typedArray.getColor(R.styleable.VListContent_showItemSelectorColor, -1));
        }
        if (typedArray.hasValue(R.styleable.VListContent_vlistitem_card_style)) {
            int cardStyle = typedArray.getInt(R.styleable.VListContent_vlistitem_card_style, 0);
            // A card style hides the divider line before setCardStyle runs.
            if (cardStyle != 0) {
                mShowDividerLine = false;
                setCardStyle(cardStyle);
            }
        }
        if (typedArray.hasValue(R.styleable.VListContent_isNativeId)) {
            mNativeId = typedArray.getBoolean(R.styleable.VListContent_isNativeId, false);
            if (mNativeId) {
                setNativeId(true);
            }
        }
        if (typedArray.hasValue(R.styleable.VListContent_vmarginIconAndNaviIcon)) {
            int marginIconAndNaviIcon = typedArray.getDimensionPixelSize(R.styleable.VListContent_vmarginIconAndNaviIcon, 0);
            setMarginIconAndNaviIcon(marginIconAndNaviIcon);
        }
        // The TypedArray is recycled only after every attribute is read. Setters above that read
        // other state don't touch it.
        typedArray.recycle();
    }

    //get title tv start to end view: icon or naviIcon
    private View getTitleStartToEnd() {
        View view = null;
        if (shouldLayout(mIconView) && shouldLayout(mNaviIconView) || shouldLayout(mIconView)) {
            view = mIconView;
        } else if (shouldLayout(mNaviIconView)) {
            view = mNaviIconView;
        }

        return view;
    }

    /**
     * Builds the arrow once, hidden. It is a symbol drawable backed by a drawable resource on the
     * ROM 14 path without a global theme, and a globally resolved resource otherwise.
     * mDefaultArrowResId records whichever drawable id was used.
     */
    private void addArrowView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mArrowView == null) {
            mArrowView = new ImageView(mContext);
            mArrowView.setId(R.id.arrow);
            mArrowView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mArrowView, false);
            }
            int arrowDrawableId;
            // The newest check wins: above OS 6.0, then ROM 14, then the ROM 13 drawable.
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                arrowDrawableId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
            } else if (sIsRom14) {
                arrowDrawableId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0;
            } else {
                arrowDrawableId = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
            }

            if (VListBase.sIsRom14 && !mIsGlobalTheme) {
                mDefaultArrowResId = arrowDrawableId;
                Drawable arrowDrawable = VResUtils.getDrawable(mContext, arrowDrawableId);
                // Only off the domestic 16 style is the fallback drawable tinted with the arrow
                // colour, and mDefaultArrowColorTintResId set.
                if (!(VRomVersionUtils.isDomesticStyle16(mContext))) {
                    mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                    arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                }
                FontSymbolHelper symbolHelper = FontSymbolHelper.getInstance();
                // The request carries the tinted or untinted drawable as its default, together
                // with the fast-draw and auto-refresh flags read earlier in the constructor.
                FontSymbolHelper.SymbolParams request = new FontSymbolHelper.SymbolParams();
                request.resId = 1074472;
                request.symbolType = SymbolType.VLISTITEM_ARROW;
                request.colorType = ColorType.ICON_G6;
                request.fixedDrawableSize = true;
                request.autoMirror = true;
                request.defaultDrawable = arrowDrawable;
                Drawable symbolDrawable = (Drawable) symbolHelper.createSymbolDrawable(mContext, request, mFastDraw, mAutoRefreshEnabled);
                mArrowView.setImageDrawable(symbolDrawable);
            } else {
                // With a global theme, or off ROM 14, the id comes from
                // VGlobalThemeUtils.getGlobalIdentifier with a named drawable fallback, and that
                // resolved id becomes the arrow's default.
                int defaultResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, arrowDrawableId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                mDefaultArrowResId = defaultResId;
                mArrowView.setImageResource(defaultResId);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.1", "mFastDraw: " + mFastDraw + ", mAutoRefreshEnabled: " + mAutoRefreshEnabled);
            }
            // Default layout params only attach the view; the real size comes from childMeasure in
            // measureAllChildView.
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mArrowView, layoutParams);
        }
    }

    /**
     * Creates the title once, hidden, from initView. Its id is android.R.id.title when mNativeId
     * or isNativeID is true, and setNativeId can switch it later.
     */
    private void addTitleView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mTitleView == null) {
            mTitleView = new ClickableSpanTextView(mContext, null);
            mTitleView.setId(mNativeId || isNativeID(mContext) ? android.R.id.title : R.id.title);
            mTitleView.setVisibility(View.GONE);

            if (!isEnabled()) {
                setSubViewEnable(mTitleView, false);
            }
            // Text sizes in sp. On OS 6.0 the title is 16, or 17 on an overseas phone. Otherwise
            // it is 16 on a domestic phone, 15 on a domestic pad, and 17 overseas.
            if (isOS60) {
                if (!VReflectionUtils.isOverSeas() || sIsPad) {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            } else {
                if (!VReflectionUtils.isOverSeas()) {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 15 : 16);
                } else {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            }
            // Pads and ROM 14 use the newer title colour. getGlobalIdentifier may swap in a global
            // theme colour, and the resolved id is kept in mDefaultTitleResId.
            int contentTitleResId = (sIsPad || sIsRom14) ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0;
            int defaultColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, contentTitleResId, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            mDefaultTitleResId = defaultColorResId;
            mTitleView.setTextColor(VResUtils.getColor(mContext, defaultColorResId));
            // The same 4.5f line-space call is repeated in onConfigurationChanged when the
            // language changes, so the two calls must stay in step.
            VTextUtils.adjustLineSpace(mContext, mTitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight60(mTitleView);
            }
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mTitleView, layoutParams);

        }
    }

    @Override
    public void addSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = new ClickableSpanTextView(mContext, null);
            mSubtitleView.setId(R.id.subtitle);
            mSubtitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSubtitleView, false);
            }
            if (VReflectionUtils.isOverSeas()) {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 13 : 14);
            } else {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            int defaultColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            mDefaultSubTitleResId = defaultColorResId;
            mSubtitleView.setTextColor(VResUtils.getColor(mContext, defaultColorResId));
            VTextUtils.adjustLineSpace(mContext, mSubtitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSubtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSubtitleView);
            }
            mSubtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mSubtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mSubtitleView, layoutParams);
        }
    }

    /**
     * Unlike the other add methods this has no isDomesticStyle check. Its only caller here,
     * setDescriptiveTitle, requires isOS60, which stays false off the domestic path.
     */
    public void addDescriptiveTitleView() {
        if (mDescriptiveTitleView == null) {
            mDescriptiveTitleView = new ClickableSpanTextView(mContext, null);
            mDescriptiveTitleView.setId(R.id.descriptiveTitle);
            mDescriptiveTitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mDescriptiveTitleView, false);
            }
            // Size is 15 sp only on an overseas phone and 12 sp everywhere else. The weight is 500
            // overseas, heavier than the 400 used for the other overseas text.
            if (VReflectionUtils.isOverSeas() && !sIsPad) {
                mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            int defaultColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            mDefaultDescriptiveTitleColorResId = defaultColorResId;
            mDescriptiveTitleView.setTextColor(VResUtils.getColor(mContext, defaultColorResId));
            VTextUtils.adjustLineSpace(mContext, mDescriptiveTitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mDescriptiveTitleView, 500);
            } else {
                VTextWeightUtils.setTextWeight60(mDescriptiveTitleView);
            }
            mDescriptiveTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mDescriptiveTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mDescriptiveTitleView, layoutParams);
        }
    }

    @Override
    public void addSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(mContext, null);
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
            mSummaryView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mSummaryView, false);
            }
            // Summary sizes in sp. On OS 6.0 it is 13, or 14 on an overseas phone. Otherwise it is
            // 13 on a domestic phone, 12 on a domestic pad, and 14 overseas.
            if (isOS60) {
                if (!VReflectionUtils.isOverSeas() || sIsPad) {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            } else {
                if (!VReflectionUtils.isOverSeas()) {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
                } else {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            int summaryResId;
            // The pad colour takes priority, then the colour for versions above OS 6.0, then the
            // ROM 13 colour.
            if (sIsPad) {
                summaryResId = R.color.torviria_vlistitem_summary_color_pad_rom13_0;
            } else {
                if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                    summaryResId = R.color.torviria_vlistitem_summary_color_vos7_0;
                } else {
                    summaryResId = R.color.torviria_vlistitem_summary_color_rom13_0;
                }
            }
            int defaultColorResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, summaryResId, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");
            mDefaultSummaryResId = defaultColorResId;
            mSummaryView.setTextColor(VResUtils.getColor(mContext, defaultColorResId));
            VTextUtils.adjustLineSpace(mContext, mSummaryView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSummaryView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSummaryView);
            }
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mSummaryView, layoutParams);
        }
    }

    @Override
    public void addBadgeView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mBadgeView == null) {
            mBadgeView = new ImageView(mContext);
            mBadgeView.setId(R.id.badge);
            mBadgeView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mBadgeView, false);
            }
            // Colouring needs a GradientDrawable. If the cast or colouring throws, the error is
            // logged and the uncoloured drawable is used instead.
            try {
                GradientDrawable drawable = (GradientDrawable) VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                drawable.setColor(VResUtils.getColor(mContext, R.color.torviria_vlistitem_badge_color_rom13_0));
                mBadgeView.setImageDrawable(drawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.1.0.1", "addBadgeView error:", e);
                mBadgeView.setImageDrawable(VResUtils.getDrawable(mContext, R.drawable.torviria_vlistitem_badge_background_rom13_0));
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mBadgeSize, mBadgeSize);
            addView(mBadgeView, layoutParams);
        }
    }

    @Override
    public void addIconView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mIconView == null) {
            mIconView = new ImageView(mContext);
            mIconView.setId(android.R.id.icon);
            mIconView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mIconView, isEnabled());
            }
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mIconView, layoutParams);
        }
    }

    @Override
    public void addNaviIconView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mNaviIconView == null) {
            mNaviIconView = new ImageView(mContext);
            mNaviIconView.setId(R.id.navi_icon);
            mNaviIconView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setSubViewEnable(mNaviIconView, false);
            }
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mNaviIconView, layoutParams);
        }
    }

    /**
     * Pins the arrow to the end edge. For example, in LTR with width 1080, end padding 0,
     * mItemMarginEnd 48 and an arrow 36 wide, the arrow spans 996 to 1032; in RTL it spans 48 to
     * 84.
     */
    private void layoutArrowView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int right = 0;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mItemMarginEnd;
            right = left + mArrowView.getMeasuredWidth();
        } else {
            right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            left = right - mArrowView.getMeasuredWidth();
        }
        layoutChild(mArrowView, left, right, getMeasuredHeight(), mArrowPaddingTop);
    }

    /**
     * The locals named top and bottom hold horizontal start and end positions and are passed to
     * layoutChild as left and right. When a navigation icon is laid out, the icon starts after
     * getNaviIconWidth.
     */
    private void layoutIconView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int top = 0;
        int bottom = 0;

        if (shouldLayout(mNaviIconView)) {
            if (isLayoutRtl()) {
                bottom = getWidth() - getPaddingStart() - mItemMarginStart - getNaviIconWidth();
                top = bottom - mIconView.getMeasuredWidth();
            } else {
                top = getPaddingStart() + mItemMarginStart + getNaviIconWidth();
                bottom = top + mIconView.getMeasuredWidth();
            }
        } else {
            if (isLayoutRtl()) {
                bottom = getWidth() - getPaddingStart() - mItemMarginStart;
                top = bottom - mIconView.getMeasuredWidth();
            } else {
                top = getPaddingStart() + mItemMarginStart;
                bottom = top + mIconView.getMeasuredWidth();
            }
        }

        layoutChild(mIconView, top, bottom, getMeasuredHeight(), 0);
    }

    /**
     * The navigation icon always sits at the start edge, after padding and mItemMarginStart. The
     * locals named top and bottom are again horizontal edges.
     */
    private void layoutNaviIconView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int top = 0;
        int bottom = 0;
        if (isLayoutRtl()) {
            bottom = getWidth() - getPaddingStart() - mItemMarginStart;
            top = bottom - mNaviIconView.getMeasuredWidth();
        } else {
            top = getPaddingStart() + mItemMarginStart;
            bottom = top + mNaviIconView.getMeasuredWidth();
        }

        layoutChild(mNaviIconView, top, bottom, getMeasuredHeight(), 0);
    }

    /**
     * The switch uses its own mSwitchMarginEnd rather than mItemMarginEnd, so its end offset can
     * differ from the arrow's.
     */
    private void layoutSwitchView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int right = 0;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mSwitchMarginEnd;
            right = left + mSwitchView.getMeasuredWidth();
        } else {
            right = getWidth() - getPaddingEnd() - mSwitchMarginEnd;
            left = right - mSwitchView.getMeasuredWidth();
        }
        layoutChild(mSwitchView, left, right, getMeasuredHeight(), 0);
    }

    /**
     * Placed like the arrow at the end edge. layoutChild stretches it between the paddings when
     * its layout height is MATCH_PARENT.
     */
    private void layoutCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int right = 0;
        if (isLayoutRtl()) {
            left = getPaddingEnd() + mItemMarginEnd;
            right = left + mCustomWidget.getMeasuredWidth();
        } else {
            right = getWidth() - getPaddingEnd() - mItemMarginEnd;
            left = right - mCustomWidget.getMeasuredWidth();
        }
        layoutChild(mCustomWidget, left, right, getMeasuredHeight(), 0);
    }


    /**
     * Reads the already-set left and right edges of the arrow, custom widget and switch, so it
     * must run after their layouts, as onLayout does. Any view not GONE counts, including
     * INVISIBLE ones, and a 10-margin gap separates the summary from the first one found.
     */
    private void layoutSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int right = 0;
        if (isLayoutRtl()) {
            left = getPaddingEnd();
            //priority: arrow > custom widget > switch
            if ((mArrowView != null) && (mArrowView.getVisibility() != View.GONE)) {
                left = mArrowView.getRight() + SUMMARY_WIDGET_MARGIN_10;
            } else if ((mCustomWidget != null) && (mCustomWidget.getVisibility() != View.GONE)) {
                left = mCustomWidget.getRight() + SUMMARY_WIDGET_MARGIN_10;
            } else if ((mSwitchView != null) && (mSwitchView.getVisibility() != View.GONE)) {
                left = mSwitchView.getRight() + SUMMARY_WIDGET_MARGIN_10;
            } else {
                left = left + mItemMarginEnd;
            }
            right = left + mSummaryView.getMeasuredWidth();
        } else {
            right = getWidth() - getPaddingEnd();
            if ((mArrowView != null) && (mArrowView.getVisibility() != View.GONE)) {
                right = mArrowView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
            } else if ((mCustomWidget != null) && (mCustomWidget.getVisibility() != View.GONE)) {
                right = mCustomWidget.getLeft() - SUMMARY_WIDGET_MARGIN_10;
            } else if ((mSwitchView != null) && (mSwitchView.getVisibility() != View.GONE)) {
                right = mSwitchView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
            } else {
                right = right - mItemMarginEnd;
            }
            left = right - mSummaryView.getMeasuredWidth();
        }
        layoutChild(mSummaryView, left, right, getMeasuredHeight(), 0);
    }


    /**
     * Only the horizontal position is final here. The title is centred on its own, and
     * layoutSubtitleView or layoutDescriptiveTitleView later move it vertically when more lines
     * stack under it.
     */
    private void layoutTitleView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int right = 0;
        View iconView = getTitleStartToEnd();

        if (isLayoutRtl()) {
            right = getWidth() - getPaddingStart();
            if (iconView != null) {
                // The icon is already laid out because onLayout handles both icons before the
                // title, so getLeft and getRight are valid here.
                right = iconView.getLeft() - mMarginIconTitle12;
            } else {
                right = right - mItemMarginStart;
            }
            left = right - mTitleView.getMeasuredWidth();
        } else {
            left = getPaddingStart();
            if (iconView != null) {
                left = iconView.getRight() + mMarginIconTitle12;
            } else {
                left = left + mItemMarginStart;
            }
            right = left + mTitleView.getMeasuredWidth();
        }
        layoutChild(mTitleView, left, right, getMeasuredHeight(), 0);
    }

    /**
     * Runs last in onLayout so that it sees the title's final vertical position. For example,
     * title top 20, title height 40 and badge height 12 give badge top 20+(40-12)/2 = 34.
     */
    private void layoutBadgeView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left;
        int right;
        int top;
        if (isLayoutRtl()) {
            ViewGroup.LayoutParams layoutParams = mBadgeView.getLayoutParams();
            if (mTitleView != null && (mTitleView.getVisibility() != GONE)) {
                right = mTitleView.getLeft() - mTitleBadgeMargin;
                top = (mTitleView.getTop() + (mTitleView.getMeasuredHeight() - layoutParams.height) / 2);
                mBadgeView.layout(right - layoutParams.width, top, right, top + layoutParams.height);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mBadgeView.getLayoutParams();
            if ((mTitleView != null) && (mTitleView.getVisibility() != GONE)) {
                left = mTitleView.getRight() + mTitleBadgeMargin;
                top = (mTitleView.getTop() + (mTitleView.getMeasuredHeight() - layoutParams.height) / 2);
                mBadgeView.layout(left, top, left + layoutParams.width, top + layoutParams.height);
            }
        }
    }

    /**
     * Stacks title, descriptive title and subtitle as one vertically centred block. The
     * descriptive title only exists after setDescriptiveTitle saw a visible subtitle, and it runs
     * after layoutSubtitleView, so its subtitle placement is the final one.
     */
    private void layoutDescriptiveTitleView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int endMargin = getPaddingEnd() + mItemMarginEnd;
        if (isLayoutRtl()) {
            //layout title
            right = mTitleView.getRight();
            // Centres the three-line block inside the increase paddings. For example, height 120,
            // title 30, subtitle 20, descriptive 20, gap 4 and no increase give top 21: title 21
            // to 51, descriptive 55 to 75, subtitle 79 to 99.
            top = (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mDescriptiveTitleView.getMeasuredHeight() - (mDESCRIPTIVE_TITLE_PADDING * 2) - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            bottom = top + mTitleView.getMeasuredHeight();
            mTitleView.layout(mTitleView.getLeft(), top, right, bottom);
            //layout descriptive title
            top = mTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING;
            left = right - mDescriptiveTitleView.getMeasuredWidth();
            bottom = mTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING + mDescriptiveTitleView.getMeasuredHeight();
            mDescriptiveTitleView.layout(left, top, right, bottom);
            //layout subtitle
            top = mDescriptiveTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING;
            left = right - mSubtitleView.getMeasuredWidth();
            // In RTL the subtitle's left edge is pushed past the arrow, summary and switch plus
            // MIDDLE_MARGIN, then kept at least endMargin from the start, so long text is squeezed
            // rather than overlapping.
            if (shouldLayout(mArrowView)) {
                int max = mArrowView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }
            if (shouldLayout(mSummaryView)) {
                int max = mSummaryView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }
            if (shouldLayout(mSwitchView)) {
                int max = mSwitchView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }
            if (left < endMargin) {
                left = endMargin;
            }
            mSubtitleView.layout(left, top, right, top + mSubtitleView.getMeasuredHeight());
        } else {
            //layout title
            left = mTitleView.getLeft();
            top = (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mDescriptiveTitleView.getMeasuredHeight() - (mDESCRIPTIVE_TITLE_PADDING * 2) - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            bottom = top + mTitleView.getMeasuredHeight();
            mTitleView.layout(left, top, mTitleView.getRight(), bottom);
            //layout descriptive title
            top = mTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING;
            right = left + mDescriptiveTitleView.getMeasuredWidth();
            bottom = mTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING + mDescriptiveTitleView.getMeasuredHeight();
            mDescriptiveTitleView.layout(left, top, right, bottom);
            //layout subtitle
            top = mDescriptiveTitleView.getBottom() + mDESCRIPTIVE_TITLE_PADDING;
            // In LTR the subtitle's right edge is pulled back before each visible end widget minus
            // MIDDLE_MARGIN, and finally capped at the width minus padding and mItemMarginEnd.
            right = left + mSubtitleView.getMeasuredWidth();
            if (shouldLayout(mArrowView)) {
                int max = mArrowView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (shouldLayout(mSummaryView)) {
                int max = mSummaryView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (shouldLayout(mSwitchView)) {
                int max = mSwitchView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (right > (getWidth() - endMargin)) {
                right = getWidth() - endMargin;
            }
            mSubtitleView.layout(left, top, right, top + mSubtitleView.getMeasuredHeight());
        }
    }

    /**
     * Places the subtitle under the title, or on its own in the title's slot when no title is laid
     * out. In the first case it also re-places the title vertically, then clamps the subtitle's
     * far edge against every visible end widget.
     */
    private void layoutSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        View iconView = getTitleStartToEnd();
        int endMargin = getPaddingEnd() + mItemMarginEnd;
        if (isLayoutRtl()) {
            if (shouldLayout(mTitleView)) {
                right = mTitleView.getRight();
                // Centres title plus subtitle as one block. For example, height 72, title 24,
                // subtitle 18 and no increase give top 15: title 15 to 39, subtitle 39 to 57.
                top = (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
                bottom = top + mTitleView.getMeasuredHeight();
                mTitleView.layout(mTitleView.getLeft(), top, right, bottom);
                top = mTitleView.getBottom();
            } else {
                right = getWidth() - getPaddingStart();
                if (shouldLayout(iconView)) {
                    right = iconView.getLeft() - mMarginIconTitle12;
                } else {
                    right = right - mItemMarginStart;
                }
                // Without a title the subtitle is centred alone, with its start edge set the same
                // way layoutTitleView sets the title's.
                top = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }
            left = right - mSubtitleView.getMeasuredWidth();
            if (shouldLayout(mArrowView)) {
                int max = mArrowView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }
            // The custom widget bounds the subtitle only off OS 6.0; on OS 6.0 the subtitle may
            // extend over that widget's area.
            if (!isOS60 && shouldLayout(mCustomWidget)) {
                int max = mCustomWidget.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }

            if (shouldLayout(mSummaryView)) {
                int max = mSummaryView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }

            if (shouldLayout(mSwitchView)) {
                int max = mSwitchView.getRight() + MIDDLE_MARGIN;
                if (left < max) {
                    left = max;
                }
            }
            // The last clamp keeps the subtitle at least padding plus mItemMarginEnd from the
            // edge, even after the widget clamps.
            if (left < endMargin) {
                left = endMargin;
            }
        } else {
            if (shouldLayout(mTitleView)) {
                left = mTitleView.getLeft();
                top = (getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
                bottom = top + mTitleView.getMeasuredHeight();
                mTitleView.layout(left, top, mTitleView.getRight(), bottom);
                top = mTitleView.getBottom();
            } else {
                left = getPaddingStart();
                if (shouldLayout(iconView)) {
                    left = iconView.getRight() + mMarginIconTitle12;
                } else {
                    left = left + mItemMarginStart;
                }
                top = (getMeasuredHeight() - mSubtitleView.getMeasuredHeight() - mItemIncreasePaddingTop - mItemIncreasePaddingBottom) / 2 + mItemIncreasePaddingTop;
            }

            right = left + mSubtitleView.getMeasuredWidth();
            if (shouldLayout(mArrowView)) {
                int max = mArrowView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (!isOS60 && shouldLayout(mCustomWidget)) {
                int max = mCustomWidget.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (shouldLayout(mSummaryView)) {
                int max = mSummaryView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (shouldLayout(mSwitchView)) {
                int max = mSwitchView.getLeft() - MIDDLE_MARGIN;
                if (right > max) {
                    right = max;
                }
            }
            if (right > (getWidth() - endMargin)) {
                right = getWidth() - endMargin;
            }
        }
        bottom = top + mSubtitleView.getMeasuredHeight();
        mSubtitleView.layout(left, top, right, bottom);
    }

    /**
     * Centres a child vertically between the increase paddings, shifted by paddingTop, and lays it
     * out at the given horizontal edges. It returns the child's measured width, which the callers
     * here don't use.
     */
    private int layoutChild(View child, int left, int right, int parentBottom, int paddingTop) {
        if (!isDomesticStyle(mContext)) {
            return 0;
        }
        int childHeight = child.getMeasuredHeight();
        int width = child.getMeasuredWidth();
        int top = mItemIncreasePaddingTop + (parentBottom - childHeight - mItemIncreasePaddingTop - mItemIncreasePaddingBottom - paddingTop) / 2 + paddingTop;
        // A custom widget with MATCH_PARENT height is not centred but fills from the top padding
        // to the bottom padding.
        if (child == mCustomWidget && mCustomWidget.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            top = getPaddingTop();
            childHeight = parentBottom - getPaddingTop() - getPaddingBottom();
        }
        int bottom = top + childHeight;
        child.layout(left, top, right, bottom);
        return width;
    }

    /**
     * Measures each visible child against the parent's specs. The summary is gated by shouldLayout
     * and the rest by VViewUtils.isVisibility. allocationSpace later measures the text views again
     * with their computed max widths.
     */
    private void measureAllChildView(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (shouldLayout(mSummaryView)) {
            childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mArrowView)) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mSwitchView)) {
            childMeasure(mSwitchView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mCustomWidget)) {
            childMeasure(mCustomWidget, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mNaviIconView)) {
            childMeasure(mNaviIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mIconView)) {
            childMeasure(mIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mBadgeView)) {
            childMeasure(mBadgeView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mTitleView)) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mSubtitleView)) {
            childMeasure(mSubtitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (VViewUtils.isVisibility(mDescriptiveTitleView)) {
            childMeasure(mDescriptiveTitleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Width left for title and summary after icons, margins, widget and badge. For example, width
     * 1080, no padding, icon 72 with start margin 48, title margin 36, widget 36, a visible
     * summary on widget type 1 (margin 48) and a middle margin of 30 give 1080-270 = 810.
     */
    private int calcAvailableWidth() {
        if (!isDomesticStyle(mContext)) {
            return 0;
        }
        int iconWidth = 0;
        int naviIconWidth = 0;
        int titleMarginStart = 0;
        int widgetWidth = 0;
        int badgeWidth = 0;
        int summaryMarginEnd = 0;
        if (shouldLayout(mIconView)) {
            iconWidth = mIconView.getMeasuredWidth() + mItemMarginStart;
        }
        if (shouldLayout(mNaviIconView)) {
            naviIconWidth = getNaviIconWidth();
        }
        if (shouldLayout(mBadgeView)) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }

        // The title margin replaces the item start margin when any icon is present; the icon's own
        // start margin is already in iconWidth.
        if (shouldLayout(mIconView) || shouldLayout(mNaviIconView)) {
            titleMarginStart = mMarginIconTitle12;
        } else {
            titleMarginStart = mItemMarginStart;
        }

        widgetWidth = getWidgetWidth();
        int widgetMargin = MIDDLE_MARGIN;
        // With a summary, widget type 1 uses mItemMarginEnd after the summary and other types use
        // 10. Without a summary, type 1 swaps MIDDLE_MARGIN for mItemMarginEnd.
        if (shouldLayout(mSummaryView)) {
            summaryMarginEnd = mWidgetType == 1 ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10;
        } else if (mWidgetType == 1) {
            widgetMargin = mItemMarginEnd;
        }
        // on OS 6.0 the badge width is not taken from the available width
        int listContentWidth = iconWidth + naviIconWidth + titleMarginStart + widgetWidth + summaryMarginEnd + widgetMargin + (isOS60 ? 0 : badgeWidth);
        int availableWidth = getMeasuredWidth() - listContentWidth;
        availableWidth = availableWidth - getPaddingStart() - getPaddingEnd();
        if (LIST_DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb.append("iconWidth  = " + iconWidth + ";");
            sb.append("naviIconWidth  = " + naviIconWidth + ";");
            sb.append("titleMarginStart  = " + titleMarginStart + ";");
            sb.append("widgetWidth  = " + widgetWidth + ";");
            sb.append("badgeWidth  = " + badgeWidth + ";");
            sb.append("summaryMarginEnd  = " + summaryMarginEnd + ";");
            sb.append("listContentWidth  = " + getMeasuredWidth() + ";");
            sb.append("availableWidth  = " + availableWidth + ";");
            sb.append("text  = " + mTitleView.getText() + ";");
            VLogUtils.d("vlistitem_6.1.0.1", "calcAvailableWidth: sb = " + sb);
        }
        return availableWidth;
    }

    /**
     * Gives the title, subtitle, descriptive title and summary their max widths and measures them
     * again. OS 6.0 has its own rules based on half the row width. Other versions split by which
     * side overflows, holding the summary to 35% or half of the available width.
     */
    private void allocationSpace(int availableWidth, int titleWidth, int summaryWidth) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        int scaleTitleSummaryWidth;
        // The 35% cap used when one side overflows. For example, 800 available gives 280.
        int scaleSummaryWidth = Math.round(availableWidth * 0.35f);
        String tag = "";
        if (isOS60) {
            //get the area margin
            int summaryMarginEnd = 0;
            if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
                summaryMarginEnd = mWidgetType == 1 ? mItemMarginEnd : SUMMARY_WIDGET_MARGIN_10;
            }

            int titleMarginStart = 0;
            if (shouldLayout(mIconView) || shouldLayout(mNaviIconView)) {
                titleMarginStart = mMarginIconTitle12;
            } else {
                titleMarginStart = mItemMarginStart;
            }

            // Everything fits, so each text keeps its natural width. The title also gives up the
            // badge width through getBageWidth.
            if (titleWidth + summaryWidth <= availableWidth) {
                if (mTitleView != null) {
                    mTitleView.setMaxWidth(titleWidth - getBageWidth());
                    measureTextView(mTitleView, titleWidth - getBageWidth());
                }

                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(titleWidth);
                    measureTextView(mSubtitleView, titleWidth);
                }
                if (mDescriptiveTitleView != null) {
                    mDescriptiveTitleView.setMaxWidth(titleWidth);
                    measureTextView(mDescriptiveTitleView, titleWidth);
                }

                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(summaryWidth);
                    measureTextView(mSummaryView, summaryWidth);
                }
            } else if (titleWidth + summaryWidth > availableWidth) {
                // The summary side stays under half the row, so the summary keeps its width and
                // the text gets the rest. For example, width 1080, summary 200, margin 30 and
                // widget 36 give 266, under 540; with 800 available the title gets 600 minus the
                // badge.
                if (summaryWidth + summaryMarginEnd + getWidgetWidth() < getMeasuredWidth() * 0.5f) {
                    //summary < 1/2 parent width
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                    int tempTitleWidth = availableWidth - summaryWidth;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(tempTitleWidth - getBageWidth());
                        measureTextView(mTitleView, tempTitleWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(tempTitleWidth);
                        measureTextView(mSubtitleView, tempTitleWidth);
                    }
                    if (mDescriptiveTitleView == null) {
                        return;
                    }
                    mDescriptiveTitleView.setMaxWidth(tempTitleWidth);
                    measureTextView(mDescriptiveTitleView, tempTitleWidth);

                } else if (titleWidth + titleMarginStart + getIconWidth() + getNaviIconWidth() < getMeasuredWidth() * 0.5f) {
                    //title width <1/2 parent width
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(titleWidth - getBageWidth());
                        measureTextView(mTitleView, titleWidth - getBageWidth());
                    }

                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleWidth);
                        measureTextView(mSubtitleView, titleWidth);
                    }
                    if (mDescriptiveTitleView != null) {
                        mDescriptiveTitleView.setMaxWidth(titleWidth);
                        measureTextView(mDescriptiveTitleView, titleWidth);
                    }
                    // titleWidth is reused here as the summary's share: available minus title.
                    titleWidth = availableWidth - titleWidth;
                    if (mSummaryView == null) {
                        return;
                    }
                    mSummaryView.setMaxWidth(titleWidth);
                    measureTextView(mSummaryView, titleWidth);

                } else {
                    //adjust summary width 50%
                    scaleTitleSummaryWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getWidgetWidth() - summaryMarginEnd;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(scaleTitleSummaryWidth);
                        measureTextView(mSummaryView, scaleTitleSummaryWidth);
                    }
                    //adjust title width 50%
                    titleWidth = Math.round((getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f) - getIconWidth() - getNaviIconWidth() - titleMarginStart;
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(titleWidth - getBageWidth());
                        measureTextView(mTitleView, titleWidth - getBageWidth());
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleWidth);
                        measureTextView(mSubtitleView, titleWidth);
                    }
                    if (mDescriptiveTitleView == null) {
                        return;
                    }
                    mDescriptiveTitleView.setMaxWidth(titleWidth);
                    measureTextView(mDescriptiveTitleView, titleWidth);
                }
            }
            return;
        }

        // Off OS 6.0 this branch runs only when the total overflows and at least one side alone
        // needs the whole width. Otherwise the half-cap rules further down apply.
        if (titleWidth + summaryWidth > availableWidth && (titleWidth >= availableWidth || summaryWidth >= availableWidth)) {
            if (titleWidth >= availableWidth && summaryWidth >= availableWidth) {
                //both are wider than the available width, divide equally
                int halfWidth = Math.round(availableWidth * 0.5f);
                mTitleView.setMaxWidth(halfWidth);
                measureTextView(mTitleView, halfWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(halfWidth);
                    measureTextView(mSubtitleView, halfWidth);
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(halfWidth);
                    measureTextView(mSummaryView, halfWidth);
                }
                if (LIST_DEBUG) {
                    tag = "divide equally:" + halfWidth + " summaryHeight:" + (mSummaryView == null ? 0 : mSummaryView.getMeasuredHeight()) + " text:" + mTitleView.getText();
                }
            } else if (titleWidth >= availableWidth) {
                //title is too wide, summary keeps its width unless the title needs more than two lines
                int maxWidth = availableWidth - summaryWidth;
                int line = titleWidth / maxWidth;
                int lineMod = titleWidth % maxWidth;
                if (line <= 2 && (line != 2 || lineMod == 0)) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                } else if (summaryWidth > scaleSummaryWidth) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(scaleSummaryWidth);
                        measureTextView(mSummaryView, scaleSummaryWidth);
                    }
                    maxWidth = availableWidth - scaleSummaryWidth;
                } else {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (LIST_DEBUG) {
                    tag = "leftTextWidth >= availableWidth line:" + line + " mod:" + lineMod + " summaryWidth:" + summaryWidth + " maxLength:" + scaleSummaryWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView == null ? 0 : mSummaryView.getMeasuredHeight()) + " text:" + mTitleView.getText();
                }
            } else {
                //summary is too wide, title keeps its width unless the summary needs more than two lines
                int maxWidth = availableWidth - titleWidth;
                int line = summaryWidth / maxWidth;
                int lineMod = summaryWidth % maxWidth;
                if (line <= 2 && (line != 2 || lineMod == 0)) {
                    mTitleView.setMaxWidth(titleWidth);
                    measureTextView(mTitleView, titleWidth);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleWidth);
                        measureTextView(mSubtitleView, titleWidth);
                    }
                } else if (titleWidth > scaleSummaryWidth) {
                    mTitleView.setMaxWidth(scaleSummaryWidth);
                    measureTextView(mTitleView, scaleSummaryWidth);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(scaleSummaryWidth);
                        measureTextView(mSubtitleView, scaleSummaryWidth);
                    }
                    maxWidth = availableWidth - scaleSummaryWidth;
                } else {
                    mTitleView.setMaxWidth(titleWidth);
                    measureTextView(mTitleView, titleWidth);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleWidth);
                        measureTextView(mSubtitleView, titleWidth);
                    }
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    tag = "summaryWidth >= availableWidth line:" + line + " mod:" + lineMod + " summaryWidth:" + summaryWidth + " maxLength:" + scaleSummaryWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView == null ? 0 : mSummaryView.getMeasuredHeight()) + " text:" + mTitleView.getText();
                }
            }
        } else {
            // Neither side alone overflows, so the shorter side is capped at half and the longer
            // gets the rest. For example, available 800, title 500 and summary 450 give the
            // summary 400 and the title 400; title 300 and summary 200 give the title 600.
            boolean isTitleLayoutLonger = titleWidth >= summaryWidth;
            int maxLength = Math.round(availableWidth * 0.5f);
            if (isTitleLayoutLonger) {
                //title >= summary, summary gets at most half of the width
                int maxWidth;
                if (summaryWidth >= maxLength) {
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxLength);
                        measureTextView(mSummaryView, maxLength);
                    }
                    maxWidth = availableWidth - maxLength;
                } else {
                    maxWidth = availableWidth - summaryWidth;
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        measureTextView(mSummaryView, summaryWidth);
                    }
                }
                mTitleView.setMaxWidth(maxWidth);
                measureTextView(mTitleView, maxWidth);
                if (mSubtitleView != null) {
                    mSubtitleView.setMaxWidth(maxWidth);
                    measureTextView(mSubtitleView, maxWidth);
                }
                if (LIST_DEBUG) {
                    tag = "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView == null ? 0 : mSummaryView.getMeasuredHeight()) + " text:" + mTitleView.getText();
                }
            } else {
                //title < summary, title gets at most half of the width
                int maxWidth;
                if (titleWidth > maxLength) {
                    mTitleView.setMaxWidth(maxLength);
                    measureTextView(mTitleView, maxLength);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(maxLength);
                        measureTextView(mSubtitleView, maxLength);
                    }
                    maxWidth = availableWidth - maxLength;
                } else {
                    mTitleView.setMaxWidth(titleWidth);
                    measureTextView(mTitleView, titleWidth);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(titleWidth);
                        measureTextView(mSubtitleView, titleWidth);
                    }
                    maxWidth = availableWidth - titleWidth;
                }
                if (mSummaryView != null) {
                    mSummaryView.setMaxWidth(maxWidth);
                    measureTextView(mSummaryView, maxWidth);
                }
                if (LIST_DEBUG) {
                    tag = "TitleLayoutLess leftTextWidth:" + titleWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView == null ? 0 : mSummaryView.getMeasuredHeight()) + " text:" + mTitleView.getText();
                }
            }
        }
        if (LIST_DEBUG) {
            VLogUtils.d("vlistitem_6.1.0.1", tag);
        }
    }

    /**
     * Chooses vertical padding and a base height, grows the height to the tallest child plus twice
     * the padding, adds the increase paddings and sets the minimum height. It must run after
     * allocationSpace, because it compares natural widths with the max widths set there.
     */
    private void adjustHeight(int availableWidth, int titleWidth, int summaryWidth, int titleTextWidth) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        boolean isWidgetWithoutIcon = false;
        // Widget types 1 and 2 with no icon or navigation icon qualify for the shorter single-line
        // height.
        if (!shouldLayout(mIconView) && !shouldLayout(mNaviIconView) && (mWidgetType == 1 || mWidgetType == 2)) {
            isWidgetWithoutIcon = true;
        }
        int paddingValue = 0;
        int currentHeight;
        if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE && mTitleView.getVisibility() == View.VISIBLE) {
            currentHeight = mMULTI_LINE_HEIGHT;
            // With title and subtitle shown, multi-line padding is used unless both widths fit
            // strictly. A fitting row still counts as two lines when the subtitle text contains a
            // newline.
            if (!(titleWidth + summaryWidth < availableWidth)) {
                //title + summary > availableWidth, two line
                paddingValue = mMULTI_LINE_PADDING_12;
            } else {
                if (mSubtitleView.getVisibility() == View.VISIBLE) {
                    if (mSubtitleView.getText().toString().contains("\n")) {
                        //subtitle contains \n, two line
                        paddingValue = mMULTI_LINE_PADDING_12;
                    } else {
                        //single line
                        paddingValue = mSINGLE_LINE_PADDING;
                    }
                } else {
                    //single line
                    paddingValue = 0;
                }

            }
        } else {
            if (isOS60) {
                // On OS 6.0 the shorter height depends only on the widget rule. Otherwise every
                // pad also uses mSINGLE_LINE_HEIGHT.
                currentHeight = (isWidgetWithoutIcon && !mDisableHeightAdjust) ? mSINGLE_LINE_HEIGHT : mSINGLE_LINE_WITH_ICON_HEIGHT_50;
            } else {
                currentHeight = VListBase.sIsPad || (isWidgetWithoutIcon && !mDisableHeightAdjust) ? mSINGLE_LINE_HEIGHT : mSINGLE_LINE_WITH_ICON_HEIGHT_50;
            }

            boolean hasMultiLine = false;
            //title and summary just judge width if out of range or not
            if (titleTextWidth > mTitleView.getMaxWidth() || (mSummaryView != null && summaryWidth > mSummaryView.getMaxWidth())) {
                hasMultiLine = true;
            }
            if (LIST_DEBUG) {
                VLogUtils.i("vlistitem_6.1.0.1", "titleWidth:" + titleTextWidth + " title max:" + (mTitleView.getMaxWidth()) + " summaryWidth:" + summaryWidth + " summary max:" +
                        ((mSummaryView == null ? 0 : mSummaryView.getMaxWidth())) + " hasMultiLine:" + hasMultiLine);
            }
            boolean hasSwitch = mSwitchView != null && mSwitchView.getVisibility() == View.VISIBLE;
            // Overseas rows without a switch get single-line padding when the text doesn't wrap,
            // and on OS 6.0 pads are excluded from this too. Domestic rows keep zero padding.
            if (isOS60) {
                if (hasMultiLine) {
                    paddingValue = mMULTI_LINE_PADDING_12;
                } else {
                    if (VReflectionUtils.isOverSeas() && !hasSwitch && !sIsPad) {
                        paddingValue = mSINGLE_LINE_PADDING;
                    }
                }
            } else {
                if (hasMultiLine) {
                    paddingValue = mMULTI_LINE_PADDING_12;
                } else {
                    if (VReflectionUtils.isOverSeas() && !hasSwitch) {
                        paddingValue = mSINGLE_LINE_PADDING;
                    }
                }
            }
        }

        // Padding is applied here even though measurement has already happened.
        // disablePaddingTopAndBottom keeps the caller's own padding instead.
        if (!mDisablePaddingTopAndBottom) {
            setPaddingRelative(getPaddingStart(), paddingValue, getPaddingEnd(), paddingValue);
        }

        // Each visible part raises the height to itself plus twice the padding. For example,
        // padding 24 and title 40 give 88, which leaves a base of 150 unchanged.
        if (mTitleView.getVisibility() != View.GONE && (mSubtitleView == null || mSubtitleView.getVisibility() == View.GONE)) {
            int newHeight = paddingValue + mTitleView.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
            if (mTitleView.getVisibility() != GONE) {
                int newHeight = paddingValue + mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight() + paddingValue;
                currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
            } else {
                int newHeight = paddingValue + mSubtitleView.getMeasuredHeight() + paddingValue;
                currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
            }
        }
        if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() != GONE) {
            int newHeight = paddingValue + mTitleView.getMeasuredHeight() + mDESCRIPTIVE_TITLE_PADDING + mSubtitleView.getMeasuredHeight() + mDESCRIPTIVE_TITLE_PADDING + mDescriptiveTitleView.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
            int newHeight = paddingValue + mSummaryView.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        if (shouldLayout(mIconView)) {
            int newHeight = paddingValue + mIconView.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        if (shouldLayout(mNaviIconView)) {
            int newHeight = paddingValue + mNaviIconView.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        if (shouldLayout(mCustomWidget)) {
            int newHeight = paddingValue + mCustomWidget.getMeasuredHeight() + paddingValue;
            currentHeight = (currentHeight < newHeight) ? newHeight : currentHeight;
        }
        // The increase paddings are added after the max is taken. The layout methods centre
        // children between those same paddings.
        currentHeight += mItemIncreasePaddingTop + mItemIncreasePaddingBottom;
        if (!mDisableMinHeight) {
            setMinimumHeight(currentHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Off the domestic style only the view's own size is set; its children are not measured
        // here.
        if (!isDomesticStyle(mContext)) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), -2));
            return;
        }
        measureAllChildView(widthMeasureSpec, heightMeasureSpec);

        int badgeWidth = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            // Natural single-line text widths, used to decide wrapping, as opposed to the measured
            // widths of the views.
            titleWidth = (int) measureTextWidth(mTitleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        int subtitleWidth = 0;
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            subtitleWidth = (int) measureTextWidth(mSubtitleView);
        }
        int descriptiveTitleWidth = 0;
        if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() == VISIBLE) {
            descriptiveTitleWidth = (int) measureTextWidth(mDescriptiveTitleView);
        }
        int summaryWidth = 0;
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            summaryWidth = (int) measureTextWidth(mSummaryView);
            summaryWidth = summaryWidth + VPixelUtils.dp2Px(mContext, 1.0f); // summary add 1 dp
        }
        //get the widest length
        int leftTextWidth = Math.max(titleAndBadgeWidth, subtitleWidth);
        leftTextWidth = Math.max(leftTextWidth, descriptiveTitleWidth);
        leftTextWidth += VPixelUtils.dp2Px(mContext, 1.0f); // left text add 1 dp
        if (LIST_DEBUG) {
            StringBuffer sb = new StringBuffer();
            sb.append("badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth
                    + " descriptiveTitleWidth:" + descriptiveTitleWidth + " summaryWidth:" + summaryWidth + " leftTextWidth:" + leftTextWidth
                    + ", descriptiveTitleWidth:" + descriptiveTitleWidth);
            sb.append(" text:" + mTitleView.getText());
            VLogUtils.d("vlistitem_6.1.0.1", sb.toString());
        }


        // calcAvailableWidth needs the child sizes from measureAllChildView. adjustHeight reads
        // the max widths that allocationSpace sets, so this order must be kept.
        int availableWidth = calcAvailableWidth();
        allocationSpace(availableWidth, leftTextWidth, summaryWidth);
        adjustHeight(availableWidth, leftTextWidth, summaryWidth, titleWidth);

        int heightMeasures = 0;
        //Item height is fixed, it is not dynamically managed by the constraints
        if (mDisableHeightAdjust) {
            int measuredHeight = getMeasuredHeight();
            heightMeasures = measuredHeight != mFixedItemHeight ? MeasureSpec.makeMeasureSpec(mFixedItemHeight, MeasureSpec.EXACTLY) : 0;
            if (LIST_DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("getminHeight:").append(getMinimumHeight()).append(" mDisableHeightAdjust:").append(mDisableHeightAdjust).append(" fixItemHeight:").append(mFixedItemHeight).append(" currentHeight:").append(measuredHeight).append(" title:").append(mTitleView.getText());
                VLogUtils.i("vlistitem_6.1.0.1", sb.toString());
            }

        }
        //recalculate height
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                heightMeasures == 0 ? getDefaultSize(getSuggestedMinimumHeight(), -2) : heightMeasures);
        //reset divider line
        if (mDivider != null) {
            childMeasure(mDivider, widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (shouldLayout(mNaviIconView)) {
            layoutNaviIconView();
        }
        if (shouldLayout(mIconView)) {
            layoutIconView();
        }
        if (shouldLayout(mArrowView)) {
            layoutArrowView();
        }
        if (shouldLayout(mCustomWidget)) {
            layoutCustomWidget();
        }
        if (shouldLayout(mSwitchView)) {
            layoutSwitchView();
        }
        if (shouldLayout(mSummaryView)) {
            layoutSummaryView();
        }
        if (shouldLayout(mTitleView)) {
            layoutTitleView();
        }
        if (shouldLayout(mSubtitleView)) {
            layoutSubtitleView();
        }
        if (shouldLayout(mDescriptiveTitleView)) {
            layoutDescriptiveTitleView();
        }

        if (shouldLayout(mBadgeView)) {
            layoutBadgeView();
        }
        initLineParams();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mUIModeChanged) {
            mUIModeChanged = false;
            if (!mDisableUIModeChange) {
                if (mVListItemSelectorDrawable != null) {
                    int clickColor = VResUtils.getColor(mContext, mSelectorClickColorResId);
                    int cardColor = VResUtils.getColor(mContext, mSelectorCardColorResId);
                    // Card default colours are applied only without a global theme and with a card
                    // style; otherwise the drawable keeps its colours and only refreshes them.
                    if (mIsGlobalTheme || (clickColor == 0 && cardColor == 0)) {
                        if (!mIsGlobalTheme && enableShowCardStyle(mContext) && mCardStyle != 0) {
                            mVListItemSelectorDrawable.setClickColor(ColorStateList.valueOf(VResUtils.getColor(mContext,
                                    R.color.torviria_vclickdrawable_card_click_background)));
                            mVListItemSelectorDrawable.setCardColor(ColorStateList.valueOf(VResUtils.getColor(mContext,
                                    R.color.torviria_vclickdrawable_card_default_background)));
                        }
                    } else {
                        mVListItemSelectorDrawable.setClickColor(ColorStateList.valueOf(clickColor));
                        mVListItemSelectorDrawable.setCardColor(ColorStateList.valueOf(cardColor));
                    }
                    mVListItemSelectorDrawable.updateColors(mContext);
                    setBackground(mVListItemSelectorDrawable);
                }
                // The divider paint colour is refreshed only while the divider is shown.
                if (mShowDividerLine) {
                    mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
                }
            }
        }
        //re-adjust the line spacing when the language changes
        String curLanguage = newConfig.locale.getLanguage();
        // An empty language leaves lastLanguage unchanged, so the next real language always counts
        // as a change.
        if (VStringUtils.isNotEmpty(curLanguage)) {
            if (!curLanguage.equals(lastLanguage)) {
                lastLanguage = curLanguage;
                if (mTitleView != null) {
                    VTextUtils.adjustLineSpace(mContext, mTitleView, 4.5f);
                }
                if (mSubtitleView != null) {
                    VTextUtils.adjustLineSpace(mContext, mSubtitleView, 4.5f);
                }
                if (mDescriptiveTitleView != null) {
                    VTextUtils.adjustLineSpace(mContext, mDescriptiveTitleView, 4.5f);
                }
                if (mSummaryView != null) {
                    VTextUtils.adjustLineSpace(mContext, mSummaryView, 4.5f);
                }
            }
        }
    }

    @Override
    public void initView() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        mCurrentRadius = mDefaultCardRadiusConstant = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_style_corner);
        mDefaultCardRadius = mCurrentRadius;
        addTitleView();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setIcon(Drawable drawable) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addIconView();
        VViewUtils.setVisibility(mIconView, drawable == null ? View.GONE : View.VISIBLE);
        VViewUtils.setImageDrawable(mIconView, drawable);
    }

    @Override
    public void setCustomIconView(ImageView view) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addIconView();
        if (mIconView != null) {
            removeView(mIconView);
            mIconView = view;
            mIconView.setId(view.getId() == View.NO_ID ? android.R.id.icon : view.getId());
            mIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mIconView, layoutParams);
        }
    }

    @Override
    public void setIconSize(int iconsize) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addIconView();
        int iconsize_px = VResUtils.dp2Px(iconsize);
        VViewUtils.setWidthHeight(mIconView, iconsize_px, iconsize_px);
        VViewUtils.setScaleType(mIconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setNaviIcon(Drawable drawable) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addNaviIconView();
        VViewUtils.setVisibility(mNaviIconView, drawable == null ? View.GONE : View.VISIBLE);
        VViewUtils.setImageDrawable(mNaviIconView, drawable);
    }

    @Override
    public void setCustomNaviIconView(ImageView view) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addNaviIconView();
        if (mNaviIconView != null) {
            removeView(mNaviIconView);
            mNaviIconView = view;
            mNaviIconView.setId(view.getId() == View.NO_ID ? R.id.navi_icon : view.getId());
            mNaviIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            addView(mNaviIconView, layoutParams);
        }
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (visible) {
            //create badge
            addBadgeView();
        }
        if (mBadgeView != null) {
            mBadgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike addTitleView, the title id here follows only the flag. This method also skips the
     * isDomesticStyle check, which is harmless because the views are null off the domestic path.
     */
    public void setNativeId(boolean isNativeId) {
        mNativeId = isNativeId;
        if (mTitleView != null) {
            mTitleView.setId(isNativeId ? android.R.id.title : R.id.title);
        }

        if (mSummaryView != null) {
            mSummaryView.setId(mNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    @Override
    public void setSubtitle(CharSequence subTitle) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (!TextUtils.isEmpty(subTitle)) {
            addSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : View.VISIBLE);
            mSubtitleView.setText(subTitle);
            updateTitlePosition();
        }
    }

    @Override
    public void updateTitlePosition() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.1", "updateTitlePosition " + mTitleView.getText() + ",mSubtitleView=" + mSubtitleView);
        }
        if (mTitleView == null || mSubtitleView == null) {
            if (mTitleView != null) {
                mTitleView.setIncludeFontPadding(true);
                mTitleView.setPadding(0, 0, 0, 0);
            }
            return;
        }

        boolean allShow = mTitleView.getVisibility() == View.VISIBLE && mSubtitleView.getVisibility() == View.VISIBLE;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.1", "updateTitlePosition " + mTitleView.getText() + " allShow");
        }

        if (allShow) {
            mTitleView.setIncludeFontPadding(false);
            mTitleView.setPadding(0, 0, 0, mTitleSubtitleFontPadding);
        } else {
            mTitleView.setIncludeFontPadding(true);
            mTitleView.setPadding(0, 0, 0, 0);
        }
    }

    public void setSymbolIconSize(int iconSize) {
        // -1 is the default maximum, so the icon gets a fixed size with no growth limit.
        this.setSymbolIconSize(iconSize, -1);
    }

    /**
     * minSize is in dp and maxSize is passed through unconverted, to VViewUtils.viewAutoSize.
     */
    public void setSymbolIconSize(int minSize, int maxSize) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addIconView();
        int iconSize = VResUtils.dp2Px(minSize);
        VViewUtils.viewAutoSize(mIconView, iconSize, iconSize, maxSize);
        VViewUtils.setScaleType(mIconView, ImageView.ScaleType.FIT_CENTER);
    }

    public void setSymbolNaviIconSize(int iconSize) {
        this.setSymbolNaviIconSize(iconSize, -1);
    }

    public void setSymbolNaviIconSize(int minSize, int maxSize) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addNaviIconView();
        int iconSize = VResUtils.dp2Px(minSize);
        VViewUtils.viewAutoSize(mNaviIconView, iconSize, iconSize, maxSize);
        VViewUtils.setScaleType(mNaviIconView, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * The icon is set before sizing, so the icon view exists. Drawables whose class name contains
     * FontSymbolDrawable get auto sizing, and any other drawable gets a fixed size.
     */
    public void setSymbolIconAndSize(Drawable drawable, int iconsize) {
        setIcon(drawable);
        if (drawable.getClass().getName().contains("FontSymbolDrawable")) {
            setSymbolIconSize(iconsize);
        } else {
            setIconSize(iconsize);
        }
    }

    /**
     * These overrides have no body, so loading, text-widget and blue-arrow settings have no effect
     * on this row.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void setTextWidgetStr(String text) {
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList colorArrow) {
    }

    @Override
    public void setTextWidgetColor(ColorStateList color) {
    }

    @Override
    @Deprecated
    public void setTitleAndColor(CharSequence title, ColorStateList color) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setTitleAndColor(title, color);
    }

    /**
     * Forbid item hovering effect
     *
     * @param forbid
     */
    @Override
    public void forbidHover(boolean forbid) {
        // The listener gets the flag itself, so a later call with false installs a new listener
        // instead of removing the current one.
        setOnHoverListener(new ConstantHoverListener(forbid));
    }

    @Override
    public void setSummaryColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setSummaryColorResId(colorResId);
    }

    @Override
    public void setTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setTitleColorResId(colorResId);
    }

    @Override
    public void setSubTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        super.setSubTitleColorResId(colorResId);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt ellipsize) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mTitleView != null) {
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(ellipsize);
        }
    }

    public void setSelectable(boolean isSelectable) {
        // Only a real change reapplies the card selector, using -1 colour ids.
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mIsSelectable != isSelectable) {
            mIsSelectable = isSelectable;
            showCardListItemSelector();
        }
    }

    /**
     * @param color item press color, optional
     */
    public void showListItemSelector(final int color) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        // Selectable rows become clickable. The drawable is built once, and a later colour other
        // than -1 only replaces the click colour when no global theme is active.
        if (mIsSelectable) {
            setClickable(true);
            if (mVListItemSelectorDrawable == null) {
                mVListItemSelectorDrawable = color == -1 ? new ClickAnimDrawable(mContext) : new ClickAnimDrawable(mContext, color);
            } else if (!mIsGlobalTheme && color != -1) {
                mVListItemSelectorDrawable.setClickColor(ColorStateList.valueOf(color));
            }
            mVListItemSelectorDrawable.setCardColor(ColorStateList.valueOf(VResUtils.getColor(mContext, -1)));
            setBackground(mVListItemSelectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.1", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    @Override
    public void showListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mIsSelectable) {
            showListItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    /**
     * Same as {@link VListContent#showCardListItemSelector(int, int)} with an explicit corner flag.
     *
     * @param clickColorResId color id used when clicked
     * @param cardColorResId  default card color id
     * @param isCorner        whether to show rounded corners
     */
    public void showCardListItemSelector(final int clickColorResId, final int cardColorResId, boolean isCorner) {
        // The ids are stored for onConfigurationChanged. The drawable is built once and later only
        // restyled from mCardStyle. Explicit colours apply only without a global theme and when at
        // least one of them resolves to a non-zero value.
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.mSelectorClickColorResId = clickColorResId;
        this.mSelectorCardColorResId = cardColorResId;

        int clickColor = VResUtils.getColor(mContext, clickColorResId);
        int cardColor = VResUtils.getColor(mContext, mSelectorCardColorResId);

        if (mVListItemSelectorDrawable == null) {
            setClickable(true);
            mVListItemSelectorDrawable = new ClickAnimDrawable(mContext, mCardStyle, isCorner);
        } else {
            mVListItemSelectorDrawable.setCardStyle(mCardStyle);
            mVListItemSelectorDrawable.applyCardStyle();
        }

        if (!mIsGlobalTheme && (clickColor != 0 || cardColor != 0)) {
            mVListItemSelectorDrawable.setClickColor(ColorStateList.valueOf(clickColor));
            mVListItemSelectorDrawable.setCardColor(ColorStateList.valueOf(cardColor));
        }
        mVListItemSelectorDrawable.isCorner = isCorner;
        setBackground(mVListItemSelectorDrawable);
    }

    /**
     * @param clickColorResId click color id, optional
     * @param cardColorResId default color id, optional
     */
    public void showCardListItemSelector(final int clickColorResId, final int cardColorResId) {
        // Always builds the rounded card selector; a non-selectable row then shows only the card
        // layer.
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.showCardListItemSelector(clickColorResId, cardColorResId, true);
        if (!mIsSelectable) {
            // A row that can't be selected keeps its card but not the click layer.
            setBackground(mVListItemSelectorDrawable.cardDrawable);
        }
    }

    @Override
    public void setNaviIconSize(int iconSize) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        addNaviIconView();
        int itemsize_px = VResUtils.dp2Px(iconSize);
        VViewUtils.setWidthHeight(mNaviIconView, itemsize_px, itemsize_px);
        VViewUtils.setScaleType(mNaviIconView, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Half the row minus MIDDLE_MARGIN and the end margin. For example, width 1080, margin 30 and
     * end margin 48 give 477.
     */
    public float getWidgetMaxWidth() {
        return (getMeasuredWidth() - MIDDLE_MARGIN) * 0.5f - mItemMarginEnd;
    }

    /**
     * Start and end drawables get a fixed 4 dp gap. A null TextView is ignored.
     */
    public void setLabel(TextView text, Drawable leftDrawable, Drawable rightDrawable) {
        if (text == null) {
            return;
        }
        text.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        text.setCompoundDrawablePadding(VPixelUtils.dp2Px(mContext, 4.0f));
    }

    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return super.getArrowView();
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return mTitleView;
    }

    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return super.getSummaryView();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return super.getSubtitleView();
    }

    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return super.getCustomWidget();
    }

    @Override
    public View getSwitchView() {
        if (!isDomesticStyle(mContext)) {
            return null;
        }
        return mSwitchView;
    }

    @Override
    public void setFollowFillet(boolean follow) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (mFollowSystemRadius != follow) {
            mFollowSystemRadius = follow;
            updateFillet();
        }
    }

    /**
     * Does nothing unless following the system radius. From ROM 15 on domestic builds, or above OS
     * 6.0, the radius comes from VThemeIconUtils.getFilletByStyle; otherwise fillet levels 0, 2
     * and 3 map to 4, 17 and 24 dp, and 1 or any other level to 12 dp.
     */
    private void updateFillet() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (!mFollowSystemRadius) {
            return;
        }
        float newRadius;
        if ((!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f) || VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
            newRadius = VThemeIconUtils.getFilletByStyle(mContext, 100, mFollowSystemRadius);
        } else {
            switch (VThemeIconUtils.getSystemFilletLevel()) {
                case 0:
                    newRadius = VPixelUtils.dp2Px(mContext, 4.0f);
                    break;
                case 2:
                    newRadius = VPixelUtils.dp2Px(mContext, 17.0f);
                    break;
                case 3:
                    newRadius = VPixelUtils.dp2Px(mContext, 24.0f);
                    break;
                case 1:
                default:
                    newRadius = VPixelUtils.dp2Px(mContext, 12.0f);
                    break;
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.1", "newRadius:" + (int) newRadius + " mCurrentRadius:" + mCurrentRadius + " mCardStyle:" + mCardStyle);
        }
        if (newRadius != mCurrentRadius) {
            mCurrentRadius = newRadius;
            // The new radius is recorded even without a card style, or when the default card
            // radius was changed from its constant, but the corners are not reshaped then.
            if (mCardStyle == 0 || mDefaultCardRadius != mDefaultCardRadiusConstant) {
                return;
            }
            // Style 1 sets all four flags, style 2 the first two and style 3 the last two.
            updateCornerRadius(newRadius, mCardStyle == 2 || mCardStyle == 1, mCardStyle == 2 || mCardStyle == 1,
                    mCardStyle == 3 || mCardStyle == 1, mCardStyle == 3 || mCardStyle == 1);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isDomesticStyle(mContext)) {
            return;
        }
        if (visibility == VISIBLE) {
            updateFillet();
            updateColor();
            if (isSelected() && getBackground() != null && mVListItemSelectorDrawable != null && mIsSelectable) {
                mVListItemSelectorDrawable.setSelectedState(isSelected());
            }
        }
    }

    /**
     * The current measured height is captured, so call this after the row has been measured;
     * before that the fixed height is 0.
     */
    public void disableHeightAdjust(boolean isDisable) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.mDisableHeightAdjust = isDisable;
        this.mFixedItemHeight = isDisable ? getMeasuredHeight() : 0;
    }

    /**
     * While set, adjustHeight computes padding but does not apply it to the view.
     */
    public void disablePaddingTopAndBottom(boolean isDisable) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.mDisablePaddingTopAndBottom = isDisable;
    }

    /**
     * While set, adjustHeight computes the height but does not set it as the minimum, so onMeasure
     * sizes the row from other minimums.
     */
    public void disableMinHeight(boolean isDisable) {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.mDisableMinHeight = isDisable;
    }

    @Override
    public void setDescriptiveTitle(CharSequence descriptiveTitle) {
        if (!isOS60 || mTitleView == null || mTitleView.getVisibility() != VISIBLE || mSubtitleView == null || mSubtitleView.getVisibility() != VISIBLE) {
            return;
        }
        if (!TextUtils.isEmpty(descriptiveTitle)) {
            addDescriptiveTitleView();
        }
        if (mDescriptiveTitleView != null) {
            mDescriptiveTitleView.setVisibility(TextUtils.isEmpty(descriptiveTitle) ? GONE : View.VISIBLE);
            mDescriptiveTitleView.setText(descriptiveTitle);
        }
    }

    @Override
    public void showCardListItemSelector() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        this.showCardListItemSelector(-1, -1);
    }
}

/*
 * Builds a list section heading row with a start-side title and, on the end side, an optional
 * summary, arrow, loading spinner and one trailing head widget, all measured and placed by hand.
 * Nearly every entry point first checks isDomesticStyle; when it is false, the constructor
 * installs a WidgetTypeListItemDelegate and returns, and most setters, getters and layout hooks do
 * nothing or return null. The constructor reads dimensions and styled attributes, adds the arrow,
 * and builds the head widget through createHeadWidget; the title and summary come from the
 * initView and addSummaryView overrides. onMeasure splits the free width between title and summary
 * and sets the minimum height, and onLayout places end-side children before the title. updateColor
 * and onConfigurationChanged re-tint the arrows, and the spinner is created lazily once the view
 * is attached.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import accessibility.AccessibilityHelper;
import app.shadow.MiscCompat;
import app.drawable.FontSymbolHelper;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;

import java.util.HashMap;

public class VListHeading extends VListBase {
	/**
	 * Side length in pixels of the square LayoutParams given to the loading spinner in
	 * updateLoadingView.
	 */
	public int loadingSize;
	/**
	 * Width in pixels given to the up, down and blue arrow widgets in createHeadWidget; their
	 * height is minHeight.
	 */
	public int arrowSize;
	/**
	 * Base minimum height, read from the pad or phone dimension; onMeasure adds the increase
	 * paddings to it and can replace it with a height derived from the title.
	 */
	public int minHeight;
	/**
	 * Initial max width applied to the summary in addSummaryView; onMeasure later resets the
	 * summary's max width, and its locals of the same name shadow this field there.
	 */
	public int summaryMaxWidth;
	/**
	 * Drawable reloaded into arrowBlueView when the UI mode changes in onConfigurationChanged.
	 */
	public int arrowBlueResId;
	/**
	 * Passed as topMinHeight to layoutChildVertically, which shifts a child down by about half
	 * this value from the vertical center.
	 */
	public int titlePaddingTop;// 标题、摘要和文本按钮控件的paddingTop
	/**
	 * When true, setWidgetType colours the title with the content title colour, and updateColor
	 * hands off to the base class.
	 */
	public boolean contentHeading = false;
	/**
	 * Added, with minHeightPaddingBottom, to the title, summary and widget heights when onMeasure
	 * recomputes the minimum height.
	 */
	public int minHeightPaddingTop;
	public int minHeightPaddingBottom;
	/**
	 * Type last passed to createHeadWidget, stored even when no view was built; onLayout uses it
	 * to pick the end margin and top offset of the custom widget.
	 */
	public int headWidgetType;
	/**
	 * Vertical offsets passed to layoutChildVertically for the arrow, spinner and blue arrow; all
	 * are read in initView.
	 */
	public int arrowPaddingTop;
	public int loadingPaddingTop;
	public int arrowBluePaddingTop;

	/**
	 * Views built by createHeadWidget for types 16, 17 and 18; onConfigurationChanged reloads
	 * those that are visible.
	 */
	public ImageView arrowBlueView;
	public ImageView arrowUpView;
	public ImageView arrowDownView;
	public int arrowUpResId;
	public int arrowDownResId;

	/**
	 * Tint used for the blue arrow on the default colour path of updateColor; set to the theme
	 * main colour in the constructor and replaced by setArrowBlueWidgetColor.
	 */
	public ColorStateList arrowBlueColorList;

	/**
	 * Picks the vos7 arrow drawables, the 13sp summary size and the accessibility arrow tint.
	 */
	public boolean isAboveVos6 = false;
	/**
	 * Requested spinner visibility; updateLoadingView applies it only once the view is attached.
	 */
	public boolean showLoading = false;
	public boolean isOs6 = false;
	/**
	 * VButton built for type 19, also stored as the returned head widget.
	 */
	public VButton textWidget;
	/**
	 * Reused for the down-arrow vector recolouring; it is cleared before each fill so only the
	 * current key is applied.
	 */
	public final HashMap<String, Integer> vectorFillColors = new HashMap<>();

	/**
	 * 设置蓝色箭头控件的颜色
	 * @param colorStateList ColorStateList
	 */
	@Override
	public void setArrowBlueWidgetColor(ColorStateList colorStateList) {
		// Has an effect only after a type 16 widget has created arrowBlueView; a null list falls
		// back to the theme main colour before updateColor re-applies tints.
		if (isDomesticStyle(mContext)) {
			if (arrowBlueView != null) {
				arrowBlueColorList = colorStateList != null ? colorStateList : ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));
				updateColor();
			}
		}
	}

	/**
	 * 设置控件类型，标题栏的箭头和文本按钮控件在此创建，如选择文本按钮，需调用setTextWidgetStr设置文本控件内容才会显示。
	 *
	 * @param headWidgetType 控件类型
	 */
	@Override
	public void setWidgetType(final int headWidgetType) {
		// Types 16 to 19 produce a view here, which is registered with the base class as custom
		// type 4; any other type is passed through unchanged.
		if (isDomesticStyle(mContext)) {
			View view = createHeadWidget(null, headWidgetType);
			if (view != null) {
				super.setWidgetType(4, view);
			} else {
				super.setWidgetType(headWidgetType);
			}

			// The parameter shadows the field, which createHeadWidget has just overwritten;
			// contentHeading also triggers the recolour, and a disabled row dims the custom widget
			// through setViewAlpha.
			if (headWidgetType == 2 || headWidgetType == 16 || contentHeading) {
				if (mTitleView != null && !mIsGlobalTheme) {
					mTitleView.setTextColor(VResUtils.getColor(mContext,
							R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
					if (!isEnabled()) {
						setViewAlpha(mCustomWidget, false);
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setWidgetType(int headWidgetType, View headWidgetView) {
		// The two-argument form forwards only in domestic style, so the constructor's and
		// setWidgetType's registrations are dropped otherwise.
		if (isDomesticStyle(mContext)) {
			super.setWidgetType(headWidgetType, headWidgetView);
		}
	}

	// 标题栏不显示图标、副标题等内容，以下设置均为空实现
	@Override
	public void setSubtitle(CharSequence subTitle) {
	}

	/**
	 * 设置副标题的内容。
	 *
	 * @param summary CharSequence
	 */
	@Override
	public void setSummary(CharSequence summary) {
		// Forwards only in domestic style; the summary view itself comes from addSummaryView.
		if (isDomesticStyle(mContext)) {
			super.setSummary(summary);
		}
	}

	@Override
	public void setBadgeVisible(boolean visibility) {
	}

	@Override
	public void setIcon(Drawable headDrawable) {
	}

	@Override
	public void setDescriptiveTitle(CharSequence descriptiveTitle) {
	}

	@Override
	public void setNaviIcon(Drawable naviIcon) {
	}

	@Override
	public void setCustomIconView(ImageView headWidgetView) {
	}

	@Override
	public void setCustomNaviIconView(ImageView headWidgetView) {
	}

	@Override
	public void setNaviIconSize(int arrowSize) {
	}

	@Override
	public void setIconSize(int iconSize) {
	}

	@Override
	public void setTitleViewEllipsize(TextUtils.TruncateAt ellipsize) {
	}

	/**
	 * 设置标题的内容和字体颜色
	 *
	 * @param title CharSequence
	 * @param color ColorStateList
	 * @deprecated use {@link VListHeading#setTitleColorResId} instead.
	 */
	@Override
	@Deprecated
	public final void setTitleAndColor(CharSequence title, ColorStateList color) {
		// Ignored outside domestic style, like the other setters that guard on isDomesticStyle.
		if (isDomesticStyle(mContext)) {
			super.setTitleAndColor(title, color);
		}
	}

	@Override
	public void setTextWidgetColor(ColorStateList colorStateList) {
		if (isDomesticStyle(mContext)) {
			// Applies only when the custom widget is a VButton, such as the one built for type 19;
			// other widgets are left unchanged.
			if (mCustomWidget != null && (mCustomWidget instanceof VButton)) {
				((VButton) mCustomWidget).setTextColor(colorStateList);
			}
		}
	}

	@Override
	public void setTextWidgetStr(String text) {
		if (isDomesticStyle(mContext)) {
			// Same VButton check as setTextWidgetColor; the type 19 button built through
			// setWidgetType has no text until this is called.
			if (mCustomWidget != null && (mCustomWidget instanceof VButton)) {
				((VButton) mCustomWidget).setText(text);
			}
		}
	}

	@Override
	public ImageView getArrowView() {
		// These getters return null outside domestic style, so callers must null-check even after
		// construction.
		if (isDomesticStyle(mContext)) {
			return super.getArrowView();
		} else {
			return null;
		}
	}

	@Override
	public TextView getSubtitleView() {
		if (isDomesticStyle(mContext)) {
			return super.getSubtitleView();
		} else {
			return null;
		}
	}

	@Override
	public TextView getSummaryView() {
		if (isDomesticStyle(mContext)) {
			return super.getSummaryView();
		} else {
			return null;
		}
	}

	@Override
	public TextView getTitleView() {
		if (isDomesticStyle(mContext)) {
			return super.getTitleView();
		} else {
			return null;
		}
	}

	@Override
	public View getCustomWidget() {
		if (isDomesticStyle(mContext)) {
			return super.getCustomWidget();
		} else {
			return null;
		}
	}

	@Override
	public View getSwitchView() {
		// A heading never exposes a switch, in either style.
		return null;
	}

	/**
	 * Both shorter constructors chain down to the four-argument form with zero style arguments.
	 */
	public VListHeading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VListHeading(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public VListHeading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Outside domestic style, the same delegate is stored in both compat fields, and every
		// later setup step is skipped, so sizes such as minHeight stay 0.
		if (!isDomesticStyle(context)) {
			mVListHeadingCompatEx = new WidgetTypeListItemDelegate();
			mVListBaseCompatEX = mVListHeadingCompatEx;
			return;
		}
		isOs6 = isOS6_0(mContext);
		isAboveVos6 = VRomVersionUtils.isGreaterThanVos6_0(mContext);
		// sIsPad selects the pad dimensions for the minimum height and the vertical paddings.
		minHeight = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_pad_rom13_5 : R.dimen.torviria_vlistitem_heading_min_height_rom13_5);
		arrowSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_size_rom13_5);
		loadingSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_loading_size_rom13_5);
		summaryMaxWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_summary_max_width_rom13_5);
		minHeightPaddingTop = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_padding_top_pad_rom16_0 : R.dimen.torviria_vlistitem_heading_min_height_padding_top_rom13_5);
		minHeightPaddingBottom = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_pad_rom16_0 : R.dimen.torviria_vlistitem_heading_min_height_padding_bottom_rom13_5);
		setMinimumHeight(minHeight);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VListHeading, defStyleAttr, 0);
		// mFastDraw and mAutoRefreshEnabled must be read before addArrowView and createHeadWidget,
		// because both pass them to createSymbolDrawable.
		if (typedArray.hasValue(R.styleable.VListHeading_isFastDraw)) {
			mFastDraw = typedArray.getBoolean(R.styleable.VListHeading_isFastDraw, false);
		}
		if (typedArray.hasValue(R.styleable.VListHeading_isAutoRefreshEnabled)) {
			mAutoRefreshEnabled = typedArray.getBoolean(R.styleable.VListHeading_isAutoRefreshEnabled, false);
		}
		// 箭头控件
		addArrowView();
		if (typedArray.hasValue(R.styleable.VListHeading_title)) {
			setTitle(typedArray.getString(R.styleable.VListHeading_title));
		}

		// Only the flag is stored; the spinner is built later in onAttachedToWindow through
		// updateLoadingView.
		if (typedArray.hasValue(R.styleable.VListHeading_showLoading)) {
			showLoading = typedArray.getBoolean(R.styleable.VListHeading_showLoading, false);
		}

		if (typedArray.hasValue(R.styleable.VListHeading_summary)) {
			setSummary(typedArray.getString(R.styleable.VListHeading_summary));
		}

		// The TypedArray is passed so that type 19 can read its text from XML; the default of 1 is
		// never used, because hasValue was checked.
		if (typedArray.hasValue(R.styleable.VListHeading_headWidgetType)) {
			int type = typedArray.getInt(R.styleable.VListHeading_headWidgetType, 1);
			View view = createHeadWidget(typedArray, type);
			if (view != null) {
				setWidgetType(4, view);
			} else if (type == 4) {
				// 自定义布局控件
				if (typedArray.hasValue(R.styleable.VListHeading_widgetLayout)) {
					setWidgetType(type, typedArray.getResourceId(
							R.styleable.VListHeading_widgetLayout, 0));
				}
			} else {
				// Any other type goes through setWidgetType(int), which calls createHeadWidget
				// again, gets null, and hands the raw type to the base class.
				setWidgetType(type);
			}
		}

		// Read after the widget type, so the contentHeading check inside setWidgetType during
		// construction still sees the field's false default.
		if (typedArray.hasValue(R.styleable.VListHeading_isContentHeading)) {
			contentHeading = typedArray.getBoolean(R.styleable.VListHeading_isContentHeading, false);
		}

		// Set after the head widget exists, so an arrowBlueView built above is later tinted with
		// the theme main colour.
		arrowBlueColorList = ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(mContext));
		// markAsHeading is used only from API 28 (Android P) onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			MiscCompat.markAsHeading(this);
		}
		if (typedArray.hasValue(R.styleable.VListHeading_vmarginIconAndNaviIcon)) {
			setMarginIconAndNaviIcon(typedArray.getDimensionPixelSize(
					R.styleable.VListHeading_vmarginIconAndNaviIcon, 0));
		}
		// The attributes are released only after every read above, including the one inside
		// createHeadWidget.
		typedArray.recycle();
	}

	@Override
	public final void addSummaryView() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// Created once; it stays GONE until a summary is shown, and a disabled row disables it at
		// creation.
		if (mSummaryView == null) {
			mSummaryView = new ClickableSpanTextView(mContext, null);
			mSummaryView.setId(R.id.summary);
			mSummaryView.setVisibility(View.GONE);
			if (!this.isEnabled()) {
				setSubViewEnable(mSummaryView, false);
			}
			mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isAboveVos6 ? 13 : 12);
			int resid = isAboveVos6 ? R.color.torviria_vlistitem_summary_color_vos7_0 : R.color.torviria_vlistitem_summary_color_rom13_0;
			// Resolves the summary colour through the global theme lookup with a named fallback,
			// and keeps the id so later colour resets can reuse it.
			mDefaultSummaryResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resid, mIsGlobalTheme,
					"preference_summary_text_color", "color", "vivo");
			mSummaryView.setTextColor(VResUtils.getColor(mContext, mDefaultSummaryResId));
			if (isOs6) {
				VTextWeightUtils.setTextWeight60(mSummaryView);
			} else {
				VTextWeightUtils.setTextWeight55(mSummaryView);
			}
			// Gravity END aligns the text toward the end edge, where onLayout places the summary.
			mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
			mSummaryView.setMaxWidth(summaryMaxWidth);
			ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
			addView(mSummaryView, layoutParams);
			// On OS 6.0, the summary wraps to at most two lines and is ellipsized at the end.
			if (isOS6_0(mContext)) {
				mSummaryView.setMaxLines(2);
				mSummaryView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}

	@Override
	public final void initView() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// These offsets are read before addTitleView and are consumed only by onLayout.
		titlePaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_title_padding_top);
		arrowPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_padding_top);
		loadingPaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_load_padding_top);
		arrowBluePaddingTop = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_heading_arrow_blue_padding_top);

		addTitleView();
	}

	private void addTitleView() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		if (mTitleView == null) {
			mTitleView = new ClickableSpanTextView(mContext, null);
			// isNativeID decides whether the title takes the platform title id or this library's
			// id.
			if (isNativeID(mContext)) {
				mTitleView.setId(android.R.id.title);
			} else {
				mTitleView.setId(R.id.title);
			}
			mTitleView.setVisibility(View.GONE);
			// Text size matrix: on OS 6 it is 13sp, or 14sp on an overseas phone; otherwise
			// domestic is 12sp on pad and 13sp on phone, and overseas is 14sp. For example, a
			// pre-OS6 domestic pad gets 12sp.
			if (isOs6) {
				if (!VReflectionUtils.isOverSeas() || sIsPad) {
					mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				} else {
					mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
			} else if (!VReflectionUtils.isOverSeas()) {
				mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
			} else {
				mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			if (!this.isEnabled()) {
				setSubViewEnable(mTitleView, false);
			}
			int resid = isOS6_0(mContext) ? R.color.torviria_vlistitem_heading_title_color_rom15_0 : R.color.torviria_vlistitem_heading_title_color_rom13_0;
			// The title colour resource depends on OS 6.0 and goes through the global theme
			// lookup; updateColor reuses mDefaultTitleResId on the overseas default path.
			mDefaultTitleResId = VGlobalThemeUtils.getGlobalIdentifier(mContext, resid, mIsGlobalTheme,
					"vigour_text_color_primary_light", "color", "vivo");
			mTitleView.setTextColor(VResUtils.getColor(mContext, mDefaultTitleResId));
			if (VReflectionUtils.isOverSeas()) {
				VTextWeightUtils.setTextWeightCustom(mTitleView, 500);
			} else {
				VTextWeightUtils.setTextWeight65(mTitleView);
			}
			mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
			ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
			// The width is 0 in the params; the real width comes from onMeasure, which measures
			// the title itself and caps it with setMaxWidth.
			layoutParams.width = 0;
			addView(mTitleView, layoutParams);
			if (isOS6_0(mContext)) {
				mTitleView.setMaxLines(2);
				mTitleView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Creates the spinner if setLoadingVisible or the showLoading attribute asked for it
		// before attachment.
		updateLoadingView();
	}

	public final void updateLoadingView() {
		// Before attachment this is a no-op, so showLoading only records the request.
		if (!isAttachedToWindow()) {
			return;
		}
		if (showLoading) {
			// The spinner is built once, only in domestic style, as a loadingSize square that
			// starts GONE.
			if (isDomesticStyle(mContext) && mLoadingView == null) {
				mLoadingView = new VProgressBar(mContext);
				mLoadingView.setId(R.id.loading);
				mLoadingView.setVisibility(View.GONE);
				if (!this.isEnabled()) {
					setSubViewEnable(mLoadingView, false);
				}
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(loadingSize, loadingSize);
				addView(mLoadingView, layoutParams);
			}
		}
		// With no spinner built, hiding has nothing to do; otherwise visibility follows
		// showLoading.
		if (mLoadingView == null) {
			return;
		}
		mLoadingView.setVisibility(showLoading ? VISIBLE : GONE);
	}

	private void addArrowView() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		if (mArrowView == null) {
			mArrowView = new ImageView(mContext);
			mArrowView.setId(R.id.arrow);
			mArrowView.setVisibility(View.GONE);
			if (!this.isEnabled()) {
				setSubViewEnable(mArrowView, false);
			}
			// Drawable priority: the vos7 arrow above vos 6, then the rom14 arrow, else the rom13
			// default.
			int defaultArrowResId = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
			if (isAboveVos6) {
				defaultArrowResId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0;
			} else if (sIsRom14) {
				defaultArrowResId = R.drawable.torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0;
			}
			// The symbol path runs when not on a global theme and either the merged ROM version is
			// at least 13.0 or the device is above vos 6; otherwise the drawable comes from the
			// global theme lookup.
			if (!mIsGlobalTheme && (!(VRomVersionUtils.getMergedRomVersion(mContext) < 13.0f) || isAboveVos6)) {
				mDefaultArrowResId = defaultArrowResId;
				Drawable mCurrentArrowDrawable = VResUtils.getDrawable(mContext, defaultArrowResId);
				mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
				// Only domestic style 16 pre-tints the fallback drawable with the arrow colour.
				if (VRomVersionUtils.isDomesticStyle16(mContext)) {
					// 手动设置颜色列表
					ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId));
					mCurrentArrowDrawable = VViewUtils.tintDrawableColor(mCurrentArrowDrawable, tintList, PorterDuff.Mode.SRC_IN);
				}
				// 字体图标
				FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
				params.resId = 1049896;
				params.symbolType = SymbolType.VLISTHEADING_ARROW;
				params.colorType = ColorType.ICON_G6;
				params.fixedDrawableSize = true;
				params.autoMirror = true;
				params.defaultDrawable = mCurrentArrowDrawable;
				mCurrentArrowDrawable = (Drawable) FontSymbolHelper.getInstance()
						.createSymbolDrawable(mContext, params, mFastDraw, mAutoRefreshEnabled);
				mArrowView.setImageDrawable(mCurrentArrowDrawable);
			} else {
				// The lookup is forced to the global theme form and the result is kept in
				// mDefaultArrowResId.
				mDefaultArrowResId = VGlobalThemeUtils.getGlobalIdentifier(mContext,
						defaultArrowResId, true,
						"vigour_ic_btn_arrow_light", "drawable", "vivo");
				mArrowView.setImageResource(mDefaultArrowResId);
			}
			// The arrow starts GONE and takes the default LayoutParams; onLayout and onMeasure
			// skip it while it is gone.
			ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
			addView(mArrowView, layoutParams);
		}
	}

	/**
	 * Each call builds a new view for types 16 to 19 and overwrites the matching field; every
	 * other type returns null, but the type is still recorded in headWidgetType.
	 */
	public final View createHeadWidget(TypedArray typedArray, final int headWidgetType) {
		if (!isDomesticStyle(mContext)) {
			return null;
		}

		// One params object per call: arrow types set it to arrowSize by minHeight, while type 19
		// keeps the defaults.
		ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
		this.headWidgetType = headWidgetType;
		switch (headWidgetType) {
			case 17:// 向上箭头
				arrowUpView = new ImageView(mContext);
				this.arrowUpResId = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom13_5;
				mDefaultArrowColorTintResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
				Drawable defaultDrawable = VResUtils.getDrawable(mContext, arrowUpResId);
				// Unlike addArrowView, the up arrow is pre-tinted only when the device is not
				// domestic style 16.
				if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
					// rom13手动设置颜色列表
					ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId));
					defaultDrawable = VViewUtils.tintDrawableColor(defaultDrawable, tintList, PorterDuff.Mode.SRC_IN);
				}
				if (!mIsGlobalTheme) {
					FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
					params.resId = 1049897;
					params.symbolType = SymbolType.VLISTHEADING_ARROW;
					params.colorType = ColorType.ICON_G6;
					params.defaultDrawable = defaultDrawable;
					defaultDrawable = (Drawable) FontSymbolHelper.getInstance()
							.createSymbolDrawable(mContext, params, mFastDraw, mAutoRefreshEnabled);
				}
				// All three arrow widgets are clickable but are neither focusable nor reported to
				// accessibility.
				arrowUpView.setImageDrawable(defaultDrawable);
				arrowUpView.setClickable(true);
				arrowUpView.setScaleType(ImageView.ScaleType.CENTER);
				layoutParams.height = minHeight;
				layoutParams.width = arrowSize;
				arrowUpView.setLayoutParams(layoutParams);
				arrowUpView.setFocusableInTouchMode(false);
				arrowUpView.setFocusable(false);
				arrowUpView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				return arrowUpView;
			case 18:// 向下箭头
				arrowDownView = new ImageView(mContext);
				arrowDownView.setClickable(true);
				arrowDownView.setScaleType(ImageView.ScaleType.CENTER);
				this.arrowDownResId = isAboveVos6 ? R.drawable.torviria_vlistitem_icon_arrow_down_normal_vos7_0 : R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom13_5;
				boolean isTalkBackOpen = AccessibilityHelper.getInstance().isTalkBackOpen(mContext);
				// Above vos 6, the down arrow uses the accessibility colour while TalkBack is on,
				// otherwise the rom13 arrow colour.
				mDefaultArrowColorTintResId =
						(isAboveVos6 && isTalkBackOpen) ?
								R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0 :
								R.color.torviria_vlistitem_arrow_color_rom13_0;
				Drawable mCurrentArrowDrawableRTL = VResUtils.getDrawable(mContext, arrowDownResId);
				// In domestic style 16, only above vos 6 is the vector recoloured through the
				// ARROW_DOWN_NORMAL entry; below that the drawable keeps its own colours, and on
				// other styles it is tinted with SRC_IN.
				if (VRomVersionUtils.isDomesticStyle16(mContext)) {
					if (isAboveVos6) {
						// vos7.0手动设置颜色
						vectorFillColors.clear();
						vectorFillColors.put("ARROW_DOWN_NORMAL", mContext.getResources().getColor(mDefaultArrowColorTintResId));
						mCurrentArrowDrawableRTL = VSvgColorUtils.getVectorDrawableAfterFillColor(mCurrentArrowDrawableRTL, vectorFillColors);
					}
				} else {
					// rom13
					ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId));
					mCurrentArrowDrawableRTL = VViewUtils.tintDrawableColor(mCurrentArrowDrawableRTL, tintList, PorterDuff.Mode.SRC_IN);
				}
				// A global theme shows the prepared drawable directly; otherwise it becomes the
				// fallback of a symbol drawable.
				if (mIsGlobalTheme) {
					arrowDownView.setImageDrawable(mCurrentArrowDrawableRTL);
				} else {
					// 字体图标
					FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
					params.resId = 1049898;
					params.symbolType = SymbolType.VLISTHEADING_ARROW;
					params.colorType = ColorType.ICON_G6;
					params.defaultDrawable = mCurrentArrowDrawableRTL;
					Drawable icon = (Drawable) FontSymbolHelper.getInstance()
							.createSymbolDrawable(mContext, params, mFastDraw, mAutoRefreshEnabled);
					arrowDownView.setImageDrawable(icon);
				}
				layoutParams.height = minHeight;
				layoutParams.width = arrowSize;
				arrowDownView.setLayoutParams(layoutParams);
				arrowDownView.setFocusableInTouchMode(false);
				arrowDownView.setFocusable(false);
				arrowDownView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				return arrowDownView;
			case 16:// 蓝色箭头
				arrowBlueView = new ImageView(mContext);
				this.arrowBlueResId = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
				Drawable arrowDrawableRTL = VResUtils.getDrawable(mContext, arrowBlueResId);
				// Outside a global theme, the blue arrow is wrapped as an auto-mirrored symbol
				// drawable, and its colour params are set from the palette token string.
				if (!mIsGlobalTheme) {// 字体图标
					FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
					params.resId = 1048887;
					params.symbolType = SymbolType.VLISTHEADING_ICON;
					params.colorType = ColorType.ICON_G2;
					params.autoMirror = true;
					params.defaultDrawable = arrowDrawableRTL;
					arrowDrawableRTL = (Drawable) FontSymbolHelper.getInstance()
							.createSymbolDrawable(mContext, params, mFastDraw, mAutoRefreshEnabled);
					FontSymbolHelper.getInstance().setSymbolParamsByToken(arrowDrawableRTL, "palette/systemBlue#100%_default#100%_systemBlue#10%");
				}
				arrowBlueView.setImageDrawable(arrowDrawableRTL);
				arrowBlueView.setClickable(true);
				// Adds the touch-driven click animation; the other arrow widgets do not get it.
				VViewUtils.setClickAnimByTouchListener(arrowBlueView);
				arrowBlueView.setScaleType(ImageView.ScaleType.CENTER);
				layoutParams.height = minHeight;
				layoutParams.width = arrowSize;
				arrowBlueView.setLayoutParams(layoutParams);
				arrowBlueView.setFocusableInTouchMode(false);
				arrowBlueView.setFocusable(false);
				arrowBlueView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				return arrowBlueView;
			case 19:// 文本按钮
				VButton button = new VButton(mContext);
				// The button's text is 13sp at weight 65, and its colour comes from the theme key,
				// falling back to the button stroke colour.
				button.setDrawType(1);
				button.getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
				button.setFontWeight(65);
				button.setTextColor(VThemeIconUtils.getThemeColor(mContext, "torviria.button.text_color",
						VResUtils.getColor(mContext, com.torviria.widget.button.R.color.torviria_button_stroke_color_rom13_0)));
				textWidget = button;
				button.setClickable(true);
				// Text is read from XML only when a TypedArray is given; setWidgetType passes
				// null, so text then must come from setTextWidgetStr.
				if (typedArray != null && typedArray.hasValue(R.styleable.VListHeading_textWidgetStr)) {
					String text = typedArray.getString(R.styleable.VListHeading_textWidgetStr);
					if (textWidget instanceof VButton) {
						textWidget.setText(text);
					}
				}
				textWidget.setLayoutParams(layoutParams);
				return textWidget;
			default:
				return null;
		}
	}

	@Override
	public void setSubTitleColorResId(int resid) {
		// The colour-resource setters forward to the base class only in domestic style.
		if (!isDomesticStyle(mContext)) {
			return;
		}
		super.setSubTitleColorResId(resid);
	}

	@Override
	public void setSummaryColorResId(int resid) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		super.setSummaryColorResId(resid);
	}

	@Override
	public void setTitleColorResId(int resid) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		super.setTitleColorResId(resid);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		super.setTitle(title);
	}

	@Override
	public void setCardStyle(int cardStyle) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// 卡片样式
		if (cardStyle == 500) {
			setMarginStartAndEnd(enableShowCardStyle(mContext) ? 0 : mDefaultItemMargin);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The base class is always updated first; widget types 2, 16, 17 and 18 then get their
		// alpha adjusted, while type 19 and others do not.
		super.setEnabled(enabled);
		if (!isDomesticStyle(mContext)) {
			return;
		}
		int widgetType = getWidgetType();
		if (mCustomWidget != null && (widgetType == 2 || widgetType == 16 || widgetType == 17 || widgetType == 18)) {
			setViewAlpha(mCustomWidget, enabled);
		}
	}

	public void setIsContentHeading(boolean contentHeading) {
		// Not guarded by isDomesticStyle; the content title colour is applied on every call,
		// including when the argument is false.
		this.contentHeading = contentHeading;
		if (mTitleView != null && !mIsGlobalTheme) {
			mTitleView.setTextColor(VResUtils.getColor(mContext,
					R.color.torviria_vlistitem_heading_content_title_color_rom13_0));
			if (!isEnabled()) {
				setViewAlpha(mCustomWidget, false);
			}
		}
	}

	/**
	 * 设置loading
	 *
	 */
	@Override
	public void setLoadingVisible(boolean show) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// Repeating the current value returns early, so updateLoadingView runs only on a change.
		if (showLoading == show) {
			return;
		}
		showLoading = show;
		updateLoadingView();
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!isDomesticStyle(mContext)) {
			return;
		}

		int contentHeight = 0;
		int paddingStart = 0, paddingEnd = 0;
		// Children are placed in dependency order: the arrow and custom widget first, then the
		// summary (beside them), the title (clipped by them) and the spinner (beside the title).
		// Reordering breaks the getLeft/getRight reads.
		if (mArrowView != null && mArrowView.getVisibility() != GONE) {
			/* 箭头 */
			if (isLayoutRtl()) {
				// The arrow sits at the end edge. In LTR with width 1080, paddingEnd 0,
				// mItemMarginEnd 48 and a 36px arrow, its right edge is 1032 and its left edge
				// 996; RTL mirrors this from the left.
				paddingStart = getPaddingEnd() + mItemMarginEnd;
				paddingEnd = paddingStart + mArrowView.getMeasuredWidth();
			} else {
				paddingEnd = getWidth() - getPaddingEnd() - mItemMarginEnd;
				paddingStart = paddingEnd - mArrowView.getMeasuredWidth();
			}
			contentHeight = getMeasuredHeight();
			layoutChildVertically(mArrowView, paddingStart, paddingEnd, contentHeight, arrowPaddingTop);
		}

		if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
			/* 自定义控件 */
			if (isLayoutRtl()) {
				paddingStart = getPaddingEnd() + mItemMarginEnd;
				// 箭头类控件按箭头大小收缩尾部边距
				int paddingTop = 0;
				// Arrow widgets eat into the end margin: type 16 by 14dp, and 17 or 18 by 18dp,
				// clamped at 0. At 3x density with mItemMarginEnd 48, type 16 keeps 48 - 42 = 6px.
				if (headWidgetType == 16) {
					paddingTop = arrowBluePaddingTop;
					paddingStart = getPaddingEnd() + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(mContext, 14f));
				} else if (headWidgetType == 18 || headWidgetType == 17) {
					paddingStart = getPaddingEnd() + Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(mContext, 18f));
				} else if (headWidgetType == 19) {
					paddingTop = titlePaddingTop;
				}
				paddingEnd = paddingStart + mCustomWidget.getMeasuredWidth();
				contentHeight = getMeasuredHeight();
				layoutChildVertically(mCustomWidget, paddingStart, paddingEnd, contentHeight, paddingTop);
			} else {
				paddingEnd = getWidth() - getPaddingEnd() - mItemMarginEnd;
				// 箭头类控件按箭头大小收缩尾部边距
				int paddingTop = 0;
				// Same margin shrink in LTR. Type 16 is lowered by arrowBluePaddingTop and type 19
				// by titlePaddingTop, while 17 and 18 stay centered.
				if (headWidgetType == 16) {
					paddingTop = arrowBluePaddingTop;
					paddingEnd = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(mContext, 14f));
				} else if (headWidgetType == 18 || headWidgetType == 17) {
					paddingEnd = getWidth() - getPaddingEnd() - Math.max(0, mItemMarginEnd - VPixelUtils.dp2Px(mContext, 18f));
				} else if (headWidgetType == 19) {
					paddingTop = titlePaddingTop;
				}
				paddingStart = paddingEnd - mCustomWidget.getMeasuredWidth();
				contentHeight = getMeasuredHeight();
				layoutChildVertically(mCustomWidget, paddingStart, paddingEnd, contentHeight, paddingTop);
			}
		}

		// The summary sits SUMMARY_WIDGET_MARGIN_10 inside the arrow, or else inside the custom
		// widget; the arrow wins when both are visible, and with neither it sits at the end
		// margin.
		if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
			/* 副标题 */
			if (isLayoutRtl()) {
				paddingStart = getPaddingEnd();
				if (mArrowView != null && mArrowView.getVisibility() != GONE) {
					paddingStart = mArrowView.getRight() + SUMMARY_WIDGET_MARGIN_10;
				} else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
					paddingStart = mCustomWidget.getRight() + SUMMARY_WIDGET_MARGIN_10;
				} else {
					paddingStart += mItemMarginEnd;
				}
				paddingEnd = paddingStart + mSummaryView.getMeasuredWidth();
				contentHeight = getMeasuredHeight();
				layoutChildVertically(mSummaryView, paddingStart, paddingEnd, contentHeight, titlePaddingTop);
			} else {
				paddingEnd = getWidth() - getPaddingEnd();
				if (mArrowView != null && mArrowView.getVisibility() != GONE) {
					paddingEnd = mArrowView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
				} else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
					paddingEnd = mCustomWidget.getLeft() - SUMMARY_WIDGET_MARGIN_10;
				} else {
					paddingEnd -= mItemMarginEnd;
				}
				paddingStart = paddingEnd - mSummaryView.getMeasuredWidth();
				contentHeight = getMeasuredHeight();
				layoutChildVertically(mSummaryView, paddingStart, paddingEnd, contentHeight, titlePaddingTop);
			}
		}

		if (mTitleView != null && mTitleView.getVisibility() != GONE) {
			/* 标题 */
			int limit;
			if (isLayoutRtl()) {
				// In RTL, the title is anchored at the start edge on the right and its left edge
				// is pushed clear of the summary or custom widget.
				paddingEnd = getWidth() - getPaddingStart() - mItemMarginStart;
				paddingStart = paddingEnd - mTitleView.getMeasuredWidth();
				if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
					if (paddingStart < (limit = mSummaryView.getRight() + MIDDLE_MARGIN)) {
						paddingStart = limit;
					}
				} else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
					if (paddingStart < (limit = mCustomWidget.getRight() + mMarginIconTitle12)) {
						paddingStart = limit;
					}
				}
			} else {
				paddingStart = getPaddingStart() + mItemMarginStart;
				// In LTR, the right edge is capped at the end margin, then pulled back to
				// MIDDLE_MARGIN before the summary or mMarginIconTitle12 before the widget. With
				// summary left 700 and MIDDLE_MARGIN 24, a title ending at 760 is cut to 676.
				paddingEnd = Math.min(paddingStart + mTitleView.getMeasuredWidth(), getWidth() - getPaddingEnd() - mItemMarginEnd);
				// 当titleView的长度占据了空间，导致summaryView或者customView重叠时，需要重新计算其left和right的值
				if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
					if (paddingEnd > (limit = mSummaryView.getLeft() - MIDDLE_MARGIN)) {
						paddingEnd = limit;
					}
				} else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
					if (paddingEnd > (limit = mCustomWidget.getLeft() - mMarginIconTitle12)) {
						paddingEnd = limit;
					}
				}
			}
			contentHeight = getMeasuredHeight();
			layoutChildVertically(mTitleView, paddingStart, paddingEnd, contentHeight, titlePaddingTop);
		}

		// mTitleView is read without a null check, so this path needs the title view to exist. On
		// rom14 the spinner goes to the end edge; otherwise it follows the title's end with a 10
		// gap.
		if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
			if (isLayoutRtl()) {
				if (!sIsRom14) {
					paddingEnd = mTitleView.getLeft() - SUMMARY_WIDGET_MARGIN_10;
					paddingStart = paddingEnd - mLoadingView.getMeasuredWidth();
				} else {
					paddingStart = getPaddingEnd() + mItemMarginEnd;
					paddingEnd = paddingStart + mLoadingView.getMeasuredWidth();
				}
			} else {
				if (sIsRom14) {
					paddingEnd = getWidth() - getPaddingEnd() - mItemMarginEnd;
					paddingStart = paddingEnd - mLoadingView.getMeasuredWidth();
				} else {
					paddingStart = mTitleView.getRight() + SUMMARY_WIDGET_MARGIN_10;
					paddingEnd = paddingStart + mLoadingView.getMeasuredWidth();
				}
			}
			contentHeight = getMeasuredHeight();
			layoutChildVertically(mLoadingView, paddingStart, paddingEnd, contentHeight, loadingPaddingTop);
		}
	}

	public final void layoutChildVertically(View child, final int paddingStart, final int paddingEnd,
	                                   final int contentHeight, int topMinHeight) {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		int height = child.getMeasuredHeight();
		// The child is centered inside the area left after the increase paddings and topMinHeight,
		// then pushed down by topMinHeight. With contentHeight 150, child 50, increases 0 and
		// topMinHeight 10, top = (150-50-10)/2+10 = 55, versus 50 when centered; integer division
		// drops odd halves.
		int childTop = mItemIncreasePaddingTop + ((contentHeight - height - mItemIncreasePaddingTop - mItemIncreasePaddingBottom - topMinHeight) / 2 + topMinHeight);
		child.layout(paddingStart, childTop, paddingEnd, height + childTop);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base measure runs first in both styles. Outside domestic style, the height comes
		// from the suggested minimum, because WRAP_CONTENT used as a spec matches no
		// getDefaultSize mode.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (!isDomesticStyle(mContext)) {
			setMeasuredDimension(
					getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
					getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT)
			);
			return;
		}

		// Children are measured before the split below, so their measured sizes exist for the
		// width and height calculations.
		if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
			childMeasure(mSummaryView, widthMeasureSpec, heightMeasureSpec);
		}

		if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
			childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
		}

		if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
			//自定义控件最大为list宽度的0.5倍
			float maxRatio = 0.5f;
			// The custom widget is capped at half of the width left after the middle and item
			// margins: 1080 - 24 - 48 - 48 = 960 gives an AT_MOST spec of 480.
			int maxWidth = (int) ((getMeasuredWidth() - MIDDLE_MARGIN - mItemMarginStart - mItemMarginEnd) * maxRatio);
			int measureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
			childMeasure(mCustomWidget, measureSpec, heightMeasureSpec);
		}

		if (mLoadingView != null && mLoadingView.getVisibility() != GONE) {
			childMeasure(mLoadingView, widthMeasureSpec, heightMeasureSpec);
		}

		if (mTitleView != null && mTitleView.getVisibility() != GONE) {
			childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
		}

		// These are the natural text widths from measureTextWidth, before any max width applied
		// below.
		int leftTextWidth = 0, summaryWidth = 0;
		if (mTitleView != null && mTitleView.getVisibility() != GONE) {
			leftTextWidth = (int) measureTextWidth(mTitleView);
		}
		if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
			summaryWidth = (int) measureTextWidth(mSummaryView);
		}

		// The debug logs here and below read mTitleView unconditionally.
		if (LIST_DEBUG) {
			VLogUtils.d("vlistitem_6.1.0.1", " leftTextWidth:" + leftTextWidth + " summaryWidth:" + summaryWidth + " text:" + mTitleView.getText());
		}

		int loadingWidth = 0;
		if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
			// Off rom14 the spinner also costs the 10 gap between it and the title, which matches
			// onLayout placing it after the title.
			loadingWidth = sIsRom14 ? mLoadingView.getMeasuredWidth() : (SUMMARY_WIDGET_MARGIN_10 + mLoadingView.getMeasuredWidth());
		}
		// Reserved width: both item margins, the spinner, the widget width, a summary gap unless
		// mWidgetType is 1, and one MIDDLE_MARGIN if any of spinner, widget or summary is shown.
		int usedWidth = mItemMarginStart + mItemMarginEnd + loadingWidth + getWidgetWidth();
		if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
			usedWidth += (mWidgetType == 1) ? 0 : SUMMARY_WIDGET_MARGIN_10;
		}
		if (mLoadingView != null && mLoadingView.getVisibility() != View.GONE) {
			usedWidth += MIDDLE_MARGIN;
		} else if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
			usedWidth += MIDDLE_MARGIN;
		} else if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
			usedWidth += MIDDLE_MARGIN;
		}
		int availableWidth = getMeasuredWidth() - usedWidth;

		if (LIST_DEBUG) {
			VLogUtils.d("vlistitem_6.1.0.1", "usedWidth:" + usedWidth + " listContentWidth:" + getMeasuredWidth() + " availableWidth:" + availableWidth + " text:" + mTitleView.getText());
		}

		// A side is allowed to take 35% of the free width when the other side overflows badly.
		final int maxLength = Math.round(availableWidth * 0.35f);
		// 文字总长度超过可用区域，且任意一侧超过可用区域
		if (leftTextWidth + summaryWidth > availableWidth
				&& (leftTextWidth >= availableWidth || summaryWidth >= availableWidth)) {
			// Both overflow: each gets half. With available 600, title 700 and summary 650, both
			// are capped at 300.
			if (leftTextWidth >= availableWidth && summaryWidth >= availableWidth) {
				// 两侧都超过可用区域时，分别设置为可用区域的50%
				final int maxWidth = Math.round(availableWidth * 0.5f);
				mTitleView.setMaxWidth(maxWidth);
				measureTextView(mTitleView, maxWidth);
				if (mSummaryView != null) {
					mSummaryView.setMaxWidth(maxWidth);
					measureTextView(mSummaryView, maxWidth);
				}
				if (LIST_DEBUG) {
					VLogUtils.d("vlistitem_6.1.0.1", "divide equally:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
				}
			} else if (leftTextWidth >= availableWidth) {
				// 标题超过可用区域
				int leftTextMaxWidth = 0, leftLine = 0, summaryMaxWidth = 0, leftLineMod = 0;
				// The summary is below availableWidth here, so the divisor is at least 1. The
				// title gets what the summary leaves; if that needs more than two full lines, a
				// summary above 35% is cut to 35%.
				leftTextMaxWidth = (availableWidth - summaryWidth);
				leftLine = leftTextWidth / leftTextMaxWidth;
				leftLineMod = leftTextWidth % leftTextMaxWidth;
				// Example: available 600, summary 300, title 1000 gives a width of 300 and 3
				// lines; since 300 exceeds 210, the summary is capped at 210 and the title gets
				// 390.
				if (leftLine > 2 || (leftLine == 2 && leftLineMod != 0)) {
					// 需要三行及以上的空间时
					if (summaryWidth > maxLength) {
						//摘要需要计算行
						summaryMaxWidth = Math.round(availableWidth * 0.35f);
						if (mSummaryView != null) {
							mSummaryView.setMaxWidth(summaryMaxWidth);
							measureTextView(mSummaryView, summaryMaxWidth);
						}
						leftTextMaxWidth = (availableWidth - summaryMaxWidth);
					} else {
						//摘要不需要计算行
						summaryMaxWidth = summaryWidth;
						if (mSummaryView != null) {
							mSummaryView.setMaxWidth(summaryMaxWidth);
							measureTextView(mSummaryView, summaryMaxWidth);
						}
					}
				} else {
					//占满两行或者两行以下的空间时
					summaryMaxWidth = summaryWidth;
					if (mSummaryView != null) {
						mSummaryView.setMaxWidth(summaryMaxWidth);
						measureTextView(mSummaryView, summaryMaxWidth);
					}
				}
				// The summary is measured first, so the title width uses any reduced summary cap
				// chosen above.
				mTitleView.setMaxWidth(leftTextMaxWidth);
				measureTextView(mTitleView, leftTextMaxWidth);
				if (LIST_DEBUG) {
					VLogUtils.d("vlistitem_6.1.0.1", "leftTextWidth >= availableWidth line:" + leftLine + " mod:" + leftLineMod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + leftTextMaxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
				}
			} else {
				// 摘要超过可用区域
				int summaryMaxWidth = 0, summaryLine = 0, leftTextMaxWidth = 0, summaryLineMod = 0;
				// Mirror of the title case, except that the title is cut to 35% only if the
				// summary needs more than two lines and the title exceeds 35%. For example,
				// available 600, title 250, summary 1200 gives 350, 3 lines; the title goes to 210
				// and the summary gets 390.
				summaryMaxWidth = (availableWidth - leftTextWidth);
				summaryLine = summaryWidth / summaryMaxWidth;
				summaryLineMod = summaryWidth % summaryMaxWidth;
				if ((summaryLine > 2 || (summaryLine == 2 && summaryLineMod != 0)) && leftTextWidth > maxLength) {
					// 需要三行以上的空间时
					leftTextMaxWidth = Math.round(availableWidth * 0.35f);
					mTitleView.setMaxWidth(leftTextMaxWidth);
					measureTextView(mTitleView, leftTextMaxWidth);
					summaryMaxWidth = (availableWidth - leftTextMaxWidth);
				} else {
					//占满两行或者两行以下的空间时
					leftTextMaxWidth = leftTextWidth;
					mTitleView.setMaxWidth(leftTextWidth);
					measureTextView(mTitleView, leftTextWidth);
				}
				if (mSummaryView != null) {
					mSummaryView.setMaxWidth(summaryMaxWidth);
					measureTextView(mSummaryView, summaryMaxWidth);
				}
				if (LIST_DEBUG) {
					VLogUtils.d("vlistitem_6.1.0.1", "summaryWidth >= availableWidth line:" + summaryLine + " mod:" + summaryLineMod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + summaryMaxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
				}
			}
		} else {
			int maxWidth = 0;
			// 较短一侧自适应，超过可用区域一半时限制为一半
			final int halfWidth = Math.round(availableWidth * 0.5f);
			if (leftTextWidth >= summaryWidth) {
				if (summaryWidth > halfWidth) {
					if (mSummaryView != null) {
						mSummaryView.setMaxWidth(halfWidth);
						measureTextView(mSummaryView, halfWidth);
					}
					maxWidth = availableWidth - halfWidth;
				} else {
					if (mSummaryView != null) {
						mSummaryView.setMaxWidth(summaryWidth);
						measureTextView(mSummaryView, summaryWidth);
					}
					maxWidth = availableWidth - summaryWidth;
				}
				mTitleView.setMaxWidth(maxWidth);
				measureTextView(mTitleView, maxWidth);
				if (LIST_DEBUG) {
					VLogUtils.d("vlistitem_6.1.0.1", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
				}
			} else {
				if (leftTextWidth > halfWidth) {
					mTitleView.setMaxWidth(halfWidth);
					measureTextView(mTitleView, halfWidth);
					maxWidth = availableWidth - halfWidth;
				} else {
					mTitleView.setMaxWidth(leftTextWidth);
					measureTextView(mTitleView, leftTextWidth);
					maxWidth = availableWidth - leftTextWidth;
				}
				if (mSummaryView != null) {
					mSummaryView.setMaxWidth(maxWidth);
					measureTextView(mSummaryView, maxWidth);
				}
				if (LIST_DEBUG) {
					VLogUtils.d("vlistitem_6.1.0.1", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText() + " titleWidth:" + mTitleView.getMeasuredWidth());
				}
			}
		}

		// Extra top or bottom padding raises the floor above minHeight; a visible title then
		// replaces this floor below.
		if (mItemIncreasePaddingTop != 0 || mItemIncreasePaddingBottom != 0) {
			setMinimumHeight(minHeight + mItemIncreasePaddingTop + mItemIncreasePaddingBottom);
			if (LIST_DEBUG) {
				VLogUtils.i("vlistitem_6.1.0.1", "increasePaddingTop: " + VPixelUtils.px2dp(
						mItemIncreasePaddingTop) + "mItemIncreasePaddingBottom: " +
						VPixelUtils.px2dp(mItemIncreasePaddingBottom) + " getMinimumHeight:" +
						VPixelUtils.px2dp(getMinimumHeight()));
			}
		}
		// 按标题、摘要和自定义控件的高度重新设置minHeight，含PaddingTop和PaddingBottom
		if (mTitleView.getVisibility() != View.GONE) {
			// setMinimumHeight replaces rather than raises the floor, so while the title is shown,
			// minHeight no longer applies. Title 40, paddings 0 and vertical paddings 20 + 16 give
			// 76.
			int leftHeight = mTitleView.getMeasuredHeight() + getPaddingTop()
					+ mItemIncreasePaddingTop + mItemIncreasePaddingBottom
					+ minHeightPaddingTop + minHeightPaddingBottom + getPaddingBottom();
			setMinimumHeight(leftHeight);
		}
		if (mSummaryView != null && mSummaryView.getVisibility() != View.GONE) {
			// The summary and widget heights can only raise the floor through Math.max; unlike the
			// title height, they leave out the view's own top and bottom padding.
			int rightHeight = mSummaryView.getMeasuredHeight() + mItemIncreasePaddingTop
					+ mItemIncreasePaddingBottom + minHeightPaddingTop + minHeightPaddingBottom;
			setMinimumHeight(Math.max(rightHeight, getMinimumHeight()));
		}
		if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
			int rightHeight = mCustomWidget.getMeasuredHeight() + mItemIncreasePaddingTop
					+ mItemIncreasePaddingBottom + minHeightPaddingTop + minHeightPaddingBottom;
			setMinimumHeight(Math.max(rightHeight, getMinimumHeight()));
		}

		// The height spec is WRAP_CONTENT, which getDefaultSize does not match, so the measured
		// height is the suggested minimum built up from the floors set above.
		setMeasuredDimension(
				getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT)
		);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// The flag is consumed here, so a UI mode change is handled once, and only when
		// mDisableUIModeChange is false.
		if (mUIModeChanged) {
			mUIModeChanged = false;
			if (!mDisableUIModeChange) {
				if (arrowBlueView != null && arrowBlueView.getVisibility() == View.VISIBLE) {
					// Only visible arrows are reloaded. The blue arrow gets its plain resource,
					// and the up and down arrows are tinted with mDefaultArrowColorTintResId
					// unless a global theme is active.
					arrowBlueView.setImageResource(arrowBlueResId);
				}
				if (arrowUpView != null && arrowUpView.getVisibility() == View.VISIBLE) {
					Drawable mCurrentArrowDrawable = VResUtils.getDrawable(mContext, arrowUpResId);
					if (!mIsGlobalTheme) {
						// 手动设置颜色列表
						ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId));
						mCurrentArrowDrawable = VViewUtils.tintDrawableColor(mCurrentArrowDrawable, tintList, PorterDuff.Mode.SRC_IN);
					}
					arrowUpView.setImageDrawable(mCurrentArrowDrawable);
				}
				if (arrowDownView != null && arrowDownView.getVisibility() == View.VISIBLE) {
					Drawable mCurrentArrowDrawableRTL = VResUtils.getDrawable(mContext, arrowDownResId);
					if (!mIsGlobalTheme) {
						// 手动设置颜色列表
						ColorStateList tintList = ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId));
						mCurrentArrowDrawableRTL = VViewUtils.tintDrawableColor(mCurrentArrowDrawableRTL, tintList, PorterDuff.Mode.SRC_IN);
					}
					arrowDownView.setImageDrawable(mCurrentArrowDrawableRTL);
				}
			}
		}
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// Colours are re-applied each time the row becomes visible.
		if (visibility == View.VISIBLE) {
			updateColor();
		}
	}

	@Override
	public final void updateTitlePosition() {
		// 标题栏不调整标题位置
	}

	//修改蓝色箭头的颜色
	public static void tintBlueArrow(VListHeading heading, ColorStateList colorStateList) {
		// Tints whatever drawable the blue arrow currently shows; it does nothing when no type 16
		// widget was built.
		if (heading.isDomesticStyle(heading.mContext)) {
			ImageView arrowBlueView = heading.arrowBlueView;
			if (arrowBlueView != null) {
				arrowBlueView.setImageDrawable(VViewUtils.tintDrawableColor(arrowBlueView.getDrawable(), colorStateList, PorterDuff.Mode.SRC_IN));
			}
		}
	}

	//根据主色色值构造颜色列表，按下态为半透明
	public static ColorStateList buildArrowColorList(VListHeading heading, int color) {
		if (!heading.isDomesticStyle(heading.mContext)) {
			return null;
		}
		// The pressed and enabled state is listed first because a ColorStateList returns the first
		// matching entry, and the empty set matches every state. The pressed colour keeps alpha 77
		// out of 255.
		int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new int[]{}};
		int[] colors = new int[]{VResUtils.setAlphaComponent(color, 77), color};
		return new ColorStateList(states, colors);
	}

	@Override
	public final void updateColor() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// Types 2 and 16, and content headings, use the base colouring; other rows take the
		// callbacks below, and setSystemColorOS4 decides which one runs.
		int widgetType = getWidgetType();
		if (widgetType == 2 || widgetType == 16 || contentHeading) {
			super.updateColor();
			return;
		}
		VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
			@Override
			public void setViewDefaultColor() {
				// The default path uses arrowBlueColorList, and overseas builds also restore the
				// default title colour.
				tintBlueArrow(VListHeading.this, arrowBlueColorList);
				if (VReflectionUtils.isOverSeas()) {
					mTitleView.setTextColor(mContext.getResources().getColor(mDefaultTitleResId));
				}
			}

			@Override
			public void setMyDynamicColor() {
				// Dynamic colours tint only the title: the neutral tone at index 70 in day mode
				// and 50 at night.
				mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext,
						VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
			}

			@Override
			public void setMyDynamicColorNightMode() {
				mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext,
						VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
			}

			@Override
			public void setSystemColorByDayModeRom14(int[] colors) {
				// The rom14 day callback reads index 2 and the night callback index 1, so the
				// arrays need at least three and two entries; the colour is turned into a
				// pressed-aware list for the blue arrow.
				int color = colors[2];
				tintBlueArrow(VListHeading.this, buildArrowColorList(VListHeading.this, color));
			}

			@Override
			public void setSystemColorNightModeRom14(int[] colors) {
				int color = colors[1];
				tintBlueArrow(VListHeading.this, buildArrowColorList(VListHeading.this, color));
			}

			@Override
			public void setSystemColorRom13AndLess(float ratio) {
				// On rom13 and below, the system primary colour drives the blue arrow, and the
				// ratio argument is not used.
				int color = VThemeIconUtils.getSystemPrimaryColor();
				tintBlueArrow(VListHeading.this, buildArrowColorList(VListHeading.this, color));
			}
		});
	}
}

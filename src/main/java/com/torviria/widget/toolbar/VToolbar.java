package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.VToolBarTitleCallBack;
import androidx.appcompat.widget.VToolbarInternal;

import app.dimen.ConfigurationObserver;
import app.dimen.ResponsiveState;
import app.dimen.ResponsiveSubject;

/**
 * The kit's title bar: a navigation button, a title with a subtitle, a centred title, the edit
 * mode's left and right text buttons, a row of menu icons and a popup icon, over a background
 * whose alpha follows the scroll (the blur alpha) and a divider line under it.
 */
public class VToolbar extends FrameLayout implements ResponsiveSubject {

    /** Called when a menu icon is tapped, with the item added under that id. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final ImageButton navButton;
    private final LinearLayout titleLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView centerTitleView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final LinearLayout menuLayout;
    private final ImageButton popupView;
    private final View titleDivider;
    private final Drawable backgroundDrawable;
    private final MenuBuilder menu;
    private final SparseArray<View> menuItemViews = new SparseArray<>();
    private final ConfigurationObserver configurationObserver = new ConfigurationObserver();
    private ResponsiveState responsiveState;
    private OnMenuItemClickListener menuItemClickListener;
    private int navigationIconType;
    private boolean editMode;
    private boolean centerTitleBeforeEdit;
    private boolean fitSystemHeightByWindowInsets;
    private boolean fitSystemBarHeight;
    private int statusBarHeight;
    private float blurAlpha = 1f;
    private final int barHeight;
    private boolean useOSBackground;
    private boolean cardStyle;
    private int headingLevel;
    /** The edit layout's centre-title changes go to a collapsing layout's copy of the title; none registers with this bar. */
    private final VToolBarTitleCallBack titleCallBack = new VToolBarTitleCallBack() {
        @Override
        public void callbackUpdateCenterTitle(CharSequence title) {
        }

        @Override
        public void callbackUpdateCenterTitleViewAplha(float alpha) {
        }

        @Override
        public void callbackUpdateTitleColor(ColorStateList color) {
        }
    };

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        barHeight = dp(56);
        menu = new MenuBuilder(context);

        navButton = new androidx.appcompat.widget.view.VToolbarNavigationBackView(context, null);
        navButton.setBackground(null);
        navButton.setVisibility(GONE);
        addView(navButton, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new androidx.appcompat.widget.view.VToolbarTitleView(context, this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setSingleLine(true);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setVisibility(GONE);
        titleLayout.addView(titleView);
        titleLayout.addView(subtitleView);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        titleParams.setMarginStart(dp(24));
        addView(titleLayout, titleParams);

        centerTitleView = new TextView(context);
        centerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        centerTitleView.setSingleLine(true);
        centerTitleView.setVisibility(GONE);
        addView(centerTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        leftButton = textButton(context, Gravity.START | Gravity.CENTER_VERTICAL);
        rightButton = textButton(context, Gravity.END | Gravity.CENTER_VERTICAL);

        LinearLayout endLayout = new LinearLayout(context);
        endLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        endLayout.addView(menuLayout);
        popupView = new ImageButton(context);
        popupView.setBackground(null);
        popupView.setVisibility(GONE);
        endLayout.addView(popupView, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // The popup view is the menu item the app reads and hears under 0xFFF1.
        MenuItem popupItem = menu.add(0, 0xFFF1, 0, null);
        popupView.setOnClickListener(v -> {
            if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(popupItem);
        });
        menuItemViews.put(0xFFF1, popupView);
        LayoutParams endParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        endParams.setMarginEnd(dp(8));
        addView(endLayout, endParams);

        titleDivider = new View(context);
        titleDivider.setBackgroundColor(0x1F000000);
        titleDivider.setVisibility(GONE);
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)), Gravity.BOTTOM));

        backgroundDrawable = new ColorDrawable(Color.WHITE);
        setBackground(backgroundDrawable);
        // A layout names its page's title with android:title.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title});
        setTitle(a.getText(0));
        a.recycle();
    }

    private TextView textButton(Context context, int gravity) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int top = fitSystemBarHeight || fitSystemHeightByWindowInsets ? statusBarHeight : 0;
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight + top, MeasureSpec.EXACTLY));
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        statusBarHeight = insets.getSystemWindowInsetTop();
        requestLayout();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        configurationObserver.bindSubject(this);
    }

    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationObserver.onConfigurationChanged(newConfig);
    }

    // ---- responsive state

    @Override
    public android.app.Activity getResponsiveSubject() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onBindResponsive(ResponsiveState state) {
        responsiveState = state;
    }

    @Override
    public void onResponsiveLayout(android.content.res.Configuration configuration, ResponsiveState state, boolean changed) {
        responsiveState = state;
        if (changed) {
            requestLayout();
        }
    }

    public ResponsiveState getResponsiveState() {
        if (responsiveState == null) {
            responsiveState = ResponsiveState.from(getContext(), null);
        }
        return responsiveState;
    }

    // ---- titles

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getSubtitleTextView() {
        return subtitleView;
    }

    /** The centred title replaces the start-aligned one. */
    public void setCenterTitleText(CharSequence title) {
        centerTitleView.setText(title);
        centerTitleView.setVisibility(VISIBLE);
        titleLayout.setVisibility(GONE);
    }

    /** Whether the title shows in the centre (the centred title is up). */
    public boolean isShowInCenter() {
        return centerTitleView.getVisibility() == VISIBLE;
    }

    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    /** Whether titles draw the lumin motion-text effect; this bar draws plain titles, and nothing turns it on. */
    public boolean isEnableTitleMotionText() {
        return false;
    }

    public void setCenterTitleClickListener(OnClickListener listener) {
        centerTitleView.setOnClickListener(listener);
    }

    // ---- navigation

    /** Shows the navigation button with the default icon of the given type (3859 is back). */
    public void setNavigationIcon(int iconType) {
        navigationIconType = iconType;
        navButton.setImageDrawable(placeholderIcon(iconType));
        navButton.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) titleLayout.getLayoutParams();
        params.setMarginStart(dp(56));
        titleLayout.setLayoutParams(params);
    }

    public int getNavigationIconType() {
        return navigationIconType;
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public View getNavButtonView() {
        return navButton;
    }

    // ---- edit mode: a left and a right text button around the centred title

    public void setEditMode(boolean editMode) {
        if (editMode && !this.editMode) {
            centerTitleBeforeEdit = isShowInCenter();
        } else if (!editMode && this.editMode) {
            centerTitleView.setVisibility(centerTitleBeforeEdit ? VISIBLE : GONE);
            titleLayout.setVisibility(centerTitleBeforeEdit ? GONE : VISIBLE);
        }
        this.editMode = editMode;
        int visibility = editMode ? VISIBLE : GONE;
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
        navButton.setVisibility(editMode || navigationIconType == 0 ? GONE : VISIBLE);
        if (editMode) {
            centerTitleView.setVisibility(VISIBLE);
            titleLayout.setVisibility(GONE);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /** The colour, dimmed to 30% while the button is off, as the kit's edit layout colours its buttons. */
    public void setLeftButtonTextColor(int color) {
        leftButton.setTextColor(com.torviria.core.utils.VViewUtils.generateStateListColorsByColor(color));
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setRightButtonAlpha(float alpha) {
        rightButton.setAlpha(alpha);
    }

    /** The colour, dimmed to 30% while the button is off (setRightButtonEnable), as the kit's edit layout colours its buttons. */
    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(com.torviria.core.utils.VViewUtils.generateStateListColorsByColor(color));
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    // ---- menu

    /** Adds an icon to the menu row under {@code itemId} (an item already there, the popup's 0xFFF1 too, takes the icon); returns the id. */
    public int addMenuItem(Drawable icon, int itemId) {
        if (menuItemViews.get(itemId) instanceof ImageButton) {
            ((ImageButton) menuItemViews.get(itemId)).setImageDrawable(icon);
            return itemId;
        }
        MenuItem item = menu.add(0, itemId, menuItemViews.size(), null).setIcon(icon);
        ImageButton button = new ImageButton(getContext());
        button.setBackground(null);
        button.setImageDrawable(icon);
        button.setOnClickListener(v -> {
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(item);
            }
        });
        menuItemViews.put(itemId, button);
        menuLayout.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
        return itemId;
    }

    /** Adds a text button to the menu row under {@code itemId} (a text item already there takes the text); returns the id. */
    public int addMenuTextItem(CharSequence text, int itemId) {
        if (menuItemViews.get(itemId) instanceof TextView) {
            ((TextView) menuItemViews.get(itemId)).setText(text);
            return itemId;
        }
        MenuItem item = menu.add(0, itemId, menuItemViews.size(), text);
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setSingleLine(true);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(v -> {
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(item);
            }
        });
        menuItemViews.put(itemId, button);
        menuLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        return itemId;
    }

    /** Takes the menu item added under {@code itemId} off the bar. */
    public void removeMenuItem(int itemId) {
        menu.removeItem(itemId);
        View view = menuItemViews.get(itemId);
        if (view != null) {
            menuLayout.removeView(view);
            menuItemViews.remove(itemId);
        }
    }

    /** Adds a menu icon with the default icon of the given type. */
    public int addMenuItem(int iconType) {
        return addMenuItem(placeholderIcon(iconType), iconType);
    }

    /** Adds a menu icon of the given type under {@code itemId}; the row keeps the order items are added in. */
    public int addMenuItem(int iconType, int itemId, int order) {
        return addMenuItem(placeholderIcon(iconType), itemId);
    }

    /** Adds a view of its own (the select-all check box's cell) to the menu row under {@code itemId}. */
    public void addMenuView(FrameLayout view, int itemId) {
        menu.add(0, itemId, menuItemViews.size(), null);
        menuItemViews.put(itemId, view);
        menuLayout.addView(view);
    }

    /** The menu item added under {@code itemId}, null if none. */
    public MenuItem getMenuItemImpl(int itemId) {
        return menu.findItem(itemId);
    }

    /** The menu click listener, as the kit's menu layout takes it. */
    public androidx.appcompat.widget.VActionMenuViewInternal.OnMenuItemClickListener getOnMenuItemClickListener() {
        return menuItemClickListener == null ? null : menuItemClickListener::onMenuItemClick;
    }

    public void setMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public View getMenuItemView(int itemId) {
        return menuItemViews.get(itemId);
    }

    public MenuItem findMenuItem(int itemId) {
        return menu.findItem(itemId);
    }

    public void setMenuItemVisibility(int itemId, int visibility) {
        View view = menuItemViews.get(itemId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setMenuItemAlpha(int itemId, float alpha) {
        View view = menuItemViews.get(itemId);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setMenuItemContentDescription(int itemId, CharSequence description) {
        View view = menuItemViews.get(itemId);
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public ViewGroup getMenuLayout() {
        return menuLayout;
    }

    /** The measured width of the menu item added under {@code itemId}, 0 if none. */
    public int getMenuItemWidth(int itemId) {
        return com.torviria.core.utils.VViewUtils.getViewWidthHeight(menuItemViews.get(itemId))[0];
    }

    /** Ids of the menu items after the inner bar's expanded action view; none without an inner bar. */
    public java.util.List<Integer> getActiveActionViewEndItemIds() {
        VToolbarInternal internal = getVToolbarInternal();
        return internal == null ? new java.util.ArrayList<>() : internal.getMenuLayout().getActiveActionViewEndItemIds();
    }

    /** How far a search view moves up over the bar: its height less the status bar it pads at its top. */
    public int getCollaspedDistanceForVSearchView() {
        return getMeasuredHeight() - getPaddingTop();
    }

    public void setPopupViewDrawable(int iconType) {
        popupView.setImageDrawable(placeholderIcon(iconType));
    }

    public void setPopupViewVisibility(boolean visible) {
        popupView.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getPopupView() {
        return popupView;
    }

    // ---- system bar height

    /** Pads the bar by the status bar height that the window insets give. */
    public void setFitSystemHeightByWindowInsets(boolean fit) {
        fitSystemHeightByWindowInsets = fit;
        requestApplyInsets();
        requestLayout();
    }

    public boolean isFitsSystemHeightByWindowInsets() {
        return fitSystemHeightByWindowInsets;
    }

    public void setVToolbarFitSystemBarHeight(boolean fit) {
        fitSystemBarHeight = fit;
        requestApplyInsets();
        requestLayout();
    }

    public boolean isVToolbarFitSystemBarHeight() {
        return fitSystemBarHeight;
    }

    /** The dimen of the bar's height (56 dp, without the status bar), which pages add to their top padding. */
    public int getVToolbatHeightDimenResIdByUI() {
        return com.vivo.common.R.dimen.fc_toolbar_height;
    }

    // ---- background, blur and divider

    /** The background's alpha: 0 when the content under the bar is at its top, 1 when scrolled. */
    public void setVToolbarBlureAlpha(float alpha) {
        blurAlpha = Math.max(0f, Math.min(1f, alpha));
        backgroundDrawable.setAlpha(useOSBackground ? 255 : Math.round(blurAlpha * 255));
    }

    public float getVToolbarBlureAlpha() {
        return blurAlpha;
    }

    /** No window blur is drawn here: the background's alpha stands for it. */
    public boolean isBlurSuccess() {
        return false;
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleDividerAlpha(float alpha) {
        titleDivider.setAlpha(alpha);
    }

    public View getTitleDivider() {
        return titleDivider;
    }

    public void setCustomVToolBarBackground(Drawable background) {
        setBackground(background);
    }

    /** With the system (OS) background the bar is opaque, without blur; else its alpha follows the scroll. */
    public void setUseVToolbarOSBackground(boolean useOSBackground) {
        this.useOSBackground = useOSBackground;
        backgroundDrawable.setAlpha(useOSBackground ? 255 : Math.round(blurAlpha * 255));
    }

    /** In card style the bar takes the page's grey instead of white. */
    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
        ((ColorDrawable) backgroundDrawable).setColor(cardStyle ? 0xFFF5F5F5 : Color.WHITE);
        backgroundDrawable.setAlpha(useOSBackground ? 255 : Math.round(blurAlpha * 255));
    }

    /** The ROM version the bar styles itself by. */
    public float getRomVersion() {
        return com.torviria.core.utils.VRomVersionUtils.getMergedRomVersion(getContext());
    }

    /** Whether the system's global theme colours the bar. */
    public boolean isApplyGlobalTheme() {
        return com.torviria.core.utils.VGlobalThemeUtils.isApplyGlobalTheme(getContext());
    }

    /** The bar's height as measured, the status bar's share included where the bar takes it. */
    public int getVToolbarMeasureHeightUI() {
        return getMeasuredHeight();
    }

    /** Marks the title as an accessibility heading (level 1 is the page's title). */
    public void setHeadingLevel(int level, boolean heading) {
        headingLevel = level;
        titleView.setAccessibilityHeading(heading && level > 0);
    }

    // What the kit's toolbar utilities and internal views read of the bar. This bar is one layout
    // (no internal toolbar, logo, multi navigation, edit layout or linear menu of its own), in the
    // default theme, without land style, split UI or a menu popup window.

    public boolean isUseVToolbarOSBackground() {
        return useOSBackground;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    /** The heading level set with {@link #setHeadingLevel}, 0 if none. */
    public int getHeadingLevel() {
        return headingLevel;
    }

    /** The night bits of the configuration's UI mode. */
    public int getCurrentUiMode() {
        return getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public int getVToolbarCurThemeResId() {
        return R.style.Torviria_VToolBar;
    }

    public int getMaterialUIMode() {
        return 0;
    }

    public int getTitleMarginDimenType() {
        return 0;
    }

    public int getToolBarHeightCustomType() {
        return 0;
    }

    /** The insets kept clear of a side navigation bar: none. */
    public Rect isAvoidNavigationBar() {
        return new Rect();
    }

    public boolean canUseLandStyle() {
        return false;
    }

    public boolean isSpliteUI() {
        return false;
    }

    public boolean isLeftSplitScreen() {
        return false;
    }

    public boolean isAutoSizeTextEnableByRom() {
        return false;
    }

    public boolean isMarqueenEnableByRom() {
        return false;
    }

    public boolean isUseDefaultTitleTextSize() {
        return true;
    }

    public boolean isExpandedUseCollapsedTextSizeTitleView() {
        return false;
    }

    public boolean isFollowSystemColor() {
        return false;
    }

    public boolean isDrawableChildInvalidate() {
        return false;
    }

    public boolean isEditTitleColorUseDefault() {
        return true;
    }

    public boolean isNightModeFollowwConfigurationChange() {
        return true;
    }

    public boolean isSideNavigationIcon() {
        return false;
    }

    public boolean isUseVToolbarMenuPopupWindow() {
        return false;
    }

    public boolean isVToolbarContentCanClick() {
        return true;
    }

    /** Every menu item shows on the bar. */
    public int getMaxShowMenuCount() {
        return Integer.MAX_VALUE;
    }

    public VToolBarTitleCallBack getTitleCallBack() {
        return titleCallBack;
    }

    public VToolbarInternal getVToolbarInternal() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    public View getMultiNavButtonView() {
        return null;
    }

    public VEditLayout getVEditLayout() {
        return null;
    }

    public View getVLinearMenuView() {
        return null;
    }

    /** Limits the title's (0) or subtitle's (1) text to the given font-scale level. */
    public void setFontScaleLevel(int index, int level) {
        com.torviria.core.utils.VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), index == 0 ? titleView : subtitleView, level);
    }

    public void setTitleMaxLines(int maxLines) {
        titleView.setMaxLines(maxLines);
    }

    private Drawable placeholderIcon(int iconType) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(iconType == 3859 || iconType == 3909 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        icon.setColor(0xFF333333);
        icon.setSize(dp(24), dp(24));
        return icon;
    }
}

/*
 * Implements a bottom sheet as a FrameLayout. Setters first store the title, description, image,
 * content, footer, toolbar and custom title views in a SheetContent holder, and layoutContent then
 * builds the view tree from it. That view tree is a coordinator holding a rounded sheet layout
 * driven by a VBottomSheetBehavior, with a title area chosen from the stored values, button and
 * touch listeners, and hover targets on pads. show makes the sheet visible, applies the stored
 * blur settings and reports the sheet's top to the behavior after the next layout pass. dismiss
 * first moves the behavior to state 5 and hides the views only when it is already there.
 * Configuration changes go to a ConfigurationObserver, and a uiMode change re-applies the
 * background, blur and colors, so layoutContent (or at least initBottomSheet) must run before
 * show.
 */
package com.torviria.widget.sheet;

import sheetsupport.CloseButtonClickListener;
import sheetsupport.DragHandleClickListener;
import sheetsupport.MainButtonClickListener;
import sheetsupport.ResponsiveHelper;
import sheetsupport.SecondaryButtonClickListener;
import sheetsupport.SheetAccessibilityDelegate;
import sheetsupport.SheetContent;
import sheetsupport.SheetTouchListener;
import sheetsupport.SubtitleDragHandleClickListener;
import sheetsupport.TouchOutsideClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import anim.AnimatorHolder;
import app.drawable.FontSymbolHelper;
import app.dimen.ConfigurationObserver;
import app.dimen.ResponsiveState;
import app.dimen.ResponsiveSubject;

import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.dividerline.VDivider;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Implements ResponsiveSubject so the ConfigurationObserver bound in the constructor can hand it
 * ResponsiveState through onBindResponsive and onResponsiveLayout.
 */
public class VBottomSheet extends FrameLayout implements ResponsiveSubject {

    /**
     * Zero serves as "no image resource" in sheetContent, as "no layout" in setContentView(int),
     * and as the alpha that initBottomSheet gives the dim background.
     */
    public static final int DEFAULT_VALUE = 0;
    public AnimatorHolder animatorHolder;
    public final Context context;
    /**
     * Mirrors the behavior's hideable flag: it is copied when the behavior is created and pushed
     * again by setCancelable and setCanceledOnTouchOutside.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean hideTitleLayout = false;
    public boolean followSystemDarkMode = true;
    public View footerView;
    public ImageView titleImageView;
    public TextView titleTextView;
    public VHotspotButton mainButton;
    public VHotspotButton secondaryButton;
    public VHotspotButton closeButton;
    /**
     * While false, onTouchEvent consumes every touch and layoutContent wires the touch-outside
     * view; while true, touches go to the default FrameLayout handling and no outside listener is
     * set.
     */
    public boolean touchable = false;
    public boolean unused = false;
    public boolean dismissWithAnimation;

    public VBottomSheetBehavior<LinearLayout> behavior;
    public CoordinatorLayout coordinator;
    public FrameLayout container;
    public VSheetHandleBar dragHandleBar;
    public View touchOutsideView;
    public VCustomRoundRectLayout bottomSheetLayout;
    public ViewGroup titleContainer;
    /**
     * With value 1 and a description set, layoutContent picks the centered title-with-description
     * layout.
     */
    public int titleType = 0;
    /**
     * Mirrors the value last passed to setDragMode; the behavior's own dragMode is what it acts
     * on.
     */
    public int dragMode = 0;
    /**
     * Holds the requested height only until the behavior exists; initBottomSheet copies it, and
     * setMaxHeight writes straight to the behavior afterwards.
     */
    public int maxHeight = -1;
    public boolean isPad;
    /**
     * Built once and reused: later layoutContent calls keep it unless the subtitle branch or the
     * titleType 1 description branch inflates a new one.
     */
    public View titleLayout = null;
    public TextView descriptionTextView;
    public ResponsiveState responsiveBinding;
    public boolean backgroundCardStyle = false;
    /**
     * Set only after setCloseButtonColor has applied a tinted icon; setColors then re-tints
     * instead of loading the themed icon.
     */
    public boolean closeButtonColorSet = false;
    public int closeButtonColor = 0;

    /**
     * updateChangeState moves currentChangeState into lastChangeState when asked, before storing
     * the new state.
     */
    public int initialChangeState = 0;
    public int currentChangeState = 0;
    public int lastChangeState = 0;

    /**
     * Attached and given hover targets only on pads in layoutContent; its hoverView receives
     * forwarded hover and touch events.
     */
    public final ResponsiveHelper hoverManager;

    public boolean hasChange = false;
    public boolean blurEnable = true;
    public boolean nightModeBlur = false;
    /**
     * Applied by show and on uiMode changes only when nightModeBlur is true, meaning
     * setNightModeBlur was called.
     */
    public boolean nightModeBlurValue = false;
    /**
     * The -1 defaults for type and radius are passed to the sheet layout unchanged when no setter
     * has been called.
     */
    public int blurType = -1;
    public boolean blurContentTypeSet = false;
    public int blurContentType = 0;
    public int blurRadius = -1;
    public boolean blurWindow = false;
    /**
     * Created on the constructing thread's looper; dismiss posts the refresh-rate release to it.
     */
    public final Handler handler;
    public final SheetBehaviorCallback sheetCallback;
    /**
     * Set to 19 only in the built-in title branch of layoutContent; it stays 0 for custom title
     * and subtitle layouts.
     */
    public int handleBarHeightDp;
    /**
     * Dim layer behind the sheet; initBottomSheet resets its alpha to 0 on every call before
     * installing it on the coordinator.
     */
    public final ColorDrawable backgroundDrawable = new ColorDrawable(Color.BLACK);
    public boolean requestTalkbackFirstFocus = true;

    public final ConfigurationObserver responsiveDelegate;

    public boolean hasCustomBackground = false;
    /**
     * Kept so onConfigurationChanged can put the custom color back after a uiMode change.
     */
    public int customBackgroundColor;

    // 管理本地化页面的 ui mode，用于uimode改变时重设背景色
    public int lastUiMode;

    /**
     * Delegates with no default style attribute.
     */
    public VBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so only attributes and defStyleAttr style the
        // view.
        super(context, attrs, defStyleAttr, 0);
        hoverManager = new ResponsiveHelper();
        handler = new Handler();
        sheetCallback = new SheetBehaviorCallback(VBottomSheet.this);

        VLogUtils.d("vsheet_6.1.0.2", "new instance");
        // With the global theme on, the given context is kept and the isolated sheet resource map
        // is loaded. Otherwise the context is replaced by the ROM-mapped one, and every later
        // lookup through this.context, including the inflater, resolves through it.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            this.context = context;
            ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_sheet);
        } else {
            this.context = ResMapManager.byRomVer(context);
        }
        //初始化sheetContent
        sheetContent = new SheetContent();
        // Zero marks "no image", which layoutContent tests with DEFAULT_VALUE before setting a
        // background resource.
        sheetContent.imageResId = DEFAULT_VALUE;

        //设置底部默认不显示
        setVisibility(GONE);

        // 实例化监听器
        responsiveDelegate = new ConfigurationObserver();
        // 绑定元件及监听器
        responsiveDelegate.bindSubject(this);
        // 初始化配置
        lastUiMode = context.getResources().getConfiguration().uiMode;
    }

    /**
     * Filled by the setters and read only by layoutContent; values set after a build take effect
     * on the next layoutContent call.
     */
    public final SheetContent sheetContent;
    public final boolean unusedFlag = false;

    /**
     * Builds the sheet's views from sheetContent. The title area is chosen in priority order: a
     * custom title view, then a subtitle view, then one of the built-in layouts. Calling it again
     * clears the sheet layout and re-adds everything, so it can be rerun after the setters change.
     */
    public final void layoutContent() {

        // Captured before initBottomSheet so the content view and its params are the ones set by
        // the caller.
        View initialView = sheetContent.contentView;
        ViewGroup.LayoutParams initialLayoutParams = sheetContent.contentLayoutParams;

        // Makes sure the container, coordinator, sheet layout and behavior exist, and resets the
        // dim alpha.
        initBottomSheet();
        CoordinatorLayout coordinatorLayout = container.findViewById(R.id.coordinator);

        if (sheetContent.titleView != null) {
            // A custom title view is adopted only if no title layout exists yet, so a later
            // setTitleView does not replace a built title.
            if (titleLayout == null) {
                titleLayout = sheetContent.titleView;
            }
        } else if (sheetContent.subTitleView != null) {
            // The subtitle branch inflates a new wrapper on every call and wires only the drag
            // handle, so no title text, close button or colors come from the built-in title.
            titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_subtitle_container_rom14_0, null, false);
            ViewGroup vgSubTitle = titleLayout.findViewById(R.id.subtitle_container);
            vgSubTitle.addView(sheetContent.subTitleView);

            this.dragHandleBar = titleLayout.findViewById(R.id.drag_hot);
            dragHandleBar.setBehavior(getBehavior());
            dragHandleBar.setOnClickListener(new SubtitleDragHandleClickListener(this));
        } else {
            // This branch inflates a new layout even if titleLayout is already set, and shows the
            // description in the sub-title view; no image view is looked up.
            if (sheetContent.description != null && titleType == 1) {
                titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_description_rom14_0, null, false);
                TextView titleTextView = titleLayout.findViewById(R.id.sheet_dialog_sub_title);
                descriptionTextView = titleTextView;
                titleTextView.setText(sheetContent.description);
            } else if (titleLayout == null) {
                // An image (drawable or resource) or a description selects the image-left layout,
                // whose image and description views are looked up and adjusted here.
                if ((sheetContent.imageDrawable != null || sheetContent.imageResId != 0) || sheetContent.description != null) {
                    titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_image_left_rom14_0, null, false);
                    titleImageView = titleLayout.findViewById(R.id.sheet_dialog_title_image);
                    VReflectionUtils.setNightMode(titleImageView, 0);
                    descriptionTextView = titleLayout.findViewById(R.id.sheet_dialog_title_description);
                    VReflectionUtils.setNightMode(descriptionTextView, 0);
                    VTextWeightUtils.setTextWeight55(descriptionTextView);
                } else if (sheetContent.gravity == Gravity.NO_GRAVITY || (sheetContent.gravity != GravityCompat.START && sheetContent.gravity != Gravity.LEFT)) {
                    titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_center_rom14_0, null, false);
                } else {
                    titleLayout = getLayoutInflater().inflate(R.layout.torviria_sheet_title_left_rom14_0, null, false);
                }
                // With a description and an image view, a title longer than 8 characters centers
                // the image vertically. "Settings" (8) leaves it as laid out; "Bluetooth" (9)
                // centers it. The image's params must be RelativeLayout.LayoutParams for the cast.
                if (sheetContent.description != null) {
                    if (titleImageView != null) {
                        String title = sheetContent.title;
                        if (title != null && title.length() > 8) {
                            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) titleImageView.getLayoutParams();
                            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            titleImageView.setLayoutParams(imageLayoutParams);
                        }
                    }
                }

            }
            // The hidden flag is applied here only for built-in titles; setHideTitleLayout also
            // updates the layout directly once built.
            int visibility = VISIBLE;
            if (hideTitleLayout) {
                visibility = GONE;
            }
            titleLayout.setVisibility(visibility);
            handleBarHeightDp = 19;
            ViewGroup tableRow = titleLayout.findViewById(R.id.sheet_btn);
            titleContainer = titleLayout.findViewById(R.id.sheet_dialog_title_container);
            // Every built-in title layout must contain drag_hot, divider, the close button and the
            // title view, since these are used without null checks.
            dragHandleBar = titleLayout.findViewById(R.id.drag_hot);
            dragHandleBar.setOnClickListener(new DragHandleClickListener(this));
            dragHandleBar.setBehavior(getBehavior());
            titleDividerView = titleLayout.findViewById(R.id.divider);
            titleDividerView.setFollowColor(false);
            VRomVersionUtils.getMergedRomVersion(context);
            mainButton = titleLayout.findViewById(R.id.sheet_dialog_main_button);
            secondaryButton = titleLayout.findViewById(R.id.sheet_dialog_secondary_button);
            closeButton = titleLayout.findViewById(R.id.sheet_dialog_close_button);
            titleTextView = titleLayout.findViewById(R.id.sheet_dialog_title);
            // Focusable so accessibility navigation can land on the title text.
            titleTextView.setFocusable(true);
            VReflectionUtils.setNightMode(titleTextView, 0);
            forceNightModeOff(closeButton);

            // Overseas builds use weight 500; others use the 75 weight helper.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(titleTextView, 500);
            } else {
                VTextWeightUtils.setTextWeight75(titleTextView);
            }
            // setTextSize(float) takes sp, so pads get an 18 sp title and other devices a 16 sp
            // title with an 11 sp description.
            if (VDeviceUtils.isPad()) {
                titleTextView.setTextSize(18);
            } else {
                titleTextView.setTextSize(16);
                if (descriptionTextView != null) {
                    descriptionTextView.setTextSize(11);
                }
            }
            closeButton.setOnClickListener(new CloseButtonClickListener(this));

            // Uses the platform "dismiss_action" string as the close button's description when the
            // identifier resolves to a positive id.
            int resId = VGlobalThemeUtils.getGlobalIdentifier(context, "dismiss_action", "string", "android");
            if (resId > 0) {
                String globalString = getContext().getString(resId);
                closeButton.setContentDescription(globalString);
            }
            // The drag handle announces the sheet title to accessibility services.
            if (dragHandleBar != null && sheetContent.title != null) {
                dragHandleBar.setContentDescription(sheetContent.title);
            }

            if (sheetContent.title != null && titleTextView != null) {
                titleTextView.setText(sheetContent.title);
            }
            if (sheetContent.description != null && descriptionTextView != null) {
                descriptionTextView.setText(sheetContent.description);
            }
            // The drawable is applied before the resource, so when both are set the resource
            // background is the one left showing.
            if (sheetContent.imageDrawable != null && titleImageView != null) {
                titleImageView.setVisibility(View.VISIBLE);
                titleImageView.setBackground(sheetContent.imageDrawable);
            }
            if (sheetContent.imageResId != DEFAULT_VALUE && titleImageView != null) {
                titleImageView.setVisibility(View.VISIBLE);
                titleImageView.setBackgroundResource(sheetContent.imageResId);
            }
            // The click listeners are attached only when the inflated layout provides the main and
            // secondary buttons.
            if (mainButton != null) {
                mainButton.setOnClickListener(new MainButtonClickListener(this));
            }
            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(new SecondaryButtonClickListener(this));
            }
        }
        // Colors are applied after all title views are assigned, so this covers whichever views
        // the chosen branch filled.
        setColors(context.getResources());
        bottomSheetLayout.setBackgroundCardStyle(backgroundCardStyle);
        bottomSheetLayout.updateBackground();
        // Clears children from a previous build so repeated calls do not stack duplicate title,
        // content or footer views.
        bottomSheetLayout.removeAllViews();

        if (titleLayout != null) {
            // The title and optional toolbar share a new RelativeLayout; the toolbar is added
            // second, so it draws above the title.
            RelativeLayout parent = new RelativeLayout(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(params);
            // A view can have only one parent, so the title is detached from the wrapper of an
            // earlier build first; that parent must be a RelativeLayout for the cast.
            if (titleLayout.getParent() != null) {
                ((RelativeLayout) titleLayout.getParent()).removeView(titleLayout);
            }
            parent.addView(titleLayout);
            if (sheetContent.toolBar != null) {
                if (sheetContent.toolBar.getParent() != null) {
                    ((ViewGroup) sheetContent.toolBar.getParent()).removeView(sheetContent.toolBar);
                }
                parent.addView(sheetContent.toolBar);
            }
            bottomSheetLayout.addView(parent);
        }


        // With no caller params but a footer, the content gets MATCH_PARENT/WRAP_CONTENT with
        // weight 1 so it takes the leftover space ahead of the footer. A content view must be set
        // before this runs, because a null child cannot be added.
        if (initialLayoutParams == null) {
            if (sheetContent.footerView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                bottomSheetLayout.addView(initialView, layoutParams);
            } else {
                bottomSheetLayout.addView(initialView);
            }
        } else {
            bottomSheetLayout.addView(initialView, initialLayoutParams);
        }
        // The footer is added last so it sits after the content in the sheet layout.
        if (sheetContent.footerView != null) {
            footerView = sheetContent.footerView;
            bottomSheetLayout.addView(footerView);
        }

        if (!touchable) {
            touchOutsideView = coordinatorLayout.findViewById(R.id.touch_outside);
            touchOutsideView.setOnClickListener(new TouchOutsideClickListener(this));
        }
        // Installs the sheet's accessibility delegate and touch listener on each build.
        ViewCompat.setAccessibilityDelegate(bottomSheetLayout, new SheetAccessibilityDelegate(this));
        bottomSheetLayout.setOnTouchListener(new SheetTouchListener());
        isPad = VDeviceUtils.isPad();
        // On pads, four hover targets are registered as parallel lists indexed together. The drag
        // handle gets height 60 and diameter 20, and the close, main and secondary buttons get 36
        // and 36. The four lists must stay the same length and order.
        if (isPad && hoverManager != null) {
            hoverManager.attach(context, this);
            ArrayList<View> views = new ArrayList<View>();
            ArrayList<Integer> heights = new ArrayList<Integer>();
            ArrayList<Integer> diameters = new ArrayList<Integer>();
            views.add(dragHandleBar);
            views.add(closeButton);
            views.add(mainButton);
            views.add(secondaryButton);
            heights.add(60);
            heights.add(36);
            heights.add(36);
            heights.add(36);
            diameters.add(20);
            diameters.add(36);
            diameters.add(36);
            diameters.add(36);
            hoverManager.addHoverTargets(titleContainer, views, heights, diameters);
        }
    }

    /**
     * Reloads theme colors and drawables into whichever title views exist; it is called by
     * layoutContent and again on uiMode changes so the views follow light and dark resources.
     */
    private void setColors(Resources resources) {
        if (titleTextView != null) {
            titleTextView.setTextColor(resources.getColor(R.color.torviria_sheet_text_title_color_rom14_0));
        }
        if (descriptionTextView != null) {
            descriptionTextView.setTextColor(context.getResources().getColor(R.color.torviria_sheet_text_description_color_rom14_0));
        }
        if (dragHandleBar != null) {
            dragHandleBar.setBackground(resources.getDrawable(R.drawable.torviria_sheet_handle_bar_rom14_0));
        }
        if (closeButton != null) {
            int iconId;
            // A color from setCloseButtonColor overrides the themed close icon.
            if (closeButtonColorSet) {
                setCloseButtonColor(closeButtonColor);
            } else {
                // ROM versions up to 14.0 use the rom14 icon and anything above uses rom15; for
                // example 14.0 gives rom14 and 15.0 gives rom15.
                float version = VRomVersionUtils.getMergedRomVersion(context);
                if (version <= 14.0F) {
                    iconId = R.drawable.torviria_sheet_exit_rom14_0;
                } else {
                    iconId = R.drawable.torviria_sheet_exit_rom15_0;
                }
                if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
                    closeButton.setBackground(resources.getDrawable(iconId));
                }

                // 16及以上版本且字库引擎可用时，使用字库符号渲染
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    applyCloseIconWithSymbolEngine(closeButton, iconId, resources);
                } else {
                    closeButton.setBackground(resources.getDrawable(iconId));
                }
            }
        }
    }


    /**
     * 应用关闭图标（根据字库引擎可用性）
     */
    private void applyCloseIconWithSymbolEngine(VHotspotButton button, int fallbackIconResId, Resources resources) {
        // The symbol id must match the one in applyCloseIconSize so the measured size fits the
        // drawn symbol.
        int symbolResId = 1060978;
        SymbolType symbolType = SymbolType.VTOOLBAR_ICON_SLIDE;
        ColorType colorType = ColorType.ICON_G2;

        try {
            // Falls back to the drawable when the engine is off, the symbol is missing, or the
            // font version is 1 or lower.
            if (!FontSymbolHelper.isSymbolEngineEnabled() || !FontSymbolHelper.isSymbolExist(symbolResId) || FontSymbolHelper.readFontVersion() <= 1) {
                button.setBackground(resources.getDrawable(fallbackIconResId));
                return;
            }

            // Sizes the icon view before the symbol is applied so the fixed drawable size matches
            // it.
            applyCloseIconSize(button, symbolType);
            FontSymbolHelper symbolHelper = FontSymbolHelper.getInstance();
            FontSymbolHelper.SymbolParams params = new FontSymbolHelper.SymbolParams();
            params.resId = symbolResId;
            params.symbolType = symbolType;
            params.colorType = colorType;
            params.fixedDrawableSize = true;
            // The font size cap is 3 on overseas builds and 4 otherwise.
            params.maxFontSize = VRomVersionUtils.isOverSeas() ? 3 : 4;
            params.fallbackResId = fallbackIconResId;
            symbolHelper.applySymbolToView(button, params);

        } catch (NoClassDefFoundError ignored) {
            button.setBackground(resources.getDrawable(fallbackIconResId));
        }
    }


    /**
     * 应用关闭按钮图标大小
     */
    public final void applyCloseIconSize(VHotspotButton button, SymbolType symbolType) {
        // Measures the symbol at the type's size and weight, then makes the icon view a square of
        // the larger side plus 6 dp. For example, 24 by 20 gives 30 dp each way; a null
        // measurement leaves the size unchanged.
        int symbolResId = 1060978;
        SizeF symbolSize = FontSymbolHelper.measureSymbolSize(symbolResId, symbolType.getSize(), symbolType.getWght());
        if (symbolSize != null) {
            ImageView buttonIcon = button.getButtonIcon();
            ViewGroup.LayoutParams layoutParams = buttonIcon.getLayoutParams();
            float standardSize = Math.max(symbolSize.getWidth(), symbolSize.getHeight()) + 6.0F;
            layoutParams.width = VPixelUtils.dp2Px(context, standardSize);
            layoutParams.height = VPixelUtils.dp2Px(context, standardSize);
            buttonIcon.setLayoutParams(layoutParams);
        }
    }


    /**
     * 通过反射将 View 的夜间模式设为 0。
     */
    public static void forceNightModeOff(ViewGroup view) {
        // Looks up a setNightMode(int) declared on View itself. On runtimes without it, the
        // exception is swallowed and the view is left unchanged.
        try {
            Method setNightMode = View.class.getDeclaredMethod("setNightMode", int.class);
            setNightMode.setAccessible(true);
            setNightMode.invoke(view, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates through this.context, so layouts resolve resources via the context picked in the
     * constructor rather than getContext().
     */
    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }


    /**
     * Assigned only in the built-in title branch of layoutContent; it stays null otherwise.
     */
    public VDivider titleDividerView = null;

    /**
     * Lazily creates the container and behavior, so any setter that goes through here builds the
     * view hierarchy as a side effect.
     */
    public VBottomSheetBehavior<LinearLayout> getBehavior() {
        if (behavior == null) {
            initBottomSheet();
        }
        return behavior;
    }

    /**
     * 创建弹窗容器与拖动行为
     */
    public final void initBottomSheet() {
        // Runs once. View.inflate with this as root attaches the layout to this view and returns
        // this view, so container is the sheet itself.
        if (container == null) {
            container = (FrameLayout) View.inflate(getContext(), R.layout.torviria_sheet_container_rom14_0, this);
            coordinator = container.findViewById(R.id.coordinator);
            bottomSheetLayout = container.findViewById(R.id.design_bottom_sheet);
            bottomSheetLayout.setClipToOutline(true);
            // Spot shadow color requires API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bottomSheetLayout.setOutlineSpotShadowColor(context.getResources().getColor(R.color.torviria_sheet_shadow_color_rom14_0));
            }
            behavior = VBottomSheetBehavior.from(bottomSheetLayout);
            behavior.addBottomSheetCallback(sheetCallback);
            // Captures hideable, max height and a wrap-content peek height at creation; later
            // changes go to the behavior through the setters.
            behavior.setHideable(cancelable);
            behavior.maxHeight = maxHeight;
            behavior.setPeekHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Responsive state may arrive before the behavior exists, so it is copied in here.
            if (responsiveBinding != null) {
                behavior.responsiveState = responsiveBinding;
            }
            behavior.saveFlags = 0;
        }

        // Runs on every call: the dim layer goes back to fully transparent and a fresh grid
        // listener replaces the old one.
        backgroundDrawable.setAlpha(DEFAULT_VALUE);
        coordinator.setBackground(backgroundDrawable);
        bottomSheetLayout.setGridRuleListener(new BottomSheetRoundRectListener(this));
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Forwarding happens only on pads, while the behavior allows it, and for pointer-class
        // sources; a touchscreen or mouse source has the pointer bit, a keyboard does not.
        if (!isPad || getBehavior().hoverDispatchDisabled || (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            return super.dispatchGenericMotionEvent(event);
        }
        // Hover events are also given to the current hover view by reflection, and normal dispatch
        // still runs and decides the result.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            if (hoverManager.hoverView != null && VDeviceUtils.isPad()) {
                VReflectionUtils.invokeMethod(hoverManager.hoverView, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{event});
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!isPad || getBehavior().hoverDispatchDisabled || (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Same forwarding for down, move, up and cancel, with the default dispatch result
        // returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (hoverManager.hoverView != null && VDeviceUtils.isPad()) {
                VReflectionUtils.invokeMethod(hoverManager.hoverView, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{event});
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Hiding takes two steps: the first call only moves the behavior to state 5, and the views are
     * hidden by a call made while it is already in that state.
     */
    public final void dismiss() {

        float version;
        long defaultRequestId;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBottomSheetDialog", "vsheet cancel");
        }
        version = VRomVersionUtils.getCurrentRomVersion();
        // From ROM 15 and API 35, a refresh-rate request is made for the exit animation. When a
        // valid id comes back (not -1), its release is posted 650 ms later.
        if (version >= 15.0F && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            defaultRequestId = RefreshRateRequester.acquire("Animation",
                    "VSheetExit for SystemAnimation", -1, 0, 500,
                    0, 0, 0, 0, 600,
                    Process.myPid(), 0, 0, 0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("VBottomSheetDialog", "RefreshRateRequester result =" + defaultRequestId);
            }
            if (defaultRequestId != -1) {
                SheetRefreshRateReleaser releaser = new SheetRefreshRateReleaser(defaultRequestId);
                handler.postDelayed(releaser, 650);
            }
        }
        // If the behavior is not yet in state 5, it is asked to go there and the views stay as
        // they are.
        int state = getBehavior().state;
        if (state != 5) {
            getBehavior().setState(5);
            return;
        }
        if (!unusedFlag) {
            // The sheet layout, the behavior's notion of visibility and this view are all hidden,
            // so the next show must restore them.
            bottomSheetLayout.setVisibility(INVISIBLE);
            getBehavior().setSheetVisibility(INVISIBLE);
            setVisibility(GONE);
        }
    }


    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Scroll events are consumed so they do not reach views under the sheet.
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touchable sheet lets FrameLayout handle the touch normally.
        if (touchable) {
            return super.onTouchEvent(event);
        }
        // 返回true，表示事件到此为止，不会继续分发给被弹窗盖住的view
        return true;
    }

    public void setActivity(Activity activity) {
    }

    /**
     * The text, description and image setters only write sheetContent; nothing on screen changes
     * until layoutContent runs.
     */
    public void setTitle(int stringResId) {
        String titleText = context.getString(stringResId);
        sheetContent.title = titleText;
    }

    public void setTitle(String title) {
        sheetContent.title = title;
    }

    public void setDescription(int stringResId) {
        String descriptionText = context.getString(stringResId);
        sheetContent.description = descriptionText;
    }

    public void setDescription(String description) {
        sheetContent.description = description;
    }

    /**
     * Zero means no image, matching the DEFAULT_VALUE check in layoutContent.
     */
    public void setImage(int imageResId) {
        sheetContent.imageResId = imageResId;
    }

    public void setImage(Drawable image) {
        sheetContent.imageDrawable = image;
    }

    /**
     * A zero id is ignored and keeps any earlier content. The coordinator is passed as the parent
     * only to resolve layout params; before initBottomSheet it is null, and the root's layout
     * attributes are then dropped.
     */
    public void setContentView(int resourceId) {
        if (resourceId != DEFAULT_VALUE) {
            View view = getLayoutInflater().inflate(resourceId, coordinator, false);
            sheetContent.contentView = view;
        }
    }


    public void setContentView(View contentView) {
        sheetContent.contentView = contentView;
    }

    /**
     * Goes through getBehavior, so the container is created if needed.
     */
    public void setState(int state) {
        getBehavior().setState(state);
    }

    public void setDraggable(boolean draggable) {
        getBehavior().draggable = draggable;
    }

    /**
     * Modes 1 and 2 set a 150 dp peek height, and mode 2 also turns off fit-to-contents. Any other
     * value goes back to a wrap-content peek without changing fit-to-contents.
     */
    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
        getBehavior().dragMode = dragMode;
        if (dragMode == 1) {
            getBehavior().setPeekHeight(VPixelUtils.dp2Px(context, 150));
        } else if (dragMode == 2) {
            getBehavior().setPeekHeight(VPixelUtils.dp2Px(context, 150));
            getBehavior().setFitToContents(false);
        } else {
            getBehavior().setPeekHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDismissWithAnimation(boolean dismissWithAnimation) {
        this.dismissWithAnimation = dismissWithAnimation;
    }

    /**
     * Before the behavior exists the value waits in maxHeight; afterwards only the behavior is
     * updated.
     */
    public void setMaxHeight(int height) {
        if (behavior != null) {
            behavior.maxHeight = height;
        } else {
            maxHeight = height;
        }
    }

    /**
     * Acts only on a real change; without a behavior yet, initBottomSheet picks the new value up
     * later.
     */
    public void setCancelable(boolean cancelable) {
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (this.behavior != null) {
                this.behavior.setHideable(cancelable);
            }
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Allowing outside-touch cancel forces cancelable on and updates the behavior's
        // hideable flag the way setCancelable does.
        if (canceledOnTouchOutside && !cancelable) {
            cancelable = true;
            if (behavior != null) {
                behavior.setHideable(true);
            }
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Writes the same field as setFooterView.
     */
    @Deprecated
    public void setFixedFooterView(View view) {
        sheetContent.footerView = view;
    }

    /**
     * 设置底部的页脚视图
     */
    public void setFooterView(View view) {
        sheetContent.footerView = view;
    }

    /**
     * 设置隐藏标题布局
     */
    public void setHideTitleLayout(boolean hideTitleLayout) {
        // Applies at once to a built title and is also read by layoutContent's built-in title
        // branch.
        this.hideTitleLayout = hideTitleLayout;
        if (titleLayout != null) {
            titleLayout.setVisibility(hideTitleLayout ? GONE : VISIBLE);
        }
    }

    /**
     * 设置工具栏View
     */
    public void setVToolBar(View toolBar) {
        sheetContent.toolBar = toolBar;
    }

    /**
     * 设置标题View
     */
    public void setTitleView(View titleView) {
        sheetContent.titleView = titleView;
    }

    /**
     * 设置副标题View
     */
    public void setSubTitleView(View subTitleView) {
        sheetContent.subTitleView = subTitleView;
    }

    /**
     * 获取弹框布局底板
     */
    public VCustomRoundRectLayout getBottomSheet() {
        // Null until initBottomSheet has run.
        return this.bottomSheetLayout;
    }


    /**
     * 设置标题类型
     */
    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }



    public VHotspotButton getCloseBtn() {
        return this.closeButton;
    }

    public VHotspotButton getMainBtn() {
        return this.mainButton;
    }

    public VHotspotButton getSecondaryBtn() {
        return this.secondaryButton;
    }

    public VDivider getTitleDividerView() {
        return this.titleDividerView;
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    public ImageView getTitleImageView() {
        return this.titleImageView;
    }

    public TextView getDescriptionTextView() {
        return this.descriptionTextView;
    }

    public View getTitleLayout() {
        return this.titleLayout;
    }

    public VSheetHandleBar getDragHandleBar() {
        return this.dragHandleBar;
    }

    public View getTouchOutSide() {
        return this.touchOutsideView;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public boolean getDismissWithAnimation() {
        return this.dismissWithAnimation;
    }

    public int getHandleBarHeightDp() {
        return handleBarHeightDp;
    }

    public int getLastChangeState() {
        return lastChangeState;
    }

    /**
     * Sets both the flag and the value, so show applies night-mode blur only after this has been
     * called.
     */
    public void setNightModeBlur(boolean blur) {
        nightModeBlur = true;
        nightModeBlurValue = blur;
    }

    public void setBlurEnable(boolean enable) {
        blurEnable = enable;
    }

    public void setBlurType(int type) {
        blurType = type;
    }

    public void setBlurWindow(boolean window) {
        blurWindow = window;
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    /**
     * Same pattern: show applies the content type only once this has set the flag.
     */
    public void setBlurContentType(int type) {
        blurContentTypeSet = true;
        blurContentType = type;
    }

    public void setRequestTalkbackFirstFocuse(boolean request) {
        this.requestTalkbackFirstFocus = request;
    }

    /**
     * For example, with current 2, (3, true) makes last 2 and current 3, and a following (4,
     * false) keeps last at 2 and makes current 4.
     */
    public final void updateChangeState(int state, boolean updateLastState) {
        if (updateLastState) {
            lastChangeState = currentChangeState;
        }
        currentChangeState = state;
    }

    public boolean getHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public ResponsiveHelper getHoverManager() {
        return hoverManager;
    }


    /**
     * Applies immediately when the sheet layout exists, turning its blur off; the flag lets
     * onConfigurationChanged put the color back after a uiMode change.
     */
    public void setCustomBackgroundColor(int color) {
        hasCustomBackground = true;
        customBackgroundColor = color;
        if (bottomSheetLayout != null) {
            bottomSheetLayout.setBlurEnable(false);
            bottomSheetLayout.setBackground(new ColorDrawable(color));
        }
    }

    public void setFullStyle(boolean fullStyle) {
        getBehavior().fullStyle = fullStyle;
    }

    /**
     * Replaces the close button's listener, so it must be called after layoutContent has created
     * the button. The caller's listener runs first, then the sheet dismisses if it is still
     * visible.
     */
    public void setCloseButtonClickListener(OnClickListener ls) {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ls.onClick(v);
                    if (VBottomSheet.this.getVisibility() == View.VISIBLE) {
                        //执行收起弹窗
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Tints the uncolored exit vector and records the color so setColors keeps using it; before
     * the button exists nothing is stored.
     */
    public void setCloseButtonColor(int color) {
        if (closeButton != null) {
            Drawable drawable = (VectorDrawable) (context.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0));
            if (drawable != null) {
                drawable.setTint(color);
                closeButton.setBackground(drawable);

                closeButtonColorSet = true;
                closeButtonColor = color;
            }
        }
    }

    public void setDividerVisibilityListener(DividerVisibilityListener listener) {
    }

    /**
     * Uses bottomSheetLayout directly, so initBottomSheet must have run, usually through
     * layoutContent.
     */
    public final void show() {
        setVisibility(View.VISIBLE);

        // The stored blur settings are pushed to the sheet layout on every show, after any setters
        // called since the last show.
        if (blurEnable) {
            if (nightModeBlur) {
                bottomSheetLayout.setBlurNightMode(nightModeBlurValue);
            }
            if (blurContentTypeSet) {
                bottomSheetLayout.setBlurContentType(blurContentType);
            }
            bottomSheetLayout.setBlurWindow(blurWindow);
            bottomSheetLayout.setBlurType(blurType);
            bottomSheetLayout.setBlurRadius(blurRadius);
            bottomSheetLayout.setBlurEnable(blurEnable);
        }

        // A behavior left in state 5 by dismiss is moved to state 4 through the internal setter
        // before the sheet is made visible.
        if (behavior != null && behavior.state == 5) {
            behavior.setStateInternal(4);
        }
        if (bottomSheetLayout.getVisibility() != VISIBLE) {
            bottomSheetLayout.setVisibility(VISIBLE);
            getBehavior().setSheetVisibility(VISIBLE);
        }
        // One-shot listener: it removes itself first so it runs only once. After the next layout
        // it reports the sheet's laid-out top as a slide position and then signals that layout is
        // complete.
        bottomSheetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                VBottomSheet.this.bottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                getBehavior().dispatchOnSlide(VBottomSheet.this.bottomSheetLayout.getTop());
                getBehavior().onLayoutComplete();
            }
        });
    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(final int color) {
        // The background setters create the sheet if needed and style the sheet layout, not this
        // full-screen view, after forcing its night mode off.
        if (bottomSheetLayout == null) {
            initBottomSheet();
        }
        forceNightModeOff(bottomSheetLayout);
        bottomSheetLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(final Drawable drawable) {
        if (bottomSheetLayout == null) {
            initBottomSheet();
        }
        forceNightModeOff(bottomSheetLayout);
        bottomSheetLayout.setBackground(drawable);
    }

    /**
     * Chosen over the Drawable overload when the argument's static type is BitmapDrawable; it does
     * the same work.
     */
    public void setBackgroundDrawable(final BitmapDrawable drawable) {
        if (bottomSheetLayout == null) {
            initBottomSheet();
        }
        forceNightModeOff(bottomSheetLayout);
        bottomSheetLayout.setBackground(drawable);
    }

    /**
     * Read by layoutContent when it updates the sheet layout's background.
     */
    public void setBackgroundCardStyle(boolean cardStyle) {
        this.backgroundCardStyle = cardStyle;
    }

    @Override
    public Activity getResponsiveSubject() {
        // The activity is resolved from this.context, the possibly mapped context.
        return VViewUtils.getActivityFromContext(context);
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    @Override
    public final void onBindResponsive(ResponsiveState state) {
        // Stored so a behavior created later receives it in initBottomSheet, and pushed at once
        // when one already exists.
        this.responsiveBinding = state;
        if (this.behavior != null) {
            this.behavior.responsiveState = state;
        }
    }

    @Override
    public final void onResponsiveLayout(Configuration config, ResponsiveState state, boolean widthChanged) {
        this.responsiveBinding = state;
        if (this.behavior != null) {
            this.behavior.responsiveState = state;
        }
        // After a responsive layout pass, the title and description views are made visible again.
        if (titleLayout != null && titleTextView != null) {
            titleTextView.setVisibility(VISIBLE);
        }
        if (titleLayout != null && descriptionTextView != null) {
            descriptionTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否跟随系统深色模式切换。
     * 默认：为true
     */
    public void setFollowSystemDarkMode(boolean followSystemDarkMode) {
        this.followSystemDarkMode = followSystemDarkMode;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The responsive observer sees the new configuration before the local updates below.
        responsiveDelegate.onConfigurationChanged(newConfig);
        if (VFeatureUtils.isFeatureOffice6_0()) {
            // The new screen width in dp is stored on the behavior only when the office feature
            // check passes.
            getBehavior().screenWidthDp = newConfig.screenWidthDp;
        }
        // uimode 改变时重设背景色
        int currentUiMode = newConfig.uiMode;
        // Runs only while following system dark mode and only when uiMode actually changed, for
        // example switching between light and dark; the stored mode is updated first so a repeated
        // configuration is ignored.
        if (followSystemDarkMode && lastUiMode != currentUiMode) {
            lastUiMode = currentUiMode;
            Resources resources = context.getResources();
            if (bottomSheetLayout != null) {
                bottomSheetLayout.updateBackground();
                if (blurEnable) {
                    if (nightModeBlur) {
                        bottomSheetLayout.setBlurNightMode(nightModeBlurValue);
                    }
                    if (blurContentTypeSet) {
                        bottomSheetLayout.setBlurContentType(blurContentType);
                    }
                    bottomSheetLayout.setBlurWindow(blurWindow);
                    bottomSheetLayout.setBlurType(blurType);
                    bottomSheetLayout.setBlurRadius(blurRadius);
                    bottomSheetLayout.setBlurEnable(blurEnable);
                }
                // The custom color is set after the background refresh and blur settings so it is
                // the last background applied.
                if (hasCustomBackground) {
                    bottomSheetLayout.setBackground(new ColorDrawable(customBackgroundColor));
                }
            }
            // Reloads title, description, handle and close-icon resources for the new mode.
            setColors(resources);
        }
    }

    public interface DividerVisibilityListener {
    }

    /**
     * Creates the sheet if needed, then passes the shadow flag to the sheet layout.
     */
    public void setShadowEffect(boolean shadowEffect) {
        if(bottomSheetLayout == null) {
            initBottomSheet();
        }
        bottomSheetLayout.setShadowEffect(shadowEffect);
    }
    public void setFollowSystemRadius(boolean followSystemRadius) {
        // getBehavior already creates the sheet layout, so the flag reaches both the behavior and
        // the layout.
        getBehavior().followSystemRadius = followSystemRadius;
        if(bottomSheetLayout == null) {
            initBottomSheet();
        }
        bottomSheetLayout.setFollowSystemRadius(followSystemRadius);
    }
}

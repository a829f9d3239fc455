/*
 * Shows an empty-state page inside a scroll container: an icon, a main text, an optional assist
 * text, up to two center buttons or one bottom button, all inflated from one layout in the
 * constructor. Content lives in fields set by setters or by the nested controller, and views are
 * built from those fields by initDimens, then refreshContent, then updateSystemColor, which run
 * once on first attach and again through BlankViewController.refreshAll. show() builds the icon
 * drawable when needed, zeroes the content alpha and starts a fade-in animator whose start
 * callback makes the view visible; hideWithAnimation fades out or hides at once. onLayout,
 * updatePictureMode and the responsive callbacks keep reworking the top margin and CENTER_VERTICAL
 * rule of the center block, placing it at the screen center, the freeform window center, or in the
 * space left above the bottom button. The static initIconDrawable flag is shared by all instances
 * and decides whether show() must rebuild the icon drawable.
 */
package com.torviria.widget.blank;

import app.dimen.ConfigurationObserver;
import app.dimen.GridContainer;
import app.dimen.ResponsiveState;
import app.dimen.ResponsiveSubject;
import app.shadow.RenderNodeCompat;
import host.BlankShowListener;
import debug.DebugLog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The two responsive callbacks further down are overrides from ResponsiveSubject; refreshContent
 * binds this view to responsiveState, and onConfigurationChanged forwards configuration changes to
 * that same observer.
 */
public class VBlankView extends NestedScrollView implements BottomButtonClickable, ResponsiveSubject {
    /**
     * Static, so one value for the whole process: the constructor overwrites it on every instance
     * creation with the device check, and BlankViewController.reset copies it into
     * useDefaultButtonColor.
     */
    public static boolean sIsVivoPhone = true;
    /**
     * Static and shared by every instance: show() rebuilds the icon drawable when this is false.
     * Icon source changes, reset() and any instance's detach clear it, so detaching one view also
     * makes the next show() of another instance rebuild its drawable.
     */
    public static boolean initIconDrawable;

    /**
     * Resource context from ResMapManager; every dimension, color and style lookup goes through
     * it, and the constructor walks its ContextWrapper chain to find the hosting Activity.
     */
    public final ContextBridge bridge;
    public final View rootView;
    public final RelativeLayout blankCenter;
    public final RelativeLayout blankIconTextLayout;
    public final View inflatedView;
    /**
     * Replaced with a new BlankButton by every updateCenterButtons call whose text is non-empty,
     * and set to null by refreshContent, so holders of the old instance see stale views after a
     * rebuild.
     */
    public BlankButton firstCenterButton;
    public BlankButton secondCenterButton;
    public BlankButton bottomButton;
    public boolean isGreaterThanVos6;
    public Drawable defaultDrawable;
    public String iconLottieJson;
    /**
     * 0 means no resource; when it is 0 and iconLottieJson is empty, show() wraps defaultDrawable
     * instead.
     */
    public int iconResource;
    public CharSequence blankText;
    public CharSequence blankAssistText;
    public CharSequence firstCenterButtonText;
    public CharSequence secondCenterButtonText;
    public CharSequence bottomButtonText;
    /**
     * A LinearLayout orientation constant applied by updateCenterButtons. When orientationLocked
     * is true, updateLayoutMode and onConfigurationChanged switch the layout only temporarily and
     * keep this requested value.
     */
    public int centerButtonOrientation;
    public boolean orientationLocked;
    /**
     * Filled by getOperationButtonMargin together with secondButtonMarginTop; both are pixel sizes
     * read from resources and reapplied on responsive layout changes.
     */
    public int operationButtonMarginTop;
    public int secondButtonMarginTop;
    public int bottomButtonMarginTop;
    public BlankIconDrawer iconDrawable;
    public int centerButtonMinHeight;
    public int centerButtonMinWidth;
    //最大宽度
    public int centerButtonMaxWidth;
    public BlankViewListener blankViewListener;
    public float blankTextMarginTop;
    public float blankTextSize;
    public float blankAssistTextSize;
    public int bottomButtonMarginBottom;
    public boolean pageCenterVertical;
    public int centerButtonColor;
    public int bottomButtonColor;
    public View.OnClickListener firstCenterButtonClickListener;
    public View.OnClickListener secondCenterButtonClickListener;
    public View.OnClickListener bottomButtonClickListener;
    public final ConfigurationObserver responsiveState;
    public boolean pictureMode;
    public ResponsiveState responsiveInfo;
    public boolean loopIconAnimation;
    public boolean useBottomButtonColor;
    public boolean followSystemColor;
    public boolean forceShow;
    public boolean isAnimating;
    /**
     * -1 is the sentinel for no custom color: refreshContent then uses the resource color for
     * domestic builds and leaves the theme color for overseas ones. The same rule holds for
     * blankAssistTextColor.
     */
    public int blankTextColor;
    public int blankAssistTextColor;
    /**
     * Runs from 0 to 1 over 250 ms; its update listener drives the alpha of texts and buttons, and
     * its start callback makes this view visible.
     */
    public final ValueAnimator showAnimator;
    public final ValueAnimator dismissAnimator;
    /**
     * True after construction and cleared at the end of every updatePictureMode call; while it is
     * true, the freeform-offset branch inside updatePictureMode is skipped.
     */
    public boolean pendingPictureMode;
    //是否强制固定picturemode时候位于屏幕中间
    public boolean forcePictureModeScreenCenter;
    public final LinearLayout centerButtonLayout;
    public final RelativeLayout bottomButtonLayout;
    public final ImageView blankIcon;
    public final TextView blankTextView;
    public final TextView blankAssistTextView;
    public final Activity activity;
    public HashMap<String, Integer> svgPathMap;
    public List<String[]> lottieKeyPaths;
    public List<String> svgPaths;
    public boolean initialized = false;
    public boolean backgroundFollowSystemColor = true;
    /**
     * Extra top offset in pixels: applied as this view's own top margin when pageCenterVertical is
     * false, otherwise added by onLayout to the top margin of blankCenter.
     */
    public int topSpace = 0;
    public HashMap<String[], Integer> lottieKeyPathMap;
    public List<TintPairGroup> lottieParams;
    public boolean needSpring = false;
    public boolean needSpringByNSL = false;
    public boolean needDismissAnim = false;
    public boolean useDefaultButtonColor = true;
    public int maxFontLevel = -1;
    /**
     * Space reserved for the bottom button: refreshContent sets it to the button's minimum height
     * plus its bottom margin when a bottom button is built, and to 0 otherwise. onLayout uses it
     * as the bottom margin of the center block.
     */
    public int centerBottomMargin = 0;
    /**
     * -1 means use blankTextSize (or blankAssistTextSize for the assist override); any other value
     * is a pixel size applied with COMPLEX_UNIT_PX.
     */
    public int blankTextSizeOverride = -1;
    public int blankAssistTextSizeOverride = -1;
    /**
     * Scratch buffer for the content description of blankIconTextLayout; refreshContent and both
     * text setters clear it before rebuilding.
     */
    public final StringBuilder contentDescriptionBuilder = new StringBuilder();
    /**
     * Remembers the last main and assist texts under two keys, so each text setter can rebuild the
     * combined content description without reading the other view.
     */
    public final HashMap accessibilityTexts = new HashMap();
    public boolean isOverseas = false;
    /**
     * Read from attributes; in initDimens it makes a domestic build use the pad text size even off
     * a pad.
     */
    public final boolean isInPanel;

    /**
     * Delegates with defStyleAttr 0; all setup happens in the three-argument constructor.
     */
    public VBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Chooses the center-button orientation from whether the content fits: visible height is this
     * view's height minus vertical padding. Example: height 900, paddings 50 each, child 1000
     * gives visibleHeight 800 and mode HORIZONTAL, so vertical buttons are rebuilt side by side to
     * save height; child 600 gives VERTICAL. It runs posted after a changed layout, so the heights
     * read here are final.
     */
    public static void updateLayoutMode(VBlankView view) {
        View childView = view.getChildAt(0);
        if (childView == null) {
            return;
        }
        int visibleHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int contentHeight = childView.getHeight();
        VLogUtils.i("VBaseBlankView", "canScroll:" + (contentHeight > visibleHeight) +
                ", contentHeight = " + contentHeight + ", visibleHeight = " + visibleHeight + ", getOrientation = " + view.centerButtonLayout.getOrientation());
        LayoutMode mode = contentHeight > visibleHeight ?
                LayoutMode.HORIZONTAL : LayoutMode.VERTICAL;
        final ImageView blankIcon = view.blankIcon;
        // Equal heights leave the buttons as they are; only the icon visibility below is
        // recomputed.
        if (contentHeight != visibleHeight) {
            if (mode == LayoutMode.HORIZONTAL && view.centerButtonLayout.getOrientation() != LinearLayout.HORIZONTAL) {
                // With a locked orientation the field is switched just for the rebuild and then
                // restored, so later rebuilds (for example from onConfigurationChanged) still
                // start from the requested orientation.
                if (view.orientationLocked) {
                    int btnOrientation = view.centerButtonOrientation;
                    // updateCenterButtons appends views without clearing, so the old buttons must
                    // be removed first or they would be shown twice.
                    view.centerButtonLayout.removeAllViews();
                    view.centerButtonOrientation = LinearLayout.HORIZONTAL;
                    view.updateCenterButtons();
                    view.centerButtonOrientation = btnOrientation;
                } else {
                    view.centerButtonLayout.removeAllViews();
                    view.centerButtonOrientation = LinearLayout.HORIZONTAL;
                    view.updateCenterButtons();
                }
            } else if (mode == LayoutMode.VERTICAL && view.centerButtonLayout.getOrientation() != LinearLayout.VERTICAL) {
                if (view.orientationLocked) {
                    int btnOrientation = view.centerButtonOrientation;
                    view.centerButtonLayout.removeAllViews();
                    view.centerButtonOrientation = LinearLayout.VERTICAL;
                    view.updateCenterButtons();
                    view.centerButtonOrientation = btnOrientation;
                } else {
                    view.centerButtonLayout.removeAllViews();
                    view.centerButtonOrientation = LinearLayout.VERTICAL;
                    view.updateCenterButtons();
                }
                // Coming back to a vertical stack shows the icon again; the statement below then
                // recomputes it from the new orientation.
                VViewUtils.setVisibility(blankIcon, View.VISIBLE);
            }
        }
        // The icon is hidden only when the buttons sit in a row and the visible height is below
        // 171 dp converted to pixels; otherwise it is shown.
        VViewUtils.setVisibility(blankIcon, view.centerButtonLayout.getOrientation() == LinearLayout.HORIZONTAL &&
                visibleHeight < VPixelUtils.dp2Px(171F) ? View.GONE : View.VISIBLE);
    }

    /**
     * Used when the show animation ends or is cancelled, to leave texts and buttons fully opaque
     * whatever fraction the animator reached. The icon is not touched here; showListener sets it
     * to 1 when the animation starts.
     */
    public static void resetAlpha(VBlankView view) {
        view.blankTextView.setAlpha(1F);
        view.blankAssistTextView.setAlpha(1F);
        if (view.firstCenterButton != null) {
            ((View) view.firstCenterButton.view).setAlpha(1F);
        }
        if (view.secondCenterButton != null) {
            ((View) view.secondCenterButton.view).setAlpha(1F);
        }
        if (view.bottomButton != null) {
            ((View) view.bottomButton.view).setAlpha(1F);
        }
    }

    /**
     * Builds the center buttons from their texts, the orientation field and the loaded dimensions.
     * Callers must empty centerButtonLayout first, because every call creates new BlankButton
     * instances, replaces the fields and adds their views. A button with empty text is skipped and
     * its field keeps whatever value it had before.
     */
    public final void updateCenterButtons() {
        centerButtonLayout.setVisibility(View.VISIBLE);
        if (!isOverseas) {
            VViewUtils.setMarginTop(centerButtonLayout, operationButtonMarginTop);
        }
        centerButtonLayout.setOrientation(centerButtonOrientation);
        if (!TextUtils.isEmpty(firstCenterButtonText)) {
            int style = 0;
            if (!isOverseas) {
                // Style 0 for overseas builds; otherwise one of two styles by device type, passed
                // unchanged to BlankButton.
                style = VDeviceUtils.isPad() ? 5 : 3;
            }
            firstCenterButton = new BlankButton(bridge, style);
            firstCenterButton.useDefaultColor = useDefaultButtonColor;
            int color = centerButtonColor;
            bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5);
            firstCenterButton.applyColor(color, useBottomButtonColor);
            if (!isOverseas) {
                firstCenterButton.setMinHeight(centerButtonMinHeight);
                firstCenterButton.setMinWidth(centerButtonMinWidth);
            }
            firstCenterButton.setText(firstCenterButtonText);
            ((View) firstCenterButton.view).setOnClickListener(firstCenterButtonClickListener);
            // In a vertical stack the first button fills the width and is capped at
            // centerButtonMaxWidth; in a row it wraps its text, takes the row height and is capped
            // by the horizontal maximum.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (centerButtonOrientation == LinearLayout.VERTICAL) {
                firstCenterButton.setMaxWidth(centerButtonMaxWidth);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                final int maxWidth;
                if (isOverseas) {
                    maxWidth = bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_vos6_0);
                } else {
                    maxWidth = bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5);
                }
                firstCenterButton.setMaxWidth(maxWidth);
                // The row gets the minimum button height so both buttons, which match the parent
                // height, share at least that height.
                centerButtonLayout.setMinimumHeight(centerButtonMinHeight);
            }
            ((View) firstCenterButton.view).setLayoutParams(params);
            centerButtonLayout.addView((View) firstCenterButton.view);
        }

        if (!TextUtils.isEmpty(secondCenterButtonText)) {
            int style = 0;
            if (!isOverseas) {
                style = VDeviceUtils.isPad() ? 5 : 3;
            }
            secondCenterButton = new BlankButton(bridge, style);
            secondCenterButton.useDefaultColor = useDefaultButtonColor;
            int color = centerButtonColor;
            bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_corner_rom13_5);
            secondCenterButton.applyColor(color, useBottomButtonColor);
            if (!isOverseas) {
                secondCenterButton.setMinHeight(centerButtonMinHeight);
                secondCenterButton.setMinWidth(centerButtonMinWidth);
            }
            secondCenterButton.setText(secondCenterButtonText);
            ((View) secondCenterButton.view).setOnClickListener(secondCenterButtonClickListener);
            // marginLeft is the gap between the two buttons in a row; marginDraw is the side
            // spacing counted twice in the width check of the layout listener below.
            final int marginLeft;
            final int marginDraw;
            if (isOverseas) {
                marginLeft = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_vos6_0);
                marginDraw = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_margin_vos6_0);
            } else {
                marginLeft = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_button_margin_left_rom13_5);
                marginDraw = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_margin_rom13_5);
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In a vertical stack the gap is a top margin; the cap on the second button's width is
            // applied only for the domestic style.
            if (centerButtonOrientation == LinearLayout.VERTICAL) {
                params.topMargin = secondButtonMarginTop;
                linearParams.topMargin = secondButtonMarginTop;
                if (VRomVersionUtils.isDomesticStyle(bridge)) {
                    secondCenterButton.setMaxWidth(centerButtonMaxWidth);
                }
            } else {
                linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                centerButtonLayout.setMinimumHeight(centerButtonMinHeight);
                // The gap goes on the side facing the first button: the right margin when either
                // the default locale or this view is right-to-left, else the left margin.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                        || getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    linearParams.rightMargin = marginLeft;
                    params.rightMargin = marginLeft;
                } else {
                    linearParams.leftMargin = marginLeft;
                    params.leftMargin = marginLeft;
                }
                if (!isOverseas) {
                    secondCenterButton.setMaxWidth(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_center_button_horizontal_max_width_rom13_5));
                }
                //如果第一个按钮存在，这里需要监听第二个按钮的宽度，并且重新设置两个按钮最大的宽度
                if (firstCenterButton != null) {
                    ((View) secondCenterButton.view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs after layout, when both buttons have real widths, to give them
                            // equal widths; the fields are rechecked because a later refresh can
                            // replace or null them.
                            if (firstCenterButton != null && secondCenterButton != null) {
                                View firstButtonView = (View) firstCenterButton.view;
                                View secondButtonView = (View) secondCenterButton.view;
                                final int firstWidth = firstButtonView.getWidth();
                                final int secondWidth = secondButtonView.getWidth();
                                // While both widths are still 0 nothing is measured yet, so the
                                // listener stays registered and waits for the next layout pass.
                                if (firstWidth > 0 || secondWidth > 0) {
                                    //两个按钮的宽度不一样、或者两个按钮的间距之和加上按钮宽度之和大于父控件宽度，那么两个按钮宽度就按照一样的宽度来
                                    if (firstWidth > 0 && (secondWidth != firstWidth || marginDraw * 2 + marginLeft + firstWidth + secondWidth > inflatedView.getWidth())) {
                                        // Half of the width left after both side spacings and the
                                        // gap. Example: width 1000, marginDraw 40, marginLeft 20
                                        // gives (1000 - 80 - 20) / 2 = 450; widths 300 and 380
                                        // both fit, so both become 380, while 300 and 500 make
                                        // both 450 with max width 450. inflatedView is this view,
                                        // since inflate with attachToRoot returns the root.
                                        final int halfWidth = ((inflatedView.getWidth() - marginDraw * 2) - marginLeft) / 2;
                                        //如果半宽比第一个、第二个按钮的宽度都大，那么按钮宽度可以按照两个按钮宽度中最大的宽度来设置，否则只能按照计算出来的半宽来
                                        if (halfWidth > firstWidth && halfWidth > secondWidth) {
                                            //宽度取较大的值
                                            int maxWidth = Math.max(firstWidth, secondWidth);
                                            ViewGroup.LayoutParams layoutParams = secondButtonView.getLayoutParams();
                                            layoutParams.width = maxWidth;
                                            secondButtonView.setLayoutParams(layoutParams);
                                            layoutParams = firstButtonView.getLayoutParams();
                                            layoutParams.width = maxWidth;
                                            firstButtonView.setLayoutParams(layoutParams);
                                        } else {
                                            firstCenterButton.setMaxWidth(halfWidth);
                                            secondCenterButton.setMaxWidth(halfWidth);
                                            ViewGroup.LayoutParams layoutParams = firstButtonView.getLayoutParams();
                                            layoutParams.width = halfWidth;
                                            firstButtonView.setLayoutParams(layoutParams);
                                            layoutParams = secondButtonView.getLayoutParams();
                                            layoutParams.width = halfWidth;
                                            secondButtonView.setLayoutParams(layoutParams);
                                        }
                                    }
                                    // Removed after the first pass with a measured width, so the
                                    // resizing happens once per built button; the width changes
                                    // made above trigger a new layout, which must not resize
                                    // again.
                                    secondButtonView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        }
                    });
                }
            }
            //targetSdkVersion大于23时使用MarginLayoutParams，否则使用LinearLayout.LayoutParams
            if (this.getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                ((View) secondCenterButton.view).setLayoutParams(params);
            } else {
                ((View) secondCenterButton.view).setLayoutParams(linearParams);
            }
            // The second button is added after the first, so in a row it sits at the end and in a
            // stack below it.
            centerButtonLayout.addView((View) secondCenterButton.view);
        }
    }

    /**
     * Returns the top margin in unscaled pixels that centers blankCenter in a scaled freeform
     * window, or -1 when no freeform bundle exists. Example: heightPixels 2400 and scale 0.5 give
     * windowHeight 1200; window y 100 and blankCenter height 400 give (600 - 50 - 100) / 0.5 =
     * 900. The result can be negative, and callers treat a negative value as use CENTER_VERTICAL.
     */
    public final int getFreeformCenterOffset() {
        BaseBundle bundle = getFreeModeBundle();
        if (bundle == null) {
            return -1;
        }
        //freeform centre offset
        final float scale = (float) bundle.get("vivo_freeform_scale");
        int windowHeight = (int) (bridge.getResources().getDisplayMetrics().heightPixels * scale);
        int[] location = new int[2];
        getLocationInWindow(location);
        int blankCenterHeight = (int) (blankCenter.getHeight() * scale);
        return (int) ((windowHeight / 2 - location[1] * scale - blankCenterHeight / 2) / scale);
    }

    //播放dismiss动画
    public final void hideWithAnimation() {
        // The icon animation and a running show animation are stopped first, so the fade-out does
        // not race a fade-in and the icon stops playing.
        if (iconDrawable != null) {
            iconDrawable.stop2();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (needDismissAnim) {
            if (dismissAnimator != null) {
                // Cancelling a running dismiss fires dismissListener's cancel callback before the
                // animator restarts from alpha 1.
                if (dismissAnimator.isRunning()) {
                    dismissAnimator.cancel();
                }
                dismissAnimator.start();
            }
        } else {
            // Without a dismiss animation the view is hidden at once and the content alpha is left
            // as it was.
            if (VBlankView.this.getVisibility() == View.VISIBLE) {
                VBlankView.this.setVisibility(View.GONE);
            }
        }
    }

    public void setActivity(Activity activity) {
    }

    /**
     * Picks the style used both to inflate the layout and, in initDimens, to read the VBlankView
     * attributes. Domestic builds get the domestic style; overseas builds get one of four styles
     * by ROM version checks and, for the newest, pad or phone. isOverseas must already be set,
     * which the constructor arranges.
     */
    public final ContextThemeWrapper createThemedContext(Context context) {
        int themeId = R.style.VBlank_Domestic;
        if (isOverseas) {
            themeId = R.style.VBlank_Common_Vos5_0;
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                if (VDeviceUtils.isPad()) {
                    themeId = R.style.VBlank_Common_pad_Vos7_0;
                } else {
                    themeId = R.style.VBlank_Common_Vos7_0;
                }
            } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                themeId = R.style.VBlank_Common_Vos6_0;
            }
        }
        return new ContextThemeWrapper(context, themeId);
    }

    /**
     * End and cancel both zero the content alpha and hide the view, so the next show() starts from
     * hidden, transparent content.
     */
    public final Animator.AnimatorListener dismissListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
            hideContentAlpha();
            VBlankView.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            hideContentAlpha();
            VBlankView.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    };

    /**
     * Fades the texts, the icon and the center buttons; the bottom button's alpha is not changed
     * while dismissing.
     */
    public final ValueAnimator.AnimatorUpdateListener dismissAlphaListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            VBlankView.this.blankTextView.setAlpha(value);
            VBlankView.this.blankAssistTextView.setAlpha(value);
            if(VBlankView.this.blankIcon != null) {
                VBlankView.this.blankIcon.setAlpha(value);
            }
            if (VBlankView.this.firstCenterButton != null) {
                ((View) VBlankView.this.firstCenterButton.view).setAlpha(value);
            }
            if (VBlankView.this.secondCenterButton != null) {
                ((View) VBlankView.this.secondCenterButton.view).setAlpha(value);
            }
        }
    };

    /**
     * Fades texts and all three buttons during show; the icon is left at the alpha of 1 that
     * showListener sets when the animation starts.
     */
    public final ValueAnimator.AnimatorUpdateListener alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            VBlankView.this.blankTextView.setAlpha(value);
            VBlankView.this.blankAssistTextView.setAlpha(value);
            if (VBlankView.this.firstCenterButton != null) {
                ((View) VBlankView.this.firstCenterButton.view).setAlpha(value);
            }
            if (VBlankView.this.secondCenterButton != null) {
                ((View) VBlankView.this.secondCenterButton.view).setAlpha(value);
            }
            if (VBlankView.this.bottomButton != null) {
                ((View) VBlankView.this.bottomButton.view).setAlpha(value);
            }
        }
    };

    /**
     * isAnimating is true only between start and end or cancel, and show() returns early while it
     * is set unless forceShow is true.
     */
    public final Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
            resetAlpha(VBlankView.this);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
            resetAlpha(VBlankView.this);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            // show() sets the view GONE before starting the animator, so this is where the view
            // becomes visible again, at the first frame of the fade-in.
            isAnimating = true;
            if (blankIcon != null) {
                blankIcon.setAlpha(1F);
            }
            VBlankView.this.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Loads sizes and margins from resources into fields that refreshContent and
     * updateCenterButtons read, so it must run before them. Attribute values come from the themed
     * context, falling back to resource dimensions, and then device rules override them. The
     * TypedArray is recycled at the end, so nothing may read it after.
     */
    public final void initDimens() {
        Resources res = bridge.getResources();
        int blankIconSize = VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_icon_min_rom13_5 : R.dimen.torviria_blank_icon_min_rom13_5;
        res.getDimensionPixelSize(blankIconSize);
        getOperationButtonMargin();
        centerButtonMinWidth = res.getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_width_rom13_5 : R.dimen.torviria_blank_center_button_min_width_rom13_5);
        centerButtonMaxWidth = res.getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_max_width_rom13_5 : (isGreaterThanVos6 ? R.dimen.torviria_blank_center_button_max_width_vos_7_0 : R.dimen.torviria_blank_center_button_max_width_rom13_5));
        centerButtonMinHeight = res.getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_center_button_min_height_rom13_5 : R.dimen.torviria_blank_center_button_min_height_rom13_5);
        bottomButtonMarginTop = res.getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_bottom_button_margint_rom13_5 : R.dimen.torviria_blank_bottom_button_margint_rom13_5);
        getBottomButtonMargin();
        Context themeWrapper = createThemedContext(bridge);
        TypedArray a = themeWrapper.obtainStyledAttributes(null, R.styleable.VBlankView);
        blankTextSize = a.getDimension(R.styleable.VBlankView_vblankTextSize, res.getDimension(R.dimen.torviria_blank_text_size_rom13_5));
        // Domestic builds use the pad text size on a pad or inside a panel; overseas builds use it
        // only on a pad.
        if (!isOverseas && (VDeviceUtils.isPad() || isInPanel)) {
            blankTextSize = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_text_size_rom13_5);
        }
        if (isOverseas && VDeviceUtils.isPad()) {
            blankTextSize = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_text_size_rom13_5);
        }
        blankAssistTextSize = a.getDimension(R.styleable.VBlankView_vblankAssistTextSize, res.getDimension(R.dimen.torviria_blank_assist_text_size_rom13_5));
        if (!isOverseas && VDeviceUtils.isPad()) {
            blankAssistTextSize = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_assist_text_size_rom13_5);
        }
        if (isOverseas && VDeviceUtils.isPad()) {
            blankAssistTextSize = (int) bridge.getResources().getDimensionPixelSize(R.dimen.torviria_pad_blank_assist_text_size_rom13_5);
        }
        final boolean isHorizontalScreen = VViewUtils.isScreenOrientationLand(bridge);
        blankTextMarginTop = a.getDimension(R.styleable.VBlankView_vblankTextMarginTop, res.getDimension(R.dimen.torviria_blank_text_margin_top_rom13_5));
        // A pad dimension wins over the landscape dimension; in portrait on a phone the attribute
        // or default value read above is kept.
        if (VDeviceUtils.isPad()) {
            blankTextMarginTop = res.getDimensionPixelSize(R.dimen.torviria_pad_blank_text_margin_top_rom13_5);
        } else if (isHorizontalScreen) {
            blankTextMarginTop = res.getDimensionPixelSize(R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5);
        }
        a.recycle();
    }

    /**
     * Rebuilds the visible content from the fields: it drops all button views and references,
     * resets centerBottomMargin, fills or hides both texts, builds the buttons and places
     * blankCenter. Center buttons take priority: the bottom button is built only when both center
     * texts are empty and the build is not overseas. It ends by binding this view to
     * responsiveState, after all content exists.
     */
    public final void refreshContent() {
        centerButtonLayout.removeAllViews();
        bottomButtonLayout.removeAllViews();
        centerButtonLayout.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.GONE);
        firstCenterButton = null;
        secondCenterButton = null;
        bottomButton = null;
        centerBottomMargin = 0;
        contentDescriptionBuilder.setLength(0);
        if (!TextUtils.isEmpty(blankText)) {
            // Inside a grid container that applies its own indent, the text's start and end
            // margins are zeroed so the indent is not applied twice.
            if (this.getParent() instanceof GridContainer && ((GridContainer) this.getParent()).isGridIndent()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blankTextView.getLayoutParams();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
            }
            // maxFontLevel -1 disables the limit; any other level lets VFontSizeLimitUtils shrink
            // the size set here.
            blankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankTextSizeOverride != -1 ? blankTextSizeOverride : blankTextSize);
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(bridge, blankTextView, maxFontLevel);
            }
            blankTextView.setText(blankText);
            accessibilityTexts.put("blank_text", blankText);
            contentDescriptionBuilder.append(blankText);
            blankTextView.setVisibility(View.VISIBLE);
            // With the -1 sentinel, overseas builds keep the theme color here; updateSystemColor
            // may later set the assist text color for them.
            if (blankTextColor == -1) {
                if (!isOverseas) {
                    blankTextView.setTextColor(bridge.getResources().getColor(R.color.torviria_vblank_text_color_rom13_5));
                }
            } else {
                blankTextView.setTextColor(blankTextColor);
            }
            if (!isOverseas) {
                VViewUtils.setMarginTop(blankTextView, (int) blankTextMarginTop);
            }
        } else {
            blankTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(blankAssistText)) {
            if (this.getParent() instanceof GridContainer && ((GridContainer) this.getParent()).isGridIndent()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blankAssistTextView.getLayoutParams();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
            }
            blankAssistTextView.setText(blankAssistText);
            accessibilityTexts.put("blank_assist_text", blankAssistText);
            // The description joins main and assist text with a newline; when the main text is
            // empty it starts with that newline.
            contentDescriptionBuilder.append("\n");
            contentDescriptionBuilder.append(blankAssistText);
            blankAssistTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, blankAssistTextSizeOverride != -1 ? blankAssistTextSizeOverride : blankAssistTextSize);
            if (maxFontLevel != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(bridge, blankAssistTextView, maxFontLevel);
            }
            if (blankAssistTextColor == -1) {
                if (!isOverseas) {
                    blankAssistTextView.setTextColor(bridge.getResources().getColor(R.color.torviria_vblank_assist_text_color_rom13_5));
                }
            } else {
                blankAssistTextView.setTextColor(blankAssistTextColor);
            }
            blankAssistTextView.setVisibility(View.VISIBLE);
        } else {
            blankAssistTextView.setVisibility(View.GONE);
        }
        // The description is set only when at least one text was appended, so with both texts
        // empty the layout keeps its previous description.
        if (contentDescriptionBuilder.length() > 0) {
            blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
        }
        if (!TextUtils.isEmpty(firstCenterButtonText) || !TextUtils.isEmpty(secondCenterButtonText)) {
            updateCenterButtons();
        } else if (!TextUtils.isEmpty(bottomButtonText) && !isOverseas) {
            // Reserved space below the center block. Example: a minimum height of 120 px and a
            // bottom margin of 60 px give centerBottomMargin 180, which onLayout uses to keep the
            // center block clear of the button.
            int bottomButtonMinHeight = bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5);
            centerBottomMargin = bottomButtonMinHeight + bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_marginb_rom13_5);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            VViewUtils.setMarginBottom(bottomButtonLayout, bottomButtonMarginBottom);
            VViewUtils.setMarginTop(bottomButtonLayout, bottomButtonMarginTop);
            // Style 4 is passed unchanged to BlankButton; the button's minimum and maximum width
            // are the same dimension, and so is the width of its layout params, so its width is
            // fixed.
            bottomButton = new BlankButton(bridge, 4);
            int color = bottomButtonColor;
            bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_corner_rom13_5);
            bottomButton.applyColor(color, useBottomButtonColor);
            bottomButton.setMinHeight(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_height_rom13_5));
            bottomButton.setMinWidth(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
            bottomButton.setMaxWidth(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5));
            bottomButton.setText(bottomButtonText);
            ((View) bottomButton.view).setOnClickListener(bottomButtonClickListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bridge.getResources().getDimensionPixelSize(R.dimen.torviria_blank_bottom_button_min_width_rom13_5), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomButtonLayout.addView((View) bottomButton.view, params);
        }
        // Top and bottom margins both start at centerBottomMargin. With page centering and no
        // picture mode the block is pinned to the top with margin 0 so onLayout can compute the
        // real offset; otherwise CENTER_VERTICAL with equal margins keeps it centered.
        ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.bottomMargin = params.topMargin = centerBottomMargin;
            if (this.pageCenterVertical && !pictureMode) {
                params.topMargin = 0;
                params.removeRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                int wrappedMargin = centerBottomMargin;
                params.topMargin = wrappedMargin;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            blankCenter.setLayoutParams(params);
        }
        responsiveState.bindSubject(this);
    }

    public TextView getBlankAssistTextView() {
        return blankAssistTextView;
    }

    public View getBlankCenterLayout() {
        return blankCenter;
    }

    public TextView getBlankTextView() {
        return blankTextView;
    }

    public View getCenterButtonLayout() {
        return centerButtonLayout;
    }

    public View getIconView() {
        return blankIcon;
    }

    /**
     * May return null when no Activity was found in the context chain during construction.
     */
    @Override
    public Activity getResponsiveSubject() {
        return activity;
    }

    /**
     * Updates the text view at once but not its size, color or visibility, which refreshContent
     * sets. The description becomes the new text followed by a space and the stored assist text,
     * if any.
     */
    public void setBlankText(CharSequence blankText) {
        this.blankText = blankText;
        blankTextView.setText(blankText);
        contentDescriptionBuilder.setLength(0);
        contentDescriptionBuilder.append(blankText);
        contentDescriptionBuilder.append(accessibilityTexts.get("blank_assist_text") != null ? " " + accessibilityTexts.get("blank_assist_text") : "");
        accessibilityTexts.put("blank_text", blankText);
        if (blankIconTextLayout != null && contentDescriptionBuilder.length() > 0) {
            blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
        }
    }

    public void setBlankViewListener(BlankViewListener listener) {
        this.blankViewListener = listener;
    }

    /**
     * Stored so later rebuilds in refreshContent use it, and applied now to the existing bottom
     * button if one is built.
     */
    @Override
    public void setBottomButtonClickListener(OnClickListener listener) {
        this.bottomButtonClickListener = listener;
        if (bottomButton != null && bottomButton.view != null) {
            ((View) bottomButton.view).setOnClickListener(listener);
        }
    }

    /**
     * Edits a view's fields directly; nothing is redrawn until refreshAll runs. Every setter
     * ignores a null view, but refreshAll does not check for it.
     */
    public static final class BlankViewController {
        public final VBlankView blankView;

        public BlankViewController(VBlankView blankView) {
            this.blankView = blankView;
        }

        /**
         * Puts every configurable field back to its default so a reused view can be filled from
         * scratch. It also locks the center buttons to a vertical stack and clears the shared icon
         * flag, so the next show() rebuilds the icon. useBottomButtonColor is set to true only
         * when followSystemColor is on; otherwise it keeps its value.
         */
        public final void reset() {
            setLottieJson("");
            setIconResource(0);
            setBlankText2("");
            if(this.blankView != null) {
                this.blankView.blankAssistText = "";
            }
            setButtonTexts("", "", null, null);
            if (this.blankView != null) {
                this.blankView.orientationLocked = true;
                this.blankView.centerButtonOrientation = LinearLayout.VERTICAL;
            }
            setCenterVertical(false);
            if (this.blankView != null) {
                this.blankView.centerButtonColor = Color.TRANSPARENT;
            }
            if (this.blankView != null) {
                this.blankView.bottomButtonText = "";
                this.blankView.bottomButtonClickListener = null;
            }
            if (this.blankView != null) {
                this.blankView.bottomButtonColor = Color.TRANSPARENT;
            }
            // Only set when followSystemColor is true; with it false the previous value is kept.
            if (this.blankView != null && this.blankView.followSystemColor) {
                this.blankView.useBottomButtonColor = true;
            }
            if (this.blankView != null) {
                this.blankView.defaultDrawable = null;
                // Clearing the static flag affects every instance: each one rebuilds its icon
                // drawable on its next show().
                initIconDrawable = false;
            }
            if (this.blankView != null) {
                this.blankView.blankTextColor = -1;
            }
            if (this.blankView != null) {
                this.blankView.blankAssistTextColor = -1;
            }
            if (this.blankView != null) {
                this.blankView.blankTextSizeOverride = -1;
            }
            if (this.blankView != null) {
                this.blankView.blankAssistTextSizeOverride = -1;
            }
            if (this.blankView != null) {
                this.blankView.loopIconAnimation = false;
            }
            if (this.blankView != null) {
                this.blankView.useDefaultButtonColor = sIsVivoPhone;
            }
            if (this.blankView != null) {
                this.blankView.maxFontLevel = -1;
            }
            if (this.blankView != null) {
                this.blankView.backgroundFollowSystemColor = true;
            }
            if (this.blankView != null) {
                this.blankView.setLottieParams(null);
            }
        }

        /**
         * The shared icon flag is cleared only when the value differs from the current one, so
         * setting the same JSON keeps the built drawable.
         */
        public final void setLottieJson(String lottieJson) {
            if (this.blankView != null && !lottieJson.equals(this.blankView.iconLottieJson)) {
                this.blankView.iconLottieJson = lottieJson;
                initIconDrawable = false;
            }
        }

        public final void setIconResource(int iconResource) {
            if (this.blankView != null && this.blankView.iconResource != iconResource) {
                this.blankView.iconResource = iconResource;
                initIconDrawable = false;
            }
        }

        public final void setBlankText2(CharSequence blankText) {
            if (this.blankView != null) {
                this.blankView.blankText = blankText;
            }
        }

        public final void setButtonTexts(String firstText, String secondText,
                                         View.OnClickListener firstClickListener, View.OnClickListener secondClickListener) {
            if (this.blankView != null) {
                this.blankView.firstCenterButtonText = firstText;
                this.blankView.secondCenterButtonText = secondText;
                this.blankView.firstCenterButtonClickListener = firstClickListener;
                this.blankView.secondCenterButtonClickListener = secondClickListener;
            }
        }

        public final void setCenterVertical(boolean centerVertical) {
            if (this.blankView != null) {
                this.blankView.pageCenterVertical = centerVertical;
            }
        }

        /**
         * Order matters: initDimens fills the sizes that refreshContent reads, and
         * updateSystemColor runs last so its colors override those set during the refresh.
         */
        public final void refreshAll() {
            VBlankView view = this.blankView;
            view.initDimens();
            view.refreshContent();
            view.updateSystemColor();
        }
    }

    /**
     * Does nothing for domestic builds. For overseas builds it hands three callbacks to
     * VThemeIconUtils.setSystemColorOS4, which chooses one; each sets the background (transparent
     * when backgroundFollowSystemColor is false), and the two dynamic ones also set the assist
     * text color from the dynamic palette.
     */
    public final void updateSystemColor() {
        if (getContext() == null) return;
        if (isOverseas) {
            VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    int textColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
                    if (blankAssistTextView != null) {
                        blankAssistTextView.setTextColor(textColor);
                    }
                    // The dynamic palette is asked for the neutral color at one index for the day
                    // background and another for the assist text; night mode uses a fixed resource
                    // color for the background.
                    final int backgroundColor = backgroundFollowSystemColor ? VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99) : Color.TRANSPARENT;
                    setBackgroundColor(backgroundColor);
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int textColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
                    if (blankAssistTextView != null) {
                        blankAssistTextView.setTextColor(textColor);
                    }
                    int backgroundColor = backgroundFollowSystemColor ? VResUtils.getColor(bridge, R.color.torviria_vblank_background_color_vos5_0) : Color.TRANSPARENT;
                    setBackgroundColor(backgroundColor);
                }

                @Override
                public void setViewDefaultColor() {
                    int backgroundColor = backgroundFollowSystemColor ? VResUtils.getColor(bridge, R.color.torviria_vblank_background_color_vos5_0) : Color.TRANSPARENT;
                    setBackgroundColor(backgroundColor);
                }
            });
        }
    }

    /**
     * After normal layout, repositions blankCenter by editing its margins and CENTER_VERTICAL
     * rule. Each branch returns early when the margin already matches, because setLayoutParams
     * requests another layout and would otherwise repeat this step without end.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && VFeatureUtils.isFeatureOffice6_0()) {
            // Posted so updateLayoutMode reads heights from the finished layout pass instead of
            // one in progress.
            post(()->{
                updateLayoutMode(VBlankView.this);
            });
        }
        DebugLog.appendAndLog(new StringBuilder("onLayout-mPageCenterVertical:").append(this.pageCenterVertical).append(" centerBottom is "), centerBottomMargin, "VBaseBlankView");
        // Page centering: aim for the screen's vertical center, not this view's. availableHeight
        // is the height left after the bottom reserve and topSpace; example: height 1600,
        // centerBottomMargin 180, topSpace 20 gives 1400.
        if (this.pageCenterVertical && !pictureMode) {
            int blankHeight = blankCenter.getHeight();
            int height = b - t;
            int availableHeight = height - centerBottomMargin - topSpace;
            // Content taller than the available space cannot be centered, so it is pinned at
            // topSpace and the rest scrolls.
            if (availableHeight <= blankHeight) {
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    if (params.topMargin == topSpace) {
                        return;
                    }
                    params.bottomMargin = centerBottomMargin;
                    params.topMargin = topSpace;
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    blankCenter.setLayoutParams(params);
                }
                return;
            }
            // Uses the full physical screen height, system bars included, so the center matches
            // the real middle of the display.
            int windowCenter = getFullScreenHeight() / 2;
            int[] hostLocation = {0, 0};
            getLocationOnScreen(hostLocation);
            // A negative screen y means the view starts above the screen, so the page center
            // cannot be measured and the margins stay unchanged.
            if (hostLocation[1] < 0) {
                DebugLog.appendAndLog(new StringBuilder("onLayout layoutLocation[1] is "), hostLocation[1], "VBaseBlankView");
                return;
            }
            // The screen center lies within this view's vertical span. Example: screen 2400 gives
            // center 1200; view top 300 and blankCenter height 600 give a top margin of 1200 - 300
            // - 300 = 600.
            if (hostLocation[1] < windowCenter && (hostLocation[1] + height) > windowCenter) {
                int[] location = {0, 0};
                blankCenter.getLocationOnScreen(location);
                int logic = windowCenter - blankHeight / 2;
                //窗口中心减去该控件顶部到窗口位置的距离以及该控件一半的高度
                int topMargin = windowCenter - hostLocation[1] - blankHeight / 2;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VBaseBlankView", "windowCenter : " + windowCenter + " layoutHeight : " + height + " " + "contentHeight : " + blankHeight + " layoutScreenY : " + hostLocation[1] + " | contentScreenY : " + location[1] + " pageCenterY : " + logic + " centerMarginTop : " + topMargin + "_vblank_6.1.0.1");
                }
                // The computed margin is used only if it is positive and leaves room for the block
                // above the reserve; otherwise the block is centered in the view's own height.
                if (topMargin > 0 && topMargin < availableHeight - blankHeight) {
                    ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        // topSpace is added after the check because the margin above is measured
                        // from the view's top, while the block also sits below the top space.
                        topMargin += topSpace;
                        if (params.topMargin == topMargin) {
                            return;
                        }
                        params.bottomMargin = centerBottomMargin;
                        params.topMargin = topMargin;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(params);
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        //空出来的总大小
                        int heightDiff = height - blankHeight;
                        int halfDiff = heightDiff / 2;
                        // Centers in the view, but if half the free space is not more than the
                        // bottom reserve, the reserve is taken from the free space instead.
                        // Example: height 1000, block 400 gives 600 and a half of 300; with a
                        // reserve of 350 the margin becomes 600 - 350 = 250, plus topSpace.
                        halfDiff = halfDiff <= centerBottomMargin ? heightDiff - centerBottomMargin : halfDiff;
                        halfDiff += topSpace;
                        if (params.topMargin == halfDiff) {
                            return;
                        }
                        params.bottomMargin = centerBottomMargin;
                        params.topMargin = halfDiff;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(params);
                    }
                }
            } else {
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    //空出来的总大小
                    int heightDiff = height - blankHeight;
                    int halfDiff = heightDiff / 2;
                    halfDiff = halfDiff <= centerBottomMargin ? heightDiff - centerBottomMargin : halfDiff;
                    halfDiff += topSpace;
                    if (params.topMargin == halfDiff) {
                        return;
                    }
                    params.bottomMargin = centerBottomMargin;
                    params.topMargin = halfDiff;
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    blankCenter.setLayoutParams(params);
                }
            }
        } else {
            // Without page centering a bottom button reserve still shifts the block. halfDiff here
            // is the whole free height: example 1200 - 0 - 600 = 600, which is at least twice a
            // reserve of 200, so CENTER_VERTICAL with the bottom reserve centers it.
            if (centerBottomMargin > 0) {
                int contentHeight = blankCenter.getHeight();
                int halfDiff = b - t - topSpace - contentHeight;
                if (halfDiff >= centerBottomMargin * 2) {
                    //该情况下如果居于中间就只需要使用centerBottomMargin来实现居中即可
                    ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        // A top margin of -1 marks that the centered state has been applied, so
                        // later passes skip setLayoutParams.
                        if (params.topMargin != -1) {
                            params.bottomMargin = centerBottomMargin;
                            params.topMargin = -1;
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                            blankCenter.setLayoutParams(params);
                        }
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        //剩余的间隔里面在和中心间隔
                        halfDiff = Math.max(halfDiff - centerBottomMargin, 0) + topSpace;
                        if (params.topMargin == halfDiff) {
                            return;
                        }
                        params.bottomMargin = centerBottomMargin;
                        params.topMargin = halfDiff;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(params);
                    }
                }
            } else if (pictureMode && forcePictureModeScreenCenter && responsiveInfo != null && responsiveInfo.status == 256) {
                int freeformOffset = getFreeformCenterOffset();
                int topM = freeformOffset + topSpace;
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();

                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // A negative offset, including -1 when no freeform bundle exists, falls back
                    // to CENTER_VERTICAL with equal margins.
                    if (freeformOffset < 0) {
                        if (params.getRule(RelativeLayout.CENTER_VERTICAL) != 0 && params.topMargin == centerBottomMargin) {
                            return;
                        }
                        params.bottomMargin = centerBottomMargin;
                        params.topMargin = centerBottomMargin;
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        blankCenter.setLayoutParams(params);
                        return;
                    }
                    if (params.topMargin == topM) {
                        return;
                    }
                    params.bottomMargin = centerBottomMargin;
                    params.topMargin = topM;
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    blankCenter.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Returns null until refreshContent has built the bottom button, and again after a refresh
     * that did not build it; the two getters below behave the same for the center buttons.
     */
    public View getBottomButtonView() {
        return bottomButton == null ? null : (View) bottomButton.view;
    }

    public View getFirstCenterButtonView() {
        return firstCenterButton == null ? null : (View) firstCenterButton.view;
    }

    public View getSecondCenterButtonView() {
        return secondCenterButton == null ? null : (View) secondCenterButton.view;
    }

    /**
     * pictureMode is true for status 256 or 2, or for status 4 when the window is taller than half
     * the screen: windowHeight 1300 over 2400 is about 0.54, so true. Margins are reworked only
     * when the mode actually changes and page centering is on; otherwise onLayout handles
     * placement.
     */
    public final void updatePictureMode(ResponsiveState info) {
        if (info == null) return;
        boolean pictureMode = info.status == 256
                || info.status == 2
                || (info.status == 4 && (float) info.windowHeight / getFullScreenHeight() > 0.5f);
        // Reentering with the same mode does nothing but clear pendingPictureMode below.
        if (this.pictureMode != pictureMode) {
            this.pictureMode = pictureMode;
            if (this.pageCenterVertical) {
                VLogUtils.i(" updatePictureMode :" + info.toString() + "_vblank_6.1.0.1");
                //执行摆放位置
                final View blankCenter = this.blankCenter;
                ViewGroup.LayoutParams layoutParams = blankCenter.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    params.bottomMargin = centerBottomMargin;
                    params.topMargin = centerBottomMargin;
                    if (pictureMode) {
                        // With forced centering, status 256 uses the freeform offset when it is
                        // not negative, and any other status uses CENTER_VERTICAL.
                        if (forcePictureModeScreenCenter && responsiveInfo != null) {
                            if (responsiveInfo.status != 256) {
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                            } else if (!pendingPictureMode) {
                                final int pictureTopMargin = responsiveInfo.status == 256 ? getFreeformCenterOffset() : 0;
                                int topMargin = params.topMargin;
                                if (pictureTopMargin >= 0) {
                                    if (topMargin != pictureTopMargin) {
                                        params.bottomMargin = centerBottomMargin;
                                        params.topMargin = pictureTopMargin;
                                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                                        blankCenter.setLayoutParams(params);
                                    }
                                } else if (topMargin != pictureTopMargin) {
                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                }
                            }
                        } else {
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                    } else {
                        // Leaving picture mode pins the block to the top with margin 0 so the
                        // page-centering code in onLayout computes the final offset.
                        params.topMargin = 0;
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    blankCenter.setLayoutParams(params);
                }
            }
        }
        // Cleared on every call, so only the first update after construction skips the
        // freeform-offset branch.
        pendingPictureMode = false;
    }

    /**
     * When the view stops being visible, the icon animation is stopped and a running fade-in is
     * cancelled; the cancel fires showListener, which clears isAnimating and resets alpha to 1.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            if (iconDrawable != null) {
                iconDrawable.stop2();
            }
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
        }
    }

    /**
     * Does nothing unless needSpring is true. The reflective call looks for a setSpringEffect
     * taking a primitive boolean, a different signature from this Boolean one.
     */
    public void setSpringEffect(Boolean enable) {
        if (!needSpring) return;
        VReflectionUtils.invokeMethod(this, "setSpringEffect", new Class[]{boolean.class}, new Object[]{enable});
    }

    /**
     * Without any spring flag, touches are not consumed when the content fits: height 1000, child
     * 800 and no padding give 1000 >= 800, so false is returned and the scroll view does not drag.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!needSpring && !needSpringByNSL) {
            View childView = getChildAt(0);
            if (childView == null) return false;
            int childViewHeight = childView.getHeight() + getPaddingTop();
            if (getHeight() >= (childViewHeight + getPaddingBottom())) return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Stores the value as needSpring; it does not call setSpringEffect, which onAttachedToWindow
     * calls once during first setup.
     */
    public void setNestedScrollEnable(boolean enable) {
        setNeedSpring(enable);
    }

    /**
     * Only stores the flag; it takes effect in the next refreshContent or layout pass.
     */
    public void setPageCenterVertical(boolean pageCenterVertical) {
        this.pageCenterVertical = pageCenterVertical;
    }

    /**
     * Runs the one-time setup guarded by initialized: spring effect, night mode and force-dark
     * settings, text weights, then dimensions, content and colors. Reattaching later does not
     * refresh content, so later field changes need BlankViewController.refreshAll.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            setSpringEffect(Boolean.TRUE);
            VReflectionUtils.setNightMode(this, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RenderNodeCompat.disableBlankForceDark(this);
            }
            if (isOverseas) {
                // Overseas text weights: 500 for the main text on newer ROMs, and on a pad the
                // calls after it set 600 and 500, replacing that value.
                if (VRomVersionUtils.getMergedRomVersion(bridge) >= 6.0F) {
                    VTextWeightUtils.setTextWeightCustom(blankTextView, 500);
                }
                if (VDeviceUtils.isPad()) {
                    VTextWeightUtils.setTextWeightCustom(blankTextView, 600);
                    VTextWeightUtils.setTextWeightCustom(blankAssistTextView, 500);
                }
            } else {
                if (VDeviceUtils.isPad()) {
                    VTextWeightUtils.setTextWeightRom14(blankTextView, 60);
                    VTextWeightUtils.setTextWeightRom14(blankAssistTextView, 60);
                } else {
                    VTextWeightUtils.setTextWeight60(blankTextView);
                    VTextWeightUtils.setTextWeight60(blankAssistTextView);
                }
            }
            initDimens();
            refreshContent();
            updateSystemColor();
            initialized = true;
        }
    }

    /**
     * Stores the state for placement code, updates picture mode, and for domestic builds with a
     * bottom button reapplies its bottom margin, which depends on orientation and navigation bar.
     */
    @Override
    public final void onBindResponsive(ResponsiveState info) {
        this.responsiveInfo = info;
        updatePictureMode(info);
        if (!isOverseas && !TextUtils.isEmpty(bottomButtonText)) {
            getBottomButtonMargin();
            VViewUtils.setMarginBottom(bottomButtonLayout, bottomButtonMarginBottom);
        }
    }

    /**
     * Recomputes orientation-dependent margins after a layout change: landscape and portrait use
     * different dimensions, so text, button row and second button margins are read and applied
     * again for domestic builds.
     */
    @Override
    public final void onResponsiveLayout(Configuration oldConfig, ResponsiveState newInfo, boolean sizeChanged) {
        this.responsiveInfo = newInfo;
        updatePictureMode(newInfo);

        if (!isOverseas) {
            getOperationButtonMargin();
            getBlankTextMarginTop();
            VViewUtils.setMarginTop(blankTextView, (int) blankTextMarginTop);
            VViewUtils.setMarginTop(centerButtonLayout, operationButtonMarginTop);
            if (!TextUtils.isEmpty(secondCenterButtonText)
                    && secondCenterButton != null) {
                // A second button in a row gets no top margin; only a vertical stack separates it
                // from the first by secondButtonMarginTop.
                VViewUtils.setMarginTop((View) secondCenterButton.view, centerButtonLayout.getOrientation() == LinearLayout.VERTICAL ? secondButtonMarginTop : 0);
            }
            if (!TextUtils.isEmpty(bottomButtonText)) {
                getBottomButtonMargin();
                VViewUtils.setMarginBottom(bottomButtonLayout, bottomButtonMarginBottom);
            }
        }
    }

    /**
     * Despite its name it returns nothing and stores two pixel sizes: the button row's top margin
     * (pad, then landscape, then portrait) and the second button's top margin (domestic, or one of
     * two overseas versions).
     */
    public void getOperationButtonMargin() {
        final Context context = bridge;
        final boolean isHorizontal = VViewUtils.isScreenOrientationLand(context);
        int marginuId = VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_button_margin_top_rom13_5 : (isHorizontal ? R.dimen.torviria_blank_button_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_button_margin_top_rom13_5);
        operationButtonMarginTop = context.getResources().getDimensionPixelSize(marginuId);
        marginuId = !isOverseas ? R.dimen.torviria_blank_second_button_margin_top_os_6_0 : (isGreaterThanVos6 ? R.dimen.torviria_blank_second_button_margin_top_vos7_0 : R.dimen.torviria_blank_second_button_margin_top_vos6_0);
        secondButtonMarginTop = context.getResources().getDimensionPixelSize(marginuId);
    }

    /**
     * Stores the main text's top margin with the same pad, landscape, portrait priority, then
     * replaces it with the newer overseas dimension when isGreaterThanVos6 is true.
     */
    public void getBlankTextMarginTop() {
        final Context context = bridge;
        final boolean isHorizontal = VViewUtils.isScreenOrientationLand(context);
        final int marginuId = VDeviceUtils.isPad() ? R.dimen.torviria_pad_blank_text_margin_top_rom13_5 : (isHorizontal ? R.dimen.torviria_blank_text_horizontal_margin_top_rom13_5 : R.dimen.torviria_blank_text_margin_top_rom13_5);
        blankTextMarginTop = context.getResources().getDimensionPixelSize(marginuId);
        if(isGreaterThanVos6) {
            blankTextMarginTop = context.getResources().getDimensionPixelSize(R.dimen.torviria_blank_text_margin_top_vos7_0);
        }
    }

    //得到底部按钮的距离
    public void getBottomButtonMargin() {
        // Stores the bottom button's bottom margin: the default dimension, or on a pad hosted
        // directly by an Activity one of four by orientation and whether the navigation bar is
        // shown.
        Context context = bridge;
        int buttonMarginBottom = R.dimen.torviria_blank_bottom_button_marginb_rom13_5;
        if (VDeviceUtils.isPad() && getContext() instanceof Activity) {
            int orientation = getContext().getResources().getConfiguration().orientation;
            boolean needPadding = VNavigationBarUtils.isNavigationBarShow((Activity) getContext());
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                buttonMarginBottom = needPadding ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_landscape_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_landscape_rom13_5;
            } else {
                buttonMarginBottom = needPadding ? R.dimen.torviria_pad_blank_bottom_button_marginb_has_navigation_portrait_rom13_5 : R.dimen.torviria_pad_blank_bottom_button_marginb_no_navigation_portrait_rom13_5;
            }
        }
        bottomButtonMarginBottom = context.getResources().getDimensionPixelSize(buttonMarginBottom);
    }

    //获取屏幕的完整高度
    public int getFullScreenHeight() {
        // Real size includes system bars, so this is the physical screen height used by page
        // centering and the picture-mode ratio.
        WindowManager wm = (WindowManager) bridge.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Rect fullScreenRect = new Rect();
        Point point = new Point();
        display.getRealSize(point);
        fullScreenRect.set(0, 0, point.x, point.y);
        return fullScreenRect.height();
    }

    /**
     * Chosen by updateLayoutMode only: content taller than the visible height gives HORIZONTAL
     * buttons, anything else VERTICAL.
     */
    public enum LayoutMode {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Declares no methods; show() casts the stored instance to BlankShowListener and calls
     * onBlankShow on its target.
     */
    public interface BlankViewListener {
    }

    /**
     * Forwards the change to the responsive observer and reapplies system colors to the view and
     * icon. With the feature enabled, the buttons are rebuilt as a vertical stack (or in the
     * locked orientation) and the icon shown; the posted updateLayoutMode from the next layout may
     * switch them back.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        responsiveState.onConfigurationChanged(newConfig);
        updateSystemColor();
        if (iconDrawable != null) {
            VThemeIconUtils.setSystemColorOS4(iconDrawable.context, followSystemColor, iconDrawable);
        }
        if (VFeatureUtils.isFeatureOffice6_0()) {
            VViewUtils.setVisibility(blankIcon, View.VISIBLE);
            // An unlocked orientation resets to vertical so the next layout decides again from
            // scratch; a locked one keeps the requested orientation.
            centerButtonOrientation = orientationLocked ? centerButtonOrientation : LinearLayout.VERTICAL;
            centerButtonLayout.removeAllViews();
            updateCenterButtons();
        }
    }

    /**
     * The shared flag is cleared and the icon's animation callback unregistered, so a detached
     * view does not keep looping and the next show() builds a fresh drawable.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        initIconDrawable = false;
        if (iconDrawable != null) {
            iconDrawable.unregisterCallback();
        }
    }

    /**
     * Reads, through reflection on WindowManagerGlobal, the window manager service and a
     * freeform-task query method on it, returning the first bundle in the list. Returns null when
     * the list is empty or any reflective step throws; the failure is only logged.
     */
    public Bundle getFreeModeBundle() {
        Bundle bundle = null;
        try {
            Class clzSC = Class.forName("android.view.WindowManagerGlobal");
            Method methodGsS = clzSC.getDeclaredMethod("getWindowManagerService");
            methodGsS.setAccessible(true);
            Object instSWMS = methodGsS.invoke(clzSC);
            Method methodGVFT = instSWMS.getClass().getDeclaredMethod("getVivoFreeformTasks");
            methodGVFT.setAccessible(true);
            List<Bundle> list = (List<Bundle>) methodGVFT.invoke(instSWMS);
            // Only the first freeform task is used; getFreeformCenterOffset reads its scale value.
            bundle = VCollectionUtils.isEmpty(list) ? null : list.get(0);
        } catch (Exception e) {
            VLogUtils.d("VBaseBlankView", "getFreeModeBundle error");
        }
        return bundle;
    }

    /**
     * Makes texts and buttons transparent before a fade-in or after a fade-out; the icon keeps its
     * own alpha.
     */
    public final void hideContentAlpha() {
        blankTextView.setAlpha(0F);
        blankAssistTextView.setAlpha(0F);
        if (firstCenterButton != null) {
            ((View) firstCenterButton.view).setAlpha(0F);
        }
        if (secondCenterButton != null) {
            ((View) secondCenterButton.view).setAlpha(0F);
        }
        if (bottomButton != null) {
            ((View) bottomButton.view).setAlpha(0F);
        }
    }

    /**
     * Starts the show sequence: notify the listener, build the icon drawable if needed, hide
     * content, scroll to top, start the icon animation, then the fade-in. While a fade-in runs, a
     * second call returns early unless forceShow is set.
     */
    public final void show() {
        if (isAnimating && !forceShow) {
            return;
        }

        // The listener is cast to BlankShowListener, so any other BlankViewListener implementation
        // would fail here.
        if (this.blankViewListener != null) {
            ((BlankShowListener) blankViewListener).target.onBlankShow();
        }

        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBaseBlankView", "initIconDrawable-mInitIconDrawable:" + initIconDrawable + ",mBlankIconResource:" + iconResource + ",mIconLottieJson:" + iconLottieJson);
        }
        // Rebuilt when the shared flag was cleared or no drawer exists yet; color maps and rules
        // set since the last build are applied only at this point.
        if (!initIconDrawable || iconDrawable == null) {
            if (iconResource != 0 || !TextUtils.isEmpty(iconLottieJson)) {
                iconDrawable = BlankIconDrawer.create(iconResource, iconLottieJson, bridge);
            } else {
                // Neither resource nor Lottie JSON: the drawer wraps defaultDrawable, which
                // reset() sets to null.
                iconDrawable = new BlankIconDrawer(null, defaultDrawable);
            }
            if (null != svgPaths) {
                iconDrawable.pathNames = svgPaths;
            }
            // SVG fill colors are applied directly to the drawable, with the animated variant
            // handled separately from the static one.
            if (null != this.svgPathMap) {
                iconDrawable.fillColorMap = this.svgPathMap;
                if(iconDrawable.drawable instanceof AnimatedVectorDrawable) {
                    VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(iconDrawable.drawable, this.svgPathMap);
                } else if(iconDrawable.drawable instanceof VectorDrawable) {
                    VSvgColorUtils.getVectorDrawableAfterFillColor(iconDrawable.drawable, this.svgPathMap);
                }
            }
            if (null != this.lottieKeyPathMap) {
                iconDrawable.setColorPathMap(this.lottieKeyPathMap);
            }
            if (null != this.lottieKeyPaths) {
                iconDrawable.pathNameGroups = this.lottieKeyPaths;
            }
            if (null != this.lottieParams) {
                iconDrawable.setColorRules(this.lottieParams);
            }
            if (iconDrawable != null) {
                VThemeIconUtils.setSystemColorOS4(iconDrawable.context, followSystemColor, iconDrawable);
            }
            final Drawable iconRealDrawable = iconDrawable.drawable;
            blankIcon.setImageDrawable(iconRealDrawable);
            initIconDrawable = true;
        }
        hideContentAlpha();
        // Hidden first so showListener's start callback can switch the view to visible at the
        // first animation frame.
        if (VBlankView.this.getVisibility() == View.VISIBLE) {
            VBlankView.this.setVisibility(View.GONE);
        }
        // Scrolls back to the top so a reused view does not open partly scrolled.
        scrollTo(0, 0);

        if (iconDrawable != null) {
            if (loopIconAnimation) {
                // The callback restarts the icon each time it ends while loopIconAnimation stays
                // true; the previous callback is unregistered first so callbacks do not pile up.
                // Only AnimatedVectorDrawable icons get the loop.
                Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        if (VBlankView.this.loopIconAnimation) {
                            iconDrawable.start2();
                        }
                    }
                };
                if(iconDrawable.drawable instanceof AnimatedVectorDrawable) {
                    iconDrawable.unregisterCallback();
                    iconDrawable.animationCallback = animationCallback;
                    ((AnimatedVectorDrawable) iconDrawable.drawable).registerAnimationCallback(animationCallback);
                }
            } else {
                iconDrawable.unregisterCallback();
            }
            iconDrawable.start2();
        }
        // Restarts the fade-in from alpha 0, the value hideContentAlpha just set, so there is no
        // jump.
        showAnimator.start();
    }

    /**
     * Sets defaults, resolves the resource context and Activity, reads XML attributes, inflates
     * the layout with a themed inflater, then builds both animators. The view starts GONE and
     * stays hidden until show() runs. isOverseas must be set before createThemedContext, since the
     * theme choice depends on it.
     */
    public VBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        isGreaterThanVos6 = false;
        centerButtonOrientation = LinearLayout.VERTICAL;
        orientationLocked = false;
        pageCenterVertical = false;
        responsiveState = new ConfigurationObserver();
        pictureMode = false;
        loopIconAnimation = false;
        useBottomButtonColor = true;
        followSystemColor = true;
        forceShow = false;
        isAnimating = false;
        pendingPictureMode = true;
        forcePictureModeScreenCenter = false;
        blankTextColor = -1;
        blankAssistTextColor = -1;

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.1");
        // With a global theme applied, resources come from an isolated resource map; otherwise
        // from the plain ROM-version map.
        bridge = VGlobalThemeUtils.isApplyGlobalTheme(context)
                ? ResMapManager.byRomVer(context).loadIsolateResourceXml(R.xml.resmap_isolate_vblank)
                : ResMapManager.byRomVer(context);
        Activity foundActivity = null;
        Context ctx = bridge;
        // Walks the wrapper chain and stops at the first Activity; activity stays null when the
        // chain holds none.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                foundActivity = (Activity) ctx;
                break;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        activity = foundActivity;
        sIsVivoPhone = VDeviceUtils.isVivoPhone();
        // XML attributes overwrite the defaults set above; without attributes only isInPanel needs
        // a value, because it is final.
        if (attrs != null) {
            TypedArray a = ResMapManager.obtainTypedArray(bridge, attrs, R.styleable.VBlankView, defStyleAttr, 0);
            iconResource = a.getResourceId(R.styleable.VBlankView_iconImageResource, 0);
            iconLottieJson = a.getString(R.styleable.VBlankView_iconLottieJson);
            blankText = a.getString(R.styleable.VBlankView_blankText);
            blankAssistText = a.getString(R.styleable.VBlankView_blankAssistText);
            firstCenterButtonText = a.getString(R.styleable.VBlankView_firstCenterButtonText);
            secondCenterButtonText = a.getString(R.styleable.VBlankView_secondCenterButtonText);
            centerButtonOrientation = a.getInteger(R.styleable.VBlankView_centerButtonOrientation, LinearLayout.VERTICAL);
            pageCenterVertical = a.getBoolean(R.styleable.VBlankView_pageCenterVertical, false);
            centerButtonColor = a.getColor(R.styleable.VBlankView_centerButtonColor, Color.TRANSPARENT);
            bottomButtonColor = a.getColor(R.styleable.VBlankView_bottomButtonColor, Color.TRANSPARENT);
            forcePictureModeScreenCenter = a.getBoolean(R.styleable.VBlankView_forcePictureModeScreenCenter, false);
            isInPanel = a.getBoolean(R.styleable.VBlankView_isInPanel, false);
            followSystemColor = a.getBoolean(R.styleable.VBlankView_followSystemColor, true);
            needSpringByNSL = a.getBoolean(R.styleable.VBlankView_vblankNeedSpringByNSL, false);
            a.recycle();
        } else {
            isInPanel = false;
        }

        setFillViewport(true);
        // Must come before createThemedContext below and before initDimens, which both branch on
        // it.
        isOverseas = VReflectionUtils.isOverSeas();

        Context themeWrapper = createThemedContext(context);
        LayoutInflater themedInflater = LayoutInflater.from(themeWrapper);

        // With attachToRoot true the layout is added as this scroll view's child, and inflate
        // returns the root, so inflatedView is this view.
        inflatedView = themedInflater.inflate(R.layout.vigour_default_blank_layout, VBlankView.this, true);

        rootView = inflatedView.findViewById(R.id.blank_root_view);
        blankCenter = inflatedView.findViewById(R.id.blank_center);
        blankIconTextLayout = inflatedView.findViewById(R.id.blank_icon_text_layout);
        blankIcon = inflatedView.findViewById(R.id.blank_icon);
        blankTextView = inflatedView.findViewById(R.id.blank_text);
        blankAssistTextView = inflatedView.findViewById(R.id.blank_assist_text);
        centerButtonLayout = inflatedView.findViewById(R.id.blank_operate);
        bottomButtonLayout = inflatedView.findViewById(R.id.blank_bottom_operate);


        // Both animators use the same 250 ms curve with control points 0.33, 0 and 0.67, 1, giving
        // a symmetric ease-in and ease-out.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(250);
        showAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        showAnimator.addUpdateListener(alphaUpdateListener);
        showAnimator.addListener(showListener);

        dismissAnimator = ValueAnimator.ofFloat(1f, 0f);
        dismissAnimator.setDuration(250);
        dismissAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        dismissAnimator.addUpdateListener(dismissAlphaListener);
        dismissAnimator.addListener(dismissListener);
        // Starts hidden; only show() or an external setVisibility makes it visible.
        setVisibility(View.GONE);

        VLogUtils.d("VBaseBlankView", "vblank_6.1.0.1");
        // Computed after the themed inflation; initDimens, getOperationButtonMargin and
        // getBlankTextMarginTop read it later.
        isGreaterThanVos6 = VRomVersionUtils.isGreaterThanVos6_0(bridge);

        VViewUtils.setTag(this, com.torviria.core.R.id.torviria_vcore_isblankview_rom16_0, Boolean.TRUE);
    }

    /**
     * A non-empty text updates and shows the view and rebuilds the description as a space and the
     * stored main text, a newline, then this text. Empty text only hides the view; the stored
     * description and accessibility text stay unchanged.
     */
    public void setBlankAssistText(CharSequence blankAssistText) {
        this.blankAssistText = blankAssistText;
        if (!TextUtils.isEmpty(blankAssistText)) {
            blankAssistTextView.setText(blankAssistText);
            blankAssistTextView.setVisibility(View.VISIBLE);
            contentDescriptionBuilder.setLength(0);
            contentDescriptionBuilder.append(accessibilityTexts.get("blank_text") != null ? " " + accessibilityTexts.get("blank_text") : "");
            contentDescriptionBuilder.append("\n");
            contentDescriptionBuilder.append(blankAssistText);
            accessibilityTexts.put("blank_assist_text", blankAssistText);
            if (blankIconTextLayout != null && contentDescriptionBuilder.length() > 0) {
                blankIconTextLayout.setContentDescription(contentDescriptionBuilder.toString());
            }
        } else {
            blankAssistTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    /**
     * Read by setSpringEffect and onTouchEvent; with it false, and needSpringByNSL false, touches
     * pass through when content fits.
     */
    public void setNeedSpring(boolean needSpring) {
        this.needSpring = needSpring;
    }

    public void setNeedSpringByNSL(boolean needSpringByNSL) {
        this.needSpringByNSL = needSpringByNSL;
    }

    /**
     * 是否播放dismiss动画
     */
    public void setNeedDismissAnim(boolean needDismissAnim) {
        // Read by hideWithAnimation: true plays the fade-out, false hides the view immediately.
        this.needDismissAnim = needDismissAnim;
    }

    public void setUseDefaultButtonColor(boolean useDefaultButtonColor) {
        this.useDefaultButtonColor = useDefaultButtonColor;
    }

    /**
     * Like the three setters below, this only stores the value for the next icon build in show();
     * it does not clear the shared flag, so an already built drawer keeps its old colors until
     * rebuilt.
     */
    public void setLottieKeyPaths(List<String[]> lottieKeyPaths) {
        this.lottieKeyPaths = lottieKeyPaths;
    }

    public void setSvgPaths(List<String> svgPaths) {
        this.svgPaths = svgPaths;
    }

    public void setLottieKeyPathMap(HashMap<String[], Integer> lottieKeyPathMap) {
        this.lottieKeyPathMap = lottieKeyPathMap;
    }

    public void setSvgPathMap(HashMap<String, Integer> svgPathMap) {
        this.svgPathMap = svgPathMap;
    }

    //最大字体限制
    public void setMaxFontLevel(int maxFontLevel) {
        // -1 turns the limit off; refreshContent applies any other level to both text views.
        this.maxFontLevel = maxFontLevel;
    }

    /**
     * 设置距离上面的间隔
     */
    public void setTopSpace(int topSpace) {
        // Without page centering the space becomes this view's own top margin; with it, onLayout
        // adds topSpace into blankCenter's top margin instead.
        if (!pageCenterVertical) {
            VViewUtils.setMarginTop(VBlankView.this, topSpace);
        }
        this.topSpace = topSpace;
    }

    /**
     * 设置色彩参数的接口
     */
    public void setLottieParams(List<TintPairGroup> lottieParams) {
        // Stored for the next icon build, where it is passed as color rules; reset() clears it
        // with null.
        this.lottieParams = lottieParams;
    }

    /**
     * 设置背景是否跟随系统颜色
     */
    public void setBackgroundFollowSystemColor(boolean backgroundFollowSystemColor) {
        // Reapplies the colors at once, so overseas builds switch between the dynamic background
        // and transparent immediately.
        this.backgroundFollowSystemColor = backgroundFollowSystemColor;
        updateSystemColor();
    }

    public void setRootViewOnClickListener(View.OnClickListener onClickListener) {
        // Sets the click listener on the inflated root view, found by its id in the constructor,
        // if that view exists.
        if (rootView == null) return;
        rootView.setOnClickListener(onClickListener);
    }

    /**
     * With forceShow true, show() restarts the sequence even while a fade-in is still running.
     */
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

}

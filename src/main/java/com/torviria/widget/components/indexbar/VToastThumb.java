/*
 * Shows the selected index entry in a popup beside the thumb selector, and moves, animates and
 * closes it as touches arrive. Touch callbacks feed showOrUpdateToast, which builds the popup on
 * first use and asks transToastLocation for drop-down offsets from this view's bottom-left corner.
 * It then binds the entry's text or bitmap to the content view and shows, slides or repositions
 * the window. The toastStyle configuration is shared by the color, radius and position code, and
 * it caches dimensions that are read lazily. One handler and DismissRunnable drive delayed
 * closing, and lifecycle, configuration and active-position changes cancel it and close the popup
 * at once.
 */
package com.torviria.widget.components.indexbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.indexbar.IndexBarThumbListener;
import app.indexbar.PopupPositionListener;
import app.indexbar.ToastColorConfiguration;
import app.indexbar.ToastLayout;
import app.indexbar.ToastPopup;
import app.text.AppUtils;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.util.Arrays;

/**
 * The {@link VToastThumb} is used to show selected content.
 */
public class VToastThumb extends VThumbSelector {

    /**
     * Shared with toastController at construction; besides colors it caches the offsets, size and
     * corner radius that positioning and binding read.
     */
    public final ToastColorConfiguration toastStyle;

    /**
     * Owns the popup window, its container, the content view and the running translate animator;
     * the popup stays null until the first section with content is shown.
     */
    public final ToastPopup toastController;

    /**
     * Bound to the thread that constructs the view; it only ever carries dismissRunnable, so
     * removeCallbacks with that instance cancels every pending delayed close.
     */
    public final Handler handler = new Handler();

    public final DismissRunnable dismissRunnable = new DismissRunnable();

    /**
     * True between a down or move and the following up or cancel; while set, the toast is
     * repositioned directly instead of animated and no close is scheduled.
     */
    public boolean touching2 = false;
    /**
     * Toast是否固定, 不跟随手指滑动.
     */
    public boolean toastFixed;
    /**
     * 设置打开Toast之后是否延迟自动关闭
     */
    public boolean toastDelayEnabled;
    /**
     * Milliseconds before the delayed close fires; read only while toastDelayEnabled is true.
     */
    public long toastDelayTime;
    /* 标记是否使用新的动画方式 */
    public boolean newAnimation;
    /**
     * Toast 是否跟随系统圆角
     */
    public boolean followRadius;

    /**
     * Day-mode dynamic colors: primary tone 100 becomes the text color and tone 40 the background
     * cache, and the view is invalidated only if one changed and it has already drawn once.
     */
    @Override
    public final void updateDynamicColors() {
        super.updateDynamicColors();
        if (toastStyle != null) {
            boolean shouldInvalidate = false;

            //主要色100
            int colorMy100 = VThemeIconUtils.getMyDynamicColorByType(contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);
            //主要色40
            int colorMy40 = VThemeIconUtils.getMyDynamicColorByType(contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);

            if(colorMy100 != toastStyle.textColor){
                toastStyle.textColor = colorMy100;
                shouldInvalidate = true;
            }
            if(colorMy40 != toastStyle.bgColorCache){
                toastStyle.bgColorCache = colorMy40;
                shouldInvalidate = true;
            }
            if (shouldInvalidate && hasDrawn) {
                invalidate();
            }
        }
    }

    /**
     * Night mode swaps the tones: tone 20 goes to the text color and tone 80 to the background
     * cache.
     */
    @Override
    public final void updateDynamicColorsNightMode() {
        super.updateDynamicColorsNightMode();
        if (toastStyle != null) {
            boolean shouldInvalidate = false;

            //主要色80
            int colorMy80 = VThemeIconUtils.getMyDynamicColorByType(contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            //主要色20
            int colorMy20 = VThemeIconUtils.getMyDynamicColorByType(contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);

            //主要色20
            if(colorMy20 != toastStyle.textColor){
                toastStyle.textColor = colorMy20;
                shouldInvalidate = true;
            }
            if(colorMy80 != toastStyle.bgColorCache){
                toastStyle.bgColorCache = colorMy80;
                shouldInvalidate = true;
            }
            if (shouldInvalidate && hasDrawn) {
                invalidate();
            }
        }
    }

    @Override
    public final void resetColors() {
        super.resetColors();
        if (toastStyle != null) {
            toastStyle.initColors();
        }
    }

    /**
     * 关闭toast. 如果设置了延迟, 就不关闭
     */
    public final void dismissToast() {
        // With delayed closing on, the pending DismissRunnable is left to close the toast, so this
        // call does nothing.
        if (!toastDelayEnabled) {
            handler.removeCallbacks(dismissRunnable);
            if (toastController.isShowing()) {
                toastController.popup.dismiss();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSystemColors();
        // When the radius does not follow the system, level 1 is passed, which setThumbRadius
        // turns into a corner size.
        setThumbRadius(followRadius? VThemeIconUtils.getSystemFilletLevel():1);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's offsets were computed for the old configuration, so it is closed rather than
        // moved, and the radius is re-read in case the system fillet level changed.
        handler.removeCallbacks(dismissRunnable);
        if (toastController.isShowing()) {
            toastController.popup.dismiss();
        }
        setThumbRadius(followRadius? VThemeIconUtils.getSystemFilletLevel():1);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The pending close is cleared and the popup closed before the base detach runs, so no
        // delayed close fires after the view has left its window.
        handler.removeCallbacks(dismissRunnable);
        if (toastController.isShowing()) {
            toastController.popup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Y offset last given to the popup; it is the start value of the next slide animation.
     */
    public int lastToastY;

    /**
     * Shows the entry at dataPos, or moves the visible toast to it, then resets the delayed close.
     * The array from getThumbItem is read as text at index 0, two bitmap slots at 1 and 2, and an
     * Integer at 3 that is passed along with the content. Nothing is drawn when isSection is false
     * or the first three slots are all null, but the close timer is still reset.
     */
    public final void showOrUpdateToast(final int dataPos, final float alphabetCenterY, boolean isSection) {
        if (isSection) {
            Object[] result = thumbData.getThumbItem(dataPos);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "showOrUpdateToast result=" + Arrays.toString(result));
            }
            if (result[0] != null || result[1] != null || result[2] != null) {// 内容存在才显示
                // 首次显示时创建弹窗
                if (toastController.popup == null) {
                    // First show only: the popup wraps a FrameLayout hidden from accessibility.
                    // Clipping is off, so it may extend past the screen edges, and the panel
                    // window type attaches it to the anchor's window.
                    Context context = toastController.context;
                    toastController.container = new FrameLayout(context);
                    toastController.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    toastController.popup = new PopupWindow(toastController.container,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    toastController.popup.setClippingEnabled(false);
                    toastController.popup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                    toastController.popup.setAnimationStyle(R.style.Vigour_Widget_VToastThumb_PopupAnimation);
                    View toastView = toastController.anchor;
                    // A default ToastLayout is built only when no custom view was set through
                    // setCustomToastView.
                    if (toastView == null) {
                        ToastLayout toastLayout = new ToastLayout(context);
                        toastView = toastLayout;
                        ToastColorConfiguration popupStyle = toastController.sizes;
                        // A zero highlightColor means no corner radius has been chosen yet, so the
                        // default radius dimension is read once, cached in defaultRadius and used
                        // as the background's corner size.
                        if (popupStyle.highlightColor == 0) {
                            if (popupStyle.defaultRadius == 0) {
                                popupStyle.defaultRadius = (int) popupStyle.getScaledDimension(R.dimen.vigour_tmbtoast_default_radius);
                            }
                            popupStyle.highlightColor = popupStyle.defaultRadius;
                        }
                        toastView.setBackground(new VRoundedCornerDrawable(popupStyle.highlightColor,
                                R.color.torviria_vindexbar_tmbtoast_bground_color));
                        VReflectionUtils.setNightMode(toastView, 0);
                        TextView textView = toastLayout.getTextView();
                        if (textView != null) {
                            // Overseas builds get Roboto at weight 500; other builds on ROM 13 or
                            // later get the weight-60 style, and older ones keep the layout's
                            // default weight.
                            if (VRomVersionUtils.isAarOverSeas()) {
                                textView.setTypeface(Typeface.create("Roboto", Typeface.NORMAL));
                                VTextWeightUtils.setTextWeightCustom(textView, 500);
                            } else if (popupStyle.romVersion >= 13.0f) {
                                VTextWeightUtils.setTextWeight60(textView);
                            }
                        }
                    }
                    toastController.setContentView(toastView);
                }

                //Toast转换位置
                int[] location = transToastLocation(alphabetCenterY);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "showOrUpdateToast location=" + Arrays.toString(location));
                }
                // A slide that is still running is cancelled before the content changes, so it
                // cannot keep moving the popup toward an older target.
                ValueAnimator runningAnimator = toastController.animator;
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }

                // 绑定显示内容
                View toastView = toastController.anchor;
                // Content is bound only when the view implements IndexBarThumbListener; any other
                // view keeps whatever it last showed.
                if (toastView instanceof IndexBarThumbListener) {
                    IndexBarThumbListener listener = (IndexBarThumbListener) toastView;
                    ToastColorConfiguration contentStyle = toastController.sizes;
                    // A textColor of zero means no dynamic color has been applied. It then falls
                    // back to globalTextColor, or to mainColor when that is also zero.
                    if (contentStyle.textColor == 0) {
                        int customTextColor = contentStyle.globalTextColor;
                        contentStyle.textColor = customTextColor == 0 ? contentStyle.mainColor : customTextColor;
                    }
                    listener.setThumbColor(contentStyle.textColor);
                    listener.setThumbTextColor(contentStyle.getBgColor());
                    // Same lazy radius resolution as for the default layout, so a custom view also
                    // receives the default radius when none has been set.
                    if (contentStyle.highlightColor == 0) {
                        if (contentStyle.defaultRadius == 0) {
                            contentStyle.defaultRadius = (int) contentStyle.getScaledDimension(R.dimen.vigour_tmbtoast_default_radius);
                        }
                        contentStyle.highlightColor = contentStyle.defaultRadius;
                    }
                    listener.setThumbRadius(contentStyle.highlightColor);
                    Object text = result[0];
                    // Text takes precedence over images; only when result[0] is not a CharSequence
                    // are the bitmap slots examined.
                    if (text instanceof CharSequence) {
                        // result[3] 必须存在
                        ((Integer) result[3]).intValue();
                        listener.setThumbText((CharSequence) text);
                    } else {
                        // When result[1] is non-null it is used and hasIcon is true; otherwise the
                        // bitmap in result[2] is used with hasIcon false.
                        Object icon = result[1];
                        if (icon instanceof Bitmap || result[2] instanceof Bitmap) {
                            boolean hasIcon = icon != null;
                            Bitmap bitmap = (Bitmap) (hasIcon ? icon : result[2]);
                            listener.setThumbImage((Integer) result[3], bitmap, hasIcon);
                        }
                    }
                }

                // 跟进手指滑动Toast
                if (!toastController.isShowing()) {
                    // Opening case: the popup drops down from this view's bottom-left corner by
                    // the computed offsets, and the container plays the show animation, which is
                    // loaded once and cached on the controller.
                    PopupWindow popupWindow = toastController.popup;
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(this, location[0], location[1]);
                        if (toastController.container != null) {
                            if (toastController.animation == null) {
                                toastController.animation = AnimationUtils.loadAnimation(toastController.context,
                                        R.anim.torviria_indexbar_popup_view_show_rom14_0);
                            }
                            toastController.container.startAnimation(toastController.animation);
                        }
                    }
                } else if (!touching2 && !toastFixed) {
                    // Reached when the popup is already up, no finger is down and the toast
                    // follows the finger, as on the call made after lift. The toast slides from
                    // lastToastY to the new Y over 250 ms with the cached path interpolator, and
                    // PopupPositionListener applies each frame.
                    float fromY = lastToastY;
                    ValueAnimator translateAnimator = toastController.animator;
                    if (translateAnimator != null) {
                        translateAnimator.cancel();
                    }
                    if (toastController.interpolator == null) {
                        toastController.interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(toastController.context,
                                R.anim.torviria_indexbar_popup_translate_interpolar_rom14_0);
                    }
                    toastController.animator = ValueAnimator.ofFloat(fromY, location[1]);
                    toastController.animator.setInterpolator(toastController.interpolator);
                    toastController.animator.setDuration(250L);
                    toastController.animator.addUpdateListener(new PopupPositionListener(toastController, this, location));
                    toastController.animator.start();
                } else if (toastController.isShowing()) {
                    // While the finger is down, or when the toast is fixed, the popup jumps
                    // straight to the new offsets; the -1 sizes keep its current width and height.
                    toastController.popup.update(this, location[0], location[1], -1, -1);
                }

                //保持区域符
                lastToastY=location[1];
            }
        }

        // Not reset during a touch; the timer restarts only from calls made with no finger down,
        // so the toast stays up toastDelayTime after the last such call.
        if (toastDelayEnabled) {// 重设关闭任务
            if (!touching2) {
                handler.removeCallbacks(dismissRunnable);
                handler.postDelayed(dismissRunnable, toastDelayTime);
            }
        }
    }

    /**
     * Returns {x, y} offsets for showAsDropDown, measured from this view's bottom-left corner, so
     * a negative y lifts the toast above the bottom. It returns {0, 0} before the container
     * exists. Offsets and size come from toastStyle and are read from dimensions on first need:
     * accentColor and strokeColor use Integer.MAX_VALUE as the unset mark, while primaryColor and
     * secondaryColor use zero.
     */
    private int[] transToastLocation(float alphabetCenterY) {
        int[] location = new int[2];
        if (toastController.container == null) {
            VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation.toastView = null");
            return location;
        }

        if (Integer.MAX_VALUE == toastStyle.accentColor) {
            toastStyle.accentColor = (int) toastStyle.getScaledDimension(R.dimen.vigour_tmbtoast_show_x_rom16_0);
        }
        int toastShowX = toastStyle.accentColor;
        //X:
        int isRTL = getLayoutDirection();
        // In RTL the x offset is the positive distance. In LTR the toast width is also subtracted
        // so the toast lies left of the view; an offset of 24 and a width of 60 give x = -84.
        if (isRTL == View.LAYOUT_DIRECTION_RTL) {
            location[0] = Math.abs(toastShowX);
        } else {//Ltr
            location[0] = -Math.abs(toastShowX);
             if (toastStyle.primaryColor == 0) {
                toastStyle.primaryColor = (int) toastStyle.getScaledDimension(R.dimen.vigour_tmbtoast_width);;
            }
            location[0] -= toastStyle.primaryColor;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation mToastShowX=" + toastShowX + ",ToastWidth=" + toastStyle.primaryColor);
            }
        }
        //Y:
        float height = getMeasuredHeight();
        if (Integer.MAX_VALUE == toastStyle.strokeColor) {
            toastStyle.strokeColor = (int) toastStyle.getScaledDimension(R.dimen.vigour_tmbtoast_show_y_rom16_0);
        }
        int toastShowY = toastStyle.strokeColor;

        if (toastStyle.secondaryColor == 0) {
            toastStyle.secondaryColor = (int) toastStyle.getScaledDimension(R.dimen.vigour_tmbtoast_height);
        }
        int toastHeight = toastStyle.secondaryColor;

        // Fixed mode ignores the finger: the toast's top sits toastShowY plus calculateStartY()
        // below this view's top, capped so its bottom stays inside the view. With height 1000,
        // toast height 80, offset 50 and start 100, fixedY is 150 and y is -850.
        if (toastFixed) {//toast不跟随手指
            float fixedY = Math.min(height - toastHeight, toastShowY + calculateStartY());
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation MeasuredHeight=" + getMeasuredHeight() + ",mToastShowY=" + toastShowY);
            }
            location[1] = (int) (-height + fixedY);

        } else {//1.toast跟随手指,如果控件高度大于toast的高度则取toast位于手指的高度+一半toast高度    2.toast跟随手指,控件高度小于toast的高度则取的控件的高度
            // Finger-following mode centers the toast on alphabetCenterY: with height 1000, center
            // 300 and toast height 80, translateY is 700 + 40 = 740, so the toast top lands 260
            // below this view's top.
            int[] thumbSelectorLocation = new int[2];
            getLocationInWindow(thumbSelectorLocation);
            float translateY = Math.max(0, height - alphabetCenterY);
             if (toastStyle.secondaryColor == 0) {
                toastStyle.secondaryColor = (int) toastStyle.getScaledDimension(R.dimen.vigour_tmbtoast_height);;
            }
            translateY += toastStyle.secondaryColor / 2f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation translateY=" + translateY + ",height=" + height + ",thumbLocation=" + Arrays.toString(thumbSelectorLocation));
            }
            // The upper clamp keeps the toast top at or below the window's top edge, since
            // translateY may not exceed this view's bottom in window coordinates.
            float maxTranslateY = thumbSelectorLocation[1] + height;  //tmb absolute location y
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation translateY=" + translateY + ",maxHeight=" + maxTranslateY);
            }
            translateY = Math.min(translateY, maxTranslateY);  // location[1] should not  exceed tmb y

            // The lower clamp keeps the toast bottom on screen: with the view's bottom at window Y
            // 1200, screen height 2400 and toast height 80, translateY must be at least 1200 -
            // 2320 = -1120.
            float minTranslateY = maxTranslateY - (VDeviceUtils.getScreenHeight(getContext()) - toastHeight);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", "transToastLocation translateY=" + translateY + ",minHeight=" + minTranslateY);
            }
            translateY = Math.max(translateY, minTranslateY); // location[1] should not  is smaller than screen length

            // Negated because the drop-down offset grows downward from the view's bottom.
            location[1] = (int) -translateY;
        }

        return location;
    }

    /**
     * 设置toast的背景色
     *
     * @param color 颜色值
     */
    public void setToastBgColor(int color) {
        // Both the theme background and the cached background take the new color, and
        // updateSystemColors runs even without a style configuration.
        if (toastStyle != null) {
            if (color != toastStyle.themeBgColor) {
                toastStyle.themeBgColor = color;
            }

            if (color != toastStyle.bgColorCache) {
                toastStyle.bgColorCache = color;
            }
        }

        updateSystemColors();
    }

    /**
     * toast的背景色
     *
     * @return toast的背景色, 没有样式配置时返回0
     */
    public int getToastBgColor() {
        if (toastStyle == null) {
            return 0;
        }
        return toastStyle.getBgColor();
    }

    /**
     * Set the X value of toast that relative to the Right edge of {@link VThumbSelector}
     *
     * @param px pixel
     */
    public void setToastShowX(int px) {
        // The sign is dropped when positioning, so only the magnitude matters; the direction comes
        // from the layout direction.
        toastStyle.accentColor = px;
    }

    /**
     * Set the Y value of toast that relative to the top of {@link VThumbSelector}
     *
     * @param px pixel
     */
    public void setToastShowY(int px) {
        // Stored in strokeColor and read only in fixed mode, where it is added to
        // calculateStartY().
        toastStyle.strokeColor = px;
    }

    /**
     * toast图标距离toast的上下内边距的像素值
     *
     * @param iconPadding 单位像素
     **/
    @Deprecated
    public void setToastIconPadding(int iconPadding) {

    }

    /**
     * toast图标距离toast的上下内边距的像素值
     *
     * @return 0
     */
    @Deprecated
    public int getToastIconPadding() {
        return 0;
    }

    /**
     * Sets toast delay disappearance time. If less equal to 0, this progress disable. default: 2000ms
     *
     * @param time Toast delay disappearance time.
     */
    public void setToastDelayedTime(long time) {
        // A non-positive time turns delayed closing off but leaves the previous delay stored.
        if (time > 0) {
            toastDelayEnabled = true;
            toastDelayTime = time;
        } else {
            toastDelayEnabled = false;
        }
    }

    /**
     * Set toast dosen't move with finger.
     *
     * @param fixed fixed.
     */
    public void setToastFixed(boolean fixed) {
        // Takes effect the next time a position is computed; a toast already on screen is not
        // moved by this call.
        toastFixed = fixed;
    }

    /**
     * Set {@code View} as toast view. <br/>
     * <b>Note: the view must implement the interface {@link IndexBarThumbListener}</b>
     *
     * @param view The toast view, implementing {@link IndexBarThumbListener}.
     */
    public void setCustomToastView(View view) {
        // Only IndexBarThumbListener views are accepted, because binding in showOrUpdateToast sets
        // content only through that interface.
        if (view instanceof IndexBarThumbListener) {
            toastController.setContentView(view);// set anchor view
        } else {
            throw new IllegalArgumentException("The custom toast view must implement the interface OnToastShowListener");
        }
    }

    /**
     * Chooses which Y the call made after lift uses: with newAnimation the position reported by
     * the caller, otherwise the raw event Y.
     */
    public void setNewAnimation(boolean newAnimation) {
        this.newAnimation = newAnimation;
    }

    @Override
    public void setThumbSystemColorByDayModeRom14(int[] systemColors) {
        super.setThumbSystemColorByDayModeRom14(systemColors);
        // setBgColor reports whether the color changed; the view redraws only then and only after
        // a first draw. Index 2 of the system palette supplies the toast background.
        if (toastStyle != null && toastStyle.setBgColor(systemColors[2], false) && hasDrawn) {
            invalidate();
        }
    }

    @Override
    public void setThumbSystemColorNightModeRom14(int[] systemColors) {
        super.setThumbSystemColorNightModeRom14(systemColors);
        // Night mode lightens the palette color with a white overlay and passes whether the
        // palette counts as black.
        if (toastStyle != null && toastStyle.setBgColor(VThemeIconUtils.overlayColorWhite(systemColors[2]), VThemeIconUtils.isBlackSystemColor(systemColors)) && hasDrawn) {
            invalidate();
        }
    }


    @Override
    public void setThumbSystemColorRom13AndLess(float romVersion) {
        super.setThumbSystemColorRom13AndLess(romVersion);
        if (toastStyle != null) {
            int sysMainColor = VThemeIconUtils.getSystemPrimaryColor();
            if (sysMainColor == -1) { //不支持直接返回
                return;
            }
            if (toastStyle.setBgColor(sysMainColor, false) && hasDrawn) {
                invalidate();
            }
        }
    }

    @Override
    public void setActivePosition(int activePosition) {
        super.setActivePosition(activePosition);
        // A new active position closes the toast at once, whatever the delay setting.
        handler.removeCallbacks(dismissRunnable);
        if (toastController.isShowing()) {
            toastController.popup.dismiss();
        }
    }

    public void setAutoAdaptNightMode(boolean autoAdaptDarkMode) {
        // Only a real change rebuilds colors, in this order: background, then base colors, then
        // the system palette; the redraw here does not wait for hasDrawn.
        if (toastStyle != null && toastStyle.useNightMode != autoAdaptDarkMode) {
            toastStyle.useNightMode = autoAdaptDarkMode;
            toastStyle.updateBgColor();
            toastStyle.initColors();
            updateSystemColors();
            invalidate();
        }
    }

    public void setFollowRadius(boolean followRadius) {
        // Guarded so that repeated calls with the same flag do not recompute the radius.
        if (this.followRadius != followRadius) {
            this.followRadius = followRadius;
            setThumbRadius(followRadius? VThemeIconUtils.getSystemFilletLevel():1);
        }
    }

    /**
     * Turns a system fillet level into the toast corner radius kept in highlightColor, with
     * shadowColor holding the last level seen. It acts only on non-overseas builds or overseas
     * ROMs above 6, and only while the level or the radius is still zero. Domestic style 15 takes
     * the radius from getFilletByStyle at 100. Otherwise level 0 gives 4dp, levels 2 and 3 give
     * 17dp and other levels 13dp; level 2 at density 3 gives 51px. A repeated level yields -1 and
     * changes nothing.
     */
    public void setThumbRadius(int radius) {
        if (toastStyle != null) {
            boolean shouldInvalidate = false;

            if ((!VReflectionUtils.isOverSeas() || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(toastStyle.context) > 6f) && (toastStyle.shadowColor == 0 || toastStyle.highlightColor == 0)) {
                int border;
                if (VRomVersionUtils.isDomesticStyle15(toastStyle.context)) {
                    border = VThemeIconUtils.getFilletByStyle(toastStyle.context, 100, followRadius);
                } else {
                    if(radius == toastStyle.shadowColor){
                        border = -1;
                    }else{
                        toastStyle.shadowColor = radius;
                        float dp = radius == 0 ? 4f : (radius == 2 || radius == 3 ? 17f : 13f);
                        border = AppUtils.dpToPx(dp, toastStyle.scale);
                    }
                }

                if (border >= 0 && border != toastStyle.highlightColor) {
                    toastStyle.highlightColor = border;
                    shouldInvalidate = true;
                }
            }

            if(shouldInvalidate && hasDrawn){
                invalidate();
            }
        }
    }

    @Deprecated
    public void setForceDisplay(boolean forceDisplay) {
    }

    /**
     * Has no effect.
     *
     * @param listener The listener.
     */
    @Deprecated
    public void setShowListener(ToastShowListener listener) {
    }

    /**
     * No longer used.
     *
     * @see #setShowListener(ToastShowListener)
     */
    @Deprecated
    public interface ToastShowListener {
    }

    public VToastThumb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults: the toast follows the finger, night-mode colors are on, both offsets are marked
     * unset with Integer.MAX_VALUE so transToastLocation loads them from dimensions, and delayed
     * closing is on at 2000 ms. toastStyle receives its context, scale and ROM version before the
     * controller is given it.
     */
    public VToastThumb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        toastStyle = new ToastColorConfiguration();
        toastFixed = false;
        toastStyle.useNightMode = true;
        toastStyle.accentColor = Integer.MAX_VALUE;
        toastStyle.strokeColor = Integer.MAX_VALUE;
        toastDelayEnabled = true;
        toastDelayTime = 2000;
        newAnimation = false;
        TypedArray typedArray = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VThumbSelector, defStyleAttr, R.style.Vigour_Widget_VThumbSelector);

        toastStyle.context = contextBridge;
        toastStyle.scale = density;
        toastStyle.romVersion = VRomVersionUtils.getMergedRomVersion(contextBridge);
        toastFixed = false;

        // Read from the style attribute, defaulting to the system's fillet setting.
        followRadius = typedArray.getBoolean(R.styleable.VThumbSelector_thumbSelectorFollowRadius, VThemeIconUtils.getFollowSystemFillet());

        toastController = new ToastPopup(contextBridge, toastStyle);

        typedArray.recycle();
    }

    /**
     * Posted by showOrUpdateToast; it rechecks toastDelayEnabled when it runs, so turning the
     * delay off after posting leaves the toast open.
     */
    public final class DismissRunnable implements Runnable {

        @Override
        public final void run() {
            if (toastDelayEnabled && toastController.isShowing()) {
                toastController.popup.dismiss();
            }
        }

    }

    /**
     * Maps touches to the toast. Down and move with a valid section show or move it while
     * touching2 is set. Up and cancel clear touching2, then either close it at once or make one
     * last call that schedules the delayed close. A negative section is ignored on down and move
     * but closes the toast on up.
     */
    @Override
    public final void onTouchPositionChanged(MotionEvent event, boolean hasContent, int viewIndex, int section, int position, float textCenterY) {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = new StringBuilder();
            builder.append("onTouchEventDeal event=").append(event.getAction()).append(" viewPos=").append(viewIndex).append(",dataPos=").append(section).append(",realPos").append(position).append(",alphabetCenterY=").append(textCenterY);
            VLogUtils.d("vindexbar_6.1.0.1_VToastThumb", builder.toString());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (section < 0) return;
                touching2 = true;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {  //move dont get alphabetCenterY  reason:Consistent with the previous logic
                    textCenterY = event.getY();
                }
                showOrUpdateToast(section, textCenterY, hasContent);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching2 = false;
                // The toast closes at once when delayed closing is off or the finger lifted
                // outside any section.
                if (!toastDelayEnabled || section < 0) {// 没有打开延迟关闭功能
                    handler.removeCallbacks(dismissRunnable);
                    if (toastController.isShowing()) {
                        toastController.popup.dismiss();
                    }
                } else {
                    // This last call runs with touching2 false, so a toast that follows the finger
                    // slides to its final spot and the close timer starts.
                    if (newAnimation) {
                        showOrUpdateToast(section, textCenterY, hasContent);
                    } else {
                        //down如果没有此时mToastHeight 是按照mToastFixed不固定的方式计算高度
                        //up如果没有此时mToastHeight 是按照mToastFixed固定的方式计算高度
                        //这样会出现down move 和 up两个地方高度计算方式不一样导致页面忽上忽下跳动
                        textCenterY = event.getY();
                        showOrUpdateToast(section, textCenterY, hasContent);
                    }
                }
                break;
        }
    }
}

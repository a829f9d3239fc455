/*
 * Builds a circular floating action button from stacked child views and styles it along one of two
 * paths, chosen once in the constructor. When the device style, global theme and light-effect
 * checks all pass, an AbsFabButtonHelper is created. On that path the fill, shadow and rim
 * highlights come from light-effect controllers and a blur material applied by reflection.
 * Otherwise the fill is a rounded drawable and VFabShadowView paints the shadow. Colors, sizes and
 * offsets are read from attributes into public fields, then pushed to the active path by
 * applyFabStyle, the setters and onConfigurationChanged. The inner and border highlight
 * controllers are assigned only in onSizeChanged, and the setters that show or hide them return
 * early while they are null.
 */
package com.torviria.widget.button.fab;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RuntimeShader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.R;

import app.ambient.effect.EffectAttachConsumer;
import app.ambient.effect.EffectDispatchConsumer;
import app.ambient.effect.OvalEffectConsumer;
import app.ambient.effect.ShapeArrayConsumer;
import app.ambient.effect.SizeEffectConsumer;

import app.lighteffect2.AmbientLightAttacher;
import lighteffect.AmbientLightRemover;
import app.lighteffect2.AmbientLightSetter;
import app.lighteffect2.BorderHighLightUpdater;
import app.lighteffect2.BorderPaintColorSetter;
import app.lighteffect2.LightEffectController;
import app.lighteffect2.ViewConfigSetter;

import shaderuniform.CornerRadiusUniform;
import shaderuniform.HeightUniform;
import shaderuniform.WidthUniform;

import fab.animation.FabAccessibilityDelegate;
import fab.animation.FabAnimator;
import fab.animation.FabColorRomListener;

import blurmaterial.BlurMaterial;
import blurmaterial.BlurMaterialConfig;
import blurmaterial.MaterialLayer;

import effectlog.EffectLogger;

import java.util.ArrayList;

/**
 * VFabButton悬浮按钮控件
 */
public class VFabButton extends FrameLayout {

    private static final String TAG = "vbutton_6.1.0.1";

    /**
     * Resource context resolved for the ROM version; every resource lookup, theme color lookup and
     * dp conversion below goes through it.
     */
    public final ContextBridge contextBridge;

    /**
     * Holds the press and release animators across touch events; the press animator is created
     * lazily on the first press that lands on the fill.
     */
    public final FabAnimator touchHelper;

    // 尺寸与几何属性
    public float shadowRadius;
    /**
     * Pixel offsets of the ambient-light oval center from the button center on the helper path;
     * the fallback shadow view uses its own fixed offsets instead.
     */
    public float shadowDx;
    public float shadowDy;
    /**
     * Diameter in pixels, 46dp by default. Every full-size child and both rounded drawables take
     * their size from it, so it must be read before the views are built.
     */
    public int fabSize = 0;
    /**
     * -1 means the icon view uses wrap content; any other value is a square size in pixels.
     */
    public int iconSize = 0;

    // 阴影属性
    public int shadowColor;
    /**
     * Starts from the system setting, then is replaced by the vFollowColor attribute when the
     * typed array is available.
     */
    public boolean followColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Non-zero only when the attribute references a color resource; a literal color gives 0.
     * onConfigurationChanged re-reads the color from this id.
     */
    public int shadowColorResId;
    public int lastShadowColor;
    /**
     * Any value other than the default -1 makes the button clickable in the constructor.
     */
    public int shadowBackColorClicked;

    // 填充属性
    public int fillColor;
    public int fillColorResId;
    public int lastFillColor;
    /**
     * Defaults to true. When set, onInterceptTouchEvent takes every touch away from the children.
     * onTouchEvent then reports the event as consumed without reaching the superclass handler,
     * because the || short-circuits.
     */
    public boolean shadowIntercept;

    // 功能开关
    public boolean shadowShow;
    /**
     * Both flags are copied into the helper, and applyShadowEffect reads the helper's copies
     * rather than these fields.
     */
    public boolean shadowAnimClose;
    public Drawable icon;
    /**
     * Captured once. When true, the theme main-color lookup is skipped and the helper path is
     * never taken.
     */
    public final boolean applyGlobalTheme;
    public String contentDescription;

    // UI 视图组件
    public VFabShadowView shadowView;
    /**
     * Fill shown on the fallback path; on the helper path it is restored as background whenever
     * the blur material throws.
     */
    public VRoundedCornerDrawable fillDrawable;
    /**
     * Carries the fill or the blur material, and its hit rect decides whether a press starts the
     * scale animation.
     */
    public View blurFillView;
    public View blurShadowView;
    public View rimView;
    public ImageView iconView;
    public View disabledOverlay;

    /**
     * Both default to true from attributes and gate the two refresh steps in
     * onConfigurationChanged.
     */
    public boolean shouldAutoRefreshModeColor;
    public boolean shouldAutoRefreshFollowColor;
    /**
     * Non-null only when the constructor's device checks pass; the styling methods and setters
     * branch on it.
     */
    public AbsFabButtonHelper absFabButtonHelper;

    public VFabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return shadowIntercept || super.onInterceptTouchEvent(ev);
    }

    // 点击动画处理
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        FabAnimator touchHelper = this.touchHelper;
        // A disabled button returns false, so neither the press animation nor any click handling
        // runs.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();

                // getHitRect reports the child's bounds in this view's coordinates, the same space
                // as the event. A press outside the fill, for example on the shadow area, returns
                // false from ACTION_DOWN, so the rest of that gesture is not delivered here.
                Rect rect = new Rect();
                blurFillView.getHitRect(rect);
                if (!rect.contains((int) x, (int) y)) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "touch point not on view");
                    }
                    return false;
                }

                // Built once and reused. The listener added here applies only scaleX and scaleY;
                // the other holders are not applied by it.
                if (touchHelper.downAnimator == null) {
                    touchHelper.downAnimator = new ValueAnimator();
                    touchHelper.downAnimator.setDuration(200L);
                    touchHelper.downAnimator.setInterpolator(touchHelper.interpolator);
                    touchHelper.downAnimator.addUpdateListener(animation -> {
                        setScaleX((Float) animation.getAnimatedValue("scaleX"));
                        setScaleY((Float) animation.getAnimatedValue("scaleY"));
                    });
                }
                // 抬起动画未结束时从当前缩放值继续
                ValueAnimator upAnimator = touchHelper.upAnimator;
                float startScaleX = 1.0F;
                float startScaleY;
                // If the release animation is still running, for example at scale 0.95, it is
                // cancelled and the press animates from 0.95 to 0.9 instead of jumping back to 1.0
                // first.
                if (upAnimator != null && upAnimator.isRunning()) {
                    startScaleX = (Float) touchHelper.upAnimator.getAnimatedValue("scaleX");
                    startScaleY = (Float) touchHelper.upAnimator.getAnimatedValue("scaleY");
                    touchHelper.upAnimator.cancel();
                } else {
                    startScaleY = 1.0F;
                }
                // The holders are rebuilt on every press because the start scale can differ; each
                // press runs over 200 ms.
                PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat("scaleX", startScaleX, 0.9F),
                        PropertyValuesHolder.ofFloat("scaleY", startScaleY, 0.9F),
                        PropertyValuesHolder.ofFloat("alphaAnimator", 0.1F, 0.15F),
                        PropertyValuesHolder.ofFloat("blurAnimator", 0.04F, 0.03F),
                        PropertyValuesHolder.ofFloat("mLimitX", 1.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("mLimitY", 8.0F, 5.0F),
                        PropertyValuesHolder.ofFloat("mRadiusBlur", 15.0F, 12.0F),
                        PropertyValuesHolder.ofFloat("mRadiusProportional", 0.7F, 0.82F),
                        PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0F, 1.0F)};
                touchHelper.downAnimator.setValues(holders);
                touchHelper.downAnimator.start();
                break;
            // ACTION_UP has no body and falls through, so it gets the same release animation as
            // CANCEL and OUTSIDE.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touchHelper.startPressAnimation(this);
                break;
        }
        // 处理中断阴影区域或正常点击
        return shadowIntercept || super.onTouchEvent(event);
    }

    /**
     * Acts only on the helper path, and only after onSizeChanged has created the inner highlight
     * controller; before that, the call does nothing.
     */
    public void setFabInnerShadowShow(boolean active) {
        if (absFabButtonHelper != null) {
            LightEffectController blurFillLightEffect = absFabButtonHelper.innerShadowEffect;
            if (blurFillLightEffect == null) {
                return;
            }
            if (active) {
                blurFillLightEffect.showBorderLight();
            } else {
                blurFillLightEffect.hideBorderLight();
            }
        }
    }

    /**
     * Same rule as setFabInnerShadowShow, but for the border highlight on the second blur child.
     */
    public void setFabBorderHLShow(boolean active) {
        if (absFabButtonHelper != null) {
            LightEffectController shadowHLEffect = absFabButtonHelper.borderHighlightEffect;
            if (shadowHLEffect == null) {
                return;
            }
            if (active) {
                shadowHLEffect.showBorderLight();
            } else {
                shadowHLEffect.hideBorderLight();
            }
        }
    }
    public AbsFabButtonHelper getAbsFabButtonHelper(){
        return absFabButtonHelper;
    }

    public ImageView getIconView(){
        return iconView;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero or negative sizes are skipped, so none of the effect setup below runs until the
        // view has real dimensions.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (absFabButtonHelper != null) {
            AbsFabButtonHelper helper = absFabButtonHelper;
            // The inner highlight blur radius is 22dp converted through the helper's context, for
            // example 66px at density 3.
            BlurMaskFilter filter = new BlurMaskFilter(VPixelUtils.dp2Px(helper.context, 22.0F), BlurMaskFilter.Blur.NORMAL);
            // The inner highlight on the fill child is dispatched, enabled, given its mode, and
            // then given its alpha, blur and color updates. applyBorderHighLight is called only
            // after all three updates are set.
            LightEffectController innerEffect = LightEffectController.from(blurFillView);
            innerEffect.runEffectTask(new EffectDispatchConsumer(1, innerEffect));
            innerEffect.enableBorderHighLight();
            innerEffect.setBorderHighLightMode(0, 1);
            EffectLogger.log("ViewEffect", "setBorderHLInnerAlpha id:" + innerEffect.id);
            innerEffect.updateBorderHighLight(new BorderHighLightUpdater(240, 0));
            EffectLogger.log("ViewEffect", "setBorderHLInnerBlurMaskFilter id:" + innerEffect.id);
            innerEffect.updateBorderHighLight(new EffectDispatchConsumer(2, filter));
            EffectLogger.log("ViewEffect", "setBorderHLInnerColor id:" + innerEffect.id);
            innerEffect.updateBorderHighLight(new BorderPaintColorSetter(helper.innerBlurColor));
            innerEffect.applyBorderHighLight();
            // Follows the global light-effect switch captured in the constructor.
            innerEffect.setEffectEnabled(helper.lightEffectEnabled);
            // Stored so setFabInnerShadowShow can toggle it later.
            helper.innerShadowEffect = innerEffect;
            if (helper.supportsMaterialBlur()) {
                // The material call goes through reflection. A failure is logged only when debug
                // logging is on and is otherwise ignored, so the highlight stays without the
                // customized material.
                try {
                    VReflectionUtils.invokeMethodAll(blurFillView, "setMaterialCustomized", 0.22F, 0.0F, helper.innerBlurColor, 0.99F, 11, 0,
                            0.0F, 0, 0, 0.0F, 0, 1.0F, 0, 1);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                    }
                }
            }
            // The border highlight on the second child uses mode 2, 2 with no extra updates, and
            // is stored for setFabBorderHLShow.
            LightEffectController borderEffect = LightEffectController.from(blurShadowView);
            borderEffect.runEffectTask(new EffectDispatchConsumer(1, borderEffect));
            borderEffect.enableBorderHighLight();
            borderEffect.setBorderHighLightMode(2, 2);
            borderEffect.applyBorderHighLight();
            borderEffect.setEffectEnabled(helper.lightEffectEnabled);
            helper.borderHighlightEffect = borderEffect;
            if (helper.supportsMaterialBlur()) {
                try {
                    VReflectionUtils.invokeMethodAll(blurShadowView, "setMaterialCustomized", 0.1F, 0.4F, helper.borderBlurColor, 0.4F, 6, 0,
                            0.0F, 0, 0, 0.0F, 0, 1.0F, 0, 1);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
                    }
                }
            }
        }
        // Runs on every non-zero size change and on both paths, applying the followed system color
        // through FabColorRomListener.
        VThemeIconUtils.setSystemColorOS4(contextBridge, followColor, new FabColorRomListener(this), 0);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Clipping is turned off on this view and on its direct parent at every layout pass.
        // Drawing that reaches past the bounds, such as the downward-offset shadow, is therefore
        // not cut off.
        setClipToPadding(false);
        setClipChildren(false);

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup viewGroup) {
            viewGroup.setClipToPadding(false);
            viewGroup.setClipChildren(false);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d(TAG, "fab onConfigurationChanged----mShouldAutoRefreshModeColor:" + shouldAutoRefreshModeColor + "---mShouldAutoRefreshFollowColor:" + shouldAutoRefreshFollowColor);
        // Colors are rebuilt from resources so they follow the new configuration. A resource id
        // from the attributes wins; otherwise the main color is used. A literal attribute color,
        // or one set through setFabFillColor, is replaced by the main color here.
        if (shouldAutoRefreshModeColor){
            int primaryColor = contextBridge.getResources().getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
            // With the global theme applied, the resource color is used as it is; otherwise the
            // theme main-color lookup may replace it, falling back to the resource color.
            if (!applyGlobalTheme) {
                primaryColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.button.main_color", primaryColor);
            }
            if(fillColorResId != 0){
                lastFillColor = contextBridge.getResources().getColor(fillColorResId);
                fillColor = lastFillColor;
            }else {
                lastFillColor = primaryColor;
                fillColor = lastFillColor;
            }

            if (shadowColorResId != 0) {
                shadowColor = contextBridge.getResources().getColor(shadowColorResId);
                lastShadowColor = shadowColor;
            } else {
                shadowColor = primaryColor;
                lastShadowColor = shadowColor;
            }
            if (VLogUtils.sIsDebugOn){
                VLogUtils.d(TAG, "refreshNightModeColor-----mShadowColor:"+Integer.toHexString(shadowColor)+"-------mBackGroundColor:"+Integer.toHexString(fillColor));
            }
            // Pushes the new fill and shadow colors to whichever rendering path is active.
            applyFabStyle(this);
        }
        if (shouldAutoRefreshFollowColor) {
            VThemeIconUtils.setSystemColorOS4(contextBridge, followColor, new FabColorRomListener(this), 0);
        }
    }

    /**
     * On the fallback path, the fill drawable becomes the background and the shadow view is
     * switched on and redrawn with the current shadow color.
     */
    public static void applyFabStyle(VFabButton fabButton) {
        fabButton.fillDrawable.setColor(fabButton.fillColor);
        if (fabButton.absFabButtonHelper != null) {
            fabButton.applyShadowEffect();
            fabButton.applyBlurBackground();
        } else {
            fabButton.blurFillView.setBackground(fabButton.fillDrawable);

            VFabShadowView shadow = fabButton.shadowView;
            shadow.shadowColor = fabButton.shadowColor;
            shadow.shadowEnabled = true;
            shadow.invalidate();
        }
    }

    /** 应用阴影效果 */
    public final void applyShadowEffect() {
        // Dereferences the helper without a check, so callers must only invoke it on the helper
        // path; the callers here do check first.
        AbsFabButtonHelper helper = absFabButtonHelper;
        float limit = shadowRadius;
        int color = shadowColor;
        int size = fabSize;
        float dy = shadowDy;
        float dx = shadowDx;
        float sizeF = size;
        // One controller for the whole button is set up for draw order and given an ambient light.
        // It is stored in the helper so the radius and show setters can update it later.
        LightEffectController effect = LightEffectController.from(this);
        EffectLogger.log("ViewEffect", "setEffectDrawOrder effectType:4 drawOrder:0 id:" + effect.id);
        effect.runEffectTask(new ViewConfigSetter(effect));
        EffectLogger.log("ViewEffect", "addAmbientLight id:" + effect.id);
        effect.runEffectTask(new AmbientLightAttacher(effect));
        helper.shadowEffect = effect;
        int id = getId();
        // The oval is a fabSize square with radius 0.7 of half the size, centered at half the size
        // plus the offsets. For example, 138px with dx 3 and dy 24 gives a center at (72, 93) and
        // a radius of 48.3.
        float centerX = sizeF / 2.0F + dx;
        effect.updateAmbientLight(new OvalEffectConsumer(id, sizeF, sizeF, 0.7F * sizeF / 2.0F, centerX, sizeF / 2.0F + dy, 1));
        // The blur limit is shadowRadius in pixels, 15dp by default.
        helper.shadowEffect.updateAmbientLight(new AmbientLightSetter(getId(), limit));
        if (helper.shadowAnimClose) {
            helper.shadowEffect.updateAmbientLight(new SizeEffectConsumer(getId(), 0, 1));
        }
        if (helper.shadowEffect != null) {
            int[] colors = {color, color};
            // Both gradient stops use the same color, so only the alpha varies: 0.2 to 0.6 at
            // night and 0.7 to 1.0 by day.
            float[] alphas = VNightModeUtils.isNightMode(helper.context) ? new float[]{0.2F, 0.6F} : new float[]{0.7F, 1.0F};
            float[] positions = {0.0F, 1.0F};
            helper.shadowEffect.updateAmbientLight(new ShapeArrayConsumer(getId(), colors, alphas, positions, 1));
        }
        // The light is attached only when showing is on; setFabShadowShow attaches or removes it
        // afterwards.
        if (helper.shadowShow) {
            LightEffectController shadowEffect = helper.shadowEffect;
            shadowEffect.updateAmbientLight(new EffectAttachConsumer(getId(), 1, shadowEffect));
        }
    }

    /** 应用背景模糊效果 */
    public final void applyBlurBackground() {
        // The previous background, such as the fallback fill, is cleared so it does not draw
        // underneath the material.
        if (blurFillView.getBackground() != null) {
            blurFillView.setBackground(null);
        }
        AbsFabButtonHelper helper = absFabButtonHelper;
        View view = blurFillView;
        int[] rgb = new int[3];
        int color = fillColor;
        int size = fabSize;
        VRoundedCornerDrawable fallbackDrawable = fillDrawable;
        try {
            // BlurMaterialConfig.current is a static config that each helper-path constructor
            // replaces. Writing layer 3 here changes the config object that every button reading
            // it shares.
            ArrayList<MaterialLayer> layers = BlurMaterialConfig.current.layers;
            MaterialLayer layer = layers.get(3);
            // 将填充色拆分为 RGB 分量
            rgb[0] = color >> 16 & 0xff;
            rgb[1] = color >> 8 & 0xff;
            rgb[2] = color & 0xff;
            layer.rgb = rgb;
            VReflectionUtils.invokeMethodAll(view, "setMaterial", 0, 1);
            float width = size;
            // Half the diameter makes every corner a full quarter circle. The shader gets that
            // radius on all four corners and a square width and height.
            float radius = width / 2.0F;
            VReflectionUtils.invokeMethodAll(view, "setMaterialCornerRadius", new Object[]{radius});
            BlurMaterial.attach(view);
            helper.blurMaterial.applyLayers(layers);
            RuntimeShader shader = helper.blurMaterial.shader;
            CornerRadiusUniform.set(shader, radius, radius, radius, radius);
            WidthUniform.set(shader, width);
            HeightUniform.set(shader, width);
            VReflectionUtils.invokeMethodAll(view, "setVibrancyEffect", helper.blurMaterial.shader, 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
            view.setBackground(fallbackDrawable);
        }
    }

    // 公开 API
    public void setIcon(Drawable drawable) {
        // Does nothing before the icon view exists. A null drawable hides the view with GONE
        // instead of clearing its image.
        if (iconView != null) {
            icon = drawable;
            if (icon == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
            }
        }
    }

    public void setFabFillColor(@ColorInt int color) {
        // Calls with the current color are ignored. Otherwise the fill is rebuilt for the active
        // path, through the blur material when the helper exists.
        if (fillColor != color) {
            VLogUtils.d(TAG, "setFabFillColor:" + Integer.toHexString(color));
            fillColor = color;
            lastFillColor = color;
            fillDrawable.setColor(color);

            if (absFabButtonHelper != null) {
                applyBlurBackground();
            } else {
                blurFillView.setBackground(fillDrawable);
            }
        }
    }

    public void setFabShadowColor(@ColorInt int color) {
        // On the fallback path, the shadow view is recolored and switched on even if it had been
        // disabled.
        if (shadowColor != color) {
            shadowColor = color;
            lastShadowColor = color;
            if (absFabButtonHelper != null) {
                applyShadowEffect();
            } else if (shadowView != null) {
                shadowView.shadowColor = color;
                shadowView.shadowEnabled = true;
                shadowView.invalidate();
            }
        }
    }

    /**
     * The argument is in dp, for example 15 becomes 45px at density 3. On the fallback path the
     * call changes nothing, not even the field.
     */
    public void setFabShadowRadius(@FloatRange(from = 0.0) float radius) {
        if (absFabButtonHelper != null) {
            shadowRadius = VPixelUtils.dp2Px(contextBridge, radius);
            LightEffectController shadowHLEffect = absFabButtonHelper.shadowEffect;
            if (shadowHLEffect != null) {
                shadowHLEffect.updateAmbientLight(new AmbientLightSetter(getId(), shadowRadius));
            }
            invalidate();
        }
    }
    public void setFabShadowShow(boolean show) {
        // Only the helper path records the flag. The attach or remove takes effect only once
        // applyShadowEffect has created the shadow controller.
        if (absFabButtonHelper != null) {
            shadowShow = show;
            absFabButtonHelper.shadowShow = show;
            LightEffectController shadowEffect = absFabButtonHelper.shadowEffect;
            if (shadowEffect != null) {
                if (show) {
                    shadowEffect.updateAmbientLight(new EffectAttachConsumer(getId(), 1, shadowEffect));
                } else {
                    shadowEffect.updateAmbientLight(new AmbientLightRemover(shadowEffect, getId()));
                }
            }
        }
    }

    public void setOnFabClickListener(AbsFabButtonHelper.Callback callback) {}

    public void setFabEnabled(boolean enabled) {
        setEnabled(enabled);
        // The overlay is the topmost child, a white circle at 30% alpha, so it covers the icon and
        // fill while the button is disabled.
        if (disabledOverlay != null) {
            disabledOverlay.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }
    public void setFollowColor(boolean isFollowColor){
        // Only an actual change triggers the system color lookup again.
        if(this.followColor != isFollowColor){
            this.followColor = isFollowColor;
            VThemeIconUtils.setSystemColorOS4(contextBridge, followColor, new FabColorRomListener(this), 0);
        }
    }
    public void setInterceptTouchEvent(boolean intercept) {
        shadowIntercept = intercept;
    }

    public void setFabIconSize(int size) {
        if (iconView == null) {
            return;
        }
        iconSize = size;
        // -1 selects wrap content. The icon view is made visible even when no drawable is set.
        FrameLayout.LayoutParams params = iconSize == -1 ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.CENTER;
        iconView.setLayoutParams(params);
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
        }
    }
    public VFabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // Captured before the view tree is built; together with the ROM style and global theme
        // checks below, they decide the rendering path.
        boolean globalLightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext());
        boolean supportNewAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
        contentDescription = "";
        shadowShow = true;
        shadowAnimClose = false;
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);

        // Resolved before the attributes are read, because the typed array, the default colors and
        // the dp conversions all use it.
        contextBridge = ResMapManager.byRomVer(context);
        touchHelper = new FabAnimator();

        // 属性初始化
        TypedArray ta = ResMapManager.obtainTypedArray(contextBridge, attrs, R.styleable.VFabButton, defStyleAttr, 0);
        // If no typed array comes back, the attribute-backed fields keep their Java defaults.
        // fabSize then stays 0 and every child is built at zero size.
        if (ta != null) {
            try {
                // Defaults are 15dp for the shadow limit, 1dp for dx and 8dp for dy, converted to
                // pixels.
                shadowRadius = ta.getDimension(R.styleable.VFabButton_vShadowLimit,
                        VPixelUtils.dp2Px(contextBridge, 15.0f));
                shadowDx = ta.getDimension(R.styleable.VFabButton_vShadowDx,
                        VPixelUtils.dp2Px(contextBridge, 1f));
                shadowDy = ta.getDimension(R.styleable.VFabButton_vShadowDy,
                        VPixelUtils.dp2Px(contextBridge, 8f));

                // 默认颜色
                int defaultColor = contextBridge.getResources().getColor(R.color.torviria_button_fab_fill_main_color_rom16_0);
                if (!applyGlobalTheme) {
                    defaultColor = VThemeIconUtils.getThemeColor(contextBridge, "torviria.button.main_color", defaultColor);
                }
                fillColorResId = ta.getResourceId(R.styleable.VFabButton_vFabFillColor, 0);
                fillColor = ta.getColor(R.styleable.VFabButton_vFabFillColor, defaultColor);
                lastFillColor = fillColor;
                shadowColorResId = ta.getResourceId(R.styleable.VFabButton_vShadowColor, 0);
                shadowColor = ta.getColor(R.styleable.VFabButton_vShadowColor, defaultColor);
                lastShadowColor = shadowColor;
                shadowBackColorClicked = ta.getColor(R.styleable.VFabButton_vShadowBackColorClicked, -1);
                shadowIntercept = ta.getBoolean(R.styleable.VFabButton_vShadowIsIntercept, true);

                fabSize = (int) ta.getDimension(R.styleable.VFabButton_vFabSize,
                        VPixelUtils.dp2Px(contextBridge, 46.0f));
                // A missing icon size stays -1, meaning wrap content; a given dimension is
                // truncated to whole pixels.
                iconSize = (int) ta.getDimension(R.styleable.VFabButton_vFabIconSize, -1.0f);

                icon = ta.getDrawable(R.styleable.VFabButton_vFabIcon);

                followColor = ta.getBoolean(R.styleable.VFabButton_vFollowColor, VThemeIconUtils.getFollowSystemColor());

                if (shadowBackColorClicked != -1) {
                    setClickable(true);
                }

                if (ta.hasValue(R.styleable.VFabButton_android_contentDescription)) {
                    contentDescription = ta.getString(R.styleable.VFabButton_android_contentDescription);
                }
                shadowShow = ta.getBoolean(R.styleable.VFabButton_vShadowShow, true);
                shadowAnimClose = ta.getBoolean(R.styleable.VFabButton_vShadowAnimClose, false);
                shouldAutoRefreshModeColor = ta.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshModeColor, true);
                shouldAutoRefreshFollowColor = ta.getBoolean(R.styleable.VFabButton_vShouldAutoRefreshFollowColor, true);
            } finally {
                // Recycled in finally so the typed array is released even if one of the lookups
                // throws.
                ta.recycle();
            }
        }
        // The helper path needs all four conditions. Any other combination keeps the drawable and
        // shadow-view path for the life of this view.
        if (VRomVersionUtils.isDomesticStyle16(contextBridge) && !applyGlobalTheme && globalLightEffectEnabled && supportNewAmbientLight) {
            ContextBridge bridge = contextBridge;
            AbsFabButtonHelper helper = new AbsFabButtonHelper();
            Color.parseColor("#dedede");
            helper.borderBlurColor = Color.parseColor("#ffffff");
            helper.innerBlurColor = Color.parseColor("#f2f2f2");
            helper.clickCallback = null;
            helper.context = bridge;
            // 模糊材质的默认图层配置
            BlurMaterialConfig config = new BlurMaterialConfig();
            MaterialLayer[] baseLayers = new MaterialLayer[3];
            baseLayers[0] = new MaterialLayer(0, new int[]{255, 255, 255}, 0.0F);
            baseLayers[1] = new MaterialLayer(0, new int[]{255, 255, 255}, 0.0F);
            baseLayers[2] = new MaterialLayer(0, new int[]{255, 255, 255}, 0.0F);
            config.baseLayers = baseLayers;
            config.blurFactor = 0.04F;
            ArrayList<MaterialLayer> layers = new ArrayList<>();
            layers.add(new MaterialLayer(6, new int[]{153, 153, 153}, 0.99F));
            layers.add(new MaterialLayer(13, new int[]{255, 255, 255}, 0.99F));
            layers.add(new MaterialLayer(0, new int[]{255, 255, 255}, 0.5F));
            layers.add(new MaterialLayer(11, new int[]{0, 122, 255}, 0.99F));
            layers.add(new MaterialLayer(4, new int[]{255, 255, 255}, 0.1F));
            config.layers = layers;
            BlurMaterialConfig.current = config;
            helper.blurMaterial = new BlurMaterial(bridge);
            absFabButtonHelper = helper;
            // The helper's copies of these flags are the ones read later by onSizeChanged and
            // applyShadowEffect.
            absFabButtonHelper.lightEffectEnabled = globalLightEffectEnabled;
            absFabButtonHelper.shadowAnimClose = shadowAnimClose;
            absFabButtonHelper.shadowShow = shadowShow;
        }

        // 初始化视图层级
        if (shadowView == null) {
            // Children are added bottom to top: shadow, fill, border, rim, icon, then overlay, and
            // later children draw above earlier ones. All but the icon are fabSize squares at the
            // top-left.
            shadowView = new VFabShadowView(contextBridge, null);
            shadowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(shadowView, new LayoutParams(fabSize, fabSize));
        }

        if (fillDrawable == null) {
            fillDrawable = new VRoundedCornerDrawable();
            // A radius of half the size turns the square drawable into a circle.
            fillDrawable.setCornerRadius(fabSize / 2F);
            fillDrawable.setSize(fabSize, fabSize);
            fillDrawable.setColor(fillColor);
        }

        if (blurFillView == null) {
            blurFillView = new View(getContext());
            blurFillView.setId(View.generateViewId());
            blurFillView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(blurFillView, new LayoutParams(fabSize, fabSize));
        }

        if (blurShadowView == null) {
            blurShadowView = new View(getContext());
            blurShadowView.setId(View.generateViewId());
            blurShadowView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(blurShadowView, new LayoutParams(fabSize, fabSize));
        }
        if (rimView == null) {
            rimView = new View(getContext());
            rimView.setId(View.generateViewId());
            rimView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            addView(rimView, new LayoutParams(fabSize, fabSize));
        }


        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            LayoutParams iconParams;
            if (iconSize == -1) {
                iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                iconParams = new LayoutParams(iconSize, iconSize);
            }
            // The drawable read from attributes is applied for both wrap content and a given size.
            setIcon(icon);
            iconParams.gravity = Gravity.CENTER;
            addView(iconView, iconParams);
        }

        if (disabledOverlay == null) {
            VRoundedCornerDrawable disabledDrawable = new VRoundedCornerDrawable();
            disabledDrawable.setCornerRadius(fabSize / 2F);
            disabledDrawable.setSize(fabSize, fabSize);
            disabledDrawable.setColor(Color.parseColor("#ffffff"));

            disabledOverlay = new View(getContext());
            disabledOverlay.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            disabledOverlay.setBackground(disabledDrawable);
            disabledOverlay.setAlpha(0.3F);
            disabledOverlay.setVisibility(View.GONE);
            addView(disabledOverlay, new LayoutParams(fabSize, fabSize));
        }

        // Children are hidden from accessibility, so the button is exposed as a single node
        // through FabAccessibilityDelegate.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityDelegate(new FabAccessibilityDelegate(this));
    }
}

/*
 * Implements eight callback interfaces in one class, so that a single instance, configured with a
 * branch code and an untyped target, can act as a Lottie load listener, a Lottie color-filter
 * callback, a time-picker listener, a blur layer drawer, a pull-to-refresh listener, an animation
 * progress listener and more. Each callback casts the target to the type it expects, so an
 * instance only works when registered for the callback that matches its target. Some callbacks
 * pass the branch on and others switch on it. The progress callback writes values back into the
 * effect it drives.
 */
package com.vivo.app_manager.activity;

import android.graphics.Canvas;
import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import lighteffect.animation.AnimationTask;
import app.blur2.BlurRenderer;
import app.blur2.ParticleEmitter;
import app.blur2.RenderTree;
import tabs.listeners.TabBlurController;
import app.util2.AppUtils;
import app.shadow.ShaderCompat;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.timepicker.VTimePicker;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.notification.ui.NotificationFragment;
import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;
import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.globallight.GlobalLightCanvasEffect;
import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingCanvasEffect;
import com.vivo.systemlighteffect.panellight.KeyboardSurfaceLightEffect;
import com.vivo.systemlighteffect.smear.SmearOutlineRenderer;

public final class MultiCallbackDispatcher implements VTimePicker.OnTimeChangedListener, LottieListener<LottieComposition>, SimpleLottieValueCallback<ColorFilter>,
        BlurRenderer.LayerDrawer, OnRefreshListener, AnimationTask.ProgressListener, BaseLightEffect.OnPositionChangedListener, TabBlurController.BlurListener {
    /**
     * Untyped so that the callbacks can share one field. Each method casts it to its own expected
     * type.
     */
    public final Object target;
    public final int branch;

    public MultiCallbackDispatcher(int branch, Object target) {
        this.target = target;
        this.branch = branch;
    }

    @Override
    public void onResult(LottieComposition composition) {
        MainActivity.setupGuardLottie((MainActivity) target, branch, composition);
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> info) {
        return MainActivity.getGuardColorFilter((MainActivity) target, info);
    }

    @Override
    public void onTimeChanged(VTimePicker vTimePicker, int hourOfDay, int minute) {
        DeviceLimitTimeEditFragment.onRangeTimeChanged((DeviceLimitTimeEditFragment) target, branch, vTimePicker, hourOfDay, minute);
    }

    @Override
    public void draw(Canvas canvas) {
        // Code 4 draws a blur node's children. Every other code draws a smear outline.
        switch (branch) {
            case 4:
                {
                    RenderTree.BlurNode node = (RenderTree.BlurNode) target;
                    // The canvas is scaled by the inverse of the node's scale, so with node.scale
                    // 4 each child draws at a quarter of its size. A node.scale of 0 makes the
                    // factor infinite.
                    float scale = 1.0F / node.scale;
                    canvas.scale(scale, scale);
                    // Children are drawn in list order, so later ones paint over earlier ones.
                    // Each draw is bracketed by a trace begin and a trace end tagged with the
                    // child's type name.
                    for (RenderTree.Node child : node.children) {
                        AppUtils.traceBegin(child.getTypeName());
                        child.drawNode(canvas);
                        AppUtils.traceEnd();
                    }
                    return;
                }
            default:
                {
                    SmearOutlineRenderer renderer = (SmearOutlineRenderer) target;
                    // Both axes are halved before the path is drawn, so a path point at (200, 100)
                    // lands at (100, 50). The scale remains on the canvas after return.
                    canvas.scale(0.5F, 0.5F);
                    canvas.drawPath(renderer.smearPath, renderer.outlinePaint);
                    return;
                }
        }
    }

    @Override
    public void onProgress(float value) {
        // The branch picks the effect type. Each case casts the target, so the branch must match
        // the effect passed in as target.
        switch (branch) {
            case 6:
                {
                    // Branch 6 only logs the progress value. The target is not read.
                    AppUtils.logDebug("MusicRhythmCardAmbientEffect", "alpha animation t=" + value);
                    return;
                }
            case 10:
                {
                    GlobalLightCanvasEffect effect = (GlobalLightCanvasEffect) target;
                    // The shader time is the progress times 6E06F, so a progress of 0.5 gives
                    // 3E06.
                    ShaderCompat.setTime(effect.shader, value * 6E06F);
                    float offset = effect.offset;
                    float scaledSpeed = effect.speed * 0.0F;
                    // `delta` is the change in progress since the previous callback, because
                    // baseAlpha is overwritten with the current value at the end of this case. The
                    // first call measures from whatever baseAlpha held before.
                    float delta = value - effect.baseAlpha;
                    effect.offset = 4.0F * scaledSpeed * delta * 6E06F / 1000.0F / 5.0F + offset;
                    effect.phase = scaledSpeed * 3.0F * delta * 6E06F / 1000.0F / 5.0F + effect.phase;
                    effect.baseAlpha = value;
                    return;
                }
            case 11:
                ((GlobalLightWithWarpingCanvasEffect) target).warpEffect.backgroundProgress = value;
                return;
            default:
                {
                    // The default branch passes progress mapped onto 0 to 3000, truncated to long,
                    // to the emitter's update, so 0.25 gives 750. A null emitter makes the
                    // callback do nothing.
                    ParticleEmitter emitter = ((KeyboardSurfaceLightEffect) target).scanParticleEmitter;
                    if (emitter != null) {
                        emitter.update((long) (value * 3000.0F));
                    }
                    return;
                }
        }
    }

    @Override
    public void onAlphaChanged(Float alpha) {
        // The tab blur alpha becomes the title blur view's divider alpha.
        ((VBlurLinearLayout) target).setDividerAlpha(alpha);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        NotificationFragment.onPullDownRefresh((NotificationFragment) target, (VSmartRefreshLayout) refreshLayout);
    }
}

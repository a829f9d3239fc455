/*
 * Acts as one listener for three callback interfaces: pull-to-refresh, a loading switch's checked
 * change, and animation progress. Each event is forwarded with the stored owner and arg. onRefresh
 * and onProgress switch on kind but onCheckedChanged does not, so the valid owner and arg depend
 * on which interface the instance is registered for.
 */
package app.core;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.view.View;


import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.app_manager.activity.AlwaysAllowFragment;
import com.vivo.app_manager.activity.AppTimeLimitOutFragment;
import com.vivo.app_manager.activity.DeviceLimitTimeFragment;
import com.vivo.app_manager.activity.VisionProtectFragment;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.blur2.RenderTree;

import lighteffect.animation.AnimationTask;

public final class MultiCallbackHandler implements OnRefreshListener, VLoadingMoveBoolButton.CompatCheckedChangeListener, AnimationTask.ProgressListener {

    public final Object arg;
    public final Object owner;
    public final int kind;

    public MultiCallbackHandler(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * owner must be a CaptureRequestOptions.Builder and arg a Config for this matcher.
     */
    // CameraX's option matcher and provider callback, merged in here, stay with CameraX.

    @Override
    public final void onCheckedChanged(View view, boolean value) {
        // kind is not consulted: every checked change goes to DeviceLimitTimeFragment, so an
        // instance used for this callback must hold that fragment as owner and the button as arg.
        DeviceLimitTimeFragment.forwardAvailableSwitchChanged((DeviceLimitTimeFragment) owner, (VLoadingMoveBoolButton) arg, view, value);
    }

    @Override
    public final void onProgress(float value) {
        // Only kind 7 selects ImageLoadingEffect; every other kind, refresh kinds included, is
        // cast to ImageLoadingEffect2 here.
        switch (kind) {
            case 7 -> {
                ImageLoadingEffect effect = (ImageLoadingEffect) owner;
                RenderTree.RoundRectNode node = (RenderTree.RoundRectNode) arg;
                // Radii shrink linearly as value rises; at value 0.25, progress is 0.75, radiusX
                // is 0.75 times rotation, the blur radius is 0.85 × 30 = 25.5 and the stroke is
                // 0.875 × 50 = 43.75.
                float progress = 1.0f - value;
                node.radiusX = effect.rotation * progress;
                node.radiusY = progress * effect.offset;
                Paint paint = node.paint;
                // Using 1.1 instead of 1.0 leaves a blur radius of 3 rather than 0 when value
                // reaches 1, while radii fall to 0 and the stroke to 25.
                paint.setMaskFilter(new BlurMaskFilter((1.1f - value) * 30.0f, BlurMaskFilter.Blur.NORMAL));
                paint.setStrokeWidth((1.0f - (value * 0.5f)) * 50.0f);
            }
            default -> {
                // Same geometry as kind 7; only the owner's type differs.
                ImageLoadingEffect2 effect = (ImageLoadingEffect2) owner;
                RenderTree.RoundRectNode node = (RenderTree.RoundRectNode) arg;
                float progress = 1.0f - value;
                node.radiusX = effect.rotation * progress;
                node.radiusY = progress * effect.offset;
                Paint paint = node.paint;
                paint.setMaskFilter(new BlurMaskFilter((1.1f - value) * 30.0f, BlurMaskFilter.Blur.NORMAL));
                paint.setStrokeWidth((1.0f - (value * 0.5f)) * 50.0f);
            }
        }
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        // Kinds 2 to 4 name their fragment; any other kind reaches VisionProtectFragment. arg is
        // the layout stored at construction and is passed beside the layout the event reports.
        switch (kind) {
            case 2 -> AlwaysAllowFragment.onRefreshListenerAction((AlwaysAllowFragment) owner, (VSmartRefreshLayout) arg, (VSmartRefreshLayout) layout);
            case 3 -> AppTimeLimitOutFragment.onRefreshRequested((AppTimeLimitOutFragment) owner, (VSmartRefreshLayout) arg, (VSmartRefreshLayout) layout);
            case 4 -> DeviceLimitTimeFragment.onRefreshRequested((DeviceLimitTimeFragment) owner, (VSmartRefreshLayout) arg, (VSmartRefreshLayout) layout);
            default -> VisionProtectFragment.onRefreshRequested((VisionProtectFragment) owner, (VSmartRefreshLayout) arg, (VSmartRefreshLayout) layout);
        }
    }

}

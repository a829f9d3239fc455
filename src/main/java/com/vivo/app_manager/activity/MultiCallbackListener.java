/*
 * One object can act as a refresh listener, a switch checked-change listener or an animation
 * progress listener. The refresh and checked-change callbacks ignore the index and forward to one
 * fixed static method, casting the stored pair to its types; only onProgress uses the index, to
 * pick the first object's effect class, then scales a RoundRectNode's radii, blur and stroke by
 * the progress.
 */
package com.vivo.app_manager.activity;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.systemlighteffect.image.ImageLoadingEffect;
import com.vivo.systemlighteffect.image.ImageLoadingEffect2;

import lighteffect.animation.AnimationTask;

import app.blur2.RenderTree.RoundRectNode;

public final class MultiCallbackListener implements OnRefreshListener, VLoadingMoveBoolButton.CompatCheckedChangeListener, AnimationTask.ProgressListener {
    /**
     * Both objects are untyped and cast inside each callback, so the pair must match the callback
     * this instance is registered for.
     */
    public final Object first;
    public final Object second;
    public final int index;

    public MultiCallbackListener(int i, Object first, Object second) {
    	this.index = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(View v, boolean isChecked) {
    	DeviceLimitTimeFragment.forwardAvailableSwitchChanged(
    			(DeviceLimitTimeFragment) first, (VLoadingMoveBoolButton) second, v, isChecked);
    }

    @Override
    public final void onProgress(float value) {
    	// Shrinks the outline and softens its glow as the progress advances
    	switch (index) {
        case 2:
        	ImageLoadingEffect imageLoadingEffect = (ImageLoadingEffect) first;
        	RoundRectNode roundRect = (RoundRectNode) second;
        	// At value 0.5 the radii become half of rotation and offset, blur radius 30 × 0.6 = 18
        	// and stroke 50 × 0.75 = 37.5; at value 1 the radii reach 0, blur 3 and stroke 25.
        	float currentValue = 1.0f - value;
            float cTmp1 = imageLoadingEffect.rotation;
            float cTmp2 = imageLoadingEffect.offset;
            roundRect.radiusX = cTmp1 * currentValue;
            roundRect.radiusY = cTmp2 * currentValue;
            float cScale = 1.0f -  0.5f * value;
            float cMaskFilter = 1.1f - value;

            // A new BlurMaskFilter is built on every progress call and set on the node's paint,
            // replacing the previous one.
            MaskFilter maskFilter = new BlurMaskFilter(30.0f * cMaskFilter, BlurMaskFilter.Blur.NORMAL);
            Paint paint = roundRect.paint;
            paint.setMaskFilter(maskFilter);
            paint.setStrokeWidth(50.0f * cScale);
        	return;
        default:
        	// Any index other than 2 expects an ImageLoadingEffect2 as first; the arithmetic is
        	// the same as in case 2.
        	ImageLoadingEffect2 imageLoadingEffect2 = (ImageLoadingEffect2) first;
        	RoundRectNode roundRect2 = (RoundRectNode) second;
        	float currentValue2 = 1.0f - value;
            float cTmp21 = imageLoadingEffect2.rotation;
            float cTmp22 = imageLoadingEffect2.offset;
            roundRect2.radiusX = cTmp21 * currentValue2;
            roundRect2.radiusY = cTmp22 * currentValue2;
            float cScale2 = 1.0f -  0.5f * value;
            float cMaskFilter2 = 1.1f - value;

            MaskFilter maskFilter2 = new BlurMaskFilter(30.0f * cMaskFilter2, BlurMaskFilter.Blur.NORMAL);
            Paint paint2 = roundRect2.paint;
            paint2.setMaskFilter(maskFilter2);
            paint2.setStrokeWidth(50.0f * cScale2);
        	return;
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
    	// The refreshLayout argument is cast to VSmartRefreshLayout as well and passed next to the
    	// stored one.
    	AppInstallPermitFragment.onRefreshLayoutAction(
    			(AppInstallPermitFragment) first, (VSmartRefreshLayout) second, (VSmartRefreshLayout) refreshLayout);
    }
}

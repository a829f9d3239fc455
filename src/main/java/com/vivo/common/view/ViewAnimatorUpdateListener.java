/*
 * Dispatches ValueAnimator frames by an integer selector to the view they animate. Most cases
 * delegate to that view class's static handleAnimationUpdate, while case 1 updates a
 * CircleSearchTransitionView's RuntimeShader inline. On each frame it sets progress, moves the
 * color stops, recomputes colors, uploads the parameters and invalidates.
 */
package com.vivo.common.view;

import gradient.ColorStop;
import app.shadow.ShaderCompat;
import app.visual.ColorParams;

import android.animation.ValueAnimator;
import android.graphics.RuntimeShader;
import android.view.View;

import com.vivo.systemlighteffect.smear.CircleSearchTransitionView;
import com.vivo.usage_stats.widget.AttentivenessTimeView;
import com.vivo.usage_stats.widget.HealthProtectWarnCardView;
import com.vivo.usage_stats.widget.TimeManagerUsageTimeView;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;

    public final View view;
    public ViewAnimatorUpdateListener(View view, int selector) {
        this.selector = selector;
        this.view = view;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.selector;
        View view = this.view;
        switch (i) {
            case 0:
                AnimLineLayout.handleAnimationUpdate((AnimLineLayout) view, valueAnimator);
                return;
            case 1:
                int i2 = CircleSearchTransitionView.DEFAULT_STATE;
                CircleSearchTransitionView circleSearchTransitionView = (CircleSearchTransitionView) view;
                circleSearchTransitionView.getClass();
                // The animator must produce Float values, otherwise this cast throws.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                RuntimeShader runtimeShader = circleSearchTransitionView.shader;
                // With no shader the frame is dropped entirely: no stops move and the view is not
                // invalidated.
                if (runtimeShader == null) {
                    return;
                }
                ShaderCompat.setProgress(runtimeShader, floatValue);
                ColorParams colorParams = circleSearchTransitionView.shaderParams;
                ColorStop[] colorStopArr = colorParams.colorStops;
                // Stops 0, 2, 3 and 4 go through rotatePoint with 1.0f and stop 1 with 0.5f. Each
                // result overwrites the stop's x and y in place, so the next frame starts from the
                // moved position and the change builds up across frames instead of being derived
                // from floatValue. colorStops needs at least five entries or indexing throws.
                ColorStop colorStop = colorStopArr[0];
                float[] fArrRotatePoint = ColorParams.rotatePoint(colorStop.x, colorStop.y, 1.0f);
                ColorStop colorStop2 = colorStopArr[0];
                colorStop2.x = fArrRotatePoint[0];
                colorStop2.y = fArrRotatePoint[1];
                ColorStop colorStop3 = colorStopArr[1];
                float[] fArrRotatePoint2 = ColorParams.rotatePoint(colorStop3.x, colorStop3.y, 0.5f);
                ColorStop colorStop4 = colorStopArr[1];
                colorStop4.x = fArrRotatePoint2[0];
                colorStop4.y = fArrRotatePoint2[1];
                ColorStop colorStop5 = colorStopArr[2];
                float[] fArrRotatePoint3 = ColorParams.rotatePoint(colorStop5.x, colorStop5.y, 1.0f);
                ColorStop colorStop6 = colorStopArr[2];
                colorStop6.x = fArrRotatePoint3[0];
                colorStop6.y = fArrRotatePoint3[1];
                ColorStop colorStop7 = colorStopArr[3];
                float[] fArrRotatePoint4 = ColorParams.rotatePoint(colorStop7.x, colorStop7.y, 1.0f);
                ColorStop colorStop8 = colorStopArr[3];
                colorStop8.x = fArrRotatePoint4[0];
                colorStop8.y = fArrRotatePoint4[1];
                ColorStop colorStop9 = colorStopArr[4];
                float[] fArrRotatePoint5 = ColorParams.rotatePoint(colorStop9.x, colorStop9.y, 1.0f);
                ColorStop colorStop10 = colorStopArr[4];
                colorStop10.x = fArrRotatePoint5[0];
                colorStop10.y = fArrRotatePoint5[1];
                // Runs after all five stops have moved and before stopParams, stopRgba,
                // stopTargetRgba and clearRgba are read for the shader, so the uploaded values
                // reflect this frame's positions.
                colorParams.initColors();
                ShaderCompat.setStopParams(circleSearchTransitionView.shader, circleSearchTransitionView.shaderParams.stopParams);
                ShaderCompat.setBallCenterColor(circleSearchTransitionView.shader, circleSearchTransitionView.shaderParams.stopRgba);
                ShaderCompat.setStopTargetColor(circleSearchTransitionView.shader, circleSearchTransitionView.shaderParams.stopTargetRgba);
                ShaderCompat.setBackColor(circleSearchTransitionView.shader, circleSearchTransitionView.shaderParams.clearRgba);
                // Requests a redraw so the new shader uniforms take effect.
                circleSearchTransitionView.invalidate();
                return;
            case 2:
                AttentivenessTimeView.handleAnimationUpdate((AttentivenessTimeView) view, valueAnimator);
                return;
            case 3:
                HealthProtectWarnCardView.handleAnimationUpdate((HealthProtectWarnCardView) view, valueAnimator);
                return;
            // Every selector above 3 or below 0 reaches here, so the view must then be a
            // TimeManagerUsageTimeView.
            default:
                TimeManagerUsageTimeView.handleAnimationUpdate((TimeManagerUsageTimeView) view, valueAnimator);
                return;
        }
    }
}

package com.vivo.systemlighteffect.smear;

import lighteffect.animation.AnimationTask;

/**
 * Fades the smear after the finger lifts (animation 1001, fadeDuration long): the blur, glow and
 * dot paints go from opaque to clear as the animation runs.
 */
public final class SmearFadeListener implements AnimationTask.ProgressListener {
    public final SmearView view;

    public SmearFadeListener(SmearView view) {
        this.view = view;
    }

    @Override
    public void onProgress(float value) {
        int alpha = Math.round(255 * (1f - Math.max(0f, Math.min(1f, value))));
        view.blurPaint.setAlpha(alpha);
        view.glowPaint.setAlpha(alpha);
        view.dotPaint.setAlpha(alpha);
        view.invalidate();
    }
}

/*
 * Connects an animation task to the smear view. Each progress tick advances the smear drawer,
 * queues a point-sampling SmearTask while the view is not finished, and redraws. At the end it
 * restarts the view's animations and marks the view ready to draw.
 */
package com.vivo.systemlighteffect.smear;

import android.os.Handler;

import lighteffect.animation.AnimationTask;

public final class SmearAnimListener implements AnimationTask.EndListener, AnimationTask.ProgressListener {
    public final SmearView view;

    public SmearAnimListener(SmearView view) {
        this.view = view;
    }

    @Override
    public final void onEnd() {
        SmearView view = this.view;
        view.animator.restartAnimations(1000);
        if (view.displayPath != null) {
            // The outline animation restarts only once an outline path exists.
            view.outlineRenderer.animator.restartAnimations(0);
        }

        view.drawReady = true;
    }

    @Override
    public final void onProgress(float fraction) {
        SmearView view = this.view;

        // Maps fraction onto 0 to 6,000,000, so 0.5 gives 3,000,000.
        long timeUs  = (long)(fraction * 6E06F);
        view.smearDrawer.update(timeUs);
        if (!view.finished) {
            Handler handler = view.updateHandler;
            if (handler != null) {
                handler.post(new SmearTask(view, 1));
            }
        }
        view.invalidate();
    }
}

/*
 * Drives a round-rect node's rotation from 30 back to 0 as an animation progresses, the reverse of
 * AngleUpdateListener. The mode does not change the result.
 */
package app.effect;

import app.blur2.RenderTree;

import lighteffect.animation.AnimationTask;

public final class ReverseAngleUpdateListener implements AnimationTask.ProgressListener {
    public final int mode;
    public final RenderTree.RoundRectNode target;

    public ReverseAngleUpdateListener(RenderTree.RoundRectNode target1, int mode1) {
        this.mode = mode1;
        this.target = target1;
    }

    @Override
    public final void onProgress(float progress) {
        switch (this.mode) {
            case 0:
                // Example: progress 0.25 gives 22.5, and progress 1 gives 0.
                this.target.rotation = 30.0F - 30.0F * progress;
                break;
            default:
                this.target.rotation = 30.0F - 30.0F * progress;
        }

    }
}

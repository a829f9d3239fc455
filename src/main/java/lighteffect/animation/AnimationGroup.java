/*
 * Holds tasks that share one clock. elapsedTime adds up the milliseconds between processed frames,
 * so each task's startTime is measured from the group's first frame. computeRepeatedFraction folds
 * a raw fraction above 1 back into 0..1 for repeats.
 */
package lighteffect.animation;

import java.util.ArrayList;

public final class AnimationGroup {
    public final AnimationManager manager;
    public final ArrayList<AnimationTask> animations;
    public long lastFrameTime;
    public long elapsedTime;
    /**
     * The group this copy was made from; cancelGroup matches on it.
     */
    public AnimationGroup parent;

    public AnimationGroup(AnimationManager animationManager) {
        this.animations = new ArrayList<>();
        this.lastFrameTime = 0;
        this.elapsedTime = 0;
        this.parent = null;
        this.manager = animationManager;
    }

    /**
     * Examples: with repeatCount 0, f = 1.3 gives 1. With a non-RESTART mode, f = 1.3 (odd floor)
     * gives 0.7 and f = 2.3 gives 0.3.
     */
    public static float computeRepeatedFraction(AnimationTask animationTask, float f) {
        if (f <= 1.0f) {
            return f;
        }
        int i = animationTask.repeatCount;
        if (i <= 0 && i != -1) {
            return 1.0f;
        }
        if (animationTask.repeatMode == 1) {
            //每次从起始值开始
            return f - ((float) Math.floor(f));
        }
        //奇数反向
        if (((int) Math.floor(f)) % 2 != 0) {
            return 1.0f - (f - ((float) Math.floor(f)));
        }
        return f - ((float) Math.floor(f));
    }
}

/*
 * Per-frame update for one group, used with removeIf so that returning true removes the group.
 * Advances the group clock by the whole milliseconds since its last frame. For each running task
 * it computes the raw fraction, folds it for repeats and interpolates it, feeds the result to the
 * task's listeners, and ends tasks whose passes are complete.
 */
package lighteffect.animation;

import java.util.function.Predicate;

public final class FrameUpdatePredicate implements Predicate {
    public final long frameTime;

    public FrameUpdatePredicate(long frameTime) {
        this.frameTime = frameTime;
    }

    @Override
    public final boolean test(Object obj) {
        int deltaMillis;
        AnimationGroup animationGroup = (AnimationGroup) obj;
        long lastFrameTime = animationGroup.lastFrameTime;
        long frameTime = this.frameTime;
        // The group's first frame gives delta 0, so its clock starts there. Deltas are truncated:
        // 16.67 ms counts as 16.
        if (lastFrameTime != 0) {
            deltaMillis = (int) ((frameTime - lastFrameTime) / 1000000.0d);
            animationGroup.elapsedTime += (long) deltaMillis;
        } else {
            deltaMillis = 0;
        }
        animationGroup.lastFrameTime = frameTime;
        boolean allFinished = true;
        for (AnimationTask animationTask : animationGroup.animations) {
            if (animationTask.running) {
                long elapsedTime = animationGroup.elapsedTime;
                int startTime = animationTask.startTime;
                // Example: elapsed 750, startTime 250 and duration 1000 give 0.5. Before startTime
                // the fraction stays 0.
                float f = elapsedTime < ((long) startTime) ? 0.0f : (((float) (elapsedTime - startTime)) * 1.0f) / ((float) animationTask.duration);
                AnimationTask.ProgressListener progressListener = animationTask.progressListener;
                if (progressListener != null) {
                    progressListener.onProgress(animationTask.interpolator.getInterpolation(AnimationGroup.computeRepeatedFraction(animationTask, f)));
                } else {
                    AnimationTask.CycleListener cycleListener = animationTask.cycleListener;
                    if (cycleListener != null) {
                        // The cycle listener gets only the delta, but stateful interpolators such
                        // as SpringInterpolator still advance through this call.
                        animationTask.interpolator.getInterpolation(AnimationGroup.computeRepeatedFraction(animationTask, f));
                        cycleListener.onCycle(deltaMillis);
                    }
                }
                // The task ends when the fraction reaches max(1, repeatCount), and never when
                // repeatCount is -1. Because running becomes false, endListener fires once.
                if (!(f < 1.0f) && ((animationTask.repeatCount <= 0 || f >= ((float) animationTask.repeatCount)) && animationTask.repeatCount != -1)) {
                    animationTask.running = false;
                    AnimationTask.EndListener endListener = animationTask.endListener;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                    continue;
                }
                // Any running task that has not ended keeps the group in the dispatcher.
                allFinished = false;
            }
        }
        return allFinished;
    }
}

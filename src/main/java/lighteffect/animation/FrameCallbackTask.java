/*
 * Choreographer callback whose behavior is chosen by kind. Kind 0 runs the dispatcher loop: when
 * enough time has passed since the last processed frame, it advances every group, drops finished
 * ones and notifies the finish listener. It then reposts itself while groups remain, or clears
 * running so the next startGroup posts again. Any other kind resumes a suspended coroutine with
 * the frame time.
 */
package lighteffect.animation;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;

import app.util2.AppUtils;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final int kind;
    public final Object payload;

    public FrameCallbackTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0:
                AnimationDispatcher animationDispatcher = (AnimationDispatcher) this.payload;
                // When running is false the callback ends without reposting.
                if (animationDispatcher.running) {
                    // Example: at 30 fps the interval is 33 ms. On a 60 Hz display, a frame 16.7
                    // ms after the last one is skipped and the next, at 33.3 ms, is processed.
                    if ((frameTimeNanos - animationDispatcher.lastFrameTime) / 1000000.0d >= ((double) animationDispatcher.frameInterval)) {
                        animationDispatcher.lastFrameTime = frameTimeNanos;
                        // The predicate returns true when all of a group's tasks have ended, so
                        // removeIf drops finished groups.
                        animationDispatcher.groups.removeIf(new FrameUpdatePredicate(frameTimeNanos));
                        // Fires after every processed frame, whether or not any group finished.
                        AnimationManager.FinishListener finishListener = animationDispatcher.finishListener;
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                    // Checked on skipped frames too, so an empty list stops the loop without
                    // processing.
                    if (animationDispatcher.groups.isEmpty()) {
                        animationDispatcher.running = false;
                        return;
                    }
                    AppUtils.traceBegin("[LightEffect]AnimationDispatcher#postFrameCallback");
                    Choreographer.getInstance().postFrameCallback(animationDispatcher.frameCallback);
                    AppUtils.traceEnd();
                    return;
                }
                return;
            default:
                ((CancellableContinuation) this.payload).resumeUndispatched(Dispatchers.getMain(), frameTimeNanos);
                return;
        }
    }
}

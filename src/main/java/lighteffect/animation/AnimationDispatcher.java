/*
 * Drives animation groups from Choreographer frame callbacks on the main thread. startGroup marks
 * each task running, fires its start listener and posts a frame callback if none is pending. That
 * callback advances every group and keeps reposting itself until the group list is empty.
 * frameInterval throttles how often frames are processed, and cancelGroup drops the group copies
 * made from a given group.
 */
package lighteffect.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.util2.AppUtils;

import java.util.ArrayList;

public final class AnimationDispatcher {
    public final Handler handler;
    public final ArrayList<AnimationGroup> groups;
    /**
     * 0 means every frame is processed.
     */
    public float frameInterval;//每帧最小间隔（毫秒）
    /**
     * Choreographer time of the last processed frame, in nanoseconds. Starting at 0 lets the first
     * frame pass the interval check.
     */
    public long lastFrameTime;
    public boolean running;
    public AnimationManager.FinishListener finishListener;
    public final FrameCallbackTask frameCallback;

    public AnimationDispatcher() {
        this.handler = new Handler(Looper.getMainLooper());
        this.groups = new ArrayList();
        this.frameInterval = 0.0f;
        this.lastFrameTime = 0;
        this.running = false;
        this.finishListener = null;
        // Kind 0 makes the callback run this dispatcher's frame loop.
        this.frameCallback = new FrameCallbackTask(0, this);
    }

    public final void setFrameRate(int fps) {
        this.frameInterval = 0.0f;
        if (fps > 0) {
            // Floored to whole milliseconds; for example, 60 fps gives floor(16.67) = 16 ms.
            this.frameInterval = (float) Math.floor(1000.0f / ((float) fps));
        }
    }

    public final void startGroup(AnimationGroup group) {
        // No duplicate check is made; adding the same group twice advances its clock twice per
        // frame.
        this.groups.add(group);
        for (AnimationTask task : group.animations) {
            task.running = true;
            AnimationTask.StartListener listener = task.startListener;
            if (listener != null) {
                listener.onStart();
            }
        }
        // Only one frame callback is posted while the dispatcher is running.
        if (!this.running) {
            this.running = true;
            AppUtils.traceBegin("[LightEffect]AnimationDispatcher#postFrameCallback");
            Choreographer.getInstance().postFrameCallback(this.frameCallback);
            AppUtils.traceEnd();
        }
    }

    public final void cancelGroup(AnimationGroup group) {
        try {
            // Matches groups whose parent is the given group, so it removes copies started by
            // restartAnimations rather than the group object itself.
            groups.removeIf(new GroupMatchPredicate(0, group));
        } catch (Exception exception) {
            AppUtils.logError("AnimationDispatcher", "removeAnimationGroup exception: " + exception);
        }
    }
}

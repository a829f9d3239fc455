package lighteffect.animation;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class AnimationDispatcher {
    public final Handler handler;
    public final ArrayList<AnimationGroup> groups;
    /**
     * Derived by setFrameRate; 0 means no throttling.
     */
    public float frameInterval;//每帧最小间隔（毫秒）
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
        this.frameCallback = new FrameCallbackTask(0, this);
    }

    public final void setFrameRate(int fps) {
        this.frameInterval = 0.0f;
        if (fps > 0) {
            // Rounded down, so 60 fps gives 16 ms rather than 16.67.
            this.frameInterval = (float) Math.floor(1000.0f / ((float) fps));
        }
    }
}

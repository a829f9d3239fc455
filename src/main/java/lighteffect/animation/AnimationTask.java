/*
 * Describes one timed animation: a start offset and duration in milliseconds on its group's clock,
 * an interpolator, repeat settings and listeners. On each frame, FrameUpdatePredicate gives a
 * ProgressListener the interpolated value, or else gives a CycleListener the milliseconds since
 * the last frame. startListener fires when a group containing the task starts, and endListener
 * fires once the last repeat completes. The CycleListener constructors use startTime 0, with
 * defaults of 350 ms for a PathInterpolator and 1000 ms linear.
 */
package lighteffect.animation;

import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * 动画任务
 */
public final class AnimationTask {
    /**
     * Progress stays 0 until the group clock reaches this offset.
     */
    public final int startTime;
    public int duration;
    public Interpolator interpolator;
    public ProgressListener progressListener = null;
    public CycleListener cycleListener = null;
    public StartListener startListener = null;
    public final EndListener endListener;
    /**
     * Set by startGroup and cleared when the task ends. The flag is shared by every group copy
     * holding this task.
     */
    public boolean running;
    public int repeatMode = ValueAnimator.RESTART;//默认每次从起始值开始
    /**
     * Example: with duration 500 and repeatCount 2, the task ends once 1000 ms have passed after
     * startTime.
     */
    public int repeatCount = 0;//默认播放一次，-1：无限重复，0：播放一次，正数：播放次数

    public AnimationTask(int startTime, int duration, ProgressListener progressListener, EndListener endListener) {
        this(startTime, duration, new LinearInterpolator(), progressListener, endListener);
    }

    public AnimationTask(int startTime, int duration, ProgressListener progressListener) {
        this(startTime, duration, new LinearInterpolator(), progressListener, null);
    }

    public AnimationTask(int startTime, int duration, Interpolator interpolator, ProgressListener progressListener, EndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.progressListener = progressListener;
        this.endListener = endListener;
    }

    public AnimationTask(int startTime, int duration, Interpolator interpolator, StartListener startListener, ProgressListener progressListener, EndListener endListener) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.progressListener = progressListener;
        this.endListener = endListener;
    }

    /**
     * Starts at group time 0 with linear timing.
     */
    public AnimationTask(int duration, CycleListener cycleListener) {
        this(duration, new LinearInterpolator(), null, cycleListener, null);
    }

    /**
     * Uses a fixed 350 ms duration.
     */
    public AnimationTask(PathInterpolator i, CycleListener cycleListener) {
        this(350, i, null, cycleListener, null);
    }

    /**
     * Uses a fixed 1000 ms duration with linear timing.
     */
    public AnimationTask(CycleListener cycleListener, EndListener endListener) {
        this(1000, new LinearInterpolator(), null, cycleListener, endListener);
    }

    public AnimationTask(int duration, BaseInterpolator interpolator, StartListener startListener, CycleListener cycleListener, EndListener endListener) {
        this.startTime = 0;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.cycleListener = cycleListener;
        this.endListener = endListener;
    }

    public interface ProgressListener {
        /**
         * value is the interpolator output for the repeat-folded fraction.
         */
        void onProgress(float value);
    }

    public interface CycleListener {
        //每帧回调，cycles 为距上一帧经过的毫秒数
        void onCycle(int cycles);
    }

    public interface StartListener {
        void onStart();
    }

    public interface EndListener {
        void onEnd();
    }
}

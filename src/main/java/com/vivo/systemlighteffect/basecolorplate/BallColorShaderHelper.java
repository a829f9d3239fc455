/*
 * Keeps the floating ball's current color plate, color filter and eight ball shaders, and turns
 * each plate switch into a timed transition. The constructor first stores the screen size and
 * screen mode on the shared BallColorShaderManager, then asks it for shaders, then builds the
 * first PlateTransition with no predecessor. changeColorPlate swaps the shaders and the filter,
 * and reschedules a delayed main-thread task for plate 103. It then pushes a new PlateTransition
 * that links to the one before it. Calling advance on the newest transition walks the chain
 * oldest-first and blends from the previous plate's outputs toward the new plate over 1000 ms, on
 * a clock that wraps at 200000 ms.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import task.EffectListener;

import shader.BlankIcon;
import shader.DialogHolder;

import java.util.Arrays;

import app.util.ReflectHdrUtils;
import app.util.ScreenUtils;

import app.util2.AppUtils;

/**
 * 悬浮球球色辅助类：持有当前颜色板，并处理颜色板切换的过渡动画
 */
public final class BallColorShaderHelper {
    private static final String TAG = "BallColorShaderHelper";

    public final float[] stopColors;
    public final float[] stopPositions;
    public final float[] endColor;
    public final BallColorShaderManager manager;
    public final Context context;
    public final Handler handler;
    /**
     * Task currently posted to handler, kept so a later plate change can cancel it; null when
     * nothing is pending.
     */
    public EffectListener pendingRunnable;

    /**
     * 封装中色相切换时的过渡动画中间过程的状态信息
     */
    public static final class PlateTransition {

        /**
         * shaders is taken with Arrays.copyOf, so later writes into the helper's shaders array do
         * not change which balls this transition updates.
         */
        public final DialogHolder target;
        /**
         * Per-ball outputs of the last update, eight rows of RGB each; a newer transition reads
         * them as its blend start, so they must be written before the newer one updates.
         */
        public final float[][] plateColors;
        public final float[][] ballColors;
        public float[] currentColor;
        /**
         * The transition this one blends away from; it is cleared once this one finishes, which
         * lets the older chain be dropped.
         */
        public PlateTransition previous;
        // 过渡从 startTime 开始，1000ms 后进度到达 1.0
        public final int startTime;
        public final int endTime; // startTime + 1000
        /**
         * Example: startTime 199500 gives endTime 200500, so the active window spans
         * 199500..199999 and then 0..500 after the clock wraps.
         */
        public final boolean wrapsAround; // 结束时间超出 200000 的时间周期
        public final BlankIcon[] shaders;
        public boolean finished = false;
        public final BallColorShaderHelper owner;

        public PlateTransition(BallColorShaderHelper owner, PlateTransition previous, DialogHolder target,
                        BlankIcon[] shaders,int timeLifeO) {
            this.owner = owner;
            this.target = new DialogHolder(target);
            this.shaders = Arrays.copyOf(shaders, shaders.length);
            this.startTime = timeLifeO;
            plateColors = new float[8][3];
            ballColors = new float[8][3];
            this.currentColor = target.endColor; // 初始化为目标颜色板的 endColor
            // update runs here while previous is still null, so this first update takes the plain
            // target-plate branch.
            this.update(timeLifeO);
            this.previous = previous;
            endTime = timeLifeO + 1000;
            wrapsAround = endTime > 200000;
        }

        /**
         * Older transitions are advanced first, so their plateColors, ballColors and currentColor
         * are current before this one blends from them.
         */
        public void advance(int timeLife30) {
            if (previous != null) {
                previous.advance(timeLife30);
            }
            // 检查是否结束
            if (!finished) {
                // Finishes once the time leaves the active window. With wrap the window is two
                // pieces, so the time is outside only when it is both before startTime and after
                // the wrapped end. Example without wrap: startTime 5000, endTime 6000 and time
                // 6200 finish; with startTime -1 from a direct switch, any time above 999
                // finishes.
                if (wrapsAround ?
                        timeLife30 < startTime && timeLife30 > endTime - 200000 :
                        timeLife30 < startTime || timeLife30 > endTime) {
                    finished = true;
                    previous = null;
                }
            }
            update(timeLife30);
        }

        /**
         * Writes currentColor, plateColors and ballColors for the given time; while a predecessor
         * exists, each value is a linear blend from the predecessor's outputs weighted by
         * progress.
         */
        public void update(int timeLifeO) {
            float progress;
            if (!finished && previous != null) {

                if (finished) {
                    progress = 1; // past end of used range
                } else {
                    // Example: startTime 199500 and time 300 give (200000 + 300 - 199500) / 1000 =
                    // 0.8.
                    if (wrapsAround && timeLifeO < startTime) {
                        progress = (200000 + timeLifeO - startTime) /
                                1000.0f; // 计算过渡进度
                    } else {
                        progress = (timeLifeO - startTime) / 1000.0f; // 计算过渡进度
                    }
                    // Progress above 1 is logged and held at 1, so the blend never goes past the
                    // target.
                    if (progress > 1f) {
                        AppUtils.logWarning(TAG, "getChangePlateAnimProgress error" + progress);
                        progress = 1f;
                    }
                }
                // 计算插值后的“endColor”颜色
                currentColor = BallColorShaderManager.blendVectors(previous.currentColor, this.target.endColor, progress);
                // 按过渡进度从上一个颜色板过渡到目标颜色板
                BallColorShaderManager.updateBalls(shaders, target, timeLifeO,
                    previous.plateColors, previous.ballColors, progress, plateColors, ballColors);
            } else {
                // Passing -1 as progress along with null predecessor arrays turns blending off
                // inside updateBalls.
                currentColor = target.endColor;
                // 过渡已结束，直接使用目标颜色板
                BallColorShaderManager.updateBalls(shaders, target, timeLifeO,
                null, null, -1f, plateColors, ballColors);
            }
        }

    }

    public float scale;
    public int colorPlateId; // 中色相ID(颜色板)
    public boolean enableHdr; // 是否开启HDR
    /**
     * Part of the filter lookup key together with colorPlateId and enableHdr.
     */
    public int requestScene; // 球色场景值
    public BallColorShaderManager.ColorFilter filter;
    /**
     * Newest transition; each plate change wraps the current one as the new one's predecessor.
     */
    public PlateTransition animation;
    public DialogHolder colorPlate;
    /**
     * Plate that was in force before the latest changeColorPlate call; equal to colorPlate right
     * after construction.
     */
    public DialogHolder previousPlate;
    /**
     * Array instance obtained from the manager at construction; plate changes copy entries into
     * this same instance rather than replacing it.
     */
    public final BlankIcon[] shaders;
    public int screenState; // 屏幕模式
    public boolean isNightMode; // 夜间模式

    public BallColorShaderHelper(Context context, int colorPlateId, float scale) {
        requestScene = 0;
        pendingRunnable = null;
        this.scale = 1;
        this.context = context;
        manager = BallColorShaderManager.getInstance();

        // The display size and screen mode go into the shared manager before getShaders is called,
        // because createShaders reads screenWidth, screenHeight and modeId when it first builds a
        // shader set.
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);

        manager.screenWidth = point.x;
        manager.screenHeight = point.y;
        screenState = ScreenUtils.getScreenState(context);
        manager.modeId = screenState;
        // Main-looper handler, so the delayed task posted by changeColorPlate runs on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        colorPlate = manager.getColorPlate(colorPlateId);
        this.colorPlateId = colorPlateId;
        enableHdr = ReflectHdrUtils.isHdrSupported();
        filter = BallColorShaderManager.getColorFilter(
                new BallColorShaderManager.ColorFilterKey(requestScene, this.colorPlateId, enableHdr));
        previousPlate = colorPlate;

        this.scale = scale;
        // 根据当前中色相初始化悬浮窗球色
        boolean b =  colorPlateId == 301 || colorPlateId == 302;
        shaders = manager.getShaders(b);
        //动画队列初始化
        animation = new PlateTransition(this, null, colorPlate, shaders, 0);
        //帧渲染过程中的临时变量
        stopColors = new float[24];
        stopPositions = new float[24];
        endColor = new float[3];
    }

    /**
     * 切换中色相并执行缓慢过渡动画
     *
     * @param colorPlateId 中色相ID
     * @param isAnim       是否执行过渡动画。true：过渡动画 false:直接切换
     */
    public void changeColorPlate(int colorPlateId, boolean isAnim) {
        AppUtils.logDebug(TAG, "[changeColorPlate]colorPlateId=" + colorPlateId + ", isAnim=" + isAnim);

        // previousPlate is captured before the lookup so the stop-count checks below compare the
        // old plate with the new one.
        previousPlate = colorPlate;
        DialogHolder newPlate = manager.getColorPlate(colorPlateId);
        // An animated switch between plates with different stop counts is refused here, before the
        // shaders, filter or colorPlate change.
        if (isAnim && previousPlate.colorStops.length != newPlate.colorStops.length) {
            AppUtils.logWarning(TAG, "changeColorPlate but color plate size is not match so change error!");
            return;
        }
        boolean b =  colorPlateId == 301 || colorPlateId == 302;
        BlankIcon[] shaderTemp = manager.getShaders(b);
        int length = shaderTemp.length;
        // Copies no more entries than the existing array holds, so the array instance stays the
        // same.
        System.arraycopy(shaderTemp, 0, shaders, 0, Math.min(length, shaders.length));
        this.colorPlateId = colorPlateId;
        filter = BallColorShaderManager.getColorFilter(
                new BallColorShaderManager.ColorFilterKey(requestScene, this.colorPlateId, enableHdr));
        // Any task posted by an earlier call is cancelled first, so at most one delayed task is
        // pending.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        // 颜色板 103 需要延迟 2 秒执行一次额外处理
        if (colorPlateId == 103) {
            pendingRunnable = new EffectListener(22, this);
            handler.postDelayed(pendingRunnable, 2000L);
        }
        // Only plates with the same stop count can blend. If the count differs, a direct change
        // takes effect at once (an animated one has already returned above).
        if (previousPlate.colorStops.length == newPlate.colorStops.length) {
            colorPlate = newPlate;
            // Animated switches start at the wall-clock time folded into the 200000 ms cycle, e.g.
            // 450000 gives 50000. Direct switches use -1, which finishes the transition at the
            // first advance past 999.
            int startTime = isAnim ? (int) (System.currentTimeMillis()
                % 200000) : -1;
            // The old transition becomes the new one's predecessor, so the new one blends from the
            // old colors.
            animation = new PlateTransition(this, animation, newPlate, shaders, startTime);
        } else {
            colorPlate = newPlate;
        }

    }
}

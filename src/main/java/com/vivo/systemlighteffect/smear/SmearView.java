/*
 * A custom view that records a finger stroke as a smoothed path and draws it in layers: a blurred
 * stroke, a particle emitter that follows the finger, a blurred trail with a dot at the newest
 * point, and a glow trail over the most recent stretch. Trail points, bounds and the view size
 * live in a shared SmearState, read in onDraw under that state's locks. Touch handling writes the
 * path and emitter. setSmearParams creates the paints and renderers, so it must run before drawing
 * or touch; every constructor calls it through setSmearType. On release a second animation
 * restarts, and with showOutline set, work is posted to a background thread; onDraw can then
 * switch to the outline renderer.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

import lighteffect.animation.AnimationDispatcher;
import lighteffect.animation.AnimationManager;
import lighteffect.animation.AnimationTask;
import lighteffect.animation.DispatchTask;
import app.util2.AppUtils;
import app.blur2.BlurRenderer;
import app.blur2.ParticleEmitter;
import app.lighteffect.ShaderUniforms;
import params.AlternateCircleSearchPreset;
import params.AlternateSmearPreset;
import params.CircleSearchPreset;
import params.PresetLoader;
import params.SmearParams;
import params.SmearPreset;
import lighteffect.shader.CircleGradientShader;
import app.util.ReflectHdrUtils;

import java.util.ArrayList;

public class SmearView extends View {
    public static final int DEFAULT_MODE = 0;
    // Path-related variables
    public final Path smearPath = new Path(); // Complete brush path
    /**
     * Only tested for null in the view. While it is non-null, onDraw may switch to the outline
     * renderer. Detaching or a new touch sets it back to null and sends the outline animator a
     * dispatch task.
     */
    public Path displayPath; // Display path (for rendering)
    public boolean blurEnabled = true;
    public Paint smearPaint; // Particle paint
    public Paint strokePaint; // Stroke paint
    public Paint blurPaint;
    public Paint glowPaint;
    public Paint dotPaint;
    /**
     * Rebuilt by every initSmearDrawer call, with feather 0.5, and set as smearPaint's shader.
     */
    public CircleGradientShader gradientShader;

    // Style parameters
    public float strokeWidth;
    /**
     * Pixel values converted from the dp fields in setSmearParams. blurRadius is the stroke's mask
     * blur. outlineRadiusY feeds the blur-trail renderer and outlineRadiusX the glow renderer.
     */
    public float blurRadius;
    public float outlineRadiusX;
    public float outlineRadiusY;
    public SmearParams smearParams;
    /**
     * When true, onDraw draws only smearPath with strokePaint and skips the particles and both
     * trails.
     */
    public boolean onlyBgPath = false;
    // Renderers and animation
    public BlurRenderer outlineDrawerX;
    /**
     * outlineDrawerY renders the blur trail and outlineDrawerX the glow trail, each drawn at
     * double scale.
     */
    public BlurRenderer outlineDrawerY;
    public SmearOutlineRenderer outlineRenderer;
    /**
     * Shared trail state. onDraw reads its path under state.lock and its point list under a lock
     * on that list. onSizeChanged writes the view size into strokeCount and frameCount.
     */
    public SmearState smearRenderer;
    public AnimationManager animator;
    /**
     * Runs SmearTask after release. Detaching quits it, and onAttachedToWindow starts a new one.
     */
    public HandlerThread updateThread;
    public boolean showOutline;

    // Touch tracking
    public float lastX;
    public float lastY;
    /**
     * Touch moves set its position, rotation and emit rate, and onDraw draws it after the stroke.
     */
    public ParticleEmitter smearDrawer;
    /**
     * When false, touches go to View's default handling and none of the smear logic runs.
     */
    public boolean selfHandleTouch = false;

    // Constants
    private static final int ANIMATION_DURATION = 6_000_000;

    // Component references
    public final Context context;
    public final int defaultLayer = 1;
    public OnSmearStateListener stateListener;
    public Handler updateHandler;
    /**
     * Set on release and cleared on touch down. It is volatile, so writes are visible across
     * threads.
     */
    public volatile boolean finished;
    /**
     * Cleared on touch down. onDraw draws the outline only when this, finished and showOutline are
     * all true and displayPath is non-null.
     */
    public boolean drawReady = false;
    public int viewWidth, viewHeight;
    /**
     * Constant true, so setSmearType always picks the alternate preset classes.
     */
    public final boolean useAlternateType = true;

    /**
     * Every constructor starts the update thread and then applies the smear preset, which creates
     * the paints, renderers and animations used later.
     */
    public SmearView(Context context) {
        super(context);
        this.context = context;
        startUpdateThread();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startUpdateThread();
        setSmearType(SmearType.SMEAR);
    }

    public SmearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        startUpdateThread();
        setSmearType(SmearType.SMEAR);
    }


    /**
     * Rounds half up for positive values: 10 dp at density 2.625 is 26.25 + 0.5, which truncates
     * to 26.
     */
    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // +0.5f 用于四舍五入
    }

    /**
     * Returns a copy, so callers cannot alter the path the view keeps drawing into.
     */
    public Path getSmearPath() {
        Path copy = new Path();
        copy.set(smearPath);
        return copy;
    }

    /**
     * Computes the bounds of smearPath into a new RectF on each call.
     */
    public RectF getSmearRectF() {
        RectF rectF = new RectF();
        smearPath.computeBounds(rectF, true);
        return rectF;
    }

    public interface OnSmearStateListener {

    }

    /**
     * The handler uses the new thread's looper, so work posted to updateHandler runs off the UI
     * thread.
     */
    public final void startUpdateThread() {
        updateThread = new HandlerThread("PathUpdateThread");
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper());
    }

    /**
     * Rebuilds the shader, particle paint and emitter from smearParams, so smearParams must be set
     * first. It runs on the first setSmearParams and again on every touch down, replacing the
     * previous emitter.
     */
    public final void initSmearDrawer() {
        gradientShader = new CircleGradientShader(context, 1);
        ShaderUniforms.setFeather(gradientShader, 0.5f);
        smearPaint = new Paint();
        smearPaint.setShader(gradientShader);
        ReflectHdrUtils.setPaintHdrInfo(smearPaint, true, smearParams.particleHdrRatio);
        smearDrawer = new ParticleEmitter(smearPaint);
        smearDrawer.maxDuration = 5.0f;
        smearDrawer.loop = true;
        smearDrawer.emitRate = smearParams.emitRate;
        smearDrawer.maxParticles = 1000;
        smearDrawer.useGradient = true;
        // Clamps the emitter's current fadeRatio into 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.
        smearDrawer.fadeRatio = Math.min(Math.max(smearDrawer.fadeRatio, 0.0f), 1.0f);
        smearDrawer.emitterShape = 0;
        smearDrawer.startAngle = smearParams.arcStartAngle;
        // The span is end minus start, so arc angles 30 and 150 give 120.
        smearDrawer.angleSpan = smearParams.arcEndAngle - smearParams.arcStartAngle;
        smearDrawer.radius = smearParams.emitterRadius;
        smearDrawer.minLife = smearParams.particleMinLife;
        smearDrawer.relativeMode = 1;
        smearDrawer.speedFactor = smearParams.speedScale;
        // The second argument is the span above the minimum: sizes 4 and 10 pass 4 and 6.
        smearDrawer.setSize(smearParams.particleMinSize, smearParams.particleMaxSize - smearParams.particleMinSize);
        smearDrawer.setEndScaleDefault();
        smearDrawer.setScale(0, 0);
        float[] startColor = colorToFloats(smearParams.particleStartColor);
        float[] endColor = colorToFloats(smearParams.particleEndColor);
        // The start color keeps particleStartColor's RGB with a fixed alpha of 0.5. The end color
        // keeps its own alpha.
        smearDrawer.setStartColor(startColor[0], startColor[1], startColor[2], 0.5F, 0, 0, 0, 1);
        smearDrawer.setEndColor(endColor[0], endColor[1], endColor[2], endColor[3], 0, 0, 0);

    }

    /**
     * Converts the dp fields to pixels and reconfigures every paint. It creates the renderers,
     * emitter and animator only if they are missing, registers animations under ids 1000 and 1001,
     * and ends by calling refreshParams on SmearState.
     */
    public void setSmearParams(SmearParams params) {
        smearParams = params;
        AppUtils.logInfo("SmearView", "initView");
        ReflectHdrUtils.checkHdrSupport(getContext());
        setNightMode(0);
        strokeWidth = dpToPx(smearParams.strokeWidthDp);
        blurRadius = dpToPx(smearParams.strokeBlurDp);
        outlineRadiusY = dpToPx(smearParams.blurRadiusDp);
        outlineRadiusX = dpToPx(smearParams.glowRadiusDp);
        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
        }
        strokePaint.setColor(smearParams.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // A zero blur leaves strokePaint's mask filter as it was.
        if (blurRadius != 0f) {
            strokePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        if (this.blurPaint == null) {
            this.blurPaint = new Paint();
        }
        ReflectHdrUtils.setPaintHdrInfo(blurPaint, true, smearParams.blurHdrRatio);

        if (this.glowPaint == null) {
            this.glowPaint = new Paint();
        }
        ReflectHdrUtils.setPaintHdrInfo(glowPaint, true, smearParams.glowHdrRatio);
        if (dotPaint == null) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 开启抗锯齿
        }
        dotPaint.setColor(Color.WHITE); // 白色圆点
        dotPaint.setStyle(Paint.Style.FILL);
        BlurMaskFilter maskFilter = new BlurMaskFilter(dpToPx(smearParams.dotBlurDp), BlurMaskFilter.Blur.NORMAL);
        dotPaint.setMaskFilter(maskFilter);
        ReflectHdrUtils.setPaintHdrInfo(dotPaint, true, smearParams.blurHdrRatio);
        if (smearRenderer == null) {
            smearRenderer = new SmearState(this);
        }
        if (outlineRenderer == null) {
            outlineRenderer = new SmearOutlineRenderer(getContext());
        }
        if (smearDrawer == null) {
            initSmearDrawer();
        }
        if (outlineDrawerX == null) {
            outlineDrawerX = new BlurRenderer(2.0f);
        }
        // Radii above 99 are capped before reaching the renderer.
        setClampedRadius(outlineDrawerX, outlineRadiusX);
        if (outlineDrawerY == null) {
            outlineDrawerY = new BlurRenderer(2.0f);
        }
        setClampedRadius(outlineDrawerY, outlineRadiusY);
        if (animator == null) {
            animator = new AnimationManager();
            animator.setDefaultFrameRate();
        }
        // Id 1000 uses ANIMATION_DURATION and is restarted on touch down. Id 1001 lasts
        // fadeDuration and is restarted on release. Both are added again on each call and removed
        // on each touch down.
        AnimationTask animationTask = new AnimationTask(0, ANIMATION_DURATION, new LinearInterpolator(), new SmearAnimListener(this), null);
        animator.addAnimation(1000, animationTask);
        AnimationTask task = new AnimationTask(0, smearParams.fadeDuration, new LinearInterpolator(), new SmearFadeListener(this), new SmearAnimListener(this));
        animator.addAnimation(1001, task);
        outlineRenderer.setAnimatorUpdateListener(new SmearOutlineRenderer.OnAnimatorUpdateListener() {
        });
        smearRenderer.refreshParams();
    }

    public SmearParams getSmearParams() {
        return smearParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow quits and nulls the thread, so re-attaching starts a fresh one.
        if (updateThread == null) {
            startUpdateThread();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppUtils.logInfo("SmearView", "onDetachedFromWindow");
        if (animator != null) {
            AnimationDispatcher dispatcher = animator.dispatcher;
            // The animator is reached through its dispatcher's handler, as a DispatchTask with
            // code 0.
            dispatcher.handler.post(new DispatchTask(dispatcher, animator, 0, null));
        }
        if (updateThread != null) {
            // quitSafely delivers messages already due and drops later ones. The handler's queued
            // callbacks are then removed.
            updateThread.quitSafely();
            updateThread = null;
        }
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler = null;
        }
        // Recycled here as well, in case the view is removed mid-gesture.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // The outline animator is touched only when an outline path exists.
        if (displayPath == null || outlineRenderer == null) {
            return;
        }
        displayPath = null;
        AnimationManager outlineAnimator = outlineRenderer.animator;
        AnimationDispatcher outlineDispatcher = outlineAnimator.dispatcher;
        outlineDispatcher.handler.post(new DispatchTask(outlineDispatcher, outlineAnimator, 0, null));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outline mode replaces every stroke layer once the gesture is finished and the outline is
        // ready.
        if (finished && showOutline && drawReady && displayPath != null) {
            outlineRenderer.draw(canvas);
        } else {
            SmearState state = smearRenderer;
            Path displayPath;
            // Only the reference is read under state.lock. The path is drawn after the lock is
            // released.
            synchronized (state.lock) {
                displayPath = state.smearPath;
            }
            if (onlyBgPath) {
                canvas.drawPath(smearPath, strokePaint);
            } else {
                canvas.save();
                canvas.drawPath(displayPath, strokePaint);
                canvas.restore();
                // Particles are drawn after the stroke so they sit above it.
                smearDrawer.drawNode(canvas);
                // Blur trail with a dot at the newest point
                synchronized (state.smearPoints) {
                    ArrayList<TimedPoint> points = state.smearPoints;
                    if (!points.isEmpty()) {
                        float distance = state.lastDistance;
                        float length = state.lastLength;
                        // Bounds start inverted, with left and top at the view width and height
                        // and right and bottom at 0, so the first sampled point sets them.
                        // strokeCount and frameCount hold the view size from onSizeChanged.
                        int left = state.strokeCount;
                        int top = state.frameCount;
                        int right = 0;
                        int bottom = 0;
                        for (int index = 0; index < points.size(); index++) {
                            PointF point = points.get(index).position;
                            // Only every 15th point is sampled for the bounds
                            if (index % 15 == 0) {
                                // The radius comes from interpolate(index / size, half of
                                // blurStrokeWidth in pixels), times scaleFactor. With 20 points,
                                // only indices 0 and 15 are measured.
                                float radius = state.interpolate((float) index / points.size(),
                                        state.view.getSmearParams().blurStrokeWidth / 2.0f * state.density) * state.scaleFactor;
                                float px = (int) point.x;
                                float py = (int) point.y;
                                // Each sample box is clamped to the view: a point at (100, 200)
                                // with radius 10 gives x 90..110 and y 190..210.
                                int minX = Math.max(0, (int) (px - radius));
                                int maxX = Math.min(state.strokeCount - 1, (int) (px + radius));
                                int minY = Math.max(0, (int) (py - radius));
                                int maxY = Math.min(state.frameCount - 1, (int) (py + radius));
                                if (minX < left) {
                                    left = minX;
                                }
                                if (minY < top) {
                                    top = minY;
                                }
                                if (maxX > right) {
                                    right = maxX;
                                }
                                if (maxY > bottom) {
                                    bottom = maxY;
                                }
                            }
                        }
                        state.bounds.set(left, top, right, bottom);
                        RectF bounds = state.bounds;
                        // Grows the box by five radii on each side, so radius 8 adds 40 px. The
                        // box can then reach past the view.
                        float inset = -state.radius * 5.0f;
                        bounds.inset(inset, inset);
                        canvas.save();
                        canvas.scale(2.0f, 2.0f);
                        // The node from renderRegion is drawn at twice the scale.
                        // GradientCircleDrawer receives the points plus the distance and length
                        // read before the loop.
                        canvas.drawRenderNode(outlineDrawerY.renderRegion(state.bounds,
                                new GradientCircleDrawer(state, points, distance, length, blurPaint)));
                        canvas.restore();
                        // A dot of half the state radius marks the newest point.
                        PointF lastPoint = points.get(points.size() - 1).position;
                        if (lastPoint != null) {
                            canvas.drawCircle(lastPoint.x, lastPoint.y, state.radius / 2.0f, dotPaint);
                        }
                    }
                }
                // Glow trail limited to the most recent part of the path
                synchronized (state.smearPoints) {
                    ArrayList<TimedPoint> points = state.smearPoints;
                    float length = state.lastLength;
                    if (!points.isEmpty()) {
                        int left = state.strokeCount;
                        int top = state.frameCount;
                        int right = 0;
                        int bottom = 0;
                        for (int index = 0; index < points.size(); index++) {
                            TimedPoint smearPoint = points.get(index);
                            // Points more than fadeDistance behind lastLength are skipped. With
                            // lastLength 500 and fadeDistance 200, points with distance below 300
                            // are left out.
                            if (!(length - smearPoint.distance > state.fadeDistance)) {
                                PointF point = smearPoint.position;
                                // The 15-step sampling counts indices in the full list, so skipped
                                // points still shift which ones get measured.
                                if (index % 15 == 0) {
                                    float radius = state.interpolate((float) index / points.size(),
                                            state.view.getSmearParams().glowStrokeWidth / 2.0f * state.density) * state.scaleFactor;
                                    float px = (int) point.x;
                                    float py = (int) point.y;
                                    int minX = Math.max(0, (int) (px - radius));
                                    int maxX = Math.min(state.strokeCount - 1, (int) (px + radius));
                                    int minY = Math.max(0, (int) (py - radius));
                                    int maxY = Math.min(state.frameCount - 1, (int) (py + radius));
                                    if (minX < left) {
                                        left = minX;
                                    }
                                    if (minY < top) {
                                        top = minY;
                                    }
                                    if (maxX > right) {
                                        right = maxX;
                                    }
                                    if (maxY > bottom) {
                                        bottom = maxY;
                                    }
                                }
                            }
                        }
                        // Kept in clipBounds, apart from the blur trail's bounds, and grown by
                        // five radii the same way.
                        state.clipBounds.set(left, top, right, bottom);
                        RectF bounds = state.clipBounds;
                        float inset = -state.radius * 5.0f;
                        bounds.inset(inset, inset);
                        canvas.save();
                        canvas.scale(2.0f, 2.0f);
                        // The glow node is drawn at double scale. FadeCircleDrawer receives the
                        // points and lastLength.
                        canvas.drawRenderNode(outlineDrawerX.renderRegion(state.clipBounds,
                                new FadeCircleDrawer(state, points, length, glowPaint)));
                        canvas.restore();
                    }
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // SmearState keeps the view width in strokeCount and the height in frameCount, which
        // onDraw uses to clamp trail bounds.
        smearRenderer.strokeCount = w;
        smearRenderer.frameCount = h;
        this.viewWidth = w;
        this.viewHeight = h;
        // Both trail renderers take the full view size as their offset.
        outlineDrawerX.setOffset(this.viewWidth, this.viewHeight);
        outlineDrawerY.setOffset(this.viewWidth, this.viewHeight);
        // Resized only when the outline is shown. setShowOutline resizes it later if the size is
        // already known, so either order works.
        if (showOutline) {
            outlineRenderer.resize(this.viewWidth, this.viewHeight);
        }
    }

    public VelocityTracker velocityTracker;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (selfHandleTouch) {
            // Once a stroke has finished, every event is consumed and does nothing.
            if (finished) {
                AppUtils.logInfo("SmearView", "isComplete:" + finished);
                return true;
            }
            // One tracker per gesture, obtained lazily and recycled on up or cancel.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    AppUtils.logInfo("SmearView", "ACTION_DOWN");
                    AppUtils.logInfo("SmearView", "clear");
                    // The reset happens under a lock on the path itself.
                    synchronized (smearPath) {
                        smearPath.reset();
                    }
                    // Both animations are removed. Only 1000 is restarted further down, after the
                    // new path has begun.
                    animator.removeAnimations(1000);
                    animator.removeAnimations(1001);
                    finished = false;
                    drawReady = false;
                    // Clears SmearState's length, distance, scale factor, path and history. Its
                    // point list is cleared under that list's lock, so the next frame starts
                    // empty.
                    if (smearRenderer != null) {
                        smearRenderer.lastLength = 0f;
                        smearRenderer.lastDistance = 0f;
                        smearRenderer.scaleFactor = 1f;
                        smearRenderer.smearPath.reset();
                        smearRenderer.history.clear();
                        synchronized (smearRenderer.smearPoints) {
                            smearRenderer.smearPoints.clear();
                        }
                    }
                    // Leaves outline mode: clearing displayPath sends onDraw back to the stroke
                    // layers. The outline animator gets the same code 0 dispatch task as on
                    // detach.
                    if (showOutline && displayPath != null && outlineRenderer != null) {
                        this.displayPath = null;
                        AnimationManager outlineAnimator = outlineRenderer.animator;
                        AnimationDispatcher outlineDispatcher = outlineAnimator.dispatcher;
                        outlineDispatcher.handler.post(new DispatchTask(outlineDispatcher, outlineAnimator, 0, null));
                    }
                    // Radii, mask filters and alphas go back to their starting values, and a fresh
                    // emitter then replaces the old one.
                    setClampedRadius(outlineDrawerY, outlineRadiusY);
                    setClampedRadius(outlineDrawerX, outlineRadiusX);
                    blurPaint.setMaskFilter(null);
                    glowPaint.setMaskFilter(null);
                    blurPaint.setAlpha(255);
                    glowPaint.setAlpha(255);
                    dotPaint.setAlpha(255);
                    initSmearDrawer();
                    //清画布
                    invalidate();
                    smearPath.reset();
                    // The new path starts at the touch point, and lastX and lastY seed the first
                    // curve.
                    smearPath.moveTo(x, y);
                    animator.restartAnimations(1000);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Uses the previous touch as the control point and the midpoint as the end,
                    // which smooths the stroke. Last (0, 0) and current (10, 20) end the curve at
                    // (5, 10).
                    smearPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    // 更新粒子系统位置
                    smearDrawer.posX = x;
                    smearDrawer.posY = y;
                    // 计算旋转方向（角度）
                    float angle = (float) ((Math.toDegrees(Math.atan2(y - lastY, x - lastX)) + 270.0 + 360.0) % 360.0);
                    smearDrawer.rotation = angle; // 设置发射器旋转
                    lastX = x;
                    lastY = y;
                    // Speed is in pixels per second. Velocities of 18 and 24 give exactly 30,
                    // which keeps emitting; anything below 30 stops emission.
                    velocityTracker.computeCurrentVelocity(1000); // 1000ms内的像素/秒
                    float speed = (float) Math.hypot(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    if (speed < 30f) {
                        smearDrawer.emitRate = 0;
                    } else {
                        smearDrawer.emitRate = smearParams.emitRate;
                    }
                    break;
            }
            // Release is handled after the switch, which has no ACTION_UP case.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finished = true;
                animator.restartAnimations(1001);
                smearDrawer.emitRate = 0;
                // The listener is cast to CircleToSearchView.Listener to move its owner to
                // LOADING, so it must be one.
                if (stateListener != null) {
                    getSmearPath();
                    getSmearRectF();
                    CircleToSearchView.Listener listener = (CircleToSearchView.Listener) stateListener;
                    CircleToSearchView.changeStatType(listener.owner, CircleToSearchView.State.LOADING);
                }
                // SmearTask runs on the update thread. updateHandler is set from construction
                // until detach.
                if (showOutline) {
                    // 在后台线程执行
                    updateHandler.post(new SmearTask(this, 0));
                }
            }
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Same ARGB-to-RGBA unpacking as the outline renderer: 0x80FF0000 gives 1, 0, 0 and 128/255 ≈
     * 0.502.
     */
    public static float[] colorToFloats(int color) {
        return new float[]{
                ((color >> 16) & 0xFF) / 255f,  // R
                ((color >> 8) & 0xFF) / 255f,  // G
                ((color) & 0xFF) / 255f,  // B
                ((color >> 24) & 0xFF) / 255f,  // A
        };
    }

    /**
     * Caps the radius at 99. Smaller values, including zero, pass through unchanged.
     */
    public static void setClampedRadius(BlurRenderer blurRenderer, float radius) {
        if (radius > 99f) {
            radius = 99f;
        }
        blurRenderer.setRadius(radius);
    }

    /** 0 by day, 1 at night; setSmearParams starts from day. */
    public int nightMode;

    public void setNightMode(int mode) {
        this.nightMode = mode;
    }

    public void setBlur(boolean enabled) {
        this.blurEnabled = enabled;
    }

    @Deprecated
    public void setCustomSmearType(int strokeWidth) {
        // Changes only the width on the existing strokePaint. The next setSmearParams recomputes
        // it from the params.
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setHasOnlyBgPath(boolean onlyBgPath) {
        // Invalidates so that onDraw picks the new branch straight away.
        this.onlyBgPath = onlyBgPath;
        invalidate();
    }

    public void setOnSmearStateListener(OnSmearStateListener listener) {
        this.stateListener = listener;
    }

    public void setSelfHandleTouchEvent(boolean selfHandleTouch) {
        this.selfHandleTouch = selfHandleTouch;
    }


    /**
     * outlineRenderer exists from construction, so resize runs whenever the view already has a
     * size.
     */
    public void setShowOutline(boolean showOutline) {
        this.showOutline = showOutline;
        if (viewWidth > 0 && viewHeight > 0) {
            outlineRenderer.resize(viewWidth, viewHeight);
        }
    }

    /**
     * Each type maps to one of two preset classes. CUSTOM has no branch of its own and falls to
     * the smear preset.
     */
    public void setSmearType(SmearType targetType) {
        SmearParams param = new SmearParams();
        Class paramClass;
        switch (targetType) {
            case CIRCLE_SEARCH:
                paramClass = useAlternateType ? AlternateCircleSearchPreset.class : CircleSearchPreset.class;
                break;
            case SMEAR:
            default:
                paramClass = useAlternateType ? AlternateSmearPreset.class : SmearPreset.class;
                break;
        }
        // A fresh SmearParams and the chosen class go to PresetLoader.load. setSmearParams then
        // rebuilds the paints and adds both animations again.
        PresetLoader.load(param, paramClass);
        setSmearParams(param);
    }

    public enum SmearType {
        SMEAR, CIRCLE_SEARCH, CUSTOM
    }


}

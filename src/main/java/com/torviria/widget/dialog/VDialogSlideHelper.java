/*
 * Lets a dialog window anchored to the bottom of the screen be dragged up and down by touch, then
 * either springs back or slides off the bottom and cancels the dialog. The host passes each
 * MotionEvent to updateWindowSlide; a down inside the window, when sliding is allowed, enables
 * dragging, moves shift LayoutParams.y by a damped amount, and up or cancel picks dismissAnimator
 * or springBackAnimation. With Gravity.BOTTOM, y is measured upward from the bottom edge, so a
 * smaller or negative y moves the window down. initWindowSlide must run before touches arrive
 * because it captures the resting y and dim and creates the handler that frame updates use.
 * refreshWindowParams recaptures them and stamps the show time, which gates drop-down and the
 * outside-touch test.
 */
package com.torviria.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.spring.ReboundSpring;
import app.spring.SpringConfig;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * 原生下拉关闭Dialog效果工具
 */
@TargetApi(Build.VERSION_CODES.R)
public class VDialogSlideHelper {

    private static final String TAG = "VDialog/VDialogSlideHelper";
    /**
     * A total upward drag of more than 10 px since the down marks the gesture as an upward slide.
     */
    private static final int MOVE_THRESHOLD = 10;
    /**
     * On release the window must sit more than 200 px below its origin for the dialog to be
     * dismissed.
     */
    private static final int DROP_DOWN_THRESHOLD = -200;
    /**
     * The dismiss target is the decor height plus 400 px below the origin, so the window ends
     * fully off-screen.
     */
    private static final int HEIGHT_OFFSET = 400;
    private static final int HEIGHT_THRESHOLD = 350;
    /**
     * Scales finger movement into window movement while the window is near its drag origin.
     */
    private static final float K_FACTOR = 0.3f;
    /**
     * Drop-down is enabled only for a down arriving more than 600 ms after the last
     * refreshWindowParams.
     */
    private static final long mDropDownTimeThreshold = 600;
    /**
     * Tension and friction for the spring-back; TENSION is also the base stiffness for the dismiss
     * spring.
     */
    private static final int TENSION = 300;
    private static final int FRICTION = 120;

    private ReboundSpring mBoundSpring;
    private Window mWindow;
    private boolean mAttachedWindow;
    private boolean mCancelable;
    private boolean mMovable;
    private float oldX;
    private float oldY;
    private float lastX;
    private float lastY;
    private int orgX;
    private int orgY;
    private WindowManager.LayoutParams mLayoutParams;
    private int originY;
    private float originDim;
    private DialogInterface mDialogInterface;
    private Context mContext;
    private long mStartTime;
    private Choreographer mChoreographer;
    private boolean mWindowSliding;
    private Handler mHandler;
    private long mShowTime;
    private boolean mDropDownEnable;
    private boolean mCloseOnSlideDown;
    private boolean mCloseOnTouchOutside;
    private int mPhoneHeight;
    private boolean mSlideUp;
    /**
     * Release speeds of 150 px/s or less are treated as zero in dismissAnimator.
     */
    private static final int MIN_VELOCITY_Y = 150;
    private int mVelocityY;
    private static final int VELOCITY = 0;
    /**
     * Velocity cap in px/s passed to computeCurrentVelocity.
     */
    private static final int MAX_VELOCITY_Y = 1500;
    private boolean mResetWindow;
    private VelocityTracker mVelocityTracker;
    /**
     * Reused buffer for getLocationInWindow in the view-based bounds test.
     */
    private final int[] location = new int[2];

    /**
     * Only stores collaborators and defaults; mPhoneHeight of -1 leaves the upward-drag height
     * check off until initPhoneHeight runs on a down.
     */
    public VDialogSlideHelper(DialogInterface dialogInterface, Window window, Context context) {
        mWindow = null;
        mAttachedWindow = false;
        mCancelable = true;
        mMovable = false;
        oldX = 0;
        oldY = 0;
        lastX = 0;
        lastY = 0;
        orgX = 0;
        orgY = 0;
        mLayoutParams = null;
        originY = 0;
        originDim = 0f;
        mStartTime = 0L;
        mChoreographer = null;
        mWindowSliding = false;
        mHandler = null;
        mShowTime = 0L;
        mDropDownEnable = false;
        mCloseOnSlideDown = true;
        mCloseOnTouchOutside = false;
        mPhoneHeight = -1;
        mSlideUp = false;
        mVelocityY = 0;
        mResetWindow = true;
        this.mDialogInterface = dialogInterface;
        mContext = context;
        mWindow = window;
    }

    /**
     * Runs on up or cancel and does nothing if the window is already at its origin. Example:
     * origin 0 and current y -250 give -250 < -200, so it dismisses when the release is inside the
     * window and slide-down closing, touch-outside closing and cancelable are all set; at y -150
     * it springs back instead.
     */
    private void onBackDownAnimator(MotionEvent motionEvent) {
        int windowFrom = mWindow.getAttributes().y;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onBackDownAnimator windowFrom: " + windowFrom + " windowTo:" + originY);
        }
        if (windowFrom != originY) {
            if (windowFrom - originY < DROP_DOWN_THRESHOLD && !isOutOfBounds(mContext, motionEvent) && mCloseOnSlideDown && mCloseOnTouchOutside && mCancelable) {
                dismissAnimator(windowFrom);
            } else {
                springBackAnimation(windowFrom, originY);
            }
        }
    }

    /**
     * Starts a new spring only when none exists or the last one has settled, so a release during a
     * running spring does not restart it; the frame callback then advances it from mStartTime.
     */
    private void springBackAnimation(float windowFrom, float windowTo) {
        if (mBoundSpring == null || mBoundSpring.isAtRest()) {
            mBoundSpring = new ReboundSpring();
            mBoundSpring.setSpringConfig(new SpringConfig(TENSION, FRICTION));
            mBoundSpring.setCurrentValue(windowFrom);
            mBoundSpring.setEndValue(windowTo);
            mBoundSpring.setVelocity(0.0);
            mStartTime = System.currentTimeMillis();
            mChoreographer.postFrameCallback(mFrameCallback);
        }
    }

    //添加弹簧物理式交互动效
    private void dismissAnimator(int windowFrom) {
        //添加速度
        int windowTo = (mWindow.getDecorView().getHeight() + HEIGHT_OFFSET) * -1;
        // Example: a decor height of 800 gives a target y of -1200.
        final float mTo = windowTo;
        mVelocityY = 0;
        if (mVelocityTracker != null) {
            mVelocityY = (int) Math.abs(mVelocityTracker.getYVelocity());
        }
        mVelocityY = mVelocityY > MIN_VELOCITY_Y ? mVelocityY : 0;
        // Faster releases soften and loosen the spring; at the 1500 px/s cap, tension is 300 - 5 =
        // 295 and damping 0.95 - 0.015 = 0.935.
        float tension = TENSION - (Math.abs(mVelocityY) * 1.0f / 15000.0f * 50);
        float damping = 0.95f - (Math.abs(mVelocityY) * 1.0f / 15000.0f * 0.15f);
        if (tension < 160.0f && damping < 0.5) {
            tension = 163.0f;
            damping = 0.54f;
        }
        final float fromDim = mWindow.getAttributes().dimAmount;
        final int finalWindowFrom = windowFrom;
        // 以数值持有者驱动弹簧动画，起始值为当前窗口位置
        FloatValueHolder valueHolder = new FloatValueHolder(mTo);
        SpringAnimation springAnimation = new SpringAnimation(valueHolder);
        springAnimation.setStartValue(windowFrom);
        SpringForce springForce = new SpringForce(mTo);
        springForce.setDampingRatio(damping);
        springForce.setStiffness(tension);
        springAnimation.setSpring(springForce);
        // The target lies below the start (more negative y), so the release speed is applied as a
        // negative start velocity.
        springAnimation.setStartVelocity(-mVelocityY);
        springAnimation.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
            @Override
            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                // Dim fades linearly to zero over the travel. Example: from -250 to -1200, at -725
                // the ratio is 475 / 950 = 0.5, so dim is half of fromDim.
                float dim = fromDim - 0.0f;
                float windowDim = fromDim - (((finalWindowFrom - value) * dim) / (finalWindowFrom - mTo));
                if (mLayoutParams != null) {
                    mLayoutParams.y = (int) value;
                    mLayoutParams.dimAmount = windowDim;
                    mWindow.setAttributes(mLayoutParams);
                }
            }
        });
        springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                // After cancelling, the window's y and dim go back to the captured origin unless
                // setResetWindowOnDismiss turned this off.
                mDialogInterface.cancel();
                if (mLayoutParams != null && mResetWindow) {
                    mLayoutParams.y = originY;
                    mLayoutParams.dimAmount = originDim;
                    mWindow.setAttributes(mLayoutParams);
                }
            }
        });
        springAnimation.start();
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Reports a multi-window configuration that is not a split layout, combined with a navigation
     * setting of 0 or a merged ROM version of 15 or above. The configuration string is searched
     * for "multi-window" on API 33 and up, and for the split-screen markers below that. A missing
     * setting or a read error counts as 1.
     */
    private boolean isSpecialType() {
        int gestureSwitch;
        String spliteMode = mContext.getResources().getConfiguration().toString();
        boolean isMultiWindow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isMultiWindow = spliteMode.contains("multi-window");
        } else {
            isMultiWindow = spliteMode.contains("split-screen-primary") || spliteMode.contains("split-screen-secondary");
        }
        try {
            gestureSwitch = Settings.Secure.getInt(mContext.getContentResolver(), "navigation_gesture_on", 1);
        } catch (Exception e10) {
            VLogUtils.e(TAG, "error = " + e10.toString());
            gestureSwitch = 1;
        }

        if (isMultiWindow && !VDialogUtils.isSplitLayout(mContext)) {
            if (gestureSwitch == 0 || VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sliding needs bottom gravity, no visible IME and no special multi-window case; without a
     * window or context it is refused.
     */
    private boolean isSupportWindowSlide() {
        if (mWindow == null || mContext == null) {
            return false;
        }
        if (mWindow.getAttributes().gravity != Gravity.BOTTOM) {
            return false;
        }
        if (mWindow.getDecorView().getRootWindowInsets() != null && mWindow.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime())) {
            return false;
        }
        if (isSpecialType()) {
            return false;
        }
        return true;
    }

    private boolean isDownEventInDialog(MotionEvent motionEvent) {
        // Sliding can only begin with a down inside the dialog.
        return mContext != null && mWindow != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && !isOutOfBounds(mContext, motionEvent);
    }

    /**
     * Holds the helper through a weak reference so queued messages do not keep it reachable; once
     * it is collected, messages are dropped.
     */
    public static class StaticHandler extends Handler {

        private WeakReference weakReference;

        public StaticHandler(VDialogSlideHelper view) {
            this.weakReference = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VDialogSlideHelper view = (VDialogSlideHelper) this.weakReference.get();
            if (view == null) {
                return;
            }
            view.handleFrameCallbackMessage(msg.arg1);
            super.handleMessage(msg);
        }
    }

    /**
     * Applies a y sent from another thread, but only while the window is attached.
     */
    public void handleFrameCallbackMessage(int arg1) {
        if (mLayoutParams != null && mAttachedWindow) {
            mLayoutParams.y = arg1;
            mWindow.setAttributes(mLayoutParams);
        }
    }

    /**
     * Each frame advances the spring by the seconds elapsed since mStartTime, applies the
     * position, and posts itself again until the spring rests or reaches originY.
     */
    private Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (mBoundSpring != null) {
                float currentPlayTime = (float) (System.currentTimeMillis() - mStartTime) / 1000.0f;
                mBoundSpring.advance(currentPlayTime);
                int curY = (int) mBoundSpring.currentState.position;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "doFrame curY:" + curY);
                }
                doFameCallback(curY);
                if (!mBoundSpring.isAtRest() && curY != originY) {
                    mChoreographer.postFrameCallback(this);
                }
            }
        }
    };

    /**
     * mHandler is bound to the looper of the thread that called initWindowSlide. Frames on that
     * looper update the window directly; frames from other threads go through a message carrying y
     * in arg1.
     */
    private void doFameCallback(int curY) {
        if (Looper.myLooper() == mHandler.getLooper()) {
            if (mLayoutParams != null && mAttachedWindow) {
                mLayoutParams.y = curY;
                mWindow.setAttributes(mLayoutParams);
            }
        } else {
            VLogUtils.d(TAG, "post doFrameCallback to UI thread");
            Message msg = Message.obtain();
            msg.arg1 = curY;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Captures the resting y and dim that spring-back and reset return to, and binds StaticHandler
     * to the calling thread's looper.
     */
    public void initWindowSlide() {
        mLayoutParams = mWindow.getAttributes();
        originY = mLayoutParams.y;
        originDim = mLayoutParams.dimAmount;
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
        }
        mHandler = new StaticHandler(this);
    }

    /**
     * mMovable is set only by a down inside a window that supports sliding, and is cleared by the
     * up or cancel handling, so events of other gestures are ignored.
     */
    public void updateWindowSlide(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            initPhoneHeight();
        }
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
        }
        if (isDownEventInDialog(motionEvent) && isSupportWindowSlide()) {
            mMovable = true;
        }
        if (mMovable) {
            updateWindowSlideInternal(motionEvent);
        }
    }

    public boolean isWindowSliding(MotionEvent motionEvent) {
        boolean isSliding = mWindowSliding;
        // On UP and CANCEL the flag is cleared after being read, so the ending event still reports
        // sliding.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mWindowSliding = false;
        }
        return isSliding;
    }

    /**
     * The show time stamped here makes isOutOfBounds return false for 550 ms and delays drop-down
     * by 600 ms.
     */
    public void refreshWindowParams() {
        if (mWindow != null) {
            mLayoutParams = mWindow.getAttributes();
            originY = mLayoutParams.y;
            originDim = mLayoutParams.dimAmount;
        }
        mShowTime = System.currentTimeMillis();
    }

    private void updateWindowSlideInternal(MotionEvent motionEvent) {
        // Down records the raw start point and window origin, stops a running spring and obtains a
        // tracker. Once mDropDownEnable is set it is never cleared here.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return;
                }
                // The release decision runs before mMovable is cleared, using the position the
                // drag left.
                oldX = 0.0f;
                oldY = 0.0f;
                onBackDownAnimator(motionEvent);
                mMovable = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    return;
                }
                return;
            } else {
                if (mVelocityTracker != null) {
                    // Units of 1000 give px/s, which dismissAnimator reads on release.
                    mVelocityTracker.addMovement(motionEvent);
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY_Y);
                }
                pullDrop(motionEvent);
                return;
            }
        } else {
            oldX = motionEvent.getRawX();
            oldY = motionEvent.getRawY();
            orgX = mWindow.getAttributes().x;
            orgY = mWindow.getAttributes().y;
            lastX = motionEvent.getRawX();
            lastY = motionEvent.getRawY();
            mSlideUp = false;
            if (!(mBoundSpring == null || mBoundSpring.isAtRest())) {
                mBoundSpring.resetState();
            }
            mVelocityTracker = VelocityTracker.obtain();
            if (System.currentTimeMillis() - mShowTime > mDropDownTimeThreshold) {
                mDropDownEnable = true;
                return;
            }
            return;
        }
    }

    /**
     * totalDy is measured from the down and dy from lastY. Upward drags are ignored when the
     * window is taller than the screen minus 50 dp.
     */
    private void pullDrop(MotionEvent motionEvent) {
        float totalDy = motionEvent.getRawY() - oldY;
        if (totalDy < 0.0f && mPhoneHeight > 0 && mWindow.getDecorView().getHeight() > mPhoneHeight) {
            return;
        }
        float dy = motionEvent.getRawY() - lastY;
        mWindowSliding = true;
        if (totalDy < ((float) (MOVE_THRESHOLD * -1))) {
            mSlideUp = true;
        }
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // A downward finger (dy > 0) gives a negative offset, lowering the window.
        int offset = calculateOffset(dy, totalDy) * -1;
        int prevY = layoutParams.y + offset;
        // Above its origin the window follows the damped offset. At or below the origin it is held
        // at orgY until drop-down is enabled.
        if (prevY > orgY) {
            layoutParams.y = prevY;
        } else if (!mDropDownEnable) {
            layoutParams.y = orgY;
        } else {
            // Here the window tracks the finger one to one. Example: orgY 0 and totalDy 120 give y
            // -120. After an upward slide it moves by each dy step instead.
            if (mCloseOnSlideDown || VRomVersionUtils.getMergedRomVersion(mContext) < 14.0f) {
                if (mSlideUp) {
                    layoutParams.y = (int) (layoutParams.y - dy);
                } else {
                    layoutParams.y = (int) (orgY - totalDy);
                }
            } else {
                layoutParams.y = prevY;
            }
            lastY = motionEvent.getRawY();
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge while being
            // dragged down.
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mWindow.setAttributes(layoutParams);
        // With a zero offset lastY stays put, so the finger movement keeps adding to the next dy.
        if (offset == 0) {
            return;
        }
        // lastY advances only on downward moves or upward moves of more than 3.5 px, so small
        // upward jitter accumulates.
        if (((double) dy) < -3.5d || dy > 0.0f) {
            lastY = motionEvent.getRawY();
        }
    }

    /**
     * Within 550 ms of show nothing counts as outside. Otherwise window-relative coordinates get
     * touch-slop tolerance. Example: slop 16 and width 1080 accept x from -16 to 1096.
     */
    public boolean isOutOfBounds(Context context, MotionEvent motionEvent) {
        if (System.currentTimeMillis() - mShowTime < 550) {
            return false;
        }
        int x10 = (int) motionEvent.getX();
        int y10 = (int) motionEvent.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = mWindow.getDecorView();
        return x10 < (-slop) || y10 < (-slop) || x10 > decorView.getWidth() + slop || y10 > decorView.getHeight() + slop;
    }

    /**
     * Same test as the window variant, but against the child view's bounds within the window.
     */
    public boolean isOutOfBounds(Context context, MotionEvent motionEvent, View view) {
        if (System.currentTimeMillis() - mShowTime < 550) {
            return false;
        }
        int x10 = (int) motionEvent.getX();
        int y10 = (int) motionEvent.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        view.getLocationInWindow(location);
        if (x10 < (location[0] - slop) || y10 < (location[1] - slop) || x10 > (location[0] + view.getWidth() + slop) || y10 > (location[1] + view.getHeight() + slop)) {
            return true;
        }
        return false;
    }

    /**
     * While detached, spring frames and posted messages leave the window unchanged.
     */
    public void onAttachedToWindow() {
        mAttachedWindow = true;
    }

    public void onDetachedFromWindow() {
        mAttachedWindow = false;
    }

    public void updateCancelable(boolean bCancelable) {
        mCancelable = bCancelable;
    }

    /**
     * Damping grows with the displacement from the down-time origin. At 0 the result is 0.3 * dY,
     * so 20 gives 6. At 175, 20 gives (1 - 0.5) * 20 * 0.3 = 3. From 350 on it is 0, which stops
     * the window.
     */
    private int calculateOffset(float dY, float totalDy) {
        int offsetY = mWindow.getAttributes().y - orgY;
        if (offsetY == 0) {
            return (int) (K_FACTOR * dY);
        }
        if (Math.abs(offsetY) < 350.0f) {
            return (int) (((1.0f - (Math.abs(offsetY) / 350.0f)) * dY * K_FACTOR));
        }
        return 0;
    }

    /**
     * Both this flag and the touch-outside flag must be set for a release to dismiss. This flag
     * also makes a downward drag track the finger one to one.
     */
    public void setCancelOnSlideDown(boolean cancelOnSlideDown) {
        mCloseOnSlideDown = cancelOnSlideDown;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        mCloseOnTouchOutside = cancelOnTouchOutside;
    }

    /**
     * Display height minus 50 dp. Example: 2400 px at density 3 gives 2400 - 150 = 2250.
     */
    public void initPhoneHeight() {
        if (mContext == null) {
            return;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        mPhoneHeight = heightPixels - VPixelUtils.dp2Px(50.0f);
    }

    /**
     * When false, the dismissed window keeps its off-screen y and zero dim instead of returning to
     * the origin.
     */
    public void setResetWindowOnDismiss(boolean resetWindow) {
        mResetWindow = resetWindow;
    }
}

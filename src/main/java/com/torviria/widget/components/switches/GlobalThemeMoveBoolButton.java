/*
 * Draws and drives a toggle switch on top of ImageView: a track image swapped between on and off
 * drawables, and a sliding hand whose left edge is handOffset minus currentPos, where currentPos 0
 * means checked and maxPos means unchecked. Taps, clicks and accessibility clicks flip checked at
 * once and start an eased move on animHandler. Drags move the hand directly and, on release, snap
 * through a halving animation. The listener hears of a change only when one of those animations
 * finishes, never from setChecked. A second loop on the same handler spins and fades a six-dot
 * loading indicator over the hand. Hand motion and hand drawing run only when the system
 * theme_style setting is "whole".
 */
package com.torviria.widget.components.switches;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.Switch;

import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.widget.components.R;

import java.lang.reflect.Method;

import callback.CheckedCallback;

public class GlobalThemeMoveBoolButton extends ImageView implements Checkable, BoolButtonView {
    public Drawable handDisabledDrawable;
    public Drawable handDrawable;
    public Drawable handLeftDisabledDrawable;
    public Drawable handLeftDrawable;
    public Drawable handRightDisabledDrawable;
    public Drawable handRightDrawable;
    public Drawable offDrawable;
    public Drawable onDrawable;
    /**
     * Track and hand heights; half their difference is the inset that keeps the hand off the
     * track's ends in handOffset and maxPos.
     */
    public int trackHeight;
    public int handHeight;
    public Context context;
    /**
     * X of the last touch point used; each drag step resets it, so every move applies only the
     * distance since the previous event.
     */
    public float downX;
    /**
     * 0 idle, 1 pressed but not yet dragging, 2 dragging; the finish messages set it back to 0.
     */
    public int downState;
    /**
     * In message 1, startPos itself is advanced toward targetPos each step, so it doubles as the
     * animation's current point.
     */
    public int startPos;
    public int targetPos;
    public PathInterpolator interpolator;
    /**
     * elapsedRealtime at which message 0's eased move began; message 0 measures its progress from
     * here.
     */
    public long animStartTime;
    /**
     * Hand offset from the checked end, clamped to 0..maxPos; onDraw subtracts it from handOffset.
     */
    public int currentPos;
    public int touchSlop;
    /**
     * X of the hand's left edge when checked.
     */
    public int handOffset;
    /**
     * Distance the hand travels between checked (0) and unchecked (maxPos).
     */
    public int maxPos;
    public int topPadding;
    public int bottomPadding;
    public Vibrator vibrator;
    /**
     * Checked state as of the last feedback decision; a drag vibrates only when the snapped state
     * differs from it.
     */
    public boolean lastState;
    public CheckedChangeListener checkedListener;
    /**
     * Built lazily in startMoveAnimation; the handler only reads its interpolator.
     */
    public ValueAnimator positionAnimator;
    /**
     * The spinner paint's alpha is also the fade state: message 3 steps it up or down, and onDraw
     * forces it to 0 when not loading.
     */
    public Paint paint;
    public boolean loading = false; // 是否处于加载状态
    public float rotation = 0; // 旋转角度
    public boolean fadingIn = false; // 是否淡入
    public boolean fadingOut = false; // 是否淡出
    /**
     * Degrees added every 16 ms tick, about 267 degrees per second.
     */
    public float rotationStep = 4.27F;
    public boolean checked = true;
    /**
     * True from the start of a move until its finish message; setChecked is ignored and the
     * spinner pauses meanwhile, and touches are dropped when osVersion is below 11.
     */
    public boolean animating = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. It runs
     * message 0 (eased move), 1 (halving snap), 3 (spinner tick) and 4 (finish after an eased
     * move).
     */
    public Handler animHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (!wholeTheme) {
                        // Progress as a fraction of the 330 ms move; it is clamped to 0..1 before
                        // easing, so once past 1 the hand sits exactly on targetPos.
                        float time = ((float) (SystemClock.elapsedRealtime() - GlobalThemeMoveBoolButton.this.animStartTime)) / 330.0f;
                        float max = Math.max(Math.min(time, 1.0f), 0.0f);
                        float interpolation = GlobalThemeMoveBoolButton.this.positionAnimator.getInterpolator().getInterpolation(max);
                        GlobalThemeMoveBoolButton.this.currentPos = GlobalThemeMoveBoolButton.this.startPos + ((int) (((float) (GlobalThemeMoveBoolButton.this.targetPos - GlobalThemeMoveBoolButton.this.startPos)) * interpolation));
                        if (time > 0.27f) {
                            max = Math.max(Math.min(time - 0.27f, 1.0f), 0.0f);
                            GlobalThemeMoveBoolButton.this.positionAnimator.getInterpolator().getInterpolation(max);
                        }
                        // keeps running until 0.27 past the end of the move
                        boolean running = time - 0.27f < 1.0f;
                        GlobalThemeMoveBoolButton.this.invalidate();
                        // The loop keeps posting itself until 0.27 past the end: at 400 ms, time
                        // is 1.212 and 0.942 < 1, so it runs on; at 500 ms, 1.515 - 0.27 >= 1, so
                        // it stops.
                        if (running) {
                            GlobalThemeMoveBoolButton.this.animHandler.sendEmptyMessage(0);
                            return;
                        }
                        // The finish is held back longer when accessibility is on: 200 ms instead
                        // of 20.
                        long delay = 20;
                        if (((AccessibilityManager) GlobalThemeMoveBoolButton.this.context.getSystemService("accessibility")).isEnabled()) {
                            delay = 200;
                        }
                        // Message 4 clears animating and notifies the listener; startMoveAnimation
                        // removes a pending one so a superseded move never reports.
                        GlobalThemeMoveBoolButton.this.animHandler.sendEmptyMessageDelayed(4, delay);
                    }
                    return;
                case 1:
                    if (!wholeTheme) {
                        // Each 20 ms step moves half the remaining distance, using integer
                        // division, and jumps the last 2 px or less. From 0 to 60 it goes 30, 45,
                        // 52, 56, 58, 60, and the next message finishes.
                        if (GlobalThemeMoveBoolButton.this.startPos != GlobalThemeMoveBoolButton.this.targetPos) {
                            if (!(Math.abs(GlobalThemeMoveBoolButton.this.startPos - GlobalThemeMoveBoolButton.this.targetPos) <= 2)) {
                                GlobalThemeMoveBoolButton.this.startPos = ((GlobalThemeMoveBoolButton.this.targetPos - GlobalThemeMoveBoolButton.this.startPos) / 2) + GlobalThemeMoveBoolButton.this.startPos;
                            } else if (!(GlobalThemeMoveBoolButton.this.startPos == GlobalThemeMoveBoolButton.this.targetPos)) {
                                GlobalThemeMoveBoolButton.this.startPos = GlobalThemeMoveBoolButton.this.targetPos;
                            }
                            GlobalThemeMoveBoolButton.this.currentPos = GlobalThemeMoveBoolButton.this.startPos;
                            GlobalThemeMoveBoolButton.this.invalidate();
                            GlobalThemeMoveBoolButton.this.animHandler.sendEmptyMessageDelayed(1, 20);
                            return;
                        }
                        // Positions now match, so the snap is done: clear animating, report the
                        // state already set in setCheckedAnimated, and end the drag.
                        GlobalThemeMoveBoolButton.this.animating = false;
                        if (GlobalThemeMoveBoolButton.this.checkedListener != null) {
                            GlobalThemeMoveBoolButton.this.checkedListener.onCheckedChanged(GlobalThemeMoveBoolButton.this, GlobalThemeMoveBoolButton.this.checked);
                        }
                        GlobalThemeMoveBoolButton.this.downState = 0;
                        GlobalThemeMoveBoolButton.this.invalidate();
                        return;
                    }
                    return;
                case 3:
                    int alpha;
                    // Ticks run only while loading and not animating; otherwise the loop removes
                    // itself, so a move pauses the spinner until setLoadingStatu restarts it.
                    if (GlobalThemeMoveBoolButton.this.loading && !GlobalThemeMoveBoolButton.this.animating) {
                        GlobalThemeMoveBoolButton.this.rotation += rotationStep;
                        // Wraps rotation to 0 before the float sum could stop growing.
                        if (GlobalThemeMoveBoolButton.this.rotation >= Float.MAX_VALUE - rotationStep) {
                            GlobalThemeMoveBoolButton.this.rotation = 0;
                        }
                        // Fade-out lowers alpha by 15 per tick; reaching 0 ends loading, which
                        // stops the loop on the next tick.
                        if (fadingOut) {
                            alpha = Math.max(paint.getAlpha() - 15, 0);
                            paint.setAlpha(alpha);
                            if (alpha == 0) {
                                loading = false;
                                fadingIn = false;
                                fadingOut = false;
                            }
                        } else if (fadingIn) {
                            // Fade-in raises alpha by 20 per tick, clamped to 255: from 0 it reads
                            // 20, 40, … 240, 255, so 13 ticks, about 208 ms.
                            alpha = Math.min(paint.getAlpha() + 20, 255);
                            paint.setAlpha(alpha);
                            if (alpha == 255) {
                                fadingIn = false;
                                fadingOut = false;
                            }
                        }
                        postInvalidate();
                        // Reposts every 16 ms, roughly once per frame.
                        animHandler.sendEmptyMessageDelayed(3, 16);
                        return;
                    }
                    animHandler.removeMessages(3);
                    return;
                case 4:
                    GlobalThemeMoveBoolButton.this.animating = false;
                    if (GlobalThemeMoveBoolButton.this.checkedListener != null) {
                        GlobalThemeMoveBoolButton.this.checkedListener.onCheckedChanged(GlobalThemeMoveBoolButton.this, GlobalThemeMoveBoolButton.this.checked);
                    }
                    GlobalThemeMoveBoolButton.this.downState = 0;
                    return;
                default:
                    return;
            }
        }
    };
    public float osVersion = 13.0F;
    /**
     * Read once at class load; only the string "1" turns on vibration in the touch paths.
     */
    public static boolean isLraSupported = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    /**
     * Stays true unless the constructor finds theme_style equal to "whole"; while true, no hand is
     * drawn and the move and snap animations do nothing.
     */
    public boolean wholeTheme = true;
    public String onText,offText;

    public final void startMoveAnimation(boolean toChecked) {
        if (!this.wholeTheme) {
            // Checked sends the hand to position 0 and unchecked to maxPos.
            int target = toChecked ? 0 : this.maxPos;
            playSoundEffect(0);
            this.animating = true;
            // True exactly when positionAnimator is still null, so the 330 ms animator with the
            // path interpolator is built once and reused.
            if ((this.positionAnimator == null ? 1 : null) != null) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat.setInterpolator(this.interpolator);
                this.positionAnimator = ofFloat.setDuration(330);
            }
            // Starts from wherever the hand is now, so a move that interrupts another continues
            // smoothly instead of jumping.
            this.startPos = this.currentPos;
            this.targetPos = target;
            this.animStartTime = SystemClock.elapsedRealtime();
            // Drops a running move and its pending finish before restarting message 0.
            this.animHandler.removeMessages(0);
            this.animHandler.removeMessages(4);
            this.animHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the spinner loop so the handler doesn't keep posting ticks for a detached view.
        animHandler.removeMessages(3);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // In right-to-left layouts the canvas is mirrored about the view's width, so the whole
        // switch, spinner included, is drawn flipped.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.translate((float) getWidth(), 0.0f);
            canvas.scale(-1.0f, (float) 1);
        }
        super.onDraw(canvas);
        int alpha = this.maxPos != 0 ? (this.currentPos * 255) / this.maxPos : 0;
        Drawable drawable = isEnabled() ? this.handDrawable : this.handDisabledDrawable;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Hand bounds use the drawable's intrinsic size, centred vertically in the view, with the
        // left edge at handOffset - currentPos.
        Rect rect = new Rect((this.handOffset - this.currentPos), (getHeight() - intrinsicHeight) / 2, (this.handOffset - this.currentPos) + intrinsicWidth, ((getHeight() - intrinsicHeight) / 2) + intrinsicHeight);
        if (!this.wholeTheme) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }

        float rotation = this.rotation; // 旋转角度
        // When not loading, the paint is held at alpha 0, so the next setLoadingStatu(true) fades
        // in from transparent.
        if (this.loading == false) {
            if (paint.getAlpha() != 0) {
                paint.setAlpha(0);
            }
        } else {
            float[] centerPoint = new float[] {
                    (rect.left + rect.right) / 2,
                    (rect.top + rect.bottom) / 2
            };

            canvas.save();
            // The dot ring is rotated about the hand's centre by the current spinner angle; the
            // nested save/restore confines the rotation to the dots.
            canvas.rotate(rotation, centerPoint[0], centerPoint[1]);
            // Dots sit on a circle a quarter of the hand width across its radius: a 40 px hand
            // gives radius 20, ring radius 10 (integer halving).
            int radius = (int) (rect.width() / 2);
            float[][] pointsArray = new float[6][];
            for (int i1 = 0; i1 < pointsArray.length; ++i1) {
                float r = radius / 2;
                float[] point = new float[2];
                // Six points spaced by 60 degrees (pi/3) close the full circle.
                double angle = i1 * 1.0471976F;
                point[0] = (float) (Math.cos(angle) * r);
                point[1] = (float) (Math.sin(angle) * r);
                point[0] += centerPoint[0];
                point[1] += centerPoint[1];
                pointsArray[i1] = point;
            }
            for (int i1 = 0; i1 < 6; ++i1) {
                float[] pointArray = pointsArray[i1];
                // Each dot is a filled circle of radius 3 px in the spinner paint's colour and
                // current alpha.
                canvas.drawCircle(pointArray[0], pointArray[1], 3, paint);
            }
            canvas.restore();
        }
        // Pairs with the save at the top of onDraw, undoing the RTL mirror.
        canvas.restore();
    }

    public GlobalThemeMoveBoolButton(Context context) {
        this(context, null);
    }

    public GlobalThemeMoveBoolButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GlobalThemeMoveBoolButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // A null setting, or any value but "whole", leaves wholeTheme true.
        String ivivodynamiceffect_no_promote = Settings.System.getString(getContext().getContentResolver(), "theme_style");
        if (ivivodynamiceffect_no_promote != null && ivivodynamiceffect_no_promote.equals("whole")) {
            wholeTheme = false;
        }
        topPadding = getResources().getDimensionPixelSize(R.dimen.globaltheme_moveboolbutton_toppadding);
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.globaltheme_moveboolbutton_bottompadding);
        interpolator = new PathInterpolator(0.2f, 0.4f, 0.2f, 1.0f);
        // The drawable fields are still null here, so each lookup runs. If a name is not found,
        // getIdentifier returns 0 and getDrawable throws Resources.NotFoundException, so
        // construction fails.
        if (onDrawable == null) {
            onDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_bg_on_light", "drawable", "vivo"));
        }
        if (offDrawable == null) {
            offDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_bg_off_light", "drawable", "vivo"));
        }
        if (handDrawable == null) {
            handDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_hand_normal_light", "drawable", "vivo"));
        }
        if (handDisabledDrawable == null) {
            handDisabledDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_hand_disabled_light", "drawable", "vivo"));
        }
        if (handLeftDrawable == null) {
            handLeftDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_handleft_normal_light", "drawable", "vivo"));
        }
        if (handRightDrawable == null) {
            handRightDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_handright_normal_light", "drawable", "vivo"));
        }
        if (handLeftDisabledDrawable == null) {
            handLeftDisabledDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_handleft_disabled_light", "drawable", "vivo"));
        }
        if (handRightDisabledDrawable == null) {
            handRightDisabledDrawable = getResources().getDrawable(getResources().getIdentifier("vigour_bool_btn_handright_disabled_light", "drawable", "vivo"));
        }

        this.trackHeight = onDrawable.getIntrinsicHeight();
        this.handHeight = handDrawable.getIntrinsicHeight();
        this.context = context;
        // Drags start only after 1.5 times the platform touch slop, so small jitters on a tap
        // don't become drags.
        this.touchSlop = (int) (((float) ViewConfiguration.get(context).getScaledTouchSlop()) * 1.5f);
        float density = getContext().getResources().getDisplayMetrics().density;
        int handWidth = handDrawable.getIntrinsicWidth()/2;
        // Example: track 100×40, hand 36×36 gives inset (40-36)/2 = 2 and handOffset 100 - 36 - 2
        // = 62, leaving a 2 px margin at the right end.
        handOffset = onDrawable.getIntrinsicWidth() + 0 - handDrawable.getIntrinsicWidth() - (trackHeight - handHeight) / 2;
        onDrawable.getIntrinsicWidth();
        int handHalfW = handDrawable.getIntrinsicWidth() / 2;
        int handHalfH = handRightDrawable.getIntrinsicHeight() / 2;
        // Same example: maxPos = 100 - 36 - 4 = 60, so the unchecked hand's left edge lands at 62
        // - 60 = 2, matching the margin on the other side.
        this.maxPos = (onDrawable.getIntrinsicWidth() - handDrawable.getIntrinsicWidth()) - (trackHeight - handHeight);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0));
        paint.setStyle(Paint.Style.FILL); //设置paint的style为“实心”
        // The spinner paint starts transparent; only a fade-in makes it visible.
        paint.setAlpha(0);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f); // 设置paint的外框宽度

        // With the default osVersion of 13, this and every other osVersion >= 9 branch runs.
        if ((osVersion >= 9.0)) {
            if (!this.wholeTheme) {
                setImageDrawable(this.onDrawable);
            }
            // Sets the positive state value to match checked, which starts true.
            setImageState(new int[]{16842912}, true);
        }

        vibrator = (Vibrator) getContext().getSystemService(Vibrator.class);
        // lastState starts equal to checked, so the first drag vibrates only if it really flips
        // the state.
        lastState = isChecked();
        // 无障碍加上读取文字信息
        onText = context.getResources().getString(R.string.capital_on);
        offText = context.getResources().getString(R.string.capital_off);
        // Focusable so keyboard and accessibility focus can reach the switch.
        setFocusable(true);
    }

    /**
     * Commits the new state at once and animates the hand through message 1; the listener is told
     * only when positions meet.
     */
    public final void setCheckedAnimated(boolean toChecked) {
        this.checked = toChecked;
        if (osVersion >= 9.0) {
            // Passes the state value when checked and its negation when not.
            setImageState(new int[]{(toChecked ? 1 : -1) * 16842912}, true);
        }
        int target = toChecked ? 0 : this.maxPos;
        playSoundEffect(0);
        this.animating = true;
        this.startPos = this.currentPos;
        this.targetPos = target;
        this.animHandler.sendEmptyMessage(1);
    }

    public void setOnBBKCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedListener = checkedChangeListener;
    }

    @Override
    public final void toggle() {
        // Goes through setChecked, so it is ignored while animating, jumps without animation and
        // does not notify the listener.
        setChecked(!this.checked);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    public MoveStatus getStatus() {
        // Stops the spinner loop as a side effect and returns an empty MoveStatus.
        animHandler.removeMessages(3);
        return new MoveStatus();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Disabled, loading, or (below osVersion 11) animating switches consume no touch events,
        // so the parent receives them.
        if (!isEnabled() || ((this.animating && osVersion < 11.0f) || loading)) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                if (isEnabled()) {
                    // A press only arms the gesture; whether it is a tap or a drag is decided by
                    // later move and up events.
                    this.downState = 1;
                    this.downX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Ending a drag snaps to the nearer side and releases the parent's touch
                // interception; downState stays 2 until the snap's finish message clears it.
                if (this.downState == 2) {
                    snapToNearest();
                    // Vibrates only if the drag changed the state since the last feedback, and
                    // only when the static property enabled it.
                    if (!(this.lastState == this.checked || !isLraSupported)) {
                        vibrateFeedback();
                    }
                    this.lastState = this.checked;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                } else {
                    // A tap without dragging flips the state at once, updates the track image, and
                    // starts the eased move.
                    this.checked = !this.checked;
                    if (isLraSupported) {
                        vibrateFeedback();
                    }
                    this.lastState = this.checked;
                    if (osVersion >= 9.0) {
                        if (this.lastState) {
                            setImageDrawable(this.onDrawable);
                            setImageState(new int[]{16842912}, true);
                        } else {
                            setImageDrawable(this.offDrawable);
                            setImageState(new int[]{-16842912}, true);
                        }
                    }
                    startMoveAnimation(this.checked);
                }
                this.downState = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                switch (this.downState) {
                    case 1:
                        // The drag begins once horizontal travel exceeds touchSlop; the parent is
                        // told not to intercept, and downX is reset so the hand doesn't jump by
                        // the slop distance.
                        if (Math.abs(event.getX() - this.downX) > ((float) this.touchSlop)) {
                            this.downState = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            this.downX = event.getX();
                        }
                        return true;
                    case 2:
                        float x2 = event.getX();
                        // The delta is previous x minus new x, so moving the finger left increases
                        // currentPos and slides the hand toward unchecked; the result is clamped
                        // to 0..maxPos.
                        int delta = (int) (this.downX - x2);
                        int max = this.currentPos = Math.max(0, Math.min(this.currentPos + delta, this.maxPos));
                        this.downX = x2;
                        // The track image switches to off past two thirds of maxPos (one half
                        // below osVersion 11): with maxPos 60, from position 40.
                        if ((osVersion >= 9.0 && !this.wholeTheme) && (max >= (osVersion >= 11.0f ? this.maxPos * 2 / 3 : this.maxPos / 2))) {
                            setImageDrawable(this.offDrawable);
                            setImageState(new int[]{-16842912}, true);
                        } else if ((osVersion >= 9.0) && !this.wholeTheme) {
                            setImageDrawable(this.onDrawable);
                            setImageState(new int[]{16842912}, true);
                        }
                        invalidate();
                        return true;
                    default:
                        return true;
                }
            case MotionEvent.ACTION_CANCEL :
                // A cancelled drag still snaps; a cancelled press just resets.
                if (this.downState == 2) {
                    snapToNearest();
                    return true;
                }
                this.downState = 0;
                return true;
            default:
                return true;
        }
    }

    public final void snapToNearest() {
        if (osVersion >= 9.0 && !this.wholeTheme) {
            boolean newChecked = this.checked;
            // Thresholds depend on the starting state: with maxPos 60, a checked switch turns off
            // once the hand is at 12 or more, and an unchecked one turns on at 48 or less.
            if (newChecked && this.currentPos >= this.maxPos * 0.2) {
                newChecked = false;
            } else if (!newChecked && this.currentPos <= this.maxPos * 0.8) {
                newChecked = true;
            }
            // Called even when the state doesn't change, so a short drag still animates the hand
            // back to its end.
            setCheckedAnimated(newChecked);
        }
    }

    /**
     * Ignores the measure specs: the width is the track's width and the height is the track's
     * height plus the top and bottom paddings.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置宽高：圆角矩形的宽高
        setMeasuredDimension(this.onDrawable.getIntrinsicWidth() + 0 + 0, this.onDrawable.getIntrinsicHeight() + this.topPadding + this.bottomPadding);
    }

    public final void vibrateFeedback() {
        if (this.vibrator == null) {
            return;
        }
        // Respects the system haptic feedback setting, treating it as on when it is absent.
        if (!(Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 1) != 0)) {
            return;
        }
        Class cls = this.vibrator.getClass();
        try {
            // The vibration method is found by reflection on the vibrator's own class; if it is
            // absent or the call fails, the exception is caught and printed, and nothing vibrates.
            Method declaredMethod = cls.getDeclaredMethod("vibratorPro", new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE});
            if (declaredMethod != null) {
                ((Long) declaredMethod.invoke(this.vibrator, new Object[]{Integer.valueOf(113), Integer.valueOf(-1), Integer.valueOf(-1)})).longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no members; getStatus returns a fresh instance each call.
     */
    public static final class MoveStatus {
    }

    /**
     * Called on the handler's thread when a move or snap finishes, with the state already
     * committed.
     */
    public interface CheckedChangeListener {

        void onCheckedChanged(GlobalThemeMoveBoolButton moveBoolButton, boolean status);
    }

    @SuppressLint({"GetContentDescriptionOverride"})
    @Override
    public CharSequence getContentDescription() {
        // Accessibility reads the localized on or off text as the view's description.
        if (isChecked()) {
            return onText;
        } else {
            return offText;
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Switch.class.getName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reported as a checkable Switch so accessibility services announce on or off state rather
        // than a plain image.
        info.setCheckable(true);
        info.setChecked(checked);
        info.setClassName(Switch.class.getName());

        CharSequence switchText = "";
        if (isChecked()) {
            switchText = onText;
        } else {
            switchText = offText;
        }
        // State text is appended after any existing text with a space, for example "label" becomes
        // "label" followed by the on text; empty state text leaves the node text alone.
        if (!TextUtils.isEmpty(switchText)) {
            CharSequence oldText = info.getText();
            if (TextUtils.isEmpty(oldText)) {
                info.setText(switchText);
            } else {
                StringBuilder newText = new StringBuilder();
                newText.append(oldText).append(' ').append(switchText);
                info.setText(newText);
            }
        }
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // Custom handling for click action
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            // performClick flips checked synchronously, so the announcement below reflects the new
            // state.
            performClick();
            // performClick has already toggled the state
            announceForAccessibility(checked ? context.getResources().getString(R.string.switch_opened) : context.getResources().getString(R.string.switch_closed));
            return true;
        }
        // Otherwise fall back to the default handling.
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public final boolean performClick() {

        // A click arriving mid-drag snaps instead of toggling; otherwise it follows the same path
        // as a tap, without vibration.
        if (this.downState == 2) {
            snapToNearest();
        } else {
            this.checked = !this.checked;
            if ((osVersion >= 9.0)) {
                if (this.checked) {
                    setImageDrawable(this.onDrawable);
                    setImageState(new int[]{16842912}, true);
                } else {
                    setImageDrawable(this.offDrawable);
                    setImageState(new int[]{-16842912}, true);
                }
            }
            startMoveAnimation(this.checked);
        }
        this.downState = 0;
        // The superclass call fires any OnClickListener and returns its result.
        return super.performClick();
    }

    @Override
    public void setCheckedDirectly(boolean checked) {
        // No animation and no listener call; ignored while animating.
        setChecked(checked);
    }

    @Override
    public void setCheckedCallBack(boolean checked) {

    }

    @Override
    public void setComptCheckedChangedListener(VLoadingMoveBoolButton.CompatCheckedChangeListener listener) {

    }

    @Override
    public void setOnBBKCheckedChangeListener(Object listener) {
        // Null or any other listener type is ignored, so this overload cannot clear the current
        // listener.
        if (listener != null && (listener instanceof CheckedChangeListener)) {
            setOnBBKCheckedChangeListener((CheckedChangeListener) listener);
        }
    }

    @Override
    public void setOnCheckedChangedListener(CheckedCallback callback) {
        // Wraps the callback so finish notifications reach it through CheckedListenerAdapter.
        setOnBBKCheckedChangeListener(new CheckedListenerAdapter(callback));
    }

    @Override
    public void setNotWait(boolean notWait) {

    }

    @Override
    public final void applyTheme(Context context) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setCallbackType(int type) {

    }

    @Override
    public void setOnWaitListener(Object listener) {

    }

    @Override
    public final void setSwitchColors(ColorStateList onBgColor, ColorStateList checkedColor, ColorStateList offBgColor, ColorStateList switchColor, ColorStateList pressedColor, ColorStateList switchDisableColor) {

    }

    @Override
    public final void setLraEnabled(boolean isLRA) {

    }

    @Override
    public void setChecked(boolean newChecked) {
        // Ignored while a move or snap runs, so a caller's state can be dropped without notice
        // during an animation.
        if (this.animating) {
            return;
        }
        if (this.checked != newChecked) {
            this.checked = newChecked;
            // Also syncs lastState, so a later drag compares against this state for vibration.
            this.lastState = this.checked;
            if (this.checked) {
                // Jumps the hand straight to the end for the new state and redraws; the listener
                // is not notified.
                this.currentPos = 0;
                if (osVersion >= 9.0) {
                    setImageDrawable(this.onDrawable);
                    setImageState(new int[]{16842912}, true);
                }
            } else {
                this.currentPos = this.maxPos;
                if (osVersion >= 9.0) {
                    setImageDrawable(this.offDrawable);
                    setImageState(new int[]{-16842912}, true);
                }
            }
            invalidate();
        }
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    public void setLoadingStatu(boolean loadingStatus) {
        loading = loadingStatus;
        // Turning loading on also starts a fade-in; turning it off clears loading, so the next
        // tick stops the loop and onDraw hides the dots.
        fadingIn = loadingStatus;
        if (loadingStatus) {
            // Removing pending ticks before sending one keeps only one spinner loop alive when
            // this is called repeatedly.
            animHandler.removeMessages(3);
            animHandler.sendEmptyMessage(3);
        }
    }
}

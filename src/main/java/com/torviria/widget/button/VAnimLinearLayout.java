/*
 * LinearLayout that gives touch feedback. A press starts an AnimatorSet of scale, alpha,
 * background-color and stroke-width animations chosen by the animType bits, and release, cancel or
 * outside starts a reverse set back to rest. onDraw can also draw a rounded stroke whose width is
 * taken from currentStrokeWidth. The constructor reads every setting from the AnimLayout styleable
 * with built-in defaults. The touch handler shares downAnimSet, upAnimSet, savedPlayTime and the
 * current/start value fields. The listener classes, which receive this, react to the animations'
 * value updates.
 */
package com.torviria.widget.button;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;

import listener.PressAlphaListener;
import listener.PressColorListener;
import listener.PressScaleXListener;
import listener.PressScaleYListener;
import listener.PressStrokeWidthListener;
import listener.ReleaseColorListener;
import listener.ReleaseStrokeWidthListener;

@Deprecated
public class VAnimLinearLayout extends LinearLayout {
    /**
     * Resting background color: the press animates from it to shadowColorEnd, and the release
     * animates from startColor back to it.
     */
    public static final int PRESSED_COLOR = Color.parseColor("#B2B2B2");
    public Paint strokePaint;

    public float pressScaleX = 0.95f;
    public float pressScaleY = 0.95f;
    public float pressAlpha = 0.3f;
    public boolean strokeEnable = false;
    public boolean strokeAnimEnable = false;
    public int strokeColor = 0xff579cf8;
    /**
     * Converted with dp2Px at field initialization; the constructor replaces it when the attribute
     * is set.
     */
    public int strokeWidth = VPixelUtils.dp2Px(3.0f);
    /**
     * Width actually stroked in onDraw; the release animates from it back to strokeWidth.
     */
    public float currentStrokeWidth;
    public int strokeEndWidth = VPixelUtils.dp2Px(2.0f);
    public int cornerRadius = 0;
    public boolean filletEnable = false;
    public int cornerFillet = 0;

    public boolean enableAnim;
    // animType bits: 1 scale, 2 color, 4 alpha, 8 stroke width
    public int animType = 0;

    public int startColor;
    /**
     * The release animation starts from whatever values these fields hold when the finger lifts.
     */
    public float startScaleX, startScaleY, startAlpha;
    public int shadowColorEnd;
    public int durationDown, durationUp;
    public PathInterpolator interpolatorDown, interpolatorUp;
    public AnimatorSet downAnimSet, upAnimSet;
    /**
     * How long the press animation had run at release, reused as the release duration.
     */
    public long savedPlayTime;

    public VAnimLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The four-argument LinearLayout constructor needs API 21; R.style.AnimLayout is the
        // default style for attributes the layout leaves unset.
        super(context, attrs, defStyleAttr, R.style.AnimLayout);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout, defStyleAttr, R.style.AnimLayout);
        this.durationDown = ta.getInteger(R.styleable.AnimLayout_durationDown, 200);
        this.durationUp = ta.getInteger(R.styleable.AnimLayout_durationUp, 200);
        int interpolatorDownId = ta.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.torviria_anim_touch_down_interpolator_rom13_0);
        // The cast requires the resource to define a PathInterpolator; any other interpolator type
        // throws ClassCastException during construction.
        this.interpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context, interpolatorDownId);
        int interpolatorUpId = ta.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.torviria_anim_touch_up_interpolator_rom13_0);
        this.interpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context, interpolatorUpId);
        this.pressScaleX = ta.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        this.pressScaleY = ta.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
        this.enableAnim = ta.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        // The attribute name is used as it stands; pressAlpha keeps its 0.3 default when the
        // attribute is unset.
        this.pressAlpha = ta.getFloat(R.styleable.AnimLayout_alpahEnd, pressAlpha);
        this.shadowColorEnd = ta.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#b2b2b2"));
        this.animType = ta.getInt(R.styleable.AnimLayout_animType, animType);
        this.strokeWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, strokeWidth);
        this.strokeEndWidth = ta.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, strokeEndWidth);
        this.strokeEnable = ta.getBoolean(R.styleable.AnimLayout_strokeEnable, strokeEnable);
        this.strokeAnimEnable = ta.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, strokeAnimEnable);
        // Before any press the stroke is drawn at its full base width.
        this.currentStrokeWidth = strokeWidth;
        cornerRadius = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, cornerRadius);
        filletEnable = ta.getBoolean(R.styleable.AnimLayout_filletEnable, filletEnable);
        cornerFillet = ta.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, cornerFillet);
        this.strokeColor = ta.getColor(R.styleable.AnimLayout_strokeColor, strokeColor);
        // Every read must happen before recycle, because the TypedArray must not be used
        // afterwards.
        ta.recycle();
        if (VDeviceUtils.isVivoPhone()) {
            getRomVersion();
        }
    }

    private float getRomVersion() {
        return 0.0f;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Animates while the view is enabled with animation on. A release still runs while a press
        // set exists even if the view was disabled mid-press, since only DOWN is blocked then.
        // MOVE events pass the check but reach the default branch.
        if ((isEnabled() && this.enableAnim) || (this.downAnimSet != null && event.getAction() != MotionEvent.ACTION_DOWN)) {
            // Only the low four bits select animations; 0 or only higher bits animate nothing,
            // though the event is still dispatched.
            if ((animType & 0xf) != 0) {
                AnimatorSet anim;
                switch (event.getAction()) {
                    // Any running down or up set is cancelled first so that two sets never drive the
                    // same properties.
                    case MotionEvent.ACTION_DOWN:
                        cancelAnimators();
                        anim = new AnimatorSet();
                        // All five animators are built and given listeners, but only those added
                        // to the set below actually run.
                        Animator bgAnim = ValueAnimator.ofArgb(PRESSED_COLOR, shadowColorEnd);
                        Animator strokeAnim = ValueAnimator.ofFloat(strokeWidth, strokeEndWidth);
                        Animator xAnim = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, pressScaleX);
                        Animator yAnim = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, pressScaleY);
                        Animator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, pressAlpha);
                        // The scale bit adds both X and Y. Each playTogether call adds to the same
                        // set, so all chosen animators start together.
                        if ((animType & 0x1) != 0) {
                            anim.playTogether(new Animator[]{xAnim});
                            anim.playTogether(new Animator[]{yAnim});
                        }
                        if ((animType & 0x4) != 0) {
                            anim.playTogether(new Animator[]{alphaAnim});
                        }
                        if ((animType & 0x2) != 0) {
                            anim.playTogether(new Animator[]{bgAnim});
                        }
                        // Stroke animation needs bit 8 and both stroke flags; with strokeEnable
                        // off, onDraw would not draw the stroke anyway.
                        if ((animType & 8) != 0 && this.strokeEnable && this.strokeAnimEnable) {
                            anim.playTogether(new Animator[]{strokeAnim});
                        }
                        // The set's duration overrides each child's own duration.
                        anim.setDuration((long) this.durationDown);
                        anim.setInterpolator(this.interpolatorDown);
                        ((ValueAnimator) bgAnim).addUpdateListener(new PressColorListener(this));
                        ((ValueAnimator) strokeAnim).addUpdateListener(new PressStrokeWidthListener(this));
                        ((ValueAnimator) xAnim).addUpdateListener(new PressScaleXListener(this));
                        ((ValueAnimator) yAnim).addUpdateListener(new PressScaleYListener(this));
                        ((ValueAnimator) alphaAnim).addUpdateListener(new PressAlphaListener(this));
                        this.downAnimSet = anim;
                        this.downAnimSet.start();
                        break;
                    // UP, CANCEL and OUTSIDE all reverse the press.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL:
                        AnimatorSet animatorSet = this.downAnimSet;
                        // AnimatorSet.getCurrentPlayTime exists from API 26. Below that, or with
                        // no press set, savedPlayTime is 0 and the release uses durationUp.
                        if (animatorSet == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            this.savedPlayTime = 0;
                        } else {
                            this.savedPlayTime = this.downAnimSet.getCurrentPlayTime();
                        }
                        // Cancelling leaves the animated properties where they stopped, so the
                        // release starts from mid-press values rather than jumping.
                        cancelAnimators();
                        this.downAnimSet = null;
                        anim = new AnimatorSet();
                        Animator valueAnimator = ValueAnimator.ofArgb(new int[]{this.startColor, PRESSED_COLOR});
                        // Starts from currentStrokeWidth, so a half-finished stroke change is
                        // reversed from where it stopped.
                        Animator strokeAnim1 = ValueAnimator.ofFloat(new float[]{this.currentStrokeWidth, (float) this.strokeWidth});
                        Animator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{this.startScaleX, 1.0f});
                        Animator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{this.startScaleY, 1.0f});
                        Animator objectAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[]{this.startAlpha, 1.0f});
                        if ((this.animType & 1) != 0) {
                            anim.playTogether(new Animator[]{objectAnimatorX});
                            anim.playTogether(new Animator[]{objectAnimatorY});
                        }
                        if ((this.animType & 4) != 0) {
                            anim.playTogether(new Animator[]{objectAnimatorAlpha});
                        }
                        if ((this.animType & 2) != 0) {
                            anim.playTogether(new Animator[]{valueAnimator});
                        }
                        if ((this.animType & 8) != 0 && this.strokeEnable && this.strokeAnimEnable) {
                            anim.playTogether(new Animator[]{strokeAnim1});
                        }
                        // A press released after 120 ms reverses over 120 ms; with savedPlayTime 0
                        // it takes durationUp, 200 ms by default.
                        anim.setDuration(this.savedPlayTime > 0 ? this.savedPlayTime : (long) this.durationUp);
                        anim.setInterpolator(this.interpolatorUp);
                        ((ValueAnimator) valueAnimator).addUpdateListener(new ReleaseColorListener(this));
                        ((ValueAnimator) strokeAnim1).addUpdateListener(new ReleaseStrokeWidthListener(this));
                        this.upAnimSet = anim;
                        this.upAnimSet.start();
                        break;
                    default:
                        break;
                }
            }
        }
        // The animation never consumes the event; it is always passed on to the normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    public final void cancelAnimators() {
        // Only running sets are cancelled; finished or null sets are left alone.
        if (this.downAnimSet != null && this.downAnimSet.isRunning()) {
            this.downAnimSet.cancel();
        }
        if (this.upAnimSet != null && this.upAnimSet.isRunning()) {
            this.upAnimSet.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.strokeEnable) {
            // Created lazily on the first draw with the stroke enabled, then reused.
            if (this.strokePaint == null) {
                this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            this.strokePaint.setStyle(Paint.Style.STROKE);
            Paint paint = this.strokePaint;
            int i;
            if (isEnabled()) {
                i = this.strokeColor;
            } else {
                // When disabled, keeps the RGB and scales alpha by 0.3. The default 0xff579cf8
                // gets alpha 255 * 0.3 = 76.5, truncated to 76 (0x4c), giving 0x4c579cf8.
                i = (16777215 & this.strokeColor) | (((int) (((float) Color.alpha(this.strokeColor)) * 0.3f)) << 24);
            }
            paint.setColor(i);
            this.strokePaint.setStrokeWidth(this.currentStrokeWidth);
            // Insets the rectangle by half the base stroke width, because a stroke is centered on
            // its path and would otherwise be clipped at the view's edges.
            float sw = this.strokeWidth / 2;
            canvas.drawRoundRect(sw, sw, ((float) getWidth()) - sw, ((float) getHeight()) - sw, (float) this.cornerRadius, (float) this.cornerRadius, this.strokePaint);
        }
    }

    public void setAnimType(int animType) {
        // Takes effect on the next touch; a running animation keeps its old selection.
        this.animType = animType;
    }

    public void setAnimEnable(boolean animEnable) {
        this.enableAnim = animEnable;
    }

    public void setStrokeEnable(boolean enable) {
        // Read by both onDraw and the press handler; the stroke appears or disappears the next
        // time onDraw runs.
        this.strokeEnable = enable;
    }

    public void setStrokeAnimEnable(boolean enable) {
        this.strokeAnimEnable = enable;
    }

    public void setStrokeColor(int color) {
        // Applied the next time onDraw runs; disabled views still draw it at 30% of its alpha.
        this.strokeColor = color;
    }
}

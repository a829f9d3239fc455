/*
 * Implements a two-state toggle switch drawn on a canvas, driven by a single progress value from 0
 * (off) to 1 (on) that value animators move between the two ends. Touch handling, clicks and
 * setChecked all update the checked flag and start or jump that progress, and the animator update
 * listeners turn progress into geometry and colors through updateRingPosition or
 * updateThumbPosition, which onDraw reads. Separate animators shrink the thumb while pressed and
 * grow it back on release. When a progress or thumb animation that changed the state ends,
 * onCheckFinished notifies the registered listener, announces the new state for accessibility and
 * resets the touch state. Colors come from theme-dependent color state lists and are recomputed on
 * enable changes.
 */
package com.vivo.common.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.common.R;

import java.lang.reflect.Method;

public class BbkMoveBoolButton extends AppCompatImageView implements Checkable {
    public ValueAnimator checkAnimator;
    public OnCheckedChangeListener checkedChangeListener;
    public int[] gradientColors;
    /**
     * Scratch copy of checkProgress clamped to 0..1, rewritten on every new-style draw and then
     * capped at 0.6 for the outline, so it does not hold a stable value between frames.
     */
    public float clampedProgress;
    public int animationDuration;
    public int ringBeginColor;
    public int ringEndColor;
    public int bgBeginColor;
    public int bgEndColor;
    public int thumbBeginColor;
    public int thumbEndColor;
    public int extraWidth;
    /**
     * Touch phase set by onTouchEvent: 0 idle, 1 pressed but not yet moved past touchSlop, 2
     * dragging; onCheckFinished and a cancel outside a drag put it back to 0.
     */
    public int touchState;
    public int bgHeight;
    /**
     * Current switch position, 0 off and 1 on; the overshoot interpolator used while dragging can
     * carry it slightly past either end, so readers clamp it where a bounded value is needed.
     */
    public float checkProgress;
    public Bitmap thumbBitmap;
    public ValueAnimator uncheckAnimator;
    public int ringSizeOuter;
    public int bgColor;
    public int bgAlpha;
    public float iconHeight;
    public float iconWidth;
    public float thumbMinR;
    public float thumbMaxR;
    /**
     * Old-style thumb radius, interpolated between thumbOffRadius and thumbOnRadius by progress.
     */
    public float thumbRadius;
    /**
     * Thumb center travel in the old style, measured from paddingLeft; trackEndX also serves as
     * the drag distance that maps to a full switch in onTouchEvent.
     */
    public float trackStartX;
    public float trackEndX;
    public int bgOffHeight;
    public int bgOnHeight;
    public int bgOffWidth;
    public float strokeWidth;
    public float ringStrokeWidth;
    public float trackHeight;
    public float ringStartRadius;
    public float ringMaxRadius;
    public float downX;
    public float lastTouchX;
    public float touchProgress;
    public float thumbCenterX;
    public float thumbOffRadius;
    public float thumbOnRadius;
    /**
     * Smaller or larger pressed radii that the shrink animators move the thumb to on touch down,
     * and that the expand animators start from on release.
     */
    public float thumbOffFeedbackRadius;
    public float thumbOnFeedbackRadius;
    public int paddingLeft;
    public int paddingTop;
    public int paddingBottom;
    public float density;
    public ColorStateList bgBeginColorList;
    public ColorStateList bgEndColorList;
    public ColorStateList thumbBeginColorList;
    public ColorStateList thumbEndColorList;
    public ColorStateList ringBeginColorList;
    public ColorStateList ringEndColorList;
    public boolean isLoading = false;
    public boolean alwaysDraw = false;
    /**
     * Checked value at the last settled point, compared with checked on release to decide whether
     * the state really changed, which sets stateChanged and fires vibration.
     */
    public boolean lastChecked;
    public boolean checked = true;
    /**
     * While true, touches are refused and setChecked is ignored; onCheckFinished clears it.
     */
    public boolean isTouchLocked = false;
    public float sdkVersion;
    public boolean useNewStyle;
    /**
     * Set when a gesture or click changed the state; the animator end listeners call
     * onCheckFinished only when it is true, so the listener is not notified for presses that leave
     * the state as it was.
     */
    public boolean stateChanged;
    public Vibrator vibrator;
    public boolean isDarkTheme;
    public static Method systemPropertiesGetMethod;
    /**
     * Filled once by the static initializer from a system property; gates every call to vibrate.
     */
    public static boolean isLraSupported;
    /**
     * True from start to end or cancel of the progress and expand animators, and makes setChecked
     * a no-op so a programmatic change cannot fight a running animation.
     */
    public boolean isAnimating;
    public boolean isRtl;
    public int loadingState = 0;
    public int thumbColor;
    public int ringStrokeColor;
    public int thumbFillColor;
    public float ringRadius;
    public int touchSlop;
    public PathInterpolator interpolator;
    public OvershootInterpolator overshootInterpolator;
    public Paint paint;
    public Animator.AnimatorListener onCheckAnimatorListener;
    public Animator.AnimatorListener offCheckAnimatorListener;
    public ValueAnimator.AnimatorUpdateListener thumbOffUpdateListener;
    public ValueAnimator.AnimatorUpdateListener thumbOnUpdateListener;
    public ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    public ValueAnimator thumbOnExpandAnimator;
    public ValueAnimator thumbOnShrinkAnimator;
    public ValueAnimator thumbOffExpandAnimator;
    public ValueAnimator thumbOffShrinkAnimator;
    public String openText;
    public String closeText;

    public BbkMoveBoolButton(Context context) {
        this(context, (AttributeSet)null);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.moveBoolButtonAttr);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default easing for every animator; the drag path swaps the progress animators to
        // overshootInterpolator and their end listeners swap this one back.
        this.interpolator = new PathInterpolator(0.2F, 0.4F, 0.2F, 1.0F);
        this.overshootInterpolator = new OvershootInterpolator(1.8F);
        this.animationDuration = 250;
        this.ringStrokeWidth = 3.0F;
        this.trackHeight = 17.5F;
        this.ringStartRadius = 8.5F;
        this.ringMaxRadius = 10.0F;
        this.paddingLeft = 6;
        this.paddingTop = 6;
        this.paddingBottom = 6;
        // One shared Paint, reconfigured for each shape in onDraw, so every draw step must set its
        // own style, color and stroke width rather than rely on an earlier one.
        this.paint = new Paint(3);
        this.onCheckAnimatorListener = new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = true;
                // Resetting the on radius to full size at start keeps a flip animation from
                // drawing a thumb still shrunk from an earlier press.
                BbkMoveBoolButton.this.thumbOnRadius = BbkMoveBoolButton.this.thumbMaxR;
            }

            public void onAnimationEnd(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = false;
                // A drag may have switched this animator to the overshoot interpolator; restoring
                // the default here means the next tap or click animates without overshoot.
                BbkMoveBoolButton.this.checkAnimator.setInterpolator(BbkMoveBoolButton.this.interpolator);
                if (BbkMoveBoolButton.this.stateChanged) {
                    BbkMoveBoolButton.onCheckFinished(BbkMoveBoolButton.this);
                }

            }

            public void onAnimationCancel(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = false;
            }

            public void onAnimationRepeat(Animator animation) {
            }
        };
        this.offCheckAnimatorListener = new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = true;
                BbkMoveBoolButton.this.thumbOffRadius = BbkMoveBoolButton.this.thumbMinR;
            }

            public void onAnimationEnd(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = false;
                BbkMoveBoolButton.this.uncheckAnimator.setInterpolator(BbkMoveBoolButton.this.interpolator);
                if (BbkMoveBoolButton.this.stateChanged) {
                    BbkMoveBoolButton.onCheckFinished(BbkMoveBoolButton.this);
                }

            }

            public void onAnimationCancel(Animator animation) {
                BbkMoveBoolButton.this.isAnimating = false;
            }

            public void onAnimationRepeat(Animator animation) {
            }
        };
        // Each of the three update listeners stores its animated value and then recomputes the
        // drawn state for whichever style is active, so any animator using them triggers a redraw
        // on each frame.
        this.thumbOffUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                BbkMoveBoolButton.this.thumbOffRadius = (Float)animation.getAnimatedValue();
                if (BbkMoveBoolButton.this.useNewStyle) {
                    BbkMoveBoolButton.this.updateRingPosition();
                } else {
                    BbkMoveBoolButton.this.updateThumbPosition();
                }

            }
        };
        this.thumbOnUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                BbkMoveBoolButton.this.thumbOnRadius = (Float)animation.getAnimatedValue();
                if (BbkMoveBoolButton.this.useNewStyle) {
                    BbkMoveBoolButton.this.updateRingPosition();
                } else {
                    BbkMoveBoolButton.this.updateThumbPosition();
                }

            }
        };
        this.progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                BbkMoveBoolButton.this.checkProgress = (Float)animation.getAnimatedValue();
                if (BbkMoveBoolButton.this.useNewStyle) {
                    BbkMoveBoolButton.this.updateRingPosition();
                } else {
                    BbkMoveBoolButton.this.updateThumbPosition();
                }

            }
        };
        if (context == null) {
            this.isDarkTheme = false;
        } else {
            // The platform isLightTheme attribute is looked up by name; with a default of false, a
            // theme that does not define it is treated as dark and gets the dark color lists.
            TypedArray array = context.obtainStyledAttributes(new int[]{this.getResources().getIdentifier("isLightTheme", "attr", "android")});
            boolean isLightTheme = array.getBoolean(0, false);
            array.recycle();
            this.isDarkTheme = !isLightTheme;
        }
        this.sdkVersion = 13.0F;
        // With sdkVersion fixed at 13 just above, this evaluates to true, selecting the ring style
        // for drawing and updates.
        this.useNewStyle = (double)this.sdkVersion >= 13.0;
        // Drag starts only after the finger moves one and a half times the system touch slop, so
        // small jitter during a tap is still treated as a tap.
        this.touchSlop = (int)(1.5F * (float)ViewConfiguration.get(context).getScaledTouchSlop());
        this.density = this.getContext().getResources().getDisplayMetrics().density;
        this.extraWidth = 0;
        // The defaults set at the top of the constructor are in dp; multiplying by density here
        // turns them into pixels, so these lines must run exactly once and after density is read.
        this.strokeWidth = 2.5F * this.density;
        this.ringStrokeWidth = this.ringStrokeWidth * this.density;
        this.trackHeight = this.trackHeight * this.density;
        this.ringStartRadius = this.ringStartRadius * this.density;
        this.ringMaxRadius = this.ringMaxRadius * this.density;
        this.paddingLeft = (int)((float)this.paddingLeft * this.density);
        // Top and bottom padding take the already scaled left value; right padding is set to zero,
        // and onMeasure adds the same paddings to the fixed size.
        this.paddingTop = this.paddingBottom = this.paddingLeft;
        this.setPadding(this.paddingLeft, this.paddingTop, 0, this.paddingBottom);
        if (this.sdkVersion >= 9.0F) {
            // Sets the image's drawable state to the checked attribute so any stateful image
            // matches the initial checked value of true.
            this.setImageState(new int[]{16842912}, true);
        }

        this.ringSizeOuter = this.getResources().getDimensionPixelSize(R.dimen.ring_size_outer);
        this.bgOffWidth = this.getResources().getDimensionPixelSize(R.dimen.bg_off_width);
        this.trackStartX = (float)this.getResources().getDimensionPixelSize(R.dimen.radius_beginX);
        this.trackEndX = (float)this.getResources().getDimensionPixelSize(R.dimen.radius_endX);
        this.bgOffHeight = this.getResources().getDimensionPixelSize(R.dimen.bg_off_height);
        this.bgOnHeight = this.getResources().getDimensionPixelSize(R.dimen.bg_on_height);
        this.thumbMinR = (float)this.getResources().getDimensionPixelSize(R.dimen.thumb_minR);
        this.thumbOffRadius = this.thumbMinR;
        this.thumbMaxR = (float)this.getResources().getDimensionPixelSize(R.dimen.thumb_maxR);
        this.thumbOnRadius = this.thumbMaxR;
        this.thumbOffFeedbackRadius = (float)this.getResources().getDimensionPixelSize(R.dimen.thumb_off_feedback_radius);
        this.thumbOnFeedbackRadius = (float)this.getResources().getDimensionPixelSize(R.dimen.thumb_on_feedback_radius);
        if (this.isDarkTheme) {
            this.bgBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_bg_begin_color_dark);
            this.bgEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_bg_end_color_dark);
            this.thumbBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color_dark);
            this.thumbEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_thumb_end_color_dark);
            this.ringBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_ring_begin_color_dark);
            this.ringEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_ring_end_color_dark);
        } else {
            this.bgBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_bg_begin_color);
            this.bgEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_bg_end_color);
            this.thumbBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_thumb_begin_color);
            this.thumbEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_thumb_end_color);
            this.ringBeginColorList = this.getResources().getColorStateList(R.color.vigour_switch_ring_begin_color);
            this.ringEndColorList = this.getResources().getColorStateList(R.color.vigour_switch_ring_end_color);
        }

        // Must run after the color lists are loaded just above and before the first
        // updateRingPosition or updateThumbPosition, which blend the colors it resolves.
        this.updateColors();
        // The off animator runs progress from 1 to 0 and the on animator from 0 to 1; both share
        // the progress update listener and differ only in their end listeners.
        this.uncheckAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        this.uncheckAnimator.setInterpolator(this.interpolator);
        this.uncheckAnimator.setDuration((long)this.animationDuration);
        this.uncheckAnimator.addUpdateListener(this.progressUpdateListener);
        this.uncheckAnimator.addListener(this.offCheckAnimatorListener);
        this.checkAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        this.checkAnimator.setInterpolator(this.interpolator);
        this.checkAnimator.setDuration((long)this.animationDuration);
        this.checkAnimator.addUpdateListener(this.progressUpdateListener);
        this.checkAnimator.addListener(this.onCheckAnimatorListener);
        // Expand animators grow the thumb from its pressed radius back to full size and carry the
        // end listeners so a release can finish a state change; the shrink animators only have
        // update listeners, so their end triggers nothing.
        this.thumbOnExpandAnimator = ValueAnimator.ofFloat(new float[]{this.thumbOnFeedbackRadius, this.thumbMaxR});
        this.thumbOnExpandAnimator.setInterpolator(this.interpolator);
        this.thumbOnExpandAnimator.setDuration((long)this.animationDuration);
        this.thumbOnExpandAnimator.addUpdateListener(this.thumbOnUpdateListener);
        this.thumbOnExpandAnimator.addListener(this.onCheckAnimatorListener);
        this.thumbOnShrinkAnimator = ValueAnimator.ofFloat(new float[]{this.thumbMaxR, this.thumbOnFeedbackRadius});
        this.thumbOnShrinkAnimator.setInterpolator(this.interpolator);
        this.thumbOnShrinkAnimator.setDuration((long)this.animationDuration);
        this.thumbOnShrinkAnimator.addUpdateListener(this.thumbOnUpdateListener);
        this.thumbOffExpandAnimator = ValueAnimator.ofFloat(new float[]{this.thumbOffFeedbackRadius, this.thumbMinR});
        this.thumbOffExpandAnimator.setInterpolator(this.interpolator);
        this.thumbOffExpandAnimator.setDuration((long)this.animationDuration);
        this.thumbOffExpandAnimator.addUpdateListener(this.thumbOffUpdateListener);
        this.thumbOffExpandAnimator.addListener(this.offCheckAnimatorListener);
        this.thumbOffShrinkAnimator = ValueAnimator.ofFloat(new float[]{this.thumbMinR, this.thumbOffFeedbackRadius});
        this.thumbOffShrinkAnimator.setInterpolator(this.interpolator);
        this.thumbOffShrinkAnimator.setDuration((long)this.animationDuration);
        this.thumbOffShrinkAnimator.addUpdateListener(this.thumbOffUpdateListener);
        this.openText = this.getResources().getString(R.string.open);
        this.closeText = this.getResources().getString(R.string.close);
        this.vibrator = (Vibrator)this.getContext().getSystemService(Vibrator.class);
        // Starts equal to checked so the first release does not report a change that never
        // happened.
        this.lastChecked = this.checked;

        try {
            // Hidden API, may be missing; failures are ignored
            Method setNightModeMethod = View.class.getDeclaredMethod("setNightMode", Integer.TYPE);
            setNightModeMethod.setAccessible(true);
            setNightModeMethod.invoke(this, 0);
        } catch (Exception e) {
        }

    }

    public void setChecked(boolean checked) {
        // A programmatic change jumps straight to the end position without animation, and it does
        // not set stateChanged or call onCheckFinished, so the change listener is not notified
        // from here.
        if (!this.isTouchLocked && !this.isAnimating && this.checked != checked) {
            this.checkProgress = checked ? 1.0F : 0.0F;
            // Full thumb radii are restored in case a press left a shrunk radius behind.
            this.thumbOffRadius = this.thumbMinR;
            this.thumbOnRadius = this.thumbMaxR;
            if (this.useNewStyle) {
                this.updateRingPosition();
            } else {
                this.updateThumbPosition();
            }

            this.checked = checked;
            this.lastChecked = checked;
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void toggle() {
        this.setChecked(!this.checked);
    }

    /**
     * Returns min for anything below min and max for anything above, so clamp(1.2, 0, 1) gives 1.
     */
    private float clamp(float v, float min, float max) {
        if (v < min) {
            return min;
        } else {
            return v > max ? max : v;
        }
    }

    /**
     * Linear interpolation: lerp(0.25, 10, 30) is 10 + 20 * 0.25 = 15; t outside 0..1 extrapolates
     * past the ends.
     */
    private float lerp(float t, float from, float to) {
        return from + (to - from) * t;
    }

    // Interpolates two ARGB colors with gamma-corrected color channels
    public final int blendColor(float progress, int beginColor, int endColor) {
        // Progress is clamped first, so overshoot values beyond 1 or below 0 yield the end or
        // begin color exactly.
        progress = this.clamp(progress, 0.0F, 1.0F);

        float a1 = ((beginColor >> 24) & 255) / 255f;
        float r1 = ((beginColor >> 16) & 255) / 255f;
        float g1 = ((beginColor >>  8) & 255) / 255f;
        float b1 = ((beginColor      ) & 255) / 255f;
        float a2 = ((endColor  >> 24) & 255) / 255f;
        float r2 = ((endColor  >> 16) & 255) / 255f;
        float g2 = ((endColor  >>  8) & 255) / 255f;
        float b2 = ((endColor       ) & 255) / 255f;

        // Example: blending opaque black 0xFF000000 to opaque white at 0.5 gives linear channel
        // 0.5, which after raising to 1/2.2 is about 0.73, times 255 about 186, so the result is
        // 0xFFBABABA rather than the 128 gray of a plain mix.
        double gamma = 2.2;
        r1 = (float)Math.pow(r1, gamma);
        g1 = (float)Math.pow(g1, gamma);
        b1 = (float)Math.pow(b1, gamma);
        r2 = (float)Math.pow(r2, gamma);
        g2 = (float)Math.pow(g2, gamma);
        b2 = (float)Math.pow(b2, gamma);


        // Alpha is mixed linearly without the gamma step, while red, green and blue are mixed in
        // the linearized space.
        float alpha = (a2 - a1) * progress + a1;
        float  vvRed = (r2 - r1) * progress + r1;
        float  vvGreen = (g2 - g1) * progress + g1;
        float  vvBlue = (b2 - b1) * progress + b1;

        // This is 1 / 2.2, the inverse of the exponent above, returning the mixed channels to the
        // encoded range.
        double rr = 0.45454545454545453;
        vvRed   = (float)Math.pow(vvRed,   rr);
        vvGreen = (float)Math.pow(vvGreen, rr);
        vvBlue  = (float)Math.pow(vvBlue,  rr);

        vvRed = vvRed * 255;
        vvGreen = vvGreen * 255;
        vvBlue = vvBlue * 255;

        alpha = alpha * 255;
        // Each rounded channel lies in 0..255 since inputs and progress are bounded, so the shifts
        // do not overlap; an alpha of 255 sets the sign bit, which is the normal ARGB int form.
        int color = (Math.round(alpha) << 24) |  (Math.round(vvRed) << 16 ) |
                (Math.round(vvGreen) << 8 ) | Math.round(vvBlue);
        return color;
    }

    /**
     * Old-style update: derives thumb center, colors, fill alpha, track height and thumb radius
     * from checkProgress and requests a redraw; called from the animator listeners, setChecked,
     * onMeasure and setEnabled.
     */
    public final void updateThumbPosition() {
        this.thumbCenterX = this.lerp(this.checkProgress, this.trackStartX, this.trackEndX);
        this.bgColor = this.blendColor(this.checkProgress, this.bgBeginColor, this.bgEndColor);
        this.thumbColor = this.blendColor(this.checkProgress, this.thumbBeginColor, this.thumbEndColor);
        // Fill alpha scales with progress, so at 0.5 it is 127 and fully off draws the thumb
        // bitmap transparent.
        this.bgAlpha = (int)(255.0F * this.clamp(this.checkProgress, 0.0F, 1.0F));
        this.bgHeight = (int)this.lerp(this.checkProgress, (float)this.bgOffHeight, (float)this.bgOnHeight);
        // Example: progress 0.5 with off radius 10 and on radius 20 gives a radius of 15.
        this.thumbRadius = this.lerp(this.clamp(this.checkProgress, 0.0F, 1.0F), this.thumbOffRadius, this.thumbOnRadius);
        this.invalidate();
    }

    /**
     * New-style update: ring stroke color, ring radius and thumb fill color all follow
     * checkProgress; the position itself is computed in onDraw.
     */
    public final void updateRingPosition() {
        this.ringStrokeColor = this.blendColor(this.checkProgress, this.ringBeginColor, this.ringEndColor);
        // The ring grows linearly from ringStartRadius to ringMaxRadius; at density 2 these are 17
        // and 20 px, so progress 0.5 gives 18.5 px.
        this.ringRadius = this.ringStartRadius + (this.ringMaxRadius - this.ringStartRadius) * this.clamp(this.checkProgress, 0.0F, 1.0F);
        this.thumbFillColor = this.blendColor(this.checkProgress, this.thumbBeginColor, this.thumbEndColor);
        this.invalidate();
    }

    public final void updateColors() {
        // Colors are resolved against the view's current drawable state with 0, fully transparent,
        // as the fallback, which is why setEnabled calls this again after enabled changes.
        this.bgBeginColor = this.bgBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.bgEndColor = this.bgEndColorList.getColorForState(this.getDrawableState(), 0);
        this.thumbBeginColor = this.thumbBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.thumbEndColor = this.thumbEndColorList.getColorForState(this.getDrawableState(), 0);
        this.ringBeginColor = this.ringBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.ringEndColor = this.ringEndColorList.getColorForState(this.getDrawableState(), 0);
        // Only the old style uses a bitmap thumb; it is rebuilt here as a circle of diameter
        // ringSizeOuter filled with a diagonal gradient from the ring begin color at the top right
        // to the end color at the bottom left, replacing any bitmap set by setThumbDrawale.
        if (!this.useNewStyle) {
            int width = this.ringSizeOuter;
            int height = this.ringSizeOuter;
            this.gradientColors = new int[]{this.ringBeginColor, this.ringEndColor};
            Paint linerGradientPaint = new Paint(3);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            LinearGradient backGradient = new LinearGradient((float)this.ringSizeOuter, 0.0F, 0.0F, (float)this.ringSizeOuter, this.gradientColors, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
            linerGradientPaint.setShader(backGradient);
            canvas.drawCircle((float)(this.ringSizeOuter / 2), (float)(this.ringSizeOuter / 2), (float)(this.ringSizeOuter / 2), linerGradientPaint);
            this.thumbBitmap = bitmap;
        }

    }

    /**
     * Only stores the flag; while it is true onTouchEvent refuses touches, and onDraw skips the
     * switch unless alwaysDraw is set or loadingState is 0.
     */
    public void setLoadingStatu(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Starts or stops an animated image drawable, and on stop sets the image state to the checked
     * attribute or to its negative, which state lists treat as the attribute being absent.
     */
    private void setLoadingState(boolean isLoading) {
        Drawable currentDrawable;
        if (isLoading) {
            currentDrawable = this.getDrawable();
            if (currentDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable)currentDrawable).start();
            }
        } else {
            currentDrawable = this.getDrawable();
            if (currentDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable)currentDrawable).stop();
            }

            this.setImageState(new int[]{(this.checked ? 1 : -1) * 16842912}, true);
        }

    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The switch is drawn unless loading is on with a nonzero loadingState and alwaysDraw off.
        if (this.alwaysDraw || !this.isLoading || this.loadingState == 0) {
            // Mirrors the canvas horizontally in right-to-left layouts so every coordinate below
            // can be written for left-to-right.
            if (this.isRtl) {
                canvas.translate((float)this.getWidth(), 0.0F);
                canvas.scale(-1.0F, 1.0F);
            }

            if (this.useNewStyle) {
                // Clamped progress drives the track shapes, while the thumb position below uses
                // the raw checkProgress so an overshoot can carry the ring slightly past the ends.
                this.clampedProgress = this.checkProgress < 0.0F ? 0.0F : (this.checkProgress > 1.0F ? 1.0F : this.checkProgress);
                float cy1 = (float)(this.getHeight() / 2);
                float halfTrackHeight = this.trackHeight / 2.0F;
                // The filled on-track grows from the left edge to progress * bgOffWidth; it is
                // skipped near the off position so no sliver shows.
                if (this.clampedProgress > 0.1F) {
                    float halfonTrackHeight = (float)(this.bgOnHeight / 2);
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(this.bgEndColor);
                    canvas.drawRoundRect((float)this.paddingLeft, cy1 - halfonTrackHeight, this.clampedProgress * (float)this.bgOffWidth + (float)this.paddingLeft, cy1 + halfonTrackHeight, halfonTrackHeight, halfonTrackHeight, this.paint);
                }

                this.paint.setColor(this.bgBeginColor);
                // The outline starts at progress * bgOffWidth but is held at 60 percent of the
                // width once past it; at exactly 1 it is made fully transparent so only the fill
                // shows.
                if ((double)this.clampedProgress > 0.6) {
                    if ((double)this.clampedProgress == 1.0) {
                        this.paint.setAlpha(0);
                    }

                    this.clampedProgress = 0.6F;
                }

                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.strokeWidth);
                // Example: bgOffWidth 100 and progress 0.3 draw the outline from 30 to 100 px past
                // paddingLeft, while the fill covers 0 to 30.
                canvas.drawRoundRect(this.clampedProgress * (float)this.bgOffWidth + (float)this.paddingLeft, cy1 - halfTrackHeight, (float)(this.paddingLeft + this.bgOffWidth), cy1 + halfTrackHeight, halfTrackHeight, halfTrackHeight, this.paint);
                // Thumb center runs from paddingLeft + ringStartRadius at progress 0 to
                // paddingLeft + bgOffWidth - ringMaxRadius at 1; with paddingLeft 12, width 100
                // and radii 17 and 20 that is 29 px to 92 px, keeping the largest ring inside the
                // track.
                float thumbXCenter = ((float)this.bgOffWidth - this.ringStartRadius - this.ringMaxRadius) * this.checkProgress + ((float)this.paddingLeft + this.ringStartRadius);
                // setColor also resets alpha, which clears the zero alpha set for the outline at
                // full progress.
                this.paint.setColor(this.thumbFillColor);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawCircle(thumbXCenter, cy1, this.ringRadius, this.paint);
                // The thumb is drawn twice at the same radius: a filled disc in the thumb color,
                // then a ring stroke in the blended ring color on top.
                this.paint.setStrokeWidth(this.ringStrokeWidth);
                this.paint.setColor(this.ringStrokeColor);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(thumbXCenter, cy1, this.ringRadius, this.paint);
            } else {
                // Old style: a rounded track whose height and color follow progress, centered
                // vertically, then the scaled gradient bitmap, then the thumb circle over it.
                this.paint.setColor(this.bgColor);
                canvas.drawRoundRect((float)this.paddingLeft, (float)((this.getHeight() - this.bgHeight) / 2), (float)(this.bgOffWidth + this.paddingLeft), (float)((this.getHeight() + this.bgHeight) / 2), (float)(this.bgHeight / 2), (float)(this.bgHeight / 2), this.paint);
                this.paint.setColor(-1);
                this.paint.setAlpha(this.bgAlpha);
                Bitmap originalBitmap = this.thumbBitmap;
                int iconMaxSize = this.ringSizeOuter;
                // The bitmap is scaled so its size tracks the thumb radius: at thumbRadius equal
                // to thumbMaxR it is drawn at full ringSizeOuter, and at half that radius at half
                // size.
                this.iconHeight = this.thumbRadius * (float)iconMaxSize / this.thumbMaxR;
                this.iconWidth = this.iconHeight;
                int originalWidth = originalBitmap.getWidth();
                int originalHeight = originalBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(this.iconWidth / (float)originalWidth, this.iconHeight / (float)originalHeight);
                // A new scaled copy of thumbBitmap is created for each draw; the stored bitmap
                // keeps its original size.
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalWidth, originalHeight, matrix, true);
                canvas.drawBitmap(originalBitmap, (float)this.paddingLeft + this.thumbCenterX - this.iconWidth / 2.0F, ((float)this.getHeight() - this.iconHeight) / 2.0F, this.paint);
                this.paint.setColor(this.thumbColor);
                canvas.drawCircle((float)this.paddingLeft + this.thumbCenterX, (float)(this.getHeight() / 2), this.thumbRadius, this.paint);
            }
        }

        canvas.restore();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view measures to a fixed 40 x 34 dp plus paddings and extraWidth without consulting
        // the measure specs; at density 3 this is 120 + 18 + 0 = 138 px wide and 102 + 18 + 18 =
        // 138 px high.
        this.setMeasuredDimension((int)(40.0F * this.density) + this.paddingLeft + this.extraWidth, (int)(34.0F * this.density) + this.paddingBottom + this.paddingTop);
        // Measuring snaps progress to the current checked value, so a measure pass during an
        // animation jumps the drawing to the end state.
        this.checkProgress = this.checked ? 1.0F : 0.0F;
        if (this.useNewStyle) {
            this.updateRingPosition();
        } else {
            this.updateThumbPosition();
        }

        // Layout direction is read here and cached for onDraw and the drag direction in
        // onTouchEvent.
        this.isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public final void vibrate() {
        // Vibrates only when a vibrator service exists and the system haptic feedback setting is
        // not 0, treating a missing setting as enabled.
        if(vibrator != null && Settings.System.getInt(this.getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0){
            Method vibratorPro = null;
            Class clazz = vibrator.getClass();
            try {
                // The vibration method is looked up by reflection on the vibrator's runtime class;
                // when it is absent or the call fails, the exception is printed and no vibration
                // happens.
                vibratorPro = clazz.getDeclaredMethod("vibratorPro", Integer.TYPE, Long.TYPE, Integer.TYPE);
                if(vibratorPro != null){
                    vibratorPro.invoke(vibrator, 0x71, -1, -1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Disabled, locked or loading switches return false, so the events pass on to other
        // handlers.
        if (!this.isEnabled()) {
            return false;
        } else if (this.isTouchLocked) {
            return false;
        } else if (this.isLoading) {
            return false;
        } else {
            int action = event.getActionMasked();
            float currentX;
            float diff;
            switch(action) {
                // Down: the thumb of the current side starts shrinking to its pressed size as
                // press feedback, and tracking begins in the pressed state.
                case 0:
                    // Cleared on each new press so only a change made by this gesture leads to
                    // onCheckFinished.
                    this.stateChanged = false;
                    this.playSoundEffect(0);
                    if (this.checked) {
                        // The other side's radius is reset so a later flip does not draw a thumb
                        // left shrunk from before.
                        this.thumbOffRadius = this.thumbMinR;
                        this.thumbOnShrinkAnimator.start();
                    } else {
                        this.thumbOnRadius = this.thumbMaxR;
                        this.thumbOffShrinkAnimator.start();
                    }

                    currentX = event.getX();
                    if (this.isEnabled()) {
                        this.touchState = 1;
                        this.lastTouchX = currentX;
                    }

                    return true;
                case 1:
                    // Release after a drag: the state was already switched during the move, so
                    // this only restores the thumb size and settles the state.
                    if (this.touchState == 2) {
                        this.thumbOffShrinkAnimator.cancel();
                        this.thumbOnShrinkAnimator.cancel();
                        // When no flip animation is running, progress sits at an end and the thumb
                        // grows back from its pressed size; setCurrentFraction maps the current
                        // radius onto how far that run has advanced, so a thumb still at the
                        // feedback radius starts at fraction 0 and one already back at full size
                        // at 1.
                        if (!this.uncheckAnimator.isRunning() && !this.checkAnimator.isRunning()) {
                            if (this.checkProgress == 0.0F) {
                                this.thumbOffExpandAnimator.setCurrentFraction((this.thumbOffFeedbackRadius - this.thumbOffRadius) / (this.thumbOffFeedbackRadius - this.thumbMinR));
                                this.thumbOffExpandAnimator.start();
                                this.checked = false;
                            } else if (this.checkProgress == 1.0F) {
                                this.thumbOnExpandAnimator.setCurrentFraction((this.thumbOnFeedbackRadius - this.thumbOnRadius) / (this.thumbOnFeedbackRadius - this.thumbMaxR));
                                this.thumbOnExpandAnimator.start();
                                this.checked = true;
                            }
                        }

                        // A drag that flipped the switch and a drag that flipped it back compare
                        // equal here, so neither stateChanged nor vibration is triggered for the
                        // round trip.
                        if (this.checked != this.lastChecked) {
                            this.stateChanged = true;
                        }

                        if (this.lastChecked != this.checked && isLraSupported) {
                            this.vibrate();
                        }

                        this.lastChecked = this.checked;
                        // Hands interception back to the parent, undoing the request made when the
                        // drag started.
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // Release without a drag counts as a tap and flips the state with an
                        // animation, even if the press lasted a long time.
                        if (this.checked) {
                            this.checkAnimator.cancel();
                            this.thumbOffShrinkAnimator.cancel();
                            this.thumbOnShrinkAnimator.cancel();
                            // The off animator runs 1 to 0, so fraction 1 - progress resumes it
                            // near the current position instead of restarting from 1; at progress
                            // 1 the fraction is 0 and it plays in full.
                            this.uncheckAnimator.setCurrentFraction(1.0F - this.checkProgress);
                            this.uncheckAnimator.start();
                            this.checked = false;
                            this.lastChecked = false;
                            if (isLraSupported) {
                                this.vibrate();
                            }
                        } else {
                            this.uncheckAnimator.cancel();
                            this.thumbOffShrinkAnimator.cancel();
                            this.thumbOnShrinkAnimator.cancel();
                            this.checkAnimator.setCurrentFraction(this.checkProgress);
                            this.checkAnimator.start();
                            this.checked = true;
                            this.lastChecked = true;
                            if (isLraSupported) {
                                this.vibrate();
                            }
                        }

                        // A tap always changes the state, so the change is reported when the flip
                        // animation ends.
                        this.stateChanged = true;
                    }

                    this.lastChecked = this.checked;
                    return true;
                case 2:
                    // Leaving the pressed state needs horizontal movement beyond touchSlop; from
                    // then on the parent is asked not to steal the gesture and downX anchors the
                    // drag distance.
                    if (this.touchState == 1) {
                        currentX = event.getX();
                        diff = Math.abs(currentX - this.lastTouchX);
                        if (diff > (float)this.touchSlop) {
                            this.touchState = 2;
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                            this.lastTouchX = currentX;
                            this.downX = currentX;
                        }
                    } else {
                        // Move events arriving while idle are consumed without effect.
                        if (this.touchState != 2) {
                            return true;
                        }

                        this.lastTouchX = event.getX();
                        if (this.sdkVersion >= 9.0F) {
                            // Multiplier sign is chosen so that xDiff is positive when the finger
                            // moves toward the on side: in left-to-right layouts xDiff equals x -
                            // downX, and in right-to-left ones the sign flips to match the
                            // mirrored drawing.
                            if (this.isRtl) {
                                diff = 1.0F;
                            } else {
                                diff = -1.0F;
                            }

                            float xDiff = (this.downX - event.getX()) * diff;
                            float range = this.trackEndX;
                            // Drag distance maps to touchProgress using trackEndX as the full
                            // range; a checked switch reads any rightward move as 1 and an
                            // unchecked one any leftward move as 0, so only motion toward the
                            // opposite side counts.
                            if (xDiff >= 0.0F && xDiff <= range) {
                                this.touchProgress = this.checked ? 1.0F : xDiff / range;
                            } else if (xDiff >= -range && xDiff < 0.0F) {
                                // Example with range 40 px and a checked switch: moving 16 px left
                                // gives 1 - 0.4 = 0.6, which does not flip it, while 17 px gives
                                // 0.575, which does.
                                this.touchProgress = this.checked ? (float)((double)(xDiff / range) + 1.0) : 0.0F;
                            } else if (xDiff > range) {
                                this.touchProgress = 1.0F;
                            } else {
                                this.touchProgress = 0.0F;
                            }

                            // Crossing 0.6 going off or 0.4 going on flips the state immediately
                            // and animates the rest with overshoot; touchProgress itself never
                            // becomes checkProgress, so the thumb moves by animation rather than
                            // following the finger.
                            if (this.checked && (double)this.touchProgress < 0.6) {
                                this.checkAnimator.cancel();
                                this.uncheckAnimator.setInterpolator(this.overshootInterpolator);
                                this.uncheckAnimator.setCurrentFraction(1.0F - this.checkProgress);
                                this.uncheckAnimator.start();
                                this.checked = false;
                            } else if (!this.checked && (double)this.touchProgress > 0.4) {
                                this.uncheckAnimator.cancel();
                                this.checkAnimator.setInterpolator(this.overshootInterpolator);
                                this.checkAnimator.setCurrentFraction(this.checkProgress);
                                this.checkAnimator.start();
                                this.checked = true;
                            }
                        }

                        // Redraw after every drag move, whether or not a flip animation started.
                        this.invalidate();
                    }

                    return true;
                case 3:
                    // A cancel during a drag is consumed with no cleanup, so touchState, checked
                    // and the parent's interception request stay as they were.
                    if (this.touchState == 2) {
                        return true;
                    } else {
                        this.thumbOffShrinkAnimator.cancel();
                        this.thumbOnShrinkAnimator.cancel();
                        // Outside a drag a cancel restores the thumb size as a release does, but
                        // without flipping, vibrating or releasing the parent, and it returns to
                        // idle.
                        if (!this.uncheckAnimator.isRunning() && !this.checkAnimator.isRunning()) {
                            if (this.checkProgress == 0.0F) {
                                this.thumbOffExpandAnimator.setCurrentFraction((this.thumbOffFeedbackRadius - this.thumbOffRadius) / (this.thumbOffFeedbackRadius - this.thumbMinR));
                                this.thumbOffExpandAnimator.start();
                                this.checked = false;
                            } else if (this.checkProgress == 1.0F) {
                                this.thumbOnExpandAnimator.setCurrentFraction((this.thumbOnFeedbackRadius - this.thumbOnRadius) / (this.thumbOnFeedbackRadius - this.thumbMaxR));
                                this.thumbOnExpandAnimator.start();
                                this.checked = true;
                            }
                        }

                        if (this.checked != this.lastChecked) {
                            this.stateChanged = true;
                        }

                        this.touchState = 0;
                        return true;
                    }
                default:
                    return true;
            }
        }
    }

    /**
     * Programmatic or accessibility click: flips with an animation played from its start position,
     * regardless of the current progress; a disabled switch is passed to the default click
     * handling instead.
     */
    public boolean performClick() {
        if (this.isEnabled()) {
            if (this.checked) {
                this.uncheckAnimator.start();
                this.checked = false;
                this.lastChecked = false;
            } else {
                this.checkAnimator.start();
                this.checked = true;
                this.lastChecked = true;
            }

            this.stateChanged = true;
            return true;
        } else {
            return super.performClick();
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null removes it.
     */
    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Runs from the animator end listeners after a state change: clears the touch lock, notifies
     * the listener and puts touchState back to idle.
     */
    public static void onCheckFinished(BbkMoveBoolButton button) {
        button.isTouchLocked = false;
        OnCheckedChangeListener listener = button.checkedChangeListener;
        // The spoken state announcement happens only when a listener is registered.
        if (listener != null) {
            listener.onCheckedChanged(button, button.checked);
            if (button.checked) {
                button.announceForAccessibility(button.getResources().getString(R.string.has_opened));
            } else {
                button.announceForAccessibility(button.getResources().getString(R.string.has_closed));
            }
        }

        button.touchState = 0;
    }

    /**
     * Enabled state changes the drawable state that the color lists are keyed on, so colors are
     * re-resolved and geometry redrawn right after.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateColors();
        if (this.useNewStyle) {
            this.updateRingPosition();
        } else {
            this.updateThumbPosition();
        }

    }

    /**
     * Presents the view to accessibility services as a standard switch with its checked flag and
     * the current state's text.
     */
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setChecked(this.checked);
        info.setClassName(Switch.class.getName());
        info.setText(this.checked ? this.openText : this.closeText);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        // Replaces the default click action with one labeled by the state a click would lead to,
        // so a checked switch offers the close text.
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, this.checked ? this.closeText : this.openText));
    }

    /**
     * Rasterizes the drawable at its intrinsic size into a new bitmap used as the old-style thumb;
     * a null argument is ignored, and a later updateColors in the old style replaces this bitmap
     * with the gradient circle.
     */
    public void setThumbDrawale(Drawable thumb) {
        if (thumb != null) {
            int width = thumb.getIntrinsicWidth();
            int height = thumb.getIntrinsicHeight();
            // A bitmap format with alpha is chosen unless the drawable reports itself as opaque.
            Bitmap.Config config = thumb.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            thumb.setBounds(0, 0, width, height);
            thumb.draw(canvas);
            this.thumbBitmap = bitmap;
            this.invalidate();
        }

    }

    // Reads the LRA vibration support flag from system properties
    static {
        // Defaults to "0" so any reflection failure leaves the flag false.
        String value = "0";
        try {
            if (systemPropertiesGetMethod == null) {
                Class<?> proClazz = Class.forName("android.os.SystemProperties");
                systemPropertiesGetMethod = proClazz.getMethod("get", String.class, String.class);
            }
            // The platform system properties class is reached by reflection, reading one property
            // with "0" as its fallback.
            value = (String) systemPropertiesGetMethod.invoke(null, "persist.vivo.support.lra", "0");
        } catch (Exception e) {
        }
        // Only the exact string "1" turns support on; any other value, including an empty one,
        // leaves it off.
        isLraSupported = "1".equals(value);
        // The reflected method is dropped after this one-time read, since nothing else in the
        // class uses it.
        systemPropertiesGetMethod = null;
    }

    /**
     * Callback for finished state changes; it receives the new checked value once the change
     * animation has ended.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(BbkMoveBoolButton button, boolean checked);
    }
}

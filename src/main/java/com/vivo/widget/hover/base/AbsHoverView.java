/*
 * Abstract image view that holds the settings a hover effect needs and defines the lifecycle a
 * subclass must implement. Settings include alpha ranges for normal and dark modes, a scale
 * factor, two follow parameters, move coefficients, a current position and an optional decor
 * container. Most setters only store a value for subclasses to read. The background, dark-mode and
 * light-mode setters also call an update hook, and the background setter does so only when the
 * value changes. Subclasses supply setup, shape updates, enter, press, release, exit and animation
 * control.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.widget.hover.R;

public abstract class AbsHoverView extends AppCompatImageView {
    /**
     * Set only through setDecor, which also turns isDecorStyle on; no method here turns that flag
     * off again.
     */
    public ViewGroup mDecor;
    public float mScaleCoefficient;
    public float followParam1;
    public float followParam2;
    public int mBackgroundColor;

    /**
     * Each alpha field can change only through the four-argument setAlpha, which filters out
     * values outside its range.
     */
    public float mNormalAlphaStart;
    public float mNormalAlphaEnd;
    public float mDarkAlphaStart;
    public float mDarkAlphaEnd;

    /**
     * Written by setCurrentX, setCurrentY or setAxis; both fields start at 0 until one of them is
     * called.
     */
    public int mCurrentX;
    public int mCurrentY;

    public boolean isDecorStyle;
    public float moveCoefficientX;
    public float moveCoefficientY;

    public boolean isFirst;
    public boolean useDarkMode;
    public boolean useLightMode;
    public boolean isExit;

    public AnimatorListener mAnimatorListener;

    public interface AnimatorListener {
    }

    public AbsHoverView(Context context) {
        super(context);
        this.mScaleCoefficient = 1.0F;
        this.followParam1 = 3.0F;
        this.followParam2 = 1200.0F;
        // Starts as a color resource id, and setBackgroundColor compares each incoming value
        // against whatever is stored here.
        this.mBackgroundColor = R.color.vigour_shadow_light_background;
        this.mNormalAlphaStart = 0.08F;
        this.mNormalAlphaEnd = 0.15F;
        this.mDarkAlphaStart = 0.12F;
        this.mDarkAlphaEnd = 0.08F;
        this.isDecorStyle = false;
        this.moveCoefficientX = 0.1F;
        this.moveCoefficientY = 0.1F;
        this.isFirst = false;
        this.useDarkMode = false;
        this.useLightMode = false;
        this.isExit = false;
    }

    public void setMoveCoefficientX(float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }

    public float getMoveCoefficientX() {
        return this.moveCoefficientX;
    }

    public void setMoveCoefficientY(float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }

    public float getMoveCoefficientY() {
        return this.moveCoefficientY;
    }

    public boolean isDecorStyle() {
        return this.isDecorStyle;
    }

    public void setFollowParam1(float followParam1) {
        this.followParam1 = followParam1;
    }

    public float getFollowParam1() {
        return this.followParam1;
    }

    public void setFollowParam2(float followParam2) {
        this.followParam2 = followParam2;
    }

    public float getFollowParam2() {
        return this.followParam2;
    }

    /**
     * Does not call the superclass, so the view's own background is left alone; the value is only
     * stored for updateBackground to use, and setting the same value again does nothing.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (this.mBackgroundColor != backgroundColor) {
            this.mBackgroundColor = backgroundColor;
            this.updateBackground();
        }
    }

    public abstract void updateBackground();

    /**
     * updateDarkColor runs on every call, even when the flag is unchanged; the base hook is empty.
     */
    public void setUseDarkMode(boolean useDarkMode) {
        this.useDarkMode = useDarkMode;
        this.updateDarkColor();
    }

    public void updateDarkColor() {
    }

    /**
     * Works the same as the dark-mode setter, through its own empty hook.
     */
    public void setUseLightMode(boolean useLightMode) {
        this.useLightMode = useLightMode;
        this.updateLightColor();
    }

    public void updateLightColor() {
    }

    public void setExit(boolean exit) {
        this.isExit = exit;
    }

    // Values outside (0, 1] are ignored and keep the current alpha.
    public void setAlpha(float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        // Zero is rejected and 1 is accepted. For example, setAlpha(0.2, 0, 1.5, 1) sets the
        // normal start to 0.2 and the dark end to 1, while the normal end stays 0.15 and the dark
        // start stays 0.12.
        if (normalAlphaStart > 0.0F && normalAlphaStart <= 1.0F) {
            this.mNormalAlphaStart = normalAlphaStart;
        }

        if (normalAlphaEnd > 0.0F && normalAlphaEnd <= 1.0F) {
            this.mNormalAlphaEnd = normalAlphaEnd;
        }

        if (darkAlphaStart > 0.0F && darkAlphaStart <= 1.0F) {
            this.mDarkAlphaStart = darkAlphaStart;
        }

        if (darkAlphaEnd > 0.0F && darkAlphaEnd <= 1.0F) {
            this.mDarkAlphaEnd = darkAlphaEnd;
        }

    }

    /**
     * Unlike setAlpha, this setter stores any value with no range check.
     */
    public void setScaleCoefficient(float scaleRatio) {
        this.mScaleCoefficient = scaleRatio;
    }

    public void setCurrentX(int currentX) {
        this.mCurrentX = currentX;
    }

    public void setCurrentY(int currentY) {
        this.mCurrentY = currentY;
    }

    public void setAxis(int x, int y) {
        this.mCurrentX = x;
        this.mCurrentY = y;
    }

    /**
     * A null decor still switches the view into decor style.
     */
    public void setDecor(ViewGroup decor) {
        this.mDecor = decor;
        this.isDecorStyle = true;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setAnimatorListener(AnimatorListener listener) {
        this.mAnimatorListener = listener;
    }

    public abstract void init(Rect rect, int value, Bitmap bitmap);

    public abstract void updateShape(int width, int height);

    public abstract void enter(int x, int y, int value, Rect fromRect, Rect toRect);

    public abstract void actionDown(int x, int y);

    public abstract void actionUp(int x, int y);

    /**
     * Empty by default; subclasses may override it to finish the release animation.
     */
    public void endUpAnimator() {
    }

    public abstract void endAnimator();

    public abstract void exit(int x, int y, Rect rect);

    /**
     * Empty by default; subclasses override it when they post callbacks.
     */
    public void removeCallback() {
    }

    public abstract boolean isInAnimation();
}

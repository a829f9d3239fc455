/*
 * Base ImageView for the hover shadow, holding the state shared by concrete shadows: the current
 * position, follow and move coefficients, the scale coefficient and four alpha bounds. Subclasses
 * supply the shape, enter, exit, press and release animations and background updates, and call
 * useDarkStyle and selectAlpha to choose colours and alphas. Changing the background colour, dark
 * mode or light mode immediately calls the matching update hook, so a subclass sees each change at
 * once. setDecor switches the view to decor style for good, since nothing here clears that flag.
 */
package com.vivo.widget.hover.base;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.widget.hover.R;

public abstract class HoverShadowView extends ImageView {

    protected int mCurrentX;
    protected int mCurrentY;
    /**
     * Follow parameters are only stored and exposed through the accessors; subclasses decide how
     * to use them.
     */
    private float followParam1 = 3;
    private float followParam2 = 1200;

    /**
     * Holds a colour resource identifier by default, and setBackgroundColor can overwrite it with
     * whatever int a caller passes.
     */
    protected int mBackgroundColor = R.color.vigour_shadow_light_background;
    // background alpha
    protected float mNormalAlphaStart = 0.08f;
    protected float mNormalAlphaEnd = 0.15f;
    protected float mDarkAlphaStart = 0.12f;
    protected float mDarkAlphaEnd = 0.08f;

    protected boolean isDecorStyle = false;
    protected float moveCoefficientX = 0.1f;
    protected float moveCoefficientY = 0.1f;

    /**
     * At 1 the down-animator coefficient below is also 1.
     */
    protected float mScaleCoefficient = 1f;
    protected boolean isFirst = false;

    protected ViewGroup mDecor;

    protected boolean useDarkMode = false;
    protected boolean useLightMode = false;

    protected boolean isExit = false;

    public HoverShadowView(Context context) {
        super(context);
    }

    public boolean isDecorStyle() {
        return isDecorStyle;
    }


    /**
     * update shadow size immediately
     *
     * @param width  shadow width
     * @param height shadow height
     */
    public abstract void updateShape(int width, int height);

    /**
     * play exit animation
     */
    public abstract void exit(int viewCenterX, final int viewCenterY, Rect region);

    /**
     * Play the animation entered by the shadow
     */
    public abstract void enter(int viewCenterX, int viewCenterY, int alpha, Rect region, Rect targetRect);

    public abstract void enter(int viewCenterX, int viewCenterY, int alpha, Rect region, Rect targetRect, float translationX, float translationY);

    public abstract void actionDown(int x, int y);

    public abstract void actionDown(int x, int y, final float translationX, final float translationY,
                                    final float scaleX, final float scaleY);

    public abstract void actionUp(int x, int y);

    public abstract void actionUp(int x, int y, final float translationX, final float translationY,
                                  final float scaleX, final float scaleY);

    public abstract void endAnimator();

    public void endUpAnimator() {
    }

    public abstract boolean isInAnimation();


    public abstract void init(Rect region, int alpha, Bitmap shadowBgBitmap);

    public abstract void updateBackground();

    public void updateLightColor() {

    }

    public void updateDarkColor() {

    }

    public void setScaleCoefficient(float scaleCoefficient) {
        mScaleCoefficient = scaleCoefficient;
    }

    public float getDownAnimatorScaleCoefficient() {
        // Mirrors the scale around 1: a coefficient of 1.1 gives 0.9, and 0.8 gives 1.2.
        return 1 - (mScaleCoefficient - 1);
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Overrides View's method without calling super, so the view's own background is not changed
     * here. Passing the current value is a no-op, and only a new value triggers updateBackground.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (mBackgroundColor != backgroundColor) {
            mBackgroundColor = backgroundColor;
            updateBackground();
        }
    }

    public void setUseDarkMode(boolean useDarkMode) {
        this.useDarkMode = useDarkMode;
        updateDarkColor();
    }

    public void setUseLightMode(boolean useLightMode) {
        this.useLightMode = useLightMode;
        updateLightColor();
    }

    /**
     * Passing -1 for both values selects the configured start alphas. For example, in dark style
     * selectAlpha(-1, -1) returns 0.12 and otherwise returns 0.08. A -1 in only one argument is
     * returned unchanged.
     */
    public float selectAlpha(float normalAlpha, float darkAlpha) {
		if (normalAlpha == -1 && darkAlpha == -1) {
			normalAlpha = mNormalAlphaStart;
			darkAlpha = mDarkAlphaStart;
		}
        return useDarkStyle() ? darkAlpha : normalAlpha;
    }

    /**
     * Each bound is updated only when it lies in (0, 1], so 0, negative values or 1.5 leave that
     * bound as it was. This lets a caller pass an out-of-range value to keep a bound.
     */
    public void setAlpha(float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        if (normalAlphaStart > 0 && normalAlphaStart <= 1) {
            mNormalAlphaStart = normalAlphaStart;
        }
        if (normalAlphaEnd > 0 && normalAlphaEnd <= 1) {
            mNormalAlphaEnd = normalAlphaEnd;
        }
        if (darkAlphaStart > 0 && darkAlphaStart <= 1) {
            mDarkAlphaStart = darkAlphaStart;
        }
        if (darkAlphaEnd > 0 && darkAlphaEnd <= 1) {
            mDarkAlphaEnd = darkAlphaEnd;
        }
    }


    public interface ShadowAnimatorListener {
        void onPlayStart(Animator animator);

        void onPlayEnd(Animator animator);
    }

    /**
     * Stored for subclasses to notify when their shadow animations start and end.
     */
    protected ShadowAnimatorListener mAnimatorListener;

    public float getFollowParam1() {
        return followParam1;
    }

    public void setFollowParam1(float followParam1) {
        this.followParam1 = followParam1;
    }

    public float getFollowParam2() {
        return followParam2;
    }

    public void setFollowParam2(float followParam2) {
        this.followParam2 = followParam2;
    }

    public float getMoveCoefficientX() {
        return moveCoefficientX;
    }

    public void setMoveCoefficientX(float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }

    public float getMoveCoefficientY() {
        return moveCoefficientY;
    }

    public void setMoveCoefficientY(float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }


    public void setAnimatorListener(ShadowAnimatorListener animatorListener) {
        this.mAnimatorListener = animatorListener;
    }

    public void setCurrentX(int currentX) {
        this.mCurrentX = currentX;
    }

    public void setCurrentY(int currentY) {
        this.mCurrentY = currentY;
    }

    public void setAxis(int currentX, int currentY) {
        this.mCurrentX = currentX;
        this.mCurrentY = currentY;
    }

    public void setPivot(int pivotX, int pivotY) {

    }

    public void removeCallback() {

    }

    public void showSystemPointer() {

    }

    public void hideSystemPointer() {

    }

    /**
     * Stores the decor and sets decor style. No method here clears the flag again.
     */
    public void setDecor(ViewGroup decor) {
        mDecor = decor;
        isDecorStyle = true;
    }

    /**
     * Precedence runs forced dark, then forced light, then the system night mode. If both flags
     * are set, dark wins.
     */
    public boolean useDarkStyle() {
        if (useDarkMode) {
            return true;
        }

        if (!useLightMode) {
            // mContext is the context field that View keeps for this view.
            boolean isNightMode = ((mContext.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            return isNightMode;
        }
        return false;
    }

    public void updateLayout(int layoutL, int layoutT, int layoutR, int layoutB) {
        // From API 29 the bounds are assigned directly. Older versions go through layout(), which
        // can also call onLayout and the layout-change listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // only assigns the new bounds
            setLeftTopRightBottom(layoutL, layoutT, layoutR, layoutB);
        } else {
            layout(layoutL, layoutT, layoutR, layoutB);
        }
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }
}

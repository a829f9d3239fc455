/*
 * Wraps one view as a hover target. It records the view's starting alpha and translation so the
 * hover effect can later be undone. Every constructor funnels into the seven-argument one, which
 * reads the view's alpha and translation at that moment. Callers write the hot spot and outer rect
 * in place through the setters. clearTarget later uses the saved values to undo animations and
 * empty those rects. compareTo sorts targets by the hot spot's left edge only, so it depends on
 * the hot spot having been set.
 */
package com.vivo.widget.hover.view;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;

import com.vivo.widget.hover.base.Scene;

/**
 * One hover target: the view the pointer can snap to, its hot spot and outer rect in decor
 * coordinates, the shadow size and corner radius, the scene it belongs to, and the view state
 * (alpha, translation) that the hover animations start from and return to. Targets order from
 * left to right by their hot spots.
 */
public class TargetView implements Comparable<TargetView> {
    private final View targetView;
    private final View parent;
    private final Scene scene;
    private int width;
    private int height;
    private final int radius;
    /**
     * Both rects are final and their getters hand out the same instances, so a caller that edits a
     * returned Rect changes this target's state directly.
     */
    private final Rect hotSpot = new Rect();
    private final Rect outerRect = new Rect();

    private float scaleCoefficient;
    /**
     * The move coefficients default to 1.0. alphaCoefficient defaults to 0.7 and has no setter in
     * this class.
     */
    private float moveCoefficientX = 1.0f;
    private float moveCoefficientY = 1.0f;
    private float alphaCoefficient = 0.7f;
    /**
     * Fixed at construction. Only the translation origins can be replaced afterwards through their
     * setters.
     */
    private final float originAlpha;
    private float originTranslationX;
    private float originTranslationY;

    /**
     * Default shadow alphas: the day pair runs from 0.06 to 0.1 and the night pair from 0.1 to
     * 0.16. setHoverViewAlpha replaces all four together.
     */
    private float normalAlphaStart = 0.06f;
    private float normalAlphaEnd = 0.1f;
    private float darkAlphaStart = 0.1f;
    private float darkAlphaEnd = 0.16f;

    /**
     * Set through setDown. clearTarget resets it to false whenever it cancels the animators.
     */
    private boolean down;
    private boolean forbidAnim;
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;

    /**
     * An effect-only target: it keeps the view's original alpha and translation, with no hot spot.
     */
    public TargetView(View targetView) {
        // Width, height and radius are 0, scale is 1.0, and scene and parent are null. The rects
        // stay empty, so an outer-rect contains test misses this target until setOuterRect is
        // called.
        this(targetView, 0, 0, 0, 1.0f, null, null);
    }

    public TargetView(View targetView, int width, int height, int radius, Scene scene, View parent) {
        this(targetView, width, height, radius, 1.0f, scene, parent);
    }

    /**
     * Same as the seven-argument form, except scaleCoefficient comes last. The call reorders it
     * into the canonical parameter order.
     */
    public TargetView(View targetView, int width, int height, int radius, Scene scene, View parent, float scaleCoefficient) {
        this(targetView, width, height, radius, scaleCoefficient, scene, parent);
    }

    /**
     * targetView must not be null, because the constructor reads its alpha and translation
     * straight away.
     */
    public TargetView(View targetView, int width, int height, int radius, float scaleCoefficient, Scene scene, View parent) {
        this.targetView = targetView;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.scaleCoefficient = scaleCoefficient;
        this.scene = scene;
        this.parent = parent;
        // Snapshot of the view's state at construction time. If the view is already mid-animation
        // here, the values captured are that mid-animation state.
        this.originAlpha = targetView.getAlpha();
        this.originTranslationX = targetView.getTranslationX();
        this.originTranslationY = targetView.getTranslationY();
    }

    public View getTargetView() {
        return targetView;
    }

    public View getParent() {
        return parent;
    }

    public Scene getScene() {
        return scene;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRadius() {
        return radius;
    }

    public Rect getHotSpot() {
        return hotSpot;
    }

    /**
     * The hot spot's left edge is the sort key, so a target held in a sorted list needs re-sorting
     * after this changes.
     */
    public void setHotSpot(int left, int top, int right, int bottom) {
        hotSpot.set(left, top, right, bottom);
    }

    public Rect getOuterRect() {
        return outerRect;
    }

    public void setOuterRect(int left, int top, int right, int bottom) {
        outerRect.set(left, top, right, bottom);
    }

    public float getScaleCoefficient() {
        return scaleCoefficient;
    }

    public void setScaleCoefficient(float scaleCoefficient) {
        this.scaleCoefficient = scaleCoefficient;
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

    public float getAlphaCoefficient() {
        return alphaCoefficient;
    }

    public float getOriginAlpha() {
        return originAlpha;
    }

    public float getOriginTranslationX() {
        return originTranslationX;
    }

    public void setOriginTranslationX(float originTranslationX) {
        this.originTranslationX = originTranslationX;
    }

    public float getOriginTranslationY() {
        return originTranslationY;
    }

    public void setOriginTranslationY(float originTranslationY) {
        this.originTranslationY = originTranslationY;
    }

    public float getNormalAlphaStart() {
        return normalAlphaStart;
    }

    public float getNormalAlphaEnd() {
        return normalAlphaEnd;
    }

    public float getDarkAlphaStart() {
        return darkAlphaStart;
    }

    public float getDarkAlphaEnd() {
        return darkAlphaEnd;
    }

    /** Shadow alphas of this target in day mode (start on hover, end on press) and in night mode. */
    public void setHoverViewAlpha(float normalAlphaStart, float normalAlphaEnd, float darkAlphaStart, float darkAlphaEnd) {
        this.normalAlphaStart = normalAlphaStart;
        this.normalAlphaEnd = normalAlphaEnd;
        this.darkAlphaStart = darkAlphaStart;
        this.darkAlphaEnd = darkAlphaEnd;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isForbidAnim() {
        return forbidAnim;
    }

    public void setForbidAnim(boolean forbidAnim) {
        this.forbidAnim = forbidAnim;
    }

    public AnimatorSet getUpAnimatorSet() {
        return upAnimatorSet;
    }

    public void setUpAnimatorSet(AnimatorSet upAnimatorSet) {
        this.upAnimatorSet = upAnimatorSet;
    }

    public AnimatorSet getDownAnimatorSet() {
        return downAnimatorSet;
    }

    public void setDownAnimatorSet(AnimatorSet downAnimatorSet) {
        this.downAnimatorSet = downAnimatorSet;
    }

    /**
     * Ends the target's hover: cancels its running press animations, puts the view back to the
     * alpha, scale and translation it had, and empties its hot spot and outer rect, as the flags
     * ask.
     */
    public void clearTarget(boolean cancelAnimators, boolean restoreView, boolean clearRects) {
        // Each set is nulled after being cancelled, so its getter returns null until a new set is
        // stored.
        if (cancelAnimators) {
            if (upAnimatorSet != null) {
                upAnimatorSet.cancel();
                upAnimatorSet = null;
            }
            if (downAnimatorSet != null) {
                downAnimatorSet.cancel();
                downAnimatorSet = null;
            }
            down = false;
        }
        // Scale is not snapshotted at construction: it always goes back to 1.0, whatever scale the
        // view started with.
        if (restoreView) {
            targetView.setAlpha(originAlpha);
            targetView.setScaleX(1.0f);
            targetView.setScaleY(1.0f);
            targetView.setTranslationX(originTranslationX);
            targetView.setTranslationY(originTranslationY);
        }
        if (clearRects) {
            // Emptying sets every edge to 0. A cleared target therefore sorts before any target
            // whose hot spot left edge is positive.
            hotSpot.setEmpty();
            outerRect.setEmpty();
        }
    }

    @Override
    public int compareTo(TargetView other) {
        // For example, left edges of 40 and 120 give -1, so the 40 target comes first. Equal left
        // edges give 0 even when top or width differ.
        return Integer.compare(hotSpot.left, other.hotSpot.left);
    }
}

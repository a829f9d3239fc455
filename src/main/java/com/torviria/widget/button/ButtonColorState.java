package com.torviria.widget.button;

import android.animation.ValueAnimator;

/**
 * The colour state of a VButton that moves between a normal and a selected look (written from
 * what VTabItemButtonStyleImpl, its one caller, reads and sets): the colours of each look, the
 * animators that move between them and whether the button is selected.
 */
public final class ButtonColorState {
    private final VButton button;
    /** Background and text colours, normal and selected. */
    public int normalFillColor;
    public int selectedFillColor;
    public int normalTextColor;
    public int selectedTextColor;
    /** The colours the selection moves to: normal and selected background, normal and selected text. */
    public int animNormalFillColor;
    public int animSelectedFillColor;
    public int animNormalTextColor;
    public int animSelectedTextColor;
    /** The background and the text colour animators. */
    public ValueAnimator fillAnimator;
    public ValueAnimator textAnimator;
    /** The selected look is shown. */
    public boolean selected;
    /** The button is an item of another view (a tab) that takes its touches. */
    public boolean isTabItem;

    ButtonColorState(VButton button, int fillColor, int textColor) {
        this.button = button;
        normalFillColor = animNormalFillColor = selectedFillColor = animSelectedFillColor = fillColor;
        normalTextColor = animNormalTextColor = selectedTextColor = animSelectedTextColor = textColor;
    }

    /** Paints the background in the colour. */
    public void applyFillColor(int color) {
        button.setFillColor(color);
    }

    /** Paints the text in the colour. */
    public void applyTextColor(int color) {
        button.setTextColor(color);
    }

    /** Back to the normal look's state: running colour animators end where they are headed. */
    public void resetSelection() {
        if (fillAnimator != null && fillAnimator.isStarted()) {
            fillAnimator.end();
        }
        if (textAnimator != null && textAnimator.isStarted()) {
            textAnimator.end();
        }
        selected = false;
    }

    /** The selected look is the one to show. */
    public void markSelected() {
        selected = true;
    }

    /** Moves the background and text from their colours to the look's colours. */
    void animateTo(int fillFrom, int fill, int textFrom, int text) {
        fillAnimator = ValueAnimator.ofArgb(fillFrom, fill);
        fillAnimator.addUpdateListener(a -> applyFillColor((Integer) a.getAnimatedValue()));
        fillAnimator.start();
        textAnimator = ValueAnimator.ofArgb(textFrom, text);
        textAnimator.addUpdateListener(a -> applyTextColor((Integer) a.getAnimatedValue()));
        textAnimator.start();
    }
}

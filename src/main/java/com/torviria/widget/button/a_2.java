package com.torviria.widget.button;

import android.animation.ValueAnimator;

/**
 * The colour state of a VButton that moves between a normal and a selected look (the kit's button
 * helper under its obfuscated name, written from what VTabItemButtonStyleImpl, its one caller,
 * reads and sets): the colours of each look, the animators that move between them and whether
 * the button is selected.
 */
public final class a_2 {
    private final VButton button;
    /** Background and text colours, normal and selected. */
    public int d0;
    public int e0;
    public int f0;
    public int g0;
    /** The colours the selection moves to: normal and selected background, normal and selected text. */
    public int h0;
    public int i0;
    public int j0;
    public int k0;
    /** The background and the text colour animators. */
    public ValueAnimator P;
    public ValueAnimator Q;
    /** The selected look is shown. */
    public boolean n0;
    /** The button is an item of another view (a tab) that takes its touches. */
    public boolean t0;

    a_2(VButton button, int fillColor, int textColor) {
        this.button = button;
        d0 = h0 = e0 = i0 = fillColor;
        f0 = j0 = g0 = k0 = textColor;
    }

    /** Paints the background in the colour. */
    public void D(int color) {
        button.setFillColor(color);
    }

    /** Paints the text in the colour. */
    public void P(int color) {
        button.setTextColor(color);
    }

    /** Back to the normal look's state: running colour animators end where they are headed. */
    public void W() {
        if (P != null && P.isStarted()) {
            P.end();
        }
        if (Q != null && Q.isStarted()) {
            Q.end();
        }
        n0 = false;
    }

    /** The selected look is the one to show. */
    public void I() {
        n0 = true;
    }

    /** Moves the background and text from their colours to the look's colours. */
    void animateTo(int fillFrom, int fill, int textFrom, int text) {
        P = ValueAnimator.ofArgb(fillFrom, fill);
        P.addUpdateListener(a -> D((Integer) a.getAnimatedValue()));
        P.start();
        Q = ValueAnimator.ofArgb(textFrom, text);
        Q.addUpdateListener(a -> P((Integer) a.getAnimatedValue()));
        Q.start();
    }
}

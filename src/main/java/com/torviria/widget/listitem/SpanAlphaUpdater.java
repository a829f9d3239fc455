/*
 * Animator listener that recolours one text range of a Spannable on every frame. It takes the
 * owner's mNormalColor at the animated alpha and adds a fresh ForegroundColorSpan from startIndex
 * to endIndex.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class SpanAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView owner;
    public final Spannable spannable;
    public final int startIndex;
    public final int endIndex;

    public SpanAlphaUpdater(ClickableSpanTextView owner, Spannable spannable, int startIndex, int endIndex) {
        this.owner = owner;
        this.spannable = spannable;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The colour is read on every frame, so a change to the owner's colour shows up
        // mid-animation.
        int color = owner.mNormalColor;
        // The animator must animate a float property named "alpha"; if there is none,
        // getAnimatedValue returns null and the unboxing cast throws.
        float alphaFer = (float) animation.getAnimatedValue("alpha");
        int alphaColor = ClickableSpanTextView.withAlpha(alphaFer, color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(alphaColor);
        spannable.setSpan(colorSpan, startIndex, endIndex, 18);
    }
}

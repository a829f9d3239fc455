/*
 * Tint step: for one fixed range of a Spannable, each animator frame applies the owner's
 * mNormalColor with the animated alpha through a new ForegroundColorSpan.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class SpanTintUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView owner;
    public final Spannable spannable;
    public final int startIndex;
    public final int endIndex;

    public SpanTintUpdater(ClickableSpanTextView owner, Spannable spannable, int startIndex, int endIndex) {
        this.owner = owner;
        this.spannable = spannable;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ClickableSpanTextView owner = this.owner;
        // Not cached, so the newest owner colour is used on every frame.
        int color = owner.mNormalColor;
        // Relies on the animator exposing a float property called "alpha"; a missing property
        // yields null and the cast throws.
        float alphaFer = (float) animation.getAnimatedValue("alpha");
        int alphaColor = ClickableSpanTextView.withAlpha(alphaFer, color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(alphaColor);
        // The range is start-inclusive and end-exclusive, and setSpan throws if it lies outside
        // the text.
        spannable.setSpan(colorSpan, startIndex, endIndex, 18);
    }
}

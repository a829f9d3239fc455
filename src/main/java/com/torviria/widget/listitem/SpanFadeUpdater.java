/*
 * Fade step: on each animation frame it paints the same fixed range of a Spannable with the
 * owner's normal colour, scaled to the animator's current alpha.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class SpanFadeUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView owner;
    public final Spannable spannable;
    public final int startIndex;
    public final int endIndex;

    public SpanFadeUpdater(ClickableSpanTextView owner, Spannable spannable, int startIndex, int endIndex) {
        this.owner = owner;
        this.spannable = spannable;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ClickableSpanTextView owner = this.owner;
        // Looked up per frame, so colour changes on the owner apply to the next frame.
        int color = owner.mNormalColor;
        // The animator must supply a float "alpha" value, or unboxing a null result throws.
        float alpha = (float) animation.getAnimatedValue("alpha");
        int alphaColor = ClickableSpanTextView.withAlpha(alpha, color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(alphaColor);
        // Each call adds another span over the same range, and the range must lie within the text.
        spannable.setSpan(colorSpan, startIndex, endIndex, 18);
    }
}

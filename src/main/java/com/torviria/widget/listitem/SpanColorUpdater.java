/*
 * Per-frame colour step for a ClickableSpanTextView. Its fields are fixed at construction, so one
 * instance serves one range of one Spannable for the whole animation.
 */
package com.torviria.widget.listitem;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

/**
 * Animator step that reapplies owner.mNormalColor to the span range, using the alpha read from the
 * animator's "alpha" property.
 */
public final class SpanColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView owner;
    public final Spannable spannable;
    public final int startIndex;
    public final int endIndex;

    public SpanColorUpdater(ClickableSpanTextView owner, Spannable spannable, int startIndex, int endIndex) {
        this.owner = owner;
        this.spannable = spannable;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ClickableSpanTextView owner = this.owner;
        // The colour is fetched on each frame rather than cached, so the owner can change it while
        // the animation runs.
        int color = owner.mNormalColor;
        // Needs a float property named "alpha" on the animator; without one the cast of the null
        // result fails.
        float alphaFer = (float) animation.getAnimatedValue("alpha");
        int alphaColor = ClickableSpanTextView.withAlpha(alphaFer, color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(alphaColor);
        // setSpan treats startIndex as inclusive and endIndex as exclusive, and throws when the
        // range falls outside 0 to the text length.
        spannable.setSpan(colorSpan, startIndex, endIndex, 18);
    }
}

package app.bririvo;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.bririvo.VBririVoText;

public final class SpanAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final VBririVoText text;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaListener(VBririVoText vBririVoText, Spannable spannable, int i, int i2) {
        this.text = vBririVoText;
        this.spannable = spannable;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Reads the animator's "alpha" value, so the animator must hold a property of that name or
        // the cast fails on null.
        int alpha = VBririVoText.withAlpha(this.text, this.text.currentLinkColor, (Float) animation.getAnimatedValue("alpha"));
        // A new span replaces the old one each frame and is kept in linkColorSpan; setting it over
        // start..end re-colours the range, with inclusive ends so text typed at either edge takes
        // the colour too.
        this.text.linkColorSpan = new ForegroundColorSpan(alpha);
        this.spannable.setSpan(this.text.linkColorSpan, this.start, this.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}

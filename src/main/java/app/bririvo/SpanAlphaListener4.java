package app.bririvo;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.bririvo.VBririVoText;

public final class SpanAlphaListener4 implements ValueAnimator.AnimatorUpdateListener {
    public final VBririVoText text;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanAlphaListener4(VBririVoText vBririVoText, Spannable spannable, int i, int i2) {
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
        // A new span replaces the old one each frame and is kept in linkColorSpan; the inclusive
        // flags stretch it over text inserted at either edge of start..end.
        this.text.linkColorSpan = new ForegroundColorSpan(alpha);
        this.spannable.setSpan(this.text.linkColorSpan, this.start, this.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}

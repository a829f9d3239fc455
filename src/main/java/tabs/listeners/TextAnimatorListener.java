/*
 * On each animation frame, sets a tab's text size through VTabLayout.setTextSizeSelectPercent. It
 * passes the two stored widths and the animator's current float value.
 */
package tabs.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.VTabLayout;

import java.lang.reflect.Method;

public final class TextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayout layout;
    public final TextView textView;
    public final float[] widths;

    public TextAnimatorListener(VTabLayout layout1, TextView textView1, float[] widths1) {
        layout = layout1;
        textView = textView1;
        widths = widths1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // widths[1] is passed before widths[0], and the array must hold at least two entries.
        final float fontScale = widths[1];
        final float fontScale2 = widths[0];
        final float animatedValue = (Float) animator.getAnimatedValue();
        Method method = VTabLayout.setEnableFLayoutMethod;
        layout.setTextSizeSelectPercent(textView, fontScale, fontScale2, animatedValue);
    }
}

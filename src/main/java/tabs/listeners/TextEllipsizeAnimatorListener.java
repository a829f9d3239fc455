/*
 * Reapplies a tab's text ellipsizing once a text animation stops. On end and on cancel, if the
 * text view's parent is a VTabLayoutInternal.Tab, the layout's setTextViewEllipsize runs for that
 * tab. Android calls onAnimationEnd after a cancel, so a cancelled animation applies it twice.
 */
package tabs.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.lang.reflect.Method;

public final class TextEllipsizeAnimatorListener extends AnimatorListenerAdapter {

    public final VTabLayout layout;
    public final TextView textView;

    public TextEllipsizeAnimatorListener(VTabLayout layout1, TextView textView1) {
        layout = layout1;
        textView = textView1;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // The instanceof check skips text views that are detached or sit under another parent, and
        // the cast below depends on it.
        if (textView.getParent() instanceof VTabLayoutInternal.Tab) {
            Method method = VTabLayout.setEnableFLayoutMethod;
            layout.setTextViewEllipsize((VTabLayoutInternal.Tab) textView.getParent());
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (textView.getParent() instanceof VTabLayoutInternal.Tab) {
            Method method = VTabLayout.setEnableFLayoutMethod;
            layout.setTextViewEllipsize((VTabLayoutInternal.Tab) textView.getParent());
        }
    }
}

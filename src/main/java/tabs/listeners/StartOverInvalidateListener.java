/*
 * Sets the start-over tab item's shadowRadius from each animation frame and then invalidates the
 * item, so every frame is drawn with its new radius.
 */
package tabs.listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

public final class StartOverInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabItemStartOverImpl tabItem;

    public StartOverInvalidateListener(VTabItemStartOverImpl tabItem1) {
        tabItem = tabItem1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float value = (Float) valueAnimator.getAnimatedValue();
        tabItem.shadowRadius = value;
        tabItem.invalidate();
    }
}

/*
 * Copies each frame's animated float into the start-over tab item's shadowRadius. It requests no
 * redraw, so the new radius appears only when the item is next drawn.
 */
package tabs.listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

public final class StartOverAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabItemStartOverImpl tabItem;

    public StartOverAnimatorListener(VTabItemStartOverImpl tabItem1) {
        tabItem = tabItem1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float value = (Float) valueAnimator.getAnimatedValue();
        tabItem.shadowRadius = value;
    }
}

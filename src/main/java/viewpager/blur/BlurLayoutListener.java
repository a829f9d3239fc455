/*
 * Global-layout callback that reapplies the coordinator's blur padding to one page's nested and
 * inner scroll views after the next layout pass, then stops listening.
 */
package viewpager.blur;

import android.view.View;
import android.view.ViewTreeObserver;

public final class BlurLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewPagerBlurManager owner;
    public final View nestScrollView;
    public final View anchorView;

    public BlurLayoutListener(ViewPagerBlurManager owner, View nestScrollView, View anchorView) {
        this.owner = owner;
        this.nestScrollView = nestScrollView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first means the padding is applied once per registration, not on every
        // later layout.
        owner.coordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.coordinator.updateBlurPadding(nestScrollView, anchorView);
    }
}

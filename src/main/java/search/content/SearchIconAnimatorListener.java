/*
 * Sets a SearchIconHelper view's state at the start and end of an animation, around
 * SearchIconAlphaListener, which moves the alpha in between. Entering shows the view before it
 * fades in, and the end callback fixes alpha and accessibility importance for the final direction.
 */
package search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.core.utils.VLogUtils;

public final class SearchIconAnimatorListener extends AnimatorListenerAdapter {
    public final SearchIconHelper helper;
    public final boolean toSearch;

    public SearchIconAnimatorListener(SearchIconHelper helper) {
        this.helper = helper;
        this.toSearch = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchView3SearchIconHelper", "SearchRightButtonWidthAnim onAnimationEnd：isToSearch=" + this.toSearch);
        }
        // Leaving search hides the field from accessibility. Entering search makes it important
        // again and announces focus with a hover-enter event.
        if (!this.toSearch) {
            if (this.helper.isViewAvailable()) {
                this.helper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else if (this.helper.isViewAvailable()) {
            this.helper.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            this.helper.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        }
        // The final alpha matches the end of the fade, 1 after entering and 0 after leaving, so a
        // cancelled animation does not leave a partial value.
        float alpha = this.toSearch ? 1.0f : 0.0f;
        if (this.helper.isViewAvailable()) {
            this.helper.view.setAlpha(alpha);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.1_VSearchView3SearchIconHelper", "SearchRightButtonWidthAnim onAnimationStart：isToSearch=" + this.toSearch);
        }
        // When entering, the view is shown and then starts from alpha 0; when leaving, it starts
        // fully opaque.
        if (this.toSearch) {
            this.helper.showView(true);
        }
        float alpha = this.toSearch ? 0.0f : 1.0f;
        if (this.helper.isViewAvailable()) {
            this.helper.view.setAlpha(alpha);
        }
    }
}

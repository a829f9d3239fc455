/*
 * Finishes a hide by detaching the badge from its anchor, whether the animation ends or is
 * cancelled. On end it also installs a BadgeAccessibilityDelegate on the anchor when the badge
 * asks for accessibility updates, which replaces any delegate already set there.
 */
package badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class RemoveBadgeListener extends AnimatorListenerAdapter {

    public final AnimatorListenerAdapter wrappedListener = null;

    public final VBadgeDrawable badge;

    public final View anchorView;

    public RemoveBadgeListener(VBadgeDrawable badge, View anchorView) {
        this.badge = badge;
        this.anchorView = anchorView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling also detaches, so an interrupted hide still removes the badge.
        BadgeUtils.detach(this.anchorView, badge);
        if (wrappedListener != null) {
            wrappedListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BadgeUtils.detach(this.anchorView, badge);
        if (wrappedListener != null) {
            wrappedListener.onAnimationEnd(animation);
        }
        // Only badge is checked here. In BadgeUtils.hide this callback runs only when the badge
        // and anchor are both non-null.
        if (badge != null && badge.updatesAccessibility) {
            anchorView.setAccessibilityDelegate(new BadgeAccessibilityDelegate(badge));
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (wrappedListener != null) {
            wrappedListener.onAnimationStart(animation);
        }
    }

}

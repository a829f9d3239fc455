/*
 * Does the deferred attach of a badge to an anchor view and plays its show animation. It detaches
 * any previous badge and refuses a second badge at the same gravity. It then sizes the badge to
 * the anchor, draws it through a custom parent's foreground or the anchor's overlay, and records
 * it in view tags that BadgeUtils.getBadge and BadgeUtils.detach read back. The show animator is
 * stored on the badge and reused, with its listeners replaced on every run.
 */
package badge;

import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.R;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class AttachBadgeRunnable implements Runnable {

    public final VBadgeDrawable previousBadge;

    public final View anchorView;

    public final ViewGroup parent;

    public final VBadgeDrawable badge;

    public final AnimatorListenerAdapter listener;

    /**
     * 0 gives an instant fade-in, 1 a 250 ms scale-up and 2 a 200 ms fade-in. Any other value also
     * gets a zero-duration fade.
     */
    public final int animationType;

    public AttachBadgeRunnable(int animationType, final View anchorView, final FrameLayout parent, VBadgeDrawable previousBadge, VBadgeDrawable badge) {
        this.previousBadge = previousBadge;
        this.anchorView = anchorView;
        this.badge = badge;
        this.parent = parent;
        this.listener = null;
        this.animationType = animationType;
    }

    @Override
    public void run() {
        // detach returns at once when previousBadge is null, as it is when called from
        // BadgeUtils.attach.
        BadgeUtils.detach(this.anchorView, this.previousBadge);
        // An anchor holds at most one badge per gravity key. When the slot is taken, the new badge
        // is neither drawn nor tagged.
        if (BadgeUtils.getBadge(badge.state.getBadgeGravity(), anchorView) != null) {
            VLogUtils.w("VBadgeUtils", "attachBadgeDrawable: forbidden add more than one at same gravity");
            return;
        }
        Rect rect = new Rect();
        // getDrawingRect gives the anchor's visible area in its own coordinates, offset by its
        // scroll, so the badge starts bounded to the whole anchor.
        anchorView.getDrawingRect(rect);
        badge.setBounds(rect);
        badge.bindAnchor(parent, anchorView);
        ViewOverlay overlay;
        if (badge.getCustomParent() != null) {
            badge.getCustomParent().setForeground(badge);
        } else {
            overlay = anchorView.getOverlay();
            overlay.add(badge);
        }
        Object obj = VViewUtils.getTag(anchorView, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14);
        // Only the first badge on an anchor registers for layout and window-focus changes. The tag
        // marks that registration, so later badges at other gravities skip this block.
        if (!(obj instanceof View.OnLayoutChangeListener)) {
            VViewUtils.setTag(anchorView, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14, badge);
            anchorView.addOnLayoutChangeListener(badge);
            anchorView.getViewTreeObserver().addOnWindowFocusChangeListener(badge);
        }
        // This tag is what makes the gravity slot count as taken in the check above on later runs.
        VViewUtils.setTag(anchorView, BadgeUtils.getGravityKey(badge.state.getBadgeGravity()), badge);
        if (badge != null && anchorView != null) {
            final VBadgeDrawable badge = this.badge;
            ValueAnimator animator = badge.hideAnimator;
            ValueAnimator pendingAnimator = badge.showAnimator;
            if (pendingAnimator == null) {
                pendingAnimator = new ValueAnimator();
                badge.showAnimator = pendingAnimator;
            }
            final AnimatorListenerAdapter user_listener = this.listener;
            final int type = animationType;
            Interpolator interpolator;
            badge.animating = true;
            int duration;
            if (type == 1) {
                interpolator = BadgeUtils.emphasizedInterpolator;
                duration = 250;
            } else {
                interpolator = BadgeUtils.standardInterpolator;
                duration = type == 2 ? 200 : 0;
            }
            pendingAnimator.setDuration(duration);
            pendingAnimator.setInterpolator(interpolator);
            // Clearing listeners first keeps a reused animator from also firing callbacks left
            // over from earlier attaches.
            pendingAnimator.removeAllUpdateListeners();
            pendingAnimator.removeAllListeners();
            pendingAnimator.addUpdateListener(new AttachAnimatorUpdateListener(animationType, badge));
            pendingAnimator.addListener(new AttachAnimatorListener(animationType, badge, user_listener));
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Both values are supplied because the update listener reads both names, even though
            // it applies only one.
            PropertyValuesHolder alphaTo = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0F);
            PropertyValuesHolder scaleTo = PropertyValuesHolder.ofFloat("scale", 0f, 1.0F);
            pendingAnimator.setValues(alphaTo, scaleTo);
            pendingAnimator.start();
        }
        if (badge != null && badge.updatesAccessibility) {
            anchorView.setAccessibilityDelegate(new BadgeAccessibilityDelegate(badge));
        }
    }
}

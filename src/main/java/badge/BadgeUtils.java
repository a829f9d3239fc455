/*
 * Static entry points for creating, attaching, hiding and positioning badges. Attach work is
 * posted to the anchor and done by AttachBadgeRunnable. hide runs the badge's own hide animator
 * and ends in RemoveBadgeListener, which calls detach. The anchor's view tags are the shared
 * state: one tag per gravity holds the attached badge, and one more holds the badge registered for
 * layout changes. For this reason attach, detach and getBadge must all use the keys from
 * getGravityKey.
 */
package badge;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOverlay;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.R;
import com.torviria.widget.vbadgedrawable.VBadgeState;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeUtils {

    /**
     * standardInterpolator serves show and hide types other than 1; emphasizedInterpolator serves
     * type 1, the 250 ms scale animation.
     */
    public static final Interpolator standardInterpolator =
            VPathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f);

    public static final Interpolator emphasizedInterpolator =
            VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f);

    /**
     * Reverses an attach: it unregisters listeners, clears the tags, removes the drawable from
     * where it was drawn, and resets the badge's anchor and parent references and both offsets to
     * 0. A null badge or anchor makes it a no-op.
     */
    public static void detach(final View anchorView, final VBadgeDrawable badge) {
        if (null == badge || null == anchorView) {
            return;
        }
        anchorView.getViewTreeObserver().removeOnWindowFocusChangeListener(badge);
        int gravity = badge.state.getBadgeGravity();
        // The listener stored here is whichever badge first registered on this anchor. It is
        // unregistered and the tag is cleared, so a later attach registers afresh.
        Object obj_layout = VViewUtils.getTag(anchorView, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14);
        if (obj_layout instanceof View.OnLayoutChangeListener) {
            VViewUtils.setTag(anchorView, R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14, null);
            anchorView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) obj_layout);
        }
        VViewUtils.setTag(anchorView, BadgeUtils.getGravityKey(gravity), null);
        // Mirrors the attach branch: a custom parent holds the badge as its foreground, otherwise
        // the badge sits in the anchor's overlay.
        if (badge.getCustomParent() != null) {
            badge.getCustomParent().setForeground(null);
        } else {
            ViewOverlay overlay = anchorView.getOverlay();
            overlay.remove(badge);
        }
        badge.anchorViewRef = null;
        badge.customParentRef = null;
        badge.setHorizontalOffset(0);
        badge.setVerticalOffset(0);
    }

    /**
     * post defers the work to the anchor's message queue on the UI thread. Type 0 gives an instant
     * fade-in, with no previous badge to replace. A null anchor does nothing.
     */
    public static void attach(final View anchorView, final VBadgeDrawable badge) {
        if (anchorView != null) {
            anchorView.post(new AttachBadgeRunnable(0, anchorView, null, null, badge));
        }
    }

    /**
     * 仅支持 type 设置，其他均不生效
     *
     * @param mode 设置类型.如下：
     *             <p>
     *             0 使用类型1配置
     *             <p>
     *             1 使用类型2配置
     * @return Badge Drawable
     */
    @SuppressLint("RestrictedApi")
    public static VBadgeDrawable create(int mode, Context context) {
        // For example, mode 10 picks the 16dp icon-number theme, mode 1 the important theme, and
        // an unlisted mode such as 5 the default theme.
        int themeNameId;
        if (mode == 10) {
            themeNameId = R.xml.torviria_vbadage_drawable_type_icon_num_16dp_rom13_5;
        } else if (mode == 11) {
            themeNameId = R.xml.torviria_vbadage_drawable_type_icon_num_18dp_rom13_5;
        } else if (mode == 1) {
            themeNameId = R.xml.torviria_vbadage_drawable_type_important_rom13_5;
        } else if (mode == 0) {
            themeNameId = R.xml.torviria_vbadage_drawable_type_normal_rom13_5;
        } else {
            themeNameId = R.xml.torviria_vbadage_drawable_default_rom13_5;
        }

        final VBadgeDrawable badge = new VBadgeDrawable(context, themeNameId);
        VBadgeState.State resolvedState = badge.state.currentState;
        // The requested mode is written into the current state, so mode 5 stays 5 even though the
        // default theme was loaded.
        if (resolvedState.mode != mode) {
            resolvedState.mode = mode;
        }
        return badge;
    }

    /**
     * 常规隐藏，执行打开操作的逆操作
     *
     * @see BadgeUtils#attach(View, VBadgeDrawable)
     */
    public static void hideImmediately(View anchorView, VBadgeDrawable badge) {
        hide(0, anchorView, badge);
    }

    /**
     * Hides a badge and ends by detaching it. Type 1 shrinks it over 250 ms, type 2 fades it over
     * 200 ms, and any other type except 0 runs a zero-duration fade. A null badge or anchor does
     * nothing.
     */
    public static void hide(int type, View anchorView, VBadgeDrawable badge) {
        RemoveBadgeListener removeBadgeListener = new RemoveBadgeListener(badge, anchorView);
        if (badge != null && anchorView != null) {
            ValueAnimator animator = badge.hideAnimator;
            ValueAnimator pendingAnimator = badge.showAnimator;
            if (animator == null) {
                animator = new ValueAnimator();
                badge.hideAnimator = animator;
            }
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
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            if (type == 0) {
                // 类型 0 不执行动画，直接完成移除
                removeBadgeListener.onAnimationStart(animator);
                // Calling the end callback directly makes the detach, and any accessibility
                // update, finish before hide returns.
                removeBadgeListener.onAnimationEnd(animator);
            } else {
                animator.addUpdateListener(new DetachAnimatorUpdateListener(type, badge));
                animator.addListener(new HideAnimatorListener(type, badge, removeBadgeListener));
                // Stopping a running show animation keeps its update listener from writing
                // fractions while the hide runs.
                if (pendingAnimator != null && pendingAnimator.isRunning()) {
                    pendingAnimator.cancel();
                }
                PropertyValuesHolder alphaTo = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0f);
                PropertyValuesHolder scaleTo = PropertyValuesHolder.ofFloat("scale", 1.0F, 0f);
                animator.setValues(alphaTo, scaleTo);
                animator.start();
            }
        }
    }

    /**
     * Returns the badge tagged at this gravity's key, or null when the tag is empty or holds
     * something else.
     */
    public static VBadgeDrawable getBadge(int gravity, View anchorView) {
        Object obj = VViewUtils.getTag(anchorView, getGravityKey(gravity));
        if (obj instanceof VBadgeDrawable) {
            return (VBadgeDrawable) obj;
        } else {
            return null;
        }
    }

    /**
     * Only these six exact combinations get their own key. Any other value, such as Gravity.TOP |
     * Gravity.RIGHT (RIGHT is not the relative END), shares the fallback key, so an anchor fits at
     * most one badge with such a gravity.
     */
    public static int getGravityKey(int gravity) {
        if (gravity == (Gravity.TOP | Gravity.END)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14;
        } else if (gravity == (Gravity.TOP | Gravity.START)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14;
        } else if (gravity == (Gravity.CENTER_VERTICAL | Gravity.END)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14;
        } else if (gravity == (Gravity.CENTER_VERTICAL | Gravity.START)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14;
        } else if (gravity == (Gravity.BOTTOM | Gravity.END)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14;
        } else if (gravity == (Gravity.BOTTOM | Gravity.START)) {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14;
        } else {
            return R.id.torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14;
        }
    }

    public static void applyOffsets(VBadgeDrawable badge, Resources resources) {
        int gravity = badge.state.getBadgeGravity();
        int menuOffset = resources.getDimensionPixelOffset(
                R.dimen.torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5);
        VBadgeState state = badge.state;
        // The horizontal menu offset is written negated to both state copies before updateBounds()
        // applies them.
        state.overridingState.padding = -menuOffset;
        state.currentState.padding = -menuOffset;
        badge.updateBounds();
        int offset;
        // CENTER_VERTICAL | END and CENTER_VERTICAL | START get a vertical offset of 0. Every
        // other gravity uses the menu item's vertical dimension.
        if (gravity == (Gravity.CENTER_VERTICAL | Gravity.END)
                || gravity == (Gravity.CENTER_VERTICAL | Gravity.START)) {
            offset = 0;
        } else {
            offset = resources.getDimensionPixelOffset(
                    R.dimen.torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5);
        }
        badge.setVerticalOffset(offset);
    }
}

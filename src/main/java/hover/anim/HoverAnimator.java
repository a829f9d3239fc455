/*
 * Animates a hover target view's scale, alpha and translation with property animator sets, each
 * lasting 217 ms with one shared interpolator. onEnter and onExit mirror each other, recording
 * their set on the target and setting its down flag, which onRelease reads to delegate to
 * onPressDown. onMove shifts translation directly without animating, and onRelease and onPressDown
 * animate it back to the target's origin values.
 */
package hover.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.HelperAnimationEndListener;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.ShadowAnimator;
import com.vivo.widget.hover.view.TargetView;

import hover.HoverLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 悬停目标视图的相关动画类
 */
public final class HoverAnimator extends ShadowAnimator {
    /**
     * Cubic curve with control points (0.25, 0.45) and (0.3, 1), used by every set in this class.
     */
    private final PathInterpolator mExitInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

    @Override
    public void onEnter(final TargetView targetView) {
        if (targetView == null) {
            return;
        }
        if (HoverLog.enabled) {
            HoverLog.logDebug("actionDown target : " + targetView.getTargetView());
        }
        final View target = targetView.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // Scale runs from the coefficient back to 1 while alpha runs from the origin alpha to the
        // alpha coefficient, all at once.
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", targetView.getScaleCoefficient(), 1.0f),
                ObjectAnimator.ofFloat(target, "scaleY", targetView.getScaleCoefficient(), 1.0f),
                ObjectAnimator.ofFloat(target, "alpha", targetView.getOriginAlpha(), targetView.getAlphaCoefficient())

        );
        set.setDuration(217);
        set.setInterpolator(mExitInterpolator);
        set.addListener(new DownAnimatorListener(targetView));
        // The down flag makes a later onRelease route to onPressDown, which also restores alpha.
        targetView.setDown(true);
        targetView.setDownAnimatorSet(set);
        set.start();
    }

    @Override
    public void onExit(final TargetView targetView) {
        if (targetView == null) {
            return;
        }
        if (HoverLog.enabled) {
            HoverLog.logDebug("actionUp target : " + targetView.getTargetView());
        }
        final View target = targetView.getTargetView();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.0f, targetView.getScaleCoefficient()),
                ObjectAnimator.ofFloat(target, "scaleY", 1.0f, targetView.getScaleCoefficient()),
                ObjectAnimator.ofFloat(target, "alpha", targetView.getAlphaCoefficient(), targetView.getOriginAlpha())

        );
        set.setDuration(217);
        set.setInterpolator(mExitInterpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The shadow view must be a HelperAnimationEndListener here, because the cast
                // below throws ClassCastException for any other listener.
                ShadowAnimator.OnAnimationEndListener listener = HoverAnimator.this.shadowView;
                if (listener != null) {
                    HoverEventHelper helper = ((HelperAnimationEndListener) listener).helper;
                    TargetView hoverTarget = helper.primaryTarget;
                    if (hoverTarget != null) {
                        View parent = hoverTarget.getParent();
                        if (parent != null) {
                            ConcurrentHashMap groupTargets = helper.targetMap;
                            // Group positions are updated only when the primary target's parent
                            // has a non-null entry in the helper's target map; onTargetsChanged
                            // runs whenever a listener exists.
                            if (groupTargets.containsKey(parent) && groupTargets.get(parent) != null) {
                                helper.updateTargetsPosition(parent, 1, true);
                            }
                        }
                    }
                    helper.onTargetsChanged();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Releases the finished set so the target stops holding it.
                targetView.setUpAnimatorSet(null);
            }
        });
        targetView.setDown(false);
        targetView.setUpAnimatorSet(set);
        set.start();
    }

    @Override
    public void onPressDown(final TargetView targetView) {
        if (targetView == null) {
            return;
        }
        if (HoverLog.enabled) {
            HoverLog.logDebug("actionUpWithExit target : " + targetView.getTargetView());
        }
        // Clearing the flag first keeps a later onRelease from routing back here.
        targetView.setDown(false);
        final View target = targetView.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // Translations start from the view's current values, so it glides back from wherever
        // onMove left it.
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", targetView.getScaleCoefficient(), 1.0f),
                ObjectAnimator.ofFloat(target, "scaleY", targetView.getScaleCoefficient(), 1.0f),
                ObjectAnimator.ofFloat(target, "translationX", targetView.getTargetView().getTranslationX(), targetView.getOriginTranslationX()),
                ObjectAnimator.ofFloat(target, "translationY", targetView.getTargetView().getTranslationY(), targetView.getOriginTranslationY()),
                ObjectAnimator.ofFloat(target, "alpha", targetView.getAlphaCoefficient(), targetView.getOriginAlpha())

        );
        set.setDuration(217);
        set.setInterpolator(mExitInterpolator);
        // This set gets no listener and is not stored on the target.
        set.start();
    }

    @Override
    public void onPressUp(final TargetView targetView) {
        if (targetView == null) {
            return;
        }
        if (HoverLog.enabled) {
            HoverLog.logDebug("enter target : " + targetView.getTargetView());
        }
        final View target = targetView.getTargetView();
        AnimatorSet set = new AnimatorSet();
        // Only scale is animated; alpha and translation stay unchanged.
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.0f, targetView.getScaleCoefficient()),
                ObjectAnimator.ofFloat(target, "scaleY", 1.0f, targetView.getScaleCoefficient())
        );
        set.setDuration(217);
        set.setInterpolator(mExitInterpolator);
        set.start();
    }

    @Override
    public void onRelease(final TargetView targetView) {
        if (targetView == null) {
            return;
        }
        // Logs even when HoverLog.enabled is off.
        HoverLog.logDebug("exit target : " + targetView.getTargetView());
        // A target still flagged down gets the full restore in onPressDown, including alpha,
        // instead of the scale-only path below.
        if (targetView.isDown()) {
            onPressDown(targetView);
            return;
        }
        final View target = targetView.getTargetView();
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, "scaleX", targetView.getScaleCoefficient(), 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, "scaleY", targetView.getScaleCoefficient(), 1.0f);
        // Translation is animated back only when the flag is clear, since onMove does not move the
        // view while the flag is set.
        if (!targetView.isForbidAnim()) {
            set.playTogether(
                    scaleXAnim, scaleYAnim,
                    ObjectAnimator.ofFloat(target, "translationX", targetView.getTargetView().getTranslationX(), targetView.getOriginTranslationX()),
                    ObjectAnimator.ofFloat(target, "translationY", targetView.getTargetView().getTranslationY(), targetView.getOriginTranslationY())
            );
        } else {
            set.playTogether(
                    scaleXAnim, scaleYAnim
            );
        }
        set.setDuration(217);
        set.setInterpolator(mExitInterpolator);
        set.start();
    }

    @Override
    public void onMove(final TargetView targetView, final int dx, final int dy, final float widthFactor,
                       final float heightFactor) {
        if (targetView == null) {
            return;
        }
        final View targetObject = targetView.getTargetView();
        if (!targetView.isForbidAnim()) {
            // Offsets accumulate over calls, e.g. dx 4 with widthFactor 0.5 adds 2 px to
            // translationX.
            targetObject.setTranslationX(targetObject.getTranslationX() + dx * widthFactor);
            targetObject.setTranslationY(targetObject.getTranslationY() + dy * heightFactor);
        }
    }
}

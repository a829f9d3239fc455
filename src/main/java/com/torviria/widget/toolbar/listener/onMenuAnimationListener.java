/*
 * Animator listener whose four callbacks all default to doing nothing, so an implementer overrides
 * only the animation events it needs.
 */
package com.torviria.widget.toolbar.listener;

import android.animation.Animator;

/**
 * 菜单动画的监听器，回调方法均有空的默认实现
 */
public interface onMenuAnimationListener extends Animator.AnimatorListener{
    default void onAnimationStart(Animator animation) {}

    default void onAnimationEnd(Animator animation) {}

    default void onAnimationCancel(Animator animation) {}

    default void onAnimationRepeat(Animator animation) {}
}

/*
 * Forwards every animator frame update to FCBottomNavigationView.onHideAnimationUpdate, passing
 * the animator along unchanged.
 */
package com.vivo.familycare.activity;

import android.animation.ValueAnimator;

public final class BottomNavIndicatorListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FCBottomNavigationView.onHideAnimationUpdate(animation);
    }
}

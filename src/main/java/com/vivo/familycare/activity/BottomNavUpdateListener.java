/*
 * Forwards every animator frame update to FCBottomNavigationView.onShowAnimationUpdate, with the
 * animator as its only argument.
 */
package com.vivo.familycare.activity;

import android.animation.ValueAnimator;

public final class BottomNavUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FCBottomNavigationView.onShowAnimationUpdate(animation);
    }
}

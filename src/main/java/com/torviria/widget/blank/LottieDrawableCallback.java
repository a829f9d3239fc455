package com.torviria.widget.blank;

import com.airbnb.lottie.LottieDrawable;

import l0.s;

/**
 * Adapter that sends each l0.e from the s callback to the wrapped drawable's l method.
 */
public final class LottieDrawableCallback implements s {
    public final LottieDrawable lottieDrawable;

    public LottieDrawableCallback(LottieDrawable lottieDrawable) {
        this.lottieDrawable = lottieDrawable;
    }

    @Override
    public final void a(l0.e eVar) {
        lottieDrawable.l(eVar);
    }
}

package com.torviria.widget.blank;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * Adapter that sends each composition from the loader's listener to the wrapped drawable.
 */
public final class LottieDrawableCallback implements LottieListener<LottieComposition> {
    public final LottieDrawable lottieDrawable;

    public LottieDrawableCallback(LottieDrawable lottieDrawable) {
        this.lottieDrawable = lottieDrawable;
    }

    @Override
    public final void onResult(LottieComposition eVar) {
        lottieDrawable.setComposition(eVar);
    }
}

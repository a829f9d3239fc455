package lottieloader;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

/** Starts parsing a Lottie asset into Lottie's composition cache, so that a later load finds it. */
public final class LottieJsonCache {

    private LottieJsonCache() {
    }

    public static void prepare(Context context, String jsonName) {
        LottieCompositionFactory.fromAsset(context, jsonName);
    }
}

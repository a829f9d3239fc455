package lottieloader;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

/** Loads a Lottie animation from the app's assets and hands it to a listener once parsed. */
public enum LottieJsonLoader {
    INSTANCE;

    public void load(Context context, String jsonName, LottieListener<LottieComposition> listener) {
        LottieCompositionFactory.fromAsset(context, jsonName).addListener(listener);
    }
}

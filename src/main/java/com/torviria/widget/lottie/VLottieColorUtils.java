package com.torviria.widget.lottie;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/** Recolours the layers of a Lottie animation. */
public final class VLottieColorUtils {

    private VLottieColorUtils() {
    }

    /** Draws the layers that {@code keyPath} picks out in {@code color}. */
    public static void tintLottieDrawable(LottieDrawable drawable, KeyPath keyPath, int color) {
        drawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(new SimpleColorFilter(color)));
    }

    /**
     * Draws in {@code color} (an Integer) the layers named by {@code name}: a layer name (with
     * its content), the names of a path, or none for the given key path.
     */
    public static void tintLottieDrawableCustomized(LottieDrawable drawable, KeyPath keyPath, Object name, Object color) {
        KeyPath path = name instanceof String[] ? new KeyPath((String[]) name)
                : name instanceof String ? new KeyPath((String) name, "**") : keyPath;
        if (color instanceof Integer) {
            tintLottieDrawable(drawable, path, (Integer) color);
        }
    }
}

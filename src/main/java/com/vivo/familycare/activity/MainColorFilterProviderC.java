/*
 * Supplies a Lottie color filter on each frame. It picks one of four MainActivity factories from a
 * fixed mode and passes that factory the stored color and the frame info.
 */
package com.vivo.familycare.activity;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class MainColorFilterProviderC implements SimpleLottieValueCallback<ColorFilter> {
    public final int colorMode;

    public final int colorValue;

    /**
     * Color comes first and mode second, so swapped arguments quietly select the wrong factory.
     */
    public MainColorFilterProviderC(int colorValue, int colorMode) {
        this.colorMode = colorMode;
        this.colorValue = colorValue;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> config) {
        int cm = this.colorMode;
        int cv = this.colorValue;
        // Any mode outside 0 to 2, such as 3 or -1, uses the home tint filter.
        switch (cm) {
            case 0:
                return MainActivity.createMineLottieFilter(cv, config);
            case 1:
                return MainActivity.createDarkColorFilter(cv, config);
            case 2:
                return MainActivity.createCardColorFilter(cv, config);
            default:
                return MainActivity.createHomeTintFilter(cv, config);
        }
    }
}

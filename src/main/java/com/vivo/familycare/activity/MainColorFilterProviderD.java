/*
 * Supplies a Lottie color filter on each frame. It picks one of three MainActivity factories from
 * a fixed mode and passes that factory the stored color and the frame info.
 */
package com.vivo.familycare.activity;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class MainColorFilterProviderD implements SimpleLottieValueCallback<ColorFilter> {
    public final int colorMode;

    public final int colorValue;

    /**
     * Takes the color before the mode, the opposite of the order in which the fields are declared.
     */
    public MainColorFilterProviderD(int colorValue, int colorMode) {
        this.colorMode = colorMode;
        this.colorValue = colorValue;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> config) {
        int cm = this.colorMode;
        int cv = this.colorValue;
        // Mode 0 gives the mine tint and 1 the Lottie tint. Any other value gives the system
        // filter.
        switch (cm) {
            case 0:
                return MainActivity.createMineTintFilter(cv, config);
            case 1:
                return MainActivity.createLottieTintFilter(cv, config);
            default:
                return MainActivity.createSystemColorFilter(cv, config);
        }
    }
}

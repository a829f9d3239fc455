/*
 * Supplies a Lottie color filter on each frame. It picks one of three MainActivity factories from
 * a fixed mode and passes that factory the stored color and the frame info.
 */
package com.vivo.familycare.activity;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class MainColorFilterProviderE implements SimpleLottieValueCallback<ColorFilter> {
    public final int colorMode;

    public final int colorValue;

    /**
     * The color argument comes before the mode, so swapping the two selects a different factory.
     */
    public MainColorFilterProviderE(int colorValue, int colorMode) {
        this.colorMode = colorMode;
        this.colorValue = colorValue;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> config) {
        int cm = this.colorMode;
        int cv = this.colorValue;
        // Mode 0 yields the notification tint and 1 the guard color filter. A value of 2, -1 or
        // any other value yields the guard tint.
        switch (cm) {
            case 0:
                return MainActivity.createNotificationTintFilter(cv, config);
            case 1:
                return MainActivity.createGuardColorFilter(cv, config);
            default:
                return MainActivity.createGuardTintFilter(cv, config);
        }
    }
}

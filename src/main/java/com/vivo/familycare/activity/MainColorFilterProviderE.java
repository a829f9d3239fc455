package com.vivo.familycare.activity;

import android.graphics.ColorFilter;

/**
 * A third table of colour filters; the mode numbers only mean something within this class.
 */
public final class MainColorFilterProviderE implements x0.e {
    public final int colorMode;

    public final int colorValue;

    /**
     * Value comes first and mode second, matching the other providers.
     */
    public MainColorFilterProviderE(int colorValue, int colorMode) {
        this.colorMode = colorMode;
        this.colorValue = colorValue;
    }

    @Override
    public ColorFilter b(x0.b_2 config) {
        int cm = this.colorMode;
        int cv = this.colorValue;
        switch (cm) {
            case 0:
                return MainActivity.createNotificationTintFilter(cv, config);
            case 1:
                return MainActivity.createGuardColorFilter(cv, config);
            // Every mode other than 0 and 1 yields the guard tint filter.
            default:
                return MainActivity.createGuardTintFilter(cv, config);
        }
    }
}

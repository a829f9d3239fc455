package com.vivo.familycare.activity;

import android.graphics.ColorFilter;

/**
 * Same mode dispatch as the C provider but with its own table; mode 0 here is not the same filter
 * as mode 0 there.
 */
public final class MainColorFilterProviderD implements x0.e {
    public final int colorMode;

    public final int colorValue;

    /**
     * Value comes first and mode second, so call sites must keep that order.
     */
    public MainColorFilterProviderD(int colorValue, int colorMode) {
        this.colorMode = colorMode;
        this.colorValue = colorValue;
    }

    @Override
    public ColorFilter b(x0.b_2 config) {
        int cm = this.colorMode;
        int cv = this.colorValue;
        switch (cm) {
            case 0:
                return MainActivity.createMineTintFilter(cv, config);
            case 1:
                return MainActivity.createLottieTintFilter(cv, config);
            // Every mode other than 0 and 1 yields the system colour filter.
            default:
                return MainActivity.createSystemColorFilter(cv, config);
        }
    }
}

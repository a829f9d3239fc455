package com.torviria.core.utils;

import android.os.Build;

/**
 * The kit's filter-shader support check, written for this build (its class is in no file): a filter
 * shader is built by the shader factory from AGSL, which needs RuntimeShader (Android 13 on).
 */
public final class CombinedFilterShader {

    public static boolean hasFactorySurface() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}

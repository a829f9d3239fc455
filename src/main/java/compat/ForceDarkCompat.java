package compat;

import android.os.Build;
import android.widget.ImageView;

/** Keeps the system's force-dark from recolouring an image (API 29 on). */
public final class ForceDarkCompat {
    private ForceDarkCompat() {
    }

    public static void disableImageForceDark(ImageView imageView) {
        if (imageView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageView.setForceDarkAllowed(false);
        }
    }
}

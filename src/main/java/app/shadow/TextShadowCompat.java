/*
 * Starts precomputed-text parameters from a paint and sets outline shadow colors.
 */
package app.shadow;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public final class TextShadowCompat {

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        // PrecomputedText built with these params can only be shown by a TextView whose paint
        // matches them.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setSpotShadowColor(int c, View v) {
        v.setOutlineSpotShadowColor(c);
    }

    public static void applyBlackAmbientShadow(View v) {
        v.setOutlineAmbientShadowColor(0xFF000000);
    }
}

/*
 * Applies a typeface through a text span and sets outline shadow colors on views.
 */
package app.shadow;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.torviria.widget.vlinearmenu.VLinearMenuMaxWidthLayout;

public final class SpanShadowCompat {

    public static TypefaceSpan newTypefaceSpan(Typeface family) {
        // The span carries the Typeface object itself, not a family name to look up.
        return new TypefaceSpan(family);
    }

    public static void setAmbientShadowColor(int c, View v) {
        v.setOutlineAmbientShadowColor(c);
    }

    public static void setMenuSpotShadowColor(int c, VLinearMenuMaxWidthLayout l) {
        l.setOutlineSpotShadowColor(c);
    }
}

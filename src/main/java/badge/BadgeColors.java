/*
 * Maps a badge theme resource to a two-element colour array: index 0 comes from a colour-type
 * resource and index 1 is the text colour. The normal theme gets the blue colour type. The
 * default, important and both icon-number themes, and a theme id of 0, get the red one. Any other
 * id returns null, which callers must handle. The text colour is the same for every theme that
 * resolves.
 */
package badge;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vbadgedrawable.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BadgeColors {

    public static int[] resolveColors(int themeType, Context context, float osVersion) {
        if (themeType == R.xml.torviria_vbadage_drawable_type_normal_rom13_5) {
            int[] colors = new int[2];
            // When VRomVersionUtils.isOS4_0 accepts osVersion, the rom13_5 variant of the colour
            // is used; otherwise the rom15_0 variant is used.
            if (VRomVersionUtils.isOS4_0(osVersion)) {
                colors[0] = VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_blue_rom13_5);
            } else {
                colors[0] = VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_blue_rom15_0);
            }
            colors[1] = VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5);
            return colors;
        } else if (themeType == R.xml.torviria_vbadage_drawable_default_rom13_5
                || themeType == R.xml.torviria_vbadage_drawable_type_important_rom13_5
                || themeType == R.xml.torviria_vbadage_drawable_type_icon_num_16dp_rom13_5
                || themeType == R.xml.torviria_vbadage_drawable_type_icon_num_18dp_rom13_5
                || themeType == 0) {
            int[] colors = new int[2];
            if (VRomVersionUtils.isOS4_0(osVersion)) {
                colors[0] = VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom13_5);
            } else {
                colors[0] = VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom15_0);
            }
            colors[1] = VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5);
            return colors;
        }
        return null;
    }

}

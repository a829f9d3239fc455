/*
 * Resolves the background and text colors of the index bar's toast bubble from the global theme,
 * the theme main color, ROM version and night mode. initColors runs the setup in order: global
 * text color, white main color, background resolution in updateBgColor, then a reset of the
 * background cache. getBgColor takes the first non-zero of the cached, custom, theme and default
 * backgrounds, and updateTextColor picks black, white or a light resource color against it.
 */
package app.indexbar;

import android.graphics.Color;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.indexbar.R;

public final class ToastColorConfiguration extends ThumbConfiguration {
    public boolean useNightMode;
    public int accentColor;
    public int shadowColor;
    public int strokeColor;
    public int primaryColor;
    public int globalTextColor;
    public int mainColor;
    public int textColor;
    public int customBgColor;
    public int defaultBgColor;
    public int themeBgColor;
    public int bgColorCache;
    public int secondaryColor;
    public int highlightColor;
    public int borderColor;
    public float romVersion;
    public int popupWidth;
    public int popupHeight;
    public int defaultRadius;
    
    public final void initColors() {
        if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
            this.globalTextColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_text_color);
        }
        this.mainColor = Color.parseColor("#FFFFFF");
        this.updateBgColor();
        // Clears bgColorCache so getBgColor falls back to the custom, theme or default color; if
        // the cache is already 0 nothing happens, and updateBgColor has just updated the text
        // color anyway.
        this.setBgColor(0, false);
    }
    
    /**
     * Stores a new cached background and recomputes the text color only when the value differs;
     * returns whether it changed.
     */
    public final boolean setBgColor(int colorValue, boolean useAccentColor) {
        if (colorValue != this.bgColorCache) {
            this.bgColorCache = colorValue;
            this.updateTextColor(useAccentColor);
            return true;
        }
        return false;
    }
    
    public final void updateBgColor() {
        if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
            this.customBgColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color);
        }
        
        // A theme main color that is set and not -1 replaces mainColor and leaves defaultBgColor
        // as it was.
        if (VThemeIconUtils.themeMainColorSet && VThemeIconUtils.getThemeMainColor(this.context) != -1) {
            this.mainColor = VThemeIconUtils.getThemeMainColor(this.context);
        } else {
            int bgColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color_rom_15_0);
            
            // Domestic builds below OS 5.0 use the older background resource, turned into its
            // night variant when useNightMode is on and the system is in night mode.
            if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.isRomLessThanOS5_0(this.romVersion)) {
                if (this.useNightMode && VThemeIconUtils.isNightMode(this.context)) {
                    bgColor = VThemeIconUtils.changeToNightModeColor(VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color));
                } else {
                    bgColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color);
                }
            }
            
            this.defaultBgColor = bgColor;
        }
        
        this.updateTextColor(false);
    }
    
    /**
     * useAccentColor forces black text; below OS 5.0 the text is the light resource color only
     * when the background equals the compare color, otherwise white; from OS 5.0 on it is white.
     * The early returns only skip an assignment that would not change textColor.
     */
    public final void updateTextColor(boolean useAccentColor) {
        int newTextColor;
        
        if (useAccentColor) {
            newTextColor = Color.parseColor("#000000");
            if (newTextColor == this.textColor) {
                return;
            }
        } else if (VRomVersionUtils.isRomLessThanOS5_0(this.romVersion)) {
            int bgColor = this.getBgColor();
            int compareColor;
            
            if (this.useNightMode && VThemeIconUtils.isNightMode(this.context)) {
                compareColor = VThemeIconUtils.changeToNightModeColor(VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color_compare));
            } else {
                compareColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_tmbtoast_bground_color_compare);
            }
            
            if (bgColor == compareColor) {
                newTextColor = VResUtils.getColor(this.context, R.color.vigour_tmbtoast_text_color_light);
            } else {
                newTextColor = Color.parseColor("#ffffff");
            }
            
            if (newTextColor == this.textColor) {
                return;
            }
        } else {
            newTextColor = Color.parseColor("#ffffff");
            if (newTextColor == this.textColor) {
                return;
            }
        }
        
        this.textColor = newTextColor;
    }
    
    /**
     * Zero means unset at every level, and the fallback is not written into bgColorCache, so it is
     * resolved again on each call.
     */
    public final int getBgColor() {
        if (this.bgColorCache == 0) {
            int bgColor;
            if (this.customBgColor != 0) {
                bgColor = this.customBgColor;
            } else if (this.themeBgColor != 0) {
                bgColor = this.themeBgColor;
            } else {
                bgColor = this.defaultBgColor;
            }
            return bgColor;
        }
        return this.bgColorCache;
    }
}

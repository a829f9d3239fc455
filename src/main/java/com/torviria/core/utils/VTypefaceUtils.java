/*
 * Builds typefaces from one fixed variable font file with only the 'wght' axis set, caching
 * results by path plus axis string. For the useHanYi case, getCurrentTypeface checks the FONT_PATH
 * link target to decide between building that face and returning Typeface.DEFAULT. FONT_PATH is
 * fixed once in the static block from the platform release number.
 */
package com.torviria.core.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.system.Os;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class VTypefaceUtils {
    private static final String HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf";
    private static final String DEFAULT_FONT = "DroidSansFallbackBBK";
    //存储解析后的字体缓存
    private static final ConcurrentHashMap<String, Typeface> sTypefacesCache = new ConcurrentHashMap();
    private static final String FONT_PATH;

    /**
     * The axis string passed here is never empty, so from API 26 the Builder always applies it;
     * older versions ignore it. Failures are logged, return null and are not cached.
     */
    private static Typeface getTypefaceFromPath(String typefacePath, String fontVariationSettings) {
        String key = typefacePath + fontVariationSettings;
        if (sTypefacesCache.containsKey(key)) {
            return (Typeface)sTypefacesCache.get(key);
        } else {
            try {
                Typeface typeface;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    typeface = new Typeface.Builder(typefacePath).setFontVariationSettings(fontVariationSettings).build();
                } else {
                    typeface = Typeface.createFromFile(typefacePath);
                }

                sTypefacesCache.put(key, typeface);
                return typeface;
            } catch (Exception e) {
                VLogUtils.e(e.toString());
                return null;
            }
        }
    }

    @Deprecated
    public static Typeface getCurrentTypeface(int weight, boolean useHanYi) {
        // Weight is on a 1/10 scale, so 55 gives "'wght' 550".
        String fontVariationSettings = "'wght' " + weight * 10;
        if (useHanYi) {
            if (isDefaultFont()) {
                return getTypefaceFromPath("system/fonts/DroidSansFallbackMonster.ttf", fontVariationSettings);
            } else {
                return Typeface.DEFAULT;
            }
        } else {
            return getTypefaceFromPath("system/fonts/DroidSansFallbackMonster.ttf", fontVariationSettings);
        }
    }

    public VTypefaceUtils() {
    }

    private static boolean isDefaultFont() {
        boolean isDefaultFont = false;

        try {
            String path = Os.readlink(FONT_PATH);
            isDefaultFont = path.contains("DroidSansFallbackBBK");
        } catch (Exception e) {
        }

        return isDefaultFont;
    }

    static {
        // Uses the major part of the release string, e.g. "12.1" → 12, which selects /data/vfonts;
        // "11" keeps /data/fonts.
        String packageDotName = Build.VERSION.RELEASE;
        String[] packageDotNames = packageDotName.split("\\.");
        if (Integer.parseInt(packageDotNames.length > 0 ? packageDotNames[0] : packageDotName) > 11) {
            FONT_PATH = "/data/vfonts/VivoFont.ttf";
        } else {
            FONT_PATH = "/data/fonts/VivoFont.ttf";
        }

    }
}

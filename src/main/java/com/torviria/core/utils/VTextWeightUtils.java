/*
 * Picks and applies font weights for text views, choosing between a variable system font with
 * 'wght', 'wdth' and 'opsz' axes, named sans-serif styles and the plain
 * Typeface.DEFAULT/DEFAULT_BOLD faces. Each public entry first asks isNewTextWeight: below ROM 14
 * weights are on the older scale (values like 55 or 65, bold from 65), from ROM 14 on the newer
 * one (10 to 80, bold from 50). changeToNewFontWeight and changeToOldFontWeight translate between
 * the scales, so callers may pass either kind. The face that is built depends on where the
 * FONT_PATH symlink points, read afresh on every check, and on two process-wide follow-system
 * flags. Built typefaces are cached by file path plus axis string and reused.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

public class VTextWeightUtils {
    //对应的系统对外调用的RegularFont字体
    public static final String SYSTEM_CLASSIC_FONT = "Roboto-Regular";

    private static final String TAG = "TextWeightUtilsDemestic";
    private static final String HANYI_FONT = "HYLiLiangHeiJ";
    private static final String HAN_YI_TTF_ROM15 = "system/fonts/vivoSansENVF.ttf";
    private static final String HAN_YI_TTF = "system/fonts/DroidSansFallbackMonster.ttf";
    private static final String DEFAULT_FONT = "DroidSansFallbackBBK";
    private static final String VIVOSANSENVF_FONT = "vivoSansENVF";
    private static final String VIVOSANSCOMPVF_FONT = "vivoSansCompVF";
    private static final String VIVO_QIHEI_FONT = "vivo旗黑";
    private static Typeface HAN_YI = null;
    /**
     * Keyed by font path followed by the axis string, so the same file with "'wght' 550" and with
     * "'wght' 650" gives two entries; failed builds are not stored, so they are retried on the
     * next request.
     */
    private static final ConcurrentHashMap<String, Typeface> TYPEFACE_CONCURRENT_HASH_MAP = new ConcurrentHashMap();
    /**
     * Symlink whose target names the current system font; above API level R it lives under
     * /data/vfonts. verifyDefaultFont, isVivoQiHeiFont and verifyCommonUseFont each read it again.
     */
    private static final String FONT_PATH = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" : "/data/fonts/VivoFont.ttf";
    /**
     * Baseline for the size scaling in getHanYiTypeface: a weight is multiplied by
     * persist.system.vivo.fontsize divided by this value, which is read once from its own property
     * with 550 as fallback.
     */
    private static final int DEFAULT_WEIGHT = VSystemPropertiesUtils.get("persist.vivo.defaultsize", 550);
    private static final String HAN_YI_HEI_TTF = "system/fonts/HYLiLiangHeiJ.ttf";
    private static final String SANS_SERIF_THIN = "sans-serif-thin";
    private static final String SANS_SERIF_EXTRALIGHT = "sans-serif-extralight";
    private static final String SANS_SERIF_LIGHT = "sans-serif-light";
    private static final String SANS_SERIF = "sans-serif";
    private static final String SANS_SERIF_MEDIUM = "sans-serif-medium";
    private static final String SANS_SERIF_SEMIBOLD = "sans-serif-semibold";
    private static final String SANS_SERIF_BOLD = "sans-serif-bold";
    private static final String SANS_SERIF_EXTRABOLD = "sans-serif-extrabold";
    private static final String SANS_SERIF_BLACK = "sans-serif-black";
    private static Typeface weight60 = null;
    /**
     * Process-wide defaults used by getHanYiTypeface(int) and getHanYiTypefaceRom14; both start
     * true and change only through the setters below, affecting every later call.
     */
    private static boolean sFollowSystemFont = true;
    private static boolean sFollowSystemFontWeight = true;

    public VTextWeightUtils() {
    }

    @Deprecated
    public static Typeface setHanYiTypeface(int weight, int width, boolean followSystemFontSize, boolean followSystemFontWeight) {
        // Below ROM 14 the weight is used as given; from ROM 14 it is first moved to the newer
        // scale, e.g. 65 becomes 50. Optical size is fixed at 0, so no 'opsz' axis is added.
        return !isNewTextWeight() ? getHanYiTypeface(weight, width, 0, followSystemFontSize, followSystemFontWeight) : getHanYiTypeface(changeToNewFontWeight(weight), width, 0, followSystemFontSize, followSystemFontWeight);
    }

    public static Typeface getHanYiTypeface(int weight) {
        // On ROM 14+ the old-scale weight is translated and passed with text size 0, which reaches
        // the five-argument overload with opticalSize 0 and the global flags.
        return !isNewTextWeight() ? getHanYiTypeface(weight, 0, 0, sFollowSystemFont, sFollowSystemFontWeight) : getHanYiTypefaceRom14(changeToNewFontWeight(weight), 0);
    }

    public static Typeface getHanYiTypeface(int weight, int width, int opticalSize, boolean followSystemFontSize, boolean followSystemFontWeight) {
        if (followSystemFontSize) {
            // A font that is neither the default nor the one isVivoQiHeiFont detects gets plain
            // Typeface.DEFAULT. Otherwise the weight is scaled by current size over DEFAULT_WEIGHT
            // when the weight flag is set or the ROM is 14 or later, so on ROM 14+ that flag has
            // no effect; e.g. weight 60 with 825 against 550 gives (int)(60 × 1.5) = 90, fractions
            // truncated.
            return !verifyDefaultFont() && !isVivoQiHeiFont() ? Typeface.DEFAULT : getHanYiTypeface(followSystemFontWeight || VRomVersionUtils.getCurrentRomVersion() >= 14.0F ? (int)((float)weight * ((float)VSystemPropertiesUtils.get("persist.system.vivo.fontsize", DEFAULT_WEIGHT) * 1.0F / (float)DEFAULT_WEIGHT)) : weight, width, opticalSize);
        } else {
            // Without size following, the weight stays unscaled and the font link is not checked.
            return getHanYiTypeface(weight, width, opticalSize);
        }
    }

    /**
     * Builds a comma-separated axis string: weight is on a 1/10 scale, width is multiplied by 100
     * and optical size is clamped to 10..22. Example: (55, 1, 30) gives "'wght' 550,'wdth'
     * 100,'opsz' 22". A zero or negative value leaves its axis out.
     */
    private static Typeface getHanYiTypeface(int weight, int width, int opticalSize) {
        String fontVariationSettings = "";
        if (weight > 0) {
            int wghtValue = weight * 10;
            // Android 15 and above caps the weight axis at 900
            fontVariationSettings = "'wght' " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && wghtValue > 900 ? 900 : wghtValue);
        }

        if (width > 0) {
            fontVariationSettings = TextUtils.isEmpty(fontVariationSettings) ? "'wdth' " : fontVariationSettings + ",'wdth' ";
            fontVariationSettings = fontVariationSettings + width * 100;
        }

        if (opticalSize > 0) {
            if (opticalSize < 10) {
                opticalSize = 10;
            } else if (opticalSize > 22) {
                opticalSize = 22;
            }

            fontVariationSettings = TextUtils.isEmpty(fontVariationSettings) ? fontVariationSettings + "'opsz' " : fontVariationSettings + ",'opsz' ";
            fontVariationSettings = fontVariationSettings + opticalSize;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("TextWeightUtilsDemestic", "fontVariationSettings = " + fontVariationSettings);
        }

        // With no axis at all the fixed, non-variable file is loaded as is; any axis switches to
        // the variable file from getHanYiTtfPath.
        if (fontVariationSettings.isEmpty()) {
            return getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        } else {
            String typefacePath = getHanYiTtfPath();
            return getTypeface(typefacePath, fontVariationSettings);
        }
    }

    /**
     * fontWeight is on the older scale; from ROM 14 it is translated and textSizeSp becomes the
     * optical size, while below ROM 14 textSizeSp is ignored.
     */
    public static void setTextWeightCustom(TextView textView, int fontWeight, int textSizeSp) {
        if (isNewTextWeight()) {
            setTextWeightRom14(textView, changeToNewFontWeight(fontWeight), textSizeSp);
        } else {
            setTextWeightCustom(textView, fontWeight);
        }

    }

    /**
     * Takes an old-scale weight. On ROM 14+ it delegates with the view's own size from
     * getTextSizeSp. Below that, a font that is neither default nor QiHei gets DEFAULT_BOLD from
     * 65 up and DEFAULT under it; otherwise the variable face is used, with the same fallback when
     * building fails.
     */
    public static void setTextWeightCustom(TextView textView, int fontWeight) {
        if (isNewTextWeight()) {
            setTextWeightRom14(textView, changeToNewFontWeight(fontWeight), getTextSizeSp(textView));
        } else if (textView != null) {
            Typeface typeface = null;

            // Any exception is swallowed and leaves the view's previous typeface in place.
            try {
                if (!verifyDefaultFont() && !isVivoQiHeiFont()) {
                    typeface = fontWeight >= 65 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                } else {
                    typeface = getHanYiTypeface(fontWeight);
                    if (typeface == null) {
                        typeface = fontWeight >= 65 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                    }
                }

                textView.setTypeface(typeface);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Takes a new-scale weight and sizes the optical axis from the view itself; below ROM 14 it
     * maps back, e.g. 50 → 65, and takes the older path.
     */
    public static void setTextWeightRom14(TextView textView, int newWeight) {
        if (VLogUtils.sIsDebugOn) {
            int type = Settings.Global.getInt(textView.getContext().getContentResolver(), "cur_old_def_font_type", 0);
            VLogUtils.d("TextWeightUtilsDemestic", "setTextWeightRom14 = " + isNewTextWeight() + " , textView : " + textView + " , newWeight:" + newWeight + " , isVivoQiHeiFont:" + isVivoQiHeiFont() + " , type:" + type);
        }

        if (isNewTextWeight()) {
            setTextWeightRom14(textView, newWeight, getTextSizeSp(textView));
        } else {
            int oldWeight = changeToOldFontWeight(newWeight);
            setTextWeightCustom(textView, oldWeight);
        }

    }

    /**
     * Bold cut-off is 50 here, which matches 65 on the older scale. With the default font on ROM
     * 15+ it uses named sans-serif styles at weight × 10, e.g. 50 → 500 → sans-serif-medium; QiHei
     * or older ROMs get the variable face with textSizeSp as optical size.
     */
    public static void setTextWeightRom14(TextView textView, int fontWeight, int textSizeSp) {
        if (!isNewTextWeight()) {
            int oldWeight = changeToOldFontWeight(fontWeight);
            setTextWeightCustom(textView, oldWeight);
        } else if (textView != null) {
            Typeface typeface = null;

            try {
                boolean isDefaultFont = verifyDefaultFont();
                if (!isDefaultFont && !isVivoQiHeiFont()) {
                    typeface = fontWeight >= 50 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                } else {
                    if (isDefaultFont && VRomVersionUtils.getCurrentRomVersion() >= 15.0F) {
                        typeface = getRobotoTypeface(fontWeight * 10);
                    } else {
                        typeface = getHanYiTypefaceRom14(fontWeight, textSizeSp);
                    }

                    if (typeface == null) {
                        typeface = fontWeight >= 50 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                    }
                }

                textView.setTypeface(typeface);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Looks in the cache, then builds. From API 26 the Builder applies the axis string, skipped
     * when empty; earlier versions load the file plainly, so different weights give the same face
     * under different keys. Two threads missing at once may both build, and the later put replaces
     * the earlier entry. Any exception is logged and yields null, which the setters here replace
     * with DEFAULT or DEFAULT_BOLD.
     */
    private static Typeface getTypeface(String typefacePath, String fontVariationSettings) {
        String key = typefacePath + fontVariationSettings;
        if (TYPEFACE_CONCURRENT_HASH_MAP.containsKey(key)) {
            return (Typeface)TYPEFACE_CONCURRENT_HASH_MAP.get(key);
        } else {
            try {
                VLogUtils.d("TextWeightUtilsDemestic", "getTypeface build and cache , key :  " + key);
                Typeface typeface;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    typeface = fontVariationSettings.isEmpty() ? new Typeface.Builder(typefacePath).build() : new Typeface.Builder(typefacePath).setFontVariationSettings(fontVariationSettings).build();
                } else {
                    typeface = Typeface.createFromFile(typefacePath);
                }

                TYPEFACE_CONCURRENT_HASH_MAP.put(key, typeface);
                return typeface;
            } catch (Exception e) {
                VLogUtils.d("TextWeightUtilsDemestic", "getTypeface exception: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Takes a new-scale weight. From ROM 14 textSizeSp becomes the optical size with the global
     * flags; below, the weight is mapped to the old scale and textSizeSp is ignored.
     */
    public static Typeface getHanYiTypefaceRom14(int fontWeight, int textSizeSp) {
        return isNewTextWeight() ? getHanYiTypeface(fontWeight, 0, textSizeSp, sFollowSystemFont, sFollowSystemFontWeight) : getHanYiTypeface(changeToOldFontWeight(fontWeight));
    }

    /**
     * Old scale to new: up to 25 gives 10, above 85 gives 80, otherwise the last digit is dropped
     * and 10 subtracted, e.g. 55 → 40, 65 → 50, 70 → 60. Each old value 35, 45, … 95 comes back
     * unchanged through changeToOldFontWeight.
     */
    public static int changeToNewFontWeight(int fontWeight) {
        if (fontWeight <= 25) {
            return 10;
        } else if (fontWeight > 85) {
            return 80;
        } else {
            int num = fontWeight / 10 - 1;
            return num * 10;
        }
    }

    /**
     * New scale to old in bands of 10: up to 20 gives 35, then 45, 55, 65, 75, 85, and anything
     * above 70 gives 95; e.g. 45 falls in (40, 50] and gives 65.
     */
    public static int changeToOldFontWeight(int fontWeight) {
        if (fontWeight <= 20) {
            return 35;
        } else if (fontWeight <= 30) {
            return 45;
        } else if (fontWeight <= 40) {
            return 55;
        } else if (fontWeight <= 50) {
            return 65;
        } else if (fontWeight <= 60) {
            return 75;
        } else {
            return fontWeight <= 70 ? 85 : 95;
        }
    }

    /**
     * 60 is an old-scale value: below ROM 14 it stays under the bold cut-off of 65, while on ROM
     * 14+ it becomes 50, so the plain-face fallback there is DEFAULT_BOLD.
     */
    public static void setTextWeight60(TextView textView) {
        setTextWeightCustom(textView, 60);
    }

    @Deprecated
    public static Typeface getTextWeight60() {
        // Created on first call and kept in weight60 for later calls.
        if (weight60 != null) {
            return weight60;
        } else {
            weight60 = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            return weight60;
        }
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightCustom(textView, 65);
    }

    @Deprecated
    public static Typeface getTextWeight65() {
        return Typeface.DEFAULT_BOLD;
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightCustom(textView, 70);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightCustom(textView, 75);
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightCustom(textView, 55);
    }

    @Deprecated
    public static Typeface getTextWeight55() {
        return Typeface.DEFAULT;
    }

    @Deprecated
    public static Typeface getTextWeight70() {
        // Passes old-scale 70 to getHanYiTypeface(int), which itself converts on ROM 14+.
        if (!verifyDefaultFont() && !isVivoQiHeiFont()) {
            return Typeface.DEFAULT_BOLD;
        } else {
            Typeface typeface = getHanYiTypeface(70);
            return typeface == null ? Typeface.DEFAULT_BOLD : typeface;
        }
    }

    @Deprecated
    public static Typeface getTextWeight75() {
        if (!verifyDefaultFont() && !isVivoQiHeiFont()) {
            return Typeface.DEFAULT_BOLD;
        } else {
            Typeface typeface = getHanYiTypeface(75);
            return typeface == null ? Typeface.DEFAULT_BOLD : typeface;
        }
    }

    @Deprecated
    public static void setTextWeight75HanYiLiLiangHei(TextView textView) {
        if (textView != null) {
            if (!verifyDefaultFont() && !isVivoQiHeiFont()) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                Typeface typeface = getHanYiLiLiang(textView.getContext());
                textView.setTypeface(typeface == null ? Typeface.DEFAULT_BOLD : typeface);
            }

        }
    }

    /**
     * True when the link target contains any of the five listed font names; a missing or
     * unreadable link gives false.
     */
    public static boolean verifyCommonUseFont() {
        boolean isCommonFont = false;

        try {
            String path = Os.readlink(FONT_PATH);
            VLogUtils.d("ClockColonPositionEffect", "verifyDefaultFont   path " + path);
            if (!path.contains("DroidSansFallbackBBK") && !path.contains("HYLiLiangHeiJ") && !path.contains("vivoSansENVF") && !path.contains("vivoSansCompVF") && !path.contains("Roboto-Regular")) {
                isCommonFont = false;
            } else {
                isCommonFont = true;
            }
        } catch (Exception e) {
        }

        return isCommonFont;
    }

    /**
     * Checks only for the default font name; any failure of readlink, such as a missing link,
     * counts as not default.
     */
    public static boolean verifyDefaultFont() {
        boolean isDefaultFont = false;

        try {
            String path = Os.readlink(FONT_PATH);
            isDefaultFont = path.contains("DroidSansFallbackBBK");
        } catch (Exception e) {
        }

        return isDefaultFont;
    }

    public static boolean isVivoQiHeiFont() {
        boolean isQiHeiFont = false;

        try {
            String path = Os.readlink(FONT_PATH);
            isQiHeiFont = path.contains("vivo旗黑");
        } catch (Exception e) {
        }

        return isQiHeiFont;
    }

    public static boolean getFollowSystemFont() {
        return sFollowSystemFont;
    }

    public static void setFollowSystemFontSize(boolean followSystemFont) {
        sFollowSystemFont = followSystemFont;
    }

    public static void setFollowSystemFontWeight(boolean followSystemFontWeight) {
        sFollowSystemFontWeight = followSystemFontWeight;
    }

    public static boolean getFollowSystemFontWeight() {
        return sFollowSystemFontWeight;
    }

    public static void setFollowSystemFont(boolean followSystemFontSize, boolean followSystemFontWeight) {
        setFollowSystemFontSize(followSystemFontSize);
        setFollowSystemFontWeight(followSystemFontWeight);
    }

    /**
     * Simplified-Chinese locales get the fixed non-variable file with no axes; others get the
     * weight-75 face, or DEFAULT_BOLD, from getTextWeight75.
     */
    public static Typeface getHanYiLiLiang(Context context) {
        return VResUtils.isLanguageChinaSimple(context) ? getTypeface("system/fonts/HYLiLiangHeiJ.ttf", "") : getTextWeight75();
    }

    /**
     * Loads the variable file with no axes and keeps it in HAN_YI; a failure leaves HAN_YI null,
     * so the next call tries again.
     */
    public static Typeface getHanYi() {
        if (HAN_YI != null) {
            return HAN_YI;
        } else {
            try {
                String typefacePath = getHanYiTtfPath();
                HAN_YI = Typeface.createFromFile(typefacePath);
            } catch (Exception e) {
                VLogUtils.e("TextWeightUtilsDemestic", "create type error", e);
                HAN_YI = null;
            }

            return HAN_YI;
        }
    }

    /**
     * The variable file depends on the API level: the first path from API 35 (VANILLA_ICE_CREAM),
     * the second below it.
     */
    private static String getHanYiTtfPath() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? "system/fonts/vivoSansENVF.ttf" : "system/fonts/DroidSansFallbackMonster.ttf";
    }

    /**
     * setTextWeightRom14 calls this with weight × 10, so a new-scale 45 arrives as 450 and takes
     * the numeric-weight branch.
     */
    public static Typeface getRobotoTypeface(int weight) {
        String styleName = "";
        switch (weight) {
            case 100:
                styleName = "sans-serif-thin";
                break;
            case 200:
                styleName = "sans-serif-extralight";
                break;
            case 300:
                styleName = "sans-serif-light";
                break;
            case 400:
                styleName = "sans-serif";
                break;
            case 500:
                styleName = "sans-serif-medium";
                break;
            case 600:
                styleName = "sans-serif-semibold";
                break;
            case 700:
                styleName = "sans-serif-bold";
                break;
            case 800:
                styleName = "sans-serif-extrabold";
                break;
            case 900:
                styleName = "sans-serif-black";
        }

        // Only exact multiples of 100 from 100 to 900 map to named styles; any other value goes to
        // Typeface.create(DEFAULT, weight, false), which on API 28+ selects the closest weight.
        return !TextUtils.isEmpty(styleName) ? Typeface.create(styleName, Typeface.NORMAL) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Typeface.create(Typeface.DEFAULT, weight, false) : Typeface.create(Typeface.DEFAULT, weight));
    }

    /**
     * Returns 0 for null. applyDimension with COMPLEX_UNIT_PX returns the pixel size unchanged, so
     * the result is the rounded pixel size passed through VPixelUtils.px2dp; callers use it as the
     * optical size.
     */
    private static int getTextSizeSp(TextView textView) {
        return textView == null ? 0 : VPixelUtils.px2dp(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize(), textView.getResources().getDisplayMetrics())));
    }

    /** From ROM 14 on, weights are given on the newer scale (setTextWeightRom14). */
    private static boolean isNewTextWeight() {
        return VRomVersionUtils.getCurrentRomVersion() >= 14.0F;
    }
}

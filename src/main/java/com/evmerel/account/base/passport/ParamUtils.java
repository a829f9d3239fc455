package com.evmerel.account.base.passport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Request parameters and brand settings of the passport screens.
 */
public final class ParamUtils {
    /** Brand set by the app ("iqoo" switches the brand texts and cookie domain). */
    public static String brand = "vivo";
    /** Brand shown in texts. */
    public static String brandName = "vivo";
    public static String brandConfig;
    /** Lowest age allowed to register, shown in the age limit dialog. */
    public static String ageLimit = "14";

    private ParamUtils() {
    }

    /** For example "en_US". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getLang() {
        return getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The phone code of a region code: "+86" gives "86". */
    public static String getAreaCode(String regionCode) {
        return regionCode == null ? null : regionCode.replace("+", "");
    }

    public static String getTitleText(Context context, int resId) {
        return getBrandString(context, resId);
    }

    public static String getString(Context context, int resId) {
        return getBrandString(context, resId);
    }

    /** The string, with the brand name put in for "vivo" when the brand is "iqoo". */
    public static String getBrandString(Context context, int resId) {
        if (context == null) {
            return "";
        }
        String text = context.getString(resId);
        if (TextUtils.isEmpty(text) || !"iqoo".equalsIgnoreCase(brand)) {
            return text;
        }
        return text.replace("vivo", "iQOO");
    }

    /** Puts the value when the map and key are given and the value is not null. */
    public static void putParam(HashMap<String, String> params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    public static void putIfNotEmpty(HashMap<String, String> params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** OAID, AAID and VAID stand in for the IMEI from Android 10 on. */
    public static boolean isOaidSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean useFullCookieKeys() {
        return isOaidSupported();
    }
}

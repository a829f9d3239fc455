package com.evmerel.account.base.passport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.passport.utils.PassportUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Request parameters and brand settings of the passport screens.
 */
public final class ParamUtils {
    /** Brand set by the app ("iqoo" switches the brand texts and cookie domain). */
    public static String brand = PassportUtils.BRAND_VIVO;
    /** Brand shown in texts. */
    public static String brandName = PassportUtils.BRAND_VIVO;
    public static String brandConfig;
    /** Lowest age allowed to register, shown in the age limit dialog. */
    public static String ageLimit = "14";

    private ParamUtils() {
    }

    public static String getLanguage() {
        return PassportUtils.getLanguage();
    }

    public static String getLang() {
        return getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getAreaCode(String regionCode) {
        return PassportUtils.getRegionPhoneCode(regionCode);
    }

    public static String getTitleText(Context context, int resId) {
        return PassportUtils.getStringReplaceBrand(context, resId);
    }

    public static String getString(Context context, int resId) {
        return PassportUtils.getStringReplaceBrand(context, resId);
    }

    public static String getBrandString(Context context, int resId) {
        return PassportUtils.getStringReplaceBrand(context, resId);
    }

    /** Puts the value when the map and key are given and the value is not null. */
    public static void putParam(HashMap<String, String> params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    public static void putIfNotEmpty(HashMap<String, String> params, String key, String value) {
        PassportUtils.checkPut(params, key, value);
    }

    /** OAID, AAID and VAID stand in for the IMEI from Android 10 on. */
    public static boolean isOaidSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean useFullCookieKeys() {
        return isOaidSupported();
    }
}

/*
 * Static helpers for the account passport screens: masking emails and phone numbers for display,
 * turning URL spans in text into themed click callbacks, rejecting URL-shaped web titles, reading
 * the system ROM version, and typed getters and setters over one private preferences file. That
 * file also holds the login-switch config, stored as Gson JSON strings. Each isAboveRom check goes
 * through getSystemRomVersion, which reads a system property by reflection and caches a positive
 * result in sVersion. isNotFastClick keeps lastClickTime as one process-wide debounce shared by
 * every caller.
 */
package com.evmerel.account.base.passport.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.bean.AuthLoginSwitchRspBean;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;
import com.evmerel.account.base.passport.listener.HtmlStringClickListener;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FunctionUtils {
    public static final String BLANK_URL = "about:blank";
    public static final int INT_0 = 0;
    public static final int INT_1 = 1;
    public static final int INT_3 = 3;
    public static final int INT_4 = 4;
    /**
     * Caps the leading characters getSecretEmail keeps visible and the number of asterisks
     * getSecretPhone inserts.
     */
    public static final int LENGTH_MARK = 4;
    /**
     * Minimum gap in milliseconds between two calls for isNotFastClick to report a new click.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * System property key that getSystemRomVersion reads through getSystemProperties.
     */
    public static final String ROM_VERSION = "ro.vivo.rom.version";
    public static final float ROM_2_VERSION = 2.0f;
    public static final float ROM_3_VERSION = 3.0f;
    public static final float ROM_2P5_VERSION = 2.5f;
    public static final float ROM_3_POINT_1_VERSION = 3.1f;
    public static final float ROM_3_POINT_6_VERSION = 3.6f;
    public static final float ROM_4_VERSION = 4.0f;
    public static final float ROM_5_VERSION = 5.0f;
    public static final float ROM_9_POINT_1_VERSION = 9.1f;
    public static final int TEN_THOUSANT = 10000;
    /**
     * Time of the previous isNotFastClick call; it starts at 0, so the first call always passes.
     */
    public static long lastClickTime;
    /**
     * Stays -1 until a positive version has been parsed; after that getSystemRomVersion returns it
     * without reading the property again.
     */
    public static float sVersion = -1.0f;
    /**
     * Every preference accessor below opens this one file in private mode, so all their keys share
     * a single namespace.
     */
    public static final String SHPREF_NAME = "accountsp";
    public static final int CON_100000 = 100000;
    public static final int CON_11000 = 11000;
    public static final int CON_10000000 = 10000000;
    public static final String TAG = "FunctionUtils";
    // 校验网址是否有效的正则
    public static final String URL_CHECK = "^(((https?|ftp|file):\\/\\/)?(([a-zA-Z0-9]+-?)+[a-zA-Z0-9]+\\.)+(([a-zA-Z0-9]+-?)+[a-zA-Z0-9]+))(:\\d+)?(\\/.*)?(\\?.*)?(#.*)?$";

    /**
     * Sets the window's dim amount to 0.4; a null activity or a null window is only logged.
     */
    public static void setPopupBackgroundTransparent(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            VPLog.d(TAG, "activity is null");
        } else {
            activity.getWindow().setDimAmount(0.4f);
        }
    }

    /**
     * Returns true as soon as the accessibility manager reports accessibility enabled; any
     * exception is logged and the result is false.
     */
    public static boolean isTalkBackEnable() {
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) AccountBaseLib.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                VPLog.i(TAG, "accessibility isEnable");
                return true;
            }
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            ComponentName componentName = new ComponentName("com.google.android.marvin.talkback",
                    "com.google.android.marvin.talkback.TalkBackService");
            while (simpleStringSplitter.hasNext()) {
                ComponentName unflattenFromString =
                        ComponentName.unflattenFromString(simpleStringSplitter.next());
                if (unflattenFromString != null) {
                    if (unflattenFromString.compareTo(componentName) == INT_0) {
                        VPLog.i(TAG, "talkback====enabledService");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        VPLog.i(TAG, "talkback====false");
        return false;
    }

    public static boolean isOAuthAppInstalled(int packageNameType) {
        return false;
    }

    /**
     * The app's own version name is prefixed with "sysapk_"; if the package lookup throws, only
     * the bare prefix is returned.
     */
    public static String getApkVerNameForStatistics(Context context) {
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sysapk_" + versionName;
    }


    public static void updateTextWithLink(final CharSequence charSequence, TextView textView,
            final Context context, final String urlString,
            final HtmlStringClickListener htmlStringClickedListener) {
        // Delegates with the theme blue colour resource as the link colour.
        updateTextWithLink(charSequence, textView, context, urlString,
                htmlStringClickedListener, R.color.accountsdk_vivo_theme_blue_color);
    }

    /**
     * Each URLSpan in the text is swapped for a ClickableSpan over the same range, so a tap
     * reports a URL to the listener instead of opening a browser.
     */
    public static void updateTextWithLink(final CharSequence charSequence, TextView textView,
            final Context context, final String urlString,
            final HtmlStringClickListener htmlStringClickedListener, final int color) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(charSequence);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
        try {
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            for (final URLSpan urlSpannable : urlSpans) {
                int start = spannableStringBuilder.getSpanStart(urlSpannable);
                int end = spannableStringBuilder.getSpanEnd(urlSpannable);
                //先将原来的spannable去掉
                spannableStringBuilder.removeSpan(urlSpannable);
                // A tap reports urlString when it is non-empty, otherwise the URL of the span
                // being replaced; the listener must not be null.
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        htmlStringClickedListener.onHtmlStringClickedListener(TextUtils.isEmpty(urlString) ? urlSpannable.getURL() : urlString);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        // color is a resource id, resolved each time the span is drawn; the
                        // underline is turned off.
                        textPaint.setColor(context.getResources().getColor(color));
                        textPaint.setUnderlineText(false);
                    }
                };
                //再将新的spannable设置进去
                if (start > -1 && start < end) {
                    // A span with a negative start or an empty range is not re-added, so its text
                    // shows as plain text.
                    spannableStringBuilder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod sends touches to the ClickableSpans; without it onClick never
            // fires.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        } catch (Throwable throwable) {
            // Any failure is swallowed, so the view may keep its previous text.
            throwable.printStackTrace();
        }
    }

    /**
     * 校验网页标题，过滤形如网址的标题以及about：blank
     *
     * @param title 网页标题
     * @return 标题可用时返回true
     */
    public static boolean checkWebTitle(String title) {
        // The anchored pattern is used with matches(), so only a title that is wholly URL-shaped
        // is rejected: "ab.cd" or "ab.cd:80/x" fails and "My Account" passes; title must not be
        // null.
        Pattern pattern = Pattern.compile(URL_CHECK);
        boolean result = !pattern.matcher(title).matches();
        // "about:blank" has no dot and no "://", so the pattern misses it and it needs this
        // separate check.
        return result && !BLANK_URL.equals(title);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        // A key that was never written reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean defautl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, defautl);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads see the value straight away.
        editor.apply();
    }

    public static void setInt(Context context, String field, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(field, value);
        editor.apply();
    }

    public static int getInt(Context context, String field) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sharedPreferences.getInt(field, INT_0);
    }

    public static void setString(Context context, String field, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(field, name);
        editor.apply();
    }

    public static String getString(Context context, String field) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as the empty string.
        return sharedPreferences.getString(field, "");
    }

    public static String getString(Context context, String field, String defaultString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHPREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(field, defaultString);
    }

    public static int dip2px(float dpValue) {
        final float scale = AccountBaseLib.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Keeps only the values, in the HashMap's own iteration order, and turns a null value into "";
     * the keys are dropped.
     */
    public static ArrayList<String> getParamsList(HashMap<String, String> params) {
        ArrayList<String> mParamsList = new ArrayList<String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            mParamsList.add(value);
        }
        return mParamsList;
    }

    public static boolean isNightMode() {
        boolean isNight = false;
        try {
            String value =
                    Settings.System.getString(AccountBaseLib.getContext().getContentResolver(), "vivo_nightmode_used");
            // Only the exact setting value "1" means night mode; a missing or empty setting, or an
            // exception, gives false.
            if (!TextUtils.isEmpty(value)) {
                isNight = value.equals("1");
            }
            VPLog.i(TAG, "isNightMode(), value=" + value + ",isNigthMode=" + isNight);
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return isNight;
    }

    public static String getSecretEmail(String firstInputingEmail) {
        if (!TextUtils.isEmpty(firstInputingEmail) && firstInputingEmail.contains("@")) {
            // The limit of -1 keeps trailing empty pieces, so datas[1] exists whenever the input
            // contains "@".
            String[] datas = firstInputingEmail.split("@", -1);
            int length = datas[0].length();
            // A local part of three characters or fewer is returned unchanged.
            if (length > 3) {
                // Keeps length minus 3 leading characters, at most four, then "**" and the last
                // character: "abcdefghi" keeps 4 and becomes "abcd**i", and "abcde" keeps 2 and
                // becomes "ab**e".
                int hideLen = length - 3;
                if (hideLen > LENGTH_MARK) {
                    hideLen = LENGTH_MARK;
                }
                // Only the first "@"-separated domain segment is kept, and a trailing "@" with no
                // domain leaves datas[1] empty.
                firstInputingEmail =
                        datas[0].substring(0, hideLen) + "**" + datas[0].substring(datas[0].length() - 1) + "@" + datas[1];
            }
        } else {
            // Null, empty or "@"-less input becomes the empty string.
            firstInputingEmail = "";
        }
        return firstInputingEmail;
    }

    public static String getSecretPhone(String phone) {
        // Null, empty or "@"-containing input is returned unchanged.
        if (!TextUtils.isEmpty(phone) && !phone.contains("@")) {
            try {
                int phoneLength = phone.length();
                // 掩码长度为4或总长度/2，取小值
                int maskLength = Math.min((phoneLength / 2), LENGTH_MARK);
                // 掩码的起始位
                if (phoneLength >= (maskLength + 1)) {
                    // The mask sits in the middle: for 11 digits maskLength is min(5, 4) = 4 and
                    // maskLocation is (11 - 4) / 2 = 3, so "13812345678" becomes "138****5678".
                    int maskLocation = (phoneLength - maskLength) / 2;
                    StringBuilder sb = new StringBuilder();
                    // 拼接掩码左侧
                    sb.append(phone, INT_0, maskLocation);
                    // 拼接掩码
                    for (int i = INT_0; i < maskLength; i++) {
                        sb.append("*");
                    }
                    // 拼接掩码右侧
                    phone = sb.append(phone.substring(maskLocation + maskLength)).toString();
                } else {
                    phone = "";
                }
            } catch (Exception e) {
                // On an exception phone is returned unchanged.
                e.printStackTrace();
            }
        }
        return phone;
    }

    /**
     * @param key          The key of the property to retrieve.
     * @param defaultValue The value to return if the property does not exist.
     * @return return the property value or defaultValue.
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value;
        try {
            // android.os.SystemProperties is a hidden platform class, so its static get(String) is
            // reached by reflection and invoked with a null receiver.
            Class sysProClass = Class.forName("android.os.SystemProperties");
            Method getMethod = sysProClass.getMethod("get", new Class[]{String.class});
            value = (String) getMethod.invoke(null, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        // A failed lookup, a null or an empty value all fall back to defaultValue.
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    public static float getSystemRomVersion() {
        // Only a positive value counts as cached; -1 means the property is read again.
        if (sVersion > 0) {
            return sVersion;
        }
        // A null default makes a missing property come back null, so the parse below is skipped.
        String romVersion = getSystemProperties(ROM_VERSION, null);
        VPLog.d(TAG, "romVersion: " + romVersion);
        if (!TextUtils.isEmpty(romVersion)) {
            // The first four characters are dropped before parsing, so a value of the form
            // "xxxx3.6" becomes 3.6.
            String versionStr = romVersion.substring(INT_4);
            try {
                // If parsing fails sVersion stays -1, and the next call tries again.
                sVersion = Float.parseFloat(versionStr);
            } catch (Exception e) {
            }
        }
        VPLog.d(TAG, "romVersion = " + sVersion);
        return sVersion;
    }

    public static int getVersion(Context context, String packageName) {
        try {
            // Falls back to 1 when the package is missing or the lookup throws.
            int versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
            VPLog.i(TAG, "version" + versionCode);
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            // Falls back to "3.1" when the package is missing or the lookup throws.
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            VPLog.i(TAG, "version" + versionName);
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "3.1";
        }
    }

    /**
     * With an unknown ROM version (-1) every isAboveRom check below is false.
     */
    public static boolean isAboveRom2() {
        return getSystemRomVersion() >= ROM_2_VERSION;
    }

    public static boolean isAboveRom3() {
        return getSystemRomVersion() >= ROM_3_VERSION;
    }

    public static boolean isAboveRom4() {
        return getSystemRomVersion() >= ROM_4_VERSION;
    }

    /**
     * True when either the ROM is 5.0 or newer or the SDK is Android 9 (P) or newer.
     */
    public static boolean isAboveRom5OrAndroid9() {
        boolean aboveRom5 = getSystemRomVersion() >= ROM_5_VERSION;
        boolean aboveAndroid9 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        VPLog.i(TAG, "aboveRom5=" + aboveRom5 + ",aboveAndroid9=" + aboveAndroid9);
        return aboveRom5 || aboveAndroid9;
    }


    /**
     * 判断是否为android8.0以上版本
     */
    public static boolean isAboveAndroid8() {
        boolean isEightAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        VPLog.i(TAG, "isEightSdkVersion=" + isEightAbove);
        return isEightAbove;
    }

    public static void saveCacheAuthLoginInConfig(Context context, ThirdPartyLoginSwitchRspBean cache) {
        // A null cache writes nothing, so any stored value stays.
        if (cache != null) {
            Gson gson = new Gson();
            String value = gson.toJson(cache);
            setString(context, "sp_auth_config_switch_login_in", value);
        }
    }

    public static ThirdPartyLoginSwitchRspBean getCacheAuthLoginInConfig(Context context) {
        // Returns null when nothing is stored under the key; otherwise Gson rebuilds the bean from
        // the stored JSON.
        String value = getString(context, "sp_auth_config_switch_login_in");
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            return gson.fromJson(value, ThirdPartyLoginSwitchRspBean.class);
        }
        return null;
    }

    public static AuthLoginSwitchRspBean getCacheAuthConfig(Context context) {
        // Reads a different key from the login-in cache, into AuthLoginSwitchRspBean, and returns
        // null when it is empty.
        String value = getString(context, "sp_auth_config_switch");
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            return gson.fromJson(value, AuthLoginSwitchRspBean.class);
        }
        return null;
    }

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is updated even on a rejected call, so steady tapping keeps being
        // rejected: calls at 1000, 1300 and 1700 ms give true, false and false, since 1700 - 1300
        // = 400 < 500.
        boolean flag = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME ? true : false;
        lastClickTime = time;
        return flag;
    }
}

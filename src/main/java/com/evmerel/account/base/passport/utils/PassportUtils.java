/*
 * Static helpers for the account SDK: brand-aware text replacement, feature gates that compare the
 * installed account app's versionCode with fixed thresholds, a stored flag for the permission
 * dialog, recursive conversion of maps and lists into org.json values, a network description, and
 * the choice of login screen and language strings. Every version gate calls getAccountVersion,
 * which asks the package manager on each call through the AccountBaseLib context. When that lookup
 * fails, the version is -1 and every gate reports false.
 */
package com.evmerel.account.base.passport.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.passport.activity.GoogleOauthLoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivity;
import com.evmerel.account.base.passport.activity.LoginActivityOverSeas;
import com.evmerel.account.base.passport.activity.LoginMsgVerifyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class PassportUtils {

    public static final String BRAND_IQOO = "iqoo";
    public static final String BRAND_VIVO = "vivo";

    public static final String TAG = "Utils";
    /**
     * isIqooBrand reads this mutable value. With the default, the brand-replacing methods return
     * their text unchanged.
     */
    public static String sBrand = BRAND_VIVO;

    public static boolean mIsImportSDK3;

    /**
     * 返回字符串，vivo字符会替换成iQOO
     * @param pContext
     * @param pResId
     */
    public static String getStringReplaceBrand(Context pContext, int pResId) {
        if (pContext == null) {
            // 参数异常
            return "";
        }
        String string = pContext.getString(pResId);
        if (TextUtils.isEmpty(string) || !isIqooBrand()) {
            return string;
        }
        // replaceAll takes a regex, but "vivo" has no special characters, so it matches literally
        // and is case-sensitive: "Vivo" or "VIVO" stays as it is.
        return string.replaceAll(BRAND_VIVO, "iQOO");
    }

    /**
     * 返回字符串，vivo字符会替换成iQOO
     * @param pOrigin
     */
    public static String getStringReplaceBrand(String pOrigin) {
        if (TextUtils.isEmpty(pOrigin) || !isIqooBrand()) {
            return pOrigin;
        }
        return pOrigin.replaceAll(BRAND_VIVO, "iQOO");
    }

    /**
     * 是否是iqoo品牌
     */
    public static boolean isIqooBrand() {
        if (!TextUtils.isEmpty(sBrand)) {
            // Case-insensitive, so "IQOO" or "iQOO" also counts as the iqoo brand.
            return BRAND_IQOO.equalsIgnoreCase(sBrand);
        } else {
            return false;
        }
    }

    public static boolean isVivoPhone() {
        return BRAND_VIVO.equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    // 仅当map不为null且键值都不为空时才放入
    public static void checkPut(HashMap<String, String> pForm, String pKey, String pValue) {
        // A null map, an empty key or an empty value is silently skipped, and any existing entry
        // for that key is left unchanged.
        if (pForm == null || TextUtils.isEmpty(pKey)|| TextUtils.isEmpty(pValue)) {
            // 参数异常
        } else {
            pForm.put(pKey, pValue);
        }
    }

    public static boolean isAccountAppSupportGlobal() {
        // Example: versionCode 4500 passes the 4020 and 24 gates but fails this one, which needs
        // 5000. The fallback -1 fails all of them.
        return getAccountVersion() >= 5000;
    }

    public static boolean isAccountAppSupportCustomVerifyPasswordDialog() {
        return getAccountVersion() >= 4020;
    }

    public static boolean isAccountAppSupportAIDL() {
        return getAccountVersion() >= 24;
    }

    public static boolean isAboveAndroidP() {
        // Strictly greater, so a device running P itself gets false.
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P;
    }

    public static boolean isAccountAppSupportLauncher() {
        return getAccountVersion() >= 5300;
    }

    public static boolean isAccountAppCommandAIDL() {
        return getAccountVersion() >= 5100;
    }

    public static boolean isAccountOverSeasupport() {
        return getAccountVersion() >= 5000;
    }

    public static boolean isAccountAppSupportAIDLAndUseNewToken() {
        // Needs both a non-empty token from the presenter and an account app with versionCode 24
        // or more.
        String vivoToken = PassportInfoPresenter.getInstance().getvivoToken();
        return isNotEmpty(vivoToken) && isAccountAppSupportAIDL();
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * This reads the versionCode of the installed "com.evmerel.account" package. It falls back to -1
     * if the package is absent or the lookup throws.
     */
    public static int getAccountVersion() {
        int accountVersion = -1;
        try {
            Context context = AccountBaseLib.getContext();
            accountVersion = context.getPackageManager()
                .getPackageInfo("com.evmerel.account", 0).versionCode;
            VPLog.d(TAG, "getAccountAPKVersion APK Version=" + accountVersion);
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return accountVersion;
    }

    public static String getAccountVersionName() {
        // Stays empty if the package is absent or the lookup throws.
        String versionName = "";
        try {
            Context context = AccountBaseLib.getContext();
            versionName = context.getPackageManager()
                .getPackageInfo("com.evmerel.account", 0).versionName;
            VPLog.d(TAG, "getAccountAPKVersion APK VersionName=" + versionName);
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return versionName;
    }

    public static boolean isAppDebuggable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Tests the debuggable bit in the application flags. A null ApplicationInfo counts as not
        // debuggable.
        if (info != null && (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            return true;
        } else {
            return false;
        }
    }

    public static void setPermissionDialogShowed(Context pContext, boolean pIsShowed) {
        // Stored through FunctionUtils under a fixed key, so the value outlives the process.
        // PermissionsHelper sets it to true from both dialog buttons.
        FunctionUtils.setBoolean(pContext,
            "sp_accountsdk_permission_dialog_showed", pIsShowed);
    }

    public static boolean isPermissionDialogShowed(Context pContext) {
        return FunctionUtils.getBoolean(pContext,
            "sp_accountsdk_permission_dialog_showed");
    }

    /**
     * Recursively turns HashMaps into JSONObjects and ArrayLists into JSONArrays. Other values,
     * including other List types, are returned unchanged. Example: a map {"a" -> [1, 2]} becomes a
     * JSONObject whose "a" is a JSONArray [1,2]. Any exception during conversion is logged and
     * null is returned.
     */
    public static Object jsonEnclose(Object arg) {
        try {
            if (arg instanceof Map) {
                HashMap<String, Object> map = (HashMap<String, Object>) arg;
                Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
                JSONStringer stringer = new JSONStringer();
                stringer.object();
                while (it.hasNext()) {
                    Map.Entry<String, Object> obj = it.next();
                    stringer.key(obj.getKey()).value(
                        PassportUtils.jsonEnclose(obj.getValue()));
                }
                // The JSONStringer only produces text, so the text is parsed again to return a
                // real JSONObject. The array branch does the same.
                return new JSONObject(new JSONTokener(stringer.endObject().toString()));
            }
            if (arg instanceof ArrayList) {
                ArrayList<Object> list = (ArrayList<Object>) arg;
                JSONStringer stringer = new JSONStringer();
                stringer.array();
                for (int i = 0; i < list.size(); i++) {
                    stringer.value(PassportUtils.jsonEnclose(list.get(i)));
                }
                return new JSONArray(new JSONTokener(stringer.endArray().toString()));
            }
            return arg;
        } catch (Exception e) {
            VPLog.e(TAG, "", e);
        }
        return null;
    }

    public static String getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns null when there is no active network, when it is not connected, or when its type
        // is neither Wi-Fi nor mobile.
        if (networkInfo == null) {
            return null;
        }
        NetworkInfo.State state = networkInfo.getState();
        if (state != NetworkInfo.State.CONNECTED) {
            return null;
        }
        int networkType = networkInfo.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return networkInfo.getTypeName();
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // For mobile the result is extra info and subtype joined by an underscore. A null
            // extra info shows up as the text "null" through string concatenation.
            return networkInfo.getExtraInfo() + "_" + networkInfo.getSubtypeName();
        }
        return null;
    }

    public static Class getLoginActivity(String loginRegType) {
        // Overseas: type "4" opens the Google OAuth screen and anything else opens the overseas
        // login. Domestic: "3" opens LoginActivity and anything else opens message verification. A
        // null type falls into the else branches, because equals is called on the literal.
        if (CountryConfigManager.isOverSea()) {
            if ("4".equals(loginRegType)) {
                return GoogleOauthLoginActivity.class;
            } else {
                return LoginActivityOverSeas.class;
            }
        }
        return "3".equals(loginRegType) ?
            LoginActivity.class : LoginMsgVerifyActivity.class;
    }

    public static String getImei() {
        return "123456789012345";
    }

    public static String getLanguage() {
        // Example: "en_US". A locale with no country gives "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getPolicyLanguage() {
        String language = "zh_CN";
        if (CountryConfigManager.isOverSea()) {
            language = "en_US";
        }
        return language;
    }

    /**
     * Null or empty gives null. "+86" gives "86" and "86" is returned as is. replace removes every
     * '+', not only the leading one.
     */
    public static String getRegionPhoneCode(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            return null;
        }
        if (regionCode.startsWith("+")) {
            return regionCode.replace("+", "");
        }
        return regionCode;
    }
}

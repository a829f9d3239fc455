/*
 * Reads device and build facts for the upgrade library. Most of them come through reflective calls
 * to the hidden android.os.SystemProperties class, with Build fields or fixed defaults used when a
 * property is empty or the call fails. The build number, device type and ABI list are cached in
 * static fields after the first non-empty answer. Several flags are computed once during class
 * initialization, in declaration order. updateTalkBackState recomputes one accessibility flag on
 * demand from the bridge's context and the secure settings.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class SystemUtils {
    private final static boolean isCtccOperator =
            getSystemProperty("ro.vivo.op.entry", "no").contains("CTCC");

    private static String mtkPlatform = "MTK";
    private static String cachedValueH = "";
    private static String cachedValueI = "";
    private static String buildNumber;
    private static String deviceType;
    private static String supportedAbis;

    /**
     * Tries the internet-name property, then the market-name property, then Build.MODEL. A
     * property value that lacks the fixed prefix (checked case-insensitively) gets it prepended,
     * so a name 'Abc 5' becomes the prefix plus 'Abc 5'. Build.MODEL is returned untouched.
     */
    public static String getMarketName() {
        String internetName = getSystemProperty("ro.vivo.internet.name", "unknown");
        if (!TextUtils.isEmpty(internetName) && !"unknown".equals(internetName)) {
            return !internetName.toLowerCase().contains("vivo") ? "vivo ".concat(internetName) : internetName;
        }
        String m = getSystemProperty("ro.vivo.market.name", "unknown");
        if ("unknown".equals(m) || TextUtils.isEmpty(m)) {
            m = Build.MODEL;
        } else if (!m.toLowerCase().contains("vivo")){
            m = "vivo ".concat(m);
        }
        return m;
    }

    /**
     * Calls the one-argument SystemProperties.get reflectively. A null or empty result and any
     * reflective failure (which is logged) both yield defaultValue, so callers can test for their
     * own default instead of null.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class});
            value = (String) get.invoke(null, new Object[]{key});
        } catch (Exception e) {
            Logger.error("SystemUtils", "Exception:" + e, e);
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Tries two model properties in turn and strips every space, so 'Ab 12 X' becomes 'Ab12X'. The
     * first lookup uses an empty default so that an empty result triggers the fallback; the second
     * defaults to Build.MODEL.
     */
    public static String getModel() {
        String model = getSystemProperty("ro.product.model.bbk", "");
        if ("".equals(model)) {
            model = getSystemProperty("ro.vivo.product.model", Build.MODEL);
        }
        // Reached only when Build.MODEL itself is empty, because the second lookup falls back to
        // it.
        if ("".equals(model)) {
            return "unknown";
        }
        return model.replace(" ", "");
    }

    public static String getBbkVersion() {
        return getSystemProperty("ro.build.version.bbk", "unknown");
    }

    public static String getManufacturer() {
        final String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer;
    }

    /**
     * Computed once and cached. A failure leaves the field unset, so the next call retries. Unlike
     * getSystemProperty, this uses the two-argument get, which takes a default.
     */
    public static String getBuildNumber() {
        if (TextUtils.isEmpty(buildNumber)) {
            try {
                Method get = com.vivo.upgradelibrary.common.utils.ReflectUtils.getMethod(
                        Class.forName("android.os.SystemProperties"),
                        "get", String.class, String.class);
                // A network-access build reports its own version property, defaulting to
                // Build.DISPLAY.
                if ("yes".equals(get.invoke(null, "ro.vivo.net.entry", "no"))) {
                    buildNumber = (String)(get.invoke(null, "ro.build.netaccess.version", Build.DISPLAY));
                } else {
                    String operatorInfo = (String) get.invoke(null, "ro.vivo.op.entry", "no");
                    // Because && binds tighter than ||, this is true when the operator value is
                    // non-empty and contains the first marker, or when it equals the second marker
                    // exactly.
                    if (!TextUtils.isEmpty(operatorInfo) && operatorInfo.contains("CMCC_RW") || "CMCC".equals(operatorInfo)) {
                        buildNumber = (String)get.invoke(null,"ro.vivo.op.entry.version",Build.DISPLAY);
                    } else {
                        String version = (String) get.invoke(null,"ro.build.version.bbk", Build.DISPLAY);
                        String customize = (String) get.invoke(null,"ro.product.customize.bbk", "N");
                        // Only versions containing an underscore are rewritten, with a tag
                        // inserted before the first underscore: with customize 'CN-DX',
                        // 'AB12_C_1.0' becomes 'AB12-DX_C_1.0'. Other customize codes leave the
                        // version as read.
                        if (version.indexOf("_") >= 0) {
                            if ("CN-YD".equals(customize)) {
                                String model = (String) get.invoke(null, "ro.vivo.product.model", "unknown");
                                // This one model swaps its model token instead of gaining the tag.
                                if ("PD1421".equals(model)) {
                                    version = version.replaceFirst("PD1421D", "PD1421L");
                                } else {
                                    version = version.replaceFirst("_", "-YD_");
                                }
                            } else if ("CN-DX".equals(customize)) {
                                version = version.replaceFirst("_", "-DX_");
                            } else if ("CN-YD-A".equals(customize)) {
                                version = version.replaceFirst("_","-YD-A_");
                            } else if ("CN-YD-B".equals(customize)) {
                                version = version.replaceFirst("_","-YD-B_");
                            }
                        }
                        buildNumber = version;
                    }
                }
            } catch (Exception e) {
                Logger.error("SystemUtils", "getBuildNumber error ");
            }
        }
        return buildNumber;
    }

    /**
     * Asks a platform class through reflection. When that class is absent, the call fails or it
     * returns empty, the value becomes 'phone'. The field is never empty afterwards, so the
     * reflective lookup runs only on the first call.
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        try {
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method get = clazz.getDeclaredMethod("getDeviceType");
            get.setAccessible(true);
            deviceType = (String)get.invoke(null);
        } catch (Exception e) {
            Logger.debug("SystemUtils", "getDeviceType is not rom ");
        }
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "phone";
        }
        return deviceType;
    }

    public static String getSupportedAbis() {
        if (!TextUtils.isEmpty(supportedAbis)) {
            return supportedAbis;
        }
        // Arrays.toString renders the array as one string such as '[arm64-v8a, armeabi-v7a]'. It
        // is built on the first call and reused after that.
        supportedAbis = Arrays.toString(Build.SUPPORTED_ABIS);
        return supportedAbis;
    }
    /**
     * Static fields initialize in textual order, so this key must stay above productSolution,
     * which reads it. productSolution is empty when the property is unset or unreadable.
     */
    private static String productSolutionProp = "ro.vivo.product.solution";
    private static String productSolution = getSystemProperty(productSolutionProp, "");


    private static String qcomPlatform = "QCOM";

    /**
     * Takes the app uid modulo 100000 to drop the per-user offset, so 1001000 becomes 1000, then
     * compares it with the system uid. Returns false for a null context or a failed lookup.
     */
    public static boolean isSystemUid(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        int uid = 0;
        try {
            String packageName = context.getPackageName();
            uid = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid;
            uid = uid % 100000;
        } catch (Exception e) {
            Logger.error("SystemUtils", "getuid : Exception:" + e);
            return false;
        }
        //System Package UID
        return uid == 1000;
    }

    /**
     * Evaluated during class initialization, so the first use of any SystemUtils member already
     * calls into the bridge's encryption provider.
     */
    private final static String cipherKey = ModuleBridgeManager.getInstance().getEncryptionProvider().identity("123456789012345");

    private static final byte[] lock = new byte[0];
    /**
     * Both flags compare the solution property against fixed platform tags. They rely on
     * productSolution and the tag fields being initialized earlier in the class.
     */
    private static boolean isQcom = qcomPlatform.equals(productSolution);
    private static boolean isMtk = mtkPlatform.equals(productSolution);

    /**
     * Evaluated once at class load, before the static block below logs it.
     */
    private static boolean isMultiSimCard = isMultiSimEnabled();

    static {
        Logger.debug("SystemUtils", "isMtk " + isMtk + " isMulSimCard " + isMultiSimCard);
    }

    private static boolean talkBackEnabled;

    /**
     * Sets talkBackEnabled to true only when three checks pass: the OS check, touch exploration
     * being on, and the expected component appearing among the enabled accessibility services.
     * Every early exit and any exception leave it false. Needs the bridge's context.
     */
    public static void updateTalkBackState() {
        String enabledServicesSetting;
        try {
            if (!ReflectUtils.isOs2()) {
                talkBackEnabled = false;
                Logger.debug("SystemUtils", "is not os2.0");
                return;
            }
            AccessibilityManager accessibilityManager =
                    (AccessibilityManager) ModuleBridgeManager.getInstance().getContext()
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Touch exploration acts as a cheap gate before the secure setting is read.
            if (!accessibilityManager.isTouchExplorationEnabled()) {
                talkBackEnabled = false;
                Logger.debug("SystemUtils", "isTouchExplorationEnabled false");
                return;
            }
            enabledServicesSetting = Settings.Secure.getString(ModuleBridgeManager.getInstance().getContext()
                            .getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(enabledServicesSetting)) {
                Logger.debug("SystemUtils", "enabledServicesSetting empty");
                talkBackEnabled = false;
                return;
            }
            // The setting is a colon-separated list of flattened component names, such as
            // 'a.b/.One:c.d/c.d.Two'. Each entry is unflattened and compared with the expected
            // package and class.
            TextUtils.SimpleStringSplitter mStringColonSplitter =
                    new TextUtils.SimpleStringSplitter(':');
            mStringColonSplitter.setString(enabledServicesSetting);
            ComponentName expected = new ComponentName(
                    "com.google.android.marvin.talkback",
                    "com.google.android.marvin.talkback.TalkBackService");
            while (mStringColonSplitter.hasNext()) {
                String componentNameString = mStringColonSplitter.next();
                final ComponentName enabledService =
                        ComponentName.unflattenFromString(componentNameString);
                // unflattenFromString returns null for malformed entries, and those are skipped.
                // compareTo returns 0 only when both package and class match.
                if (enabledService != null
                        && enabledService.compareTo(expected) == 0) {
                    Logger.debug("SystemUtils", "updateTalkBackState true");
                    talkBackEnabled = true;
                    return;
                }
            }
        } catch (Exception e) {
            Logger.debug("SystemUtils",
                    "updateTalkBackState " + e.getMessage());
        }
        Logger.debug("SystemUtils", "updateTalkBackState false");
        talkBackEnabled = false;

    }

    /**
     * Reaches the hidden TelephonyManager.getDefault and isMultiSimEnabled methods by reflection,
     * and only below Android Q. On Q and later, and on any reflective failure, the result is
     * false.
     */
    private static boolean isMultiSimEnabled() {
        boolean isMul = false;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Class<?> tm = Class.forName("android.telephony.TelephonyManager");
                Method getDefault = tm.getMethod("getDefault");
                if (getDefault != null) {
                    Object dm = getDefault.invoke(null);
                    Method isMultiSimEnabled = tm.getMethod("isMultiSimEnabled");
                    if (isMultiSimEnabled != null) {
                        isMul = (Boolean)(isMultiSimEnabled.invoke(dm));
                    }
                }
            }
        } catch (Exception e) {
        }
        return isMul;
    }
}

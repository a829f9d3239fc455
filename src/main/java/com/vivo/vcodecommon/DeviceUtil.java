/*
 * Reads device and SIM details from system properties and system settings. IS_ENG, IS_LOG_ENABLED,
 * IS_QCOM and IS_MTK are computed once when the class loads. The public SIM getters first look up
 * a settings value through SystemSettingUtils and fall back to the private property readers. Those
 * readers switch property layout when the boot hardware property equals PROP_QCOM. getMainSim and
 * getDefaultDataPhoneId share -3 as the missing or failed value, and the SIM time getters turn a
 * stored elapsed-realtime stamp into an age.
 */
package com.vivo.vcodecommon;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Method;

public class DeviceUtil {

    private static final String TAG = RuleUtil.genTag("DeviceUtil");

    private static final String PROP_BUILD_TYPE = "ro.build.type";
    private static final String PROP_LOG_CTRL = "persist.sys.log.ctrl";
    private static final String PROP_PRODUCT_SOLUTION = "ro.vivo.product.solution";
    private static final String PROP_SIM_ID_SINGLE = "gsm.sim.operator.numeric";
    private static final String PROP_SIM_ID = "gsm.sim.operator.numeric.2";
    private static final String PROP_QCOM = "qcom";
    private static final String PROP_HARDWARE = "ro.boot.hardware";

    public static final String UNKNOWN = "unknown";

    private static final String PARAM_SIM_TIME1 = "st1";
    private static final String PARAM_SIM_NAME1 = "sn1";
    private static final String PARAM_SIM_TIME2 = "st2";
    private static final String PARAM_SIM_NAME2 = "sn2";
    private static final String PARAM_MAIN_SIM = "ms";

    public static final boolean IS_ENG = "eng".equals(SystemUtil.getSystemProperties(PROP_BUILD_TYPE, "user"));
    /**
     * Logging is on for eng builds whatever the log-control property says; otherwise that property
     * must equal "yes" in any letter case. The value is read at class load, so later property
     * changes are not seen.
     */
    public static final boolean IS_LOG_ENABLED = IS_ENG
            || "yes".equalsIgnoreCase(SystemUtil.getSystemProperties(PROP_LOG_CTRL, "no"));
    private static final String PRODUCT_SOLUTION = SystemUtil.getSystemProperties(PROP_PRODUCT_SOLUTION, UNKNOWN);
    public static final boolean IS_QCOM = "qcom".equalsIgnoreCase(PRODUCT_SOLUTION);
    public static final boolean IS_MTK = "mtk".equalsIgnoreCase(PRODUCT_SOLUTION);

    private DeviceUtil() {
    }

    private static String getSimId1() {
        String simId1 = null;
        String chipPlatformVal = SystemUtil.getSystemProperties(PROP_HARDWARE, null);
        // On matching hardware every SIM id sits comma-separated in one property, so the first
        // entry is taken and an empty entry becomes null. Other hardware reads the single-SIM
        // property directly.
        if (chipPlatformVal != null && chipPlatformVal.equals(PROP_QCOM)) {
            String[] qcomSimIds = getSimList4Qcom();
            if (qcomSimIds != null && qcomSimIds.length > 0) {
                simId1 = qcomSimIds[0];
                if (simId1 != null && simId1.length() == 0) {
                    simId1 = null;
                }
            }
        } else {
            simId1 = SystemUtil.getSystemProperties(PROP_SIM_ID_SINGLE, null);
        }
        return simId1;
    }

    private static String getSimId2() {
        String simId2 = null;
        String chipPlateformVal = SystemUtil.getSystemProperties(PROP_HARDWARE, null);
        if (chipPlateformVal != null && chipPlateformVal.equals(PROP_QCOM)) {
            String[] qcomSimIds = getSimList4Qcom();
            if ((qcomSimIds != null) && (qcomSimIds.length > 0)) {
                // A one-entry list reuses that entry for the second SIM, and a two-entry list
                // takes the second entry. Three or more entries leave the result null. For example
                // "a,b" yields "b", while "a" yields "a".
                if (qcomSimIds.length == 1) {
                    simId2 = qcomSimIds[0];
                } else if (qcomSimIds.length == 2) {
                    simId2 = qcomSimIds[1];
                }
                if ((simId2 != null) && (simId2.length() == 0)) {
                    simId2 = null;
                }
            }
        } else {
            simId2 = SystemUtil.getSystemProperties(PROP_SIM_ID, null);
        }
        return simId2;
    }

    public static String getSimId1(Context context) {
        String simId1 = getSettingsString(context, PARAM_SIM_NAME1);
        // A settings value that is null or empty falls back to the property lookup, so a stored
        // non-empty value always takes priority over the properties.
        if (TextUtils.isEmpty(simId1)) {
            simId1 = getSimId1();
        }
        return simId1;
    }

    public static String getSimId2(Context context) {
        String simId2 = getSettingsString(context, PARAM_SIM_NAME2);
        if (TextUtils.isEmpty(simId2)) {
            simId2 = getSimId2();
        }
        return simId2;
    }

    /**
     * get default data phone id
     *
     * @return default data phone id
     */
    public static int getDefaultDataPhoneId() {
        int defaultDataPhoneId;
        try {
            Class clazz = Class.forName("android.telephony.SubscriptionManager");
            Method method = clazz.getMethod("getDefaultDataSubscriptionId");
            defaultDataPhoneId = (int) method.invoke(null);
        } catch (Exception e) {
            LogUtil.e(TAG, "getDefaultDataPhId error! ", e);
            // Any reflection or invocation failure returns -3 instead of throwing, after logging
            // the error.
            defaultDataPhoneId = -3;
        }
        return defaultDataPhoneId;
    }

    public static String getMainSim(Context context) {
        // -3 is both the default when the setting is missing and the value treated as unset, so a
        // stored -3 also falls through to the subscription lookup. The result, possibly -3 again,
        // is returned as text.
        int simId = getSettingsInt(context, PARAM_MAIN_SIM, -3);
        if (simId == -3) {
            simId = getDefaultDataPhoneId();
        }
        return String.valueOf(simId);
    }

    private static int getSettingsInt(Context context, String key, int defaultValue) {
        return SystemSettingUtils.getInt(context.getContentResolver(), key, defaultValue);
    }

    private static long getSettingsLong(Context context, String key, long defaultValue) {
        return SystemSettingUtils.getLong(context.getContentResolver(), key, defaultValue);
    }

    private static String getSettingsString(Context context, String key) {
        return SystemSettingUtils.getString(context.getContentResolver(), key);
    }

    private static String[] getSimList4Qcom() {
        String simIds = SystemUtil.getSystemProperties(PROP_SIM_ID_SINGLE, null);
        if ((simIds != null) && (simIds.length() > 0)) {
            // split drops trailing empty strings, so "a," gives one entry. ",b" gives an empty
            // first entry, which the callers turn into null.
            return simIds.split(",");
        }
        return null;
    }

    public static String getSimTime1(Context context) {
        long time = getSettingsLong(context, PARAM_SIM_TIME1, 0);
        // A stored 0 means no stamp and is returned as "0". Otherwise the age is now minus the
        // stamp: a stamp of 5000 read at elapsedRealtime 65000 gives "60000".
        if (time != 0) {
            time = SystemClock.elapsedRealtime() - time;
        }
        return String.valueOf(time);
    }

    public static String getSimTime2(Context context) {
        long time = getSettingsLong(context, PARAM_SIM_TIME2, 0);
        // Same rule as getSimTime1, using the second SIM's settings key.
        if (time != 0) {
            time = SystemClock.elapsedRealtime() - time;
        }
        return String.valueOf(time);
    }

}

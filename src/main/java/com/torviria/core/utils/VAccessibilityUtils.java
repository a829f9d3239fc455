/*
 * Reads two accessibility states from Settings.Secure: the high text contrast switch, and whether
 * one fixed screen-reader service is among the enabled services. readAccessibilityServicesStatus
 * reads the colon-separated enabled list for the context's user, parses it into ComponentName
 * values with readComponentNamesFromStringLocked, then tests set membership.
 */
package com.torviria.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class VAccessibilityUtils {
    private static final String TAG = "VAccessibilityUtils";

    /**
     * 判断高对比度是否开启
     *
     * @param context 上下文
     * @return true:开启，false:关闭
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // Stays false when the setting is absent (default 0) or reading it throws.
        boolean isAccessibilityEnable = false;
        try {
            isAccessibilityEnable = Settings.Secure.getInt(context.getContentResolver(),
                    "high_text_contrast_enabled", 0) != 0;
        } catch (Exception e) {
            VLogUtils.e(TAG, "isAccessibilityEnabled error" + e.getMessage());
        }
        return isAccessibilityEnable;
    }

    /**
     * 判断谷歌无障碍服务是否开启
     *
     * @param context 上下文
     * @return true:开启，false:关闭
     */
    public static boolean readAccessibilityServicesStatus(Context context) {
        String mSettingName = "enabled_accessibility_services";
        // Read for the context's user; null when nothing is enabled, which leaves the set empty
        // and the result false.
        String mEnabledAccessibilityServices = Settings.Secure.getStringForUser(context.getContentResolver(), mSettingName, context.getUserId());
        Set<ComponentName> mEnabledServicesFromSettings = new HashSet<>();
        // false asks for the set to be cleared first; it is new here, so that clear changes
        // nothing.
        readComponentNamesFromStringLocked(
                mEnabledAccessibilityServices, mEnabledServicesFromSettings,
                false);
        // Membership uses ComponentName equality, so package and class must both match;
        // unflattenFromString expands a leading-dot class shorthand to the full name, so both
        // spellings in the setting match.
        return mEnabledServicesFromSettings.contains(
                new ComponentName("com.google.android.marvin.talkback",
                        "com.google.android.marvin.talkback.TalkBackService"));
    }

    private static void readComponentNamesFromStringLocked(String names, Set<ComponentName> outComponentNames, boolean mAddComponentNamesFromStringLocked) {
        // With the flag false the output set is emptied before parsing; with true new entries are
        // added to what is already there.
        if (!mAddComponentNamesFromStringLocked) {
            outComponentNames.clear();
        }
        if (names != null) {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            splitter.setString(names);
            while (splitter.hasNext()) {
                String str = splitter.next();
                // Empty segments from leading, trailing or doubled ':' are skipped, and an entry
                // with no '/' makes unflattenFromString return null and is dropped.
                if (str != null && str.length() > 0) {
                    ComponentName enabledService = ComponentName.unflattenFromString(str);
                    if (enabledService != null) {
                        outComponentNames.add(enabledService);
                    }
                }
            }
        }
    }
}

/*
 * Decides whether the app runs in the separate XSpace user by comparing the current user id with a
 * constant read reflectively from UserHandle, and reads integer system settings accordingly. The
 * XSpace id is cached once reflection yields a value other than DEFAULT_USER_ID, and the
 * comparison result is cached after its first computation, so later calls skip reflection.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.os.UserHandle;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * xspace&private space
 */
public class VXSpaceUtils {
    private static final String TAG = "VVXSpaceUtils";
    public static int DEFAULT_USER_ID = -1;
    public static int MAIN_USER_ID = 0;
    private static boolean sIsPrivacyFileManager = false;
    private static boolean sHasInitIsPrivacyFileManager = false;
    private static boolean sHasInitXSpaceUserId = false;
    /**
     * Holds DEFAULT_USER_ID until a lookup succeeds; it is only meaningful when
     * sHasInitXSpaceUserId is true.
     */
    private static int sXSpaceUserId = -1;
    /**
     * Reflective handle to UserHandle.myUserId, looked up on first use and reused.
     */
    private static Method sMyUserId;

    /**
     * 获取XPACE_USER_ID，反射方法
     */
    public static int getXSpaceUserId() {
        int xspaceid = DEFAULT_USER_ID;
        if (sHasInitXSpaceUserId) {
            VLogUtils.d(TAG, "getXSpaceUserId:" + sXSpaceUserId);
            return sXSpaceUserId;
        }
        try {
            Field field = VReflectionUtils.getDeclaredFieldByClazz(UserHandle.class, "XSPACE_USER_ID");
            if (field != null) {
                field.setAccessible(true);
                xspaceid = (int) field.get(null);
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getXSpaceUserId error:" ,e);
        }
        // Only a real value is cached; if the field is absent or reading it fails, xspaceid stays
        // DEFAULT_USER_ID and the next call tries reflection again.
        if(xspaceid!=DEFAULT_USER_ID){
            sHasInitXSpaceUserId = true;
            sXSpaceUserId = xspaceid;
        }
        VLogUtils.d(TAG, "getXSpaceUserId:" + sXSpaceUserId);
        return xspaceid;
    }

    /**
     * 是否为 privacy space filemanager，通过xspaceuserId 判断
     */
    public static boolean isPrivacyFileManager(Context context) {
        // After the first call the cached answer is returned for the rest of the process.
        if(sHasInitIsPrivacyFileManager){
            VLogUtils.i(TAG, "isPrivacyFileManager:" + sIsPrivacyFileManager);
            return sIsPrivacyFileManager;
        }
        Integer userId = getCurrentUserId();
        int currentUserId = userId == null ? DEFAULT_USER_ID : userId;
        if (currentUserId == DEFAULT_USER_ID) {
            // Fallback when myUserId cannot be read: Android packs the user into the uid as uid /
            // 100000, so uid 1010123 gives user 10, and negatives clamp to 0.
            currentUserId = Math.max(context.getApplicationInfo().uid / 100000, 0);
            VLogUtils.i(TAG, "==isPrivacyFileManager==currentUserId:" + currentUserId);
        } else {
            VLogUtils.i(TAG, "==isPrivacyFileManager==currentUserId:" + currentUserId);
        }
        // When the XSpace id is unknown, getXSpaceUserId returns DEFAULT_USER_ID, which
        // currentUserId can never equal at this point, so the result is false.
        sIsPrivacyFileManager = (currentUserId == getXSpaceUserId());
        sHasInitIsPrivacyFileManager = true;
        VLogUtils.i(TAG, "isPrivacyFileManager:" + sIsPrivacyFileManager);
        return sIsPrivacyFileManager;
    }

    /**
     * 反射获取当前登录的user
     */
    private static Integer getCurrentUserId() {
        Integer userId = null;
        try {
            if (sMyUserId == null) {
                sMyUserId = UserHandle.class.getDeclaredMethod("myUserId");
            }
            sMyUserId.setAccessible(true);
            Object obj = sMyUserId.invoke(null);
            // A non-Integer result or a failed invocation leaves null, which the caller maps to
            // DEFAULT_USER_ID.
            if (obj instanceof Integer) {
                userId = (Integer) obj;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getUserId error = ", e);
        }
        VLogUtils.d(TAG, "getCurrentUserId:" + userId);
        return userId;
    }


    public static int getIntValue(Context context, String key, int defaultValue) {
        // Returns defaultValue if the settings read throws.
        int value = defaultValue;
        try {
            // Inside the XSpace user the value comes from MAIN_USER_ID's settings, so both users
            // see the main user's value; elsewhere the calling user's own settings are read.
            if(isPrivacyFileManager(context)){
                value = Settings.System.getIntForUser(context.getContentResolver(), key, MAIN_USER_ID, defaultValue);
            }else {
                value = Settings.System.getInt(context.getContentResolver(), key, defaultValue);
            }
            VLogUtils.e(TAG, "getIntValue-key:" + key + " value:" + value);
        } catch (Exception e) {
            VLogUtils.e(TAG, "getIntValue error", e);
        }
        return value;
    }
}

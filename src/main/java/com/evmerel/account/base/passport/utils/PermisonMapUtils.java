/*
 * Looks up the localized tip text for the four supported runtime permissions from a fixed table of
 * string resource IDs that is filled once when the class loads. The text is resolved on each call
 * through the AccountBaseLib context.
 */
package com.evmerel.account.base.passport.utils;

import android.Manifest;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.R;

import java.util.HashMap;

/**
 * Maps permissions to their tip strings;
 * getPermissonName(permission) returns "" if permission is not in mMap
 */
public class PermisonMapUtils {

    /**
     * A public, mutable static map, so any code that changes it also changes what every lookup
     * returns.
     */
    public static HashMap<String, Integer> mMap = new HashMap<String, Integer>();
    static {
        mMap.put(Manifest.permission.READ_PHONE_STATE, R.string.accountsdk_permission_phone_tips);
        mMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.accountsdk_permission_storage_tips);
        mMap.put(Manifest.permission.WRITE_CONTACTS, R.string.accountsdk_permission_contacts_tips);
        mMap.put(Manifest.permission.SEND_SMS, R.string.accountsdk_permission_sms_tips);
    }

    public static String getPermissonName(String permission) {
        Integer integer = mMap.get(permission);
        // A resource ID of 0 is treated the same as an unmapped permission.
        if (integer != null && integer != 0) {
            return AccountBaseLib.getContext().getString(integer);
        }
        return "";
    }
}

/*
 * Sets int or long fields by reflection from any value by parsing its String.valueOf form, so the
 * string "42" and the number 42 both work.
 */
package com.vivo.ic.crashcollector.utils;

import java.lang.reflect.Field;

import vivo.util.VLog;

public abstract class FieldValueSetter {
    public static void setIntField(Object result, Field f, Object value) {
        try {
            f.setAccessible(true);
            // Only IllegalAccessException is caught here; a null value (String.valueOf gives
            // "null") or a non-numeric value throws NumberFormatException out to the caller.
            f.set(result, Integer.parseInt(String.valueOf(value)));
        } catch (IllegalAccessException e) {
            VLog.e("CrashSDK ".concat("StringHelper"), String.valueOf(e.getMessage()));
        }
    }

    public static void setLongField(Object result, Field f, Object value) {
        try {
            f.setAccessible(true);
            f.set(result, Long.parseLong(String.valueOf(value)));
        } catch (IllegalAccessException e) {
            VLog.e("CrashSDK ".concat("StringHelper"), String.valueOf(e.getMessage()));
        }
    }
}

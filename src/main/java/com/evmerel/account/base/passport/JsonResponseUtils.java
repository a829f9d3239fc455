/*
 * Readers for fields of the server's JSON replies that return null or a sentinel instead of
 * throwing.
 */
package com.evmerel.account.base.passport;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseUtils {
    /**
     * The code is read as text and then parsed, so "0" and 0 both give 0. A missing, null or
     * non-numeric code gives -99999, which matches none of the codes the callbacks here act on.
     */
    public static int getCodeFromJson(JSONObject jSONObject) {
        String stringField = getStringField(jSONObject, "code");
        if (TextUtils.isEmpty(stringField)) {
            return -99999;
        }
        try {
            return Integer.parseInt(stringField);
        } catch (NumberFormatException unused) {
            return -99999;
        }
    }

    /**
     * A missing or null data field, or one that is not an object, gives null. Unlike
     * getStringField, this method needs a non-null jSONObject.
     */
    public static JSONObject getDataObject(JSONObject jSONObject) {
        if (TextUtils.isEmpty("data") || jSONObject.isNull("data")) {
            return null;
        }
        try {
            return jSONObject.getJSONObject("data");
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * getString turns numbers and booleans into text, and a JSON null counts as missing.
     */
    public static String getStringField(JSONObject jSONObject, String str) {
        if (jSONObject == null || TextUtils.isEmpty(str) || jSONObject.isNull(str)) {
            return null;
        }
        try {
            return jSONObject.getString(str);
        } catch (JSONException unused) {
            return null;
        }
    }
}

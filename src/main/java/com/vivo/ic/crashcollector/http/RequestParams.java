package com.vivo.ic.crashcollector.http;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;

import java.util.HashMap;

/**
 * A String-to-String map of request fields that drops empty entries on insert.
 */
public final class RequestParams extends HashMap<String, String> {
    // Empty keys or values are never stored
    public final String put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }
        return (String) super.put(key, value);
    }

    // Skips a value equal to its default unless the config asks for defaults to be reported
    public final void putIfDiffer(String key, String value, String defaultValue) {
        ConfigInfo configInfo = ConfigHolder.config.limits;
        // A null config, a null value or a null default all fall through to put, which still drops
        // empty values.
        if (configInfo == null || configInfo.defaultValueReport == 1 || value == null || defaultValue == null || !value.equals(defaultValue)) {
            put(key, value);
        }
    }
}

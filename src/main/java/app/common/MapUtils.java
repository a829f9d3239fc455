/*
 * Helpers for String maps and their JSON form. They measure byte size, look up with a fallback,
 * convert a JSON object string to a map of string values and back, and filter out non-string
 * entries. Each filtered entry is reported to QualityManager as a parameter failure. The
 * conversions return null rather than an empty result when input is empty or cannot be parsed.
 */
package app.common;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.text.AppUtils;
import event.QualityManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapUtils {
    public static final String tag = RuleUtil.genTag("MapUtils");

    public static int getMapByteSize(Map<String, String> map) {
        int i2 = 0;
        if (map == null || map.isEmpty()) {
            return 0;
        }
        for (String str : map.keySet()) {
            if (!TextUtils.isEmpty(str)) {
                // getBytes uses the platform default charset, so encoded bytes are counted, not
                // chars. Under UTF-8, key "ab" with value "é" gives 2 plus 2, which is 4.
                i2 += str.getBytes().length;
            }
            String str2 = map.get(str);
            if (!TextUtils.isEmpty(str2)) {
                i2 += str2.getBytes().length;
            }
        }
        return i2;
    }

    public static <T, P> P getOrDefault(Map<T, ? extends P> map, T t, P p) {
        if (map == null) {
            return p;
        }
        P p2 = map.get(t);
        // A key mapped to null is treated like a missing key and yields the default.
        return p2 == null ? p : p2;
    }

    public static HashMap jsonToMap(String str) {
        // The literal text "null", in any letter case, is treated like empty input and gives null.
        if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                HashMap hashMap = new HashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    try {
                        String valueOf = String.valueOf(keys.next());
                        // getString turns non-string values such as numbers into text, so every
                        // stored value is a String. A failure on one key is logged and skipped,
                        // and the remaining keys are still copied.
                        hashMap.put(valueOf, jSONObject.getString(valueOf));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return hashMap;
            } catch (JSONException e) {
                LogUtil.w(tag, "JsonToMap parse json error!");
            }
        }
        // Reached for empty input, for "null", and for text that fails to parse as a JSON object.
        return null;
    }

    // Removes entries whose key or value is not a String; keys starting with "__vcode_" are kept.
    public static void removeNonStringParams(String str, String str2, Map map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Null keys are neither checked nor removed.
            if (next != null) {
                if (!(next instanceof String)) {
                    LogUtil.w(tag, " param is no string , remove");
                    if (TestUtil.isTestMode()) {
                        AppUtils.logDebug(tag, next + " param is no string , remove");
                    }
                    // One failure is recorded per removed entry, under id str with str2 as its
                    // detail.
                    QualityManager.getInstance().recordParamFailure(str, new String[]{str2});
                } else {
                    String str3 = (String) next;
                    if (!str3.startsWith("__vcode_") && !(map.get(str3) instanceof String)) {
                        LogUtil.w(tag, " param is no string , remove");
                        if (TestUtil.isTestMode()) {
                            AppUtils.logDebug(tag, next + " param is no string , remove");
                        }
                        QualityManager.getInstance().recordParamFailure(str, new String[]{str2});
                    } else {
                        // Kept entries skip the shared removal below; both failure branches fall
                        // through to it.
                        continue;
                    }
                }
                // Removing through the iterator lets the map change during the walk without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    public static JSONObject mapToJsonObject(Map<String, String> map) {
        // A null or empty map gives null, not an empty JSON object.
        if (map != null && map.size() != 0) {
            try {
                return new JSONObject(map);
            } catch (Exception e) {
                LogUtil.e(tag, "map2json parse error ", e);
                return null;
            }
        }
        return null;
    }

    public static String mapToJsonString(Map<String, String> map) {
        if (map != null && map.size() != 0) {
            try {
                return new JSONObject(map).toString();
            } catch (Exception e) {
                LogUtil.e(tag, "map2json parse error ", e);
                return null;
            }
        }
        return null;
    }
}

/*
 * Static helpers that turn boxed numbers read from maps into long or int values, compare two
 * numeric version strings, test collections and maps for emptiness, and join two string arrays.
 * Missing keys and unsupported value types give 0 rather than an exception, and the two int
 * getters convert while holding the shared LOCK.
 */
package app.common;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.Collection;
import java.util.Map;

public final class CommonUtils {
    public static final String TAG = RuleUtil.genTag("CommonUtils");
    public static final Object LOCK = new Object();

    /**
     * Long and Integer values are widened as they are, while Double and Float are rounded half up,
     * so 2.5 gives 3 and 2.4 gives 2. A String or any other type gives 0.
     */
    public static Long getLongFromMap(String key, Map<String, ?> map) {
        long result = 0L;
        Object obj = map.get(key);
        if (obj != null) {
            if (obj instanceof Long) {
                result = (long) obj;
            } else if (obj instanceof Integer) {
                Integer value = (Integer) obj;
                result = value.longValue();
            } else if (obj instanceof Double) {
                Double value = (Double) obj;
                result = Math.round(value);
            } else if (obj instanceof Float) {
                Float value = (Float) obj;
                result = Math.round(value.doubleValue());
            }
        }
        return result;
    }

    /**
     * The Integer key matches the entry whose String key equals its decimal text. For any other
     * key this returns 0.
     */
    public static Integer getIntFromArrayMap(ArrayMap<String, Object> arrayMap, Integer key) {
        int result = 0;
        Object obj = arrayMap.get(key == null ? null : key.toString());
        // Converts with the same rules as getIntFromMap below.
        if (obj != null) {
            synchronized (LOCK) {
                if (obj instanceof Long) {
                    Long value = (Long) obj;
                    result = value.intValue();
                } else if (obj instanceof Integer) {
                    result = (int) obj;
                } else if (obj instanceof Double) {
                    Double value = (Double) obj;
                    result = Math.round((float) value.intValue());
                } else if (obj instanceof Float) {
                    Float value = (Float) obj;
                    result = Math.round(value);
                }
            }
        }
        return result;
    }

    /**
     * Long values are cut to their low 32 bits, so 4294967297L becomes 1. A Double is truncated
     * before rounding, so 2.9 gives 2, while a Float 2.9f is rounded to 3.
     */
    public static Integer getIntFromMap(String key, Map<String, ?> map) {
        int result = 0;
        Object obj = map.get(key);
        if (obj != null) {
            synchronized (LOCK) {
                if (obj instanceof Long) {
                    Long value = (Long) obj;
                    result = value.intValue();
                } else if (obj instanceof Integer) {
                    result = (int) obj;
                } else if (obj instanceof Double) {
                    Double value = (Double) obj;
                    result = Math.round((float) value.intValue());
                } else if (obj instanceof Float) {
                    Float value = (Float) obj;
                    result = Math.round(value);
                }
            }
        }
        return result;
    }

    /**
     * Parses both strings as int and returns true only when logicVer is at least moduleVer: ("5",
     * "7") and ("7", "7") give true, while ("8", "7") gives false. Empty or non-numeric input
     * gives false, the latter after logging.
     */
    public static boolean isVersionNotOlder(String moduleVer, String logicVer) {
        boolean result = false;
        if (TextUtils.isEmpty(moduleVer) || TextUtils.isEmpty(logicVer)) {
            return false;
        }

        try {
            int module = Integer.parseInt(logicVer);
            int logic = Integer.parseInt(moduleVer);
            if (module >= logic) {
                result = true;
            }
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "security format error");
        }
        return result;
    }

    /**
     * null counts as empty here, as it does in isMapEmpty.
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    /**
     * The result holds the first array's items, then the second's: [a] and [b, c] give [a, b, c].
     * When either side is null or empty, the other array itself is returned, not a copy, so two
     * empty inputs return the second argument, possibly null.
     */
    public static String[] concatArrays(String[] arrayFirst, String[] arraySecond) {
        if (arrayFirst == null || arrayFirst.length == 0) {
            return arraySecond;
        }
        if (arraySecond == null || arraySecond.length == 0) {
            return arrayFirst;
        }
        String[] retVal = new String[arrayFirst.length + arraySecond.length];
        int pos = 0;
        for (String item : arrayFirst) {
            retVal[pos] = item;
            ++pos;
        }
        for (String item : arraySecond) {
            retVal[pos] = item;
            ++pos;
        }
        return retVal;
    }
}

package push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The push client's preferences: values are read through an in-memory cache over one
 * SharedPreferences file, and written to both.
 */
public class ConfigHolder {
    public final String name;
    public final Map<String, Object> cache = new HashMap<>();
    public Context context;
    public SharedPreferences prefs;

    public ConfigHolder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Opens the file once a context is there. */
    public synchronized void refresh() {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object cached = cache.get(key);
        if (cached instanceof Integer) {
            return (Integer) cached;
        }
        refresh();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public synchronized long getLong(long defaultValue, String key) {
        Object cached = cache.get(key);
        if (cached instanceof Long) {
            return (Long) cached;
        }
        refresh();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public synchronized String getString(String key, String defaultValue) {
        Object cached = cache.get(key);
        if (cached instanceof String) {
            return (String) cached;
        }
        refresh();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public synchronized void putInt(String key, int value) {
        cache.put(key, value);
        refresh();
        if (prefs != null) {
            apply(prefs.edit().putInt(key, value));
        }
    }

    public synchronized void putString(String key, String value) {
        cache.put(key, value);
        refresh();
        if (prefs != null) {
            apply(prefs.edit().putString(key, value));
        }
    }

    public synchronized void remove(String key) {
        cache.remove(key);
        refresh();
        if (prefs != null) {
            apply(prefs.edit().remove(key));
        }
    }
}

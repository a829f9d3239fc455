/*
 * Keeps up to 100 account values keyed by name in one shared LruCache. put ignores empty keys or
 * values and updates an existing entry in place with a new elapsed-realtime stamp. putBundle
 * copies a Bundle's non-empty string entries, except "stat", through put. get, contains and
 * isFresh all read through cache.get, which also marks the entry as recently used.
 */
package com.evmerel.account.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.evmerel.account.base.data.AccountInfoCacheBean;

public final class AccountInfoCache{

    private static final int MAX_CACHE_SIZE = 100;
    /**
     * Milliseconds, since it is compared against differences of SystemClock.elapsedRealtime
     * values.
     */
    private static final long CACHE_TIMEOUT = 2000;
    public final LruCache<String, AccountInfoCacheBean> cache = new LruCache<>(MAX_CACHE_SIZE);

    public static volatile AccountInfoCache instance;

    public static AccountInfoCache getInstance() {
        if (instance == null) {
            synchronized (AccountInfoCache.class) {
                if (instance == null) {
                    instance = new AccountInfoCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        AccountInfoCacheBean bean = cache.get(key);
        if (bean == null) {
           bean = new AccountInfoCacheBean(key, value);
            cache.put(key, bean);
        } else {
            // Updating the bean found above keeps it in the cache without a second put, and the
            // new stamp restarts its freshness window.
            bean.value = value;
            bean.timeMills = SystemClock.elapsedRealtime();
        }
    }

    public String get(String key) {
        AccountInfoCacheBean bean = cache.get(key);
        if (bean != null) {
            return bean.value;
        }
        return null;
    }

    public void removeVivoToken() {
        if (contains("vivotoken")) {
            cache.remove("vivotoken");
        }
    }

    public void clear() {
        cache.evictAll();
    }

    public boolean contains(String key) {
        return cache.get(key) != null;
    }

    public boolean isFresh(String key) {
        AccountInfoCacheBean bean = cache.get(key);
        if (bean != null) {
            long currentTime = SystemClock.elapsedRealtime();
            // A stamp later than now counts as stale. For example, stamp 10000 and now 11500 give
            // 1500, which is at most 2000, so the entry is fresh; now 12100 gives 2100, so it is
            // stale.
            return currentTime >= bean.timeMills && currentTime - bean.timeMills <= CACHE_TIMEOUT;
        }
        return false;
    }

    public void putBundle(Bundle data) {
        if (data != null && data.keySet() != null) {
            for (String key : data.keySet()) {
                // Bundle.getString yields null for values that are not Strings, so those keys are
                // skipped along with "stat" and empty text.
                if (!"stat".equals(key) && !TextUtils.isEmpty(data.getString(key))) {
                    put(key, data.getString(key));
                }
            }
        }
    }
}

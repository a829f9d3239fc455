package com.evmerel.account.base.data;

import android.os.SystemClock;

/**
 * One cached account value and when it was stored (elapsed realtime).
 */
public class AccountInfoCacheBean {
    public final String key;
    public String value;
    public long timeMills;

    public AccountInfoCacheBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.timeMills = SystemClock.elapsedRealtime();
    }
}

/*
 * Keeps a process-wide, in-memory flag for whether the privacy agreement is checked, held by one
 * lazily created instance.
 */
package com.evmerel.account.base.passport.utils;

/**
 * Application级别的单例标记
 */
public class PrivacyAgreeCheckUtil {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads. The lock is only taken while the instance is still null.
     */
    public static volatile PrivacyAgreeCheckUtil sInstance;
    // 此标志位仅保存在内存中，应用被杀死时重置
    public boolean mIsChecked = false;
    public static  PrivacyAgreeCheckUtil getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (PrivacyAgreeCheckUtil.class) {
            if (sInstance == null) {
                sInstance = new PrivacyAgreeCheckUtil();
            }
        }
        return sInstance;
    }
    public boolean isChecked() {
        return mIsChecked;
    }
    public void setChecked(boolean pIsChecked) {
        mIsChecked = pIsChecked;
    }
}

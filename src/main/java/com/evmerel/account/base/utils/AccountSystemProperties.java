/*
 * Reads build properties once, on the first getInstance call, and caches the country code,
 * overseas flag and product series for the process.
 */
package com.evmerel.account.base.utils;

import logging.AccountLog;

/**
 * 系统参数获取的工具类，目前主要获取国家码
 *
 */

public class AccountSystemProperties {
    private static final String TAG = "AccountSystemProperties";

    /**
     * countryCode
     */
    private static final String SYSTEM_KEY_COUNTRY_CODE_OLD = "ro.product.customize.bbk";
    private static final String SYSTEM_KEY_COUNTRY_CODE_NEW = "ro.product.country.region";
    private static final String SYSTEM_KEY_OVERSEAS = "ro.vivo.product.overseas"; // yes / no
    private static final String SYSTEM_KEY_SERIES = "ro.vivo.product.series";

    private boolean mIsOverseas;
    private String mCountryCode;
    private String mProductSeries;

    public String getCountryCode() {
        AccountLog.debug(TAG, "countryCode : " + mCountryCode);
        return mCountryCode;
    }

    private static volatile AccountSystemProperties instance;

    private AccountSystemProperties() {

        // Resolution order is the new key, then the old key, then "SG", with "N" marking not
        // found; finally, any device whose overseas property is not "yes" gets "CN". Example: both
        // keys empty and overseas "yes" gives "SG". If the overseas property is missing, it
        // defaults to "no", so the result is "CN" whatever the keys held. A property whose real
        // value is "N" is treated as missing.
        mCountryCode = getSystemProperties(SYSTEM_KEY_COUNTRY_CODE_NEW, "N"); //优先取新key
        if ("N".equals(mCountryCode)) {
            mCountryCode = getSystemProperties(SYSTEM_KEY_COUNTRY_CODE_OLD, "N");
        }

        if ("N".equals(mCountryCode)) {
            mCountryCode = "SG";
        }

        mIsOverseas = "yes".equals(getSystemProperties(SYSTEM_KEY_OVERSEAS, "no"));
        if (!mIsOverseas) {
            mCountryCode = "CN";
        }

        mProductSeries = getSystemProperties(SYSTEM_KEY_SERIES, "");
    }

    public static AccountSystemProperties getInstance() {
        if (instance == null) {
            synchronized (AccountSystemProperties.class) {
                if (instance == null) {
                    instance = new AccountSystemProperties();
                }
            }
        }
        return instance;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. An exception, a null
     * or an empty string all yield defaultValue.
     */
    public static String getSystemProperties(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            AccountLog.exception(TAG, "", e);
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    public String getProductSeries() {
        return mProductSeries;
    }

    public boolean isOverseas() {
        return mIsOverseas;
    }
}

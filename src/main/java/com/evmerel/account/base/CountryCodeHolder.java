package com.evmerel.account.base;

import com.evmerel.account.base.utils.AccountSystemProperties;

/**
 * Region of the device, read once from the system properties.
 */
public final class CountryCodeHolder {
    private static volatile CountryCodeHolder instance;
    public final boolean overseas;
    /** Regions whose ROM versions are numbered apart from the domestic ones: the overseas ROMs. */
    public final boolean isSpecialRegion;
    /** Country code: the system's, or the one the app sets off the maker's phones. */
    public String countryCode;
    /** Brand the app sets off the maker's phones. */
    public String brand;

    private CountryCodeHolder() {
        overseas = AccountSystemProperties.getInstance().isOverseas();
        isSpecialRegion = overseas;
        countryCode = AccountSystemProperties.getInstance().getCountryCode();
    }

    public static CountryCodeHolder getInstance() {
        if (instance == null) {
            synchronized (CountryCodeHolder.class) {
                if (instance == null) {
                    instance = new CountryCodeHolder();
                }
            }
        }
        return instance;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        return AccountSystemProperties.getSystemProperties(key, defaultValue);
    }
}

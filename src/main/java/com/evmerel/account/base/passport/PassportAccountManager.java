/*
 * Stores brand and country settings as process-wide static state: brand goes into
 * PassportUtils.sBrand and country into CountryConfigManager, and the singleton itself holds no
 * fields besides its instance.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.PassportUtils;

public class PassportAccountManager {
    public final static String TAG = "PassportAccountManager";

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built object.
     */
    public static volatile PassportAccountManager instance;

    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null,
     * and the second check stops two racing threads from each creating one.
     */
    public static PassportAccountManager getInstance() {
        if (instance == null) {
            synchronized (PassportAccountManager.class) {
                if (instance == null) {
                    instance = new PassportAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * set this param for brand config
     * @param brand
     */
    public void setBrandConfig(String brand) {
        // Static assignment, so the last call wins for every reader of PassportUtils.sBrand in the
        // process.
        PassportUtils.sBrand = brand;
    }


    public void setCountryConfig(String country){
        CountryConfigManager.setCountry(country);
    }
}

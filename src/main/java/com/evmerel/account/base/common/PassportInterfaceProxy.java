/*
 * Lazily created singleton wrapping one PassportInterface reference: init sets or replaces it,
 * isPassportInterfaceExist reports whether it is set, and the getters and the two config setters
 * forward to it. Before init, or after init(null), the config setters do nothing.
 */
package com.evmerel.account.base.common;

import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.common.absinterface.PassportInterface;

/**
 * Holds the passport implementation of the account client, handed in by
 * AccountPassportProvider when it starts. Until then (or without it) every getter returns null.
 */
public final class PassportInterfaceProxy {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PassportInterfaceProxy instance;
    /**
     * volatile so a passport set by init on one thread is seen by callers on others; init may
     * replace it or set it back to null.
     */
    private volatile PassportInterface passport;

    private PassportInterfaceProxy() {
    }

    public static PassportInterfaceProxy getInstance() {
        // The second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (PassportInterfaceProxy.class) {
                if (instance == null) {
                    instance = new PassportInterfaceProxy();
                }
            }
        }
        return instance;
    }

    public void init(PassportInterface passportInterface) {
        passport = passportInterface;
    }

    public boolean isPassportInterfaceExist() {
        return passport != null;
    }

    public AccountInfoInterface getAccountInfoImpl() {
        return passport == null ? null : passport.getAccountInfoImpl();
    }

    public AccountLoginInterface getAccountLoginImpl() {
        return passport == null ? null : passport.getAccountLoginImpl();
    }

    public AccountChangeInterface getAccountChangeImpl() {
        return passport == null ? null : passport.getAccountChangeImpl();
    }

    public AccountDeleteInterface getAccountDeleteImpl() {
        return passport == null ? null : passport.getAccountDeleteImpl();
    }

    public AccountFamilyRouterInterface getAccountFamilyRouterImpl() {
        return passport == null ? null : passport.getAccountFamilyRouterImpl();
    }

    public AccountSecurityRouterInterface getAccountSecurityRouterImpl() {
        return passport == null ? null : passport.getAccountSecurityRouterImpl();
    }

    /**
     * Brand and country settings given before init are not kept for a passport set later.
     */
    public void setBrandConfig(String brand) {
        if (passport != null) {
            passport.setBrandConfig(brand);
        }
    }

    public void setCountryConfig(String country) {
        if (passport != null) {
            passport.setCountryConfig(country);
        }
    }
}

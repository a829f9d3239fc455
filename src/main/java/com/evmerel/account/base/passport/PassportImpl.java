/*
 * Gives callers the passport module's implementations of the shared account interfaces. Change,
 * info and login come from getInstance accessors, while the delete, family and security routers
 * are created new on every call. The two setters write the static fields ParamUtils.brandConfig
 * and OverseaChecker.region, so they affect every later user of those classes.
 */
package com.evmerel.account.base.passport;

import com.evmerel.account.base.common.absinterface.AccountChangeInterface;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.common.absinterface.PassportInterface;

public final class PassportImpl implements PassportInterface {
    @Override
    public final AccountChangeInterface getAccountChangeImpl() {
        return AccountChangeManager.getInstance();
    }

    @Override
    public final AccountDeleteInterface getAccountDeleteImpl() {
        return new AccountDeleteRouter();
    }

    @Override
    public final AccountFamilyRouterInterface getAccountFamilyRouterImpl() {
        return new AccountFamilyRouter();
    }

    @Override
    public final AccountInfoInterface getAccountInfoImpl() {
        return AccountInfoManager.getInstance();
    }

    @Override
    public final AccountLoginInterface getAccountLoginImpl() {
        return AccountLoginImpl.getInstance();
    }

    @Override
    public final AccountSecurityRouterInterface getAccountSecurityRouterImpl() {
        return new SecurityRouterImpl();
    }

    @Override
    public final int getPassportVersion() {
        // Same number that PassportVersion.VERSION holds as text.
        return 1201;
    }

    @Override
    public final void setBrandConfig(String str) {
        ParamUtils.brandConfig = str;
    }

    @Override
    public final void setCountryConfig(String str) {
        OverseaChecker.region = str;
    }
}

package com.evmerel.account.base.common.absinterface;

/**
 * The passport implementation of the account client: hands out each of its parts.
 */
public interface PassportInterface {
    AccountChangeInterface getAccountChangeImpl();

    AccountDeleteInterface getAccountDeleteImpl();

    AccountFamilyRouterInterface getAccountFamilyRouterImpl();

    AccountInfoInterface getAccountInfoImpl();

    AccountLoginInterface getAccountLoginImpl();

    AccountSecurityRouterInterface getAccountSecurityRouterImpl();

    int getPassportVersion();

    void setBrandConfig(String str);

    void setCountryConfig(String str);
}

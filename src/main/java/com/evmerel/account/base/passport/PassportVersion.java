/*
 * Holds the passport version 1201 as a string, matching PassportImpl.getPassportVersion.
 */
package com.evmerel.account.base.passport;

public final class PassportVersion {
    public static final String VERSION = String.valueOf(1201);
}

package com.evmerel.account.base;

import java.util.Arrays;
import java.util.List;

/**
 * Packages that read the account's openid while the device is still locked after a boot (file
 * based encryption): this app.
 */
public final class FbeSupportedPackages {
    public static final List<String> PACKAGES = Arrays.asList("com.vivo.familycare");

    private FbeSupportedPackages() {
    }
}

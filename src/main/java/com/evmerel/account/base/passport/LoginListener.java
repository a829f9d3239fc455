package com.evmerel.account.base.passport;

/**
 * Marker type for login listeners; declares nothing beyond the bridge it extends.
 */
public interface LoginListener extends PassportBridge {
}

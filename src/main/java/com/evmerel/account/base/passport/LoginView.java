package com.evmerel.account.base.passport;

/**
 * Marker type that adds nothing to PassportBridge.
 */
public interface LoginView extends PassportBridge {
}

/*
 * Callback for a banner that reports a clicked link as a string.
 */
package com.evmerel.account.base.passport;

public interface BannerListener {
    void onLinkClicked(String str);
}

package com.evmerel.account.base.passport;

public interface BannerListener {
    void onBannerClick(String str);
}

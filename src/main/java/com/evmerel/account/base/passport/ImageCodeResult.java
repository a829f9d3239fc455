package com.evmerel.account.base.passport;

import json.JsonKey;

/**
 * Fields filled by JSON under the keys "picUrl" and "randomNum". Either may be null if the
 * response lacks it.
 */
public class ImageCodeResult {

    @JsonKey("picUrl")
    private String picUrl;

    @JsonKey("randomNum")
    private String randomNum;

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final String getRandomNum() {
        return this.randomNum;
    }
}

/*
 * Gson-mapped reply of an image-code request, holding the picture URL and random number read from
 * JSON fields of the same names.
 */
package com.evmerel.account.base.passport;

import com.google.gson.annotations.SerializedName;

public class ImageCodeResult {

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("randomNum")
    private String randomNum;

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final String getRandomNum() {
        return this.randomNum;
    }
}

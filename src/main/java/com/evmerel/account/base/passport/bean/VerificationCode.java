/*
 * Holds the randomNum and picUrl strings of a reply, read by Gson under those names and left null
 * when absent; the getters and setters touch the fields directly.
 */
package com.evmerel.account.base.passport.bean;

import com.google.gson.annotations.SerializedName;

public class VerificationCode {

    @SerializedName("randomNum")
    public String mRandomNum;
    @SerializedName("picUrl")
    public String mPicUrl;


    public String getPicUrl() {
        return mPicUrl;
    }

    public String getRandomNum() {
        return mRandomNum;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public void setRandomNum(String randomNum) {
        this.mRandomNum = randomNum;
    }
}

package com.evmerel.account.base.passport.bean;

import k2.c_2;

/**
 * Image verification challenge: the random number identifies it and picUrl points to its image.
 */
public class VerificationCode {

    @c_2("randomNum")
    public String mRandomNum;
    @c_2("picUrl")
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

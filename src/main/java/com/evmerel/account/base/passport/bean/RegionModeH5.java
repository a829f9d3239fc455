package com.evmerel.account.base.passport.bean;

import k2.c_2;

/**
 * Region chosen in the H5 page, with its code, display name and phone dialling code.
 */
public class RegionModeH5 {

    @c_2("regionCode")
    public String mRegionCode;
    /**
     * Primitive int, so it stays 0 when the key is absent.
     */
    @c_2("code")
    public int mCode;
    @c_2("regionName")
    public String mRegionName;
    @c_2("regionPhoneCode")
    public String mRegionPhoneCode;


    public int getCode() {
        return mCode;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public String getRegionPhoneCode() {
        return mRegionPhoneCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.mRegionName = regionName;
    }

    public void setRegionPhoneCode(String regionPhoneCode) {
        this.mRegionPhoneCode = regionPhoneCode;
    }
}

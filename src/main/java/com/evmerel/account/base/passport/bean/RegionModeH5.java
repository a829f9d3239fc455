/*
 * Holds one region entry read by Gson: a region code, a region name, a region phone code and an
 * int code. All are plain fields with direct getters and setters; missing keys leave the strings
 * null and the code 0.
 */
package com.evmerel.account.base.passport.bean;

import com.google.gson.annotations.SerializedName;

public class RegionModeH5 {

    @SerializedName("regionCode")
    public String mRegionCode;
    /**
     * A number, unlike the string regionCode above.
     */
    @SerializedName("code")
    public int mCode;
    @SerializedName("regionName")
    public String mRegionName;
    @SerializedName("regionPhoneCode")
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

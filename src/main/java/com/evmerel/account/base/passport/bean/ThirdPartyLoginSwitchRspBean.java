/*
 * Models a reply that lists sign-in switches together with two random numbers. The outer bean
 * holds randomNum, authAppRandomNum, mainSwitch and a list of entries; each entry carries
 * authAppType, subSwitch, desc, bindResult and nickName, all as strings. Gson fills every field
 * from the JSON names in the annotations and leaves null for absent keys, and the list getter
 * returns the stored list itself, so changes to it show in the bean.
 */
package com.evmerel.account.base.passport.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyLoginSwitchRspBean {


    /**
     * Every field is a String, including authAppType, so type values are compared as text, not as
     * the numbers AuthLoginSwitchRspBean uses.
     */
    public static class ThirdPartyLoginSwitchListBean {
        @SerializedName("authAppType")
        public String mAuthAppType;

        @SerializedName("subSwitch")
        public String mSwitch;

        @SerializedName("desc")
        public String mDesc;

        @SerializedName("bindResult")
        public String mBindResult;

        @SerializedName("nickName")
        public String mNickName;

        public String getAuthAppType() {
            return mAuthAppType;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getSwitch() {
            return mSwitch;
        }

        public String getBindResult() {
            return mBindResult;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setAuthAppType(String authAppType) {
            this.mAuthAppType = authAppType;
        }

        public void setDesc(String desc) {
            this.mDesc = desc;
        }

        public void setSwitch(String mSwitch) {
            this.mSwitch = mSwitch;
        }

        public void setBindResult(String bindResult) {
            this.mBindResult = bindResult;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        @Override
        public String toString() {
            // Quotes each field, so a null shows as 'null', e.g.
            // ThirdPartyLoginSwitchListBean{mAuthAppType='1', mSwitch='null', ...}.
            return "ThirdPartyLoginSwitchListBean{" +
                    "mAuthAppType='" + mAuthAppType + '\'' +
                    ", mSwitch='" + mSwitch + '\'' +
                    ", mDesc='" + mDesc + '\'' +
                    ", mBindResult='" + mBindResult + '\'' +
                    ", mNickName='" + mNickName + '\'' +
                    '}';
        }
    }

    /**
     * Has a getter but no setter, so it changes only through Gson parsing "randomNum" or direct
     * field access.
     */
    @SerializedName("randomNum")
    public String mRandomNum;
    @SerializedName("authAppRandomNum")
    public String mAuthAppRandomNum;
    @SerializedName("mainSwitch")
    public String mMainSwitch;
    @SerializedName("list")
    public List<ThirdPartyLoginSwitchListBean> mThirdPartyLoginSwitchListBeans;

    public String getRandomNum() {
        return mRandomNum;
    }

    public String getAuthAppRandomNum() {
        return mAuthAppRandomNum;
    }

    public String getMainSwitch() {
        return mMainSwitch;
    }

    public List<ThirdPartyLoginSwitchListBean> getThirdPartyLoginSwitchListBeans() {
        return mThirdPartyLoginSwitchListBeans;
    }

    public void setAuthAppRandomNum(String authAppRandomNum) {
        this.mAuthAppRandomNum = authAppRandomNum;
    }

    public void setMainSwitch(String mainSwitch) {
        this.mMainSwitch = mainSwitch;
    }

    public void setThirdPartyLoginSwitchListBeans(List<ThirdPartyLoginSwitchListBean> thirdPartyLoginSwitchListBeans) {
        this.mThirdPartyLoginSwitchListBeans = thirdPartyLoginSwitchListBeans;
    }

}

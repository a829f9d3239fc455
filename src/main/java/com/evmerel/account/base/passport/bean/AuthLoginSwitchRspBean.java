/*
 * Models a reply listing sign-in switches: one overall mainSwitch string plus a list of per-app
 * entries, each with an int authAppType, a description and its own subSwitch string. Gson fills
 * the fields from the JSON names in the annotations, and the getter returns the stored list
 * itself, null when "list" is absent.
 */
package com.evmerel.account.base.passport.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AuthLoginSwitchRspBean {

    @SerializedName("mainSwitch")
    public String mMainSwitch;
    /**
     * The getter is getAuthLoginSwitchListBeans and the setter setThirdPartyLoginSwitchListBeans;
     * both work on this one field.
     */
    @SerializedName("list")
    public List<AuthSwitchListBean> mThirdPartyLoginSwitchListBeans;

    public List<AuthSwitchListBean> getAuthLoginSwitchListBeans() {
        return mThirdPartyLoginSwitchListBeans;
    }

    public String getMainSwitch() {
        return mMainSwitch;
    }

    public void setMainSwitch(String mainSwitch) {
        this.mMainSwitch = mainSwitch;
    }

    public void setThirdPartyLoginSwitchListBeans(List<AuthSwitchListBean> authLoginSwitchListBeans) {
        this.mThirdPartyLoginSwitchListBeans = authLoginSwitchListBeans;
    }

    public static class AuthSwitchListBean {
        /**
         * An int here, unlike the String authAppType of ThirdPartyLoginSwitchRspBean, so values
         * are compared as numbers.
         */
        @SerializedName("authAppType")
        public int mAuthAppType;

        @SerializedName("desc")
        public String mDesc;

        @SerializedName("subSwitch")
        public String mSwitch;

        public int getAuthAppType() {
            return mAuthAppType;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getSwitch() {
            return mSwitch;
        }

        public void setAuthAppType(int authAppType) {
            this.mAuthAppType = authAppType;
        }

        public void setDesc(String desc) {
            this.mDesc = desc;
        }

        public void setSwitch(String aSwitch) {
            this.mSwitch = aSwitch;
        }
    }

}

package com.evmerel.account.base.passport.bean;

import java.util.List;

import k2.c_2;

/**
 * Switch list for authorised login. The list is null, not empty, when the response omits "list".
 */
public class AuthLoginSwitchRspBean {

    @c_2("mainSwitch")
    public String mMainSwitch;
    @c_2("list")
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

    /**
     * One entry per auth app. Here authAppType is an int, whereas ThirdPartyLoginSwitchListBean
     * parses the same key as a String.
     */
    public static class AuthSwitchListBean {
        @c_2("authAppType")
        public int mAuthAppType;

        @c_2("desc")
        public String mDesc;

        @c_2("subSwitch")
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

package com.evmerel.account.base.passport.bean;

import java.util.List;

import k2.c_2;

/**
 * Third-party login switches plus the random numbers that go with the request. There is no setter
 * for mRandomNum, so it is set only by parsing or by direct field access.
 */
public class ThirdPartyLoginSwitchRspBean {


    /**
     * Unlike AuthSwitchListBean, this carries bind state and nickname, and authAppType is kept as
     * a String.
     */
    public static class ThirdPartyLoginSwitchListBean {
        @c_2("authAppType")
        public String mAuthAppType;

        @c_2("subSwitch")
        public String mSwitch;

        @c_2("desc")
        public String mDesc;

        /**
         * A raw server string, with no interpretation done here.
         */
        @c_2("bindResult")
        public String mBindResult;

        @c_2("nickName")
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
            return "ThirdPartyLoginSwitchListBean{" +
                    "mAuthAppType='" + mAuthAppType + '\'' +
                    ", mSwitch='" + mSwitch + '\'' +
                    ", mDesc='" + mDesc + '\'' +
                    ", mBindResult='" + mBindResult + '\'' +
                    ", mNickName='" + mNickName + '\'' +
                    '}';
        }
    }

    @c_2("randomNum")
    public String mRandomNum;
    @c_2("authAppRandomNum")
    public String mAuthAppRandomNum;
    @c_2("mainSwitch")
    public String mMainSwitch;
    /**
     * Null when the response omits "list"; callers should check before iterating.
     */
    @c_2("list")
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

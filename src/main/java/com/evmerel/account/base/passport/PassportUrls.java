/*
 * Holds the full addresses of every account endpoint and web page this code calls. Each constant
 * joins a host and a path through UrlUtils.buildUrl once, when the class is loaded. The
 * familycare.backend.url setting must therefore be in place before PassportUrls is first touched;
 * changing it later has no effect. When the setting is present it replaces both hosts used here
 * alike.
 */
package com.evmerel.account.base.passport;

public final class PassportUrls {
    /**
     * The two auth-app list addresses differ only in the hasLoggedIn or noLoggedIn segment.
     */
    public static final String hasLoggedInAuthAppListUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/thirdpartAuth/hasLoggedIn/getAuthAppList");
    public static final String noLoggedInAuthAppListUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/thirdpartAuth/noLoggedIn/getAuthAppList");
    public static final String ageConfirmInfoUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/register/getAgeConfirmInfo");
    public static final String googleLoginUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/v5/googleLogin");
    public static final String googleRegUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/googleReg");
    /**
     * The only constant on the second host. Once the setting is present, it shares one host with
     * the rest.
     */
    public static final String registerUrl = UrlUtils.buildUrl("https://passport.example", "/#/register");
    /**
     * Paths beginning "/#/" name in-page routes of a web front end, not API calls.
     */
    public static final String familyTransitionUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/familyTransition");
    public static final String phoneCertificationUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/phoneCertification");
    public static final String familyLogoutIndexUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/familyLogoutIndex");
    /**
     * Paths under /usrlg, /usrprd and /protocal are API endpoints.
     */
    public static final String userShowUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/s6/user/show");
    public static final String logoutUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/v5/s6/logout");
    public static final String manualLoginUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/v5/login/manual");
    public static final String finishLoginUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/v5/finishLogin");
    public static final String regProUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/pro/regpro");
    public static final String privacyUrl = UrlUtils.buildUrl("https://usrsys.example", "/protocal/v5/privacy");
    public static final String queryPrivacyUrl = UrlUtils.buildUrl("https://usrsys.example", "/protocal/web/queryPrivacy");
    /**
     * The three smsLogin addresses differ only in their last segment.
     */
    public static final String smsLoginP1Url = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/smsLogin/p1");
    public static final String smsLoginP2Url = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/smsLogin/p2");
    public static final String smsLoginP3Url = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/smsLogin/p3");
    /**
     * The bind send and verify addresses differ from the two below them only by the extra "/bind"
     * segment.
     */
    public static final String bindSendCodeUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/security/bind/sendCode");
    public static final String bindVerifyCodeUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/security/bind/verifyCode");
    public static final String sendCodeUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/security/sendCode");
    public static final String verifyCodeUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/security/verifyCode");
    public static final String resetPwdUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/security/simplePwd/resetPwd");
    public static final String chooseCountryUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/choosecountry");
    public static final String chooseCountryPhoneCodeUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/chooseCountryPhoneCode");
    /**
     * selfLogoutUrl and logoutSelfUrl are separate routes with reversed words; they are not
     * duplicates.
     */
    public static final String selfLogoutUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/selfLogout");
    public static final String logoutSelfUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/logoutSelf");
    public static final String checkExistUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/close/checkExist");
    public static final String googleBindUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/thirdpartAuth/bind/google");
    public static final String appVerifyPhoneUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/appVerifyPhone");
    public static final String appVerifyEmailUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/appVerifyEmail");
    public static final String appVerifyPwdUrl = UrlUtils.buildUrl("https://usrsys.example", "/#/appVerifyPwd");
    public static final String fastLoginUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrlg/v5/fastLogin");
    public static final String regUnbindUrl = UrlUtils.buildUrl("https://usrsys.example", "/usrprd/v5/register/regUnbind");
}

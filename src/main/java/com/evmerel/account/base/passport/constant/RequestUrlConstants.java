/*
 * Builds, when the class loads, the HTTPS endpoint addresses that the account module calls, each
 * made by joining a scheme, one of two fixed hosts and a path. USRSYS_DOMAIN and PASSPORT_DOMAIN
 * are derived from the host getters through method calls, so they are not compile-time constants.
 * Every constant that builds on them must therefore stay declared below them. Entries whose path
 * starts with "/#/" point to pages routed by a URL fragment. The rest are API paths; some carry
 * the "/v2" segment from DOMAIN_VERSION, and others have "/v5" written into the path itself.
 */
package com.evmerel.account.base.passport.constant;

public class RequestUrlConstants {

    public static final  String DOMAIN_VERSION = "/v2";

    public static final String HTTPS_TAG = "https://";
    public static final String USRSYS_DOMAIN_CN = "api.account.example";
    public static final String PASSPORT_DOMAIN_CN = "web.account.example";

    public static final String ACCOUNT_DOMAIN_KEY = "BBKAccount_main_key";

    /**
     * Returns the fixed API host; USRSYS_DOMAIN calls it once during class initialization, so
     * later changes to its body affect every dependent constant.
     */
    public static String getUsrsysDomain() {
        return USRSYS_DOMAIN_CN;
    }

    /**
     * Returns the fixed web host; in this class, only ACCOUNT_REGISTER_H5_URL builds on the
     * PASSPORT_DOMAIN derived from it.
     */
    public static String getPassportDomain() {
        return PASSPORT_DOMAIN_CN;
    }

    public static final String USRSYS_DOMAIN = HTTPS_TAG + getUsrsysDomain();

    public static final String PASSPORT_DOMAIN = HTTPS_TAG + getPassportDomain();

    // 开关URL
    public static final String THIRD_PARTY_HAS_LOGIN_SWITCH = USRSYS_DOMAIN +
            "/usrlg/thirdpartAuth/hasLoggedIn/getAuthAppList";
    /**
     * Differs from the constant above only in its path segment, noLoggedIn versus hasLoggedIn;
     * both end in getAuthAppList.
     */
    public static final String THIRD_PARTY_NO_LOGIN_SWITCH = USRSYS_DOMAIN +
            "/usrlg/thirdpartAuth/noLoggedIn/getAuthAppList";


    //网址
    public static final String WEBSITE_URL = "https://www.account.example/privacy-policy";

    // 判断是否需要年龄限制
    public static final String AGE_LIMIT_URL = USRSYS_DOMAIN + "/usrprd/v5/register/getAgeConfirmInfo";

    /* 谷歌授权登录 */
    public static final String ACCOUNT_GOOGLE_AUTH_LOGIN = USRSYS_DOMAIN + "/usrlg/v5/googleLogin";

    // 谷歌首次授权绑定时设置密码
    public static final String ACCOUNT_GOOGLE_SET_PWD = USRSYS_DOMAIN + "/usrprd/v5/googleReg";


    // 验证ssotoken获取vivotoken的URL
    public static final String ACCOUNT_GETTOKEN_URL = USRSYS_DOMAIN + "/login/validateVivoToken";

    // 校验SDK token
    public static final String ACCOUNT_GETTOKEN_URL_ORGINAL = USRSYS_DOMAIN + "/login/user/validateSDKToken";

    // 校验token
    public static final String ACCOUNT_GETTOKEN_URL_ORGINAL_INVALED = USRSYS_DOMAIN + "/auth/user/validateToken";


    // 校验密码
    public static final String ACCOUNT_VARIFYASSWORD_URL = USRSYS_DOMAIN + DOMAIN_VERSION + "/main/verifyPwd";

    // 获取登录账号的信息
    public static final String ACCOUNT_GET_ACCOUNT_INFO_URL = USRSYS_DOMAIN + DOMAIN_VERSION + "/main/user/show";

    // 获取登录账号头像
    public static final String ACCOUNT_GET_AVATAR_URL = USRSYS_DOMAIN + DOMAIN_VERSION + "/main/getAvatar";
    // 获取openToken
    public static final String ACCOUNT_GET_OPEN_TOKEN_URL = USRSYS_DOMAIN + "/login/user/getOpenToken";
    // 注册账号H5
    public static final String ACCOUNT_REGISTER_H5_URL = PASSPORT_DOMAIN + "/#/register";

    // 家庭账号H5
    public static final String ACCOUNT_FAMILY_H5_URL = USRSYS_DOMAIN + "/#/familyTransition";

    // 手机认证H5
    public static final String CHILD_BIND_PHONE_H5_URL = USRSYS_DOMAIN + "/#/phoneCertification";

    // 家庭账号注销H5
    public static final String CHILD_DELETE_H5_URL = USRSYS_DOMAIN + "/#/familyLogoutIndex";




    //注册成功后自动登录需要调用此接口
    public static final String ACCOUNT_REGISTER_AUTO_LOGIN = USRSYS_DOMAIN + "/usrprd/v5/s6/user/show";

    //退出登录
    public static final String ACCOUNT_LOGOUT = USRSYS_DOMAIN + "/usrlg/v5/s6/logout";


    /* 帐号和密码登录 */
    public static final String ACCOUNT_ACCOUNT_LOGIN_URL = USRSYS_DOMAIN + "/usrlg/v5/login/manual";
    // 登录结束时返回
    public static final String SIMPLE_PWD_NEXTTIME_URL = USRSYS_DOMAIN + "/usrlg/v5/finishLogin";

    //用户协议URL
    public static final String ACCOUNT_USER_AGREEMENT = USRSYS_DOMAIN + "/usrprd/v5/pro/regpro";

    // 隐私政策Url
    public static final String PRIVACY_STATEMENT_URL = USRSYS_DOMAIN + "/protocal/v5/privacy";

    //扩展隐私政策链接
    public static final String PRIVACY_STATEMENT_URL_EX = USRSYS_DOMAIN + "/protocal/web/queryPrivacy";

    /** SMS相关的参数配置 */
    // 获取短信验证码接口,手机号登录和注册都请求此接口
    public static final String ACCOUNT_SMS_LOGIN_GET_VERIFY = USRSYS_DOMAIN + "/usrprd/v5/smsLogin/p1";
    //手机号登录下发短信后，校验是否设定密码。
    public static final String ACCOUNT_SMS_LOGIN_COMMIT = USRSYS_DOMAIN + "/usrprd/v5/smsLogin/p2";
    //新建用户(绑定手机号)。
    public static final String ACCOUNT_SMS_LOGIN_REGISTER = USRSYS_DOMAIN + "/usrprd/v5/smsLogin/p3";

    //绑定手机或邮箱，获取验证码
    public static final String ACCOUNT_REGISTE_GETCODEFORV2S6_URL = USRSYS_DOMAIN + "/usrprd/v5/security/bind/sendCode";

    //绑定手机或邮箱，校验验证码
    public static final String ACCOUNT_REGISTE_BANDPHONEOREMAILFORV2S6_URL = USRSYS_DOMAIN + "/usrprd/v5/security/bind/verifyCode";

    //身份验证，获取验证码
    public static final String ACCOUNT_LOGIN_IDENTITY_GET_VERIFY_URL = USRSYS_DOMAIN + "/usrprd/v5/security/sendCode";
    //身份验证，校验验证码
    public static final String ACCOUNT_LOGIN_IDENTITY_COMMIT_VERIFY_URL = USRSYS_DOMAIN + "/usrprd/v5/security/verifyCode";
    //更改登录密码
    public static final String ACCOUNT_CHANGE_PASSWORD_URL = USRSYS_DOMAIN + "/usrprd/v5/security/simplePwd/resetPwd";

    // 选择国家Url
    public static final String ACCOUNT_CHOOSE_COUNTRY = USRSYS_DOMAIN + "/#/choosecountry";
    /**
     * Country phone-code picker page; like the choosecountry route above, it is a fragment route
     * on the API host.
     */
    public static final String ACCOUNT_CHOOSE_PHONE = USRSYS_DOMAIN + "/#/chooseCountryPhoneCode";
    //注销帐号Url
    public static final String DELETE_ACCOUNT = USRSYS_DOMAIN + "/#/selfLogout";
    /**
     * Differs from DELETE_ACCOUNT only in the fragment route, "logoutSelf" versus "selfLogout".
     */
    public static final String DELETE_ACCOUNT_OVERSEA = USRSYS_DOMAIN + "/#/logoutSelf";
    /**
     * A plain API path under "/usrprd/v5/close", unlike the fragment routes declared around it.
     */
    public static final String ACCOUTN_CHECK_EXIST = USRSYS_DOMAIN + "/usrprd/v5/close/checkExist";

    //谷歌绑定接口
    public static final String GOOGLE_OAUTH_BIND = USRSYS_DOMAIN + "/usrprd/thirdpartAuth/bind/google";

    // 验证手机、邮箱、密码H5
    public static final String VERIFY_PHONE_URL = USRSYS_DOMAIN + "/#/appVerifyPhone";
    /**
     * Together with VERIFY_PHONE_URL and VERIFY_PWD_URL, these fragment routes on the API host
     * differ only in their final segment.
     */
    public static final String VERIFY_EMAIL_URL = USRSYS_DOMAIN + "/#/appVerifyEmail";
    public static final String VERIFY_PWD_URL = USRSYS_DOMAIN + "/#/appVerifyPwd";

    //快速登录
    public static final String ACCOUNT_FAST_LOGIN = USRSYS_DOMAIN + "/usrlg/v5/fastLogin";

    //注册解绑
    public static final String ACCOUNT_REPLAY_REGISTER_URL = USRSYS_DOMAIN + "/usrprd/v5/register/regUnbind";
}

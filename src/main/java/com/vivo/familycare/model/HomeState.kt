package com.vivo.familycare.model

/**
 * Describe : 当前主页面的界面状态，包括首页，守护页面，通知页面，我的页面
 */
enum class HomeState(val fragmentTag: String, val signTag: String) {

    /**
     * Each fragmentTag must stay unique so fragments can be found by tag: it is the mTag of the
     * state's fragment, and signTag is what that fragment's signWithTag() answers.
     */
    HOME("FC.AbstractStrategyHomeFragment", "alive"),

    GUARD("FC.AbstractStrategyGuardFragment", "alive"),

    NOTIFICATION("FC.NotificationFragment", "alive"),

    MINE("FC.MineFragment", "alive"),

    // 引导
    ACCOUNT_GUIDE("FC.AccountGuideFragment", "login"),

    // 授权
    AUTH_ORIZATION("FC.AuthOrizationFragment", "authorization")

}

package com.vivo.familycare.model

/**
 * Describe : 当前主页面的界面状态，包括首页，守护页面，通知页面，我的页面
 */
enum class HomeState(val fragmentTag: String) {

    /**
     * Each fragmentTag must stay unique so fragments can be found by tag.
     */
    HOME("home_alive"),

    GUARD("guard_alive"),

    NOTIFICATION("notification_alive"),

    MINE("mine_alive"),

    // 引导
    ACCOUNT_GUIDE("login_alive"),

    // 授权
    AUTH_ORIZATION("authorization_alive")

}

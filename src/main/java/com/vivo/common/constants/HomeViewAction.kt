/*
 * Names one-shot actions for the home screen: refresh results, pull refresh, skeleton and
 * bind-wait display.
 */
package com.vivo.common.constants

enum class HomeViewAction{
    FINISH_REFRESH_SUCCESS,
    FINISH_REFRESH_FAILURE,
    SHOW_PULL_REFRESH,
    PLAY_HOME_SKELETON_ANIMATION, //播放骨架屏动画
    NO_LESS_BIND_WAIT_TIP, //未成年自己绑定的时候，最小菊花的绑定等待态
    HIDE_SKELETON_PAGE //隐藏骨架屏
}

package com.vivo.common.enum_

enum class HomeViewAction {
    FINISH_REFRESH_SUCCESS,     // 下拉刷新成功
    FINISH_REFRESH_FAILURE,     // 下拉刷新失败
    SHOW_PULL_REFRESH,          // 显示下拉刷新
    PLAY_HOME_SKELETON_ANIMATION,// 播放骨架屏动画
    NO_LESS_BIND_WAIT_TIP,      // 绑定等待提示语
    HIDE_SKELETON_PAGE          // 关闭骨架屏
}

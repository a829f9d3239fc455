package com.vivo.common.constants

/**
 * Which page the home screen shows; CHILD_INFO_PAGE also covers an unbound child, SHOW_CHILD_INFO
 * only the state after binding completes.
 */
enum class HomeViewState {
    SCAN_PAGE,//扫码页面
    NO_PERMISSION_PAGE,//无权限页面
    NO_DEVICE_PAGE,//无设备页面
    CHILD_INFO_PAGE,//子账号绑定状态页，包括已解绑
    SHOW_CHILD_INFO//绑定完成后的状态页
}

package com.vivo.common.enum_

enum class HomeViewState {
    SCAN_PAGE,      // 扫描界面
    NO_PERMISSION_PAGE, // 无权限界面
    NO_DEVICE_PAGE, // 无孩子设备界面
    CHILD_INFO_PAGE,// 孩子信息界面
    SHOW_CHILD_INFO // 显示孩子信息
}

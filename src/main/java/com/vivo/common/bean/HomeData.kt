package com.vivo.common.bean

/**
 * 首页数据模型
 */
data class HomeData(
    var childAccount: String,  // 孩子账号
    var showAccount: String = "",  // 展示账号
    var childNickName: String? = "", // 孩子昵称
    var childAvatar: String? = "", // 孩子头像url,可以为空
    var role: String? = "", // 角色
    var childGender: String? = "", // 性别

    var todayActive: Boolean = false,//孩子今天是否活跃
    var useStatus: UseStatus? = null, //使用状态
    var extendUseTimeRequest: ExtendUseTimeRequest? = null,//延长使用时间请求

    // 基础设备信息
    var lastUpdateTime: String? = null, // 最后更新时间
    var deviceType: MutableList<String>? = mutableListOf(), // 设备类型列表
    var openDeviceSecret: Boolean = false, // 保密模式

    // app 相关
    var appRank: List<AppUse>? = null,// 使用最多
    var appTypeUseRank: List<AppTypeUse>? = null, // 应用使用时长


    // location 卡片
    var curLocation: DeviceLocation? = null, // 当前位置

    // 屏幕使用 卡片
    var useTime: DevicesUsageTime? = null, // 使用时长
    var eyeProtect: EyeProtect? = null, // 护眼时长
    var concentration: ConcentrationTime? = null, // 专注时长
    var todayTime: Long = 0L,// 今日使用时间

    // 剩余时长卡片
    var remainingTime: RemainingTime? = null, // 剩余时长信息

    //设备id
    var deviceList: List<ChildDeviceIdDTO>? = null
)

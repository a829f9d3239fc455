package com.vivo.common.bean

import android.view.View
import java.io.Serializable

/**
 * Serializable so the whole bean can be passed in a Bundle or Intent; every property type,
 * including the HashMap in extraParam, must stay serializable or writing it fails at runtime.
 * Visibility fields hold View constants: the button area and eye-protect icon start GONE, the
 * bottom operation layout starts VISIBLE. Being a data class, equals and copy cover every field,
 * including UI state like isCheck and isEditMode.
 */
data class NotiBean(
    // 消息id，消息的唯一标识
    var messageId: String,
    // 消息推送类型
    var messageType: String,
    // 消息内容
    var content: String,
    // 消息deeplink，即消息点击跳转地址
    var deeplink: String,
    // 消息推送时间
    var messageTime: String,
    // 过期时间，即消息推送的过期时间
    var expireTime: String,
    // 额外参数
    var extraParam: HashMap<String, Any>,
    // 推送开始的时间戳
    var currentTime: String,
    //消息处理状态。
    var handleStatus: Int,
    // 子账号id消息属性
    var childAccount: String?,
    // 账号属性icon
    var headIcon: String?,
    // 是否处理消息
    var handle: Int,
    // 是否选中
    var isCheck: Boolean = false,
    // 通知id
    var id: Long,
    // 分组日期通知数据
    var dateInfo: String,
    // 是否展示日期
    var showDate: Boolean  = false,
    // 通知日期勾选状态
    var dateCheckState: Int,
    // 该日期下通知数
    var dateNotiCount: Int,
    // 是否处于编辑模式
    var isEditMode: Boolean = false,
    // 用来标记操作按钮类型
    var showStatus: String?,
    // 按钮是否可见
    var operationButtonVisibility: Int = View.GONE,
    // 按钮文案
    var operationText: String?,
    // 按钮是否置灰
    var operationButtonEnable: Boolean = true,
    //操作按钮区域父布局是否可见
    var buttonAreaVisibility: Int = View.GONE,
    //操作按钮区域父布局是否可用
    var buttonAreaEnable: Boolean = true,
    // 消息类型标识
    var msgType: String?,
    // 护眼盾icon是否可见
    var eyeProtectIconVisibility: Int = View.GONE,
    // 护眼盾icon资源id
    var eyeProtectIconResId: Int,
    //底部操作布局的可见性 GONE VISIBLE
    var bottomOperLayoutVisibility: Int = View.VISIBLE,
    // 关联结果弹窗提示内容
    var popupContent: String? = null,
    // 用户openid
    var userOpenId: String? = null,
    // 全部该日期下的消息勾选状态
    var lastDateCheckSate: Int = 0
) : Serializable

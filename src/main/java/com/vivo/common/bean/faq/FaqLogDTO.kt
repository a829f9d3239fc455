/*
 * Gathers one user's records into a single log, where the privacy and account parts may be null
 * but every list must be given.
 */
package com.vivo.common.bean.faq

/**
 * The lists are ArrayList, so records can still be appended after construction.
 */
data class FaqLogDTO(
    //用户Id
    val userId: Int,
    //隐私声明
    val privacyDTO: FaqPrivacyDTO?,
    //当前账户相关
    val faqChildAccountInfoDTO: FaqChildAccountInfoDTO?,
    //网络相关
    val networkDTOList: ArrayList<FaqNetworkDTO>,
    //扫码结果
    val scanResultList: ArrayList<FaqSacnResultDTO>,
    //弹出通知类型内容
    val notificationDTOList: ArrayList<FaqNotificationDTO>,
    //页面访问记录
    val pageRecordList: ArrayList<FaqPageRecordDTO>,
    val eventId: String
)

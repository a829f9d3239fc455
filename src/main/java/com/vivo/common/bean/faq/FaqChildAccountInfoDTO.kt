/*
 * Groups a time string, an optional current account and a non-null list of accounts.
 */
package com.vivo.common.bean.faq

import com.vivo.common.bean.ChildAccountDTO

data class FaqChildAccountInfoDTO(
    //当前时间
    val currentTime: String,
    //当前账户详细信息
    val currentChildDto: ChildAccountDTO?,
    //账户列表
    val accountInfoList: ArrayList<ChildAccountDTO>
)

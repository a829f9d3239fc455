package com.vivo.common.event.type

import com.vivo.common.bean.NotiBean

/** A guard application that the parent has dealt with. */
data class DealApplyEvent(val applyInfo: NotiBean)

package com.vivo.common.event.type

import com.vivo.common.bean.ChildAccountDTO

/** The bound children, sent when the list has been read. */
data class ChildAllInfoEvent(val childListList: ArrayList<ChildAccountDTO>)

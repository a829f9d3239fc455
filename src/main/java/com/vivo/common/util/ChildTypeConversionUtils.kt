package com.vivo.common.util

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.database.entity.ChildAccountInfoDO

/**
 * A child's kinds of device: the server lists them as names ("phone", "pad"), the database keeps
 * them as one number, PHONE, PAD or both (PADPHONE); 0 when none is known.
 */
object ChildTypeConversionUtils {
    const val PHONE = 1
    const val PAD = 2
    const val PADPHONE = 3

    private const val NAME_PHONE = "phone"
    private const val NAME_PAD = "pad"

    fun getPHONE(): Int = PHONE

    fun getPAD(): Int = PAD

    fun getPADPHONE(): Int = PADPHONE

    fun getType(child: ChildAccountDTO): Int {
        val types = child.deviceType.orEmpty()
        return (if (NAME_PHONE in types) PHONE else 0) or (if (NAME_PAD in types) PAD else 0)
    }

    fun getType(child: ChildAccountInfoDO): Int = child.deviceType

    fun getString(child: ChildAccountInfoDO): List<String> {
        val names = ArrayList<String>()
        if (child.deviceType and PHONE != 0) names.add(NAME_PHONE)
        if (child.deviceType and PAD != 0) names.add(NAME_PAD)
        return names
    }
}

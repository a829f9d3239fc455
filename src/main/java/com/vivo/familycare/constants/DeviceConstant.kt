/*
 * String identifiers that tell a phone apart from a pad.
 */
package com.vivo.familycare.constants

object DeviceConstant {
    const val DEVICE_PHONE = "phone"
    const val DEVICE_PAD = "pad"
}

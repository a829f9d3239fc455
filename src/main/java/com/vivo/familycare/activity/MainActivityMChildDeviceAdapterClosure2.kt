/*
 * Supplies a new, empty ChildDevicesAdapter each time it is invoked.
 */
package com.vivo.familycare.activity

internal object MainActivityMChildDeviceAdapterClosure2 : () -> ChildDevicesAdapter {
    override fun invoke(): ChildDevicesAdapter = ChildDevicesAdapter()
}

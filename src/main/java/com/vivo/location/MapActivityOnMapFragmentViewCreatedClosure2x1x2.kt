/*
 * Invoked as a callback that turns the activity's menu back on.
 */
package com.vivo.location

internal class MapActivityOnMapFragmentViewCreatedClosure2x1x2(private val activity: MapActivity) : () -> Unit {
    override fun invoke() {
        activity.setMenuEnabled(true)
    }
}

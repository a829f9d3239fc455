/*
 * Invoked as a callback that turns the activity's menu off.
 */
package com.vivo.location

internal class MapActivityOnMapFragmentViewCreatedClosure2x1x1(private val activity: MapActivity) : () -> Unit {
    override fun invoke() {
        activity.setMenuEnabled(false)
    }
}

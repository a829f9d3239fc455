/*
 * Data class pairing a HomeState with an integer step, both reassignable.
 */
package com.vivo.common.event.type

import com.vivo.common.constants.HomeState

data class MainStepEvent(
    var homeState: HomeState,
    var step: Int
)

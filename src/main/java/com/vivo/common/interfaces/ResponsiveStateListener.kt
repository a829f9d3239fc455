/*
 * Callback that is handed the new ResponsiveState whenever the responsive layout state changes.
 */
package com.vivo.common.interfaces

import app.dimen.ResponsiveState

interface ResponsiveStateListener {
    fun onResponsiveStateChange(responsiveState: ResponsiveState)
}

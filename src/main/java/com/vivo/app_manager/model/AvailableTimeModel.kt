package com.vivo.app_manager.model

import marker.TimeMarker

/**
 * Declares only a log tag; all behaviour comes from the implemented interface.
 */
class AvailableTimeModel :
    TimeMarker {

    companion object {
        private const val TAG = "AvailableTimeModel"
    }

}

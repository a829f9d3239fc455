package com.vivo.common.dataReport

import android.app.Application
import com.vivo.common.dataReport.data.SingleEventEntity
import com.vivo.common.util.FCLogUtil
import com.vivo.vcode.Tracker
import com.vivo.vcode.TrackerConfig
import com.vivo.vcode.bean.SingleEvent

/**
 * Hands the app's reported events to the VCode tracker. An event id is written "module|event"
 * (for example "A562|10031"); the tracker takes the two halves apart. Whether the tracker sends
 * anything is set by TrackerConfig.setTrackerEnable, which stays off until the license is accepted.
 */
object DataCollectCenter {
    private const val TAG = "DataCollectCenter"
    private const val ID_SEPARATOR = "|"

    fun selfInit(application: Application) {
        FCLogUtil.d(TAG, "selfInit")
        TrackerConfig.init(application, false, null)
    }

    fun reportSingleEvent(eventId: String, startTime: Long, endTime: Long, duration: Long,
                          params: Map<String, String>?, isDelay: Boolean) {
        report(SingleEventEntity(eventId, startTime, endTime, duration, params, isDelay))
    }

    private fun report(entity: SingleEventEntity) {
        val index = entity.eventId.indexOf(ID_SEPARATOR)
        if (index <= 0) {
            FCLogUtil.d(TAG, "reportSingleEvent bad event id ${entity.eventId}")
            return
        }
        val moduleId = entity.eventId.substring(0, index)
        val eventId = entity.eventId.substring(index + 1)
        Tracker.onSingleEvent(SingleEvent(moduleId, eventId, entity.startTime, entity.duration, entity.params))
        // An event that is not to wait for the next batch goes out at once.
        if (!entity.isDelay) {
            Tracker.manualReport()
        }
    }
}

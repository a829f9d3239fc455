/*
 * Handles the reply to the health remind list request. An error is logged and its code handed to
 * the activity. A successful list is appended to the activity's record list and then pushed to its
 * adapter on the UI thread. The parser given to the constructor goes straight to the
 * OKHttpResponse base.
 */
package com.vivo.usage_stats.remindrecord

import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.data.dto.HealthRemindRecordDTO

class RemindRecordActivityLoadHealthRemindListClosure(
    private val activity: RemindRecordActivity,
    parser: RemindRecordActivityLoadHealthRemindListClosure2
) :
    OKHttpResponse<ArrayList<HealthRemindRecordDTO>>(parser
    ) {

    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.e(activity.mTag, "loadHealthRemindList errorCode : $errorCode  message : $message")
        activity.showError(errorCode)
    }

    override fun onSuccess(code: Int?, healthRemindRecordDTOList: ArrayList<HealthRemindRecordDTO>?) {
        FCLogUtil.d(activity.mTag, "loadHealthRemindList onSuccess")
        if (healthRemindRecordDTOList != null) {
            // Records are appended, not replaced, so anything the activity already held stays. A
            // null body adds nothing but still reaches the no-data check.
            activity.mHealthRemindRecordList.addAll(healthRemindRecordDTOList)
        }
        activity.dealHealthNoDataScene()
        activity.runOnUiThread {
            activity.mMultiStatusView?.hideView()
            activity.mRemindRecordAdapter!!.setRemindRecordDTOList(activity.mHealthRemindRecordList)
            // Only a non-empty list sets mResultBack; an empty one keeps its earlier value.
            // Example: protectNum 5 against mRecordNum 3 gives -1, and equal counts give 0.
            if (activity.mHealthRemindRecordList.size > 0) {
                // -1 when the newest record reports more protections than the stored count
                activity.mResultBack =
                    if ((activity.mHealthRemindRecordList[0] as HealthRemindRecordDTO).protectNum > activity.mRecordNum) {
                        -1
                    } else {
                        0
                    }
            }
        }
    }
}

/*
 * Builds and merges the rows of a date-grouped notification list and plays the system delete
 * sound. notiBeanToNotiList labels each bean with a date from getNotiTime, puts one header bean
 * before each date group, and sets per-row message type, button visibility, enable flags,
 * operation text and eye-protect icon. addDataForNewNotification puts newer rows at the front and
 * addNotiData appends older rows. When a date group spans both the old list and the new data, both
 * merge the duplicate header, carry the group's selection state and add up its count. They also
 * keep NotificationDataManager's position and delete bookkeeping in step with the list.
 * initOperMap has to run before notiBeanToNotiList, because operation text and button visibility
 * are read from the shared mOperMap.
 */
package com.vivo.notification.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.vivo.common.CommonOperation
import com.vivo.common.bean.NotiBean
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.getNotiTime
import com.vivo.common.util.getYMDate
import com.vivo.common.util.isMoreOneDay
import com.vivo.notification.R
import com.vivo.notification.manager.NotificationDataManager

object NotificationUtils {

    const val TAG = "FCP.NotificationUtils"
    const val MODIFY_TYPE = "modifyType"
    /**
     * Maps a message type to the label of its operation button. It stays empty until initOperMap
     * fills it, and a type with no entry gets no operation button.
     */
    private val mOperMap = HashMap<String, String>()
    /**
     * Failures are logged and not rethrown, including a bad URI or a null ringtone, which surfaces
     * here as an exception. The ringtone uses the legacy system stream.
     */
    private fun playRingtone(soundPath: String) {
        try {
            val uri = Uri.parse(soundPath)
            val mRingtone = RingtoneManager.getRingtone(CommonOperation.applicationContext, uri)
            val mAudioAttributes =
                AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build()
            mRingtone.audioAttributes = mAudioAttributes
            mRingtone.play()
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "play ringtone error: ${e.message}")
        }
    }
    fun playDeleteSound() {
        // The enable flag defaults to 1 when the setting is absent, so the sound plays unless the
        // setting is explicitly another value. A null or empty path also skips playback.
        if (Settings.System.getInt(
                CommonOperation.applicationContext.contentResolver,
                "vivo_delete_sounds_enabled",
                1
            ) == 1
        ) {
            val path: String? = Settings.System.getString(
                CommonOperation.applicationContext.contentResolver,
                "vivo_delete_sound_path"
            )
            if (!path.isNullOrEmpty()) {
                playRingtone(path)
            }
        }
    }
    /**
     * Puts newer rows at the front of allNotiData. If newData starts with a header whose date
     * matches the list's first header, the two are merged into a single header.
     */
    fun addDataForNewNotification(
        newData: Collection<NotiBean>,
        allNotiData: MutableList<NotiBean>,
        context: Context,
    ) {
        if (newData.isEmpty()) {
            return
        }
        var addCount = newData.size
        try {
            // An empty list simply takes all new rows, and no position bookkeeping is done.
            if (allNotiData.isEmpty()) {
                allNotiData.addAll(newData)
                return
            } else if (allNotiData.first().dateInfo == newData.first().dateInfo &&
                allNotiData.first().showDate && newData.first().showDate
            ) {
                // the existing date header is replaced by the header of the new data
                if (allNotiData.first().dateCheckState == 2 && newData.first().dateCheckState != 2) {
                    // If the existing group was fully chosen (state 2) and the new header is not,
                    // every new row is marked checked with state 2. Only the new header's isCheck
                    // is then cleared.
                    newData.forEach {
                        it.isCheck = true
                        it.dateCheckState = 2
                    }
                    newData.first().isCheck = false
                }
                // The old header is dropped, so the list grows by one row less. For example, 5 new
                // rows sharing the date give a net growth of 4, and addCount becomes 4.
                allNotiData.removeAt(0)
                NotificationDataManager.getInstance().updateAllItemPositionDoDeleteList(0, false)
                addCount--
            }
            // Shifts the stored positions by the net growth so they keep pointing at the same rows
            // once the new data sits in front.
            NotificationDataManager.getInstance().updateAllItemPositionDoDeleteListByStep(addCount)
            var hasSameDate = false
            var deleteIndex = 0
            var dateNotiCount = 0
            newData.forEach {
                // New rows in state 2 are registered for deletion at positions 0, 1, 2 and so on,
                // because the new data occupies the front of the list. Non-header rows also get
                // delete info keyed by id and their yyyy-MM-dd date.
                if (it.dateCheckState == 2) {
                    if (!it.showDate) {
                        NotificationDataManager.getInstance().updateDeleteInfo(
                            it.id,
                            getYMDate(context, "yyyy-MM-dd", it.messageTime),
                            true
                        )
                    }
                    NotificationDataManager.getInstance()
                        .updateAllItemPositionDoDeleteList(deleteIndex, true)
                    ++deleteIndex
                }
                // Rows whose date equals the current first row's date continue that group, so the
                // counts add up. For example, 3 existing and 2 new give 5.
                if (allNotiData.isNotEmpty() && it.dateInfo == allNotiData.first().dateInfo) {
                    it.dateNotiCount = allNotiData.first().dateNotiCount + it.dateNotiCount
                    dateNotiCount = it.dateNotiCount
                    hasSameDate = true
                }
            }
            if (hasSameDate && allNotiData.isNotEmpty()) {
                // Copies the merged count onto every existing row of that date listed in
                // mAllItemPositionMapByDate. Positions outside the list's bounds are skipped.
                NotificationDataManager.getInstance()
                    .mAllItemPositionMapByDate[allNotiData.first().dateInfo]?.forEach {
                    if (it in 0..allNotiData.size - 1) {
                        allNotiData[it].dateNotiCount = dateNotiCount
                    }
                }
            }
            allNotiData.addAll(0, newData)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "addDataForNewNotification error:${e.message}")
        }
    }
    /**
     * Appends an older page of rows. If its leading header repeats the date of the list's last
     * group, that header is dropped and the group's selection is carried onto the new rows.
     */
    fun addNotiData(
        newData: Collection<NotiBean>,
        allNotiData: MutableList<NotiBean>,
        context: Context,
    ) {
        if (newData.isEmpty()) {
            return
        }
        // Works on a copy, so removing the header leaves the caller's collection untouched.
        val dataList = newData.toMutableList()
        if (allNotiData.isNotEmpty()) {
            var updateDeleteNum = 0
            if (allNotiData.last().dateInfo == newData.first().dateInfo && newData.first().showDate) {
                // Looks up the row at the first stored position of that date. It stays null when
                // the date has no stored positions.
                val positionList = NotificationDataManager.getInstance()
                    .mAllItemPositionMapByDate[newData.first().dateInfo]
                var firstItem: NotiBean? = null
                if (!positionList.isNullOrEmpty()) {
                    FCLogUtil.d(TAG, "first position:${positionList[0]}")
                    firstItem = allNotiData[positionList[0]]
                }
                // There are two reasons to carry the selection on: the last row is fully chosen
                // (state 2), or the group's first row is now in state 1 while its
                // lastDateCheckSate was 2.
                val isLastLastChooseAll = allNotiData.last().dateCheckState == 2
                val isFirstLastChooseAllPart = (firstItem?.let { it ->
                    it.dateCheckState == 1 && it.lastDateCheckSate == 2
                } ?: false)
                FCLogUtil.d(TAG, "lastDateCheckSate:${firstItem?.lastDateCheckSate}")
                FCLogUtil.d(
                    TAG,
                    "isChooseAll:$isLastLastChooseAll,isChooseAllPart:$isFirstLastChooseAllPart"
                )
                dataList.removeAt(0)
                if (isLastLastChooseAll || isFirstLastChooseAllPart) {
                    dataList.forEach {
                        if (it.dateInfo == allNotiData.last().dateInfo) {
                            it.isCheck = true
                            // This branch is only entered when one flag is true, so the rows get 2
                            // when the last row was fully chosen and 1 otherwise.
                            it.dateCheckState = if (isLastLastChooseAll || !isFirstLastChooseAllPart) {
                                2
                            } else {
                                1
                            }
                            NotificationDataManager.getInstance().updateDeleteInfo(
                                it.id,
                                getYMDate(context, "yyyy-MM-dd", it.messageTime),
                                true
                            )
                            // Delete positions continue from the current end. With 10 rows in the
                            // list, the first marked row goes to 10 and the next to 11, and
                            // updateDeleteNum is shared with the loop below.
                            NotificationDataManager.getInstance()
                                .updateAllItemPositionDoDeleteList(allNotiData.size + updateDeleteNum, true)
                            ++updateDeleteNum
                        }
                    }
                }
            }
            var hasSameDate = false
            var dateNotiCount = 0
            // Iterates newData, which includes the removed header. Rows of other dates in state 2
            // are registered for deletion, and rows of the last group's date add to its count.
            newData.forEach {
                if (it.dateInfo != allNotiData.last().dateInfo) {
                    if (it.dateCheckState == 2) {
                        if (!it.showDate) {
                            NotificationDataManager.getInstance().updateDeleteInfo(
                                it.id,
                                getYMDate(context, "yyyy-MM-dd", it.messageTime),
                                true
                            )
                        }
                        NotificationDataManager.getInstance()
                            .updateAllItemPositionDoDeleteList(allNotiData.size + updateDeleteNum, true)
                        ++updateDeleteNum
                    }
                } else {
                    hasSameDate = true
                    it.dateNotiCount = allNotiData.last().dateNotiCount + it.dateNotiCount
                    dateNotiCount = it.dateNotiCount
                }
            }
            // Spreads the summed count onto the existing rows of the last group's date, using only
            // in-range positions.
            hasSameDate.apply {
                if (this) {
                    NotificationDataManager.getInstance()
                        .mAllItemPositionMapByDate[allNotiData.last().dateInfo]?.forEach {
                        if (it in 0..allNotiData.size - 1) {
                            allNotiData[it].dateNotiCount = dateNotiCount
                        }
                    }
                }
            }
        }
        allNotiData.addAll(dataList)
    }
    /**
     * Flattens beans into header-plus-rows groups. It assumes beans sharing a date label are
     * contiguous in notiBeanList, because groups are cut by counts and not by matching.
     */
    fun notiBeanToNotiList(
        context: Context,
        notiBeanList: List<NotiBean>,
        chooseAll: Boolean,
    ): List<NotiBean> {
        // Insertion order matters here: headers appear in the order their dates are first seen.
        // dateInMillisMap keeps the messageTime of each date's first bean, and that time is used
        // for the header.
        val dateMap: MutableMap<String, Int> = LinkedHashMap()
        val dateInMillisMap: MutableMap<String, String> = LinkedHashMap()
        notiBeanList.forEach {
            if (chooseAll) {
                it.isCheck = true
                it.dateCheckState = 2
            }
            val date = getNotiTime(context, it.messageTime, it.currentTime)
            if (!dateMap.containsKey(date)) {
                dateMap[date] = 1
                dateInMillisMap[date] = it.messageTime
            } else {
                dateMap[date]?.apply { dateMap[date] = this + 1 }
            }
            it.dateInfo = date
        }
        notiBeanList.forEach {
            // Every dateInfo was put into dateMap by the loop above, so this lookup cannot miss.
            it.dateNotiCount = dateMap[it.dateInfo]!!
        }
        val dateInfoList = dateMap.keys.toMutableList()
        val newDataList = mutableListOf<NotiBean>()
        var startIndex = 0
        // Each header is a blank bean with showDate set. It takes its group's date, first
        // messageTime and count, and it is fully chosen when chooseAll is set.
        dateInfoList.forEach { date ->
            val dateBean = NotiBean("", "", "", "", "", "", HashMap(), "", 0, null, null, 0, id = 0, dateInfo = "", dateCheckState = 0, dateNotiCount = 0, showDate = true, showStatus = null, operationText = null, msgType = null, eyeProtectIconResId = 0).apply {
                if (chooseAll) {
                    this.dateCheckState = 2
                }
                this.messageTime = dateInMillisMap[date]!!
                this.dateInfo = date
                this.dateNotiCount = dateMap[date]!!
            }
            newDataList.add(dateBean)
            // Slices by running counts. With dates A (2 beans) and B (3 beans), this yields header
            // A, beans 0–1, header B, beans 2–4.
            newDataList.addAll(notiBeanList.subList(startIndex, dateMap[date]!! + startIndex))
            startIndex += dateMap[date]!!
        }
        // Order matters. msgType is set first because several helpers read it, and the bottom
        // layout reads both visibility fields set just before it. setEyeProtectInfo comes last, so
        // it can force the bottom layout to GONE.
        newDataList.forEach {
            it.msgType = getNotiMsgType(it)
            it.operationButtonVisibility = getOperationButtonVisibility(it)
            it.operationButtonEnable = operatorEnable(it)
            it.buttonAreaEnable = buttonAreaEnable(it)
            it.buttonAreaVisibility = buttonAreaVisibility(it)
            it.operationText = mOperMap[it.msgType]
            it.bottomOperLayoutVisibility = getBottomOperLayoutVisibility(it)
            setEyeProtectInfo(it)
        }
        return newDataList
    }

    /**
     * A settings_modified_notice whose selfModify value equals the Double 1.0 never shows the
     * button. Any other row shows it only when mOperMap has a label for its msgType.
     */
    private fun getOperationButtonVisibility(item: NotiBean): Int {
        FCLogUtil.d(TAG, "notNeedShowOperTxt messageType: ${item.messageType}")
        if (item.messageType == "settings_modified_notice") {
            val modifyType = item.extraParam["selfModify"]
            if (1.0 == modifyType) {
                return View.GONE
            }
        }
        return if (mOperMap.containsKey(item.msgType)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The listed showStatus values always show the bottom layout. Otherwise the layout shows when
     * either the operation button or the button area is visible.
     */
    private fun getBottomOperLayoutVisibility(item: NotiBean): Int {
        if (item.showStatus != null && ("agree" == item.showStatus || "refuse" == item.showStatus || "nowRefuse" == item.showStatus || "todayRefuse" == item.showStatus || "update" == item.showStatus || "loseEffect" == item.showStatus)) {
            return View.VISIBLE
        }
        return if (item.operationButtonVisibility == View.VISIBLE || item.buttonAreaVisibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only apply_delay rows can be disabled, and only once isMoreOneDay reports true for their
     * messageTime.
     */
    private fun operatorEnable(item: NotiBean): Boolean {
        return item.messageType != "apply_delay" || !isMoreOneDay(item.messageTime)
    }

    private fun buttonAreaEnable(item: NotiBean): Boolean {
        return (item.messageType != "app_install_apply" && item.messageType != "app_uninstall_apply") || !isMoreOneDay(item.messageTime)
    }

    /**
     * Keyed on msgType, while buttonAreaEnable checks messageType. The two differ only after
     * getNotiMsgType rewrites a type.
     */
    private fun buttonAreaVisibility(item: NotiBean): Int {
        return if (item.msgType == "apply_cancel_ban" || item.msgType == "app_install_apply" || item.msgType == "app_uninstall_apply") {
            View.VISIBLE
        } else if (item.msgType == "apply_delay") {
            if (isMoreOneDay(item.messageTime)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }
    }

    private fun getNotiMsgType(item: NotiBean): String? {
        var notiMsgType: String? = item.messageType
        if ("sleep_begain_notify" == notiMsgType) { // sleep notifications carry their button type in extraParam
            notiMsgType = item.extraParam["buttonType"] as String?
        }
        // For the two pause-guard modify types, msgType becomes the modifyType and messageType is
        // overwritten with it. The checks that run later in notiBeanToNotiList then see the new
        // type.
        if ("settings_modified_notice" == notiMsgType && ("close_pause_guard" == item.extraParam["modifyType"] || "open_pause_guard" == item.extraParam["modifyType"])) {
            notiMsgType = item.extraParam["modifyType"] as? String
            notiMsgType?.apply { item.messageType = this }
        }
        FCLogUtil.d(TAG, "getNotiMsgType notiMsgType: $notiMsgType")
        return notiMsgType
    }

    private fun setEyeProtectInfo(item: NotiBean) {
        // A row that is not an eye-protect notice, or an eye-protect notice with empty extras,
        // hides the icon. The exception is rest_remind_notice, which shows its icon and hides the
        // bottom layout.
        if (item.messageType != "eye_protect_notice" || item.extraParam.isEmpty()) {
            if (item.messageType == "rest_remind_notice") {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.restremind
                item.bottomOperLayoutVisibility = View.GONE
                return
            }
            item.eyeProtectIconVisibility = View.GONE
            return
        }
        // noticeType picks the drawable. Some types share one, and lowLightRemind also hides the
        // bottom layout. A null or unknown noticeType hides the icon.
        when (item.extraParam["noticeType"]) {
            null -> {
                item.eyeProtectIconVisibility = View.GONE
            }

            "distanceRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.ic_distance_remind
            }

            "sittingRemind", "lyingRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.ic_sitting_remind
            }

            "walkRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.walkremind
            }

            "shakeRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.shakeremind
            }

            "highLightRemind", "lightRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.highlightremind
            }

            "lowLightRemind" -> {
                item.eyeProtectIconVisibility = View.VISIBLE
                item.eyeProtectIconResId = R.drawable.ic_lowlight_remind
                item.bottomOperLayoutVisibility = View.GONE
            }

            else -> item.eyeProtectIconVisibility = View.GONE
        }
    }

    /**
     * Reads labels from the given context's resources, and several types share the view_now label.
     * Calling it again overwrites existing entries with fresh strings.
     */
    fun initOperMap(mContext: Context) {
        FCLogUtil.d(TAG, "initOperMap")
        mOperMap["eye_protect_notice"] =
            mContext.resources.getString(R.string.eye_protect_notice)
        mOperMap["settings_modified_notice"] =
            mContext.resources.getString(R.string.settings_modified_notice)
        mOperMap["account_bind_notice_parent"] =
            mContext.resources.getString(R.string.noti_set_nick)
        mOperMap["available_time"] =
            mContext.resources.getString(R.string.device_available_time_over)
        mOperMap["app_limit"] =
            mContext.resources.getString(R.string.modify_app_limit)
        mOperMap["ban_time"] =
            mContext.resources.getString(R.string.device_ban_time_end)
        mOperMap["safe_fence_protect"] =
            mContext.resources.getString(R.string.view_now)
        mOperMap["parent_guard_apply"] =
            mContext.resources.getString(R.string.view_now)
        mOperMap["account_bind_auth_guardian"] =
            mContext.resources.getString(R.string.view_now)
        mOperMap["secret_modify"] = mContext.resources.getString(R.string.modify_now)
        mOperMap["child_has_adulthood"] =
            mContext.resources.getString(R.string.child_has_reached_adulthood_dialog_title_sure_button_text)
    }
}

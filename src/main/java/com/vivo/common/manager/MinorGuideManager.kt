/*
 * Holds in memory the settings a parent builds for a child while a minor-mode guide is open, all
 * gathered in one MinorGuideData: ban time sections, daily available time, per-app and
 * per-category limit events, the always-allow list, rest reminders and removed apps.
 * initMinorGuideData must run first, because it creates that data holder and requests the child's
 * installed apps; many methods dereference the holder with !! and throw without it. Limit events
 * live in appLimitSetting.limitSetEvents, while totalLimitContents is a flat index of every
 * LimitInfo in those events, tagged with its event's id. addAppLimit, updateAppLimit and
 * removeAppLimit keep the events and the index in step. When an app limit and a category limit
 * cover the same app, they give that app the smaller of the two limits.
 */
package com.vivo.common.manager

import android.text.TextUtils
import com.vivo.common.bean.AppLimitServiceData
import com.vivo.common.bean.AppStateBean
import com.vivo.common.bean.EditedAlwaysAllow
import com.vivo.common.bean.LimitContents
import com.vivo.common.bean.LimitInfo
import com.vivo.common.bean.MinorGuideData
import com.vivo.common.bean.StopTimeDTO
import com.vivo.common.bean.VisionProtectDTO
import com.vivo.common.database.entity.AvailableTimeMinorData
import com.vivo.common.database.entity.ChildAppInfoBean
import com.vivo.common.database.entity.StopTimeDO
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils

/**
 * @Description 未成年引导功能
 */

class MinorGuideManager {

    /**
     * Maps each appTypeId to the package names of installed apps that are not in
     * TimeManagerUtils.systemAppList. initAppListMap fills it from the installed-app response, and
     * initAppLimitTimeInfo uses it to turn a category limit into one key per app.
     */
    private val installAppListMap = mutableMapOf<Int, ArrayList<String>>()

    /**
     * Counter for the ids of newly added ban sections. saveDisableTime pre-increments it, so the
     * first added section gets "2", while the default section from initDisableTime has "0".
     * clearGuideData does not reset it.
     */
    var disableTimeId = 1
    /**
     * Id for the next event created by addAppLimit, which increments it afterwards. It starts at
     * 2, so added events never take id 1. The add and update paths look up id 1 as the event of
     * apps without duration support.
     */
    var limitId = 2

    /**
     * Keys are LIMIT_INFO_APP_TYPE or LIMIT_INFO_CLASS_TYPE followed by a package name. A value is
     * true when the owning event's limitState is 0 or 1. initAppLimitTimeInfo rebuilds the map,
     * and resetAlwaysAllowData empties it.
     */
    var appLimitTimeMap = mutableMapOf<String, Boolean>()
    /**
     * Public flag that this class only resets to false, in resetAlwaysAllowData.
     */
    var mIsEnterLimitAppPage = false

    companion object {
        private const val TAG = "MinorGuideManager"

        @Volatile
        private var instance: MinorGuideManager? = null

        /**
         * The one guide data set being edited. It is null before initMinorGuideData and after
         * clearGuideData; in that state the ?. calls do nothing and the !! calls throw.
         */
        private var guideGuardData: MinorGuideData? = null

        /**
         * Last list returned by getChildAppList. setAlwaysAllowData uses it to fill appTypeId and
         * rebuild default limits. clearGuideData leaves it in place, and a failed request keeps
         * the previous value.
         */
        private var installAppList: List<ChildAppInfoBean>? = null

        /**
         * Publicly writable. It is set by initMinorGuideData and sent as the account in the
         * installed-app request and in the default ban section.
         */
        var childAccount: String = ""

        /**
         * True between initMinorGuideData or enterGuide and exitGuide or clearGuideData;
         * isMinorGuide reports it.
         */
        private var isInGuide: Boolean = false

        /**
         * Index of every LimitInfo across all limit events, each carrying the limitId of its
         * event. Repeat and app-versus-category lookups search this set instead of walking the
         * events, so every change to an event's contents must be mirrored here.
         */
        private val totalLimitContents = mutableSetOf<LimitInfo>()

        /**
         * 0 means no period yet, 1 means under 16 and 2 means 16 or older. setChildBirthday
         * compares against it and only calls initAvailableTime when the period changes.
         */
        private var childAgePeriod: Int = 0

        /**
         * initAppLimitData appends a placeholder entry with this package and name to the default
         * event. That placeholder is why the event needs more than one entry before it is kept.
         */
        const val FAKE_PACKAGE_NAME = "vivo_time_manager_minor_mode_fake_package"
        const val FAKE_APP_NAME = "vivo_time_manager_minor_mode_fake_name"

        /**
         * Prefixes that keep app-limit keys and category-limit keys for the same package apart in
         * appLimitTimeMap.
         */
        const val LIMIT_INFO_APP_TYPE = "limit_info_app_type"
        const val LIMIT_INFO_CLASS_TYPE = "limit_info_class_type"

        /**
         * Set by initMinorGuideData and cleared to an empty string by clearGuideData.
         */
        var childOpenId = ""

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists. The
         * inner check stops two threads that both passed the outer check from creating two
         * managers.
         */
        fun getInstance(): MinorGuideManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MinorGuideManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Rebuilds the map from scratch on every call. For each non-system app it appends pkgName to
     * its category's list, creating the list the first time that category is seen. For example, A
     * and B of type 3 plus C of type 5 give {3: [A, B], 5: [C]}. A null list leaves the map empty.
     */
    private fun initAppListMap(appData: List<ChildAppInfoBean>?) {
        installAppListMap.clear()
        appData?.forEach {
            if (!TimeManagerUtils.systemAppList.contains(it.pkgName)) {
                // add returns a non-null Boolean whenever the list exists, so the run block only
                // runs when this category has no list yet.
                installAppListMap[it.appTypeId]?.add(it.pkgName) ?: kotlin.run {
                    installAppListMap[it.appTypeId] = arrayListOf(it.pkgName)
                }
            }
        }
    }

    /**
     * 保存禁用时间
     */
    fun saveDisableTime(operatorType: Int, data: StopTimeDO) {
        // 2:编辑 1：新增 其他：删除
        guideGuardData?.banTimeSettingV2?.isOperate = true
        // operatorType 1 adds a section, 2 replaces the section with the same id and any other
        // value deletes it. isOperate is set before branching, so all three count as a change.
        // Deleting an id that is not present changes nothing.
        when (operatorType) {
            1 -> {
                // With disableTimeId at 1, the first new section gets "2" and the next gets "3".
                // This keeps them apart from the "0" of the default section.
                data.id = (++disableTimeId).toString()
                guideGuardData?.banTimeSettingV2?.banTimeSectionList!!.add(data)
            }
            2 -> {
                // The section is first found by id, and its position is then found by equality to
                // that object, so the replacement keeps the old section's place in the list.
                val oldData =
                    guideGuardData?.banTimeSettingV2?.banTimeSectionList?.firstOrNull { it.id == data.id }
                guideGuardData?.banTimeSettingV2?.apply {
                    val index =
                        banTimeSectionList!!.indexOfFirst { it == oldData }
                    banTimeSectionList!![index] = data
                }
            }
            else -> {
                // Only the first section with a matching id is removed.
                val removeItemData =
                    guideGuardData?.banTimeSettingV2?.banTimeSectionList?.firstOrNull {
                        it.id == data.id
                    }
                removeItemData?.let {
                    guideGuardData?.banTimeSettingV2?.banTimeSectionList?.remove(
                        it
                    )
                }
            }
        }
    }

    /**
     * Returns the live index itself, so changes a caller makes to the returned set change the
     * manager's own lookups.
     */
    fun getAllLimitInfo(): MutableSet<LimitInfo> {
        return totalLimitContents
    }

    /**
     * app时长限额新增
     */
    fun addAppLimit(
        addItem: LimitContents,
        onFinish: (() -> Unit)? = null
    ) {
        // Adds addItem as a new event with the next id. The steps are: take its apps out of the
        // not-supported event, set each entry to the event's own limit, drop any earlier limit for
        // the same app or category, reconcile overlaps between app and category limits, remove
        // covered entries from the always-allow list, index the entries, then append the event and
        // bump limitId.
        val id = limitId
        addItem.id = id
        //先从不支持时长设置的条目中移除这些应用
        guideGuardData?.appLimitSetting!!.limitSetEvents.find { it.id == 1 }
            ?.let {
                // Apps that get a real limit must leave event 1, so no app is listed both as
                // unsupported and as limited.
                removeAppFormNotSupportLimitItem(it, addItem)
            }
        for (content in addItem.limitContents) {
            // This starts every entry as a plain app limit with the event's time. A limit of 0
            // means banned, so banSwitchFlag is 1 only then; the overlap code below may lower the
            // time further.
            content.appStateDTO?.let {
                it.limitTime = addItem.limitTime
                it.appLimitFlag = 1
                it.banSwitchFlag = if (addItem.limitTime == 0L) 1 else 0
                it.appTypeLimitFlag = 0
            }
            // App entries (mType 1) match by package and category entries (mType 2) match by
            // appTypeId. An app entry never counts as a repeat of a category entry.
            val repeatLimitInfo = totalLimitContents.find {
                if (content.mType == 1) {
                    it.mPkgName == content.mPkgName && it.mType == 1
                } else {
                    it.mAppTypeId == content.mAppTypeId && it.mType == 2
                }
            }
            // A newer limit replaces an older one for the same app or category. If the old event
            // held only that entry, the whole event is removed; otherwise only the entry is taken
            // out of it.
            if (repeatLimitInfo != null) {
                val oldLimitData = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                    it.id == repeatLimitInfo.limitId
                }
                if (oldLimitData?.limitContents?.size == 1) {
                    //移除该条数据
                    guideGuardData?.appLimitSetting?.limitSetEvents?.remove(
                        oldLimitData
                    )
                    totalLimitContents.remove(repeatLimitInfo)
                } else {
                    val limitInfo = oldLimitData?.limitContents?.find {
                        if (content.mType == 1) {
                            it.mPkgName == content.mPkgName
                        } else {
                            it.mAppTypeId == content.mAppTypeId
                        }
                    }
                    oldLimitData?.limitContents?.remove(
                        repeatLimitInfo
                    )
                    limitInfo?.let {
                        totalLimitContents.remove(
                            it
                        )
                    }
                }

            }
            // An app added while its category already has a limit keeps the smaller of the two
            // limits. For example, a new 2 h app limit under a 1 h category event becomes 1 h with
            // banSwitchFlag 0, and under a 0 category limit it becomes 0 and banned.
            if (content.mType == 1) {
                val existLimitItem = totalLimitContents.find {
                    // 包名和现有配置的类别相同
                    it.mAppTypeId == content.mAppTypeId && it.mType == 2
                }
                existLimitItem?.let {
                    val oldLimitData = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                        it.id == existLimitItem.limitId
                    }
                    // 有已设置该类别的应用
                    content.appStateDTO?.apply {
                        appLimitFlag = 1 // 存在时长配置
                        appTypeLimitFlag = 1 // 类别已存在时长配置
                        oldLimitData?.let { old ->
                            limitTime =
                                Math.min(
                                    addItem.limitTime,
                                    old.limitTime
                                )
                        }
                        banSwitchFlag = if (limitTime == 0L) 1 else 0
                    }
                }
            } else {
                // A new category limit lowers every app already limited elsewhere in that category
                // to the smaller of the two limits. The filter is rebuilt on each pass, but the
                // loop does not change the index, so every index stays in range.
                repeat(totalLimitContents.filter {
                    // 应用包名和现有类别相同
                    it.mAppTypeId == content.mAppTypeId && it.mType == 1
                }.size) { index ->
                    val existLimitItem = totalLimitContents.filter {
                        it.mAppTypeId == content.mAppTypeId && it.mType == 1
                    }[index]
                    existLimitItem?.let {
                        val oldLimitData = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                            it.id == existLimitItem.limitId
                        }
                        // In an event with several entries, the matching entry's own limitTime is
                        // compared. When the app is the event's only entry, the event's limitTime
                        // is used instead.
                        if (oldLimitData?.limitContents?.size!! != 1) {
                            val oldInfo = oldLimitData.limitContents.find {
                                it.mPkgName == existLimitItem.mPkgName
                            }
                            oldInfo?.appStateDTO?.let { oldAppStateDTO ->
                                oldAppStateDTO.limitTime =
                                    Math.min(
                                        addItem.limitTime,
                                        oldAppStateDTO.limitTime
                                    )
                                oldAppStateDTO.appLimitFlag = 1 // 存在时长配置
                                oldAppStateDTO.appTypeLimitFlag = 1 // 类别已存在时长配置
                                oldAppStateDTO.banSwitchFlag =
                                    if (oldAppStateDTO.limitTime == 0L) 1 else 0
                            }
                        } else {
                            // 只有一个设置项
                            oldLimitData.limitContents[0].appStateDTO?.apply {
                                limitTime =
                                    Math.min(
                                        addItem.limitTime,
                                        oldLimitData.limitTime
                                    )
                                appLimitFlag = 1 // 存在时长配置
                                appTypeLimitFlag = 1 // 类别已存在时长配置
                                banSwitchFlag = if (limitTime == 0L) 1 else 0
                            }
                        }
                    }
                }
            }
        }
        // 检查是否存在于always allow list内，有就去掉
        for (limit in addItem.limitContents) {
            // An app limit removes always-allow entries with the same package, and a category
            // limit removes those with the same appTypeId. Removing through the iterator avoids a
            // ConcurrentModificationException, and the this?. checks cover a null list.
            if (limit.mType == 1) {
                (guideGuardData?.whiteListSetting as MutableList<EditedAlwaysAllow>?)?.iterator().apply {
                    while (this?.hasNext() == true) {
                        if (this.next().packageName == limit.mPkgName) {
                            remove()
                        }
                    }
                }
            } else if (limit.mType == 2) {
                (guideGuardData?.whiteListSetting as MutableList<EditedAlwaysAllow>?)?.iterator().apply {
                    while (this?.hasNext() == true) {
                        if (this.next().appTypeId == limit.mAppTypeId) {
                            remove()
                        }
                    }
                }
            }
        }
        // 记录内容到全量数据
        addItem.limitContents.forEach { content ->
            content.limitId = limitId
            // Each entry is tagged with limitId before it is indexed, so later repeat lookups can
            // find its event. limitId still equals the new event's id here, because it is only
            // incremented after the event is added.
            totalLimitContents.add(
                content
            )
        }
        // 页面操作数据
        guideGuardData?.appLimitSetting!!.limitSetEvents.add(addItem)
        // Incremented last, so the next addAppLimit gives its event a new id.
        limitId++
        onFinish?.invoke()
    }

    /**
     * For each app entry in newLimit, removes the one not-supported entry with that package from
     * both notSupportLimit and the index. For each category entry, removes every not-supported app
     * of that category. For example, with X and Y of type 4 and Z of type 7 listed, a new category
     * 4 limit removes X and Y and leaves Z.
     */
    fun removeAppFormNotSupportLimitItem(
        notSupportLimit: LimitContents,
        newLimit: LimitContents
    ) {
        for (content in newLimit.limitContents) {
            if (content.mType == 1) {
                val existNotSupportItem =
                    notSupportLimit.limitContents.find {
                        it.mPkgName == content.mPkgName
                    }
                existNotSupportItem?.let {
                    val existTotalLimitItem = totalLimitContents.find {
                        it.mPkgName == existNotSupportItem.mPkgName
                    }
                    existTotalLimitItem?.let {
                        totalLimitContents.remove(it)
                    }
                    notSupportLimit.limitContents.remove(it)
                }
            } else if (content.mType == 2) {
                // 类别可能存在多个无限制的应用
                val iterator = notSupportLimit.limitContents.iterator()
                // Removal goes through the iterator so it can continue over the same list while
                // deleting.
                while (iterator.hasNext()) {
                    val existNotSupportItem = iterator.next()
                    if (existNotSupportItem.mAppTypeId == content.mAppTypeId) {
                        iterator.remove()
                        totalLimitContents.remove(
                            existNotSupportItem
                        )
                    }
                }
            }
        }
    }

    /**
     * Takes the first event as the not-supported event, and expects at least one event to exist.
     * It removes the entry whose non-null package equals limitInfo's, deletes the whole event when
     * only one entry is left, and records the package in removeAppList. In the default event, one
     * remaining entry would be the placeholder from initAppLimitData.
     */
    fun removeNotSupportLimit(limitInfo: LimitInfo) {
        guideGuardData?.appLimitSetting!!.operateMinorLimit = true
        val existNotSupportLimitEvent =
            guideGuardData?.appLimitSetting?.limitSetEvents?.firstOrNull()
        val existNotSupportItem = existNotSupportLimitEvent?.limitContents?.find {
            it.mPkgName != null && limitInfo.mPkgName != null && it.mPkgName == limitInfo.mPkgName
        }
        existNotSupportItem?.let {
            val result = existNotSupportLimitEvent?.limitContents?.remove(
                it
            )
            FCLogUtil.d(TAG, "removeNotSupportLimit result: $result")
        }
        guideGuardData?.appLimitSetting!!.limitSetEvents[0].limitContents.let {
            if (it.size == 1) {
                // 只存在一个，移除时直接移除该条数据
                guideGuardData?.appLimitSetting!!.limitSetEvents.removeAt(0)
            }
        }
        (guideGuardData?.removeAppList as MutableList<String>?)?.add(limitInfo.mPkgName!!)
    }


    /**
     * Removes the event with removeItem's id and its entries from the index. Removing event 1 also
     * records its packages in removeAppList. Every remaining app entry is then recalculated,
     * because it may have been capped by a category limit that has just been removed.
     */
    fun removeAppLimit(removeItem: LimitContents, onFinish: (() -> Unit)? = null) {
        val existLimitEvent = guideGuardData?.appLimitSetting!!.limitSetEvents.find {
            it.id == removeItem.id
        }
        //不支持时长设置的条目中的应用，记录到移除列表
        if (removeItem.id == 1) {
            removeItem.limitContents.forEach {
                (guideGuardData?.removeAppList as MutableList<String>?)?.add(it.mPkgName!!)
            }
        }
        // 移除记录数据
        removeItem.limitContents.forEach {
            totalLimitContents.remove(it)
        }
        // 移除该限额事件
        guideGuardData?.appLimitSetting!!.limitSetEvents.remove(
            existLimitEvent
        )
        guideGuardData?.appLimitSetting?.limitSetEvents?.forEach {
            for (limitDate in it.limitContents) {
                if (limitDate.mType == 1) {
                    val appExistRemoveClass = totalLimitContents.find {
                        // This matches the app's category against mType 2 entries.
                        it.mAppTypeId == limitDate.mAppTypeId && it.mType == 2
                    }
                    // If no category limit remains, the app goes back to its own event's limit.
                    // For example, a 2 h app event that had been capped to 1 h by a removed
                    // category event returns to 2 h.
                    if (appExistRemoveClass == null) {
                        // 不存在应用类别的时长配置
                        limitDate.appStateDTO?.apply {
                            limitTime = it.limitTime
                            appTypeLimitFlag = 0
                            banSwitchFlag = if (it.limitTime == 0L) 1 else 0
                        }
                    } else {
                        // 存在应用类别配置
                        val oldLimitData =
                            guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                                it.id == appExistRemoveClass.limitId
                            }
                        // If a category limit still exists, the app takes the smaller of that
                        // category event's limit and its own event's limit.
                        limitDate.appStateDTO?.apply {
                            oldLimitData?.let { old ->
                                limitTime = Math.min(
                                    old.limitTime,
                                    it.limitTime
                                )
                            }
                            banSwitchFlag = if (limitTime == 0L) 1 else 0
                            appTypeLimitFlag = 1
                        }
                    }

                }
            }
        }
        onFinish?.invoke()
    }

    /**
     * 修改app时长限额
     */
    fun updateAppLimit(updateItem: LimitContents, onFinish: (() -> Unit)? = null) {
        // Works like addAppLimit but on the existing event with updateItem.id. Every repeat and
        // overlap lookup skips entries already tagged with this id, so the event's own old entries
        // are not treated as conflicts. Afterwards the index is compared with the old contents,
        // and the old event is changed in place.
        guideGuardData?.appLimitSetting?.operateMinorLimit = true
        // Captured before any change, so it still holds the old contents that the comparison below
        // reads.
        val oldLimitData = guideGuardData?.appLimitSetting!!.limitSetEvents.find {
            it.id == updateItem.id
        }
        guideGuardData?.appLimitSetting!!.limitSetEvents.find {
            it.id == 1
        }?.let {
            removeAppFormNotSupportLimitItem(it, updateItem)
        }
        for (content in updateItem.limitContents) {
            content.appStateDTO?.let {
                it.limitTime = updateItem.limitTime
                it.appLimitFlag = 1
                it.banSwitchFlag = if (updateItem.limitTime == 0L) 1 else 0
                it.appTypeLimitFlag = 0
            }
            // Only entries of other events count as repeats; an app kept in the same event is not
            // removed here.
            val repeatLimitInfo = totalLimitContents.find {
                if (content.mType == 1) {
                    it.mPkgName == content.mPkgName && it.mType == 1 && it.limitId != updateItem.id
                } else {
                    it.mAppTypeId == content.mAppTypeId && it.mType == 2 && it.limitId != updateItem.id
                }
            }
            if (repeatLimitInfo != null) {
                FCLogUtil.d(TAG,"repeat limit info not null")
                //删除重复的元素
                val oldRepeatLimitContents = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                    it.id == repeatLimitInfo.limitId
                }
                // This matches addAppLimit: an old event whose only entry repeats this one is
                // removed whole; otherwise just the repeated entry is taken out.
                if (oldRepeatLimitContents != null && oldRepeatLimitContents.limitContents?.size == 1) {
                    guideGuardData?.appLimitSetting?.limitSetEvents?.remove(
                        oldRepeatLimitContents
                    )
                    totalLimitContents.remove(repeatLimitInfo)
                    FCLogUtil.d(TAG,"remove limit event :" + oldRepeatLimitContents.id)
                } else {
                    val oldRepeatItem =
                        oldRepeatLimitContents?.limitContents?.find {
                            if (content.mType == 1){
                                it.mPkgName == content.mPkgName
                            } else {
                                it.mAppTypeId == content.mAppTypeId
                            }
                        }
                    if (oldRepeatLimitContents != null) {
                        oldRepeatLimitContents.limitContents?.remove(
                            oldRepeatItem
                        )
                    }
                    oldRepeatItem?.let {
                        totalLimitContents.remove(
                            it
                        )
                    }
                    FCLogUtil.d(TAG,"remove limit event :" + oldRepeatItem?.mPkgName +
                            " + " + oldRepeatItem?.mAppTypeId)
                }
            }
            // An app whose category is limited by another event gets the smaller of the new limit
            // and that category's limit.
            if (content.mType == 1) {
                val existLimitItem = totalLimitContents.find {
                    // 包名和现有配置的类别相同且不是同一个设置项
                    it.mType == 2 && it.mAppTypeId == content.mAppTypeId && it.limitId != updateItem.id
                }
                existLimitItem?.let {
                    val oldTypeLimitData = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                        it.id == existLimitItem.limitId
                    }
                    // 有已设置该类别的应用
                    content.appStateDTO?.apply {
                        appLimitFlag = 1
                        appTypeLimitFlag = 1
                        oldTypeLimitData?.let { old ->
                            limitTime =
                                Math.min(
                                    updateItem.limitTime,
                                    old.limitTime
                                )
                        }
                        banSwitchFlag = if (limitTime == 0L) 1 else 0
                    }
                }
            } else {
                // A category entry lowers each app of that category limited in other events, using
                // that app's own time or, for a one-entry event, the event's time.
                repeat(totalLimitContents.filter {
                    // 应用包名和现有类别相同且不是同一个设置
                    it.mAppTypeId == content.mAppTypeId && it.mType == 1 && it.limitId != updateItem.id
                }.size) { index ->
                    val existLimitItem = totalLimitContents.filter {
                        it.mAppTypeId == content.mAppTypeId && it.mType == 1 && it.limitId != updateItem.id
                    }[index]
                    existLimitItem?.let {
                        val oldLimitData = guideGuardData?.appLimitSetting?.limitSetEvents?.find {
                            it.id == existLimitItem.limitId
                        }
                        if (oldLimitData?.limitContents?.size!! != 1) {
                            val oldInfo = oldLimitData.limitContents.find {
                                it.mPkgName == existLimitItem.mPkgName
                            }
                            oldInfo?.appStateDTO?.let { oldAppStateDTO ->
                                oldAppStateDTO.limitTime =
                                    Math.min(
                                        updateItem.limitTime,
                                        oldAppStateDTO.limitTime
                                    )
                                oldAppStateDTO.appLimitFlag = 1 // 存在时长配置
                                oldAppStateDTO.appTypeLimitFlag = 1 // 类别已存在时长配置
                                oldAppStateDTO.banSwitchFlag =
                                    if (oldAppStateDTO.limitTime == 0L) 1 else 0
                            }
                        } else {
                            // 只有一个设置项
                            oldLimitData.limitContents[0].appStateDTO?.apply {
                                limitTime =
                                    Math.min(
                                        updateItem.limitTime,
                                        oldLimitData.limitTime
                                    )
                                appLimitFlag = 1 // 存在时长配置
                                appTypeLimitFlag = 1 // 类别已存在时长配置
                                banSwitchFlag = if (limitTime == 0L) 1 else 0
                            }
                        }
                    }
                }
            }
        }

        // 检查是否存在于always allow list内，有就去掉
        kotlin.run {
            // Same always-allow cleanup as in addAppLimit, with each removed entry's appName
            // logged.
            for (limit in updateItem.limitContents) {
                if (limit.mType == 1) {
                    (guideGuardData?.whiteListSetting as MutableList<EditedAlwaysAllow>?)?.iterator().apply {
                        while (this?.hasNext() == true){
                            val next = this.next()
                            if (next.packageName == limit.mPkgName) {
                                FCLogUtil.d(TAG, "remove app from always allow list:${next.appName}")
                                remove()
                            }
                        }
                    }
                } else if (limit.mType == 2) {
                    (guideGuardData?.whiteListSetting as MutableList<EditedAlwaysAllow>?)?.iterator().apply {
                        while (this?.hasNext() == true){
                            val next = this.next()
                            if (next.appTypeId == limit.mAppTypeId) {
                                FCLogUtil.d(TAG, "remove app from always allow list by type:${next.appName}")
                                remove()
                            }
                        }
                    }
                }
            }
        }
        // 记录各个设置项
        updateItem.limitContents.forEach { newItem ->
            newItem.limitId = updateItem.id
            // An entry counts as unchanged when package, app name and appTypeId all match an old
            // entry. Only entries with no such match are added to the index.
            oldLimitData?.limitContents?.find {
                it.mPkgName == newItem.mPkgName && it.mAppName == newItem.mAppName && it.mAppTypeId == newItem.mAppTypeId
            }?.let {
            } ?: run {
                totalLimitContents.add(
                    newItem
                )
            }
            // This runs after the category adjustment above, so each app's limitTime ends no
            // higher than the event's own limit.
            newItem.appStateDTO?.let {
                it.limitTime = Math.min(it.limitTime, updateItem.limitTime)
            }
        }
        // Old entries with no match among the new contents have been dropped from the event, so
        // they are removed from the index as well.
        oldLimitData?.limitContents?.forEach { oldItem ->
            updateItem.limitContents.find {
                oldItem.mPkgName == it.mPkgName && oldItem.mAppName == it.mAppName && oldItem.mAppTypeId == it.mAppTypeId
            }?.let {
            } ?: run {
                // 从全量数据中移除
                totalLimitContents.remove(
                    oldItem
                )
            }
        }
        // 更新设置项
        oldLimitData?.limitContents?.clear()
        // Contents are replaced only after both comparisons, because clear() empties the list
        // those comparisons read.
        oldLimitData?.limitContents?.addAll(updateItem.limitContents)
        // Fields are copied onto the existing object instead of swapping the object, so the event
        // keeps its id and its place in limitSetEvents.
        oldLimitData?.limitState = updateItem.limitState
        oldLimitData?.limitSwitch = updateItem.limitSwitch
        oldLimitData?.limitTime = updateItem.limitTime
        oldLimitData?.type = updateItem.type
        oldLimitData?.sleepTimeSwitch = updateItem.sleepTimeSwitch
        oldLimitData?.sleepStartTime = updateItem.sleepStartTime
        oldLimitData?.sleepEndTime = updateItem.sleepEndTime
        onFinish?.invoke()
    }

    /**
     * Resets the guide state held in the companion. installAppList, installAppListMap,
     * appLimitTimeMap, disableTimeId and limitId are not changed by it.
     */
    fun clearGuideData() {
        isInGuide = false
        childAgePeriod = 0
        guideGuardData = null
        childOpenId = ""
        childAccount = ""
        totalLimitContents.clear()
    }

    /**
     * enterGuide and exitGuide both clear appLimitTimeMap and the page flag; they differ only in
     * the isInGuide value they set.
     */
    fun enterGuide() {
        isInGuide = true
        resetAlwaysAllowData()
    }

    fun exitGuide() {
        isInGuide = false
        resetAlwaysAllowData()
    }

    /**
     * Throws through !! when there is no guide data or no whitelist.
     */
    fun getAlwaysAllowData(): List<EditedAlwaysAllow> {
        return guideGuardData?.whiteListSetting!!
    }

    /**
     * APP限额设置
     */
    fun getAppLimitData(): AppLimitServiceData? {
        return guideGuardData?.appLimitSetting
    }

    fun getAvailableTime(): AvailableTimeMinorData? {
        return guideGuardData?.availableTimeSetting
    }

    /**
     * 获取儿童账号
     */
    fun getChildAccount(): String {
        return childAccount
    }

    /**
     * Requests the child's installed apps only when the limit settings exist but have no events
     * yet, which is the state right after initMinorGuideData. Errors are ignored, so
     * installAppList keeps its previous value.
     */
    fun getChildAppList() {
        if (guideGuardData?.appLimitSetting != null && guideGuardData?.appLimitSetting!!.limitSetEvents.isEmpty()) {
            CommonRequester.getInstalledAppList(
                childAccount,
                object : OKHttpResponse<List<ChildAppInfoBean>>(MinorGuideManagerGetChildAppListClosure2()) {
                    override fun onSuccess(code: Int?, t: List<ChildAppInfoBean>?) {
                        installAppList = t
                        installAppList?.let {
                            // The guide may have been cleared while the request was in flight; in
                            // that case the list is stored but the category map is not rebuilt.
                            if (guideGuardData != null) {
                                initAppListMap(installAppList)
                            }
                        }
                    }

                    override fun onError(errorCode: Int, message: String?) {
                    }
                },
                "object_class_request_tag"
            )
        }
    }

    fun getChildBirthDay(): String? {
        return guideGuardData?.childBirthday
    }

    /**
     * 获取儿童openId
     */
    fun getChildOpenId(): String {
        return childOpenId
    }

    /**
     * 禁用时段
     */
    fun getDisableTimeData(): StopTimeDTO? {
        return guideGuardData?.banTimeSettingV2
    }

    /**
     * Sets bitmapIconByte to null on every event before returning. The returned data then carries
     * no icon bytes, and the held events lose them for later calls too.
     */
    fun getGuideData(): MinorGuideData? {
        guideGuardData?.appLimitSetting?.limitSetEvents?.forEach {
            it.bitmapIconByte = null
        }
        return guideGuardData
    }

    /**
     * 初始化APP时长
     */
    fun initAppLimitData(appData: List<ChildAppInfoBean>?) {
        // Builds the default event only when there are no events yet. It includes every app with
        // minorState 0 that is neither a system app nor in the always-allow list, each as a banned
        // entry that is also indexed, plus the placeholder entry.
        if (guideGuardData?.appLimitSetting!!.limitSetEvents.isEmpty()) {
            val limitInfo = mutableListOf<LimitInfo>()
            val defaultAppList = appData
            defaultAppList?.forEach { app ->
                if (app.minorState == 0 && !TimeManagerUtils.systemAppList.contains(app.pkgName)) {
                    // 过滤设置为不可用的APP
                    val existAppInAlwaysAllowList =
                        guideGuardData?.whiteListSetting?.find { it.packageName == app.pkgName }
                    if (existAppInAlwaysAllowList == null) {
                        // 不存在于始终允许列表，记录
                        val info = LimitInfo(
                            1,
                            app.icon,
                            app.appTypeId,
                            app.pkgName,
                            app.appName,
                            0,
                            0,
                            AppStateBean(
                                app.pkgName,
                                app.appTypeId,
                                0,
                                0,
                                0,
                                1, // 默认设置为禁用
                                0
                            ),
                            1, // 默认设置为禁用
                            0
                        )
                        limitInfo.add(info)
                        totalLimitContents.add(info)
                    }

                }
            }
            limitInfo.add(
                LimitInfo(
                    1,
                    "",
                    0,
                    "vivo_time_manager_minor_mode_fake_package",
                    "vivo_time_manager_minor_mode_fake_name",
                    0,
                    0,
                    AppStateBean(
                        "vivo_time_manager_minor_mode_fake_package",
                        100,
                        0,
                            0,
                            0,
                            0,
                            0
                    )
                )
            )
            // The placeholder is always in the list, so a size above 1 means at least one real app
            // qualified. Otherwise no default event is added.
            if (limitInfo.size > 1) {
                guideGuardData?.appLimitSetting!!.limitSetEvents.add(
                    LimitContents(
                        limitInfo,
                        0,
                        1,
                        0,
                        0,
                        79200000,
                        21600000,
                        1,
                        1
                    )
                )
            }

        }
    }

    /**
     * Rebuilds appLimitTimeMap from the current events and returns at once when there are no event
     * settings. If two events cover the same key, the later event's isOpen wins.
     */
    fun initAppLimitTimeInfo() {
        appLimitTimeMap.clear()
        for (limitSetEvent in guideGuardData?.appLimitSetting?.limitSetEvents ?: return) {
            val isOpen =
                limitSetEvent.limitState == 0 || limitSetEvent.limitState == 1
            val limitInfoList = limitSetEvent.limitContents
            if (limitInfoList.isNotEmpty()) {
                for (info in limitInfoList) {
                    // An app entry gives one key for its package. A category entry gives one key
                    // per installed app of that category, taken from installAppListMap. For
                    // example, type 3 → [A, B] gives the class prefix plus A and the class prefix
                    // plus B, while a category with no installed apps gives none.
                    if (info.mType == 1) {
                        if (!TextUtils.isEmpty(info.mPkgName)) {
                            // 应用拼接
                            appLimitTimeMap[LIMIT_INFO_APP_TYPE + info.mPkgName!!] = isOpen
                        }
                    } else if (info.mType == 2) {
                        installAppListMap[info.mAppTypeId]?.forEach {
                            if (!TextUtils.isEmpty(it)) {
                                appLimitTimeMap[LIMIT_INFO_CLASS_TYPE + it] = isOpen
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a default only when no available time is set yet, so it never overwrites the parent's
     * choice. The default is agePeriod hours in milliseconds, for example 7,200,000 for period 2.
     */
    fun initAvailableTime(agePeriod: Int) {
        if (guideGuardData?.availableTimeSetting == null) {
            // 每个年龄段对应的默认可用小时数
            val defaultTime = agePeriod * 3600000L
            // The same time every day, kept as saveMinorAvailableTime keeps seven chosen days: mode 0
            // with the every-day time and each day's time, which the device limit page reads.
            val availableTimeData = AvailableTimeMinorData(
                isOpened = true,
                mTimeMode = 0, everyDayCanUseTime = defaultTime,
                monDayCanUseTime = defaultTime, tuesDayCanUseTime = defaultTime, wednesDayCanUseTime = defaultTime,
                thursDayCanUseTime = defaultTime, friDayCanUseTime = defaultTime, saturDayCanUseTime = defaultTime,
                sunDayCanUseTime = defaultTime
            )
            guideGuardData?.availableTimeSetting = availableTimeData
        }
    }

    /**
     * Creates one default ban section with id "0" for the child account, but only when no ban
     * settings exist yet.
     */
    fun initDisableTime() {
        // 检查是否已经存在禁用时段数据
        if (guideGuardData?.banTimeSettingV2 == null) {
            val sectionList = arrayListOf<StopTimeDO>()
            val defaultTime = StopTimeDO(
                id = "0",
                accountId = childAccount,
                startTime = 79200000,
                endTime = 21600000
            )
            sectionList.add(
                defaultTime
            )
            val remoteDisableTimeData = StopTimeDTO(
                true,
                childAccount,
                null,
                sectionList,
                null,
                null,
                false
            )
            guideGuardData?.banTimeSettingV2 = remoteDisableTimeData
        }
    }

    /**
     * Starts a fresh guide with empty whitelist, limit events and removeAppList. The available
     * time, ban time and rest reminder settings start null, and initAvailableTime, initDisableTime
     * and setRestRemindData fill them later.
     */
    fun initMinorGuideData(childAcc: String, childBirthday: String?, openId: String) {
        // A guide left without submitting keeps its age period; a new guide starts without one,
        // so that setChildBirthday gives it its available time.
        childAgePeriod = 0
        childOpenId = openId
        isInGuide = true
        childAccount = childAcc
        val appLimitSetting = AppLimitServiceData(mutableListOf(), opened = true)
        guideGuardData = MinorGuideData(
            childAcc,
            minorSwitch = true,
            childBirthday ?: "",
            availableTimeSetting = null,
            banTimeSettingV2 = null,
            mutableListOf(),
            appLimitSetting = appLimitSetting,
            eyeProtectSetting = null,
            removeAppList = mutableListOf()
        )
        // The event list was just created empty, so the installed-app request is always sent here.
        getChildAppList()
    }

    /**
     * 检查是否在引导中
     */
    fun isMinorGuide(): Boolean {
        return isInGuide
    }

    /**
     * Clears the app-limit key map and the page flag, so initAppLimitTimeInfo must run again
     * before the map is read.
     */
    fun resetAlwaysAllowData() {
        appLimitTimeMap.clear()
        mIsEnterLimitAppPage = false
    }

    /**
     * If the guide already has a rest reminder, it replaces remindData's setting with the guide's
     * object. Otherwise it writes defaults into remindData's own setting: opened, with values 30
     * and 10.
     */
    fun resetRemindData(remindData: VisionProtectDTO) {
        if (guideGuardData?.eyeProtectSetting != null) {
            remindData.restRemindSetting =
                guideGuardData?.eyeProtectSetting!!.restRemindSetting
        } else {
            remindData.restRemindSetting.isOpened = true
            remindData.restRemindSetting.restRemindValue = 30
            remindData.restRemindSetting.singleRestValue = 10
        }
    }

    /**
     * Replaces the whitelist and copies appTypeId from installAppList onto each entry with the
     * same package. Entries with neverLimitSwitchOpened 1 remove that package from every event,
     * the index and its app key in appLimitTimeMap. Category keys are left unchanged.
     */
    fun setAlwaysAllowData(alwaysAllow: List<EditedAlwaysAllow>) {
        guideGuardData?.whiteListSetting = alwaysAllow
        guideGuardData?.whiteListSetting?.forEach { item ->
            installAppList?.find { item.packageName == it.pkgName }?.apply {
                item.appTypeId = appTypeId
            }
            guideGuardData?.appLimitSetting?.limitSetEvents?.iterator()?.let {
                while (it.hasNext()) {
                    val existData = it.next()
                    existData.limitContents.iterator().let { dataList ->
                        while (dataList.hasNext()) {
                            val existItem = dataList.next()
                            if (existItem.mPkgName == item.packageName && item.neverLimitSwitchOpened == 1) {
                                dataList.remove()
                                totalLimitContents.remove(existItem)
                                if (existItem.mType == 1) {
                                    appLimitTimeMap.remove("${LIMIT_INFO_APP_TYPE}${existItem.mPkgName}")
                                }
                            }
                        }
                    }
                    // An event left with no entries is removed. For example, an event holding only
                    // package P disappears once P is always allowed.
                    if (existData.limitContents.isEmpty()) {
                        it.remove()
                    }
                }
            }

        }
        // This only rebuilds defaults when the removals above left no events; whitelisted packages
        // are skipped in that rebuild.
        initAppLimitData(installAppList)
    }

    /**
     * Throws through !! when no guide data exists.
     */
    fun setAppLimitSwitch(isOpen: Boolean) {
        guideGuardData?.appLimitSetting!!.isOpened = isOpen
    }

    fun setAvailableTime(available: AvailableTimeMinorData) {
        guideGuardData?.availableTimeSetting = available
    }

    /**
     * Age 12 gives period 1 and age 16 gives period 2. Because initAvailableTime never replaces an
     * existing setting, only the first period reached gives the default; a later period change
     * just updates childAgePeriod.
     */
    fun setChildBirthday(childBirthday: String, age: Int) {
        // 未满16岁为1，其余为2
        val period = if (age < 16) 1 else 2
        if (period != childAgePeriod) {
            initAvailableTime(period)
            childAgePeriod = period
        }
        guideGuardData?.childBirthday = childBirthday
    }

    fun setRestRemindData(restRemind: VisionProtectDTO) {
        guideGuardData?.eyeProtectSetting = restRemind
    }
}

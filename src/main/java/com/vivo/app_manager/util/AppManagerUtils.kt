/*
 * Converts app limit data between the shapes used here: LimitInfo, the child app bean and DO,
 * AppInfo, TimeLimitDO and LimitContents. It also formats a limit duration as display text.
 * AppInfo is the middle form: list items are built from LimitInfo or child app records, and
 * toItemInfo turns them back into LimitInfo. LimitContents and TimeLimitDO convert both ways, with
 * the LimitInfo list stored as a JSON string. Two top-level maps each hold their own twelve
 * category entries, keyed 100 to 111.
 */
package com.vivo.app_manager.util

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.vivo.app_manager.R
import com.vivo.app_manager.data.AppInfo
import com.vivo.common.CommonOperation
import com.vivo.common.bean.AppStateBean
import com.vivo.common.bean.LimitContents
import com.vivo.common.bean.LimitInfo
import com.vivo.common.database.entity.ChildAppInfoBean
import com.vivo.common.database.entity.ChildAppInfoDO
import com.vivo.common.database.entity.TimeLimitDO
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.util.getHourAndMinutesPair
import java.util.HashMap

/**App管理，App应用限制状态*/
var appTypeMap = initAppTypeMap()
const val SWITCH_CLOSE = 0
const val SWITCH_OPEN = 1

/**App管理，应用类型限制状态*/
var appTypeMap1 = initAppTypeMap()

/**
 * Holds each of the twelve category ids 100 to 111 exactly once, in a fixed order.
 */
val setAppLimitTypeOrderList = listOf(
    102, 110, 101,
    109, 103,
    104, 106,
    107, 108, 105,
    100, 111)

/**
 * 应用类型限制 中需要的一级应用类型的类型定义
 * Type : 应用分类路径, Category : 应用类型, App : 应用
 */
const val APP_TYPE_NUM =1
/**
 * LimitInfo.mType uses 1 for an app and 2 for a category.
 */
const val CATEGORY_TYPE_NUM =2

/**
 * Null name, package and icon become empty strings. The entry is a category only when mType is
 * exactly 2; any other value gives an app entry.
 */
fun LimitInfo.toAppInfo(): AppInfo {
    return AppInfo(mAppName ?: "", mType == CATEGORY_TYPE_NUM).apply {
        this.packageName = mPkgName ?: ""
        this.iconUrl = mAppIcon ?: ""
        this.appTypeId = mAppTypeId
    }
}

/**
 * ChildAppInfoBean 转 AppInfo
 */
fun ChildAppInfoBean.toAppInfo(): AppInfo {
    return AppInfo(appName, false).apply {
        this.packageName = pkgName
        this.iconUrl = icon ?: ""
        // The label is needed because, inside apply, a bare appTypeId would refer to the AppInfo's
        // own property.
        this.appTypeId = this@toAppInfo.appTypeId
        this.showMinorInfo = minorState
    }
}

/**
 * ChildAppInfoDO 转 AppInfo
 */
fun ChildAppInfoDO.toAppInfo(): AppInfo {
    return AppInfo(appName, false).apply {
        this.packageName = pkgName
        this.iconUrl = icon
        this.appTypeId = this@toAppInfo.appTypeId
        // No minor state is read from the DO, so showMinorInfo is always set to -1.
        this.showMinorInfo = -1
    }
}

/**
 * 根据限制时长获取最多可用时间的文案
 * */
fun getMostTimeStr(limitTime: Long): String {
    // The first value is used as the hour count and the second as the minute count.
    val hourAndMinutesPair = getHourAndMinutesPair(CommonOperation.getApplicationContext(), limitTime)
    // Branches are tried in order, so the zero cases are only reached once the 1 and >1
    // combinations fail. For example, 2h 30m uses most_limit_time_4, 1h 0m uses the hour plural
    // with quantity 1, and anything else unmatched, such as a negative value, falls to
    // most_limit_time_4.
    return when {
        hourAndMinutesPair.first == 1 && hourAndMinutesPair.second == 1 ->
            CommonOperation.getApplicationContext().resources.getString(R.string.most_limit_time_1,
                    hourAndMinutesPair.first,
                    hourAndMinutesPair.second)
        hourAndMinutesPair.first > 1 && hourAndMinutesPair.second > 1 ->
            CommonOperation.getApplicationContext().resources.getString(R.string.most_limit_time_4,
                    hourAndMinutesPair.first,
                    hourAndMinutesPair.second)
        hourAndMinutesPair.first == 1 && hourAndMinutesPair.second > 1 ->
            CommonOperation.getApplicationContext().resources.getString(R.string.most_limit_time_2,
                    hourAndMinutesPair.first,
                    hourAndMinutesPair.second)
        hourAndMinutesPair.first > 1 && hourAndMinutesPair.second == 1 ->
            CommonOperation.getApplicationContext().resources.getString(R.string.most_limit_time_3,
                    hourAndMinutesPair.first,
                    hourAndMinutesPair.second)
        // With zero hours, even zero minutes lands here and formats the minute plural with
        // quantity 0.
        hourAndMinutesPair.first == 0 -> CommonOperation.getApplicationContext().resources.getQuantityString(R.plurals.most_limit_time_minute,
                hourAndMinutesPair.second ,
                hourAndMinutesPair.second)
        hourAndMinutesPair.second == 0 ->
            CommonOperation.getApplicationContext().resources.getQuantityString(R.plurals.most_limit_time_hour,
                    hourAndMinutesPair.first,
                    hourAndMinutesPair.first)
        else -> CommonOperation.getApplicationContext().resources.getString(R.string.most_limit_time_4,
                hourAndMinutesPair.first,
                hourAndMinutesPair.second)
    }
}

/**
 * Each call builds a fresh map with new, unselected AppInfo objects for ids 100 to 111. Because of
 * this, appTypeMap and appTypeMap1 never share entries.
 */
private fun initAppTypeMap(): HashMap<Int, AppInfo> {
    var result = HashMap<Int, AppInfo>()
    for (index in 100..111) {
        result[index] = AppInfo(TimeManagerUtils.getTypeName(index), true).apply {
            iconResId = TimeManagerUtils.getTypeIcon(index)
            appTypeId = index
            isSelected = false
        }
    }
    return result
}

/**
 * 转换内容
 * AppInfo 转 LimitInfo App应用限制使用
 * */
fun AppInfo.toItemInfo(): LimitInfo {
    val type = if (isType) CATEGORY_TYPE_NUM else APP_TYPE_NUM
    val categoryCount = if (isType) typeCount else 1
    // A category keeps its own state. For an app, the checks run in priority order: whitelist
    // gives 2, ban gives 1, a positive type limit time gives 3, non-empty summary text gives 5,
    // and otherwise 0. For example, an app with both whitelist and ban flags set gets 2.
    val limitState = if (isType) {
        this.limitState
    } else if (whiteListFlag > SWITCH_CLOSE) {
        2
    } else if (banSwitchFlag > SWITCH_CLOSE) {
        1
    } else {
        when {
            typeLimitTime > 0L -> 3
            !TextUtils.isEmpty(this.appSummaryText) -> 5
            else -> 0
        }


    }
    // The fifth argument is always 0.
    val appStateBean = AppStateBean(this.packageName, this.appTypeId, this.whiteListFlag, this.banSwitchFlag,
            0, this.appLimitFlag, this.appLimitTime)
    return LimitInfo(type, this.iconUrl, this.appTypeId, this.packageName, this.appName,
            limitState, this.appLimitTime, appStateBean, 0, categoryCount)
}

fun TimeLimitDO.toLimitContents(): LimitContents {
    // The anonymous TypeToken subclass keeps the generic List<LimitInfo> type available at runtime
    // for Gson.
    val type = object : TypeToken<List<LimitInfo>>() {}.type
    val items = GsonUtils.fromString(this.limitContents, type) as MutableList<LimitInfo>
    // limitTime is widened here. toTimeLimit narrows it back with toInt, which keeps only the low
    // 32 bits, so values outside the Int range do not round-trip.
    return LimitContents(items, this.eventId, this.limitSwitch, this.limitTime.toLong(),
            this.sleepTimeSwitch, this.sleepStartTime, this.sleepEndTime, this.id)
}

/**
 * 将上层使用的数据模型转成数据库的DO
 *@param accountId 用户账号
 */
fun LimitContents.toTimeLimit(accountId: String): TimeLimitDO {
    val items = GsonUtils.toJson(this.limitContents)
    return TimeLimitDO(accountId, this.eventId, items, this.limitSwitch, this.limitTime.toInt(),
            this.sleepTimeSwitch, this.sleepStartTime, this.sleepEndTime)
}

private fun initAppTypeMap1(): HashMap<Int, AppInfo>{
    var result = HashMap<Int, AppInfo>()
    for (index in 100..111) {
        result[index] = AppInfo(TimeManagerUtils.getTypeName(index), true).apply {
            iconResId = TimeManagerUtils.getTypeIcon(index)
            appTypeId = index
            isSelected = false
        }
    }
    return result

}

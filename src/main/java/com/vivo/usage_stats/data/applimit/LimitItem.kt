/*
 * Models one usage-limit event: its limited apps or app categories, a time limit, a sleep-time
 * window and an optional encoded icon. The getters turn limitContents into display text and an
 * icon list, reading strings from the application context, so that context must be ready before
 * they are called. compareContents checks only the limiting settings, while equals and hashCode
 * also weigh the id, type and state.
 */
package com.vivo.usage_stats.data.applimit

import android.content.Context
import android.graphics.Bitmap

import com.vivo.common.CommonOperation
import com.vivo.common.R
import com.vivo.common.bean.LimitInfo
import com.vivo.common.util.TimeManagerUtils

import java.io.ByteArrayOutputStream

data class LimitItem(
    var eventId: Int,
    var limitContents: MutableList<LimitInfo>,
    var limitSwitch: Int,
    var limitTime: Long,
    var sleepTimeSwitch: Int,
    var sleepStartTime: Int,
    var sleepEndTime: Int,
    var type: Int = 0,
    var limitState: Int = 0,
) {

    /**
     * Set only through setBitmapIcon and declared outside the constructor, so equals, hashCode and
     * toString all ignore it.
     */
    var bitmapIconByte: ByteArray? = null

    fun setBitmapIcon(mBitmap: Bitmap) {
        // PNG is lossless, so the quality argument of 100 has no effect; the icon is kept as
        // encoded bytes rather than as a Bitmap.
        val stream = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        bitmapIconByte = stream.toByteArray()
    }

    /**
     * 标题
     */
    fun getTitle(): String = TimeManagerUtils.getLimitSetShowLabel(limitContents.toMutableList())

    /**
     * 子标题
     */
    fun getSubTitle(): String? {
        val context: Context = CommonOperation.getApplicationContext()
        // type 1: entry for apps that do not support minor mode
        if (type == 1) {
            val tempInfo = if (limitContents.isNotEmpty()) {
                limitContents.firstOrNull { it.mPkgName == "vivo_time_manager_minor_mode_fake_package" }
            } else {
                null
            }
            // The marker entry is not counted as an app: with four contents, one of them the
            // marker, num is 3.
            val num = if (tempInfo != null) limitContents.size - 1 else limitContents.size
            return context.resources.getQuantityString(R.plurals.not_support_minor_mode_app_count, num, num)
        }

        // mType 1: single app, mType 2: app category
        val numApp = limitContents.filter { it.mType == 1 }.size
        val numType = limitContents.filter { it.mType == 2 }.size

        // Example: 1 app and 3 categories picks type_and_app_num_2, with the category count passed
        // first. A single app with no categories matches no branch and gets null, as does an empty
        // list.
        return if (numApp > 0 && numType > 0) {
            if (numApp == 1 && numType == 1) {
                context.getString(R.string.type_and_app_num_1, numType, numApp)
            } else if (numApp == 1) {
                context.getString(R.string.type_and_app_num_2, numType, numApp)
            } else if (numType == 1) {
                context.getString(R.string.type_and_app_num_3, numType, numApp)
            } else {
                context.getString(R.string.type_and_app_num_4, numType, numApp)
            }
        } else if (numApp > 1) {
            context.resources.getQuantityString(R.plurals.app_num, numApp, numApp)
        } else if (numType > 0) {
            context.resources.getQuantityString(R.plurals.type_num, numType, numType)
        } else {
            null
        }
    }

    /**
     * 限额应用图标ID、ICON
     */
    fun getUrlList(): List<Any?> {
        val urlList = mutableListOf<Any?>()
        // The marker entry is skipped. A single app adds its icon if it has one and its type id
        // otherwise, so the list may mix value kinds and may hold nulls.
        limitContents.forEach {
            if (it.mPkgName == "vivo_time_manager_minor_mode_fake_package") {
                return@forEach
            }
            if (it.mType == 1) {
                urlList.add(it.mAppIcon ?: it.mAppTypeId)
            } else {
                urlList.add(it.mAppTypeId)
            }
        }
        return urlList
    }

    /**
     * 判断限额内容是否会影响
     * @param limitItem LimitItem
     */
    fun compareContents(limitItem: LimitItem): Boolean {
        // True when the six limiting fields match. eventId, type and limitState are ignored, so
        // two events with different ids can still count as the same limit.
        return if (limitSwitch != limitItem.limitSwitch ||
            limitTime != limitItem.limitTime ||
            sleepTimeSwitch != limitItem.sleepTimeSwitch ||
            sleepStartTime != limitItem.sleepStartTime ||
            sleepEndTime != limitItem.sleepEndTime ||
            limitContents != limitItem.limitContents
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Compares all nine constructor fields; bitmapIconByte is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitItem) return false

        if (eventId != other.eventId) return false
        if (limitContents != other.limitContents) return false
        if (limitSwitch != other.limitSwitch) return false
        if (limitTime != other.limitTime) return false
        if (sleepTimeSwitch != other.sleepTimeSwitch) return false
        if (sleepStartTime != other.sleepStartTime) return false
        if (sleepEndTime != other.sleepEndTime) return false
        if (type != other.type) return false
        if (limitState != other.limitState) return false

        return true
    }

    /**
     * Built from the same nine fields as equals, so equal items hash alike. Changing any field,
     * including adding to limitContents, changes the hash, so an item stored in a hash-based
     * collection must not be changed there.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + limitContents.hashCode()
        result = 31 * result + limitSwitch
        result = 31 * result + limitTime.hashCode()
        result = 31 * result + sleepTimeSwitch
        result = 31 * result + sleepStartTime
        result = 31 * result + sleepEndTime
        result = 31 * result + type
        result = 31 * result + limitState
        return result
    }

    override fun toString(): String {
        return "LimitItem(eventId=$eventId, limitContents=$limitContents, limitSwitch=$limitSwitch, limitTime=$limitTime, sleepTimeSwitch=$sleepTimeSwitch, sleepStartTime=$sleepStartTime, sleepEndTime=$sleepEndTime, type=$type, limitState=$limitState)"
    }
}

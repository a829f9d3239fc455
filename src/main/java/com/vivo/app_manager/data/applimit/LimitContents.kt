/*
 * Describes one limit setting: the apps or categories it covers, the switch, time and sleep-window
 * values, and an optional icon stored as PNG bytes. Equality and hashing come from the app names
 * in order, while customEquals compares only the remaining settings. Together the two let an entry
 * be matched by its app set and its settings be compared separately. getTitle and getUrlList turn
 * the app list into display data.
 */
package com.vivo.app_manager.data.applimit

import android.graphics.Bitmap
import com.vivo.common.bean.LimitInfo
import com.vivo.common.util.TimeManagerUtils
import java.io.ByteArrayOutputStream
import java.io.Serializable

/**
 * Identity rests only on the app names in limitContents, not eventId or id. hashCode is
 * derived from the same names, so hash-based collections treat equal instances as duplicates.
 */
class LimitContents(var limitContents: List<LimitInfo>,
                    var eventId: Int,
                    var limitSwitch: Int,
                    var limitTime: Int,
                    var sleepTimeSwitch: Int,
                    var sleepStartTime: Int,
                    var sleepEndTime: Int,
                    var id: Int = -1) : Serializable {

    /**
     * Null until setBitmapIcon is called.
     */
    var bitmapIconByte: ByteArray? = null

    /**
     * 包含应用名集合的字符串
     */
    private fun getIdentification(): String {
        // Names are appended with no separator and in list order, so apps A then B give "AB" while
        // B then A give "BA", and the two objects are not equal.
        val identification = StringBuilder()
        limitContents.forEach { identification.append(it.mAppName) }
        return identification.toString()
    }

    /**
     * 判断两个对象中除列表之外的值是否相同
     */
    fun customEquals(other: LimitContents): Boolean {
        // eventId, id, the app list and the icon bytes take no part in this comparison.
        return this.sleepTimeSwitch == other.sleepTimeSwitch
                && this.limitSwitch == other.limitSwitch
                && this.limitTime == other.limitTime
                && this.sleepStartTime == other.sleepStartTime
                && this.sleepEndTime == other.sleepEndTime
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LimitContents) return false
        return this.getIdentification() == other.getIdentification()
    }

    override fun hashCode(): Int {
        return getIdentification().hashCode()
    }

    fun getTitle() = TimeManagerUtils.getLimitSetShowLabel(this.limitContents)

    fun getUrlList(): MutableList<Any> {
        val urlList = mutableListOf<Any>()
        limitContents.forEach {
            // Type 1 entries use their own icon when it is present and fall back to the type id;
            // every other type uses the type id, so the list can mix element types, hence
            // MutableList<Any>.
            val iconResource = if (it.mType == 1) it.mAppIcon ?: it.mAppTypeId else it.mAppTypeId
            urlList.add(iconResource)
        }
        return urlList
    }

    fun setBitmapIcon(mBitmap: Bitmap) {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the platform ignores the quality argument of 100.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // Stores bytes rather than the Bitmap, which is not Serializable.
        bitmapIconByte = stream.toByteArray()
    }



}

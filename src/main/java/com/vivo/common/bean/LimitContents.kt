/*
 * Holds one limit rule: a list of LimitInfo entries plus its switches, limit time and sleep
 * window. Equality and hashing look only at the entries' app names, so switches and times never
 * affect set or map lookups. customEquals is the stricter check for changed settings. getUrlList
 * builds the icon list, and setBitmapIcon stores a PNG copy of a bitmap as bytes.
 */
package com.vivo.common.bean

import android.graphics.Bitmap
import com.vivo.common.util.TimeManagerUtils
import java.io.ByteArrayOutputStream
import java.io.Serializable

class LimitContents(
    var limitContents: MutableList<LimitInfo>,
    var eventId: Int,
    var limitSwitch: Int,
    var limitTime: Long,
    var sleepTimeSwitch: Int,
    var sleepStartTime: Int,
    var sleepEndTime: Int,
    var id: Int = -1,
    var type: Int = 0,
    var limitState : Int = 0,
    var subTitle: String? = ""
) : Serializable {
    //使用list的名称做Id去重
    private val identification: String
        get() {
            // Names are joined with no separator, so the entries "A","BC" and "AB","C" both give
            // "ABC" and count as equal.
            val stringBuilder = StringBuilder()
            for (limitContents1 in limitContents) {
                stringBuilder.append(limitContents1.mAppName)
            }
            return stringBuilder.toString()
        }
    var bitmapIconByte:ByteArray? = null

    fun customEquals(other: LimitContents): Boolean {
        return this.sleepTimeSwitch == other.sleepTimeSwitch &&
                this.limitSwitch == other.limitSwitch &&
                this.limitTime == other.limitTime &&
                this.sleepStartTime == other.sleepStartTime &&
                this.sleepEndTime == other.sleepEndTime &&
                this.limitContents.size == other.limitContents.size &&
                this.limitContents.zip(other.limitContents)
                    .all { (a, b) -> a.mType == b.mType && a.mPkgName == b.mPkgName }
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is LimitContents) {
            false
        } else identification == other.identification
    }

    override fun hashCode(): Int {
        return identification.hashCode()
    }

    fun getTitle() : String{
        return TimeManagerUtils.getLimitSetShowLabel(limitContents)
    }

    fun getUrlList() : MutableList<Any> {
        var urlList: MutableList<Any> = ArrayList()
        for (limitContents1 in limitContents) {
            //排除伪装应用
            if(limitContents1.mPkgName == "vivo_time_manager_minor_mode_fake_package"){
                continue
            }
            // Type 1 entries use the icon string and fall back to the type id when it is null.
            // Other types always use the type id, so the list mixes String and Int values.
            if(limitContents1.mType == 1){
                urlList.add(limitContents1.mAppIcon ?: limitContents1.mAppTypeId)
            }else{
                urlList.add(limitContents1.mAppTypeId)
            }
        }
        return urlList
    }

    fun setBitmapIcon(mBitmap : Bitmap){
        val stream = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        bitmapIconByte = stream.toByteArray()
    }
}

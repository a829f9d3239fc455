/*
 * Reads device identifiers, the touch-vibration state and system properties. It reaches hidden
 * platform classes through reflection and reads sysfs text files. ufsid tries a UFS id first and
 * falls back to an eMMC id. Each of those sources first tries a reflective FtDeviceInfo getter on
 * Android P and later, then reads a file through readTextFile. The touch-vibration check combines
 * the haptic feedback switch, a default intensity fetched by reflection, and a settings key chosen
 * by the cached motor-support flag. All cached values live in the object's private fields, so they
 * are shared by every caller in the process.
 */
package com.vivo.common.util

import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils

import com.vivo.common.CommonOperation

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import vivo.util.VLog

object SystemPropertiesUtil {

    private const val TAG = "FC.SystemPropertiesUtils"

    private const val HAPTIC_FEEDBACK_INTENSITY = "haptic_feedback_intensity" // 老马达的强度
    private const val HAPTIC_FEEDBACK_INTENSITY_LRA = "haptic_feedback_intensity_lra" // 新马达的强度
    private const val LRA_SUPPORT_KEY = "persist.vivo.support.lra"
    private const val CLASS_NAME = "android.os.SystemProperties"

    /**
     * Tri-state cache: -1 means the property has not been read yet, and 1 means supported. Any
     * other value reads as unsupported.
     */
    private var IS_SUPPORT_MULTIPLE_INTENSITIES = -1

    /**
     * Overwritten on every isTouchVibrateStateOn read and never read back first, so it holds the
     * last computed value and does not act as a cache.
     */
    private var mIsTouchVibrateStateOn: Boolean? = null

    private var sUsfId: String = ""

    /**
     * Computed once and reused. An empty cache triggers getUfsId, and an empty result from it
     * falls back to the eMMC id. On a device where both are empty, every read repeats both
     * lookups.
     */
    val ufsid: String
        get() {
            if(TextUtils.isEmpty(sUsfId)) {
                sUsfId = getUfsId()
                if (TextUtils.isEmpty(sUsfId)) {
                    sUsfId = emmcId
                }
            }
            return sUsfId
        }

    private val emmcId: String
        get() {
            var id: String? = ""
            // On Android P (API 28) and later the reflective getter is tried first. Older
            // releases, and an empty result from the getter, go on to the sysfs file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                id = emmcIdForAndroidP
            }
            try {
                if (TextUtils.isEmpty(id)) {
                    // Reads the whole file (max 0) and trims characters at or below a space from
                    // both ends, such as a trailing newline.
                    id = readTextFile(File("/sys/block/mmcblk0/device/cid"), 0, null)?.trim { it <= ' ' }
                }
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "error ${e.message}")
            }

            return id!!
        }

    private val emmcIdForAndroidP: String
        get() {
            var emmcID = ""
            try {
                // Any failure here is logged and leaves the empty string, which the caller treats
                // as a signal to try the file. Failures include a missing class or method or a
                // non-String result.
                val clazz = Class.forName("android.util.FtDeviceInfo")
                val getEmmcId = clazz.getMethod("getEmmcId")
                val ftDeviceInfo = clazz.newInstance()
                emmcID = getEmmcId.invoke(ftDeviceInfo) as String
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "getEmmcIdForAndroidP error ${e.message}")
            }

            return emmcID
        }

    /**
     * true:打开，false:关闭
     */
    val isTouchVibrateStateOn: Boolean
        get() {
            mIsTouchVibrateStateOn = touchVibrateState
            return mIsTouchVibrateStateOn as Boolean
        }

    private val touchVibrateState: Boolean
        get() {
            val context = CommonOperation.getApplicationContext()

            // The global haptic switch defaults to 0 when unset, so a missing setting counts as
            // off before any intensity is checked.
            if (Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 0) {
                return false
            }

            val vibrator = context.getSystemService(Vibrator::class.java) ?: return false
            try {
                // The reflective default intensity is only a fallback, used when nothing is stored
                // under lraSettingsKey.
                val method = vibrator.javaClass.getMethod(
                    "getDefaultVibrationIntensity",
                    Int::class.javaPrimitiveType
                )
                method.isAccessible = true
                val defaultIntensity = method.invoke(
                    vibrator,
                    18
                ) as Int
                // A stored intensity of 0 means off, and any other value, including the fallback
                // default, means on. Any reflection or cast failure falls through to false.
                val intensity = Settings.System.getInt(context.contentResolver, lraSettingsKey, defaultIntensity)
                FCLogUtil.d(TAG, "isTouchVibrateStateOn intensity:$intensity")
                return if (intensity != 0) true else false
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "isTouchVibrateStateOn exception:$e")
            }

            return false
        }

    /**
     * 触动震动强度的key
     */
    private val lraSettingsKey: String
        get() {
            return if (isSupportMultipleIntensities) {
                HAPTIC_FEEDBACK_INTENSITY_LRA
            } else {
                HAPTIC_FEEDBACK_INTENSITY
            }
        }

    /**
     * 是否支持线性马达强度设置
     */
    private val isSupportMultipleIntensities: Boolean
        get() {
            // The property is read once and the stored int is reused after that. If the helper
            // itself returns -1, the property is read again on the next call.
            if (IS_SUPPORT_MULTIPLE_INTENSITIES == -1) {
                IS_SUPPORT_MULTIPLE_INTENSITIES = SystemPropertiesHelper.getIntProperty(LRA_SUPPORT_KEY)
            }

            return IS_SUPPORT_MULTIPLE_INTENSITIES == 1
        }

    private fun getUfsId(): String {
        var ufsId: String? = ""
        // Uses the same two-step lookup as emmcId: the reflective getter on P and later, then
        // /sys/ufs/ufsid, trimmed. Exceptions from the file read are logged and keep the empty id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ufsId = UFSIdForAndroidP
        }

        try {
            if (TextUtils.isEmpty(ufsId)) {
                ufsId = readTextFile(File("/sys/ufs/ufsid"), 0, null)?.trim { it <= ' ' }
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "getUFSIdForAndroidP error ${e.message}")
        }

        return ufsId!!
    }

    private val UFSIdForAndroidP: String
        get() {
            var ufsId = ""
            try {
                val clazz = Class.forName("android.util.FtDeviceInfo")
                val getUFSIdForAndroidP = clazz.getMethod("getUFSId")
                val ftDeviceInfo = clazz.newInstance()
                ufsId = getUFSIdForAndroidP.invoke(ftDeviceInfo) as String
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "getUFSIdForAndroidP error ${e.message}")
            }

            return ufsId
        }


    /**
     * 读取属性值
     * @param key String:属性名
     * @param defaultValue T:默认值
     * @return T:属性值
     */
    fun <T> getProperty(key: String?, defaultValue: T): T {
        // A null default has no runtime class to pick the overload from, so it is returned without
        // reading the property.
        if (defaultValue == null) {
            return defaultValue
        }
        try {
            val SP = Class.forName(CLASS_NAME)
            // The runtime class of defaultValue selects which SystemProperties.get overload is
            // looked up; a String default, for example, resolves get(String, String). The class
            // object is passed as the receiver, which invoke ignores for static methods.
            val get = SP.getMethod("get", *arrayOf(
                String::class.java,
                defaultValue.javaClass
            ))
            // Any lookup, access or cast failure is logged, and the default is returned below.
            return get.invoke(SP, key, defaultValue) as T
        } catch (e: Exception) {
            VLog.e(TAG, "", e)
        }

        return defaultValue
    }

    /**
     * 设置属性值
     * @param key String:属性名
     * @param value T:属性值
     */
    fun <T> setProperty(key: String?, value: T) {

        // Null values are dropped without any error, because the setter overload is chosen from
        // the value's runtime class.
        if (value == null) {
            return
        }

        try {
            val SP = Class.forName(CLASS_NAME)
            val set = SP.getMethod("set", *arrayOf(
                String::class.java,
                value.javaClass
            ))
            set.invoke(SP, key, value)
        } catch (e: Exception) {
            VLog.e(TAG, "", e)
        }

    }

    /**
     * Reads a string out of a UTF-8 file.
     * A positive max reads at most the first max bytes, a negative max keeps
     * only the last -max bytes, and zero reads the whole file.
     *
     * @param file the file to read.
     * @param max maximum number of bytes in the file to read.
     * @param ellipsis text added where the content was cut off, or null.
     * @throws IOException
     */
    @Throws(IOException::class)
    fun readTextFile(file: File, max: Int, ellipsis: String?): String? {
        // Both streams are closed in finally on every path, including the early returns inside
        // each mode.
        val `in` = FileInputStream(file)
        val input = BufferedInputStream(`in`)
        try {
            val size = file.length()
            // Head mode runs for a positive max, or for max 0 when the file reports a positive
            // length. A max of 0 with a reported length of 0 goes to cat mode.
            if (max > 0 || (size > 0 && max == 0)) { // "head" mode: read the first N bytes
                var limit = max
                // The limit is clipped to the file length when the length is known and smaller.
                // With size 10 and max 4, limit stays 4; size 3 and max 4 gives 3; size 10 and max
                // 0 gives 10.
                if (size > 0 && (max == 0 || size < max)) {
                    limit = size.toInt()
                }
                // One spare byte lets the code tell truncation from an exact fit. With limit 4,
                // reading 5 bytes means more data followed, so only 4 are kept and the ellipsis is
                // appended.
                val line = ByteArray(limit + 1)
                val n = input.read(line)
                if (n <= 0) {
                    return ""
                } else if (n <= limit) {
                    return String(line, 0, n)
                } else if (ellipsis == null) {
                    return String(line, 0, limit)
                } else {
                    return String(line, 0, limit) + ellipsis
                }
            } else if (max < 0) { // "tail" mode: keep the last N
                // Two buffers of -max bytes alternate: data takes the next chunk while last holds
                // the previous full chunk. rolled records that an earlier chunk was discarded,
                // which decides whether the ellipsis is prefixed.
                var rolled = false
                var data: ByteArray? = null
                var last: ByteArray? = null
                while (true) {
                    if (data != null) {
                        rolled = true
                    }
                    if (data == null) {
                        data = ByteArray(-max)
                    }
                    val len = input.read(data)
                    // A short read ends the loop. Trace for max -4 on a 10-byte file: chunks 0-3
                    // and 4-7 fill, then 2 bytes arrive. last (bytes 4-7) is shifted left by 2 and
                    // bytes 8-9 are appended, giving bytes 6-9 with the ellipsis in front.
                    if (len != data.size) {
                        // Nothing was read and there is no earlier chunk, so the file is empty.
                        if (last == null && len <= 0) {
                            return ""
                        }
                        // The first chunk came back short, so the whole file fits and is returned
                        // without the ellipsis.
                        if (last == null) {
                            return String(data, 0, len)
                        }
                        if (len > 0) {
                            rolled = true
                            System.arraycopy(last, len, last, 0, last.size - len)
                            System.arraycopy(data, 0, last, last.size - len, len)
                        }
                        // A 4-byte file with max -4 reaches here with rolled still false. The new
                        // buffer was allocated after the swap left data null, so no ellipsis is
                        // added.
                        if (ellipsis == null || !rolled) {
                            return String(last)
                        } else {
                            return ellipsis + String(last)
                        }
                    }
                    // buffer full: the newest chunk becomes "last", the older one is reused
                    val tmp = last
                    last = data
                    data = tmp
                }
            } else { // "cat" mode: size unknown, read it all in streaming fashion
                // Reads 1024-byte chunks until a read returns fewer bytes, then decodes the
                // collected bytes with the platform default charset.
                val contents = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                var len: Int
                do {
                    len = input.read(buf)
                    if (len > 0) {
                        contents.write(buf, 0, len)
                    }
                } while (len == buf.size)
                return contents.toString()
            }
        } finally {
            input.close()
            `in`.close()
        }
    }
}

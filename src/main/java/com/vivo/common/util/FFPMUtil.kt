/*
 * Sends failure reports for module 10104 through ApiCallerFFPM. The FFPM getter builds a new
 * caller holding module id, app version, level and trouble. Each report method first returns
 * silently when there is no network connection. When connected, it tags that one caller with a
 * subtype from Type and optional numbered params, then calls report(). The reason check reads back
 * the "subtype" key of the caller's content values. It can pass only if setSubType has stored the
 * subtype there.
 */
package com.vivo.common.util

import android.content.ContentValues
import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.net.OkHttpUtils
import ffpm.ApiCallerFFPM
import java.lang.reflect.InvocationTargetException
import vivo.util.VLog

object FFPMUtil {
    private val TAG = "FFPMUtil"
    private val MODULE_ID = 10104
    /**
     * Set once in init from the system property, and false when the reflective method is missing
     * or its call throws.
     */
    var mDebug: Boolean

    private const val LEVEL = 3
    private const val TROUBLE = 1

    init {
        // Debug reporting is driven by the "familycare.ffpm.open" system property
        SystemPropertiesCompat.initReflection()
        // getBooleanMethod may be null when reflection could not resolve it, and the elvis then
        // gives false. It is invoked with a null receiver, so it is a static method, and false is
        // the default for an unset property.
        val ffpmOpen = SystemPropertiesCompat.getBooleanMethod?.let {
            try {
                it.invoke(null, "familycare.ffpm.open", false) as Boolean
            } catch (e: IllegalAccessException) {
                FCLogUtil.e("SystemPropertiesCompat", "IllegalAccessException: ${e.message}")
                false
            } catch (e: InvocationTargetException) {
                FCLogUtil.e("SystemPropertiesCompat", "InvocationTargetException: ${e.message}")
                false
            }
        } ?: false
        mDebug = ffpmOpen
    }

    /**
     * A custom getter, so every read builds a new caller and new ContentValues. Callers must keep
     * the one instance they configure, through apply or a local, because reading FFPM again would
     * lose the subtype and params.
     */
    private val FFPM: ApiCallerFFPM
        get() {
            val moduleId = MODULE_ID
            val appVersionName = CommonUtil.getAppVersion(CommonOperation.applicationContext)
            val ffpm = ApiCallerFFPM()
            val values = ContentValues()
            ffpm.contentValues = values
            ffpm.moduleId = moduleId
            // An empty version only logs an error, and the caller is still returned, just without
            // a "version" entry.
            if (TextUtils.isEmpty(appVersionName)) {
                VLog.e("FFPM", "Error. Your app version should not be empty !")
            } else {
                values.put("version", appVersionName)
            }
            values.put("level", LEVEL)
            values.put("trouble", TROUBLE)
            return ffpm
        }

    /**
     * Codes are the module id, an underscore and an event number. Scan reasons add one more
     * segment to SCAN_FAILED_TYPE: 10104_31 plus _2 gives 10104_31_2, the shape
     * reportScanFailedFFPM accepts.
     */
    object Type {
        const val  SET_DISABLE_TIME_FAILED = "10104_19"
        const val SET_AVAILABLE_TIME_FAILED = "10104_20"
        const val SET_APP_LIMIT_TIME_FAILED = "10104_21"
        const val SET_ALWAYS_ALLOW_APP_FAILED = "10104_22"
        const val SET_VISION_PROTECT_FAILED = "10104_23"
        const val SET_PASSWORD_FAILED = "10104_24"
        const val SET_APP_INSTALL_UNINSTALL_PERMIT_FAILED = "10104_25"
        const val SET_DEVOTE_DETECTION_FAILED = "10104_26"
        const val SET_SAFE_GUARD_FAILED = "10104_27"
        const val GET_CHILD_PATH_FAILED = "10104_28"
        const val GET_NOTIFICATION_MESSAGE_FAILED = "10104_29"
        const val REPORT_OPERATE_EVENT_FAILED = "10104_30"
        const val SCAN_FAILED_TYPE = "10104_31"
        const val SCAN_FAILED_GAIN_CAMERA_PERMISSION = "10104_31_2"
        const val SCAN_FAILED_ANALYZE_CODE = "10104_31_3"
        const val HOME_DATA_PULL_FAIL = "10104_6"
        const val DEVICE_ACCESS_FAIL = "10104_4" // 设备接入失败
        const val PUSH_ACCESS_FAIL = "10104_3" // PUSH接入失败
        const val SCAN_FAILED_ERROR_RESULT = "10104_31_4"
        const val SCAN_FAILED_RELEASE_CRAEMA = "10104_31_5"
        const val SCAN_FAILED_START_CAMERA = "10104_31_1"
        const val ACCOUNT_OPENID_IS_NULL_TYPE = "10104_33"
    }

    fun reportAccountOpenIdIsNullFFPM(errorMsg: String?) {
        FCLogUtil.d(TAG, "reportAccountOpenIdIsNullFFPM isNetworkConnected() = " + NetworkUtils.isNetworkConnected())
        if (!NetworkUtils.isNetworkConnected()) return
        val ffpm = FFPM.apply {
            setSubType(Type.ACCOUNT_OPENID_IS_NULL_TYPE)
            // Param 1 carries the error message and may be null.
            setParam(1, errorMsg)
        }
        ffpm.report()
    }

    fun reportFFPM(subType: String) {
        FCLogUtil.d(TAG, "reportFFPM isNetworkConnected = " + NetworkUtils.isNetworkConnected())
        if (!NetworkUtils.isNetworkConnected()) return
        FFPM.apply { setSubType(subType) }.report()
    }


    fun reportFFPMWithErrorInfo(subType: String, errorCode: Int, errorMsg: String?) {
        FCLogUtil.d(TAG, "reportFFPMWithErrorInfo subType: $subType, errorCode: $errorCode,isNetworkConnected() = " + NetworkUtils.isNetworkConnected())

        if (!NetworkUtils.isNetworkConnected()) return
        // Codes REQUEST_NEED_ACCES, TOKEN_EXPIRED, -1000 and -100 are dropped without a report.
        // Any other code, 0 included, goes out as param 1 with the message as param 2.
        if (errorCode == OkHttpUtils.REQUEST_NEED_ACCES ||
            errorCode == OkHttpUtils.TOKEN_EXPIRED ||
            errorCode == -1000 ||
            errorCode == -100
        ) {
            return
        }
        val ffpm = FFPM.apply {
            setSubType(subType)
            setParam(1, errorCode.toString())
            setParam(2, errorMsg)
        }
        ffpm.report()
    }


    fun reportScanFailedFFPM(reason: String, errorMsg: String?) {
        FCLogUtil.d(TAG, "reportScanFailedFFPM reason: $reason,isNetworkConnected() = " + NetworkUtils.isNetworkConnected())

        if (!NetworkUtils.isNetworkConnected()) return
        // Kept in a local so the subtype, the reason checks and the report all act on the same
        // caller.
        val ffpm = FFPM
        ffpm.setSubType(Type.SCAN_FAILED_TYPE)
        // With subtype 10104_31, the reason 10104_31_2 is stored. 10104_32_1 fails the prefix
        // check. 10104_31_ fails the length check, because its length 9 equals 8 plus 1.
        if (!TextUtils.isEmpty(reason)) {
            val values = ffpm.contentValues
            val subtype = values.getAsString("subtype")
            if (TextUtils.isEmpty(subtype)) {
                VLog.e("FFPM", "Error. You should call setSubType before calling setReason.")
            } else if (!reason.startsWith("${subtype}_")) {
                VLog.e("FFPM", "Error. Your reason is not starts with ${subtype}_.")
            } else if (reason.length == subtype.length + 1) {
                VLog.e("FFPM", "Error. The length of your reason is non-compliant.")
            } else {
                values.put("reason", reason)
            }
        } else {
            VLog.e("FFPM", "Error. Your reason param should not be empty !")
        }
        // The report is still sent when a reason check failed, only without a "reason" entry.
        ffpm.setParam(1, errorMsg)
        ffpm.report()
    }


    fun reportPushAccessFailFFPM(errorCode: Int, errorMsg: String?) {
        FCLogUtil.d(TAG, "reportPushAccessFailFFPM errorCode: $errorCode,isNetworkConnected() = " + NetworkUtils.isNetworkConnected())
        if (!NetworkUtils.isNetworkConnected()) return
        FFPM.apply {
            // This literal has the same value as Type.PUSH_ACCESS_FAIL.
            setSubType("10104_3")
            setParam(1, errorCode.toString())
            setParam(2, errorMsg)
        }.report()
    }
}

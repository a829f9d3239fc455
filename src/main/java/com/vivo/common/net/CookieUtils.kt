/*
 * Builds the Cookie header value by URL-encoding device fields into a map, writing them out as
 * key=value pairs, storing the result in a field and returning it. The same raw values are also
 * joined with # through buildSecretParams in the same try block.
 */
package com.vivo.common.net

import android.os.Build
import android.os.SystemClock
import android.util.ArrayMap
import com.vivo.common.util.FCLogUtil
import com.vivo.seckeysdk.utils.SecurityKeyException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object CookieUtils {
    private val TAG = "CM." + "CHelper"
    private const val COOKIE_KEY_TOKEN = "vvc_r"
    private const val COOKIE_KEY_U = "vvc_u"
    private const val COOKIE_KEY_DPI = "vvc_dpi"
    private const val COOKIE_KEY_MODEL = "vvc_model"
    private const val COOKIE_KEY_IMEI = "vvc_imei"
    private const val COOKIE_KEY_USER_INFO_VSIGN = "vvc_s"
    private const val COOKIE_KEY_OPENID = "vvc_openid"
    private const val COOKIE_KEY_ELAPSED_TIME = "vvc_elapsedtime"
    private const val COOKIE_KEY_APP_PKGNAME = "vvc_pn"
    /**
     * Replaced by every getCookie call.
     */
    private var cookie = ""

    fun getCookie(): String {
        // ArrayMap iterates in its own key order rather than insertion order, so the cookie pairs
        // need not follow the assignments below.
        val requestCookieMap: MutableMap<String, String> = ArrayMap()
        try {
            val token = ""
            val dpi = Build.MODEL
            val openId = ""
            val elapsedTime = SystemClock.elapsedRealtime().toString()
            // URLEncoder form-encodes the values, so a model "A B" becomes "A+B" and ";" is
            // percent-escaped.
            requestCookieMap[COOKIE_KEY_MODEL] =
                URLEncoder.encode(dpi, StandardCharsets.UTF_8.name())
            requestCookieMap[COOKIE_KEY_OPENID] =
                URLEncoder.encode(openId, StandardCharsets.UTF_8.name())
            requestCookieMap[COOKIE_KEY_TOKEN] =
                URLEncoder.encode(token, StandardCharsets.UTF_8.name())
            requestCookieMap[COOKIE_KEY_ELAPSED_TIME] =
                URLEncoder.encode(elapsedTime, StandardCharsets.UTF_8.name())
            val paramList: MutableList<String> = ArrayList()
            paramList.add(dpi)
            paramList.add(openId)
            paramList.add(token)
            paramList.add(elapsedTime)
            val secrectParam = buildSecretParams(paramList)
            secrectParam.toByteArray(StandardCharsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            FCLogUtil.e(TAG, "" + e.message)
        } catch (e: SecurityKeyException) {
            FCLogUtil.e(TAG, "" + e.message)
        }
        // Every pair ends with "; ", the last one included, e.g. "vvc_model=A+B; ".
        val sb = java.lang.StringBuilder()
        for ((key, value) in requestCookieMap) {
            sb.append(key).append("=").append(value).append("; ")
        }
        cookie = sb.toString()
        return cookie
    }

    private fun buildSecretParams(stringList: List<String>): String {
        val builder = StringBuilder()
        // Separators go only between elements: ["a","b","c"] gives "a#b#c".
        for (i in stringList.indices) {
            builder.append(stringList[i])
            if (i != stringList.size - 1) {
                builder.append("#")
            }
        }
        return builder.toString()
    }
}

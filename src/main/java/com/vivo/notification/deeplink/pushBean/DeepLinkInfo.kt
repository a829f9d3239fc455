/*
 * Builds a DeepLinkInfo from a deep-link Intent, holding the URI's scheme, host, path, numeric
 * purpose query parameter and the deeplink_type extra. parseIntent checks the scheme with
 * checkUri, then builds an instance only for http/https links and for vivocmredirect links whose
 * purpose is 0, 3, 6 or 7. The constructor does no such filtering itself. Each instance also
 * carries a prepared flag that callers set and read.
 */
package com.vivo.notification.deeplink.pushBean

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

/**
 * The constructor throws NullPointerException when the intent lacks data, host or path, and
 * NumberFormatException on a non-numeric purpose.
 */
open class DeepLinkInfo(intent: Intent) {
    var scheme: String
    var host: String
    var path: String
    open var purpose: Int = 0
    var deeplinkType: String? = null
    /**
     * Starts false and changes only through setHasPrepared.
     */
    private var isHasPrepared = false


    override fun toString(): String {
        return ("DeepLinkInfo{" +
                "scheme='" + scheme + '\'' +
                ", host='" + host + '\'' +
                ", path='" + path + '\'' +
                ", purpose=" + purpose +
                ", hasPrepared=" + isHasPrepared +
                '}')
    }

    fun isHasPrepared(): Boolean {
        return isHasPrepared
    }

    fun setHasPrepared(hasPrepared: Boolean) {
        isHasPrepared = hasPrepared
    }



    companion object {
        /**
         * 根据intent重新解析必要业务数据
         */
        fun parseIntent(intent: Intent): DeepLinkInfo {
            // A null data fails here with NullPointerException before checkUri runs.
            val uri = intent.data!!
            checkUri(uri)
            val scheme = uri.scheme
            if (scheme != null) {
                when (scheme) {
                    "vivocmoperate" ->{}
                    "http", "https" -> return DeepLinkInfo(intent)
                    "vivocmredirect" -> {
                        // A redirect link without purpose throws here. For example, purpose=3
                        // yields an instance, while purpose=5 falls through to the throw below.
                        val purpose = uri.getQueryParameter("purpose")!!.toInt()
                        when(purpose){
                            0,3,6,7 -> return DeepLinkInfo(intent)
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
            // Reached for scheme "vivocmoperate" and for any "vivocmredirect" purpose other than
            // 0, 3, 6 or 7, so only those redirect purposes and http/https links yield an
            // instance.
            throw IllegalArgumentException("purpose matched failed, please check it !")
        }

        fun checkUri(uri: Uri?) {
            // Throws IllegalArgumentException for a null uri or any scheme other than the four
            // listed.
            require(!(uri == null || (!TextUtils.equals("vivocmredirect", uri.scheme)
                    && !TextUtils.equals("vivocmoperate", uri.scheme)
                    && !TextUtils.equals("http", uri.scheme)
                    && !TextUtils.equals("https", uri.scheme)))
            ) { "deeplink uri is error, please check it !" }
        }
    }

    /**
     * 构造函数仅表示只对DeepLink的URI进行解析，
     */
    init {
        scheme = intent.data!!.scheme!!
        host = intent.data!!.host!!
        path = intent.data!!.path!!
        // A missing purpose, as on a plain http link, becomes 0.
        purpose = intent.data!!.getQueryParameter("purpose")?.toInt() ?: 0
        // If the extra is absent, the type defaults to "outer".
        deeplinkType = intent.getStringExtra("deeplink_type") ?: "outer"
    }
}

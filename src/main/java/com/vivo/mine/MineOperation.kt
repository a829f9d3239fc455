/*
 * Holds the application Context and configures TipsSdk for release. Call init before reading
 * application, because the lateinit property throws until it is assigned.
 */
package com.vivo.mine

import android.app.Application
import android.content.Context

import com.vivo.tipssdk.TipsSdk
import com.vivo.tipssdk.data.NetEnv

object MineOperation {

    lateinit var application: Context

    val TAG = "LocationInit"

    fun init(context: Application) {
        application = context
        TipsSdk.getInstance().setDebugMode(false)
        TipsSdk.getInstance().init(context)
        TipsSdk.getInstance().setNetEnv(NetEnv.ENV_RELEASE)
    }
}

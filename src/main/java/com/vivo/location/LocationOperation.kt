/*
 * Holds the application context, which init must set before application is read.
 */
package com.vivo.location

import android.app.Application
import android.content.Context

object LocationOperation {
    lateinit var application: Context
    val TAG = "LocationInit"

    fun init(context: Application) {
        application = context
    }

}

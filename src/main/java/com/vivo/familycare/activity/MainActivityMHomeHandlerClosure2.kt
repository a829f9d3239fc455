/*
 * Creates a Handler bound to the main thread's Looper on each call.
 */
package com.vivo.familycare.activity

import android.os.Handler
import android.os.Looper

internal object MainActivityMHomeHandlerClosure2 : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}

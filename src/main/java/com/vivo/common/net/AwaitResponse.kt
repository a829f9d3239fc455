/*
 * Turns OkHttp's callback-based enqueue into a suspending call that returns the Response or throws
 * the IOException from onFailure.
 */
package com.vivo.common.net

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.awaitResponse(): Response {
    return suspendCancellableCoroutine {
        it.invokeOnCancellation {
            cancel()
        }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                it.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine is already cancelled, the response is closed instead of
                // delivered; otherwise the caller owns it and must close it.
                it.resume(response) { response.close() }
            }
        })
    }
}

/*
 * Reports a connection failure to the given BaseResponse with code -1000 and a fixed message,
 * ignoring the coroutine scope it is invoked with.
 */
package com.vivo.common.net

import com.vivo.common.net.response.BaseResponse

import kotlinx.coroutines.CoroutineScope

internal class OkHttpUtilsStartRequestClosure(
    private val resp: BaseResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ConnectFailure = -1000
        resp.onError(ConnectFailure, "connect to network, but failed")
    }
}

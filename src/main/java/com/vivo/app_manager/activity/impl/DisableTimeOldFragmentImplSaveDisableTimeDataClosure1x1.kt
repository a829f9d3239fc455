/*
 * A suspend block that, when run in a coroutine, posts the fragment's current account id together
 * with the start and end times held in operationStopTimeOldDO, and passes the reply to a
 * string-parsing callback built from the same impl.
 */
package com.vivo.app_manager.activity.impl

import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import kotlinx.coroutines.CoroutineScope

internal class DisableTimeOldFragmentImplSaveDisableTimeDataClosure1x1(val impl: DisableTimeOldFragmentImpl) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The non-null assertions throw if the fragment, its currentAccountId or
        // operationStopTimeOldDO is null, so all three must be set before this block is launched.
        CommonRequester.postDisableTimeOldData(
            impl.fragment?.currentAccountId!!,
            impl.operationStopTimeOldDO!!.startTime,
            impl.operationStopTimeOldDO!!.endTime,
            DisableTimeOldFragmentImplSaveDisableTimeDataClosure1x1x1(impl, OkStringParser()),
            impl.fragment?.mRequestTag
        )
    }
}

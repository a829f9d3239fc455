/*
 * Coroutine body that uses the connectivity flag it was built with to choose between loading
 * server data and showing an offline state. Only the offline branch switches to the main
 * dispatcher before touching the fragment's views. The connected branch runs in the caller's
 * context.
 */
package com.vivo.app_manager.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppTimeLimitOutFragmentLoadDataBaseDataClosure(
    private val isNetConnected: Boolean,
    private val fragment: AppTimeLimitOutFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isNetConnected) {
            fragment.setRefreshEnable(true)
            fragment.loadServiceData()
        } else {
            withContext(Dispatchers.Main) {
                fragment.showAvailableLayout(false, "status_net_no_connect")
                fragment.setRefreshEnable(false)
            }
        }
    }
}

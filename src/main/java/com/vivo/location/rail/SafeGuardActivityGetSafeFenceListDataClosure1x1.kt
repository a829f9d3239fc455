/*
 * Coroutine step that fills the SafeGuardActivity fence list from fetched server data. A non-empty
 * result is reported, loaded into the adapter and shown. An empty result marks the list as not
 * shown and sets the layout state from connectivity.
 */
package com.vivo.location.rail

import com.vivo.location.rail.dto.FenceDTO
import kotlinx.coroutines.CoroutineScope

internal class SafeGuardActivityGetSafeFenceListDataClosure1x1(
    private val pullServerDTO: MutableList<FenceDTO>,
    private val activity: SafeGuardActivity,
    private val isNetConnected: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (pullServerDTO.isNotEmpty()) {
            activity.reportData(pullServerDTO)
            activity.mAdapter.setNewInstance(pullServerDTO)
            activity.getSafeFenceListDataIfShow(false, true)
            activity.showAvailableLayout(true)
        } else {
            // With a connection, an empty result is labelled a server error; without one, it is
            // labelled no network.
            var layoutStateDesc: String = if (isNetConnected) {
                activity.getSafeFenceListDataIfShow(false, false)
                "status_server_error"
            } else {
                activity.getSafeFenceListDataIfShow(false, false)
                "status_net_no_connect"
            }
            activity.showAvailableLayout(false, layoutStateDesc)
        }
    }
}

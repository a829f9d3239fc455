/*
 * Suspend function object that passes the pulled DevotePullServerDTO to the fragment's
 * updateDevoteView when invoked; the coroutine scope it receives is not used.
 */
package com.vivo.app_manager.activity

import com.vivo.app_manager.data.DevotePullServerDTO
import kotlinx.coroutines.CoroutineScope

internal class DevoteDetectionFragmentGetDataFromServerClosure1x1(
    private val fragment: DevoteDetectionFragment,
    private val pullServerDTO: DevotePullServerDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.updateDevoteView(pullServerDTO)
    }
}

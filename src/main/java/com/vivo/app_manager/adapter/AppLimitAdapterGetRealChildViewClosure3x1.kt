/*
 * A coroutine body that waits 50 ms and then has the adapter rebind every row through
 * notifyDataSetChanged.
 */
package com.vivo.app_manager.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AppLimitAdapterGetRealChildViewClosure3x1(
    private val adapter: AppLimitAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(50)
        adapter.notifyDataSetChanged()
    }
}

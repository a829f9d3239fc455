/*
 * A suspend function object that fetches the home map location for one child account from
 * HomeDataManager; the scope argument is unused.
 */
package com.vivo.mine.manager

import com.vivo.common.bean.DeviceLocation

import kotlinx.coroutines.CoroutineScope

class HomeDataManagerGetHomeMapLocationDeferredClosure1x1(
    private val manager: HomeDataManager,
    private val childAccountId: String
) : suspend (CoroutineScope) -> DeviceLocation? {
    override suspend fun invoke(scope: CoroutineScope): DeviceLocation? {
        return manager.getHomeMapLocation(childAccountId)
    }
}

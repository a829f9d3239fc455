/*
 * Coroutine body that calls saveHasChildFlag with false on the shared child data model instance.
 */
package com.vivo.common.model

import kotlinx.coroutines.CoroutineScope

internal class HomeDataModelUnBindDeviceAccessClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChildDataModel.getInstance().saveHasChildFlag(false)
    }
}

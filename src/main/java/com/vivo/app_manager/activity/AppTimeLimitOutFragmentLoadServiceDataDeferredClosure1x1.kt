/*
 * Coroutine body that returns the presenter's getLimitedAppData result unchanged: a pair of limit
 * entries and a nullable status code.
 */
package com.vivo.app_manager.activity

import com.vivo.common.bean.LimitContents
import kotlinx.coroutines.CoroutineScope

internal class AppTimeLimitOutFragmentLoadServiceDataDeferredClosure1x1(
    private val fragment: AppTimeLimitOutFragment
) : suspend (CoroutineScope) -> Pair<List<LimitContents>, Int?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<List<LimitContents>, Int?> {
        return fragment.mPresenter.getLimitedAppData()
    }
}

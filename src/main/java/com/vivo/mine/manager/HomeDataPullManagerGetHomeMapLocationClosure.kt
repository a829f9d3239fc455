/*
 * Coroutine body that fetches a child's home map location on the IO dispatcher and hands it to the
 * manager. If the home data pull has already succeeded, the location is applied only when the
 * saved child account matches this request. Otherwise it is parked in mHomeMapLocationPair for
 * later use.
 */
package com.vivo.mine.manager

import com.vivo.common.util.LogUtil
import com.vivo.common.util.PreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class HomeDataPullManagerGetHomeMapLocationClosure(
    private val manager: HomeDataPullManager,
    private val childAccountId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val getHomeMapLocationTask = scope.async(Dispatchers.IO) {
            manager.getHomeMapLocation(childAccountId)
        }
        val curLocation = getHomeMapLocationTask.await()
        LogUtil.d(manager.TAG, "getHomeMapLocation finish curLocation：$curLocation mHomeDataPullSucceed：${manager.mHomeDataPullSucceed}")
        //网络数据已拉取完成时直接更新定位，否则先暂存
        if (manager.mHomeDataPullSucceed) {
            //保存的子账户与本次请求一致时才更新定位
            val savedAccount = PreferenceModel.get("saved_child_account", "")
            if (savedAccount != null && savedAccount == childAccountId) {
                manager.location = curLocation
            }
        } else {
            // The true flag marks that a fetch has finished and its result is waiting.
            manager.mHomeMapLocationPair = Pair(true, curLocation)
        }
    }
}

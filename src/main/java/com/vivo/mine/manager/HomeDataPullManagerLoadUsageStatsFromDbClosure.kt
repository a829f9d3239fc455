/*
 * Reads an account's cached home usage rows into the caller's AtomicReference. When the first row
 * carries a message, that message is parsed as HomeData on the main thread. Data stamped today is
 * pushed to the home service, while older data reports failure with the given code. In both cases
 * the mine service receives the child's gender, and any exception in that block also reports
 * failure.
 */
package com.vivo.mine.manager

import com.vivo.common.CommonOperation
import com.vivo.common.database.entity.HomeUsageDO
import com.vivo.common.module_service.IHomeService
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.LogUtil
import com.vivo.common.util.isTimeToday
import com.vivo.mine.bean.HomeData
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicReference

internal class HomeDataPullManagerLoadUsageStatsFromDbClosure(
    private val manager: HomeDataPullManager,
    private val homeUsageDOList: AtomicReference<List<HomeUsageDO>?>,
    private val accountId: String,
    private val code: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeUsageDOList.set(manager.mHomeUsageRepository.getHomeUsage(accountId))
        // Only the first row is used; an empty list posts nothing and reports no failure.
        if (homeUsageDOList.get()!!.isNotEmpty()) {
            val hudo = homeUsageDOList.get()!![0]
            if (null != hudo.homeUsageMsg) {
                // Posted work runs later on the main thread, so its errors never reach this
                // coroutine.
                CommonOperation.mMainHandler.post {
                    try {
                        val type: Type = com.vivo.mine.manager.HomeDataTypeToken().type
                        val data = GsonUtils.fromString(
                            hudo.homeUsageMsg!!, type
                        ) as HomeData
                        if (isTimeToday(data.todayTime)) {
                            val homeService =
                                ARouterWrapper.getModuleService("/app/homeService") as IHomeService
                            homeService.updateUsageStats(
                                data.appRank, data.useTime, data.eyeProtect, data.concentration
                            )
                        } else {
                            manager.notifyUsageStatsFailed(code)
                        }
                        val mineService =
                            ARouterWrapper.getModuleService("/mine/service") as IMineService
                        mineService.setDefaultStatusView(data.childGender)
                    } catch (e: Exception) {
                        LogUtil.e(manager.TAG, "loadUsageStatsFromDb error:", e)
                        manager.notifyUsageStatsFailed(code)
                    }
                }
            }
        }
    }
}

/*
 * Handles a successful network fetch of always-allow apps. Minor-guide setup and account-id
 * mapping run on the IO dispatcher, and the code waits for their result. It then rebuilds the
 * fragment's origin list and a separate copied operation list. Next it either shows the no-data
 * status or refreshes the view and writes to the database. The hasDataInDB flag chooses insert for
 * the first non-empty result and update afterwards.
 */
package com.vivo.app_manager.activity

import com.vivo.common.database.entity.AlwaysAllowAppBean
import com.vivo.common.util.FCLogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class AlwaysAllowFragmentGetAlwaysDataFromNetOnSuccessClosure1x1(
  private val fragment: AlwaysAllowFragment,
  private val dataList: List<AlwaysAllowAppBean>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    FCLogUtil.d(fragment.mTag,
      "mIsEnterLimitAppPage:" + fragment.minorGuideManager.mIsEnterLimitAppPage)
    val deferred: Deferred<List<AlwaysAllowAppBean>> =
      scope.async(Dispatchers.IO) {
        // initAppLimitTimeInfo runs only when both minor-guide mode and the limit-page entry flag
        // hold, and it runs inside async, off the caller's dispatcher.
        if (fragment.minorGuideManager.isMinorGuide() && fragment.minorGuideManager.mIsEnterLimitAppPage) {
          fragment.minorGuideManager.initAppLimitTimeInfo()
        }
        val localAlwaysList = AlwaysAllowFragment.signatureAccountIdToAlwaysData(fragment.currentAccountId, dataList)
        localAlwaysList
      }
    val result: List<AlwaysAllowAppBean> = deferred.await()
    FCLogUtil.d(fragment.mTag, "getAlwaysDataFromNet success and the data is $result")
    if (fragment.minorGuideManager.isMinorGuide()) {
      fragment.setAllDataNotAllow(result)
    }
    AlwaysAllowFragment.unTrackAppFilter(result)
    fragment.originAlwaysAllowDatumDOS.clear()
    fragment.originAlwaysAllowDatumDOS.addAll(result)
    fragment.operationAlwaysAllowDatumDOS.clear()
    val operationAlwaysAllowDatumBeans: MutableList<AlwaysAllowAppBean> =
      ArrayList(result.size)
    // The operation list holds each item's copy(), not the same objects as the origin list.
    for (alwaysAllowAppBeanItem in result) {
      operationAlwaysAllowDatumBeans.add(alwaysAllowAppBeanItem.copy())
    }
    fragment.operationAlwaysAllowDatumDOS.addAll(operationAlwaysAllowDatumBeans)
    // Both lists are still cleared on an empty result, but no toast, view refresh or database
    // write happens.
    if (result.isEmpty()) {
      FCLogUtil.d(fragment.mTag,
        "getAlwaysDataFromNet: dataList is Empty, so show SERVER_ERROR")
      fragment.setRefreshVisibility(false)
      fragment.setMultiViewInStatus("status_no_data")
      return
    }
    fragment.showToastThumb()
    fragment.updateOriginDataAndRefreshView(result)
    if (fragment.hasDataInDB) {
      fragment.updateAlwaysDataToDB(result)
    } else {
      fragment.addAlwaysDataToDB(result)
      fragment.hasDataInDB = true
    }
    if (fragment.enterLoading) {
      fragment.enterLoading = false
    }
  }
}

/*
 * Suspend block that rebuilds the limit entries shown on an app-detail screen. On the IO
 * dispatcher it fetches the child's installed app list, passes it to the presenter's model, loads
 * a 50x50 default app icon, then walks the model's mLimitDatas. For each item it filters the limit
 * contents and attaches a combined icon bitmap. The updated list goes to the view only while the
 * view is at least STARTED.
 */
package com.vivo.usage_stats.presenter

import com.vivo.common.bean.LimitInfo
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.data.AppLimitSetData
import com.vivo.usage_stats.data.applimit.LimitItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeManagerAppDetailPresenterLoadAppDetailDataOnSuccessClosure1x1 (private val presenter: TimeManagerAppDetailPresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The synchronous request and Glide's blocking get() must run off the main thread.
        val limitData: List<AppLimitSetData>? = withContext(Dispatchers.IO) {
            val childAppList = CommonRequester.getSyncInstalledAppListV2(
               ChildDataModel.getInstance().childAccount,
                presenter.mRequestTag
            )
            FCLogUtil.d("FC.TMAppDetailPresenter", "start parse child app list")
            presenter.mModel.parseChildAppList(childAppList)
            // 查询应用图标
            val bitmap = (Glide.with(CommonOperation.getApplicationContext()) as GlideRequestManager).asBitmap()
                .load(android.R.drawable.sym_def_app_icon)
                .submit(50, 50).get()
            for (setData in presenter.mModel.mLimitDatas) {
                // Entries without a limitItem are skipped but still stay in the returned list.
                val limitItem = setData.limitItem ?: continue
                if (limitItem.type == 1) {
                    FCLogUtil.d(
                        "FC.TMAppDetailPresenter",
                        "loadAppDetailData limitSwitch = ${limitItem.limitSwitch}, sleepTimeSwitch = ${limitItem.sleepTimeSwitch}")
                }
                updateShowLimitContents(limitItem)
                val iconUrlList = presenter.getIconUrlList(limitItem)
                // The shared default icon is passed with the URLs and is assumed to be non-null.
                val combineBitmap = presenter.getCombineBitmap(iconUrlList, bitmap!!)
                limitItem.setBitmapIcon(combineBitmap)
            }
            presenter.mModel.mLimitDatas
        }
        // If the view has fallen below STARTED, the refreshed list is dropped and the view is not
        // updated.
        if (presenter.mView.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // A null result becomes an empty list.
            presenter.mView.updateLimitView(limitData?.toMutableList() ?: mutableListOf())
        }

    }


    private fun updateShowLimitContents(limitItem: LimitItem) {
        var limitContents: List<LimitInfo> = limitItem.limitContents
        val isTypeLimit =
            limitItem.type == 1
        limitContents = TimeManagerUtils.getShowLimitContents(
            limitContents,
            isTypeLimit,
            presenter.mModel.mChildAppPkgNameList
        )

        // The item is changed in place, so the list read back at the end already holds the
        // filtered contents.
        limitItem.limitContents=(limitContents.toMutableList())
    }
}

/*
 * Runs as a suspend block that fills the presenter's limit list with filtered contents and
 * combined icons, then hands that list to the view. On the IO dispatcher it fetches the child's
 * installed apps, parses them into the presenter's model, and rewrites each limit item in place.
 * Back on the caller's context, it updates the view only if the view's lifecycle has reached
 * STARTED. The block reads and mutates presenter.mModel, which the presenter shares.
 * parseChildAppList must run before the loop, because the loop filters against
 * mChildAppPkgNameList.
 */
package com.vivo.usage_stats.presenter

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.vivo.common.CommonOperation
import com.vivo.common.model.ChildDataModel
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.TimeManagerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimeManagerTypeDetailPresenterLoadTypeDetailDataOnSuccessClosure1x1(
    private val presenter: TimeManagerTypeDetailPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The network request, the icon decode and the per-item rewrites all run here, off the
        // caller's thread. The block's value is the mutated mLimitData list itself.
        val limitData = withContext(Dispatchers.IO) {
            FCLogUtil.d("FC.TMTypeDetailPresenter", "start getSyncInstalledAppListV2")
            val syncInstalledAppListV2 = CommonRequester.getSyncInstalledAppListV2(ChildDataModel.getInstance().childAccount, presenter.mRequestTag)
            FCLogUtil.d("FC.TMTypeDetailPresenter", "start parse child app list")
            presenter.mModel.parseChildAppList(syncInstalledAppListV2)
            // Default app icon used as the base of the combined limit icons
            val defaultIcon: Bitmap? = (Glide.with(CommonOperation.getApplicationContext()) as GlideRequestManager).asBitmap()
                .load(android.R.drawable.sym_def_app_icon).submit(50, 50).get()
            for (appLimitSetData in presenter.mModel.mLimitData) {
                val limitItem = appLimitSetData.limitItem
                // Entries with a null limitItem are skipped and keep their old contents and icon.
                if (limitItem != null) {
                    // Contents are narrowed to what getShowLimitContents returns for the child's
                    // package list. Whether type equals 1 is passed in as a flag.
                    limitItem.limitContents = TimeManagerUtils.getShowLimitContents(limitItem.limitContents, limitItem.type == 1, presenter.mModel.mChildAppPkgNameList).toMutableList()
                    limitItem.setBitmapIcon(presenter.getCombineBitmap(presenter.getIconUrlList(limitItem), defaultIcon!!))
                }
            }
            presenter.mModel.mLimitData
        }
        // Below STARTED the view is not touched, but the model changes made above remain.
        if (presenter.mView.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            FCLogUtil.d("FC.TMTypeDetailPresenter", "updateLimitView: $limitData")
            presenter.mView.updateLimitView(presenter.mModel.mIsAppLimitOpened, limitData)
        }
    }
}

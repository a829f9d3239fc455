/*
 * Presenter for a usage-type detail screen: it requests the type's usage detail, hands the
 * response to TimeManagerTypeDetailModel for parsing, and pushes the parsed fields into the
 * activity's today, week, rank and device views. Certain response codes trigger delayed retries on
 * the main thread, tagged with mRequestTag and bounded by mLoopTimes. mTypeId, set by
 * loadTypeDetailData, is later read by loopRequest and prepareTypeLimitInfo, which throws if it is
 * still null. prepareTypeLimitInfo and getIconUrlList read mModel.mAppListData, and
 * getCombineBitmap turns the icon list from getIconUrlList into one combined bitmap.
 */
package com.vivo.usage_stats.presenter

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.data.AppInfo
import com.vivo.common.CommonOperation
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.contract.TimeManagerTypeDetailContract
import com.vivo.usage_stats.data.app_type_usage_detail.TypeUsageDetailBean
import com.vivo.usage_stats.data.applimit.LimitItem
import com.vivo.usage_stats.model.TimeManagerTypeDetailModel
import com.vivo.usage_stats.requester.TimeManagerRequester
import com.vivo.usage_stats.utils.TimeManagerDateUtils
import com.vivo.usage_stats.view.TimeManagerTypeDetailActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TimeManagerTypeDetailPresenter(view: TimeManagerTypeDetailContract.IView) : TimeManagerTypeDetailContract.IPresenter {

    /**
     * The cast throws if the contract view is not a TimeManagerTypeDetailActivity, so this
     * presenter only works with that activity.
     */
    var mView: TimeManagerTypeDetailActivity = view as TimeManagerTypeDetailActivity
    var mModel: TimeManagerTypeDetailModel = TimeManagerTypeDetailModel(this)
    /**
     * Retry counter, starting at 1; every path that ends a request sequence resets it to 1.
     */
    var mLoopTimes: Int = 1
    /**
     * Built from the activity's toString, so each activity instance gets its own tag for the
     * retries that loopRequest posts.
     */
    internal var mRequestTag: String? = mView.toString()

    var mTypeId: Int? = null

    override fun loadTypeDetailData(
        typeId: Int,
        deviceId: String,
        selectedDate: String,
        timeType: Int
    ) {
        mTypeId = typeId
        FCLogUtil.d(TAG, "loadTypeDetailData: mTypeId=$mTypeId mLoopTimes=$mLoopTimes timeType=$timeType")
        // With no network, the error view with -1000 is shown after a 30 ms delay, and no request
        // is sent.
        if (!NetworkUtils.isNetworkConnected(mView)) {
            ThreadPoolManager.instance().runOnMainThreadDelay({
                mView.showNetErrorView(-1000)
            }, 30L)
            return
        }

        TimeManagerRequester.getTypeUsageDetailData(object :
            OKHttpResponse<TypeUsageDetailBean?>(TimeManagerTypeDetailPresenterLoadTypeDetailDataClosure2()) {
            override fun onSuccess(code: Int?, detailBean: TypeUsageDetailBean?) {
                // This code arrives through onSuccess but is treated as a retry case; mLoopTimes
                // is left as it is, so the retry bound still applies.
                if (code != null && code ==1000005004) {
                    loopRequest(deviceId,selectedDate,timeType)
                    return
                }
                // Any other success ends the retry sequence, so the counter goes back to 1 before
                // the body is checked.
                mLoopTimes = 1
                if (detailBean == null) {
                    mView.showNetErrorView(1000004001)
                    return
                }
                FCLogUtil.d(TAG, "usageDetail: $detailBean")
                // The model must parse first, because every view update below reads fields that
                // the model holds.
                mModel.parseTypeDetailData(detailBean,selectedDate,timeType)
                mView.showDetailView()
                // The same today date is passed to both the today and the week view.
                val todayDate = TimeManagerDateUtils.timeFormatForDayTime(System.currentTimeMillis())
                mView.updateTodayView(
                    mModel.mMultiDevice,
                    mModel.mTypeTodayAvgTime,
                    mModel.mTypeTodayIntervalMap,
                    mModel.mTypeTodayIntervalPadMap,
                    mModel.mTypeTodayTotalTime,
                    5, 1, todayDate,mModel.mCurDeviceIsPhone
                )
                mView.updateWeekView(
                    mModel.mMultiDevice,
                    mModel.mTypeWeekAvgTime,
                    mModel.mTypeWeekIntervalMap,
                    mModel.mTypeWeekIntervalPadMap,
                    mModel.mTypeWeekTotalTime,
                    5, 2, todayDate,mModel.mCurDeviceIsPhone)

                mView.updateAppUsageRank(mModel.mAppUsageInfoList)
                mView.setDeviceInfo(mModel.mDeviceList, mModel.mCurDevice, mModel.mDeviceType)

                mView.lifecycleScope.launch(
                    block = TimeManagerTypeDetailPresenterLoadTypeDetailDataOnSuccessClosure1x1(this@TimeManagerTypeDetailPresenter)
                )

            }
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "TimeManagerRequester onError errorCode=$errorCode message=$message")
                // Only these two codes are retried; every other error is shown right away and
                // resets the counter.
                if (errorCode == 1000004003 || errorCode == 1000005004){
                    loopRequest(deviceId,selectedDate,timeType)
                    return
                }
                mView.showNetErrorView(errorCode)
                mLoopTimes = 1
            }
        }, typeId, deviceId, selectedDate,mRequestTag)
    }

    override fun clear() {
        // Removes any pending callbacks on the main handler that were posted with mRequestTag as
        // their token, the same tag loopRequest passes with its delayed reloads.
        CommonOperation.mMainHandler.removeCallbacksAndMessages(mRequestTag)
    }

    fun prepareTypeLimitInfo(typeLabel: String) {
        val limitInfo = AppInfo(typeLabel, true).apply {
            // The non-null assertion means this throws unless loadTypeDetailData has already set
            // mTypeId.
            appTypeId = mTypeId!!
        }

        val typeData = mModel.mAppListData.firstOrNull { it.appTypeId == mTypeId }
        // If no matching type is in mAppListData, limitInfo is passed on with its default
        // limitState and typeCount.
        typeData?.let { type ->
            limitInfo.apply {
                // The elvis binds tighter than the comparison, so a missing appStateDTO counts as
                // flag 0, which is not set.
                val hasWhiteList = type.appList.any { it.appStateDTO?.whiteListFlag ?: 0 > 0 }
                val hasAppLimit = type.appList.any {  it.appStateDTO?.appLimitFlag ?: 0 > 0 }
                // For example, a type with one whitelisted app and no limited app gets state 2; if
                // both kinds of app exist, it gets 4.
                val state = when {
                    hasWhiteList && hasAppLimit -> 4
                    hasWhiteList -> 2
                    hasAppLimit  -> 3
                    else         -> 0
                }
                limitState = state
                typeCount  = type.appList.size
            }
        }
        FCLogUtil.d(TAG, "prepareTypeLimitInfo: $limitInfo")
        SetAppLimitHelper.addAllApps(listOf(limitInfo))
    }

     fun getIconUrlList(limitItem: LimitItem): Pair<List<Any>, Boolean> {
        val whitelist = mutableListOf<Any>()
        for (content in limitItem.limitContents) {
            // Contents with this package name are skipped and add no icon.
            if(content.mPkgName == "vivo_time_manager_minor_mode_fake_package")continue
            when (content.mType) {
                1 -> {
                    // Returns early with false as soon as the list reaches MAX_ICON_COUNT, so
                    // later contents are not read.
                    if (whitelist.addIcon(content.mAppIcon.toString()))return Pair(whitelist, false)
                }
                2 -> {
                    val type = mModel.mAppListData.find { type -> type.appTypeId == content.mAppTypeId }
                    // Side effect: the content's limitAppCount is written here, and the
                    // single-image check below reads it; contents after an early return keep their
                    // old count.
                    content.limitAppCount = type?.appList?.size ?: 0

                    if (type != null && type.appList.isNotEmpty()) {
                        for (app in type.appList) {
                            // 对于类型应用，使用应用的图标URL
                            if (whitelist.addIcon(app.icon)) {
                                return Pair(whitelist, false) // 已达到最大数量，返回结果
                            }
                        }
                    } else {
                        // 添加类型图标
                        if (whitelist.addIcon(content.mAppTypeId)) {
                            return Pair(whitelist, false) // 已达到最大数量，返回结果
                        }
                    }
                }
            }

        }
        // 仅一项且该类型应用数不超过1时按单图处理
        val isSingleImage = whitelist.size == 1 && limitItem.limitContents.size == 1
                && limitItem.limitContents.first().mType == 2 && limitItem.limitContents.first().limitAppCount <= 1
        // For example, a single type content whose type has one app gives one icon with count 1,
        // so the result is true; the same holds for a type with no apps, because its type id is
        // the single entry and the count is 0.
        return Pair(whitelist, isSingleImage )
    }
    private fun MutableList<Any>.addIcon(iconUrl: Any): Boolean {
        this.add(iconUrl)
        // Adds the icon first and then reports whether the list now holds four or more.
        return this.size >= MAX_ICON_COUNT // 返回是否已达到最大数量
    }

    internal suspend fun getCombineBitmap(pair: Pair<List<Any>, Boolean>, defaultBitmap: Bitmap): Bitmap {
        // 截取前4个URL
        val urlList = pair.first.take(MAX_ICON_COUNT)
        if (urlList.isEmpty()) {
            // With nothing to load, the default bitmap alone is combined, still honoring the
            // single-image flag.
            return BitmapUtils.combineBitmap(
                CommonOperation.getApplicationContext(),
                mutableListOf(defaultBitmap),
                pair.second
            )
        }
        return coroutineScope {
            // 并发加载所有图标
            val deferredBitmaps = urlList.map { imageUrl ->
                async(Dispatchers.IO) {
                    // Each async block blocks on Glide's get() on an IO thread and yields a 50x50
                    // bitmap with rounded corners.
                    try {
                        val iconUrl = when (imageUrl) {
                            is Int -> TimeManagerUtils.getTypeIcon(imageUrl)
                            is String -> imageUrl
                            else -> ""
                        }
                        // 加载单个图标
                        (Glide.with(CommonOperation.getApplicationContext()) as GlideRequestManager)
                            .asBitmap()
                            .load(iconUrl)
                            .transform(
                                RoundedCorners(
                                    CommonUtil.dip2px(CommonOperation.getApplicationContext(), 4f)
                                )
                            )
                            .error(android.R.drawable.sym_def_app_icon)
                            .submit(50, 50)
                            .get()
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the coroutine scope is not swallowed as a
                        // load failure.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure falls back to the default bitmap, so awaitAll returns
                        // one bitmap per URL, in list order.
                        defaultBitmap
                    }
                }
            }
            // 等待所有图标加载完成
            val bitmaps = deferredBitmaps.awaitAll()
            // 合并成一个图标
            BitmapUtils.combineBitmap(CommonOperation.getApplicationContext(), bitmaps.toMutableList(), pair.second)
        }
    }

    private fun loopRequest(deviceId: String, selectedDate: String, timeType: Int) {
        FCLogUtil.d(TAG, "loopRequest mLoopTimes= $mLoopTimes")
        // The counter is incremented before each reload, so retries run at counts 1 through 5: at
        // most five retries, 2 s apart; the next failure shows the error view and resets the
        // counter.
        if (mLoopTimes <= 5 && mTypeId != null) {
            ThreadPoolManager.instance().runOnMainThreadDelay({
                ++mLoopTimes
                loadTypeDetailData(mTypeId!!, deviceId, selectedDate, timeType)
            }, 2000L, mRequestTag)
        } else {
            mView.showNetErrorView(1000004001)
            mLoopTimes = 1
        }
    }

    companion object {
        // 最大图标显示数量
        private const val MAX_ICON_COUNT = 4

        const val TAG = "FC.TMTypeDetailPresenter"
    }
}

/*
 * Loads the bound child's installed apps and app time-limit settings, stores them locally, and
 * turns each limit group into a display entry with a merged icon bitmap and a subtitle.
 * getLimitedAppData fetches the app list first, then takes limit data from the server, or from
 * MinorGuideManager while the minor guide is active. It saves that data through setServiceData and
 * hands it to dealServiceData. childAppListData and mChildAppPkgNameList are filled by that first
 * step and read later by getIconUrlList and dealServiceData, so the load must finish before
 * entries are built. setRequestTag should be called before loading so both sync requests carry the
 * tag.
 */
package com.vivo.app_manager.presenter

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.contract.AppTimeLimitOutContract
import com.vivo.app_manager.util.toTimeLimit
import com.vivo.common.CommonOperation
import com.vivo.common.bean.AppLimitServiceData
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.bean.LimitContents
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.AccountSwitchDO
import com.vivo.common.database.repository.AccountSwitchRepository
import com.vivo.common.database.repository.TimeLimitRepository
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.URL
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.view.LoadingDialogActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class AppTimeLimitOutPresenter(override var mView: AppTimeLimitOutContract.View) : AppTimeLimitOutContract.Presenter {

    /**
     * The view must be an AbstractGuardChildFragment, or constructing the presenter throws
     * ClassCastException.
     */
    private val mFragment: AbstractGuardChildFragment = (mView as AbstractGuardChildFragment)
    /**
     * Stays null until getLimitedAppData runs; getIconUrlList matches limit type ids against these
     * groups to find their apps.
     */
    private var childAppListData: List<ChildAppListBean>? = null
    /**
     * Reports true until server data arrives or modifySwitch changes it.
     */
    private var switchStatusCache = true
    private var dataBaseDataCache: MutableList<LimitContents> = mutableListOf()
    private val mTimeLimitRepository = TimeLimitRepository.getInstance(AppDatabase.getInstance().timeLimitDao())
    private val mAccountSwitchRepository = AccountSwitchRepository.getInstance(AppDatabase.getInstance().accountSwitchDao())
    /**
     * Holds only non-system package names; dealServiceData passes it to getShowLimitContents as
     * the installed-app filter.
     */
    private var mChildAppPkgNameList: MutableSet<String> = mutableSetOf()
    private var mRequestTag: String? = null

    override fun getBindChildId(): String {
        return mFragment.getChildAccount()
    }

    override fun getGlobalSwitchStatus(): Boolean {
        return switchStatusCache
    }

    override suspend fun getLimitedAppData(): Pair<MutableList<LimitContents>, Int?> {
        //获取应用列表，因为限制时间服务端返回的都是包名，所以要先获取下软件列表，好对应
        mChildAppPkgNameList.clear()
        // A null response leaves childAppListData as an empty list, so later type lookups find no
        // apps.
        val result = CommonRequester.getSyncInstalledAppListV2(getBindChildId(), mRequestTag)
        if (result != null) {
            // 获取子女安装应用信息列表
            val ret: List<ChildAppListBean>? = AppTimeLimitOutPresenterGetLimitedAppDataClosure2().parseSync("", result)
            childAppListData = ret
            if (null != ret) {
                for (bean in ret) {
                    val appInfoList = bean.appList
                    // System apps are removed from the parsed lists in place, so childAppListData
                    // never contains them either.
                    var it = (appInfoList as MutableList<com.vivo.common.bean.AppTypeListBean>).iterator()
                    while (it.hasNext()) {
                        val info = it.next()
                        if (TimeManagerUtils.systemAppList.contains(info.pkgName)) {
                            it.remove()
                        }else {
                            // 获取到的应用信息作为限制时间的前置条件
                            mChildAppPkgNameList.add(info.pkgName)
                        }
                    }
                }
            }
        } else {
            childAppListData = ArrayList()
        }

        // 获取应用限制时间信息
        if (!MinorGuideManager.getInstance().isMinorGuide()) {
            val appLimitTime = CommonRequester.getSyncAppTimeLimit(getBindChildId(), mRequestTag)
            // Only code 0 counts as success; a null response or any other code takes the failure
            // branch.
            if (appLimitTime != null && appLimitTime.code == 0) {
                FCLogUtil.d(mFragment.mTag, "get service app limit succeed")
                val appLimitData = AppTimeLimitOutPresenterGetLimitedAppDataClosure4().parseSync(URL.GET_APP_LIMIT_TIME, appLimitTime)
                // The database and switch cache are rewritten only when events are present, but
                // the helper and dealServiceData still receive the parsed data, which may be null.
                if (appLimitData?.limitSetEvents != null) {
                    // 服务端返回的数据转换为数据库存储类
                    setServiceData(appLimitData)
                }

                SetAppLimitHelper.setChildAppList(appLimitData)
                return Pair(dealServiceData(appLimitData), appLimitTime?.code)
            } else {
                FCLogUtil.d(mFragment.mTag, "get service app limit failed" + appLimitTime?.code)
                // On failure the list is empty and the code is the server's, or null when there
                // was no response.
                return mutableListOf<LimitContents>() to appLimitTime?.code
            }
        } else {
            // 未成年模式引导中
            val appLimitData = MinorGuideManager.getInstance().getAppLimitData()!!
            setServiceData(appLimitData)
            SetAppLimitHelper.setChildAppList(appLimitData)
            // Guide data is reported with code 0, the same as a server success.
            return Pair(dealServiceData(appLimitData), 0)
        }
    }

    /**
     * 修改全局开关
     * @param isOpened 是否打开应用限制
     */
    override fun modifySwitch(isOpened: Boolean) {
        val childId= getBindChildId()
        // 向服务端发送全局开关状态
        CommonRequester.postAsyncModifyAppLimitSwitch(childId, isOpened, object : OKHttpResponse<AppManagerBean>(
                AppTimeLimitOutPresenterModifySwitchClosure2()
        ) {
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(mFragment.mTag, "post modify app limit failed code= $errorCode")
                // This one error code is passed to the view to display; every other error is
                // reported through FFPMUtil with its message.
                if (errorCode == 1000006006) {
                    mView.showErrorView(errorCode)
                }else {
                    FFPMUtil.reportFFPMWithErrorInfo("10104_21", errorCode, message)
                }
            }

            override fun onSuccess(code: Int?, t: AppManagerBean?) {
                FCLogUtil.d(mFragment.mTag, "post modify app limit succeed ")
                // On success a loading dialog is started for the returned transaction id.
                LoadingDialogActivity.start(mFragment.context, t?.transactionId, "app_limit")
            }
        }, "control_class_request_tag")
        // The cache and local switch record are updated right after the request is queued,
        // whatever the server later answers.
        switchStatusCache = isOpened
        mAccountSwitchRepository.updateSwitchInfo(AccountSwitchDO(getBindChildId(), if (isOpened) 1 else 0))
    }

    /**
     * Each LimitContents is changed in place: its contents are filtered, and its icon and subtitle
     * are set before it is added to the result.
     */
    private suspend fun dealServiceData(limitInfo: AppLimitServiceData?): MutableList<LimitContents> {
        FCLogUtil.d(mFragment.mTag, "dealServiceData serviceData?.limitSetEvents?.size = ${limitInfo?.limitSetEvents?.size}")
        if (limitInfo == null || limitInfo.limitSetEvents.isEmpty()) {
            return mutableListOf()
        }
        val result = mutableListOf<LimitContents>()
        for (limitContent in limitInfo.limitSetEvents) {
            FCLogUtil.d(mFragment.mTag,"dealServiceData it.type = ${limitContent.type}" )
            // type 1 groups are filtered in their own mode; the others are filtered by the
            // installed package set.
            val showLimitContents = TimeManagerUtils.getShowLimitContents(limitContent.limitContents, limitContent.type == 1, mChildAppPkgNameList)
            limitContent.limitContents = showLimitContents.toMutableList()
            // 获取当前限制类型展示的icon链接（最多四个）
            val urlPair = getIconUrlList(limitContent)
            // 获取合成后的bitmap
            val combineBitmap = getCombineBitmap(urlPair)
            combineBitmap?.let { limitContent.setBitmapIcon(it) }
            // 获取副标题
            if (limitContent.type == 1) {
                // type为1时，副标题为不支持未成年模式的应用数量（不计占位数据）
                var count = limitContent.limitContents.count()
                if (limitContent.limitContents.any { it.mPkgName == "vivo_time_manager_minor_mode_fake_package" }) {
                    count--
                }
                limitContent.subTitle = CommonOperation.getApplicationContext().resources.getQuantityString(R.plurals.not_support_minor_mode_app_count, count, count)
            } else {
                limitContent.subTitle = null
                val pair = getTypeAppCount(limitContent)
                val appCount = pair.first
                val typeCount = pair.second
                // Example: 2 apps and 1 type select type_and_app_num_3; if both counts are 0 the
                // subtitle stays null.
                if (appCount > 0 && typeCount > 0) {
                    limitContent.subTitle =
                        when {
                            appCount == 1 && typeCount == 1 -> CommonOperation.getApplicationContext().getString(R.string.type_and_app_num_1, typeCount, appCount)
                            appCount == 1 -> CommonOperation.getApplicationContext().getString(R.string.type_and_app_num_2, typeCount, appCount)
                            typeCount == 1 -> CommonOperation.getApplicationContext().getString(R.string.type_and_app_num_3, typeCount, appCount)
                            else -> CommonOperation.getApplicationContext().getString(R.string.type_and_app_num_4, typeCount, appCount)
                        }
                }else if (appCount > 0) {
                    limitContent.subTitle = CommonOperation.getApplicationContext().resources.getQuantityString(R.plurals.app_num, appCount, appCount)
                }else if (typeCount > 0) {
                    limitContent.subTitle = CommonOperation.getApplicationContext().resources.getQuantityString(R.plurals.type_num, typeCount, typeCount)
                }
            }
            // A type 1 group whose only entry is the placeholder package is treated as fake.
            val isFakeData = limitContent.type == 1 && (limitContent.limitContents.isNotEmpty() && limitContent.limitContents.size == 1 && limitContent.limitContents[0].mPkgName == "vivo_time_manager_minor_mode_fake_package")
            if (isFakeData) {
                FCLogUtil.d(mFragment.mTag, "dealServiceData this is a fake limitContents")
            }
            // Groups that are empty after filtering, or fake, are left out of the result.
            if (limitContent.limitContents.isNotEmpty() && !isFakeData) {
                result.add(limitContent)
            }
        }
        return result
    }

    // 获取应用数量以及类型数量(第一个是应用数量，第二个是类型数量)
    private fun getTypeAppCount(limit: LimitContents): Pair<Int, Int> {
        if (limit.limitContents.isEmpty()) {
            return Pair(0, 0)
        }
        var type = 0
        var app = 0
        limit.limitContents.forEach {
            if (it.mType == 1) {
                app++
            } else {
                type++
            }
        }
        FCLogUtil.d(mFragment.mTag, "getTypeAppCount app = $app, type = $type")
        return Pair(app, type)
    }

    /**
     * 会自动获取链接对应的icon并合并成一张图
     * @param urlPair 需要合成bitmap的icon链接列表和合成标志
     * @return 返回合并后的bitmap图
     * @comment：异步方法
     */
    private suspend fun getCombineBitmap(urlPair: Pair<MutableList<Any>, Boolean>): Bitmap? {
        // The default icon is loaded synchronously at its original size, since Int.MIN_VALUE is
        // Glide's original-size marker. It stands in for any icon that fails.
        val defaultBitmap = (Glide.with(CommonOperation.getApplicationContext()) as GlideRequestManager).asBitmap().load(android.R.drawable.sym_def_app_icon).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
        val list = urlPair.first
        // Caps icons at four. Example: 6 urls give lastIndex 3 and indexes 0..3, and an empty list
        // gives -1.
        val lastIndex = if (list.size > 4) 3 else list.size - 1
        val bitmapList = mutableListOf<Bitmap>()
        if (lastIndex < 0) {
            // 没有icon链接时，直接用空列表合成
            return BitmapUtils.combineBitmap(CommonOperation.getApplicationContext(), bitmapList, urlPair.second)
        }
        val deferredList = mutableListOf<Deferred<Bitmap?>>()
        for (i in 0..lastIndex) {
            // Each icon is loaded concurrently on the IO dispatcher.
            val deferred = GlobalScope.async(Dispatchers.IO, block = AppTimeLimitOutPresenterGetCombineBitmapDeferredClosure(list, i))
            deferredList.add(deferred)
        }
        // The loads are awaited in order, so bitmap order matches url order. A failed load or a
        // null bitmap, which throws on !!, is replaced by the default icon.
        deferredList.forEach {
            try {
                val bitmap = it.await()
                bitmapList.add(bitmap!!)
            } catch (e: Exception) {
                // 如果获取bitmap失败了，则添加一张系统默认的bitmap
                bitmapList.add(defaultBitmap!!)
            }
        }
        // 获取合成后的bitmap
        return BitmapUtils.combineBitmap(CommonOperation.getApplicationContext(), bitmapList, urlPair.second)
    }

    /**
     * 获取每一个限制类型对应的icon的链接列表，并返回合成标志
     * @param limitInfo 目标类型
     * @return 限制类型对应的icon链接列表（最多四个）和合成标志
     * @comment：该方法是同步方法
     */
    private fun getIconUrlList(limitInfo: LimitContents): Pair<MutableList<Any>, Boolean> {
        // Collects app icon strings, app type ids for types with no known apps, and icons of the
        // apps under a type, stopping at four.
        val result = mutableListOf<Any>()
        limitInfo.limitContents.forEach {
            // The placeholder package gets no icon.
            if (it.mPkgName == "vivo_time_manager_minor_mode_fake_package") return@forEach
            if (it.mType == 1) {//是应用，就用应用的icon链接
                // For apps the check runs before adding, so a fifth app makes the method return
                // with four items and the flag false.
                if (result.size > 3) {
                    return Pair(result, false)
                }
                result.add(it.mAppIcon.toString())
            } else if (it.mType == 2) {//是类型，要看对应类型的应用列表
                val appTypeList = childAppListData?.find { type-> type.appTypeId == it.mAppTypeId }
                // Stores the number of apps under this type on the entry; the single-icon check
                // below reads it.
                it.limitAppCount = appTypeList?.appList?.size ?: 0
                if (appTypeList == null) {
                    result.add(it.mAppTypeId)
                    // For types the check runs after adding, so reaching four returns at once with
                    // the flag false.
                    if (result.size > 3) {
                        return Pair(result, false)
                    }
                } else if (appTypeList.appList.isEmpty()) {
                    result.add(it.mAppTypeId)
                    if (result.size > 3) {
                        return Pair(result, false)
                    }
                } else {
                    appTypeList.appList.forEach { app->
                        result.add(app.icon)
                        if (result.size > 3) {
                            return Pair(result, false)
                        }
                    }
                }
            }
        }
        var isNeedHighGauge = false
        // The high-gauge flag is set only for a group with a single type entry whose type holds
        // exactly one app.
        if (result.size == 1 && limitInfo.limitContents.size == 1 && limitInfo.limitContents.first().mType == 2 && limitInfo.limitContents.first().limitAppCount == 1) {//只有一个类型且该类型下只有一个应用
            isNeedHighGauge = true
        }
        return Pair(result, isNeedHighGauge)
    }

    fun setRequestTag(tag: String?){
        mRequestTag = tag
    }

    /**
     * 设置全局开关和服务端下发的限制数据
     * @param limitInfo 服务端请求下来的数据
     * @comment：必须传入数据
     */
    private fun setServiceData(limitInfo: AppLimitServiceData) {
        // Server data overrides the cached switch state and the stored switch record.
        switchStatusCache = limitInfo.isOpened
        dataBaseDataCache = limitInfo.limitSetEvents
        mAccountSwitchRepository.updateSwitchInfo(AccountSwitchDO(getBindChildId(), if (limitInfo.isOpened) 1 else 0))
        // The whole time-limit table is cleared and then refilled from the events, so no stale
        // limits remain.
        mTimeLimitRepository.deleteAllData()
        // Events are inserted from the last index back to the first.
        var i = limitInfo.limitSetEvents.size - 1
        while (i >= 0) {
            mTimeLimitRepository.insertTimeLimit(limitInfo.limitSetEvents[i].toTimeLimit(getBindChildId()))
            i--
        }
    }
}

/*
 * Loads the home-page data for a bound child account and passes it to the mine, home, notification
 * and location module services, reached through ARouterWrapper. A pull either replays the JSON
 * cached in HomePageViewManager.homeData or sends a network request. The request's error codes
 * choose between clearing the saved child, showing a no-device view, retrying through
 * mHomeHandler, or falling back to the copy stored per child in the local database. Beside the
 * request, a coroutine fetches the child's map location, and the two results meet through
 * mHomeDataPullSucceed and mHomeMapLocationPair. init must run before any path touches the
 * lateinit mHomeUsageRepository.
 */
package com.vivo.mine.manager

import android.os.Handler
import android.os.Message
import android.view.View
import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.HomeUsageDO
import com.vivo.common.database.repository.HomeUsageRepository
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomePageViewManager
import com.vivo.common.module_service.IHomeService
import com.vivo.common.module_service.ILocationService
import com.vivo.common.module_service.IMineService
import com.vivo.common.module_service.INotificationService
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.LogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.mine.bean.HomeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeDataPullManager : ChildAccountBindManager.ChildAccountBindListener, CoroutineScope by MainScope() {
    val TAG = "FC.HomeDataPullManager"
    /**
     * Upper bound on mCurrentBindNo in doRequestLoop; values 0 through 10 pass the check, so the
     * counter alone would allow eleven scheduled retries.
     */
    val PULL_COUNT_MAX = 10
    /**
     * Gap between retry messages; with PULL_HOME_MAX_TIME at 5000 ms, this 1000 ms delay means the
     * time window usually ends the loop before the count does.
     */
    val PULL_HOME_DATA_MSG_DELAY = 1000L
    val PULL_HOME_LOCTION_DELAY = 2000L
    val PULL_HOME_DATA_MSG = 0x0100
    val PENDING = "pending"
    val FINISH = "finish"
    val FAIL = "fail"
    /**
     * Last child id passed to pullHomeDataV2, compared with the saved child id to decide whether
     * the loading view is reset.
     */
    var mAccountId: String? = null
    /**
     * Retry counter for doRequestLoop; reset to 0 on a successful response, on a null response and
     * in doDefaultError.
     */
    var mCurrentBindNo = 0
    lateinit var mHomeUsageRepository: HomeUsageRepository
    private var mLastRefreshTime: Long = -1
    private var mHomeMapLocationJob: Job? = null
    /**
     * Top info held back while the home page animation plays; checkHomePageIsAnimationPlaying
     * sends it once the animation is seen.
     */
    private var mChildTopInfo: HomeData? = null
    /**
     * Set false when a network pull starts and true once notifyHomeDataToModule has run, so the
     * location coroutine knows whether it may push its result straight away.
     */
    internal var mHomeDataPullSucceed: Boolean = false
    /**
     * first tells whether the location fetch has finished, second is its result, which may be null
     * even when first is true.
     */
    internal var mHomeMapLocationPair: Pair<Boolean, DeviceLocation?> = Pair(false, null)
    private val PULL_HOME_MAX_TIME = 5000
    /**
     * Start of the current non-retry pull; doRequestLoop measures the 5000 ms window from here.
     */
    private var mHomeStartTime: Long = 0

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, and
     * retry messages run pullHomeDataV2 on it.
     */
    var mHomeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PULL_HOME_DATA_MSG -> {
                    // Passing isDoRequestLoop as true keeps the start time, pending messages and
                    // the location job of the first attempt untouched.
                    pullHomeDataV2(msg.obj.toString(), false, true)
                }
            }
        }
    }

    companion object {
        /**
         * Building the singleton also creates its MainScope and its Handler.
         */
        var instance = HomeDataPullManager()
    }

    fun init() {
        // Registers for bind events so that addBind starts a pull for a newly bound child.
        ChildAccountBindManager.instance.registerBindListen(this)
        //数据库操作
        val homeUsageDao = AppDatabase.getInstance().homeUsageDao()
        mHomeUsageRepository = HomeUsageRepository.getInstance(homeUsageDao)
    }

    /***
     * pull请求
     */
    fun pullHomeDataV2(
        childAccountId: String,
        needShowPullRefresh: Boolean,
        isDoRequestLoop: Boolean = false,
        childAccountDTO: ChildAccountDTO? = null, useCache: Boolean = true
    ) {
        // Entry point for every pull. Retries from mHomeHandler come back in here with
        // isDoRequestLoop set, and useCache picks the cached JSON over the network.
        LogUtil.d(TAG, "pullHomeData childAccountId: $childAccountId")
        // Only a fresh pull cancels queued retries and restarts the retry window; a retry must
        // leave both alone, or the window would never close.
        if (!isDoRequestLoop) {
            mHomeHandler.removeMessages(PULL_HOME_DATA_MSG)
            mHomeStartTime = System.currentTimeMillis()
        }
        mAccountId = childAccountId
        if (needShowPullRefresh) {
            HomePageViewManager.getNestedScrollViewLayoutObject()?.smoothScrollTo(0, 0)
            HomePageViewManager.getHomePageRefreshLayoutObject()?.g()
        }
        val accountId = PreferenceModel.get("saved_child_account", "")
        val homeDataRecord = HomePageViewManager.homeData
        // Cache path: replays the stored JSON through doRefresh without a network call and without
        // starting a location fetch.
        if (!HomePageViewManager.isHomeDataEmpty && useCache) {
            val homeData = GsonUtils.fromString(homeDataRecord, HomeData::class.java) as HomeData
            doRefresh(homeData, childAccountId)
        } else {
            // The loading view is reset only when the requested child differs from the one saved
            // under saved_child_account.
            showGuardFragmentLoadingWithReset(mAccountId != accountId)
            mHomeDataPullSucceed = false
            CommonRequester.pullHomeDataV2(
                childAccountId,
                object : BaseResponse() {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        LogUtil.d(TAG, "pullHomeData onError errorCode:$errorCode")
                        when (errorCode) {
                            // For this code the saved child is cleared, the child binding is
                            // refreshed, locations are requested again and the pull ends as a
                            // failed refresh without reading the database copy.
                            1000004001 -> {
                                refreshNotiModule()
                                getChildLocations()
                                PreferenceModel.put("saved_child_account", "")
                                //直接清空上一次孩子信息
                                (ARouterWrapper.getModuleService("/mine/service") as IMineService).refreshChildbind()
                                HomePageViewManager.getHomePageRefreshLayoutObject()?.finishRefresh(300, false, false)
                                FFPMUtil.reportFFPMWithErrorInfo("10104_6", errorCode.toString(), errorMsg)
                                return
                            }

                            // This code is treated as not ready yet and goes to the timed retry
                            // loop instead of the failure path.
                            1000004003 -> {
                                doRequestLoop(childAccountId)
                                return
                            }

                            // Handled like 1000004001 except that child locations are not
                            // requested again.
                            1000003002 -> {
                                refreshNotiModule()
                                PreferenceModel.put("saved_child_account", "")
                                (ARouterWrapper.getModuleService("/mine/service") as IMineService).refreshChildbind()
                                HomePageViewManager.getHomePageRefreshLayoutObject()?.finishRefresh(300, false, false)
                                FFPMUtil.reportFFPMWithErrorInfo("10104_6", errorCode.toString(), errorMsg)
                                return
                            }

                            // Shows the no-device view, and if the caller passed a
                            // ChildAccountDTO, fills the top info from it because no home data
                            // arrived.
                            1000003032 -> {
                                checkHomePageIsAnimationPlaying(true)
                                HomePageViewManager.setNoChildDeviceViewVisibility(true)
                                childAccountDTO?.let { notifyNoDeViceChildTopInfo(it) }
                                return
                            }
                        }
                        // Every other code goes through doDefault, which ends in loading the
                        // database copy for this child.
                        doDefault(errorCode, errorMsg, childAccountId)
                    }


                    override fun onResponse(data: Any?) {
                        if (FFPMUtil.mDebug) {
                            FFPMUtil.reportFFPMWithErrorInfo("10104_6", "100", "home data pull fail")
                        }
                        refreshNotiModule()
                        // A null body ends the refresh as failed without touching the database
                        // copy.
                        if (null == data) {
                            mCurrentBindNo = 0
                            HomePageViewManager.getHomePageRefreshLayoutObject()?.finishRefresh(300, false, false)
                            return
                        } else if (data is HttpBaseResponseBean<*>) {
                            doRequestLoop(childAccountId)
                            return
                        }
                        mCurrentBindNo = 0
                        LogUtil.d(TAG, "pullHomeData onResponse")
                        if (HomePageViewManager.getChildNoDeviceViewShowStatus()) {
                            HomePageViewManager.setNoChildDeviceViewVisibility(false)
                        }
                        val dataStr = GsonUtils.toJson(data)
                        // Stores the raw JSON as the cache that the next pull with useCache
                        // replays.
                        HomePageViewManager.homeData = GsonUtils.toJson(data)
                        //转一遍比较，获取处理后的数据
                        val homeDataResRespase = GsonUtils.fromString(dataStr, HomeData::class.java) as HomeData

                        doRefresh(homeDataResRespase, childAccountId)
                    }

                }
            )

            // Started after the request is issued; it does nothing when this call is itself a
            // retry, so a single location fetch serves the whole retry loop.
            getHomeMapLocation(isDoRequestLoop, childAccountId)
        }
    }

    /**
     * Shared end point for network, cache and database results. It saves the child's basics to
     * preferences, updates the top info, passes data to the modules, stores a time-stamped copy in
     * the database and ends the refresh as successful.
     */
    fun doRefresh(homeData: HomeData, childAccountId: String) {
        //孩子基础信息缓存
        val childAccountDTO = HomeData(
            homeData.childAccount,
            homeData.showAccount,
            homeData.childNickName,
            homeData.childAvatar,
            homeData.role,
            homeData.childGender,
            homeData.todayActive,
            homeData.useStatus,
            homeData.extendUseTimeRequest,
            homeData.lastUpdateTime,
            homeData.deviceType,
            homeData.openDeviceSecret
        )
        PreferenceModel.put("child_account_have_pwd", homeData.openDeviceSecret)
        PreferenceModel.put("child_nickname", homeData.childNickName)
        PreferenceModel.put("child_account", homeData.childAccount)
        checkHasPadDevice(homeData.deviceType)
        // While the home animation plays, the top info is kept in mChildTopInfo instead, and
        // checkHomePageIsAnimationPlaying sends it later.
        if (!HomePageViewManager.getIsAnimationPlaying()) {
            notifyChildTopInfo(childAccountDTO)
        } else {
            mChildTopInfo = childAccountDTO
        }
        notifyHomeDataToModule(homeData, childAccountId)
        //更新刷新时间
        homeData.todayTime = System.currentTimeMillis()
        saveUsageStatsToDb(GsonUtils.toJson(homeData), homeData.childAccount)
        HomePageViewManager.getHomePageRefreshLayoutObject()?.finishRefresh(300, true, false)
        // A success cancels any retry still queued from an earlier attempt.
        mHomeHandler.removeMessages(PULL_HOME_DATA_MSG)
        // 通知主页刷新数据
        HomePageViewManager.setNoChildDeviceView()
        ReFreshNotificationManager.instance.isShowNotificationLoading(View.GONE)
    }

    /**
     * 判断是否有pad
     */
    public fun checkHasPadDevice(deviceTypeList: List<String>?) {
        // Matches the exact string "pad"; a null or empty list stores false. return@forEach only
        // leaves the current lambda call, so scanning continues, but the flag cannot go back to
        // false.
        var hasPad = false
        deviceTypeList?.let {
            it.forEach {
                if (it == "pad") {
                    hasPad = true
                    return@forEach
                }
            }
        }
        if (hasPad) {
            SharedPrefsUtilsV2.put(SharedPrefsUtilsV2.HAS_PAD_DEVICE_ACCESS, true)
        } else {
            SharedPrefsUtilsV2.put(SharedPrefsUtilsV2.HAS_PAD_DEVICE_ACCESS, false)
        }
    }

    //循环请求
    fun doRequestLoop(childAccountId: String) {
        // Both limits must hold. Example: a pull starting at time 0 with retries every 1000 ms
        // plus request time passes the 5000 ms check for about five retries, well before the
        // counter reaches 10.
        if (mCurrentBindNo <= PULL_COUNT_MAX
            && System.currentTimeMillis() - mHomeStartTime <= PULL_HOME_MAX_TIME
        ) {
            mCurrentBindNo++
            val msg = mHomeHandler.obtainMessage()
            msg.obj = childAccountId
            msg.what = PULL_HOME_DATA_MSG
            mHomeHandler.sendMessageDelayed(msg, PULL_HOME_DATA_MSG_DELAY)
        } else {
            refreshNotiModule()
            // On exhaustion the failure is reported as 1000004001, and doDefaultError then tries
            // the database copy for this child.
            doDefaultError(1000004001, childAccountId)
        }
    }

    private fun refreshNotiModule() {
        val notificationModule = ARouterWrapper.getModuleService("/notification/service") as INotificationService
        notificationModule.refreshNoti()
    }

    //home页面是否Animation
    private fun checkHomePageIsAnimationPlaying(needAnimation: Boolean) {
        LogUtil.d(TAG, "checkHomePageIsAnimationPlaying")
        // Only while the animation is playing does this update skeleton visibility and send any
        // top info held back in mChildTopInfo.
        if (HomePageViewManager.getIsAnimationPlaying()) {
            (ARouterWrapper.getModuleService("/app/homeService") as IHomeService).updateSkeletonPageVisible(needAnimation)
            mChildTopInfo?.let { notifyChildTopInfo(it) }
        }
    }

    /**
     * Generic failure path: requests locations again, refreshes notifications, falls back to the
     * database copy and reports the error code.
     */
    fun doDefault(errorCode: Int, errorMsg: String?, childAccountId: String) {
        getChildLocations()
        refreshNotiModule()
        doDefaultError(errorCode, childAccountId)
        FFPMUtil.reportFFPMWithErrorInfo("10104_6", errorCode.toString(), errorMsg)
    }

    fun doDefaultError(errorCode: Int, childAccountId: String) {
        // Resetting the counter here lets the next pull start a full retry budget.
        mCurrentBindNo = 0
        checkHomePageIsAnimationPlaying(false)
        HomePageViewManager.getHomePageRefreshLayoutObject()?.finishRefresh(300, false, false)
        // If a stored copy exists it goes through doRefresh, so the screen shows stale data marked
        // as a successful refresh; otherwise the home service resets its usage stats with this
        // code.
        loadUsageStatsFromDb(errorCode, childAccountId)
    }

    private fun getChildLocations() {
        (ARouterWrapper.getModuleService("/location/service") as ILocationService).getChildLocations()
    }

    /**
     * Cancels any earlier location job and clears the pair before relaunching, so a late result
     * from a previous child cannot land after a new pull begins.
     */
    private fun getHomeMapLocation(isDoRequestLoop: Boolean, childAccountId: String) {
        if (!isDoRequestLoop) {
            mHomeMapLocationPair = Pair(false, null)
            cancelJob()
            mHomeMapLocationJob = launch {
                val location = withContext(Dispatchers.IO) { getHomeMapLocation(childAccountId) }
                // Cancellation raised inside the fetch is caught there as an Exception and turns
                // into a null result, so this check keeps a cancelled job from storing or pushing
                // it.
                if (isActive) {
                    mHomeMapLocationPair = Pair(true, location)
                    // If the home data has not arrived yet, notifyHomeDataToModule pushes the
                    // stored location when it does.
                    if (mHomeDataPullSucceed) {
                        setLocation(location)
                    }
                }
            }
        }
    }

    private fun cancelJob() {
        mHomeMapLocationJob?.run {
            if (isActive && !isCancelled) {
                cancel()
            }
        }
    }

    /**
     * Makes up to five attempts, i from 0 to 4. Code 0 parses the location and stops. Codes
     * 1000005004 and 1000004003 wait 2000 ms and try again. A null response or any other code
     * reports a failure and stops. A single outcome is reported to DataCollector, with the last
     * attempt index.
     */
    internal suspend fun getHomeMapLocation(childAccountId: String): DeviceLocation? {
        var curLocation: DeviceLocation? = null
        var i = 0
        // index of the last attempt made, reported after the loop
        var reportIndex = 0
        // Prevents a second failure report after the loop when one was already sent inside it.
        var failureReported = false
        LogUtil.d(TAG, "getHomeMapLocation childAccountId：$childAccountId")
        try {
            while (i <= 4) {
                reportIndex = i
                val homeMapLocationResponse = CommonRequester.getHomeMapLocation(childAccountId)
                if (homeMapLocationResponse != null
                    && homeMapLocationResponse.code != 1000004001
                    &&
                    (homeMapLocationResponse.code == 0 || homeMapLocationResponse.code == 1000005004 || homeMapLocationResponse.code == 1000004003)
                ) {
                    if (homeMapLocationResponse.code == 1000005004 || homeMapLocationResponse.code == 1000004003) {
                        LogUtil.d(TAG, "getHomeMapLocation loading i：$i code：${homeMapLocationResponse.code}")
                        // If all five attempts get a waiting code, the failure is reported on the
                        // fifth, which still waits 2000 ms, so about 10 seconds pass in delays
                        // before null is returned.
                        if (i == 4) {
                            with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", i.toString(), homeMapLocationResponse.code.toString()) }
                            failureReported = true
                        }
                        delay(PULL_HOME_LOCTION_DELAY)
                    } else {
                        curLocation = GsonUtils.fromObject(
                            homeMapLocationResponse.data,
                            object : TypeToken<DeviceLocation?>() {}.type
                        ) as DeviceLocation?
                        LogUtil.d(TAG, "getHomeMapLocation success curLocation：$curLocation")
                        break
                    }
                } else {
                    LogUtil.d(TAG, "getHomeMapLocation fail code：${homeMapLocationResponse?.code}")
                    with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", i.toString(), homeMapLocationResponse?.code.toString()) }
                    failureReported = true
                    break
                }
                i++
            }
            // A null location with no earlier report, for example code 0 with empty data, is
            // reported with the text null.
            if (curLocation == null) {
                if (!failureReported) {
                    with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", reportIndex.toString(), "null") }
                }
            } else if (curLocation.location.isInvalid()) {
                with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", reportIndex.toString(), "${curLocation.location}; ${curLocation.locationMode}") }
            } else {
                with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("1", reportIndex.toString(), "") }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "getHomeMapLocation error e：$e")
        }
        // After an exception this is whatever was parsed before it was thrown, usually null.
        return curLocation
    }

    private fun loadUsageStatsFromDb(code: Int, childAccountId: String) {
        var homeDataInfo: HomeData? = null
        LogUtil.d(TAG, "loadUsageStatsFromDb code=$code")
        // The database read runs on IO, and both outcomes switch back to Main because they update
        // views.
        launch(Dispatchers.IO) {
            try {
                mHomeUsageRepository.selectHomeUsageByMemberId(childAccountId)?.let {
                    homeDataInfo = GsonUtils.fromString(it, HomeData::class.java) as HomeData
                }
                homeDataInfo?.let {
                    withContext(Dispatchers.Main) {
                        doRefresh(it, childAccountId)
                    }
                } ?: run {
                    withContext(Dispatchers.Main) {
                        notifyUsageStatsFailed(code)
                    }
                }
            } catch (e: Exception) {
                LogUtil.d(TAG, "loadUsageStatsFromDb" + e.message)
            }
        }
    }

    internal fun notifyUsageStatsFailed(errorCode: Int) {
        val homeService = ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        homeService.resetUsageStats(errorCode)
    }


    /**
     * Upserts the JSON for one child: it updates first and inserts only when no row was changed,
     * so each child keeps a single stored copy.
     */
    private fun saveUsageStatsToDb(data: String?, childAccountId: String?) {
        LogUtil.d(TAG, "saveUsageStatsToDb")
        data?.let {
            try {
                launch(Dispatchers.IO) {
                    val homeUsageDo = HomeUsageDO(childAccountId, data)

                    if (mHomeUsageRepository.updateHomeUsage(homeUsageDo) <= 0) {
                        mHomeUsageRepository.insertHomeUsage(homeUsageDo)
                    }
                }

            } catch (e: Exception) {
                LogUtil.d(TAG, "saveUsageStatsToDb" + e.message)
            }
        }
    }

    /**
     * Maps HomeData fields onto the ChildAccountDTO that the mine service shows in the page
     * header, and records the avatar URL with AccountManager.
     */
    private fun notifyChildTopInfo(childAccountInfo: HomeData) {
        LogUtil.d(TAG, "notifyChildTopInfo")
        AccountManager.setChildAvatarUrl(
            childAccountInfo.childAccount,
            childAccountInfo.childAvatar
        )
        (ARouterWrapper.getModuleService("/mine/service") as IMineService).setChildAccountInfo(
            ChildAccountDTO(
                account = childAccountInfo.childAccount,
                showAccount = childAccountInfo.showAccount,
                nickName = childAccountInfo.childNickName,
                avatar = childAccountInfo.childAvatar,
                guardRole = childAccountInfo.role,
                updateTime = childAccountInfo.lastUpdateTime,
                deviceType = childAccountInfo.deviceType
            ),
            null
        )
    }

    /**
     * Same header update as notifyChildTopInfo, built from a ChildAccountDTO when the pull
     * returned no home data.
     */
    private fun notifyNoDeViceChildTopInfo(childAccountInfo: ChildAccountDTO) {
        LogUtil.d(TAG, "notifyNoDeViceChildTopInfo")
        AccountManager.setChildAvatarUrl(
            childAccountInfo.account,
            childAccountInfo.avatar
        )
        (ARouterWrapper.getModuleService("/mine/service") as IMineService).setChildAccountInfo(
            ChildAccountDTO(
                account = childAccountInfo.account,
                showAccount = childAccountInfo.showAccount,
                nickName = childAccountInfo.nickName,
                avatar = childAccountInfo.avatar,
                guardRole = childAccountInfo.guardRole,
                updateTime = childAccountInfo.updateTime,
                deviceType = childAccountInfo.deviceType
            ),
            null
        )
    }

    /**
     * Sends the animation check and top info first, then the eye-protection flag (false when
     * missing), the status view and usage data. Only then does it mark the pull as successful and
     * push a location that has already been fetched.
     */
    private fun notifyHomeDataToModule(serverDate: HomeData, childAccountId: String) {
        LogUtil.d(TAG, "notifyHomeDataToModule")
        // 通知 main 应用数据
        checkHomePageIsAnimationPlaying(false)
        notifyChildTopInfo(serverDate)
        PreferenceModel.put(
            "vision_protect_switch",
            serverDate.eyeProtect?.open ?: false
        )

        notifyChildStatusView(serverDate)
        notifyHomeUsage(serverDate)
        // Setting this before the pair check covers both orders: whichever of home data and
        // location finishes second calls setLocation.
        mHomeDataPullSucceed = true
        LogUtil.d(TAG, "notifyHomeDataToModule mHomeMapLocationPair：$mHomeMapLocationPair")
        if (mHomeMapLocationPair.first == true) {
            setLocation(mHomeMapLocationPair.second)
        }
    }

    private fun notifyHomeUsage(serverDate: HomeData) {
        // 通知home应用数据
        val homeService = ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        homeService.updateUsageStats(
            serverDate.appRank,
            serverDate.useTime,
            serverDate.eyeProtect,
            serverDate.concentration
        )
        // Asks the home service to refresh the guard phone view after the usage stats have been
        // handed over.
        homeService.updateGuardPhoneView()
    }

    private fun notifyChildStatusView(serverDate: HomeData) {
        LogUtil.d(TAG, "notifyChildStatusView")
        (ARouterWrapper.getModuleService("/mine/service") as IMineService).setChildInfoForStatusView(
            childAccount = serverDate.childAccount,
            childGender = serverDate.childGender,
            todayActive = serverDate.todayActive,
            deviceType = serverDate.useStatus?.deviceType,
            isInUseWord = serverDate.useStatus?.inUse,
            childLastOnlineStatus = serverDate.useStatus?.lastStatus,
            childCurrentOnlineStatus = serverDate.useStatus?.currentStatus,
            vionProtectStatus = serverDate.eyeProtect?.open,
            eyeWarns = serverDate.eyeProtect?.warns
        )
    }

    /**
     * Also called from the location coroutine, so the location service gets the value as soon as
     * both halves are ready.
     */
    internal fun setLocation(curLocation: DeviceLocation?) {
        (ARouterWrapper.getModuleService("/location/service") as ILocationService)
            .setLocation(curLocation, true)
    }


    private fun showGuardFragmentLoadingWithReset(reset: Boolean) {
        val service = ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        service.showGuardFragmentLoadingWithReset(reset)
    }

    /**
     * A new binding starts a fresh, non-retry pull with the default cache setting.
     */
    override fun addBind(childAccountId: String) {
        LogUtil.d(TAG, "addBind: $childAccountId")
        pullHomeDataV2(childAccountId, false)
    }

    override fun unBind() {
        LogUtil.d(TAG, "unBind")
    }

    override fun showSwitchAccount(show: Boolean) {
        LogUtil.d(TAG, "showSwitchAccount")
    }

    /**
     * Only the location job is cancelled; queued home-data retries stay in mHomeHandler.
     */
    override fun updateDate(childAccountDTO: ChildAccountDTO) {
        LogUtil.d(TAG, "updateDate cancel mJob")
        cancelJob()
    }

    override fun hideShapeView(isInvite: Boolean) {
    }
}

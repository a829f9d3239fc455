/*
 * Pulls the selected child's home-screen data from the server, pushes it to the other modules
 * through router services, and falls back to a cached copy in the database when the pull fails. A
 * call to pullHomeDataV2 resets the success and error flags, sends the request and starts a
 * location fetch in a coroutine. A success goes through doRefresh, which updates preferences and
 * modules and saves the data as JSON. A "wait" answer goes through doRequestLoop, which posts a
 * Handler message that re-enters pullHomeDataV2 until a count or time limit ends the loop in
 * doDefaultError. The pull flags and mHomeMapLocationPair are shared with the location coroutine,
 * and init must run before the cache is used.
 */
package com.vivo.mine.manager

import android.os.Handler
import android.os.Message
import com.google.gson.reflect.TypeToken
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.constants.HomeViewAction
import com.vivo.common.constants.HomeViewState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.HomeUsageDO
import com.vivo.common.database.repository.HomeUsageRepository
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.AllChildInfoObservable
import com.vivo.common.model.CurrentChildInfoModel
import com.vivo.common.model.HomeViewObservable
import com.vivo.common.module_service.IHomeService
import com.vivo.common.module_service.ILocationService
import com.vivo.common.module_service.IMineService
import com.vivo.common.module_service.INotificationService
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.URL
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.isTimeToday
import com.vivo.mine.bean.HomeData
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Single shared manager (see instance) that observes child switches and runs its coroutines in
 * MainScope, so launch uses the main dispatcher unless another dispatcher is passed.
 */
class HomeDataManager : Observer, CoroutineScope by MainScope() {

    val TAG = "FC.HomeDataPullManager"
    /**
     * Retry limit checked with ">" before incrementing, so at most 11 delayed retries are
     * scheduled (counts 1 to 11) unless PULL_HOME_MAX_TIME runs out first.
     */
    val PULL_COUNT_MAX = 10
    /**
     * Delay in ms before each retry message is handled.
     */
    val PULL_HOME_DATA_MSG_DELAY = 1000L
    /**
     * Delay in ms between location attempts that got a wait code.
     */
    val PULL_HOME_LOCTION_DELAY = 2000L
    /**
     * Message "what" for retries; removeMessages with it drops any retry still pending.
     */
    val PULL_HOME_DATA_MSG = 256
    val PENDING = "pending"
    val FINISH = "finish"
    val FAIL = "fail"

    /**
     * Set only by init(); loadUsageStatsFromDb checks isInitialized and returns early when init
     * has not run.
     */
    lateinit var mHomeUsageRepository: HomeUsageRepository

    /**
     * Count of retries scheduled in the current loop; reset to 0 on success, on null data and in
     * doDefaultError.
     */
    var mCurrentBindNo = 0
    /**
     * Start of the current non-loop pull; doRequestLoop stops once more than PULL_HOME_MAX_TIME ms
     * have passed since it.
     */
    private var mHomeStartTime: Long = 0
    private var mChildTopInfo: HomeData? = null
    /**
     * Child account of the latest pull, compared with the next request's account to detect a child
     * switch.
     */
    var mAccountId: String? = null
    /**
     * Set when the current pull succeeds; the location coroutine reads it to decide between
     * applying the location now and parking it.
     */
    private var mHomeDataPullSucceed: Boolean = false
    /**
     * Set by doDefaultError, so a failed pull that fell back to the cache also lets the location
     * coroutine apply its result directly.
     */
    private var mHomeDataPullDefaultError: Boolean = false
    private var mLastRefreshTime: Long = -1L
    /**
     * Job of the running location fetch; cancelled and replaced on each non-loop pull.
     */
    private var mHomeMapLocationJob: Job? = null
    /**
     * first is true when the location fetch ended before the data pull did, and second is the
     * location that updateHomeMapView should then apply.
     */
    private var mHomeMapLocationPair: Pair<Boolean, DeviceLocation?> = Pair(false, null)
    /**
     * Time window in ms for the whole retry loop. With 1 s between retries plus request time, this
     * usually ends the loop before the count limit.
     */
    private val PULL_HOME_MAX_TIME = 5000

    companion object {
        /**
         * Created eagerly with the companion, so every caller shares the flags and the Handler
         * below.
         */
        val instance = HomeDataManager()
    }

    /**
     * Must run before any cache read, or loadUsageStatsFromDb silently skips loading.
     */
    fun init() {
        mHomeUsageRepository = HomeUsageRepository.getInstance(AppDatabase.getInstance().homeUsageDao())
    }

    /**
     * Built during construction with no Looper argument, so it uses the Looper of the thread that
     * first creates instance.
     */
    var mHomeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == PULL_HOME_DATA_MSG) {
                // A retry carries the account id in obj and re-enters with isDoRequestLoop true.
                // This keeps mHomeStartTime and the running location job, and it shows no
                // pull-refresh spinner.
                pullHomeDataV2(msg.obj.toString(), needShowPullRefresh = false, isDoRequestLoop = true)
            }
        }
    }

    private fun showGuardFragmentLoadingWithReset(reset: Boolean) {
        // Asks the home module to show its loading state; reset is true when the requested child
        // differs from the previous one.
        val module: IHomeService? =
                ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        module?.showGuardFragmentLoadingWithReset(reset)
    }

    /**
     * Stores true only if some entry equals "pad" exactly; a null or empty list stores false.
     * Example: ["phone", "pad"] stores true, ["Pad"] stores false.
     */
    private fun checkHasPadDevice(deviceTypeList: MutableList<String>?) {
        var hasPad = false
        if (!deviceTypeList.isNullOrEmpty()) {
            for (deviceType in deviceTypeList) {
                if (deviceType == "pad") {
                    hasPad = true
                    break
                }
            }
        }
        SharedPrefsUtilsV2.put(SharedPrefsUtilsV2.HAS_PAD_DEVICE_ACCESS, hasPad)
    }

    private fun notifyHomeDataToModule(data: HomeData, accountId: String?) {
        FCLogUtil.d(TAG, "notifyHomeDataToModule")
        // Defaults to false when the response has no eye-protection block.
        var eyeProtectionSwitch = false
        if (data.eyeProtect != null) {
            eyeProtectionSwitch = data.eyeProtect!!.open
        }
        PreferenceModel.put("vision_protect_switch", eyeProtectionSwitch)
        // The status view is updated before the usage stats.
        notifyChildStatusView(data)
        notifyHomeUsage(data)
    }

    private fun notifyChildStatusView(data: HomeData) {
        FCLogUtil.d(TAG, "notifyChildStatusView")
        // Passes the use-status and eye-protection fields as they are; a missing nested object
        // gives null for each of its fields.
        val statusViewService: IMineService =
                ARouterWrapper.getModuleService("/mine/service") as IMineService
        val childAccount = data.childAccount
        val childGender = data.childGender
        val todayActive: Boolean? = data.todayActive
        val deviceType: String? = data.useStatus?.deviceType
        val inUse: Boolean? = data.useStatus?.inUse
        val lastStatus: Int? = data.useStatus?.lastStatus
        val currentStatus: Int? = data.useStatus?.currentStatus
        val eyeProtectionOpen: Boolean? = data.eyeProtect?.open
        val eyeProtectionWarns: Int? = data.eyeProtect?.warns
        statusViewService.setChildInfoForStatusView(childAccount, childGender, todayActive, deviceType, inUse, lastStatus, currentStatus, eyeProtectionOpen, eyeProtectionWarns)
    }

    private fun notifyHomeUsage(data: HomeData) {
        val homeService: IHomeService? =
                ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        // Pushes the ranking, use time, eye-protection and concentration data, then asks the guard
        // phone view to redraw.
        homeService?.updateUsageStats(data?.appRank, data?.useTime, data?.eyeProtect, data?.concentration)
        homeService?.updateGuardPhoneView()
    }

    private fun notifyChildTopInfo(data: HomeData) {
        FCLogUtil.d(TAG, "notifyChildTopInfo")
        //更新头像
        AccountManager.setChildAvatarUrl(data.childAccount, data.childAvatar)
    }

    /**
     * Used for a child without a device: refreshes the cached avatar and hands the mine module a
     * copy of the DTO whose last field is null.
     */
    private fun notifyNoDeViceChildTopInfo(data: ChildAccountDTO) {
        FCLogUtil.d(TAG, "notifyNoDeViceChildTopInfo")
        //更新头像
        AccountManager.setChildAvatarUrl(data.account, data.avatar)

        //更新显示
        val childRenameService: IMineService? =
                ARouterWrapper.getModuleService("/mine/service") as IMineService
        childRenameService?.setChildAccountInfo(ChildAccountDTO(data.account, data.showAccount, data.nickName, data.avatar, data.guardRole, data.updateTime, data.deviceType, null), null, false)
    }

    private fun refreshNotiModule() {
        val notificationService: INotificationService? =
                ARouterWrapper.getModuleService("/notification/service")
                        as INotificationService
        notificationService?.refreshNoti()
    }

    /**
     * Asks the location module to reload child locations on its own, apart from the home map fetch
     * below.
     */
    private fun getChildLocations() {
        val locationService: ILocationService =
                ARouterWrapper.getModuleService("/location/service")
                        as ILocationService
        locationService.getChildLocations()
    }

    /**
     * Cancels only a job that is still active, so an ended job is left as it is.
     */
    private fun cancelJob() {
        val job = mHomeMapLocationJob
        if (job != null && job.isActive && !job.isCancelled) {
            job.cancel()
        }
    }

    /**
     * Only non-loop pulls start a fetch; retries of the data pull keep the fetch that is already
     * running.
     */
    private fun getHomeMapLocation(isDoRequestLoop: Boolean, childAccountId: String) {
        FCLogUtil.d(TAG, "getHomeMapLocation isDoRequestLoop: $isDoRequestLoop childAccountId: $childAccountId")
        if (!isDoRequestLoop) {
            // Clears any parked location first, so a result from the previous child is not applied
            // by updateHomeMapView.
            mHomeMapLocationPair = Pair(false, null)
            cancelJob()
            FCLogUtil.d(TAG, "mHomeMapLocationJob.active : ${mHomeMapLocationJob?.isActive}")
            mHomeMapLocationJob = launch {
                FCLogUtil.d(TAG, "enter mHomeMapLocationJob")
                // The fetch runs on the IO dispatcher; the launch stays on main, so the flag
                // checks and setLocation run on the main thread.
                val deferred = async(
                    Dispatchers.IO,
                    block = HomeDataManagerGetHomeMapLocationDeferredClosure1x1(
                        this@HomeDataManager,
                        childAccountId
                    )
                )
                val curLocation = deferred.await()
                FCLogUtil.d(
                        TAG,
                        "getHomeMapLocation finish curLocation：" + curLocation + " mHomeDataPullSucceed：" + mHomeDataPullSucceed + ", mHomeDataPullDefaultError: " + mHomeDataPullDefaultError
                )
                // If the pull already ended (success or cached fallback), the location is applied
                // now, but only while the same child is still selected. Otherwise it is parked for
                // updateHomeMapView, which the pull paths call when they finish.
                if (mHomeDataPullSucceed || mHomeDataPullDefaultError) {
                    if (CurrentChildInfoModel.getInstance().childAccount == childAccountId) {
                        setLocation(curLocation)
                    }
                } else {
                    mHomeMapLocationPair = Pair(true, curLocation)
                }
            }
        }
    }

    private fun setLocation(curLocation: DeviceLocation?) {
        val locationService: ILocationService =
                ARouterWrapper.getModuleService("/location/service")
                        as ILocationService
        locationService.setLocation(curLocation, true)
    }

    /**
     * Tries up to 5 requests. Code 0 parses the body and stops, the two wait codes sleep 2 s and
     * try again, and any other code or a null response reports failure and stops. Example: codes
     * 1000005004, 1000005004, 0 leave count at 2 and report "1" with "2" if the parsed location is
     * valid. Exceptions are only logged, and whatever was parsed so far is returned.
     */
    internal suspend fun getHomeMapLocation(childAccountId: String): DeviceLocation? {
        FCLogUtil.d(TAG, "getHomeMapLocation childAccountId：$childAccountId")
        var count = 0
        var locationModel: DeviceLocation? = null
        var failureReported = false
        try {
            for (index in 0 until 5) {
                // count keeps the index of the last attempt for reporting
                count = index
                val r = CommonRequester.getHomeMapLocation(
                        childAccountId,
                        "object_class_request_tag"
                )
                // The codes accepted for going on are 0 and the two wait codes; anything else,
                // including a null response, ends the loop.
                if (r != null && r.code != 1000004001 && (r.code == 0 || r.code == 1000005004 || r.code == 1000004003)) {
                    if (r.code == 1000005004 || r.code == 1000004003) {
                        // On the last attempt (index 4) a wait code is reported as a failure;
                        // failureReported then stops the "null" report below from firing a second
                        // time.
                        if (count == 4) {
                            with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", count.toString(), r.code.toString()) }
                            failureReported = true
                        }
                        delay(PULL_HOME_LOCTION_DELAY)
                    } else {
                        val parser = HomeDataManagerGetHomeMapLocationClosure3()
                        val url = URL.GET_HOME_MAP_LOCATION_URL
                        // The loop ends after parsing even when parseSync yields null; that case
                        // is reported below as "null".
                        locationModel = parser.parseSync(url, r)
                        break
                    }
                } else {
                    FCLogUtil.d(TAG, "getHomeMapLocation fail code：" + r?.code)
                    with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", count.toString(), r?.code.toString()) }
                    failureReported = true
                    break
                }
            }
            if (locationModel != null) {
                // A parsed but invalid location is reported as a failure, with its text and mode
                // as the reason.
                if (locationModel.location.isInvalid()) {
                    with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", count.toString(), locationModel.location.toString() + "; " + locationModel.locationMode) }
                } else {
                    with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("1", count.toString(), "") }
                }
            } else if (!failureReported) {
                with(DataCollector) { DataCollector.reportHomeLocationSuccessFailed("0", count.toString(), "null") }
            }
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "getHomeMapLocation error e：$e")
        }
        return locationModel
    }

    /**
     * Example: with mCurrentBindNo at 10, 10 > 10 is false, so it becomes 11 and one more retry is
     * posted; the next call sees 11 and gives up. On giving up, it refreshes notifications and
     * falls back to the cache with code 1000004001.
     */
    fun doRequestLoop(childAccountId: String) {
        if (mCurrentBindNo > PULL_COUNT_MAX || System.currentTimeMillis() - mHomeStartTime > PULL_HOME_MAX_TIME) {
            FCLogUtil.d(TAG, "doRequestLoop over")
            refreshNotiModule()
            doDefaultError(1000004001, childAccountId)
            return
        }
        mCurrentBindNo++
        val msg = mHomeHandler.obtainMessage()
        // The account id travels in the message so handleMessage can re-pull the same child.
        msg.obj = childAccountId
        msg.what = PULL_HOME_DATA_MSG
        mHomeHandler.sendMessageDelayed(msg, PULL_HOME_DATA_MSG_DELAY)
    }

    /**
     * Applies a successful pull: preferences first, then the avatar check, then module updates,
     * then the cache write.
     */
    fun doRefresh(data: HomeData, childAccountId: String) {
        FCLogUtil.d(TAG, "doRefresh")
        //更新存储
        PreferenceModel.put("child_account_have_pwd", data.openDeviceSecret)
        PreferenceModel.put("child_nickname", data.childNickName)
        PreferenceModel.put("child_account", data.childAccount)
        //是否有pad设备接入
        checkHasPadDevice(data.deviceType)
        //查询孩子头像是否更新
        opinionChildAvatarChange(data)
        AccountManager.setChildAvatarUrl(data.childAccount, data.childAvatar)
        //更新显示首页数据
        notifyHomeDataToModule(data, childAccountId)
        // Stamped just before serialisation; loadUsageStatsFromDb uses isTimeToday on this value
        // to decide whether the cache is still usable.
        data.todayTime = System.currentTimeMillis()
        saveUsageStatsToDb(GsonUtils.toJson(data), data.childAccount)
        HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_SUCCESS)
        // Drops any retry still queued, so a late loop message does not re-pull after success.
        mHomeHandler.removeMessages(PULL_HOME_DATA_MSG)
        ReFreshNotificationManager.instance.isShowNotificationLoading(8)
    }

    private fun opinionChildAvatarChange(data: HomeData?) {
        if (data?.childAvatar != CurrentChildInfoModel.getInstance().childAccountDto?.avatar) {
            CurrentChildInfoModel.getInstance().updateChildInfo()
        }
    }

    /**
     * Resets the retry count and sets mHomeDataPullDefaultError, so a location fetch that finishes
     * later is applied at once; then ends the refresh as a failure and loads the cache.
     */
    fun doDefaultError(errorCode: Int, childAccountId: String) {
        FCLogUtil.d(TAG, "doDefaultError errorCode : $errorCode  childAccountId : $childAccountId")
        mCurrentBindNo = 0
        mHomeDataPullDefaultError = true
        HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_FAILURE)

        loadUsageStatsFromDb(errorCode, childAccountId)
    }

    /**
     * Fallback for error codes not handled in pullHomeDataV2: reloads locations and notifications,
     * loads the cache, then reports the error with its message.
     */
    fun doDefault(errorCode: Int, errorMsg: String?, childAccountId: String) {
        getChildLocations()
        refreshNotiModule()
        doDefaultError(errorCode, childAccountId)
        FFPMUtil.reportFFPMWithErrorInfo("10104_6", errorCode.toString(), errorMsg)
    }

    private fun notifyUsageStatsFailed(code: Int) {
        FCLogUtil.d(TAG, "notifyUsageStatsFailed code : $code")
        val homeService: IHomeService? =
                ARouterWrapper.getModuleService("/app/homeService") as IHomeService
        homeService?.resetUsageStats(code)
    }

    /**
     * A null JSON string skips the write; otherwise the row is written on the IO dispatcher.
     */
    private fun saveUsageStatsToDb(data: String?, accountId: String?) {
        FCLogUtil.d(TAG, "saveUsageStatsToDb")
        data?.let {
            launch(
                Dispatchers.IO,
                block = HomeDataManagerSaveUsageStatsToDbClosure(accountId, it, this@HomeDataManager)
            )
        }
    }

    /**
     * Reads the first cached row on IO, then parses it on the main handler. A copy from today
     * restores the child page and usage stats; an older copy shows child info and resets the usage
     * with code. Either way the default status view is set and any parked location is applied.
     */
    private fun loadUsageStatsFromDb(code: Int, accountId: String) {
        FCLogUtil.d(TAG, "loadUsageStatsFromDb code=$code")
        launch(Dispatchers.IO) {
            if (!this@HomeDataManager::mHomeUsageRepository.isInitialized) {
                FCLogUtil.d(TAG, "loadUsageStatsFromDb return")
                return@launch
            }
            val result = mHomeUsageRepository.getHomeUsage(accountId)
            // No cached row means nothing more is shown; doDefaultError has already ended the
            // refresh as a failure.
            if (result.isEmpty()) {
                return@launch
            }
            val data: HomeUsageDO = result[0]
            FCLogUtil.d(TAG, "loadUsageStatsFromDb data:= $data")
            data.homeUsageMsg?.let {
                CommonOperation.mMainHandler.post {
                    try {
                        val type = object : TypeToken<HomeData>() {}.type
                        var homeData = GsonUtils.fromString(it, type)

                        // The cast means a row that does not parse as HomeData ends in the catch,
                        // which resets the usage stats.
                        if (!isTimeToday((homeData as HomeData).todayTime)) {
                            HomeViewObservable.getInstance().setCurrentState(HomeViewState.SHOW_CHILD_INFO, true)
                            notifyUsageStatsFailed(code)
                        } else {
                            FCLogUtil.d(TAG, "loadUsageStatsFromDb  updateUsageStats")
                            HomeViewObservable.getInstance().setCurrentState(HomeViewState.CHILD_INFO_PAGE)
                            val homeService: IHomeService? =
                                    ARouterWrapper.getModuleService("/app/homeService") as IHomeService
                            homeService?.updateUsageStats(
                                    homeData.appRank,
                                    homeData.useTime,
                                    homeData.eyeProtect,
                                    homeData.concentration
                            )
                        }
                        val statusViewService: IMineService? =
                                ARouterWrapper.getModuleService("/mine/service") as IMineService
                        statusViewService?.setDefaultStatusView(homeData.childGender)
                        updateHomeMapView()
                    } catch (e: Exception) {
                        FCLogUtil.e(TAG, "loadUsageStatsFromDb error:", e)
                        // A parse failure is treated like stale data: the usage stats are reset
                        // with the same code.
                        notifyUsageStatsFailed(code)
                    }
                }
            }
        }
    }


    /**
     * Entry point for every home pull: manual refresh, child switch and the retry loop. It sends
     * one request, and the callbacks choose between success, retry, the cached fallback and the
     * special pages.
     */
    fun pullHomeDataV2(
            childAccountId: String,
            needShowPullRefresh: Boolean,
            isDoRequestLoop: Boolean = false,
            childAccountDTO: ChildAccountDTO? = null,
            useCache: Boolean = true
    ) {
        FCLogUtil.d(
                TAG,
                "pullHomeData childAccountId: $childAccountId mAccountId: $mAccountId needShowPullRefresh: $needShowPullRefresh isDoRequestLoop: $isDoRequestLoop"
        )

        if (!isDoRequestLoop) {//不是请求时，开启请求；
            // A fresh pull cancels queued retries and restarts the time window; loop retries skip
            // this, so the 5 s limit counts from the first request.
            mHomeHandler.removeMessages(PULL_HOME_DATA_MSG)
            mHomeStartTime = System.currentTimeMillis()
        }

        if (needShowPullRefresh) {
            //指示当前处于主动拉取数据流程，如下拉刷新、切换孩子
            HomeViewObservable.getInstance().pullHomeDataByLoop = true
            HomeViewObservable.getInstance().doViewAction(HomeViewAction.SHOW_PULL_REFRESH)
        }

        //首页请求时,如需切换孩子(childAccountId不同) 则重置子频道状态
        showGuardFragmentLoadingWithReset(mAccountId != childAccountId)

        // Cleared before the request, so a location that arrives now is parked until this pull
        // ends.
        mHomeDataPullSucceed = false
        mHomeDataPullDefaultError = false

        // Stored after the comparison above, so the next pull compares against this child.
        mAccountId = childAccountId

        val processor = HomeDataManagerPullHomeDataV2Closure2()
        CommonRequester.pullHomeDataV2(
            childAccountId,
            object : OKHttpResponse<HomeData>(processor) {
                // Error overload that also receives the raw body; super.onError runs first.
                override fun onError(errorCode: Int, data: Any?, message: String?) {
                    super.onError(errorCode, data, message)
                    FCLogUtil.d(TAG, "onError errorCode = $errorCode")
                    // For HTTP_BABY_HAS_NO_DEVICES the error body still carries basic child data, so the
                    // password flag, nickname and account are stored even though the pull failed.
                    if (errorCode == OkHttpUtils.HTTP_BABY_HAS_NO_DEVICES && data != null && data is String) {
                        val parser = HomeDataManagerPullHomeDataV2OnErrorChildDataClosure1x1()
                        val childDataPull = parser.parseSync(URL.GET_MAIN_CHILD_DATA_PULL_V3, data)
                        if (childDataPull != null) {
                            PreferenceModel.put("child_account_have_pwd", childDataPull.openDeviceSecret)
                            PreferenceModel.put("child_nickname", childDataPull.childNickName)
                            PreferenceModel.put("child_account", childDataPull.childAccount)
                        }
                    }
                }

                override fun onSuccess(code: Int?, data: HomeData?) {
                    // In debug mode every successful callback also sends this report.
                    if (FFPMUtil.mDebug) {
                        FFPMUtil.reportFFPMWithErrorInfo("10104_6", "100", "home data pull fail")
                    }
                    refreshNotiModule()
                    // No data ends the refresh as a failure without retrying or loading the cache.
                    if (data == null) {
                        mCurrentBindNo = 0
                        HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_FAILURE)
                        return
                    }
                    // Code 1000005004 is treated as "not ready yet" even when data came back, and
                    // goes to the retry loop instead of refreshing.
                    if (code == 1000005004) {
                        doRequestLoop(childAccountId)
                        return
                    }

                    mCurrentBindNo = 0
                    FCLogUtil.d(TAG, "pullHomeData onResponse $data")
                    HomeViewObservable.getInstance().setCurrentState(HomeViewState.CHILD_INFO_PAGE)
                    // Set before doRefresh, so a location fetch that ends during or after the
                    // refresh is applied directly.
                    mHomeDataPullSucceed = true
                    doRefresh(data, childAccountId)

                    HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_SUCCESS)
                    // Applies a location the coroutine parked because it finished before this
                    // pull.
                    updateHomeMapView()
                    HomeViewObservable.getInstance().pullHomeDataByLoop = false
                }

                // Cleared first, since every error branch ends the active pull.
                override fun onError(code: Int, msg: String?) {
                    FCLogUtil.d(TAG, "pullHomeData onError errorCode:$code")
                    //指示拉取数据流程结束
                    HomeViewObservable.getInstance().pullHomeDataByLoop = false
                    when (code) {
                        1000003001 -> {//设备未注册，应该是注册了设备就是注册了孩子手机的
                            HomeViewObservable.getInstance().setCurrentState(HomeViewState.SCAN_PAGE)
                        }

                        1000003002 -> {// 家长端未绑定
                            refreshNotiModule()
                            // Clears the selected child and re-pulls the bound children list, then
                            // returns, so the cache is not loaded.
                            CurrentChildInfoModel.getInstance().setCurrentChildAccount("")
                            AllChildInfoObservable.getInstance().pullBindChildAccounts()
                            HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_FAILURE)
                            FFPMUtil.reportFFPMWithErrorInfo("10104_6", code.toString(), msg)
                            return
                        }

                        1000004001 -> { //拉取数据失败，网络繁忙
                            refreshNotiModule()
                            getChildLocations()
                            // Same reset as the unbound case, plus a location reload; no cache
                            // fallback is used.
                            CurrentChildInfoModel.getInstance().setCurrentChildAccount("")
                            AllChildInfoObservable.getInstance().pullBindChildAccounts()
                            HomeViewObservable.getInstance().doViewAction(HomeViewAction.FINISH_REFRESH_FAILURE)
                            FCLogUtil.d(TAG, "onError REQUEST_PULL_DATA_FAILED")
                            FFPMUtil.reportFFPMWithErrorInfo("10104_6", code.toString(), msg)
                            return
                        }

                        1000004003 -> {
                            // Without the cache flag, a wait code ends at once in the cached
                            // fallback and switches to the no-device page, but only if the account
                            // is in the child list.
                            if (!useCache) {
                                refreshNotiModule()
                                doDefaultError(1000004001, childAccountId)
                                // Stops at the first child whose account matches; with no match
                                // the state set by doDefaultError stays.
                                for (data: ChildAccountDTO in AllChildInfoObservable.getInstance().childListData) {
                                    if (childAccountId == data.account) {
                                        CurrentChildInfoModel.getInstance().setCurrentChildAccount(childAccountId)
                                        HomeViewObservable.getInstance().setCurrentState(HomeViewState.NO_DEVICE_PAGE)
                                        notifyNoDeViceChildTopInfo(data)
                                        break
                                    }
                                }
                            } else {
                                // With the cache flag (the default), a wait code goes to the retry
                                // loop like 1000005004 in onSuccess.
                                doRequestLoop(childAccountId)
                                FCLogUtil.d(TAG, "onError REQUEST_PULL_DATA_NEED_WAIT_ONE_MINUTE")
                            }
                        }
                        1000005017 -> {
                            HomeViewObservable.getInstance().setCurrentState(HomeViewState.NO_PERMISSION_PAGE)
                        }
                        OkHttpUtils.HTTP_BABY_HAS_NO_DEVICES -> { //special dealing
                            // Uses the current child DTO for the header when present, then shows
                            // the no-device page either way.
                            CurrentChildInfoModel.getInstance().childAccountDto?.let {
                                notifyNoDeViceChildTopInfo(it)
                            }
                            HomeViewObservable.getInstance().setCurrentState(HomeViewState.NO_DEVICE_PAGE)
                        }
                        else -> {
                            // Any other code goes through doDefault, which also loads the cache.
                            doDefault(code, msg, childAccountId)
                        }
                    }
                }
            }, "object_class_request_tag"
        )

        // Called for every pull, but getHomeMapLocation starts a new fetch only when
        // isDoRequestLoop is false.
        getHomeMapLocation(isDoRequestLoop, childAccountId)
    }

    /**
     * 手动下拉刷新
     */
    fun refreshHomeData() {
        // Re-pulls the selected child with the pull-refresh spinner shown.
        val accountId = CurrentChildInfoModel.getInstance().childAccount
        FCLogUtil.d(TAG, "refresh homeData childAccountId: $accountId")
        pullHomeDataV2(accountId, true)
    }

    /**
     * 观察者通知回调,孩子账号切换
     *
     * @param param 通知数据
     */
    override fun update(from: Observable?, param: Any?) {
        // Reacts only to CurrentChildInfoModel notifications that carry a ChildAccountDTO;
        // anything else is ignored.
        if (from is CurrentChildInfoModel && param is ChildAccountDTO) {
            FCLogUtil.d(TAG, "update")
            pullHomeDataV2(param.account, true)
        }
    }

    private fun updateHomeMapView() {
        FCLogUtil.d(TAG, "updateHomeMapView mHomeMapLocationPair：$mHomeMapLocationPair")
        // The pair is not cleared here, so later calls apply the same location again until the
        // next non-loop pull resets it.
        if (mHomeMapLocationPair.first) {
            setLocation(mHomeMapLocationPair.second)
        }
    }
}

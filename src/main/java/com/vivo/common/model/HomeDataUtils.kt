/*
 * Coordinates the refresh of a child's home data, applying fresh or cached HomeData to
 * preferences, other modules and a local usage table, and falling back to the stored copy on
 * failure. Work runs on the main-scope coroutines this object delegates to, with repository access
 * moved to the IO dispatcher. A main-looper Handler retries the pull through HomeDataModel,
 * bounded both by a pull count and by time elapsed since mHomeStartTime. A separate job polls the
 * map location endpoint up to seven times, stores the outcome in mHomeMapLocationPair, and
 * updateHomeMapView applies it. All state sits in shared mutable fields, and database steps are
 * skipped while mHomeUsageRepository is null.
 */
package com.vivo.common.model

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.HomeData
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.dataReport.version.DataCollector.reportHomeLocationSuccessFailed
import com.vivo.common.database.entity.HomeUsageDO
import com.vivo.common.database.repository.HomeUsageRepository
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.GuardFragmentAction
import com.vivo.common.event.type.HomeDataEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.manager.ReFreshNotificationManager
import com.vivo.common.module_service.ILocationService
import com.vivo.common.module_service.IMineService
import com.vivo.common.module_service.INotificationService
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HomeDataUtils : CoroutineScope by MainScope() {
    const val TAG = "FCP.HomeDataUtils"
    val PULL_HOME_DATA_MSG = 0X100
    val PULL_HOME_DATA_MSG_DELAY = 1000L
    /**
     * Milliseconds, compared against the time elapsed since mHomeStartTime in doRequestLoop.
     */
    private val PULL_HOME_MAX_TIME = 5 * 1000
    /**
     * The check in doRequestLoop uses <=, so counts 0 through 10 all pass and at most 11 delayed
     * pulls are queued before it gives up.
     */
    val PULL_COUNT_MAX = 10
    /**
     * Counts the retry pulls queued by doRequestLoop; doDefaultError resets it to 0.
     */
    var mCurrentBindNo = 0
    var mHomeStartTime = 0L
    internal var mHomeUsageRepository: HomeUsageRepository? = null
    var mAccountId: String? = null
    var isPullHomeDataWithShowPull = false
    /**
     * first becomes true only after the location job finishes; second can still be null. Until
     * then updateHomeMapView does nothing.
     */
    internal var mHomeMapLocationPair: Pair<Boolean, DeviceLocation?> = Pair(false, null)
    var mHomeDataPullDefaultError = false
    val PULL_HOME_LOCTION_DELAY = 2000L
    var mHomeDataPullSucceed = false
    private var mHomeMapLocationJob: Job? = null

    var mHomeHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            // msg.obj carries the child account id that doRequestLoop placed in the message.
            override fun handleMessage(msg: Message) {
                if (msg.what == PULL_HOME_DATA_MSG) {
                    HomeDataModel.getInstance().pullHomeDataV2(msg.obj.toString(), false, true)
                }
            }
        }

    /**
     * A null list or one without a "pad" entry stores false; the key is suffixed with the
     * currently selected child account, so each child keeps its own flag.
     */
    private fun checkHasPadDevice(deviceTypeList: List<String>?) {
        FCLogUtil.d(TAG, "checkHasPadDevice")
        var hasPadDevice = false
        deviceTypeList?.let { deviceTypes ->
            for (deviceType in deviceTypes) {
                if ("pad" == deviceType) {
                    hasPadDevice = true
                    break
                }
            }
        }
        SharedPrefsUtilsV2.put("has_pad_device_access" + ChildDataModel.getInstance().childAccount, hasPadDevice)
    }

    /**
     * Makes up to seven requests (indices 0 to 6). The two retry codes wait 2000 ms and try again,
     * code 0 is parsed, and anything else stops the loop. If all seven attempts return a retry
     * code, index 6 reports a failure, waits once more, and the final report below then sends
     * "null".
     */
    private suspend fun getHomeMapLocation(childAccountId: String): DeviceLocation? {
        FCLogUtil.d(TAG, "getHomeMapLocation childAccountId：$childAccountId")
        var loopNum = 0
        var deviceLocation: DeviceLocation? = null
        try {
            for (index in 0 until 7) {
                loopNum = index
                val response = CommonRequester.getHomeMapLocation(childAccountId, "object_class_request_tag")
                FCLogUtil.d(TAG, "getHomeMapLocation loopNum = $loopNum ,response code = ${response?.code}")
                // A null response, code 1000004001, or any code other than 0 and the two retry
                // codes ends polling at once; non-null responses are also logged to FaqLogUtils.
                if (response == null || response.code == 1000004001 ||
                    (response.code != 0 && response.code != 1000005004 && response.code != 1000004003)) {
                    if (response != null) {
                        FaqLogUtils.addFaqNetworkDTO(1, response.code)
                    }
                    break
                } else if (response.code == 1000005004 || response.code == 1000004003) {
                    if (loopNum == 6) {
                        DataCollector.reportHomeLocationSuccessFailed(
                            "0", loopNum.toString(), response.code.toString())
                    }
                    delay(PULL_HOME_LOCTION_DELAY)
                } else {
                    deviceLocation =
                        object : OkJsonParser<DeviceLocation>() {}.parseSync(URL.GET_HOME_MAP_LOCATION_URL, response)
                    break
                }
            }
            // Valid and invalid locations are both returned; they differ only in the report, which
            // carries "1" or "0" plus the location and its mode.
            deviceLocation?.let {
                if (!it.location.isInvalid()) {
                    DataCollector.reportHomeLocationSuccessFailed(
                        "1", loopNum.toString(), "")
                    return deviceLocation
                } else {
                    DataCollector.reportHomeLocationSuccessFailed(
                        "0", loopNum.toString(), "${it.location}; ${it.locationMode}")
                    return deviceLocation
                }
            }
            DataCollector.reportHomeLocationSuccessFailed(
                "0", loopNum.toString(), "null")
            return deviceLocation
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelJob can really stop the polling. Other
            // exceptions are logged and the method returns whatever location was already parsed,
            // usually null.
            if (e is CancellationException) throw e
            FCLogUtil.e(TAG, "getHomeMapLocation error e = $e")
        }
        return deviceLocation
    }

    /**
     * Resets the retry counter, marks the pull as failed, ends the loading state, and then tries
     * to show the database copy.
     */
    fun doDefaultError(errorCode: Int, childAccountId: String) {
        FCLogUtil.d(TAG,
            "doDefaultError errorCode : $errorCode  childAccountId : $childAccountId")
        mCurrentBindNo = 0
        mHomeDataPullDefaultError = true
        HomeDataModel.getInstance().delayFinishLoading(childAccountId, "FINISH_REFRESH_FAILURE")
        loadUsageStatsFromDb(errorCode, childAccountId)
    }

    /**
     * Acts only when isDoRequestLoop is false. The pair is cleared first so that a stale result is
     * not applied, and any earlier job is cancelled so that only one poll runs. The result is
     * applied only if the same child is still selected when polling ends.
     */
    fun getHomeMapLocation(isDoRequestLoop: Boolean, childAccountId: String) {
        FCLogUtil.d(TAG,
            "getHomeMapLocation isDoRequestLoop: $isDoRequestLoop childAccountId: $childAccountId")
        if (!isDoRequestLoop) {
            mHomeMapLocationPair = Pair(false, null)
            cancelJob()
            FCLogUtil.d(TAG,
                "mHomeMapLocationJob.active : ${mHomeMapLocationJob?.isActive}")
            mHomeMapLocationJob = launch {
                val location = getHomeMapLocation(childAccountId)
                mHomeMapLocationPair = Pair(true, location)
                if (ChildDataModel.getInstance().childAccount == childAccountId) {
                    updateHomeMapView()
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
     * code is only logged. An empty or missing row clears the in-memory cache and shows the
     * no-device header. A row that parses refreshes from HomeDataManager's cache, not from the
     * object parsed here.
     */
    private fun loadUsageStatsFromDb(code: Int, accountId: String) {
        if (mHomeUsageRepository == null) {
            FCLogUtil.d(TAG, "loadUsageStatsFromDb mHomeUsageRepository=null return")
            return
        }
        FCLogUtil.d(TAG, "loadUsageStatsFromDb code=$code")
        launch(Dispatchers.IO) {

            val homeUsage = mHomeUsageRepository?.getHomeUsage(accountId)?.firstOrNull()
            if (homeUsage == null || homeUsage.homeUsageMsg.isNullOrEmpty()) {
                FCLogUtil.d(TAG,
                    "homeUsage?.data isNullOrEmpty")
                HomeDataManager.clearHomeDataCache(accountId)
                // Notification refresh and the view update are moved back to the main thread,
                // because this block runs on IO.
                withContext(Dispatchers.Main) {
                    refreshNotiModule()
                    notifyNoDeViceChildTopInfo(ChildDataModel.getInstance().getChildAccountDto()!!)
                }
            } else {
                // The parsed value only confirms the stored JSON is usable. If parsing yields
                // null, nothing further happens besides the log.
                val homeData = GsonUtils.fromString(homeUsage.homeUsageMsg!!.trim(), HomeData::class.java) as HomeData?
                if (homeData != null) {

                    FCLogUtil.d(TAG,
                        "loadUsageStatsFromDb Success")
                    withContext(Dispatchers.Main) {
                        doRefreshUseCache(accountId)
                    }
                } else {
                    FCLogUtil.d(TAG,
                        "loadUsageStatsFromDb fetching from network")
                }
            }
        }
    }

    private fun notifyChildStatusView(homeData: HomeData, useCache: Boolean) {
        val mineService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        FCLogUtil.d(TAG,
            "notifyChildStatusView mineService  = $mineService")
        // Null useStatus or eyeProtect fields are passed on as nulls rather than defaults.
        mineService.setChildInfoForStatusView(homeData.childAccount,
            homeData.childGender,
            homeData.todayActive,
            homeData.useStatus?.deviceType,
            homeData.useStatus?.inUse,
            homeData.useStatus?.lastStatus,
            homeData.useStatus?.currentStatus,
            homeData.eyeProtect?.open,
            homeData.eyeProtect?.warns,
            useCache,
            homeData.useStatus?.lastUseTime,
            homeData.useStatus?.batteryStatusDTO,
            homeData.deviceList)
    }

    private fun notifyHomeDataToModule(homeData: HomeData, childAccountId: String, useCache: Boolean = false) {
        FCLogUtil.d(TAG, "notifyHomeDataToModule")
        // Stores false when eyeProtect is absent.
        PreferenceModel.put("vision_protect_switch", homeData.eyeProtect?.open ?: false)
        notifyChildStatusView(homeData, useCache)
        notifyHomeUsage(homeData)
    }

    private fun notifyHomeUsage(homeData: HomeData) {
        // GuardFragmentAction is posted before the data event, so subscribers see the action
        // first.
        EventCenter.post(GuardFragmentAction(2))
        EventCenter.post(HomeDataEvent(homeData, 0))
    }

    private fun opinionChildAvatarChange(
        homeData: HomeData?,
    ) {
        FCLogUtil.d(TAG, "opinionChildAvatarChange")
        // Any difference, including one side being null, triggers a reload of the child info.
        if (homeData?.childAvatar != ChildDataModel.getInstance().getChildAccountDto()?.avatar) {
            ChildDataModel.getInstance().updateChildInfo()
        }
    }

    private fun saveUsageStatsToDb(
        homeData: String?,
        accountId: String?,
    ) {
        FCLogUtil.d(TAG, "saveUsageStatsToDb")
        // Skipped when there is no JSON or no repository; a null account is stored under an empty
        // string.
        if (homeData != null && mHomeUsageRepository != null) {
            launch(Dispatchers.IO) {
                mHomeUsageRepository?.saveHomeUsage(HomeUsageDO(accountId ?: "",
                    homeData))
            }
        }
    }

    /**
     * With useCache true nothing is pushed, so doRefreshUseCache never changes the map, while
     * updateHomeMapView uses the default false and does.
     */
    private fun setLocation(curLocation: DeviceLocation?, useCache: Boolean = false) {
        val locationService = ARouterWrapper.getModuleService("/location/service") as ILocationService
        if (!useCache) {
            locationService.setLocation(curLocation, true)
        }
    }

    /**
     * Runs the location request and notification refresh before the shared failure path, then
     * reports the error code and message.
     */
    fun doDefault(errorCode: Int, errorMsg: String?, childAccountId: String) {
        getChildLocations()
        refreshNotiModule()
        doDefaultError(errorCode, childAccountId)
        FFPMUtil.reportFFPMWithErrorInfo("10104_6",
            errorCode,
            errorMsg)
    }

    /**
     * todayTime is stamped after the modules are notified but before serializing, so only the
     * stored copy and later readers carry it. Removing PULL_HOME_DATA_MSG cancels retries that are
     * still pending, since fresh data has arrived.
     */
    fun doRefresh(homeData: HomeData, childAccountId: String) {
        FCLogUtil.d(TAG, "doRefresh")
        PreferenceModel.put("child_account_have_pwd", homeData.openDeviceSecret)
        PreferenceModel.put("child_nickname", homeData.childNickName)
        PreferenceModel.put("child_account", homeData.childAccount)
        checkHasPadDevice(homeData.deviceType)
        opinionChildAvatarChange(homeData)
        AccountManager.setChildAvatarUrl(homeData.childAccount, homeData.childAvatar)
        notifyHomeDataToModule(homeData, childAccountId)
        homeData.todayTime = System.currentTimeMillis()

        saveUsageStatsToDb(homeData = GsonUtils.toJson(homeData), accountId = homeData.childAccount)
        mHomeHandler.removeMessages(PULL_HOME_DATA_MSG)
        ReFreshNotificationManager.getInstance().isShowNotificationLoading(8)
    }

    /**
     * Unlike doRefresh, this skips the pad check and the avatar comparison, and reads the data
     * from HomeDataManager's cache.
     */
    fun doRefreshUseCache(childAccountId: String) {
        FCLogUtil.d(TAG, "doRefreshUseCache")
        val homeData = HomeDataManager.getHomeData(childAccountId)
        PreferenceModel.put("child_account_have_pwd", homeData.openDeviceSecret)
        PreferenceModel.put("child_nickname", homeData.childNickName)
        PreferenceModel.put("child_account", homeData.childAccount)
        AccountManager.setChildAvatarUrl(homeData.childAccount, homeData.childAvatar)
        notifyHomeDataToModule(homeData, childAccountId, true)
        homeData.todayTime = System.currentTimeMillis()
        saveUsageStatsToDb(homeData = GsonUtils.toJson(homeData), accountId = homeData.childAccount)
        setLocation(homeData.curLocation, true)
    }

    fun doRequestLoop(childAccountId: String) {
        // Example: with mHomeStartTime at t, a call at t+6000 has 6000 > 5000 elapsed and gives
        // up. A call at t+3000 with mCurrentBindNo 4 queues pull number 5 one second later.
        if (mCurrentBindNo <= PULL_COUNT_MAX && System.currentTimeMillis() - mHomeStartTime <= PULL_HOME_MAX_TIME) {
            mCurrentBindNo++
            val msg = mHomeHandler.obtainMessage()
            msg.obj = childAccountId
            msg.what = PULL_HOME_DATA_MSG
            mHomeHandler.sendMessageDelayed(msg, PULL_HOME_DATA_MSG_DELAY)
        } else {
            FCLogUtil.d(TAG, "doRequestLoop over")
            refreshNotiModule()
            // Gives up with the same failure path as a server error, using code 1000004001.
            doDefaultError(1000004001, childAccountId)

        }
    }

    fun getChildLocations() {
        val locationService =
            (ARouterWrapper.getModuleService("/location/service") as ILocationService)
        locationService.getChildLocations()
    }

    /**
     * 孩子状态页添加无设备状态涮新展示
     */
    fun notifyNoDeViceChildTopInfo(
        childAccountDTO: ChildAccountDTO,
    ) {
        FCLogUtil.d(TAG, "notifyNoDeViceChildTopInfo")
        AccountManager.setChildAvatarUrl(childAccountDTO.account, childAccountDTO.avatar)
        val mineService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        // Rebuilds the DTO from the given one with its eighth constructor argument set to null,
        // keeping the device list.
        val childAccount = ChildAccountDTO(childAccountDTO.account,
            childAccountDTO.showAccount,
            childAccountDTO.nickName,
            childAccountDTO.avatar,
            childAccountDTO.guardRole,
            childAccountDTO.updateTime,
            childAccountDTO.deviceType,
            null,
            deviceList = childAccountDTO.deviceList)
        mineService.setChildAccountInfo(childAccount, null, false)
    }

    fun refreshNotiModule() {
        val iNotificationService =
            ARouterWrapper.getModuleService("/notification/service") as INotificationService
        iNotificationService.refreshNoti()

    }


    fun showGuardFragmentLoadingWithReset() {
        EventCenter.post(GuardFragmentAction(1))
    }

    /**
     * 更新HomeMapViewUi
     */
    fun updateHomeMapView() {
        FCLogUtil.d(TAG,
            "updateHomeMapView mHomeMapLocationPair：$mHomeMapLocationPair")
        // Applies the location only after the polling job has finished, even if the result is
        // null.
        if (mHomeMapLocationPair.first) {
            setLocation(mHomeMapLocationPair.second)
        }
    }

}

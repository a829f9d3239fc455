/*
 * Holds the process-wide state of the home screen and drives how it loads. A lazily created
 * singleton works out a step code from the saved authorization flag and the login state, and
 * updateUserInfo turns that step into sticky MainStepEvent posts and account-role queries.
 * queryAccountRole checks the returned AccountRole through setHomeStateByAccountRole, then hands
 * over to ChildDataModel to pull the bound children. pullHomeDataV2 fetches one child's home data
 * and maps each result or error code to a page state through setHomeFragmentState, which
 * broadcasts HomeViewEvent. Home-data callbacks compare their child id with ChildDataModel's
 * current child, so late replies for a child that is no longer selected are dropped. A Handler
 * loop polls the child's device list every five minutes between startLoopChildDevicesStatus and
 * stopLoopChildDeviceStatus.
 */
package com.vivo.common.model

import accountlink.AccountLinkClient
import android.os.Bundle
import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.HomeData
import com.vivo.common.constants.HomeState
import com.vivo.common.constants.getValidDeviceList
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.AccessEvent
import com.vivo.common.event.type.GuardFragmentAction
import com.vivo.common.event.type.HomeDataEvent
import com.vivo.common.event.type.HomeViewActionEvent
import com.vivo.common.event.type.HomeViewEvent
import com.vivo.common.event.type.MainStepEvent
import com.vivo.common.event.type.RedDotEvent
import com.vivo.common.event.type.RefreshChildDevicesEvent
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.manager.PushIdManager
import com.vivo.common.module_service.ILocationService
import com.vivo.common.net.OkHttpUtils
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkBooleanParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope through MainScope, so launch calls here run on the main dispatcher
 * unless a dispatcher is passed, as unBindDeviceAccess does with Dispatchers.IO.
 */
class HomeDataModel : CoroutineScope by MainScope() {

    companion object {
        const val TAG = "FC.HomeDataModel"
        /**
         * Action strings sent through doViewAction as HomeViewActionEvent payloads;
         * delayFinishLoading uses FINISH_REFRESH_SUCCESS when no action is given.
         */
        const val FINISH_REFRESH_SUCCESS: String = "FINISH_REFRESH_SUCCESS"
        const val FINISH_REFRESH_FAILURE: String = "FINISH_REFRESH_FAILURE"
        const val FINISH_PRELOADING: String = "FINISH_PRELOADING"
        const val SHOW_PULL_REFRESH: String = "SHOW_PULL_REFRESH"
        const val NO_LESS_BIND_WAIT_TIP: String = "SHOW_NO_LESS_BIND_WAIT_TIP"

        /**
         * ACCOUNT_GUIDE, LOADING_DATA_STATE, DEFAULT and PRE_LOADING are the step codes handled by
         * updateUserInfo. The remaining values are page states passed to setHomeFragmentState and
         * carried by HomeViewEvent. PRE_LOADING is the starting value of both the step and the
         * page state.
         */
        const val ACCOUNT_GUIDE = 1
        const val LOADING_DATA_STATE = 2
        const val DEFAULT = 10
        const val SCAN_PAGE = 11
        const val NO_PERMISSION_PAGE = 12
        const val NO_DEVICE_PAGE = 13
        const val CHILD_INFO_PAGE = 14
        const val PRE_LOADING = 15
        const val SHOW_ERROR_VIEW = 16
        const val SHOW_OTHER_PAGE = 17
        const val RECOVER_DEVICE_GUARD_PAGE = 18

        /**
         * 5 * 60 * 1000 = 300000 ms, the five-minute delay nextLoopStatus waits before each
         * device-status poll.
         */
        const val LOOP_CHILD_DEVICE_STATUS_INTERVAL_TIME: Long = 5 * 60 * 1000L

        @Volatile
        private var instance: HomeDataModel? = null

        fun getInstance(): HomeDataModel {
            return instance ?: synchronized(this) {
                instance ?: HomeDataModel().also { instance = it }
            }
        }
    }

    /**
     * Read by setHomeFragmentState: while true, requests for SHOW_ERROR_VIEW are dropped.
     */
    var isBackground = false
    /**
     * Set when pullHomeDataV2 starts and cleared in its onSuccess and in its two-argument onError.
     * getHomeDataWhenHomeVisible does not start a new pull while it is true.
     */
    var isRequestHomeData = false
    /**
     * Time of the last pull that showed the refresh indicator; delayFinishLoading measures its
     * two-second minimum from here. It starts at 0, so a finish before any pull-refresh is never
     * delayed.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Page state last set by setHomeFragmentState. Outside that method, only resetHomeState writes
     * it, and that write posts no event.
     */
    var currentState: Int = PRE_LOADING
        private set
    /**
     * Last AccountRole returned by queryAccountRole. It is null until the first success, and again
     * after a reply whose body is null.
     */
    private var accountRole: AccountRole? = null
    var mScanCodeBindSucceed: Boolean = false
    var mShowChildBinding: Boolean = false

    var childDeviceLocation: DeviceLocation? = null

    val accountInfo: AccountRole?
        get() = accountRole

    //设备列表的原始数据
    var currentChildDeviceList: List<ChildDeviceIdDTO>? = null
        get() = getValidDeviceList(field)
        /**
         * The setter is internal, so writes come from this module, here from pullHomeDataV2 and
         * refreshChildStatusUI. Each read passes the stored list through getValidDeviceList, so
         * readers get that function's result and not necessarily the list last assigned.
         */
        internal set

    //防止设备接入请求重复
    private var mLastAccessTime: Long = 0

    //当前页面状态
    private var userStep = MainStepEvent(HomeState.HOME, PRE_LOADING)

    var markFirstEnterWithCheck: Boolean = false

    /**
     * Step code fed to updateUserInfo. init sets it to ACCOUNT_GUIDE when authorization was
     * already granted, getCurrentStep recomputes it, and resetHomeState returns it to DEFAULT,
     * which makes notifyFirst recompute even on recreation.
     */
    internal var userStepCode: Int = PRE_LOADING

    /**
     * Copied into userStep before each post in updateUserInfo. accountLogin moves it from
     * ACCOUNT_GUIDE to HOME on login.
     */
    var homeState: HomeState = HomeState.HOME

    var guardPadClickWhatCache: String = ""

    private var homeData = ""

    /**
     * Error kind shown by the error view. The pull and account-role error paths set it to
     * status_net_no_connect, status_net_error or status_server_error before they request
     * SHOW_ERROR_VIEW.
     */
    var errorStatus: String = "status_default"

    /**
     * getHomeDataWhenHomeVisible only pulls when this is false. It starts true, so no
     * visibility-triggered pull happens before it is set.
     */
    var isHidden: Boolean = true
    var applicationVisibility: Boolean = true
    /**
     * Updated by getReadDot and cleared by postRedDotRead; each change is posted as a RedDotEvent.
     */
    var redDotShowing: Boolean = false

    val redShowing: Boolean
        get() = redDotShowing

    /**
     * Cleared on login and by resetHomeState. When it is true, getCurrentStep chooses PRE_LOADING
     * over LOADING_DATA_STATE.
     */
    internal var hasDeviceAccess = false

    val isHaveAccess: Boolean
        get() {
            return hasDeviceAccess
        }

    /**
     * Set to true by reloadHomeData before it queries the account role.
     */
    var loadChildDataAnywhere = false
    //用于刷新首页数据，是否切换了孩子账号
    private var signChildChange = false

    private var isAuth: Boolean = false

    /**
     * Backed by isAuth and persisted under license_and_connect_accept. The setter only logs and
     * writes the preference when the value actually changes, so assigning the same value again
     * does nothing.
     */
    var authorization: Boolean
        get() {
            return isAuth
        }
        set(auth) {
            if (auth != isAuth) {
                FCLogUtil.d(TAG, "setAuthorization $auth")
                isAuth = auth
                PreferenceModel.put(
                    "license_and_connect_accept",
                    auth
                )
            }
        }

    /**
     * Restores the flag the authorization setter saved, defaulting to false on first run. An
     * authorized user starts at ACCOUNT_GUIDE instead of PRE_LOADING until getCurrentStep refines
     * the step.
     */
    init {
        isAuth = PreferenceModel.get(
            "license_and_connect_accept",
            false
        ) as Boolean
        if (isAuth) {
            userStepCode = ACCOUNT_GUIDE
        }
        FCLogUtil.d(TAG, "init HomeDataModel $isAuth")
    }

    fun getIsBackground(): Boolean {
        return isBackground
    }

    fun setIsBackGround(isBack: Boolean) {
        isBackground = isBack
    }

    /**
     * Chooses the step from checks made in order. Not authorized gives DEFAULT. Authorized but not
     * logged in gives ACCOUNT_GUIDE. Logged in gives PRE_LOADING when device access is already
     * known, and LOADING_DATA_STATE otherwise, which also requests access. The result is stored
     * and dispatched at once through updateUserInfo.
     */
    private fun getCurrentStep() {
        FCLogUtil.d(TAG, "getCurrentStep isAuth:$isAuth")
        userStepCode = if (isAuth) {
            if (AccountManager.getRawAccountLoginState()) {
                if (hasDeviceAccess) {
                    PRE_LOADING
                } else {
                    LOADING_DATA_STATE
                }
            } else {
                ACCOUNT_GUIDE
            }
        } else {
            HomeDataModel.DEFAULT
        }

        updateUserInfo(userStepCode)
    }

    /**
     * Stores the step in the shared userStep event and reacts to it per step. userStep is one
     * object that is mutated and reposted each time, so sticky subscribers keep receiving the same
     * instance.
     */
    internal fun updateUserInfo(step: Int) {
        FCLogUtil.d(TAG, "updateUserInfo step:$step")
        userStep.step = step
        when (step) {
            ACCOUNT_GUIDE -> {
                userStep.homeState = homeState
                EventCenter.postSticky(userStep)
            }
            // Registers device access first when a push id is available, then posts the loading
            // step. After 100 ms on the main scope it queries the account role, showing cached
            // data before the request.
            LOADING_DATA_STATE -> {
                PushIdManager.getPushId()?.let {
                    requestDeviceAccess(it)
                }
                userStep.homeState = homeState
                EventCenter.postSticky(userStep)
                launch {
                    delay(100)
                    queryAccountRole(
                        showPull = true,
                        showCacheBeforeRequest = true
                    )
                }
            }

            // Posts AccessEvent(true) instead of the step right away. When HomeDataManager reports
            // no cache, the role query is told to show cache first and the step is also posted
            // sticky; otherwise the query runs without that flag. Both paths end by fetching the
            // red-dot state.
            PRE_LOADING -> {
                userStep.homeState = homeState
                EventCenter.post(AccessEvent(true))
                if (!HomeDataManager.checkHasNoCache()) {
                    queryAccountRole(
                        showPull = true,
                        showCacheBeforeRequest = false
                    )
                } else {
                    queryAccountRole(
                        showPull = true,
                        showCacheBeforeRequest = true
                    )
                    EventCenter.postSticky(userStep)
                }
                getReadDot()
            }

            DEFAULT -> {
                userStep.homeState = homeState
                EventCenter.postSticky(userStep)
            }

            else -> {
                // Any step code not matched above is handled exactly like PRE_LOADING.
                userStep.homeState = homeState
                EventCenter.post(AccessEvent(true))
                if (!HomeDataManager.checkHasNoCache()) {
                    queryAccountRole(
                        showPull = true,
                        showCacheBeforeRequest = false
                    )
                } else {
                    queryAccountRole(
                        showPull = true,
                        showCacheBeforeRequest = true
                    )
                    EventCenter.postSticky(userStep)
                }
                getReadDot()
            }
        }
    }

    /**
     * On login, it forgets the previous device access, restarts at LOADING_DATA_STATE and connects
     * the AccountLinkClient if it is enabled. On logout, it unbinds this device and disconnects
     * the client.
     */
    fun accountLogin(login: Boolean) {
        if (login) {
            hasDeviceAccess = false
            userStepCode = LOADING_DATA_STATE
            if (homeState == HomeState.ACCOUNT_GUIDE) {
                homeState = HomeState.HOME
            }
            updateUserInfo(userStepCode)
            val linkClient = AccountLinkClient.getInstance(CommonOperation.getApplicationContext())
            if (linkClient.isEnabled()) {
                linkClient.connect(null)
            }
        } else {
            unBindDeviceAccess()
            AccountLinkClient.getInstance(CommonOperation.getApplicationContext()).disconnect()
        }
        // When the flag passed in differs from AccountManager's current login state,
        // AccountManager is asked to sync its account data.
        val isLogin = AccountManager.getAccountLoginState()
        if (login != isLogin) {
            AccountManager.syncAccountDataForBbkAccountData()
        }
    }

    /**
     * Ends a refresh no sooner than two seconds after lastRefreshTime. Example: a refresh started
     * at 10000 ms and data arrived at 11500 ms, so 1500 ms have passed and the action is posted on
     * the main handler after 2000 - 1500 = 500 ms. Had the data arrived at 12500 ms, the action
     * would run at once. Either way, the action and finishTask only run if childAccount is still
     * ChildDataModel's current child.
     */
    fun delayFinishLoading(
        childAccount: String?,
        viewAction: String = FINISH_REFRESH_SUCCESS,
        finishTask: (() -> Unit)? = null,
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        FCLogUtil.d(
            TAG,
            "delayFinishLoading  lastRefreshTime: $lastRefreshTime currentTimeMillis: $currentTimeMillis"
        )
        if (currentTimeMillis - lastRefreshTime > 2000) {
            if (childAccount == ChildDataModel.getInstance().childAccount) {
                doViewAction(viewAction)
                finishTask?.invoke()
            }
        } else {
            // 距上次下拉刷新不足2秒时，补足剩余时间后再结束加载
            CommonOperation.mMainHandler.postDelayed(
                {
                    if (childAccount == ChildDataModel.getInstance().childAccount) {
                        doViewAction(viewAction)
                        finishTask?.invoke()
                    }
                },
                2000 - (currentTimeMillis - lastRefreshTime)
            )
        }
    }

    /**
     * Broadcasts a view action string, such as SHOW_PULL_REFRESH or one of the finish actions, as
     * a HomeViewActionEvent.
     */
    fun doViewAction(viewAction: String) {
        FCLogUtil.d(TAG, "doViewAction $viewAction")
        EventCenter.post(HomeViewActionEvent(viewAction))
    }

    /**
     * Silent refresh when the home page becomes visible. It needs the page shown, no pull in
     * flight and a logged-in account. Passing isDoRequestLoop keeps a queued retry message in
     * place, and passing refreshHomeData skips the map-location request.
     */
    fun getHomeDataWhenHomeVisible() {
        FCLogUtil.d(TAG, "getHomeDataWhenHomeVisible $isHidden  $isRequestHomeData")
        if (!isHidden && !isRequestHomeData
            && AccountManager.isLogin
        ) {
            val childAccountId = ChildDataModel.getInstance().childAccount
            FCLogUtil.d(TAG, "refresh homeData childAccountId: $childAccountId")
            pullHomeDataV2(childAccountId, false, true, true)
        }
    }

    /**
     * Pulls one child's home data and maps the outcome to a page state. Before the request it
     * marks a pull as in flight, records the start time and, when asked, shows the pull indicator
     * and stamps lastRefreshTime. The request is tagged object_class_request_tag like the other
     * requests here.
     */
    fun pullHomeDataV2(
        childAccountId: String,
        needShowPullRefresh: Boolean,
        isDoRequestLoop: Boolean = false,
        refreshHomeData: Boolean = false,
        childAccountDTO: ChildAccountDTO? = null,
        useCache: Boolean = true,
    ) {
        FCLogUtil.d(
            TAG,
            "pullHomeData childAccountId: $childAccountId mAccountId: ${HomeDataUtils.mAccountId} needShowPullRefresh: $needShowPullRefresh isDoRequestLoop: $isDoRequestLoop"
        )
        isRequestHomeData = true
        HomeDataUtils.mHomeStartTime = System.currentTimeMillis()
        // Calls that come from the retry loop keep PULL_HOME_DATA_MSG queued; every other pull
        // removes it first.
        if (!isDoRequestLoop) {
            HomeDataUtils.mHomeHandler.removeMessages(HomeDataUtils.PULL_HOME_DATA_MSG)
        }
        if (needShowPullRefresh) {
            HomeDataUtils.isPullHomeDataWithShowPull = true
            lastRefreshTime = System.currentTimeMillis()
            doViewAction(SHOW_PULL_REFRESH)
        }
        // Compared against the previous pull's account before that value is overwritten below,
        // which is how a child switch is detected. signChildChange then makes a later success or
        // no-device reply post HomeDataEvent(null, 2).
        if (HomeDataUtils.mAccountId != childAccountId) {
            HomeDataUtils.showGuardFragmentLoadingWithReset()
            setSignChildChange(true)
        }
        // Success and default-error flags are reset for this request before the new id is stored.
        HomeDataUtils.mHomeDataPullSucceed = false
        HomeDataUtils.mHomeDataPullDefaultError = false
        HomeDataUtils.mAccountId = childAccountId
        CommonRequester.pullHomeDataV2(
            childAccountId,
            object : OKHttpResponse<HomeData>(HomeDataModelPullHomeDataV2Closure2()) {
                // Three-argument error hook. Only for the current child, and only when the code is
                // HTTP_BABY_HAS_NO_DEVICES with a String body, it parses the body as child data
                // and saves its openDeviceSecret, nickname and account to preferences. The
                // two-argument onError below sets the page state.
                override fun onError(errorCode: Int, data: Any?, message: String?) {
                    super.onError(errorCode, data, message)
                    FCLogUtil.d(TAG, "onError errorCode = $errorCode")
                    if (childAccountId != ChildDataModel.getInstance().childAccount) {
                        return
                    }
                    if (errorCode != OkHttpUtils.HTTP_BABY_HAS_NO_DEVICES || data == null) {
                        return
                    }
                    if (data !is String) {
                        return
                    }
                    val childData = HomeDataModelPullHomeDataV2OnErrorChildDataClosure1x1().parseSync(
                        URL.GET_MAIN_CHILD_DATA_PULL_V3, data
                    )
                    childData?.let {
                        PreferenceModel.put(
                            "child_account_have_pwd",
                            childData.openDeviceSecret
                        )
                        PreferenceModel.put("child_nickname", childData.childNickName)
                        PreferenceModel.put("child_account", childData.childAccount)
                    }
                }

                // Clears the in-flight flags before the staleness check. A reply for a child that
                // is no longer current still ends the pull, but it only resets the bind counter.
                override fun onSuccess(code: Int?, t: HomeData?) {
                    HomeDataUtils.isPullHomeDataWithShowPull = false
                    HomeDataUtils.mHomeDataPullSucceed = true
                    isRequestHomeData = false

                    if (childAccountId != ChildDataModel.getInstance().childAccount) {
                        HomeDataUtils.mCurrentBindNo = 0
                        return
                    }
                    if (FFPMUtil.mDebug) {
                        FFPMUtil.reportFFPMWithErrorInfo("10104_6", 100, "home data pull fail")
                    }
                    // A null body is treated as a failed refresh and finishes loading with
                    // FINISH_REFRESH_FAILURE.
                    if (t == null) {
                        HomeDataUtils.mCurrentBindNo = 0
                        delayFinishLoading(childAccountId, FINISH_REFRESH_FAILURE)
                        return
                    }

                    // Success code 1000005004 is not used as data: doRequestLoop is started for
                    // the same child and nothing else is updated.
                    if (code != null && code == 1000005004) {
                        HomeDataUtils.doRequestLoop(childAccountId)
                        return
                    }
                    // Stores and announces the device list and switches to CHILD_INFO_PAGE, saved
                    // as this child's last page. It then caches the data and hands it to
                    // HomeDataUtils.doRefresh before finishing the pull and updating the map.
                    currentChildDeviceList = t.deviceList
                    EventCenter.post(RefreshChildDevicesEvent(false))
                    HomeDataUtils.mCurrentBindNo = 0
                    FCLogUtil.d(TAG, "pullHomeData onResponse $t")
                    setHomeFragmentState(CHILD_INFO_PAGE, false, childAccountId)

                    HomeDataManager.saveHomeData(t)
                    HomeDataUtils.doRefresh(t, childAccountId)
                    if (signChildChange) {
                        EventCenter.post(HomeDataEvent(null, 2))
                        resetSignChildChange()
                    }
                    delayFinishLoading(childAccountId, FINISH_REFRESH_SUCCESS)

                    HomeDataUtils.updateHomeMapView()
                }

                // Maps the failure code to a page. Codes -1000 and -100 and server code 1000001500
                // set errorStatus and request the error view, which setHomeFragmentState drops
                // while the screen is off or the app is in the background. Every code except
                // 1000004003 is also logged through FaqLogUtils.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    FCLogUtil.d(TAG, "pullHomeData onError errorCode:$errorCode")
                    HomeDataUtils.isPullHomeDataWithShowPull = false
                    isRequestHomeData = false
                    if (childAccountId != ChildDataModel.getInstance().childAccount) {
                        return
                    }
                    if (errorCode != 1000004003) {
                        FaqLogUtils.addFaqNetworkDTO(0, errorCode)
                    }
                    when (errorCode) {
                        -1000 -> {
                            errorStatus = "status_net_no_connect"
                            setHomeFragmentState(SHOW_ERROR_VIEW)
                        }
                        -100 -> {
                            errorStatus = "status_net_error"
                            setHomeFragmentState(SHOW_ERROR_VIEW)
                        }
                        1000001500 -> {
                            errorStatus = "status_server_error"
                            setHomeFragmentState(SHOW_ERROR_VIEW)
                        }
                        1000003001 -> {
                            setHomeFragmentState(SCAN_PAGE)
                        }
                        // Clears the current child, pulls the bound children again and ends the
                        // refresh as a failure.
                        1000004001 -> {
                            HomeDataUtils.refreshNotiModule()
                            HomeDataUtils.getChildLocations()
                            ChildDataModel.getInstance().setCurrentChildAccount("")
                            ChildDataModel.getInstance().pullBindChildAccounts()
                            delayFinishLoading(childAccountId, FINISH_REFRESH_FAILURE)
                            FCLogUtil.d(TAG, "onError REQUEST_PULL_DATA_FAILED")
                            FFPMUtil.reportFFPMWithErrorInfo(
                                "10104_6",
                                errorCode,
                                errorMsg
                            )
                        }
                        // With useCache, the pull is retried through doRequestLoop. Otherwise the
                        // default 1000004001 handling runs, and if the id is in the child list,
                        // that child becomes current and the no-device page is shown. The return
                        // inside forEach leaves onError at the first match.
                        1000004003 -> {
                            if (useCache) {
                                HomeDataUtils.doRequestLoop(childAccountId)
                                FCLogUtil.d(TAG, "onError REQUEST_PULL_DATA_NEED_WAIT_ONE_MINUTE")
                            } else {
                                HomeDataUtils.refreshNotiModule()
                                HomeDataUtils.doDefaultError(1000004001, childAccountId)
                                val childList = ChildDataModel.getInstance().childListData
                                childList.forEach {
                                    if (childAccountId == it.account) {
                                        ChildDataModel.getInstance().setCurrentChildAccount(childAccountId)
                                        setHomeFragmentState(NO_DEVICE_PAGE, false, childAccountId)
                                        HomeDataUtils.notifyNoDeViceChildTopInfo(it)
                                        return
                                    }
                                }
                            }
                        }
                        1000005017 -> {
                            setHomeFragmentState(NO_PERMISSION_PAGE)
                        }
                        // Re-queries the account role with default flags, which runs
                        // setHomeStateByAccountRole and the child-account pull again.
                        1000003002 -> {
                            HomeDataUtils.refreshNotiModule()
                            queryAccountRole()
                            delayFinishLoading(childAccountId, FINISH_REFRESH_SUCCESS)
                            FFPMUtil.reportFFPMWithErrorInfo(
                                "10104_6",
                                errorCode,
                                errorMsg
                            )
                        }
                        // Shows the no-device page with the child's top info and writes false
                        // under has_pad_device_access plus the current child account. It also
                        // posts GuardFragmentAction(2) and, after a child switch,
                        // HomeDataEvent(null, 2).
                        OkHttpUtils.HTTP_BABY_HAS_NO_DEVICES -> {
                            //展示绑定码绑定流程
                            val childAccountDto = ChildDataModel.getInstance().getChildAccountDto()
                            if (childAccountDto != null) {
                                HomeDataUtils.notifyNoDeViceChildTopInfo(childAccountDto)
                            }
                            setHomeFragmentState(NO_DEVICE_PAGE, false, childAccountId)
                            delayFinishLoading(childAccountId, FINISH_REFRESH_SUCCESS)
                            SharedPrefsUtilsV2.put(
                                "has_pad_device_access" + ChildDataModel.getInstance().childAccount,
                                false
                            )
                            EventCenter.post(GuardFragmentAction(2))

                            if (signChildChange) {
                                EventCenter.post(HomeDataEvent(null, 2))
                                resetSignChildChange()
                            }
                        }

                        // Finishes the refresh, shows the recover-guard page and pulls the bound
                        // children with refreshPadGuard set.
                        1000006006 -> {
                            delayFinishLoading(childAccountId, FINISH_REFRESH_SUCCESS)
                            setHomeFragmentState(RECOVER_DEVICE_GUARD_PAGE, false, childAccountId)
                            ChildDataModel.getInstance().pullBindChildAccounts(
                                refreshPadGuard = true
                            )
                        }

                        else -> {
                            // Any other code goes to HomeDataUtils.doDefault with the code, the
                            // message and the child id.
                            HomeDataUtils.doDefault(errorCode, errorMsg, childAccountId)
                        }
                    }
                }
            }, "object_class_request_tag"
        )
        // The map location is requested alongside the home data unless refreshHomeData is set, and
        // it is given the same retry flag.
        if (!refreshHomeData) {
            HomeDataUtils.getHomeMapLocation(isDoRequestLoop, childAccountId)
        }
    }

    /**
     * User refresh of the current child. It is not a retry, so a queued retry is cancelled and the
     * map location is fetched as well.
     */
    fun refreshHomeData(showPull: Boolean = true) {
        val childAccountId = ChildDataModel.getInstance().childAccount
        FCLogUtil.d(TAG, "refresh homeData childAccountId: $childAccountId")
        pullHomeDataV2(
            childAccountId,
            showPull,
            false,
            false,
            null,
            true
        )
    }

    /**
     * Mutators here write currentState through this method, except resetHomeState. The error view
     * is ignored while the screen is off or the app is backgrounded; otherwise a state equal to
     * the current one is only reposted with isForce. With a child id, the state is saved as that
     * child's last page before HomeViewEvent is posted. Example: currentState is 16 and
     * queryAccountRole fails again; isForce reposts 16.
     */
    fun setHomeFragmentState(
        state: Int,
        isForce: Boolean = false,
        childAccountId: String? = null,
    ) {
        FCLogUtil.d(TAG, "setCurrentState new：$state" + " old:$currentState")
        if (state == SHOW_ERROR_VIEW
            && (!CommonUtil.isScreenOn(CommonOperation.getApplicationContext()) || isBackground)
        ) {
            return
        }
        if (state != currentState || isForce) {
            FCLogUtil.d(TAG, "setCurrentState $state")
            currentState = state
            if (!TextUtils.isEmpty(childAccountId)) {
                HomeDataManager.saveChildLastPageState(currentState, childAccountId!!)
            }
            EventCenter.post(HomeViewEvent(currentState))
        }
    }

    /**
     * Recomputes the step on a first creation. On recreation it only does so when the step was
     * reset to DEFAULT; otherwise the existing step code is left alone.
     */
    fun notifyFirst(isReCreate: Boolean = false) {
        FCLogUtil.d(TAG, "notifyFirst")
        if (userStepCode == DEFAULT || !isReCreate) {
            getCurrentStep()
        }
    }

    /**
     * True between startLoopChildDevicesStatus and stopLoopChildDeviceStatus; nextLoopStatus only
     * schedules a poll while it is set.
     */
    private var mLoopStarted: Boolean = false
    private val mLoopRunnable: Runnable

    /**
     * Second init block; it runs after the property initializers above it and builds the polling
     * runnable. The runnable skips the request when no account is logged in or no child is
     * selected. It never posts itself again, so the next round is scheduled only through
     * nextLoopStatus.
     */
    init {
        mLoopRunnable = object : Runnable {
            override fun run() {
                if (!AccountManager.isLogin) {
                    FCLogUtil.d(TAG, "loopChildDevicesStatus: not login")
                    return
                }
                val childAccount = ChildDataModel.getInstance().childAccount
                if (TextUtils.isEmpty(childAccount)) {
                    FCLogUtil.d(TAG, "loopChildDevicesStatus childAccount is empty")
                    return
                }
                FCLogUtil.d(TAG, "loopChildDevicesStatus request child devices status")
                CommonRequester.getChildDeviceList(
                    childAccount,
                    HomeDataModelMLoopRunnableRunClosure1x1(
                        this@HomeDataModel,
                        HomeDataModelMLoopRunnableRunClosure1x2()
                    ),
                    "object_class_request_tag"
                )
            }
        }
    }

    /**
     * Schedules one poll on the main handler LOOP_CHILD_DEVICE_STATUS_INTERVAL_TIME (five minutes)
     * from now, or does nothing once the loop has been stopped.
     */
    internal fun nextLoopStatus() {
        if (mLoopStarted) {
            FCLogUtil.d(TAG, "loopChildDevicesStatus: start next loop")
            CommonOperation.mMainHandler.postDelayed(mLoopRunnable, LOOP_CHILD_DEVICE_STATUS_INTERVAL_TIME)
        } else {
            FCLogUtil.d(TAG, "loopChildDevicesStatus: loop is stopped")
        }
    }

    /**
     * Sets loadChildDataAnywhere and restarts the load chain from the account-role query. By
     * default it shows no pull indicator and no cache first.
     */
    fun reloadHomeData(showPull:Boolean = false,showCacheBeforeRequest:Boolean = false,){
        loadChildDataAnywhere = true
        queryAccountRole(showPull,showCacheBeforeRequest)
    }

    fun resetMarkFirstEnterWithCheck() {
        markFirstEnterWithCheck = false
    }

    private fun resetSignChildChange() {
        signChildChange = false
    }

    private fun setSignChildChange(value: Boolean) {
        signChildChange = value
    }

    /**
     * Logout cleanup. It runs the unbind closure on Dispatchers.IO, asks the server to unbind the
     * parent device, and clears child avatars and, through the location module service, cached
     * child locations. MainActivity is opened with jumpToAccountGuide only when isBackProcess
     * reports false.
     */
    private fun unBindDeviceAccess() {
        launch(Dispatchers.IO, block = HomeDataModelUnBindDeviceAccessClosure())
        CommonRequester.unbindParentDevice(
            HomeDataModelUnBindDeviceAccessClosure2(OkStringParser()),
            "object_class_request_tag"
        )
        AccountManager.clearAllChildAvatarInfo()
        val moduleService = ARouterWrapper.getModuleService("/location/service")
        (moduleService as ILocationService).clearChildLocation()
        if (!CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
            val bundle = Bundle()
            bundle.putBoolean("jumpToAccountGuide", true)
            ARouterWrapper.navigateActivity("/app/MainActivity", bundle)
        }
    }

    /**
     * Rebuilds state from cache without network. The saved AccountRole is posted and checked: if
     * it allows children, the cached child list goes to ChildDataModel; otherwise the child list
     * data is reset. Without a cached role nothing happens.
     */
    fun doRefreshChildBindAccountsUseCache() {
        FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache  --- start ---")
        val parentAccountRole = HomeDataManager.getParentAccountRole()
        if (parentAccountRole != null) {
            EventCenter.post(parentAccountRole)
            FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache accountRole")
            if (setHomeStateByAccountRole(parentAccountRole)) {
                val myChildAccountInfoDTOList = HomeDataManager.getChildAccountList()
                FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache childAccountList")
                if (myChildAccountInfoDTOList != null) {
                    ChildDataModel.getInstance().doRefreshChildBindAccountsUseCache(myChildAccountInfoDTOList)
                }
            } else {
                ChildDataModel.getInstance().resetChildListData()
            }
        }
        FCLogUtil.d(TAG, "doRefreshChildBindAccountsUseCache  --- end ---")
    }

    /**
     * Only a non-null result updates redDotShowing and posts the event. Errors are ignored, so the
     * previous value stays.
     */
    fun getReadDot() {
        CommonRequester.getRedDotMessage(object :
            OKHttpResponse<Boolean>(OkBooleanParser()) {
            override fun onSuccess(code: Int?, t: Boolean?) {
                FCLogUtil.d(TAG, "get red dot info $t")
                t?.let {
                    redDotShowing = it
                    EventCenter.post(RedDotEvent(redDotShowing))
                }
            }

            override fun onError(errorCode: Int, message: String?) {

            }

        }, "object_class_request_tag")
    }

    /**
     * Marks the red dot as read on the server, and clears it locally only after that request
     * succeeds.
     */
    fun postRedDotRead() {
        CommonRequester.postRedDotRead(object :
            OKHttpResponse<String>(OkStringParser()) {
            override fun onSuccess(code: Int?, t: String?) {
                FCLogUtil.d(TAG, "red dot post success")
                redDotShowing = false
                EventCenter.post(RedDotEvent(redDotShowing))
            }

            override fun onError(errorCode: Int, message: String?) {
            }

        }, "object_class_request_tag")
    }

    //查询账户关系信息接口
    fun queryAccountRole(
        showPull: Boolean = false,
        showCacheBeforeRequest: Boolean = false,
    ) {
        // Entry point of the load chain. A successful reply is stored and saved even when null,
        // but only a non-null role goes further. It is posted, and setHomeStateByAccountRole
        // decides between pulling bound children with the given flags and clearing the current
        // child, the child list and the cached list. A failure sets errorStatus (-1000 no
        // connection, -100 network error, anything else server error) and forces the error view.
        CommonRequester.queryAccountRole(
            object :
                OKHttpResponse<AccountRole>(HomeDataModelQueryAccountRoleClosure2()) {
                override fun onSuccess(code: Int?, t: AccountRole?) {
                    accountRole = t
                    HomeDataManager.saveParentAccountRole(accountRole)
                    accountRole?.let {
                        EventCenter.post(it)
                        FCLogUtil.d(TAG, "queryAccountRole success $accountRole")
                        if (setHomeStateByAccountRole(it)) {
                            ChildDataModel.getInstance().pullBindChildAccounts(
                                showPull,
                                showCacheBeforeRequest
                            )
                        } else {
                            ChildDataModel.getInstance().clearCurrentChildAccount()
                            ChildDataModel.getInstance().resetChildListData()
                            HomeDataManager.clearChildAccountList()
                        }
                    }
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(
                        TAG,
                        "query account role failed errorCode" + " = $errorCode ,message = $message"
                    )
                    errorStatus = when (errorCode) {
                        -1000 -> {
                            "status_net_no_connect"
                        }
                        -100 -> {
                            "status_net_error"
                        }
                        else -> {
                            "status_server_error"
                        }
                    }
                    setHomeFragmentState(SHOW_ERROR_VIEW, true)
                }
            }, "object_class_request_tag"
        )
    }

    /**
     * Fetches the device list for the given child without touching the page state. A failure sets
     * the list to null and still posts RefreshChildDevicesEvent(true), so listeners are notified
     * either way.
     */
    fun refreshChildStatusUI(childAccount: String) {
        if (TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "refreshChildStatusUI childAccount is empty")
            return
        }
        CommonRequester.getChildDeviceList(
            childAccount,
            object : OKHttpResponse<List<ChildDeviceIdDTO>>(HomeDataModelRefreshChildStatusUIClosure2()) {
                override fun onSuccess(code: Int?, t: List<ChildDeviceIdDTO>?) {
                    FCLogUtil.d(TAG, "refreshChildStatusUI onResponse, deviceList: ${t?.toString()}")
                    currentChildDeviceList = t
                    EventCenter.post(RefreshChildDevicesEvent(true))
                }

                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(TAG, "refreshChildStatusUI errorCode : $errorCode  message : $message")
                    currentChildDeviceList = null
                    EventCenter.post(RefreshChildDevicesEvent(true))
                }
            },
            "object_class_request_tag"
        )
    }

    /**
     * 方法作用：设置设备接入
     */
    fun requestDeviceAccess(pushId: String) {
        // Drops calls made within 200 ms of the last recorded one. The time is only recorded for a
        // non-empty push id, so an empty id never blocks the next call. Example: a call at 5000 ms
        // with an id sets the mark, a call at 5150 ms returns, and one at 5250 ms goes through.
        val currentTimeMillis = System.currentTimeMillis()
        FCLogUtil.d(TAG, "requestDeviceAccess pushId: $pushId ")
        if (FFPMUtil.mDebug) {
            FFPMUtil.reportFFPMWithErrorInfo("10104_4", 101, "access fail")
        }
        if (currentTimeMillis - mLastAccessTime < 200L) {
            return
        }
        if (!TextUtils.isEmpty(pushId)) {
            mLastAccessTime = currentTimeMillis
        }
        CommonRequester.bindParentDevice(
            pushId,
            HomeDataModelRequestDeviceAccessClosure(pushId, this, OkStringParser()),
            "object_class_request_tag"
        )
    }

    fun requestDeviceAccessForNothing(clientId: String) {
        // Same bind request as requestDeviceAccess, but with no debounce and without this model
        // passed to the callback.
        CommonRequester.bindParentDevice(
            clientId,
            HomeDataModelRequestDeviceAccessForNothingClosure(clientId, OkStringParser()),
            "object_class_request_tag"
        )
    }

    fun resetHomeData() {
        homeData = ""
    }

    fun resetHomeState() {
        // Resets things so that notifyFirst(true) will recompute the step. currentState is written
        // directly here, so no HomeViewEvent is posted.
        FCLogUtil.d(TAG, "resetHomeState")
        hasDeviceAccess = false
        userStepCode = DEFAULT
        currentState = PRE_LOADING
    }

    /**
     * Returns true when the home data load may continue: a child account, or any account that is
     * neither childless or normal nor a p-role without guard. Otherwise it switches to SCAN_PAGE
     * or NO_PERMISSION_PAGE and returns false. A null hasChildren or isGuard does not equal false,
     * so it triggers neither page. Example: hasChildren true, parentRole p and isGuard false gives
     * NO_PERMISSION_PAGE; isGuard null returns true.
     */
    fun setHomeStateByAccountRole(accountData: AccountRole): Boolean {
        if (accountData.role == "child") {
            return true
        }
        val state: Int
        if (accountData.hasChildren == false || accountData.role == "normal") {
            FCLogUtil.d(TAG, "setHomeStateByAccountRole SCAN_PAGE")
            state = SCAN_PAGE
        } else if (accountData.parentRole == "p" && accountData.isGuard == false) {
            FCLogUtil.d(TAG, "setHomeStateByAccountRole NO_PERMISSION_PAGE")
            state = NO_PERMISSION_PAGE
        } else {
            return true
        }
        setHomeFragmentState(state)
        return false
    }

    /**
     * Needs a logged-in account and ignores repeated starts. The first poll runs one interval
     * after starting, not immediately.
     */
    fun startLoopChildDevicesStatus() {
        if (!AccountManager.isLogin) {
            FCLogUtil.d(TAG, "loopChildDevicesStatus: not login")
            return
        }
        if (mLoopStarted) {
            FCLogUtil.d(TAG, "loopChildDevicesStatus: is loop")
            return
        }
        FCLogUtil.d(TAG, "loopChildDevicesStatus: start loop")
        mLoopStarted = true
        nextLoopStatus()
    }

    fun stopLoopChildDeviceStatus() {
        if (!mLoopStarted) {
            FCLogUtil.d(TAG, "loopChildDevicesStatus: stop loop, not loop return")
            return
        }
        FCLogUtil.d(TAG, "loopChildDevicesStatus: stop loop")
        // Clears the flag and removes a queued poll from the main handler.
        mLoopStarted = false
        CommonOperation.mMainHandler.removeCallbacks(mLoopRunnable)
    }
}

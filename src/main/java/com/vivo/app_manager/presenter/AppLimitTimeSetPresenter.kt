/*
 * Builds the two-level app list for the child's app time-limit settings screen. getEntity gets the
 * bound child's installed apps from getChildAppList, which uses the server and falls back to the
 * local repository when the response code is not 0. It drops system packages, groups apps by type
 * id and wraps them as FirstNode type headers holding sorted SecondNode apps. During the minor
 * guide, generateAppList first rewrites the parsed type and app state beans from MinorGuideManager
 * data, then dealAppInfo flattens them into the shared originListData. getAlreadyChooseStr later
 * summarizes the selections made in that tree.
 */
package com.vivo.app_manager.presenter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.R
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.contract.SetAppLimitTimeContract
import com.vivo.app_manager.data.AppInfo
import com.vivo.app_manager.util.appTypeMap1
import com.vivo.app_manager.util.setAppLimitTypeOrderList
import com.vivo.app_manager.util.toAppInfo
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAppListBean
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.repository.ChildAppInfoRepository
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.TimeManagerUtils

class AppLimitTimeSetPresenter(override var mView: SetAppLimitTimeContract.View) :
    SetAppLimitTimeContract.Presenter {
    /**
     * The view must be an AbstractGuardChildFragment, or construction fails with a
     * ClassCastException; the fragment supplies the log tag and the child account.
     */
    private var mFragment: AbstractGuardChildFragment = mView as AbstractGuardChildFragment
    private val mChildAppInfoRepository =
        ChildAppInfoRepository.getInstance(AppDatabase.getInstance().childAppInfoDao())
    /**
     * Passed with the installed-app request, so a tag set through setRequestTag applies only to
     * fetches made after it is set.
     */
    private var mRequestTag: String? = null

    /**
     * Cleared and refilled on every successful server fetch and returned as is, so a list from an
     * earlier fetch is emptied by the next one; getEntity also removes system apps from this same
     * list.
     */
    private var originListData: MutableList<AppInfo> = mutableListOf()

    /**
     * Only delegates to getEntity, so each call repeats the network or database fetch.
     */
    override suspend fun getTreeAppData(): MutableList<BaseNode>? {

        return getEntity()
    }

    /**
     * A code of 0 means success: the body is parsed into type groups and converted through
     * generateAppList, and the child's cached rows are deleted. Any other code, or a null response
     * whose code is null, returns the rows stored for the child instead.
     */
    private fun getChildAppList(): MutableList<AppInfo> {
        val childAppInfoListResponse =
            CommonRequester.getSyncInstalledAppListV2(getBindChildId(), mRequestTag)
        return if (childAppInfoListResponse?.code == 0) {
            val childAppData =
                object : OkJsonParser<List<ChildAppListBean>>() {}.parseSync(
                    URL.GET_CHILD_INSTALLED_APP_LIST,
                    childAppInfoListResponse
                ) as List<ChildAppListBean>?
            val childAppInfoList = generateAppList(childAppData)
            FCLogUtil.d(mFragment.mTag, "child phone has ${childAppData?.size} apps ")
            mChildAppInfoRepository.deleteAllData(getBindChildId())
            return childAppInfoList
        } else {
            FCLogUtil.d(
                mFragment.mTag,
                "get service childAppInfo failed and code= ${childAppInfoListResponse?.code}"
            )
            val childAppInfoListDb = queryChildAppDataBase()
            childAppInfoListDb
        }
    }

    /**
     * Converts each stored row with toAppInfo, keeping repository order; returns an empty list
     * when nothing is stored for the account.
     */
    private fun queryChildAppDataBase(): MutableList<AppInfo> {
        val childAppInfoListDb = mutableListOf<AppInfo>()
        val appInfoList = mChildAppInfoRepository.getChildAppInfoByAccountId(getBindChildId())
        appInfoList.forEach {
            val appInfo = it.toAppInfo()
            childAppInfoListDb.add(appInfo)
        }
        FCLogUtil.d(mFragment.mTag, "queryChildAppDataBase size = ${childAppInfoListDb.size}")
        return childAppInfoListDb
    }

    /**
     * Flattens the type groups into AppInfo entries in originListData. Summary text priority is
     * app always-allow, then app ban, then app limit; an app with limitTime at or below 0 shows
     * its type's state instead. For example, whiteListFlag 0, banSwitchFlag 0, limitTime 0 and
     * type banSwitchFlag 1 gives the disable text. With no app state the text stays empty.
     */
    private fun dealAppInfo(dataList: List<ChildAppListBean>?) {
        if (dataList == null) {
            return
        }
        for (typeBean in dataList) {
            for (app in typeBean.appList) {
                var appCount = ""
                val appStateDTO = app.appStateDTO
                if (appStateDTO != null) {
                    if (appStateDTO.whiteListFlag > 0) { // 白名单
                        appCount =
                            CommonOperation.getApplicationContext().getString(
                                R.string.always_allow_app_title
                            )
                    } else if (appStateDTO.banSwitchFlag > 0) { // 禁用
                        appCount =
                            CommonOperation.getApplicationContext().getString(R.string.disable_use_app)
                    } else if (appStateDTO.limitTime <= 0) { // 应用未限时，按类型状态显示
                        // When the type state is missing or has neither flag set, an app without
                        // its own limit shows no summary.
                        if (typeBean.appTypeStateDTO != null) {
                            if (typeBean.appTypeStateDTO!!.banSwitchFlag > 0) { // 禁用
                                appCount =
                                    CommonOperation
                                        .getApplicationContext()
                                        .getString(R.string.disable_use_app)
                            } else if (typeBean.appTypeStateDTO!!.appTypeLimitFlag >= 1) { // 类型限时
                                appCount =
                                    CommonOperation.getApplicationContext().getString(R.string.app_limit_user)
                            }
                        }
                    } else { //应用限时
                        appCount =
                            CommonOperation.getApplicationContext().getString(R.string.app_limit_user)
                    }
                }
                val appInfo = AppInfo(app.appName, false)
                appInfo.iconUrl = app.icon
                appInfo.showMinorInfo = app.minorState
                appInfo.appSummaryText = appCount
                // Missing state objects default every flag and time to 0, so entries without state
                // read as unrestricted.
                appInfo.typeLimitTime = typeBean.appTypeStateDTO?.limitTime ?: 0
                appInfo.appTypeId = typeBean.appTypeId
                appInfo.packageName = app.pkgName
                appInfo.banSwitchFlag = app.appStateDTO?.banSwitchFlag ?: 0
                appInfo.whiteListFlag = app.appStateDTO?.whiteListFlag ?: 0
                val typeLimitFlag = typeBean.appTypeStateDTO?.appTypeLimitFlag ?: 0
                val appLimitFlag = app.appStateDTO?.appLimitFlag ?: 0
                appInfo.appLimitFlag = appLimitFlag
                appInfo.typeLimitFlag = typeLimitFlag
                appInfo.appLimitTime = app.appStateDTO?.limitTime ?: 0
                originListData.add(appInfo)
            }
        }
    }

    /**
     * Runs dealAppInfo on the beans, which are changed in place first when the minor guide is
     * active, so guide choices not yet on the server show in the list.
     */
    private fun generateAppList(
        dataList: List<ChildAppListBean>?
    ): MutableList<AppInfo> {
        originListData.clear()
        if (MinorGuideManager.getInstance().isMinorGuide()) { //在引导中，修改数据
            dataList?.forEach { appTypeListBean ->
                appTypeListBean.appTypeStateDTO?.let {
                    // Type rules are guide limit entries with mType 2 and a matching type id;
                    // their limitId is then matched against the set-limit events by id.
                    val typeLimitInfo =
                        MinorGuideManager.getInstance().getAllLimitInfo().firstOrNull { info ->
                            info.mType == 2 && info.mAppTypeId == appTypeListBean.appTypeId
                        }

                    val setAppLimitData = MinorGuideManager.getInstance().getAppLimitData()?.limitSetEvents?.firstOrNull { eventData ->
                        typeLimitInfo?.let {
                            it.limitId == eventData.id
                        } == true
                    }
                    // 显示应用类型总的设置
                    it.apply {
                        if (setAppLimitData != null) {
                            limitTime = setAppLimitData.limitTime
                            // A limit time of 0 means the type is banned, so banSwitchFlag becomes
                            // 1; any other time counts as a time limit.
                            banSwitchFlag = if (setAppLimitData.limitTime == 0.toLong()) 1 else 0
                            appTypeLimitFlag = 1
                        }
                        else{
                            // A type without a matching guide event is reset to no limit, which
                            // replaces whatever the server returned.
                            banSwitchFlag = 0
                            limitTime = 0
                            appTypeLimitFlag = 0
                        }
                    }
                }
                appTypeListBean.appList.forEach {
                    it.appStateDTO?.let { appStateDTO ->
                        // 单个的
                        val pkgLimitInfo =
                            MinorGuideManager.getInstance().getAllLimitInfo().firstOrNull { info ->
                                info.mType == 1 && info.mPkgName == it.pkgName
                            }
                        val typeLimitInfo =
                            MinorGuideManager.getInstance().getAllLimitInfo().firstOrNull { info ->
                                info.mType == 2 && info.mAppTypeId == appTypeListBean.appTypeId
                            }
                        // App events are found through entries with mType 1 and a matching package
                        // name. The type event is looked up again here so each app can fall back
                        // to it.
                        val setAppLimitData = MinorGuideManager.getInstance().getAppLimitData()
                            ?.limitSetEvents?.firstOrNull { eventData ->
                                pkgLimitInfo?.let { info ->
                                    info.limitId == eventData.id
                                } == true
                            }
                        val setTypeLimitData =
                            MinorGuideManager.getInstance().getAppLimitData()?.limitSetEvents?.firstOrNull { eventData ->
                                typeLimitInfo?.let {
                                    it.limitId == eventData.id
                                } == true
                            }
                        val whiteListFlag =
                            MinorGuideManager.getInstance().getAlwaysAllowData().firstOrNull { alwaysAllow ->
                                alwaysAllow.packageName == it.pkgName && alwaysAllow.neverLimitSwitchOpened == 1
                            }
                        // 按照优先级, 单个限时 > 类型限时 > 不在限时
                        if (setAppLimitData != null) {
                            appStateDTO.apply {
                                limitTime = setAppLimitData.limitTime
                                banSwitchFlag = if (setAppLimitData.limitTime == 0.toLong()) 1 else 0
                                // Reads the type state already rewritten above for this type, so
                                // the type block must stay before this loop.
                                appTypeLimitFlag = appTypeListBean.appTypeStateDTO?.appTypeLimitFlag ?: 0
                                appLimitFlag = 1
                            }
                        } else {
                            if (setTypeLimitData != null) {
                                appStateDTO.apply {
                                    limitTime = setTypeLimitData.limitTime
                                    banSwitchFlag = if (setTypeLimitData.limitTime == 0.toLong()) 1 else 0
                                    appTypeLimitFlag = appTypeListBean.appTypeStateDTO?.appTypeLimitFlag ?: 0
                                    appLimitFlag = 0
                                }
                            } else {
                                // 不在限时
                                appStateDTO.apply {
                                    limitTime = 0L
                                    appTypeLimitFlag = appTypeListBean.appTypeStateDTO?.appTypeLimitFlag ?: 0
                                    appLimitFlag = 0
                                    banSwitchFlag = 0
                                }
                            }
                        }
                        // Set to 1 only when the guide's always-allow data has this package with
                        // neverLimitSwitchOpened equal to 1, in every branch above.
                        appStateDTO.whiteListFlag = if (whiteListFlag == null) 0 else 1
                    }
                }
            }
        }
        dealAppInfo(dataList)
        return originListData
    }

    /**
     * Makes blocking network and database calls without switching dispatcher itself, so the caller
     * decides which thread does the I/O.
     */
    internal suspend fun getEntity(): MutableList<BaseNode>? {
        val firstNodeList = mutableListOf<BaseNode>()
        val childAppInfoList = getChildAppList()
        var appTypeId = 0
        // Removal goes through the iterator so that system packages can be dropped while iterating
        // without a ConcurrentModificationException.
        val iterator: MutableIterator<AppInfo> = childAppInfoList.iterator()
        while (iterator.hasNext()) {
            val appInfo = iterator.next()
            if (TimeManagerUtils.systemAppList.contains(appInfo.packageName)) {
                iterator.remove()
            }
        }
        // Maps type id to that type's app nodes, in fetch order; the sorting happens later, per
        // header.
        val appDateMap: MutableMap<Int, MutableList<BaseNode>> = hashMapOf()
        for (appInfo in childAppInfoList) {
            appTypeId = appInfo.appTypeId
            if (appDateMap[appTypeId] != null) {
                val list: MutableList<BaseNode> = appDateMap[appTypeId]!!
                list.add(SecondNode(appInfo))
            } else {
                appDateMap[appTypeId] = mutableListOf<BaseNode>(SecondNode(appInfo))
            }
        }

        val sortChildNode = AppLimitTimeSetPresenterGetEntitySortChildNodeClosure
        // Header order and membership come from setAppLimitTypeOrderList only: a listed type with
        // no apps still gets a header with typeCount 0, and apps whose type id is not listed are
        // left out.
        setAppLimitTypeOrderList.forEach {
            val list = appDateMap[it.toInt()] ?: mutableListOf()

            val sortedList = list.sortedWith { o1, o2 ->
                sortChildNode(o1, o2)
            }
            // The header AppInfo from appTypeMap1 is changed in place, so its selection is cleared
            // on every build; unknown ids get a new placeholder.
            val appInfo = appTypeMap1[it.toInt()] ?: AppInfo("", true)
            appInfo.apply {
                isSelected = false
                typeCount = list.size
                if (list.isNotEmpty()) {
                    // The type limit time is copied from the first app in fetch order, before
                    // sorting; an empty type keeps its previous value.
                    val appInfoLimitTime = (list[0] as SecondNode).appInfo
                    typeLimitTime = appInfoLimitTime.typeLimitTime
                }
            }
            // Headers start collapsed, and the children passed in are the sorted copy.
            firstNodeList.add(FirstNode(sortedList.toMutableList(), appInfo).apply { isExpanded = false })
        }
        return firstNodeList
    }

    /**
     * While the guide runs, the guide's child account is used, so fetches and database lookups
     * target the child being set up.
     */
    override fun getBindChildId(): String {
        return if (MinorGuideManager.getInstance().isMinorGuide()) {
            MinorGuideManager.getInstance().getChildAccount()
        } else {
            mFragment.getChildAccount()
        }
    }

    /**
     * A selected type header counts as one type, and its children are not counted. Otherwise each
     * selected child counts as one app. For example, one selected header plus three selected apps
     * under other headers picks limit info 2. Every node must be a FirstNode with SecondNode
     * children, or the casts throw.
     */
    fun getAlreadyChooseStr(appDataList: MutableList<BaseNode>): String {
        var typeCount = 0
        var appCount = 0
        appDataList.forEach { baseNode ->
            if ((baseNode as FirstNode).appInfo.isSelected) {
                typeCount ++
            } else {
                baseNode.childNode?.let {
                    it.forEach { node ->
                        if ((node as SecondNode).appInfo.isSelected) {
                            appCount ++
                        }
                    }
                }
            }
        }

        // With nothing selected the initial prompt is returned; when only one kind is selected,
        // the count picks the plural form.
        return if (typeCount != 0 || appCount != 0) {
            when {
                typeCount == 0 -> CommonOperation.getApplicationContext().resources.getQuantityString(
                    R.plurals.already_choose_app, appCount, appCount
                )

                appCount == 0 -> CommonOperation.getApplicationContext().resources.getQuantityString(
                    R.plurals.already_choose_app_type, typeCount, typeCount
                )

                else -> when {
                    typeCount == 1 && appCount == 1 -> CommonOperation.getApplicationContext().getString(
                        R.string.already_choose_app_limit_info_1, typeCount, appCount
                    )

                    typeCount == 1 && appCount > 1 -> CommonOperation.getApplicationContext().getString(
                        R.string.already_choose_app_limit_info_2, typeCount, appCount
                    )

                    typeCount > 1 && appCount == 1 -> CommonOperation.getApplicationContext().getString(
                        R.string.already_choose_app_limit_info_3, typeCount, appCount
                    )

                    typeCount > 1 && appCount > 1 -> CommonOperation.getApplicationContext().getString(
                        R.string.already_choose_app_limit_info_4, typeCount, appCount
                    )

                    else -> CommonOperation.getApplicationContext().getString(
                        R.string.already_choose_app_limit_info_4, typeCount, appCount
                    )
                }
            }
        } else {
            CommonOperation.getApplicationContext().getString(R.string.already_choose_app_limit_init)
        }
    }

    /**
     * Stores the tag used by later calls to getChildAppList.
     */
    fun setRequestTag(tag: String?) {
        this.mRequestTag = tag
    }
}

/*
 * Builds the grouped app tree for the app time-limit screen. getTreeAppData fetches the bound
 * child's installed apps from the server, falling back to the local ChildAppInfo cache when the
 * request fails. System packages are dropped, and the apps are grouped by appTypeId. The result is
 * one collapsed FirstNode per type in setAppLimitTypeOrderList, each holding its apps as
 * name-sorted SecondNodes. A successful fetch also rewrites the cache for the bound child. Any tag
 * set through setRequestTag travels with that request.
 */
package com.vivo.app_manager.presenter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.contract.SetAppLimitTimeContract
import com.vivo.app_manager.data.AppInfo
import com.vivo.app_manager.util.AppNameUtils
import com.vivo.app_manager.util.appTypeMap
import com.vivo.app_manager.util.setAppLimitTypeOrderList
import com.vivo.common.util.TimeManagerUtils
import com.vivo.app_manager.util.toAppInfo
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.ChildAppInfoDO
import com.vivo.common.database.repository.ChildAppInfoRepository
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import java.text.Collator

class SetAppLimitTimePresenter(override var mView: SetAppLimitTimeContract.View) : SetAppLimitTimeContract.Presenter {
    /**
     * Stays null until setRequestTag is called; it is read on every server fetch.
     */
    private var mRequestTag: String? = null
    private val mChildAppInfoRepository: ChildAppInfoRepository =
        ChildAppInfoRepository.getInstance(AppDatabase.getInstance().childAppInfoDao())
    override fun initPresenter(view: SetAppLimitTimeContract.View) {
        super.initPresenter(view)
    }
    override suspend fun getTreeAppData(): MutableList<BaseNode> = getEntity()
    /**
     * Output order follows setAppLimitTypeOrderList, not the data. For example, with apps of type
     * 1 named b and a, and an order list of [1, 2], this yields two nodes: type 1 with a then b,
     * and type 2 with no children. Types missing from the order list are dropped.
     */
    private suspend fun getEntity() : MutableList<BaseNode> {
        val baseNodeList = mutableListOf<BaseNode>()
        val installedAppList = getChildAppList()
        // Removal goes through the iterator so the list can shrink while being walked without a
        // ConcurrentModificationException.
        val systemAppIterator = installedAppList.iterator()
        // 移除系统应用
        while (systemAppIterator.hasNext()) {
            val info = systemAppIterator.next()
            if (TimeManagerUtils.systemAppList.contains(info.packageName)) {
                systemAppIterator.remove()
            }
        }
        // 将以用安装的App列表转换并根据其类型ID进行分类
        val appTypeToAppNodeMap = HashMap<Int, MutableList<BaseNode>>()
        for (app in installedAppList) {
            val existingNodes = appTypeToAppNodeMap[app.appTypeId]
            if (existingNodes != null) {
                existingNodes.add(SecondNode(app))
            } else {
                appTypeToAppNodeMap[app.appTypeId] = mutableListOf<BaseNode>(SecondNode(app))
            }
        }

        // 遍历应用类型列表，构建树形结构
        for (appTypeIndex in setAppLimitTypeOrderList) {
            // 获取当前类型的应用节点列表，如果不存在则创建空列表
            val childNodeList = appTypeToAppNodeMap[appTypeIndex] ?: arrayListOf()
            // 对应用节点列表进行排序（根据应用名称）
            val sortedChildNodeList = childNodeList.sortedWith { o1, o2 ->
                Collator.getInstance().compare(
                    AppNameUtils.getCleanString((o1 as SecondNode).appInfo.appName),
                    AppNameUtils.getCleanString((o2 as SecondNode).appInfo.appName)
                )
            }
            // 获取当前类型的应用信息
            val childAppInfo = appTypeMap[appTypeIndex] ?: AppInfo("", true)
            // appTypeMap returns its stored object, so this reset changes the shared entry, not a
            // copy.
            childAppInfo.isSelected = false
            // 创建父节点并设置其状态
            val firstEntity = FirstNode(sortedChildNodeList.toMutableList(), childAppInfo)
            firstEntity.isExpanded = false
            // 将父节点添加到根节点列表
            baseNodeList.add(firstEntity)

        }
        return baseNodeList
    }

    override fun getBindChildId(): String = (ARouterWrapper.getModuleService("/mine/service") as IMineService).getBoundChildId()

    /**
     * Only response code 0 counts as success; a null response or any other code falls back to the
     * database.
     */
    private suspend fun getChildAppList(): MutableList<AppInfo> {
        val response = CommonRequester.getSyncInstalledAppList(
            ManagerOperation.currentAccountId,
            mRequestTag
        )
        if (response != null && response.code == 0) {
            val parser: OkJsonParser<Array<ChildAppInfoDO>> =
                object : OkJsonParser<Array<ChildAppInfoDO>>() {}
            val databaseJsons: Array<ChildAppInfoDO>? = parser.parseSync(
                URL.GET_CHILD_INSTALLED_APP_LIST, response
            )
            FCLogUtil.d(
                TAG, "child phone has ${databaseJsons?.size} apps "
            )
            // The cache is cleared before the null check. If parsing yields null, the bound
            // child's rows are gone and an empty list is returned.
            mChildAppInfoRepository.deleteAllData(getBindChildId())
            // Rows are stamped with the bound child id, while the request itself used
            // ManagerOperation.currentAccountId.
            val accountId = getBindChildId()
            if (databaseJsons != null) {
                for (app in databaseJsons) {
                    app.accountId = accountId
                    mChildAppInfoRepository.updateChildAppInfo(app)
                }
            }
            val childInfos: MutableList<AppInfo> = ArrayList()
            val dataJsons: Array<ChildAppInfoDO>? = databaseJsons
            if (dataJsons != null) {
                for (app in dataJsons) {
                    childInfos.add(
                        app.toAppInfo()
                    )
                }
            }
            return childInfos
        } else {
            // fetch appInfo from service fail, and then get them from database
            FCLogUtil.d(TAG, "get service childAppInfo failed and code= ${response?.code}")
            return queryChildAppDataBase()
        }
    }
    /**
     * Reads whatever rows the last successful fetch stored for the bound child. With no prior
     * fetch, it returns an empty list.
     */
    private fun queryChildAppDataBase(): MutableList<AppInfo> {
        val childInfos: MutableList<AppInfo> = ArrayList()
        val accountId = getBindChildId()
        val databaseJsons = mChildAppInfoRepository.getChildAppInfoByAccountId(accountId)
        for (app in databaseJsons) {
            childInfos.add(
                app.toAppInfo()
            )
        }
        FCLogUtil.d(TAG, "queryChildAppDataBase size = ${childInfos.size}")
        return childInfos
    }

    // 设置当前请求的TAG
    fun setRequestTag(requestTag: String?) {
        mRequestTag = requestTag
    }
    companion object {
        const val TAG = "FC.SetAppLimitTimePresenter"
    }
}

/*
 * Keeps a process-wide record of which apps and app groups the user has picked for a limit, and
 * compares it with the entries loaded from an existing limit detail. appInfoForPostSet is the
 * working selection. appInfoFromLimitDetail is the baseline, filled through
 * addToSetFromLimitDetail. Add and remove calls edit the working set and tell registered
 * AppSelectListeners whether it is empty. The diff and dialog checks read both sets. childAppList
 * is used only by isExitsAppTypeNotSplit, so setChildAppList must be called before that check can
 * return true. saveModifyData rebuilds the working set from the FirstNode/SecondNode tree.
 */
package com.vivo.app_manager.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.data.AppInfo
import com.vivo.common.bean.AppLimitServiceData
import com.vivo.common.util.FCLogUtil

object SetAppLimitHelper {
    const val SHOW_NOTHING = 0          //正常情况 什么都不显示
    const val SHOW_DISABLE_CODE = 1      //A:功能禁用 B: 全局禁用
    const val SHOW_ALWAYS_CODE = 2       //持续显示
    const val SHOW_MOST_LIMIT_CODE = 3   //禁止使用也显示
    const val SHOW_ALWAYS_AND_LIMIT_CODE = 4 //持续显示和禁止使用同时显示
    const val SHOW_LIMIT_CODE = 5   //禁止使用展示
    const val TAG = "FC.SetAppLimitHelper"
    private var childAppList: AppLimitServiceData? = null

    /**
     * Working selection; it holds both group entries (isType) and single-app entries. Callers can
     * mutate it directly.
     */
    val appInfoForPostSet = hashSetOf<AppInfo>()
    /**
     * Being a set, it ignores a second registration of the same listener.
     */
    private val listenerList = hashSetOf<AppSelectListener>()
    /**
     * Baseline from the limit detail; hasDataChanged and getAddedAppInfo diff against it.
     */
    private val appInfoFromLimitDetail = hashSetOf<AppInfo>()

    fun addChildToSet(appInfo: AppInfo) {
        FCLogUtil.d(
            TAG,
            "add to appInfoForPostSet appName= ${appInfo.appName}  packageName= ${appInfo.packageName}"
        )
        appInfoForPostSet.add(appInfo)
        // 通知监听者已选应用不为空
        listenerList.forEach {
            it.isSelectedAppEmpty(false)
        }
    }

    fun addParentToSet(appInfo: AppInfo) {
        FCLogUtil.d(
            TAG,
            "add to appInfoForPostSet appName= ${appInfo.appName}  packageName= ${appInfo.packageName}"
        )
        // 移除同一分组下已添加的项
        val iterator = appInfoForPostSet.iterator()
        while (iterator.hasNext()) {
            val parentInfo = iterator.next()
            // Drops every entry of the same group, whether a child app or an earlier group entry,
            // so the group entry replaces its members.
            if (parentInfo.appTypeId == appInfo.appTypeId) {
                iterator.remove()
            }
        }
        appInfoForPostSet.add(appInfo)
        // 通知监听者已选应用不为空
        listenerList.forEach {
            it.isSelectedAppEmpty(false)
        }
    }

    fun addToSetFromLimitDetail(appInfo: AppInfo) {
        FCLogUtil.d(
            TAG,
            "add to appInfoForPostSet appName= ${appInfo.appName}  packageName= ${appInfo.packageName}"
        )
        //将限制详情中的数据加入appInfoFromLimitDetail
        appInfoFromLimitDetail.add(appInfo)
        appInfoForPostSet.add(appInfo)
    }

    fun hasDataChanged(): Boolean {
        FCLogUtil.d(
            TAG,
            "hasDataChanged ${appInfoForPostSet != appInfoFromLimitDetail}"
        )
        // Uses set equality, so order is ignored and the result depends on how AppInfo defines
        // equals.
        return appInfoForPostSet != appInfoFromLimitDetail
    }

    fun removeFromSet(appInfo: AppInfo) {
        FCLogUtil.d(
            TAG,
            "remove from appInfoForPostSet appName= ${appInfo.appName}  packageName= ${appInfo.packageName}"
        )
        appInfoForPostSet.remove(appInfo)
        // Removing a child decrements its group entry's typeCount. For example, with typeCount 2,
        // two removals bring it to 0 and the group entry is dropped too.
        if (!appInfo.isType) {
            appInfoForPostSet.find { it.appTypeId == appInfo.appTypeId && it.isType }
                ?.let {
                    it.typeCount--
                    if (it.typeCount == 0) {
                        appInfoForPostSet.remove(it)
                    }
                }
        }
        // Unlike the add methods, this reports the real emptiness, so removing the last entry
        // notifies with true.
        listenerList.forEach {
            it.isSelectedAppEmpty(appInfoForPostSet.isEmpty())
        }
    }

    fun addAllApps(list: List<AppInfo>) {
        // Replaces the selection without notifying listeners and leaves the baseline untouched.
        appInfoForPostSet.clear()
        appInfoForPostSet.addAll(list)
    }

    fun clearSet() {
        FCLogUtil.d(TAG, "clear appInfoForPostSet")
        appInfoForPostSet.clear()
        appInfoFromLimitDetail.clear()
    }

    fun getAddedAppInfo(): List<AppInfo> {
        //遍历appInfoForPostSet，找出不在appInfoFromLimitDetail中的数据
        val addedList = ArrayList<AppInfo>()
        appInfoForPostSet.forEach {
            // A group counts as existing only if the baseline has the same group. An app counts as
            // existing if its package is there, or if the baseline has its group and the app's
            // whiteListFlag is 0. For example, with group 3 in the baseline, a type-3 app with
            // whiteListFlag 1 is still reported as added.
            val existing = appInfoFromLimitDetail.find { ei ->
                if (it.isType) {
                    //添加的是分组，在ei中查找相同的分组
                    ei.isType && ei.appTypeId == it.appTypeId
                } else {//如果添加的是应用
                    //在ei中查找相同的应用，或包含该应用的分组
                    ei.packageName == it.packageName || (ei.isType && it.appTypeId == ei.appTypeId && it.whiteListFlag == 0)
                }
            }
            if (existing == null) {
                addedList.add(it)
            }
        }
        return addedList
    }

    val hasModifiedAppList: List<AppInfo> get() {
        return appInfoForPostSet.toList()
    }

    // 检查限制事件中是否存在该分组且类型为2的限制项
    fun isExitsAppTypeNotSplit(appTypeId: Int, isType: Boolean): Boolean {
        // Group entries never match. With no childAppList, the loop is skipped and the result is
        // false.
        if (isType) return false
        childAppList?.limitSetEvents?.forEach { limitContents ->
            if (limitContents.limitContents.find { it.mAppTypeId == appTypeId && it.mType == 2 } != null) {
                return true
            }
        }
        return false
    }

    fun isShowDialogWithLimitDetail(): Boolean {
        //false：不显示
        if (appInfoForPostSet.size == appInfoFromLimitDetail.size && getAddedAppInfo()
                .isEmpty()
        ) {
            return false
        }

        val firstInInfo = appInfoFromLimitDetail.firstOrNull()
        // The baseline set is a HashSet, so "first" is whichever entry iteration yields first.
        if (firstInInfo != null && firstInInfo.isType) {
            //原数据是一个组
            val appInfoForPost =
                appInfoForPostSet.find { it.appTypeId != firstInInfo?.appTypeId }
            // Every selected entry shares the baseline group's type, so nothing lies outside that
            // group.
            if (appInfoForPost == null) {
                return false
            }
            val added = getAddedAppInfo().find {
                isExitsAppTypeNotSplit(it.appTypeId, it.isType)
            }
            added?.let {
                return true
            }
        } else {
            // With no group baseline, any selected app whose type has an mType 2 limit content
            // triggers the dialog.
            val exist =
                appInfoForPostSet.find { isExitsAppTypeNotSplit(it.appTypeId, it.isType) }
            exist?.let {
                return true
            }
        }
        return false
    }

    fun registerAppSelectListener(listener: AppSelectListener) {
        listenerList.add(listener)
    }

    fun removeAllApps() {
        appInfoForPostSet.clear()
    }

    fun resetAppInfoForPostSet(originData: MutableList<BaseNode>) {
        // 按原始数据重新计算分组的子应用数量
        appInfoForPostSet.forEach { info ->
            if (info.isType) {
                // Precondition: every FirstNode in originData and every group entry in the set
                // needs a matching appTypeId, or the cast or !! throws.
                val node =
                    originData.find { (it as FirstNode).appInfo.appTypeId == info.appTypeId }!!
                info.typeCount = node.childNode?.size ?: 0
            }
        }
    }

    fun saveModifyData(allData: List<BaseNode>) {
        // Rebuilds the selection from the tree's current check states and discards the previous
        // contents.
        appInfoForPostSet.clear()
        for (i in 0 until allData.size) {
            // 一级菜单最后状态
            var checkState = true
            // Nodes that are not FirstNode are skipped, so only top-level nodes drive the loop.
            val firstNodeData = allData[i] as? FirstNode ?: continue
            // 如果以分组的形式添加到禁用列表
            if (firstNodeData.childNode == null || firstNodeData.appInfo.isSelected) {
                checkState = firstNodeData.appInfo.isSelected
                //   如果firstNodeData被勾选，则计算子级别的禁用情况。
                if (firstNodeData.appInfo.isSelected) {
                    // A child with whiteListFlag > 0 marks the group as having always-allowed
                    // apps.
                    val firstChecked = firstNodeData.childNode?.find {
                        (it as SecondNode).appInfo.whiteListFlag > 0
                    }

                    // This finds a child with appLimitFlag > 0 whose package is absent from the
                    // baseline.
                    val lastUnChecked = firstNodeData.childNode?.find { node ->
                        (node as SecondNode).appInfo.appLimitFlag > 0
                                && appInfoFromLimitDetail.find { it.packageName == node.appInfo.packageName }
                            .let {
                                it == null
                            }
                    }
                    //白名单应用和限制应用同时存在时值为4
                    firstNodeData.appInfo.limitState = when {
                        firstChecked != null && lastUnChecked != null -> {
                            SHOW_ALWAYS_AND_LIMIT_CODE
                        }
                        firstChecked != null -> {
                            SHOW_ALWAYS_CODE
                        }
                        lastUnChecked != null -> {
                            SHOW_MOST_LIMIT_CODE
                        }
                        else -> SHOW_NOTHING
                    }
                }
            } else {// 如果用子分组的形式添加到禁用列表
                if (firstNodeData.childNode != null && firstNodeData.childNode!!.isNotEmpty()) {
                    for (j in firstNodeData.childNode!!.indices) {
                        // Each selected child is kept individually. Any unselected child clears
                        // checkState, so the group entry is added only when all children are
                        // selected.
                        val secondNodeData = firstNodeData.childNode!![j] as? SecondNode ?: continue
                        // 判断二级分组状态
                        if (secondNodeData.appInfo.isSelected) {
                            //将勾选过的禁用应用保存
                            appInfoForPostSet.add(secondNodeData.appInfo)
                            // The limit fields are rewritten only when a baseline exists.
                            // banSwitchFlag is reset only if the baseline contains this child's
                            // group.
                            if (appInfoFromLimitDetail.isNotEmpty()) {
                                appInfoFromLimitDetail.find {
                                    secondNodeData.appInfo.appTypeId == it.appTypeId && it.isType
                                }?.let {
                                    //将加入组的应用禁用属性重置
                                    secondNodeData.appInfo.typeLimitFlag = 0
                                    secondNodeData.appInfo.typeLimitTime = 0L
                                    secondNodeData.appInfo.banSwitchFlag = 0


                                }
                                //限制位置为1，并重置分组限制属性
                                secondNodeData.appInfo.appLimitFlag = 1
                                secondNodeData.appInfo.typeLimitFlag = 0
                                secondNodeData.appInfo.typeLimitTime = 0
                            }
                        } else {
                            checkState = false
                        }
                    }
                } else {
                    // A group with an empty child list falls back to its own selection flag.
                    checkState = firstNodeData.appInfo.isSelected
                }
            }
            // The group entry is added alongside its children when every child is selected.
            if (checkState) appInfoForPostSet.add(firstNodeData.appInfo)
        }
    }

    fun setChildAppList(childAppList: AppLimitServiceData?) {
        this.childAppList = childAppList
    }

    fun unRegisterAppSelectListener(listener: AppSelectListener) {
        listenerList.remove(listener)
    }

    interface AppSelectListener {
        /**
         * showToast defaults to true, so every call made by this helper uses the default.
         */
        fun isSelectedAppEmpty(isEmpty: Boolean, showToast: Boolean = true)
    }
}

/*
 * Loads the app tree from the fragment's presenter and marks as selected each app listed in
 * SetAppLimitHelper.hasModifiedAppList, matching it against top-level nodes and, where that fails,
 * against their children. Flags are changed in place on the nodes' appInfo, and the same list is
 * returned. The shared isSelectedAppEmpty flag turns from true to false on the first match; if it
 * starts null or false it is left alone.
 */
package com.vivo.app_manager.activity

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.data.AppInfo
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class AppLimitTimeSetFragmentInitListDeferredClosure1x1(
    private val fragment: AppLimitTimeSetFragment,
    private val isSelectedAppEmpty: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> List<BaseNode> {

    override suspend fun invoke(scope: CoroutineScope): List<BaseNode> {
        // A null tree becomes an empty list, which is returned unchanged.
        val treeAppData = fragment.mPresenter.getTreeAppData() ?: mutableListOf()
        // 根据外部传入的数据设置已選中的数据
        val hasModifiedAppList: List<AppInfo> = SetAppLimitHelper.hasModifiedAppList
        if (hasModifiedAppList.isNotEmpty()) {
            if (treeAppData.isNotEmpty()) {
                for (appInfo in hasModifiedAppList) {
                    for (baseNode in treeAppData) {
                        // The cast requires every top-level node to be a FirstNode.
                        val firstNode = baseNode as FirstNode
                        if (firstNode.appInfo == appInfo && firstNode.appInfo.appTypeId == appInfo.appTypeId) {
                            firstNode.appInfo.isSelected = true
                            if (isSelectedAppEmpty.get() == true) {
                                isSelectedAppEmpty.set(false)
                            }
                            //如果有子节点且不为空，将其子节点的状态都置为选中并锁定
                            if (!firstNode.childNode.isNullOrEmpty()) {
                                // Children of a matched parent are selected and locked; a child
                                // matched on its own below is only selected.
                                for (secNode in firstNode.childNode) {
                                    (secNode as SecondNode).appInfo.isSelected = true
                                    secNode.appInfo.isLocked = true
                                }
                            }
                        } else {
                            if (firstNode.childNode.isNullOrEmpty()) continue
                            for (secNode in firstNode.childNode) {
                                // The scan does not stop at a match, so equal children in several
                                // groups are all selected.
                                if ((secNode as SecondNode).appInfo == appInfo) {
                                    secNode.appInfo.isSelected = true
                                    if (isSelectedAppEmpty.get() == true) {
                                        isSelectedAppEmpty.set(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return treeAppData
    }
}

/*
 * Coroutine body that loads the app tree from the fragment's presenter and marks every app listed
 * in SetAppLimitHelper.hasModifiedAppList as selected. It changes the nodes in place and returns
 * the same list. The first match flips the shared isSelectedAppEmpty reference from true to false,
 * so the caller can tell whether any app ended up selected.
 */
package com.vivo.app_manager.activity

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.SetAppLimitHelper
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * 加载应用树数据，并把已修改过的应用标记为选中
 */
class SetAppLimitTimeFragmentInitListDeferredClosure1x1(
    private val fragment: SetAppLimitTimeFragment,
    private val isSelectedAppEmpty: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> List<BaseNode> {

    override suspend fun invoke(scope: CoroutineScope): List<BaseNode> {
        val treeAppData: List<BaseNode> = fragment.mPresenter.getTreeAppData()
        val hasModifiedAppList = SetAppLimitHelper.hasModifiedAppList
        // If either list is empty, the tree is returned unchanged and isSelectedAppEmpty keeps its
        // value.
        if (hasModifiedAppList.isNotEmpty() && treeAppData.isNotEmpty()) {
            for (appInfo in hasModifiedAppList) {
                for (node in treeAppData) {
                    // Every top-level node is cast to FirstNode and every child to SecondNode; any
                    // other node type throws a ClassCastException.
                    val firstNode = node as FirstNode
                    // A group match needs equal appInfo and equal appTypeId; it selects the group
                    // and also selects and locks all of its children.
                    if (firstNode.appInfo == appInfo && firstNode.appInfo.appTypeId == appInfo.appTypeId) {
                        firstNode.run {
                            this.appInfo.isSelected = true
                            // Only a true value is changed; null stays null.
                            if (isSelectedAppEmpty.get() == true) {
                                isSelectedAppEmpty.set(false)
                            }
                            if (childNode.isNullOrEmpty().not()) {
                                for (node in childNode!!) {
                                    val secondNode = node as SecondNode
                                    secondNode.appInfo.isSelected = true
                                    secondNode.appInfo.isLocked = true
                                }
                            }
                        }
                        // After a group match, that group's children are not compared against the
                        // same app.
                        continue
                    }
                    if (firstNode.childNode.isNullOrEmpty().not()) {
                        for (node in firstNode.childNode!!) {
                            val secondNode = node as SecondNode
                            // Otherwise each child equal to the modified app is selected but not
                            // locked, and its group stays unselected.
                            if (secondNode.appInfo == appInfo) {
                                secondNode.appInfo.isSelected = true
                                if (isSelectedAppEmpty.get() == true) {
                                    isSelectedAppEmpty.set(false)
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

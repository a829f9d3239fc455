/*
 * Orders SecondNode entries by app name, comparing the names after AppNameUtils.getCleanString
 * with the default-locale Collator.
 */
package com.vivo.app_manager.presenter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.util.AppNameUtils

import java.text.Collator

/**
 * 应用分类二级应用节点的比较器
 */
internal object AppLimitTimeSetPresenterGetEntitySortChildNodeClosure : (BaseNode?, BaseNode?) -> Int {
    override fun invoke(o1: BaseNode?, o2: BaseNode?): Int {
        // Both arguments must be non-null SecondNode instances; a null or any other node type
        // makes the cast throw.
        val node1 = o1 as SecondNode
        val node2 = o2 as SecondNode
        val appName1 = AppNameUtils.getCleanString(node1.appInfo.appName)
        val appName2 = AppNameUtils.getCleanString(node2.appInfo.appName)
        // A new Collator is fetched on each comparison, so it follows the default locale at call
        // time.
        val collator = Collator.getInstance()
        return collator.compare(appName1, appName2)
    }
}

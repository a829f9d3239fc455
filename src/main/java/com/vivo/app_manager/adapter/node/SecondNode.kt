/*
 * Leaf row for the node adapter that wraps one AppInfo and always reports a null child list.
 */
package com.vivo.app_manager.adapter.node

import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.data.AppInfo

class SecondNode(appInfo: AppInfo):BaseNode(){
    var appInfo: AppInfo = appInfo
    /**
     * Starts at Int.MAX_VALUE until a caller assigns it.
     */
    var keyWordIndex: Int = Int.MAX_VALUE
    //叶子节点，没有子节点
    override val childNode: MutableList<BaseNode>?
        get() = null
}

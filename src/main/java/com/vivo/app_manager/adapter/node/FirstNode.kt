/*
 * Expandable group row for the node adapter, wrapping one AppInfo with its child rows as the
 * expandable children.
 */
package com.vivo.app_manager.adapter.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.data.AppInfo

class FirstNode(childNode: MutableList<BaseNode>,appInfo: AppInfo):BaseExpandNode(){
    var appInfo: AppInfo = appInfo
    /**
     * Starts at Int.MAX_VALUE until a caller assigns it.
     */
    var keyWordIndex: Int= Int.MAX_VALUE
    var indexInOriginData = -1
    override val childNode: MutableList<BaseNode>? = childNode
}

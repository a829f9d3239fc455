/*
 * A two-level tree adapter that registers one provider per level and tells the list which provider
 * draws each row. A FirstNode maps to type 1 and a SecondNode to type 2, which match the
 * itemViewType values declared by FirstProvider and SecondProvider.
 */
package com.vivo.app_manager.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.adapter.node.FirstNode
import com.vivo.app_manager.adapter.node.SecondNode
import com.vivo.app_manager.adapter.provider.FirstProvider
import com.vivo.app_manager.adapter.provider.SecondProvider

class AddLimitTimeAdapter(val mContext: Context) : BaseNodeAdapter() {
    companion object {
        const val FIRST_TYPE = 1
        const val SECOND_TYPE = 2
    }

    init {
        addNodeProvider(FirstProvider(mContext))
        addNodeProvider(SecondProvider(mContext))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        // Any other node type gets -1, and no provider is registered for that type.
        return when (node) {
            is FirstNode -> FIRST_TYPE
            is SecondNode -> SECOND_TYPE
            else -> -1
        }
    }
}

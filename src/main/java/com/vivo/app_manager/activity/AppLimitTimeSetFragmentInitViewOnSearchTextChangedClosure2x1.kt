/*
 * Runs an app search for the text on the IO dispatcher, then updates the fragment's views in the
 * caller's own context. A non-empty result swaps the tree list for the search list and loads
 * mSearchAdapter; an empty result shows the animated no-result view and hides both lists. Every
 * step reads fragment.view with !!, so the fragment must still have a view when the search ends.
 */
package com.vivo.app_manager.activity

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.entity.node.BaseNode
import com.vivo.app_manager.R
import com.vivo.app_manager.view.CustomExpandableListView
import com.vivo.common.view.NoSearchResultView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class AppLimitTimeSetFragmentInitViewOnSearchTextChangedClosure2x1(private val fragment: AppLimitTimeSetFragment, private val text: String) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        // Only the search runs on Dispatchers.IO; await() hands its result back here, so the view
        // work stays in the scope's own context.
        val search = scope.async(context = Dispatchers.IO) {
            AppLimitSearchDeferred(fragment, text).run()
        }
        val searchTreeNodes: List<BaseNode?> = search.await()
        // Hidden whether or not anything was found.
        fragment.view!!.findViewById<LinearLayout?>(R.id.mSearchMask)?.visibility = View.GONE

        if (searchTreeNodes.isNotEmpty()) {
            fragment.view!!.findViewById<CustomExpandableListView?>(R.id.mTreeLimitAppList)?.visibility = View.GONE
            fragment.view!!.findViewById<CustomExpandableListView?>(R.id.mSearchAppList)?.visibility = View.VISIBLE
            fragment.hideNoSearchResultView()

            fragment.mSearchAdapter.keyWords = text
            val searchAdapter = fragment.mSearchAdapter
            val originAppData = fragment.mOriginAppData
            // 原始数据为空时保留适配器中已有的数据
            if (originAppData != null) {
                searchAdapter.setOriginData(originAppData)
            }
            fragment.mSearchAdapter.setNewInstance(searchTreeNodes.filterNotNull())

            // One group per node is expanded, e.g. three nodes expand groups 0, 1 and 2.
            repeat(searchTreeNodes.size) {
                fragment.view!!.findViewById<CustomExpandableListView>(R.id.mSearchAppList).expandGroup(it)
            }
        } else {
            fragment.view!!.findViewById<NoSearchResultView?>(R.id.mNoSearchResultView)?.visibility = View.VISIBLE
            fragment.view!!.findViewById<NoSearchResultView?>(R.id.mNoSearchResultView)?.doNoSearchResultAnim()
            fragment.view!!.findViewById<CustomExpandableListView?>(R.id.mTreeLimitAppList)?.visibility = View.GONE
            fragment.view!!.findViewById<CustomExpandableListView?>(R.id.mSearchAppList)?.visibility = View.GONE
        }
    }
}

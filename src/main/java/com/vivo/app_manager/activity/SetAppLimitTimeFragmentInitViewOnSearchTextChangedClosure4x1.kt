/*
 * Coroutine body run for a new search text: it searches apps on the IO dispatcher, then shows
 * either the matching groups or the animated no-result view.
 */
package com.vivo.app_manager.activity

import android.view.View
import android.widget.ExpandableListView

import com.vivo.app_manager.R
import com.vivo.common.view.NoSearchResultView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 在IO线程搜索应用，并展示搜索结果
 */
class SetAppLimitTimeFragmentInitViewOnSearchTextChangedClosure4x1(
    private val fragment: SetAppLimitTimeFragment,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the search runs on IO; the code after await resumes in the caller's context, where
        // the views are updated. requireView throws if the fragment has lost its view by then.
        val nodes = scope.async(Dispatchers.IO) {
            fragment.searchApp(text)
        }
        val result = nodes.await()
        if (result.isNotEmpty()) {
            fragment.requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.visibility = View.VISIBLE
            fragment.hideNoSearchResultView()
            fragment.mSearchAdapter.let {
                it.searchText = text
                it.updateData(result)
            }
            // Each result group is expanded by its index, so every match is shown opened.
            result.forEachIndexed { index, element ->
                fragment.requireView().findViewById<ExpandableListView>(R.id.mSearchAppList).expandGroup(index)
            }
        } else {
            // With no matches, the empty view is shown and animated, and both the tree list and
            // the search list are hidden.
            fragment.requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.visibility = View.VISIBLE
            fragment.requireView().findViewById<NoSearchResultView>(R.id.mNoSearchResultView)?.doNoSearchResultAnim()
            fragment.requireView().findViewById<ExpandableListView>(R.id.mTreeLimitAppList)?.visibility = View.GONE
            fragment.requireView().findViewById<ExpandableListView>(R.id.mSearchAppList)?.visibility = View.GONE
        }
    }
}

/*
 * Scroll listener for a ListView that feeds every scroll event into a ListBlurHandler. The handler
 * reports the computed alpha to a TitleListViewScrollCalculatedListener built from the top view,
 * search view and optional function given here. Scroll state changes are not used.
 */
package com.vivo.common.util

import android.widget.AbsListView
import android.widget.ListView
import com.torviria.core.blur.VBlurLinearLayout
import com.torviria.widget.search.VSearchView
import app.blur.ListBlurHandler

class BlurUtilsSetTitleListViewBlurClosure2(
    private val topView: VBlurLinearLayout?,
    searchView: VSearchView?,
    function: ((Float) -> Unit)?,
    private val listView: ListView,
    private val marginTop: Int,
) :
    AbsListView.OnScrollListener {

    var vListViewScrollBlur = ListBlurHandler()

    var onScrollCalculatedListener =
        TitleListViewScrollCalculatedListener(topView, searchView, function)


    override fun onScroll(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        // The calculation is skipped while the list has no child views, for example before its
        // first layout.
        if (listView.childCount == 0) return
        vListViewScrollBlur.calculateScroll(
            listView,
            marginTop,
            0,
            topView,
            null,
            onScrollCalculatedListener
        )
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

    }
}

package lib.modules.appmanager.search

import android.view.View

/**
 * Switches the app-limit screen between its normal and its search mode: in search mode the title
 * gives way to the fake title and the mask covers the list until results show. searchState is
 * STATE_NORMAL, STATE_SEARCH, or one of the two switching states while a switch runs.
 */
class SearchControlHelper(private val exitSearch: () -> Unit) {

    interface AnimationListener {
        fun onAnimationStart(switchToNormal: Boolean)
        fun onAnimationEnd(switchToNormal: Boolean)
    }

    companion object {
        const val STATE_NORMAL = 1000
        const val STATE_SEARCH = 1001
        const val STATE_TO_SEARCH = 1002
        const val STATE_TO_NORMAL = 1003
    }

    var searchState = STATE_NORMAL
    var titleView: View? = null
    lateinit var fakeTitleView: View
    var fakeTitleShown = false
    var contentView: View? = null
    var fakeCenterTitle: View? = null
    var searchMask: View? = null
    var appListView: View? = null
    var animationListener: AnimationListener? = null

    fun switchToSearch() {
        if (searchState != STATE_NORMAL) return
        switch(false, STATE_TO_SEARCH, STATE_SEARCH)
    }

    fun switchToNormal() {
        if (searchState != STATE_SEARCH) return
        switch(true, STATE_TO_NORMAL, STATE_NORMAL)
    }

    /** Leaves search mode the way the search box does (its text cleared). */
    fun exitSearchMode() = exitSearch()

    private fun switch(toNormal: Boolean, switching: Int, end: Int) {
        searchState = switching
        animationListener?.onAnimationStart(toNormal)
        titleView?.visibility = if (toNormal) View.VISIBLE else View.GONE
        fakeTitleShown = !toNormal
        if (this::fakeTitleView.isInitialized) fakeTitleView.visibility = if (toNormal) View.GONE else View.VISIBLE
        searchMask?.visibility = if (toNormal) View.GONE else View.VISIBLE
        appListView?.visibility = View.GONE
        searchState = end
        animationListener?.onAnimationEnd(toNormal)
    }
}

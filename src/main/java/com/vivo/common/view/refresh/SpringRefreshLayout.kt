/*
 * Refresh layout that records the outcome on its ClassicRefreshHeaderView before it ends a refresh
 * or load-more, so the header's completion text shows success or failure.
 */
package com.vivo.common.view.refresh

import android.content.Context
import android.util.AttributeSet
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout

class SpringRefreshLayout : NestedScrollRefreshLoadMoreLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Delegates with isForceAnim set to true; the flag is set again in that overload.
     */
    fun finishRefresh(isSuccess: Boolean) {
        (refreshHeader as ClassicRefreshHeaderView).setIsSuccess(isSuccess)
        finishRefresh(isSuccess, true)
    }

    /**
     * Each finish method casts refreshHeader, so the header must be a ClassicRefreshHeaderView or
     * a ClassCastException is thrown.
     */
    fun finishRefresh(isSuccess: Boolean, isForceAnim: Boolean) {
        (refreshHeader as ClassicRefreshHeaderView).setIsSuccess(isSuccess)
        super.requestRefreshing(false, isForceAnim)
    }

    fun finishLoadMore(isSuccess: Boolean) {
        (refreshHeader as ClassicRefreshHeaderView).setIsSuccess(isSuccess)
        super.requestLoadingMore(false)
    }

    /**
     * Ends both refresh and load-more with the same outcome.
     */
    fun finishLoading(isSuccess: Boolean) {
        finishRefresh(isSuccess)
        finishLoadMore(isSuccess)
    }

    companion object {
        const val TAG = "FCP.SpringRefreshLayout"
    }


}

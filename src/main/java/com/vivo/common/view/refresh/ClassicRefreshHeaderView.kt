/*
 * Header view for a pull-to-refresh layout that switches a progress bar and a status text as the
 * layout calls its callbacks. onFinishInflate binds both views. While dragging, onMove shows the
 * pulling or release text. onRefresh shows the spinner and marks refreshing, and onComplete shows
 * success or failure text according to the flag from setIsSuccess. onReset and
 * onReboundAnimationEnd return to the pulling text. The isRefreshing flag stops onMove from
 * showing the release text once a refresh has begun.
 */
package com.vivo.common.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.torviria.widget.components.progress.VProgressBar
import com.vivo.common.R
import com.vivo.common.util.FCLogUtil
import com.vivo.springkit.nestedScroll.nestedrefresh.RefreshHeaderLayoutAdapter

class ClassicRefreshHeaderView : RefreshHeaderLayoutAdapter {
    val mContext: Context get() = context
    private var progressBar: VProgressBar? = null
    private var tvRefresh: TextView? = null
    private var isRefreshing = false
    /**
     * Defaults to true, so onComplete shows the success text unless setIsSuccess(false) ran first.
     */
    private var isSuccess = true
    private val REFRESH_HEADER_PULLING: String
    private val REFRESH_HEADER_LOADING: String
    private val REFRESH_HEADER_RELEASE: String
    private val REFRESH_HEADER_FINISH: String
    private val REFRESH_HEADER_FAILED: String
    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(mContext, attrs, defStyleAttr) {
        // The pulling, loading and release states share one resource, so only the finish and
        // failed labels differ.
        REFRESH_HEADER_PULLING = mContext.getResources().getString(R.string.refresh_loading)
        REFRESH_HEADER_LOADING = mContext.getResources()
            .getString(R.string.refresh_loading)
        REFRESH_HEADER_RELEASE = mContext.getResources()
            .getString(R.string.refresh_loading)
        REFRESH_HEADER_FINISH = mContext.getResources()
            .getString(R.string.refresh_success)
        REFRESH_HEADER_FAILED = mContext.getResources()
            .getString(R.string.refresh_fail)
    }

    /**
     * Does nothing if onFinishInflate found no progress bar.
     */
    private fun setProgressBarVisible(visible: Boolean) {
        if (visible) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.setLoadingType(0)
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    override fun onComplete() {
        FCLogUtil.d(TAG, "---onComplete")
        // SpringRefreshLayout sets this flag in each of its finish methods before it ends a
        // refresh.
        val isSuccess: Boolean = this.isSuccess
        setProgressBarVisible(false)
        if (isSuccess) {
            tvRefresh!!.text = REFRESH_HEADER_FINISH
        } else {
            tvRefresh!!.text = REFRESH_HEADER_FAILED
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both ids are looked up among this view's children; the text view must be found, because
        // the callbacks dereference it with !!.
        tvRefresh = findViewById(R.id.loading_progress_text)
        progressBar = findViewById(R.id.loading_progress_bar)
    }

    override fun onMove(
        dis: Int,
        isReachMaxDistance: Boolean,
        automatic: Boolean,
        isNeedChangeStyle: Boolean
    ) {
        // When the layout asks for no style change, dragging leaves the header untouched.
        if (isNeedChangeStyle) {
            if (isReachMaxDistance) {
                // Once onRefresh has run, reaching the max distance leaves the loading text and
                // spinner in place.
                if (isRefreshing) {
                    return
                }
                setProgressBarVisible(false)
                tvRefresh!!.text = REFRESH_HEADER_RELEASE
            } else {
                setProgressBarVisible(false)
                tvRefresh!!.text = REFRESH_HEADER_PULLING
            }
        }
    }

    /**
     * Clears the flag so the next drag can show the release text again.
     */
    override fun onPrepare() {
        FCLogUtil.d(TAG, "---onPrepare")
        setProgressBarVisible(false)
        isRefreshing = false
    }

    override fun onReboundAnimationEnd() {
        FCLogUtil.d(TAG, "---onReboundAnimationEnd")
        isRefreshing = false
        setProgressBarVisible(false)
        tvRefresh!!.text = REFRESH_HEADER_PULLING
    }

    /**
     * From here the guard in onMove applies until onPrepare, onReset or onReboundAnimationEnd
     * clears the flag.
     */
    override fun onRefresh() {
        FCLogUtil.d(TAG, "---onRefresh")
        setProgressBarVisible(true)
        tvRefresh!!.text = REFRESH_HEADER_LOADING
        isRefreshing = true
    }

    override fun onRelease() {
        FCLogUtil.d(TAG, "---onRelease")
    }

    /**
     * Ends in the same state as onReboundAnimationEnd.
     */
    override fun onReset() {
        FCLogUtil.d(TAG, "---onReset")
        isRefreshing = false
        setProgressBarVisible(false)
        tvRefresh!!.text = REFRESH_HEADER_PULLING
    }

    /**
     * Call before the layout completes the refresh so that onComplete picks the matching label;
     * the value stays for later refreshes until it is set again.
     */
    fun setIsSuccess(isSuccess: Boolean) {
        this.isSuccess = isSuccess
    }

    companion object {
        private const val TAG = "ClassicRefreshHeaderView"
    }
}

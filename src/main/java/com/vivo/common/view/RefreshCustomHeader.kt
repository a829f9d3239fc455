/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a progress spinner and a status line.
 * The layout calls onStateChanged as a pull moves through its states and then onFinish with the
 * result. The title text follows each state, while the spinner is shown at release and hidden at
 * finish.
 */
package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torviria.widget.components.progress.VProgressBar
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.vivo.common.R

class RefreshCustomHeader @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    SimpleComponent(mContext, attrs, defStyleAttr), RefreshHeader {
    /**
     * Pulling, releasing and refreshing all read the same refresh_loading string, so the title
     * does not change across those three states.
     */
    private val REFRESH_HEADER_PULLING: String = mContext.resources.getString(R.string.refresh_loading)
    private val REFRESH_HEADER_LOADING: String = mContext.resources.getString(R.string.refresh_loading)
    private val REFRESH_HEADER_RELEASE: String = mContext.resources.getString(R.string.refresh_loading)
    private val REFRESH_HEADER_FINISH: String = mContext.resources.getString(R.string.refresh_success)
    private val REFRESH_HEADER_FAILED: String = mContext.resources.getString(R.string.refresh_fail)

    // 头部刷新文字
    private val mTitleText: TextView?

    // 圆形ProgressBar
    private val mProgressBar : VProgressBar?

    init {
        // With a non-null root and no attach flag, inflate attaches the layout to this header and
        // returns the header itself.
        val view  = LayoutInflater.from(getContext()).inflate(R.layout.refresh_custom_head, this)
            mTitleText = view.findViewById(R.id.loading_progress_text)
        mProgressBar = view.findViewById(R.id.loading_progress_bar)
        mProgressBar?.initLoading(getContext(), 0)
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        // The spinner stays hidden after a finish until the next ReleaseToRefresh makes it
        // visible, so a new pull shows only text until the release point.
        mProgressBar?.visibility = View.INVISIBLE
        if (success) {
            mTitleText?.text = REFRESH_HEADER_FINISH
        } else {
            mTitleText?.text = REFRESH_HEADER_FAILED
        }
        // The status text is set before the superclass handles the finish.
        super.onFinish(layout, success)
        // SmartRefreshLayout waits this many milliseconds before closing the header, which keeps
        // the success or failure text on screen for half a second.
        return 500
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> mTitleText?.text = REFRESH_HEADER_PULLING
            RefreshState.ReleaseToRefresh -> {
                mProgressBar?.visibility = View.VISIBLE
                mTitleText?.text = REFRESH_HEADER_RELEASE
            }
            RefreshState.Refreshing -> mTitleText?.text = REFRESH_HEADER_LOADING
            else -> {}
        }
    }
}

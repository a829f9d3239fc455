/*
 * Requests daily usage statistics through TimeManagerRequester on behalf of a detail view. The
 * view's string form is the request tag. Replies are parsed into UsageStatsDataMuilti by an
 * OkJsonParser. Both success and error are only logged.
 */
package com.vivo.usage_stats.presenter

import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.usage_stats.contract.TimeManagerDetailContract
import com.vivo.usage_stats.data.UsageStatsDataMuilti
import com.vivo.usage_stats.requester.TimeManagerRequester

class TimeManagerDetailPresenter(view: TimeManagerDetailContract.IView) :
    TimeManagerDetailContract.IPresenter {
    /**
     * Assigned in init from view.toString(), so every request from one presenter carries the same
     * tag.
     */
    private var mRequestTag: String? = null

    override fun getData() {
        // Neither callback hands data back to the view or stores it; the parsed result and any
        // error reach only the log.
        TimeManagerRequester.getTimeUsageStatsData(object :
            OKHttpResponse<UsageStatsDataMuilti>(object : OkJsonParser<UsageStatsDataMuilti>() {}) {

            override fun onSuccess(code: Int?, t: UsageStatsDataMuilti?) {
                FCLogUtil.d(TAG, "usageData dump $t")
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d(TAG, "TimeManagerRequester onError errorCode=$errorCode message=$message")
            }
        }, "day", "", mRequestTag)
    }

    override fun parseUsageStatsData() {
    }

    init {
        mRequestTag = view.toString()
    }

    companion object {
        const val TAG = "FC.TMDetailPresenter"
    }
}

/*
 * Pairs a view interface that supplies a coroutine scope with a presenter interface that declares
 * two operations taking no arguments.
 */
package com.vivo.usage_stats.contract

import kotlinx.coroutines.CoroutineScope

class TimeManagerDetailContract {

    interface IView {

        /**
         * 获取协程作用域
         */
        fun getCoroutineScope(): CoroutineScope
    }

    interface IPresenter {
        fun parseUsageStatsData()
        fun getData()
    }

}

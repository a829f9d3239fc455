/*
 * Pairs the safe-guard screen with its presenter: the view lends its coroutine scope, and the
 * presenter loads fences and turns one into editor data.
 */
package com.vivo.location.contract

import com.vivo.location.rail.dto.FenceDTO
import com.vivo.location.rail.dto.SingleRailEditDTO
import kotlinx.coroutines.CoroutineScope

interface SafeGuardContract {
    interface View : IBaseView {
        fun getCoroutineScope(): CoroutineScope
    }

    interface Presenter : IBasePresenter<View> {
        fun initPresenter(view: View)
        suspend fun getSafeFenceListData(): List<FenceDTO>?
        fun getSafeListData(): List<FenceDTO>
        /**
         * Takes a fence that may be null and may return null.
         */
        fun transformData(fenceDTO: FenceDTO?): SingleRailEditDTO?
    }
}

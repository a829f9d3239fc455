/*
 * Wraps a save-then-navigate step as a suspend lambda bound to one SetAppLimitTimeFragment2. It
 * first awaits the presenter's modifyLimitDetail call with the fragment's mDetailData. Only then
 * does it switch to the main dispatcher to set mLock and ask the fragment's callback to return to
 * the time-limit overview.
 */
package com.vivo.app_manager.activity

import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetAppLimitTimeFragment2InitViewClosure4x1(
    private val fragment: SetAppLimitTimeFragment2
) : suspend (CoroutineScope) -> Unit {

    // Saves the limit detail, then goes back to the time-limit overview on the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mPresenter.modifyLimitDetail(fragment.mDetailData, 3)
        withContext<Unit>(Dispatchers.Main) {
            fragment.mLock = true
            if (fragment.mCallBack != null) {
                fragment.mCallBack?.backToAppTimeLimitOutFragment(true, "FC.SetAppLimitTimeFragment2")
            } else {
                // If no callback was set, the hosting activity is adopted and cached in mCallBack
                // when it implements GuardChildFragmentActionInterface. A detached fragment or a
                // non-implementing activity gets no navigation, though mLock is still set.
                if (fragment.activity != null) {
                    if (fragment.activity is GuardChildFragmentActionInterface) {
                        fragment.mCallBack = fragment.activity as GuardChildFragmentActionInterface
                        fragment.mCallBack?.backToAppTimeLimitOutFragment(true, "FC.SetAppLimitTimeFragment2")
                    }
                }
            }
        }
    }
}

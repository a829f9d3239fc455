/*
 * Relays a responsive breakpoint change to HomeFragment. It refreshes the fragment's breakpoint
 * layout, the childless view for the new state, then the multi-status margin and button widths, in
 * that order.
 */
package com.vivo.familycare.view

import com.vivo.common.interfaces.ResponsiveStateListener
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.FCLogUtil
import app.dimen.ResponsiveState

class HomeFragmentMResponsiveStateListenerClosure(
    private val fragment: HomeFragment
) : ResponsiveStateListener {
    override fun onResponsiveStateChange(responsiveState: ResponsiveState) {
        FCLogUtil.e("FC.BaseFragment", "home change -- setBreakPointListener -- refreshBreakPointLayout")

        fragment.refreshBreakPointLayout()
        fragment.childlessBindView?.refreshBreakPointLayout(responsiveState)
        if (fragment.homeState == HomeDataModel.NO_DEVICE_PAGE || fragment.homeState == HomeDataModel.RECOVER_DEVICE_GUARD_PAGE) {
            // Only the no-device and recover-device-guard pages post the blur scroll listener
            // reset, so it runs after work already queued on that container. A null container
            // skips it.
            fragment.childNoDeviceHomeContainer?.post { invokeResponsiveStateLambda(fragment) }
        }
        fragment.adapterMultiStatusViewMargin()
        fragment.adapterButtonWidth()
    }

    companion object {
        @JvmStatic
        fun invokeResponsiveStateLambda(fragment: HomeFragment) {
            fragment.childNoDeviceHomeContainer?.resetBlurScrollListeners()
        }
    }
}

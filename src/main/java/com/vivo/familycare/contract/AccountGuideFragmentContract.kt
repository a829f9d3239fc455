package com.vivo.familycare.contract

import common.marker.BaseMarker

/**
 * Contract of the account guide: the screen that asks the parent to sign in before anything else.
 */
interface AccountGuideFragmentContract {
    interface View : BaseMarker {
        /**
         * Set when the sign-in screen of the account is opened from the guide, so that the guide
         * knows on return that a sign-in may have happened.
         */
        fun setEnterAccountCenterStatus(status: Boolean)
    }
}

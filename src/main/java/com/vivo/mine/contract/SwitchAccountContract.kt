package com.vivo.mine.contract

/**
 * The switch-account screen: the child list of SwitchChildAccountContract and the switch state.
 */
interface SwitchAccountContract {

    interface SwitchAccountView : SwitchChildAccountContract.View {

        fun showSwitchAccount(shown: Boolean)

        fun hideShapeView(hideShapeView: Boolean)
    }
}

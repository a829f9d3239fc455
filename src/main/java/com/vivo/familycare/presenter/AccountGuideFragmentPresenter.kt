/*
 * Sends the user from the account guide fragment to the vivo account login, first telling the view
 * that the account center is being entered.
 */
package com.vivo.familycare.presenter

import androidx.fragment.app.FragmentActivity
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.FCLogUtil
import com.vivo.familycare.contract.AccountGuideFragmentContract
import com.vivo.familycare.view.AccountGuideFragment

class AccountGuideFragmentPresenter(mView: AccountGuideFragmentContract.View) {
    var mView: AccountGuideFragmentContract.View = mView
    /**
     * Read once at construction, so if the fragment has no activity then, jumpViVoAccount only
     * logs and does nothing.
     */
    private val mActivity: FragmentActivity? = (mView as AccountGuideFragment).activity

    fun jumpViVoAccount() {
        FCLogUtil.d((mView as AccountGuideFragment).mTag, " jumpViVoAccount" + " mActivity = " + mActivity)

        mActivity?.let {
            mView.setEnterAccountCenterStatus(true)
            AccountManager.jumpToVivoLoginAccount(0, it)
        }
    }
}

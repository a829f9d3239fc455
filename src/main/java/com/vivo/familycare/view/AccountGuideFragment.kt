package com.vivo.familycare.view

import android.os.Bundle
import android.view.View
import com.vivo.common.BaseFragment
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.ClickDispatchListener
import com.vivo.familycare.R
import com.vivo.familycare.contract.AccountGuideFragmentContract
import com.vivo.familycare.presenter.AccountGuideFragmentPresenter
import com.vivo.familycare.report.reportGuidePageExposure

/**
 * The account guide: shown while no account is signed in; its button opens the account's sign-in
 * and, once the parent is back signed in, the main activity leaves the guide for home.
 */
class AccountGuideFragment : BaseFragment(R.layout.fragment_account_guide),
    AccountGuideFragmentContract.View {

    override val mTag: String = "FC.AccountGuideFragment"

    private val mPresenter: AccountGuideFragmentPresenter by lazy { AccountGuideFragmentPresenter(this) }

    private var mEnterAccountCenter = false

    override fun signWithTag(): String = "login"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.account_guide_login_button)
            ?.setOnClickListener(ClickDispatchListener(3, this))
        DataCollector.reportGuidePageExposure()
    }

    override fun onResume() {
        super.onResume()
        if (mEnterAccountCenter && AccountManager.getAccountLoginState()) {
            FCLogUtil.d(mTag, "signed in from the guide")
            mEnterAccountCenter = false
            // Posted: no fragment can be committed while the fragment manager resumes this one.
            view?.post { (activity as? MainActivityActionExposeInterface)?.exitAccountGuideFragment() }
        }
    }

    /** As on the tabs, back on the guide leaves the app (removing the guide alone left an empty page). */
    override fun onBackPress() {
        (activity as? MainActivityActionExposeInterface)?.finishMainActivity()
    }

    override fun setEnterAccountCenterStatus(status: Boolean) {
        mEnterAccountCenter = status
    }

    companion object {
        @JvmStatic
        fun handleClick(fragment: AccountGuideFragment, view: View) {
            fragment.mPresenter.jumpViVoAccount()
        }
    }
}

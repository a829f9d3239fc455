/*
 * Implements the navigation callbacks that move between the app time limit, disable time and
 * password screens inside the main activity's single container. Each screen is held in a nullable
 * field. Start methods create a fresh instance, hide the screen beneath it and add the new one.
 * Back methods remove the screens above and show the stored instance again, so a back call only
 * has something to show after the matching start method or setter has filled that field. Screens
 * register through the set methods and are dropped by releaseFragment, while refreshFragment hands
 * this object to a fragment as its callback. A bundle and a flag stored for the always-allow page
 * let checkNeedJumpToLimitDetailFragment return to the limit detail page later.
 */
package com.vivo.familycare.presenter.main

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.app_manager.activity.AlwaysAllowFragment
import com.vivo.app_manager.activity.AppTimeLimitOutFragment
import com.vivo.app_manager.activity.DisableTimeEditFragment
import com.vivo.app_manager.activity.DisableTimeFragment
import com.vivo.app_manager.activity.LimitDetailFragment
import com.vivo.app_manager.activity.SetAppLimitTimeFragment
import com.vivo.app_manager.activity.SetAppLimitTimeFragment2
import com.vivo.common.BaseFragment
import com.vivo.common.interfaces.GuardChildFragmentActionInterface
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.familycare.R
import com.vivo.familycare.activity.MainActivity
import com.vivo.mine.ui.fragment.ChangePasswordFragment
import com.vivo.mine.ui.fragment.FindPasswordSelectFragment
import com.vivo.mine.ui.fragment.SelectProblemTipFragment
import com.vivo.mine.ui.fragment.SetPasswordFragment
import com.vivo.mine.ui.fragment.SetProblemTipsFragment
import com.vivo.mine.ui.fragment.VertifyProblemFragment

/**
 * Every navigation method that gets past its null guard begins its own transaction from
 * supportFragmentManager and commits it before returning, so no transaction is ever shared between
 * calls.
 */
class ChildFragmentAction(mainActivity: MainActivity) :
    GuardChildFragmentActionInterface {
    /**
     * Supplies the add, hide, show and remove helpers and the container view that every
     * transaction below uses.
     */
    val activity: MainActivity = mainActivity

    @JvmField
    val supportFragmentManager: FragmentManager =
        mainActivity.supportFragmentManager

    /**
     * Shown again by backToAppTimeLimitOutFragment, and hidden when startLimitDetailFragment or
     * startSetAppLimitTimeFragment opens a new screen on top of it.
     */
    @JvmField
    var appTimeLimitOutFragment: AppTimeLimitOutFragment? = null
    /**
     * Replaced by a new instance on every forward startLimitDetailFragment call; the back path,
     * and startAlwaysAllowFragment when it hides the detail page, use whatever instance is stored
     * here.
     */
    @JvmField
    var limitDetailFragment: LimitDetailFragment? = null
    /**
     * Hidden, not removed, when startSetAppLimitTimeFragment2 opens, so
     * backToSetAppLimitTimeFragment can show this same instance again.
     */
    @JvmField
    var setAppLimitTimeFragment: SetAppLimitTimeFragment? = null
    /**
     * Only created by startSetAppLimitTimeFragment2; it is removed together with the first limit
     * time screen when the "FC.SetAppLimitTimeFragment2" tag is used.
     */
    @JvmField
    var setAppLimitTimeFragment2: SetAppLimitTimeFragment2? = null

    /**
     * Hidden under the edit screen and shown again by backToDisableTimeFragment, which does
     * nothing while this is null.
     */
    @JvmField
    var disableTimeFragment: DisableTimeFragment? = null
    @JvmField
    var disableTimeEditFragment: DisableTimeEditFragment? = null

    /**
     * Target of three back methods, and each of them returns without doing anything while this is
     * null.
     */
    @JvmField
    var changePasswordFragment: ChangePasswordFragment? = null

    @JvmField
    var vertifyProblemFragment: VertifyProblemFragment? = null
    @JvmField
    var findPasswordSelectFragment: FindPasswordSelectFragment? = null
    @JvmField
    var setPasswordFragment: SetPasswordFragment? = null
    @JvmField
    var setProblemTipsFragment: SetProblemTipsFragment? = null
    @JvmField
    var selectProblemTipFragment: SelectProblemTipFragment? = null
    /**
     * Saved by setLimitDetailBundler; checkNeedJumpToLimitDetailFragment writes "isBack" into this
     * same object, passes it on and then clears the field.
     */
    @JvmField
    var mLimitDetailBundler: Bundle? = null

    /**
     * Read only on phones by checkNeedJumpToLimitDetailFragment, and reset there only after the
     * saved bundle has been used.
     */
    @JvmField
    var mIfNeedBackToLimitDetailFromAlwaysAllowedFragment: Boolean =
        false

    /**
     * Closes the set password screen and, when isFromFindPasswordSelectFragment is true, the find
     * password screen as well, then shows the stored change password screen, all in one
     * transaction.
     */
    override fun backChangePasswordFragment(
        bundle: Bundle?,
        isFromFindPasswordSelectFragment: Boolean
    ) {
        if (changePasswordFragment == null) {
            return
        }

        // Overwrites the arguments even when bundle is null, unlike backSetProblemTipsFragment,
        // which keeps the old ones. Fragment.setArguments throws IllegalStateException once the
        // fragment is added and its state has been saved.
        changePasswordFragment!!.arguments = bundle

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        activity.removeFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            setPasswordFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        if (isFromFindPasswordSelectFragment) {
            activity.removeFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                findPasswordSelectFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        }
        activity.showFragment(
            fragmentTransaction,
            changePasswordFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw after
        // state is saved, so the change password screen is already visible when this method
        // returns.
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun backSetPasswordFragment(isFromProblemTipsFragment: Boolean) {
        if (setPasswordFragment == null) {
            return
        }

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Exactly one screen is removed here: the problem tips screen when the caller came from
        // it, otherwise the find password screen.
        if (isFromProblemTipsFragment) {
            activity.removeFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                setProblemTipsFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        } else {
            activity.removeFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                findPasswordSelectFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        }
        activity.showFragment(
            fragmentTransaction,
            setPasswordFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        // A plain commit is only scheduled to run, and it throws IllegalStateException if the
        // activity has already saved its state.
        fragmentTransaction.commit()
    }

    override fun backSetProblemTipsFragment(bundle: Bundle?) {
        if (setProblemTipsFragment == null) {
            return
        }
        // A null bundle leaves the screen's earlier arguments in place.
        if (bundle != null) {
            setProblemTipsFragment!!.arguments = bundle
        }

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The select problem tip screen was added on top of the problem tips screen, which was
        // hidden, so removing it and showing the stored one restores the earlier view.
        activity.removeFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            selectProblemTipFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        activity.showFragment(
            fragmentTransaction,
            setProblemTipsFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    /**
     * Has no null guard, unlike the other back methods; the stored time-limit-out screen is always
     * passed to showFragment.
     */
    override fun backToAppTimeLimitOutFragment(needDelayed: Boolean, fragmentTag: String) {
        FCLogUtil.d(TAG, "backToAppTimeLimitOutFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Arguments are replaced only when a delay is wanted. When needDelayed is false they stay
        // as they were, including any "need_delayed" flag set by an earlier call.
        if (needDelayed) {
            val bundler = Bundle()
            bundler.putBoolean("need_delayed", true)
            appTimeLimitOutFragment?.arguments = bundler
        }

        // The tag picks which screens to close. A tag that matches no branch removes nothing, but
        // the time-limit-out screen is still shown.
        when (fragmentTag) {
            "FC.LimitDetailFragment" -> {
                activity.removeFragment(
                    fragmentTransaction,
                    activity.findViewById<ConstraintLayout>(R.id.container).id,
                    limitDetailFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                )
            }
            "FC.SetAppLimitTimeFragment" -> {
                activity.removeFragment(
                    fragmentTransaction,
                    activity.findViewById<ConstraintLayout>(R.id.container).id,
                    setAppLimitTimeFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                )
            }
            "FC.SetAppLimitTimeFragment2" -> {
                // The second limit time screen is opened over the first, which stays hidden, so
                // both must be removed to uncover the time-limit-out screen.
                activity.removeFragment(
                    fragmentTransaction,
                    activity.findViewById<ConstraintLayout>(R.id.container).id,
                    setAppLimitTimeFragment,
                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                )
                activity.removeFragment(
                    fragmentTransaction,
                    activity.findViewById<ConstraintLayout>(R.id.container).id,
                    setAppLimitTimeFragment2,
                    FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                )
            }
        }
        activity.showFragment(
            fragmentTransaction,
            appTimeLimitOutFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        fragmentTransaction.commit()
    }

    override fun backToDisableTimeFragment() {
        if (disableTimeFragment == null) {
            return
        }

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Removing the edit screen and showing the hidden list screen in one transaction keeps the
        // two changes together.
        activity.removeFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            disableTimeEditFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        activity.showFragment(
            fragmentTransaction,
            disableTimeFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        fragmentTransaction.commit()
    }

    /**
     * Takes the back path of startSetAppLimitTimeFragment, which only shows the stored instance
     * and removes nothing.
     */
    override fun backToSetAppLimitTimeFragment() {
        startSetAppLimitTimeFragment(true)
    }

    // On phones, returns to the limit detail page if the always-allow page asked for it
    fun checkNeedJumpToLimitDetailFragment() {
        // On a pad the whole check is skipped, and both the flag and the saved bundle are kept.
        if (!DeviceUtil.isPad()) {
            FCLogUtil.d(
                TAG,
                "checkIfNeedToJumpToLimitDetailFragmetnOrNot_IfNeedJump_Jump"
            )
            if (mIfNeedBackToLimitDetailFromAlwaysAllowedFragment) {
                // For example, after setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(true) and
                // setLimitDetailBundler(b), this writes isBack=true into b, so
                // startLimitDetailFragment(b) shows the stored detail screen instead of creating
                // one. If no bundle was saved, the flag stays true.
                if (mLimitDetailBundler != null) {
                    mLimitDetailBundler!!.putBoolean("isBack", true)
                    startLimitDetailFragment(mLimitDetailBundler)
                    // Both are cleared so that a second call cannot reopen the detail screen.
                    mLimitDetailBundler = null
                    mIfNeedBackToLimitDetailFromAlwaysAllowedFragment = false
                }
            }
        }
    }

    /**
     * Every branch makes the same two calls, setCallBack(this) then doInLifeCycle().
     * AbstractGuardChildFragment is tested first, and a fragment matching none of the types is
     * ignored.
     */
    fun refreshFragment(fragment: Fragment) {
        if (fragment is AbstractGuardChildFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is ChangePasswordFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is VertifyProblemFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is FindPasswordSelectFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is SetPasswordFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is SetProblemTipsFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        } else if (fragment is SelectProblemTipFragment) {
            fragment.setCallBack(this)
            fragment.doInLifeCycle()
        }
    }

    /**
     * Compares with equals against each field in order and clears only the first match. A fragment
     * held by no field leaves every field untouched.
     */
    fun releaseFragment(fragment: Fragment) {
        if (fragment == appTimeLimitOutFragment) {
            appTimeLimitOutFragment = null
        } else if (fragment == limitDetailFragment) {
            limitDetailFragment = null
        } else if (fragment == setAppLimitTimeFragment) {
            setAppLimitTimeFragment = null
        } else if (fragment == setAppLimitTimeFragment2) {
            setAppLimitTimeFragment2 = null
        } else if (fragment == disableTimeFragment) {
            disableTimeFragment = null
        } else if (fragment == disableTimeEditFragment) {
            disableTimeEditFragment = null
        } else if (fragment == changePasswordFragment) {
            changePasswordFragment = null
        } else if (fragment == vertifyProblemFragment) {
            vertifyProblemFragment = null
        } else if (fragment == findPasswordSelectFragment) {
            findPasswordSelectFragment = null
        } else if (fragment == setPasswordFragment) {
            setPasswordFragment = null
        } else if (fragment == setProblemTipsFragment) {
            setProblemTipsFragment = null
        } else if (fragment == selectProblemTipFragment) {
            selectProblemTipFragment = null
        }
    }

    override fun setAppTimeLimitOutFragment(appTimeLimitOutFragment: BaseFragment?) {
        // The cast keeps null but throws ClassCastException if the fragment is of another type;
        // the other nullable setters behave the same way.
        this.appTimeLimitOutFragment = appTimeLimitOutFragment as AppTimeLimitOutFragment?
    }

    override fun setChangePasswordFragment(changePasswordFragment: BaseFragment?) {
        this.changePasswordFragment = changePasswordFragment as ChangePasswordFragment?
    }

    override fun setDisableTimeEditFragment(disableTimeEditFragment: BaseFragment?) {
        this.disableTimeEditFragment = disableTimeEditFragment as DisableTimeEditFragment?
    }

    override fun setDisableTimeFragment(disableTimeFragment: BaseFragment?) {
        this.disableTimeFragment = disableTimeFragment as DisableTimeFragment?
    }

    override fun setFindPasswordSelectFragment(problemFragment: BaseFragment?) {
        findPasswordSelectFragment = problemFragment as FindPasswordSelectFragment?
    }

    /**
     * Consumed together with the saved bundle by checkNeedJumpToLimitDetailFragment.
     */
    override fun setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(ifNeeded: Boolean) {
        FCLogUtil.d(TAG, "setIfNeedBackToLimitDetailFromAlwaysAllowedFragment $ifNeeded")
        mIfNeedBackToLimitDetailFromAlwaysAllowedFragment = ifNeeded
    }

    override fun setLimitDetailBundler(bundle: Bundle?) {
        FCLogUtil.d(TAG, "setLimitDetailBundler")
        this.mLimitDetailBundler = bundle
    }

    override fun setLimitDetailFragment(limitDetailFragment: BaseFragment?) {
        this.limitDetailFragment = limitDetailFragment as LimitDetailFragment?
    }

    /**
     * Works like backChangePasswordFragment, except that it closes the problem tips screen, and it
     * also replaces the change password arguments even with null.
     */
    override fun setProblemFragmentBackChangePasswordFragment(bundle: Bundle?) {
        if (changePasswordFragment == null) {
            return
        }

        changePasswordFragment!!.arguments = bundle

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        activity.removeFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            setProblemTipsFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        activity.showFragment(
            fragmentTransaction,
            changePasswordFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun setSelectProblemTipFragment(selectProblemTipFragment: BaseFragment?) {
        // Needs a non-null argument, because the cast has no "?"; the same holds for
        // setSetProblemTipsFragment and setSetSettingPasswordFragment.
        this.selectProblemTipFragment = selectProblemTipFragment as SelectProblemTipFragment
    }

    override fun setSetAppLimitTimeFragment(setAppLimitTimeFragment: BaseFragment?) {
        this.setAppLimitTimeFragment = setAppLimitTimeFragment as SetAppLimitTimeFragment?
    }

    override fun setSetAppLimitTimeFragment2(setAppLimitTimeFragment2: BaseFragment?) {
        this.setAppLimitTimeFragment2 = setAppLimitTimeFragment2 as SetAppLimitTimeFragment2?
    }

    override fun setSetProblemTipsFragment(setProblemTipsFragment: BaseFragment?) {
        this.setProblemTipsFragment = setProblemTipsFragment as SetProblemTipsFragment
    }

    override fun setSetSettingPasswordFragment(setPasswordFragment: BaseFragment?) {
        this.setPasswordFragment = setPasswordFragment as SetPasswordFragment
    }

    override fun setVertifyProblemFragment(vertifyProblemFragment: BaseFragment?) {
        this.vertifyProblemFragment = vertifyProblemFragment as VertifyProblemFragment?
    }

    /**
     * The new always-allow screen is not kept in any field, so releaseFragment and the back
     * methods never refer to it. addFragment is called here without a transition argument.
     */
    override fun startAlwaysAllowFragment(bundle: Bundle?) {
        FCLogUtil.d(TAG, "startAlwaysAllowFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()

        val alwaysAllowFragment = AlwaysAllowFragment()
        // The flag is written into the caller's own bundle object. With a null bundle the flag is
        // never set and the screen gets null arguments.
        bundle?.putBoolean("coming_from_limit_detail", true)
        alwaysAllowFragment.arguments = bundle

        activity.hideFragment(fragmentTransaction, limitDetailFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            alwaysAllowFragment
        )
        fragmentTransaction.commit()
    }

    override fun startDisableTimeEditFragment(bundle: Bundle?) {
        FCLogUtil.d(TAG, "startDisableTimeEditFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Each call makes a new edit screen and drops the reference to any earlier one.
        disableTimeEditFragment = DisableTimeEditFragment()
        if (bundle != null && disableTimeEditFragment != null) {
            disableTimeEditFragment!!.arguments = bundle
        }
        activity.hideFragment(fragmentTransaction, disableTimeFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            disableTimeEditFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commit()
    }

    override fun startFindPasswordSelectFragment() {
        FCLogUtil.d(TAG, "startVertifyProblemFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The set password screen stays hidden underneath, which lets backSetPasswordFragment show
        // it again.
        findPasswordSelectFragment = FindPasswordSelectFragment()
        activity.hideFragment(fragmentTransaction, setPasswordFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            findPasswordSelectFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    /**
     * Example: a bundle holding isBack=true shows the stored detail screen and hides nothing. A
     * null bundle, or one without "isBack", creates a new screen with those arguments and hides
     * the time-limit-out screen.
     */
    override fun startLimitDetailFragment(bundle: Bundle?) {
        var isBack = false
        bundle?.let {
            isBack = it.getBoolean("isBack", false)
        }

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        if (isBack) {
            // The safe call skips the arguments when no detail screen is stored, but showFragment
            // is still called with the null field.
            limitDetailFragment?.arguments = bundle
            activity.showFragment(
                fragmentTransaction,
                limitDetailFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        } else {
            limitDetailFragment = LimitDetailFragment()
            limitDetailFragment!!.arguments = bundle
            activity.hideFragment(fragmentTransaction, appTimeLimitOutFragment)
            activity.addFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                limitDetailFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            )
        }
        fragmentTransaction.commit()
    }

    override fun startSelectProblemTipFragment(bundle: Bundle?) {
        FCLogUtil.d(TAG, "startSelectProblemTipFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        selectProblemTipFragment = SelectProblemTipFragment()
        if (bundle != null && selectProblemTipFragment != null) {
            selectProblemTipFragment!!.arguments = bundle
        }
        activity.hideFragment(fragmentTransaction, setProblemTipsFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            selectProblemTipFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun startSetAppLimitTimeFragment(isBack: Boolean) {
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // isBack=true only shows the stored instance; isBack=false creates a new instance and
        // hides the time-limit-out screen.
        if (isBack) {
            activity.showFragment(
                fragmentTransaction,
                setAppLimitTimeFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        } else {
            setAppLimitTimeFragment = SetAppLimitTimeFragment()
            activity.hideFragment(fragmentTransaction, appTimeLimitOutFragment)
            activity.addFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                setAppLimitTimeFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            )
        }
        fragmentTransaction.commit()
    }

    override fun startSetAppLimitTimeFragment2() {
        FCLogUtil.d(TAG, "startSetAppLimitTimeFragment2")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The first limit time screen is hidden, not removed, so backToSetAppLimitTimeFragment can
        // bring it back.
        setAppLimitTimeFragment2 = SetAppLimitTimeFragment2()
        activity.hideFragment(fragmentTransaction, setAppLimitTimeFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            setAppLimitTimeFragment2,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commit()
    }

    override fun startSetPasswordFragment(bundle: Bundle?) {
        FCLogUtil.d(TAG, "startSetPasswordFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Adds the new screen over the hidden change password screen; backChangePasswordFragment
        // and vertifyProblemFragmentBack later remove it.
        setPasswordFragment = SetPasswordFragment()
        if (bundle != null && setPasswordFragment != null) {
            setPasswordFragment!!.arguments = bundle
        }
        activity.hideFragment(fragmentTransaction, changePasswordFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            setPasswordFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commit()
    }

    override fun startSetProblemTipsFragment(
        bundle: Bundle?,
        isFromChangePasswordFragment: Boolean
    ) {
        FCLogUtil.d(TAG, "startSetProblemTipsFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The hidden screen depends on the caller: the change password screen when
        // isFromChangePasswordFragment is true, otherwise the set password screen.
        setProblemTipsFragment = SetProblemTipsFragment()
        if (bundle != null && setProblemTipsFragment != null) {
            setProblemTipsFragment!!.arguments = bundle
        }
        activity.hideFragment(
            fragmentTransaction,
            if (isFromChangePasswordFragment) changePasswordFragment else setPasswordFragment
        )
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            setProblemTipsFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun startVertifyProblemFragment() {
        FCLogUtil.d(TAG, "startVerifyProblemFragment")
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        // Opened over the find password screen, which vertifyProblemFragmentBack either shows
        // again or removes, depending on the check result.
        vertifyProblemFragment = VertifyProblemFragment()
        activity.hideFragment(fragmentTransaction, findPasswordSelectFragment)
        activity.addFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            vertifyProblemFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    /**
     * Example: with isCheckOk=true, the verify, find password and set password screens are all
     * removed and the change password screen is shown. With false, only the verify screen is
     * removed and the find password screen is shown.
     */
    override fun vertifyProblemFragmentBack(bundle: Bundle?, isCheckOk: Boolean) {
        if (changePasswordFragment == null) {
            return
        }

        // Replaced in both outcomes, so a null bundle clears the arguments even when the change
        // password screen stays hidden.
        changePasswordFragment!!.arguments = bundle

        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        activity.removeFragment(
            fragmentTransaction,
            activity.findViewById<ConstraintLayout>(R.id.container).id,
            vertifyProblemFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        if (isCheckOk) {
            activity.removeFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                findPasswordSelectFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
            activity.removeFragment(
                fragmentTransaction,
                activity.findViewById<ConstraintLayout>(R.id.container).id,
                setPasswordFragment,
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        }
        activity.showFragment(
            fragmentTransaction,
            if (isCheckOk) changePasswordFragment else findPasswordSelectFragment,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    companion object {
        /**
         * Shared log tag for every debug line in this class.
         */
        const val TAG = "FragmentActionCallBack"
    }
}

/*
 * Declares the navigation contract between the child-guard fragments and the host that owns them.
 * The start and back methods ask the host to show or return to a screen, passing arguments in a
 * nullable Bundle. The matching set methods hand the host a fragment instance, or null, so it can
 * act on that fragment later. The methods are grouped by flow: setting a password, recovering it
 * through security questions, editing disabled time periods, limit detail and always-allowed apps,
 * app time limits, and the time-limit-out screen. The interface itself enforces no order between
 * these calls.
 */
package com.vivo.common.interfaces

import android.os.Bundle

import com.vivo.common.BaseFragment

interface GuardChildFragmentActionInterface {
    // <editor-fold defaultstate="collapsed" desc="set password">
    fun startSetPasswordFragment(bundle: Bundle?)
    fun backSetPasswordFragment(isFromProblemTipsFragment: Boolean)
    fun setSetSettingPasswordFragment(setPasswordFragment: BaseFragment?)
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="find password">
    fun startFindPasswordSelectFragment()
    fun setFindPasswordSelectFragment(problemFragment: BaseFragment?)
    fun startSelectProblemTipFragment(bundle: Bundle?)
    fun backSetProblemTipsFragment(bundle: Bundle?)
    fun setSelectProblemTipFragment(selectProblemTipFragment: BaseFragment?)
    fun startSetProblemTipsFragment(bundle: Bundle?, isFromChangePasswordFragment: Boolean)
    fun setSetProblemTipsFragment(setProblemTipsFragment: BaseFragment?)
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="find password: part2">
    fun startVertifyProblemFragment()
    /**
     * Both the Bundle and the isCheckOk flag go to the host, so an implementation can branch on
     * whether the check passed and still read the returned arguments.
     */
    fun vertifyProblemFragmentBack(bundle: Bundle?, isCheckOk: Boolean)
    fun backChangePasswordFragment(bundle: Bundle?, isFromFindPasswordSelectFragment: Boolean)
    fun setVertifyProblemFragment(vertifyProblemFragment: BaseFragment?)
    fun setChangePasswordFragment(changePasswordFragment: BaseFragment?)
    fun setProblemFragmentBackChangePasswordFragment(bundle: Bundle?)

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="disable_time_list">
    fun backToDisableTimeFragment()
    fun startDisableTimeEditFragment(bundle: Bundle?)
    fun setDisableTimeFragment(disableTimeFragment: BaseFragment?)
    fun setDisableTimeEditFragment(disableTimeEditFragment: BaseFragment?)
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="limit detail">
    fun startLimitDetailFragment(bundle: Bundle?)
    fun setLimitDetailFragment(limitDetailFragment: BaseFragment?)
    fun startAlwaysAllowFragment(bundle: Bundle?)
    fun setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(ifNeeded: Boolean)
    // </editor-fold>

    //<editor-fold default="collapsed" defaultstate="application limit time">
    fun startSetAppLimitTimeFragment(isBack: Boolean)
    fun setSetAppLimitTimeFragment(setAppLimitTimeFragment: BaseFragment?)
    fun backToSetAppLimitTimeFragment()
    fun startSetAppLimitTimeFragment2()
    fun setSetAppLimitTimeFragment2(setAppLimitTimeFragment2: BaseFragment?)
    //</editor-fold>

    //<editor-fold default="collapsed" defaultstate="app time limit out">
    fun backToAppTimeLimitOutFragment(needDelayed: Boolean, fragmentTag: String)
    fun setAppTimeLimitOutFragment(appTimeLimitOutFragment: BaseFragment?)
    //</editor-fold>

    fun setLimitDetailBundler(bundle: Bundle?)
}

/*
 * Navigation callbacks that a host implements so fragments can move between the always-allowed,
 * limit-detail, time-limit-out and set-limit-time screens.
 */
package com.vivo.app_manager.activity

import android.os.Bundle

interface CallBack {

    fun startAlwaysAllowFragment()

    fun startAlwaysAllowFragmentFromLimitDetail(bundle: Bundle)

    fun startLimitDetailFragment(bundle: Bundle?)

    fun backToAppTimeLimitOutFragment(needDelayed: Boolean)

    fun startSetAppLimitTimeFragment()

    fun startSetAppLimitTimeFragment2()

    fun setLimitDetailBundler(bundle: Bundle?)

    fun backToSetAppLimitTimeFragment()

    fun setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(ifNeeded: Boolean)


}

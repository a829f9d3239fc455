/*
 * Declares the navigation contract for the app time-limit screens. Fragments pass themselves in
 * through the setters so the implementer can keep references to them. The start and back methods
 * then switch between the limit detail, always-allow and set-limit-time screens, passing arguments
 * as Bundles.
 */
package com.vivo.app_manager.activity

import android.os.Bundle

public interface LimitFragmentActionInterface {
    public abstract fun backToAppTimeLimitOutFragment(needDelayed: Boolean, fragmentTag: String)

    public abstract fun backToSetAppLimitTimeFragment()

    public abstract fun setAppTimeLimitOutFragment(appTimeLimitOutFragment: AppTimeLimitOutFragment?)

    public abstract fun setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(ifNeeded: Boolean)

    public abstract fun setLimitDetailBundler(bundle: Bundle?)

    public abstract fun setLimitDetailFragment(limitDetailFragment: LimitDetailFragment?)

    public abstract fun setSetAppLimitTimeFragment(setAppLimitTimeFragment: SetAppLimitTimeFragment?)

    public abstract fun setSetAppLimitTimeFragment2(setAppLimitTimeFragment2: SetAppLimitTimeFragment2?)

    public abstract fun startAlwaysAllowFragment()

    /**
     * Unlike the nullable Bundle of startLimitDetailFragment, callers here must supply a non-null
     * Bundle.
     */
    public abstract fun startAlwaysAllowFragmentFromLimitDetail(bundle: Bundle)

    public abstract fun startLimitDetailFragment(bundle: Bundle?)

    public abstract fun startSetAppLimitTimeFragment(isBack: Boolean)

    public abstract fun startSetAppLimitTimeFragment2()
}

/*
 * Runs a five-step setup guide inside one fragment container. The steps are the child birthday
 * (0), device limit time (1), always allow (2), app time limit out (3) and vision protect (4)
 * fragments. Forward methods hide the current fragment and add the next one. Back methods remove
 * the current fragment and show the previous one. Each of these sets currentStep, which is saved
 * with the instance state and used after recreation to decide which restored fragment is visible.
 * MinorGuideManager.enterGuide in onCreate and exitGuide in onDestroy bracket the activity's
 * lifetime.
 */
package com.vivo.app_manager.activity

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.app_manager.R
import com.vivo.common.BaseActivity
import com.vivo.common.BaseFragment
import com.vivo.common.manager.MinorGuideManager
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil

/**
 * The ARouter path lets other modules launch this activity by route; ARouterWrapper.inject runs in
 * onCreate before the layout is set.
 */
@Route(path = "/app_manager/MinorGuideActivity")
class MinorGuideActivity : BaseActivity() {
    override val mTag: String get() {
        return "FC.MinorGuideActivity"
    }

    override fun setActivity(activity: Activity?) {

    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    private var fragmentContainer: FrameLayout? = null
    private var childBirthdayFragment: ChildBirthdayFragment? = null
    private var disableTimeFragment: DeviceLimitTimeFragment? = null
    private var alwaysAllowFragment: AlwaysAllowFragment? = null
    private var appLimitFragment: AppTimeLimitOutFragment? = null
    private var visionProtectFragment: VisionProtectFragment? = null
    /**
     * Index of the visible step, 0 to 4 in the order above; initFragment reads it and only the
     * values 1 to 4 pick a restored fragment to show.
     */
    private var currentStep = 0

    private var needSaveInstance = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needSaveInstance = false

        MinorGuideManager.getInstance().enterGuide()

        // On recreation the fragment manager has already restored the attached fragments, so the
        // step and the fields are rebuilt before the layout is inflated and initFragment runs.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("currentStep")
            restoreFragment()
        }

        ARouterWrapper.inject(this)
        setContentView(R.layout.activity_minor_guide)
        initView()
        initFragment()
    }

    /**
     * Looks each fragment up by tag with getDisplayFragment and falls back to a new, unattached
     * instance, so every field is non-null afterwards. For example, after recreation at step 1 the
     * birthday and device-limit fragments are found, while always-allow, app-limit and vision
     * fragments are new and are added only when the guide moves forward to them.
     */
    private fun restoreFragment() {
        childBirthdayFragment = getDisplayFragment("FC.ChildBirthdayFragment") as ChildBirthdayFragment?
        if (childBirthdayFragment == null){
            childBirthdayFragment = ChildBirthdayFragment()
        }
        disableTimeFragment = getDisplayFragment("FC.DisableTimeFragment") as DeviceLimitTimeFragment?
        if (disableTimeFragment == null) {
            disableTimeFragment = DeviceLimitTimeFragment()
        }
        alwaysAllowFragment = getDisplayFragment("FC.AlwaysAllowFragment") as AlwaysAllowFragment?
        if (alwaysAllowFragment == null) {
            alwaysAllowFragment = AlwaysAllowFragment()
        }
        appLimitFragment = getDisplayFragment("FC.AppTimeLimitOutFragment") as AppTimeLimitOutFragment?
        if (appLimitFragment == null) {
            appLimitFragment = AppTimeLimitOutFragment()
        }
        visionProtectFragment = getDisplayFragment("FC.VisionProtectFragment") as VisionProtectFragment?
        if (visionProtectFragment == null) {
            visionProtectFragment = VisionProtectFragment()
        }
    }

    private fun initFragment() {
        FCLogUtil.d(mTag, "initFragments")
        // Restored path: walks the manager's fragments, shows the BaseFragment matching the step
        // and hides every other one. For example, at step 3 AppTimeLimitOutFragment is shown and
        // the birthday, device-limit and always-allow fragments are hidden; the early return skips
        // the first-launch setup below.
        if (currentStep > 0){
            setTransactionViewId(R.id.fragment_container)
            startFragmentTransaction {
                when (currentStep) {
                    1 -> {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment is BaseFragment) {
                                if (fragment is DeviceLimitTimeFragment) {
                                    showFragment(fragment)
                                } else {
                                    hideFragment(fragment)
                                }
                            }
                        }
                    }

                    2 -> {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment is BaseFragment) {
                                if (fragment is AlwaysAllowFragment) {
                                    showFragment(fragment)
                                } else {
                                    hideFragment(fragment)
                                }
                            }
                        }
                    }

                    3 -> {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment is BaseFragment) {
                                if (fragment is AppTimeLimitOutFragment) {
                                    showFragment(fragment)
                                } else {
                                    hideFragment(fragment)
                                }
                            }
                        }
                    }
                    4 -> {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment is BaseFragment) {
                                if (fragment is VisionProtectFragment) {
                                    showFragment(fragment)
                                } else {
                                    hideFragment(fragment)
                                }
                            }
                        }
                    }
                }
            }
            return
        }

        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {

            // The later steps are only instantiated here; they are attached one at a time by the
            // transactionTo methods.
            if (disableTimeFragment == null) {
                disableTimeFragment = DeviceLimitTimeFragment()
            }

            if (alwaysAllowFragment == null) {
                alwaysAllowFragment = AlwaysAllowFragment()
            }

            if (appLimitFragment == null) {
                appLimitFragment = AppTimeLimitOutFragment()
            }

            if (visionProtectFragment == null) {
                visionProtectFragment = VisionProtectFragment()
            }

            // Only the birthday fragment is added and shown. If recreation happened at step 0,
            // restoreFragment has already set this field, so nothing is added twice.
            if (childBirthdayFragment == null) {
                childBirthdayFragment = ChildBirthdayFragment()
                addFragment(childBirthdayFragment)
                showFragment(childBirthdayFragment)
            }
        }
    }

    private fun initView() {
        fragmentContainer = findViewById(R.id.fragment_container)
    }

    /**
     * Turns on the fragment's back-press callback before adding it; a non-null state caps its
     * lifecycle with setMaxLifecycle first.
     */
    fun addFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return add(fragment, 4097)
    }

    /**
     * Turns off the back-press callback of the fragment being hidden, the counterpart of
     * addFragment and showFragment turning it on.
     */
    fun hideFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(false)
        return hide(fragment, 8194)
    }

    fun showFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return show(fragment, 0)
    }

    /**
     * The forward pattern hides the current fragment instead of removing it, so the matching back
     * method can simply show it again.
     */
    fun transactionToDisableTimeFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 1
            hideFragment(childBirthdayFragment)
            addFragment(disableTimeFragment)
        }
    }

    fun transactionToAlwaysAllowTimeFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 2
            hideFragment(disableTimeFragment)
            addFragment(alwaysAllowFragment)
        }
    }

    /**
     * The back pattern removes the current fragment and calls show directly rather than
     * showFragment, so the previous fragment's back-press callback is not touched here. The
     * removed instance stays in its field and is re-added if the user moves forward again.
     */
    fun backFromDisableTimeFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 0
            remove(disableTimeFragment, 4097)
            show(childBirthdayFragment, 8194)
        }
    }

    fun backFromAlwaysAllowFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 1
            remove(alwaysAllowFragment, 4097)
            show(disableTimeFragment, 8194)
        }
    }

    fun backFromAppLimitFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 2
            remove(appLimitFragment, 4097)
            show(alwaysAllowFragment, 8194)
        }
    }

    fun transactionToAppLimitFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 3
            hideFragment(alwaysAllowFragment)
            addFragment(appLimitFragment)
        }
    }

    fun transactionToVisionProtectFragment() {
        setTransactionViewId(R.id.fragment_container)
        startFragmentTransaction {
            currentStep = 4
            hideFragment(appLimitFragment)
            addFragment(visionProtectFragment)
        }
    }

    /**
     * No setTransactionViewId call here, so this transaction uses the container id set by an
     * earlier one.
     */
    fun backFromVisionProtectFragment() {
        startFragmentTransaction {
            currentStep = 3
            remove(visionProtectFragment, 4097)
            show(appLimitFragment, 8194)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with enterGuide in onCreate.
        MinorGuideManager.getInstance().exitGuide()
    }

    /**
     * Persists the step under the "currentStep" key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        needSaveInstance = true
        outState.putInt("currentStep", currentStep)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}

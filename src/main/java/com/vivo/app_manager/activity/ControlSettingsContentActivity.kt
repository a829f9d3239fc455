/*
 * Hosts one limit fragment in the mContent container, chosen from the launch intent extras. Name,
 * detail and a non-default index open LimitDetailFragment; a name alone opens
 * AppLimitTimeConfirmFragment. mTypeView records which fragment was started and decides what back
 * does. Fragments push results in through the public setters, and finish() posts a
 * LimitDetailEvent and sets the result only if isModifyLimitApp was set to true first.
 */
package com.vivo.app_manager.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.app_manager.R
import com.vivo.common.BaseActivity
import com.vivo.common.BaseFragment
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.LimitDetailEvent
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil

@Route(path = "/app_manager/ControlSettingsContentActivity")
class ControlSettingsContentActivity : BaseActivity() {
    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {}

    companion object {
        const val TAG = "FC.ControlSettingsContentActivity"
        /**
         * Values stored in mTypeView; onBackPressed switches on them.
         */
        private const val CURRENT_FRAGMENT_LIMIT_DETAIL_FRAGMENT = 1
        private const val CURRENT_FRAGMENT_ALWAYS_ALLOW_FRAGMENT = 2
        private const val CURRENT_FRAGMENT_APP_LIMIT_TIME_CONFIRM_FRAGMENT = 3
    }

    private var mContent: LinearLayout? = null
    /**
     * Stays 0 until a fragment is started; at 0 no onBackPressed branch matches, so back does
     * nothing.
     */
    private var mTypeView: Int = 0
    /**
     * Passed to setResult in finish; if no fragment reports a code, -1 (Activity.RESULT_OK) is
     * used.
     */
    private var mLimitResultCode = -1
    /**
     * An empty value is posted as null, so "" means no data.
     */
    private var mLimitData: String = ""
    /**
     * Kept so the detail fragment can be rebuilt from the same extras when back is pressed.
     */
    private var mLimitDetailBundle: Bundle? = null
    /**
     * Gates the event and result in finish; it is cleared after one use.
     */
    private var isModifyLimitApp = false

    @SuppressLint("SecDev_Intent_02_2")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_familycare_control_content)
        mContent = findViewById(R.id.mContent)
        setTransactionViewId(R.id.mContent)
        try {
            val appName = intent?.getStringExtra("limit_app_name")
            val appDetail = intent?.getStringExtra("app_detail")
            // The -1 default marks a missing index, which sends a launch with only a name to the
            // confirm fragment.
            val appIndex = intent?.getIntExtra("app_index", -1)
            FCLogUtil.d(mTag, "appName: $appName, appDetail: $appDetail, appIndex: $appIndex")
            // Example: name "A", detail "{}", index 2 opens the detail screen; name "A" with no
            // index opens the confirm screen; no name opens nothing.
            if (appName != null && appDetail != null && appIndex != null && appIndex != -1) {
                val bundle = Bundle()
                bundle.putString("limit_app_name", appName)
                bundle.putString("app_detail", appDetail)
                bundle.putInt("app_index", appIndex)
                startLimitDetailFragment(bundle)
            } else if (appName != null) {
                startAppLimitTimeConfirmFragment()
            }
        } catch (e: Exception) {
            FCLogUtil.e(mTag, "onCreate intent get appName or appDetail or appIndex error.")
        }
    }

    fun startAppLimitTimeConfirmFragment() {
        mTypeView = CURRENT_FRAGMENT_APP_LIMIT_TIME_CONFIRM_FRAGMENT
        val appLimitTimeConfirmFragment = AppLimitTimeConfirmFragment()
        appLimitTimeConfirmFragment.setChildAccount(ChildDataModel.getInstance().childAccount)
        val bundle = Bundle()
        bundle.putBoolean("coming_from_usage_stats", true)
        appLimitTimeConfirmFragment.arguments = bundle
        startFragmentTransaction {
            addFragment(appLimitTimeConfirmFragment)
            showFragment(appLimitTimeConfirmFragment)
        }
    }

    private fun startLimitDetailFragment(bundle: Bundle?) {
        mLimitDetailBundle = bundle
        mTypeView = CURRENT_FRAGMENT_LIMIT_DETAIL_FRAGMENT
        val limitDetailFragment = LimitDetailFragment()
        // Writes into the same bundle kept in mLimitDetailBundle, so a rebuild keeps the flag.
        bundle?.putBoolean("coming_from_usage_stats", true)
        limitDetailFragment.arguments = bundle
        startFragmentTransaction {
            addFragment(limitDetailFragment)
            showFragment(limitDetailFragment)
        }
    }

    /**
     * An optional state caps the fragment's lifecycle before it is added; back handling is enabled
     * on each fragment.
     */
    fun addFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return add(fragment, 0)
    }

    fun showFragment(fragment: BaseFragment?, state: Lifecycle.State? = null): Boolean {
        if (state != null) {
            setMaxLifecycle(fragment, state)
        }
        fragment?.setOnBackPressedCallbackEnabled(true)
        return show(fragment, 0)
    }

    fun backToManagerDetailStatus(resultCode: Int) {
        FCLogUtil.d(mTag, "backToManagerDetailStatus resultCode = $resultCode")
        mLimitResultCode = resultCode
    }

    /**
     * Goes through onBackPressed, so mTypeView decides the outcome.
     */
    fun backToAppTimeLimitOutFragment() {
        onBackPressed()
    }

    override fun onBackPressed() {
        when (mTypeView) {
            CURRENT_FRAGMENT_ALWAYS_ALLOW_FRAGMENT -> {
                // Rebuilds the detail fragment, which also sets mTypeView back to the detail
                // value.
                startLimitDetailFragment(mLimitDetailBundle)
            }

            CURRENT_FRAGMENT_APP_LIMIT_TIME_CONFIRM_FRAGMENT,
            CURRENT_FRAGMENT_LIMIT_DETAIL_FRAGMENT -> {
                super.onBackPressed()
                // The explicit finish() runs the event and result logic below.
                finish()
            }
        }
    }

    fun backToManagerDetailData(limitData: String) {
        mLimitData = limitData
    }

    override fun finish() {
        FCLogUtil.d(mTag, "finish isModifyLimitApp = $isModifyLimitApp")
        if (!isModifyLimitApp) {
            super.finish()
            return
        }
        // Example: mLimitData "" posts LimitDetailEvent(null); "x" posts LimitDetailEvent("x").
        EventCenter.post(LimitDetailEvent(mLimitData.ifEmpty { null }))
        setResult(mLimitResultCode)
        // Cleared so a second finish() call does not post the event again.
        isModifyLimitApp = false
        super.finish()
    }

    fun isModifyLimitApp(isModifyLimitApp: Boolean) {
        FCLogUtil.d(mTag, "isModifyLimitApp -- $isModifyLimitApp")
        this.isModifyLimitApp = isModifyLimitApp
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override val mTag: String get() {
        return TAG
    }
}

package com.vivo.app_manager.activity

import android.app.Activity
import android.os.Bundle
import com.vivo.app_manager.R
import com.vivo.common.BaseActivity
import com.vivo.common.BaseFragment
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.FCLogUtil

/**
 * On a tablet, the guard menu's settings open in this activity of their own: the extra
 * "click_what" names the screen, as the guard tab names it.
 */
class ControlSettingsActivity : BaseActivity() {
    override val mTag = "FC.ControlSettingsActivity"

    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_familycare_control_content)
        setTransactionViewId(R.id.mContent)
        if (savedInstanceState != null) return
        val clickWhat = intent?.getStringExtra("click_what")
        FCLogUtil.d(mTag, "onCreate clickWhat = $clickWhat")
        val fragment: BaseFragment = when (clickWhat) {
            "AVALIABLE_TIME_CLICKED" -> AvailableTimeFragment()
            "APP_LIMIT_TIME_CLICKED" -> AppTimeLimitOutFragment()
            "ALWAYS_ALLOW_CLICKED" -> AlwaysAllowFragment()
            "VISION_PROTECT_CLICKED" -> VisionProtectFragment()
            "FOCUS_MENU_CLICKED" -> DevoteDetectionFragment()
            "APP_INSTALL_MENU_CLICKED" -> AppInstallPermitFragment()
            else -> DeviceLimitTimeFragment()
        }
        if (fragment is AbstractGuardChildFragment) {
            fragment.setChildAccount(ChildDataModel.getInstance().getChildAccount())
        }
        // The page is this activity's only one: closing it closes the activity, not leaving it empty.
        fragment.doBeforeFinishFragmentAction = { finish() }
        startFragmentTransaction {
            add(fragment)
            show(fragment)
        }
    }
}

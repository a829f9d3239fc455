/*
 * Shows a menu of settings rows and opens the screen that matches the tapped row or a given
 * message type, inside the host AppCompatActivity. A tap first passes a password gate. On tablets
 * the code then tries to start ControlSettingsActivity with a "click_what" extra. Otherwise, or if
 * that start throws, it adds a fragment into the container whose id was given to setRootLayout.
 * The class also implements CallBack, so the fragments it creates can ask it to swap the
 * container's content. mLayoutId must be set before any click, jump or callback, since every
 * transaction dereferences it with !!. The limit-detail bundle and its flag are stored by
 * callbacks and consumed later by checkIfNeedToJumpToLimitDetailFragmetnOrNot_IfNeedJump_Jump.
 */
package com.vivo.app_manager.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.vivo.app_manager.IAppManagerServiceImpl
import com.vivo.app_manager.ManagerOperation
import com.vivo.app_manager.R
import com.vivo.app_manager.activity.AlwaysAllowFragment
import com.vivo.app_manager.activity.AppTimeLimitOutFragment
import com.vivo.app_manager.activity.AvaliableTimeFragment
import com.vivo.app_manager.activity.CallBack
import com.vivo.app_manager.activity.ControlSettingsActivity
import com.vivo.app_manager.activity.DevoteDetectionFragment
import com.vivo.app_manager.activity.DisableTimeFragment
import com.vivo.app_manager.activity.LimitDetailFragment
import com.vivo.app_manager.activity.SetAppLimitTimeFragment
import com.vivo.app_manager.activity.SetAppLimitTimeFragment2
import com.vivo.app_manager.activity.VisionProtectFragment
import com.vivo.app_manager.reportFirstPageOptionClick
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.LogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.DescriptionTipBottomDialog

/**
 * The context must be an AppCompatActivity, because init casts it unconditionally and the cast
 * throws a ClassCastException for any other Context.
 */
class ManageMenuAreaView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr), CallBack, View.OnClickListener {
    /**
     * These strings are the msgType values that performJump understands; both eye-protect keys
     * lead to the same screen.
     */
    val SETTINGS_MODIFIED_BAN_TIME = "ban_time"
    val SETTINGS_MODIFIED_AVAILABLE_TIME = "available_time"
    val SETTINGS_MODIFIED_APP_LIMIT = "app_limit"
    val SETTINGS_MODIFIED_WHITE_LIST = "white_list"
    val SETTINGS_MODIFIED_EYE_PROTECT = "eye_protect_v2"
    val MSG_TYPE_EYE_PROTECT = "eye_protect_notice"
    val TAG = "FC.ManageMenuAreaView"
    /**
     * Id of the container that every fragment transaction in this class targets; it stays null
     * until setRootLayout is called.
     */
    var mLayoutId: Int? = null
    var activity: AppCompatActivity? = null
    lateinit var mFragmentManager: FragmentManager
    /**
     * Arguments for LimitDetailFragment, kept so that screen can be rebuilt after leaving
     * AlwaysAllowFragment; set through the CallBack setter.
     */
    var mLimitDetailBundler: Bundle? = null
    /**
     * The restore happens only when this flag is true and mLimitDetailBundler is non-null at the
     * same time.
     */
    var mIfNeedBackToLimitDetailFromAlwaysAllowedFragment = false
    /**
     * Created lazily by noticeSetPwd and then reused, so the click listener is attached only once.
     */
    private var mPwdTipDialog: DescriptionTipBottomDialog? = null

    /**
     * Inflating with this view as the root attaches the rows directly to it; each row listed here
     * routes its taps to onClick.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.manage_menu_area_view, this)
        rootView.findViewById<RelativeLayout>(R.id.mDisableTimeMenuLayout).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mAvailableTimeMenuLayout)
            .setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mAppLimitTimeMenuLayout).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mAlwaysAllowMenuLayout).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mVisionProtectMenuLayout)
            .setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.childrenPassword).setOnClickListener(this)
        activity = mContext as AppCompatActivity
        mFragmentManager = activity!!.supportFragmentManager
        // Hands this instance to IAppManagerServiceImpl during construction, before setRootLayout
        // can have been called.
        IAppManagerServiceImpl.setManageMenuView(this)
    }

    /**
     * Must run before any tap or callback; otherwise the !! on mLayoutId throws a
     * NullPointerException.
     */
    fun setRootLayout(layoutId: Int) {
        this.mLayoutId = layoutId
    }

    /**
     * The gate applies to every row except the password row, and only while the
     * "child_account_have_pwd" preference is false. With no current child the tap is dropped
     * silently. A guardian is shown the set-password prompt instead of the screen. Any other role
     * continues normally.
     */
    override fun onClick(v: View) {
        if (R.id.childrenPassword != v.id && !(PreferenceModel.get(
                "child_account_have_pwd",
                false
            ) as Boolean)
        ) {
            val service =
                ARouterWrapper.getModuleService("/mine/service") as IMineService
            if (service.getCurrentChild() == null) {
                return;
            }
            val child = service.getCurrentChild()
            if (child != null && child.guardRole == "guardian") {
                noticeSetPwd()
                return
            }
        }

        // On tablets the settings open in their own activity; if that fails, fall back to fragments
        if (DeviceUtil.isPad(mContext)) {
            // If starting the activity throws, the exception is only logged and control falls
            // through to the fragment path below, so the tap still opens a screen.
            try {
                val intent = Intent(activity, ControlSettingsActivity::class.java)
                // Any id not matched by the when branch keeps this default, so the activity opens
                // the disable-time screen.
                var clickWhat = "DISABLE_TIME_CLICKED"
                when (v.id) {
                    R.id.mDisableTimeMenuLayout -> {
                        clickWhat = "DISABLE_TIME_CLICKED"
                        // Report codes follow the rows in order, from "1" for disable time through
                        // "7" for the password row. For example, tapping the vision-protect row
                        // reports "5".
                        reportFirstPageOptionClick(DataCollector, "1")
                    }
                    R.id.mAvailableTimeMenuLayout -> {
                        clickWhat = "AVALIABLE_TIME_CLICKED"
                        reportFirstPageOptionClick(DataCollector, "2")
                    }
                    R.id.mAppLimitTimeMenuLayout -> {
                        clickWhat = "APP_LIMIT_TIME_CLICKED"
                        reportFirstPageOptionClick(DataCollector, "3")
                    }
                    R.id.mAlwaysAllowMenuLayout -> {
                        clickWhat = "ALWAYS_ALLOW_CLICKED"
                        reportFirstPageOptionClick(DataCollector, "4")
                    }
                    R.id.mVisionProtectMenuLayout -> {
                        clickWhat = "VISION_PROTECT_CLICKED"
                        reportFirstPageOptionClick(DataCollector, "5")
                    }
                    R.id.mConcentrationDetection -> {
                        clickWhat = "FOCUS_MENU_CLICKED"
                        reportFirstPageOptionClick(DataCollector, "6")
                    }
                    R.id.childrenPassword ->{
                        clickWhat = "CHANGE_PASSWORD"
                        reportFirstPageOptionClick(DataCollector, "7")
                    }
                }
                intent.putExtra("click_what", clickWhat)
                activity?.startActivity(intent)
                // Returning here skips the fragment path, so a successful tablet launch never adds
                // a fragment as well.
                return
            } catch (e: Exception) {
                LogUtil.e(TAG, "Start Activity exception :", e)
            }
        }
        // add stacks the new fragment over whatever the container already holds instead of
        // replacing it. Only the password branch calls addToBackStack, so Back pops only that one.
        val beginFragmentTransaction = mFragmentManager.beginTransaction()
        when (v.id) {
            R.id.mDisableTimeMenuLayout -> {
                beginFragmentTransaction.add(mLayoutId!!, DisableTimeFragment())
                reportFirstPageOptionClick(DataCollector, "1")
            }
            R.id.mAvailableTimeMenuLayout -> {
                beginFragmentTransaction.add(mLayoutId!!, AvaliableTimeFragment())
                reportFirstPageOptionClick(DataCollector, "2")
            }
            R.id.mAppLimitTimeMenuLayout -> {
                val appTimeLimitOutFragment = AppTimeLimitOutFragment()
                appTimeLimitOutFragment.callBack = this
                beginFragmentTransaction.add(mLayoutId!!, appTimeLimitOutFragment)
                reportFirstPageOptionClick(DataCollector, "3")
            }
            R.id.mAlwaysAllowMenuLayout -> {
                beginFragmentTransaction.add(mLayoutId!!, AlwaysAllowFragment())
                reportFirstPageOptionClick(DataCollector, "4")
            }
            R.id.mVisionProtectMenuLayout -> {
                beginFragmentTransaction.add(mLayoutId!!, VisionProtectFragment())
                reportFirstPageOptionClick(DataCollector, "5")
            }
            R.id.mConcentrationDetection -> {
                beginFragmentTransaction.add(mLayoutId!!, DevoteDetectionFragment())
                reportFirstPageOptionClick(DataCollector, "6")
            }
            R.id.childrenPassword -> {
                val service = ARouterWrapper.getModuleService("/mine/service") as IMineService
                // The password fragment receives the container id, so it can place its own
                // follow-up screens in the same container.
                beginFragmentTransaction.add(mLayoutId!!, service.getPwdFragemnt(mLayoutId!!))
                beginFragmentTransaction.addToBackStack(null)
            }
        }
        // Commits even when no branch matched, which leaves the transaction empty.
        beginFragmentTransaction.commit()
    }

    /**
     * Called with a message type instead of a view. It follows the same tablet-then-fragment order
     * as onClick, but skips the password gate. For example, "eye_protect_notice" yields
     * VISION_PROTECT_CLICKED on a tablet, or a VisionProtectFragment and report "5" otherwise. An
     * unknown type opens the disable-time screen on a tablet and commits an empty transaction on a
     * phone.
     */
    fun performJump(msgType: String) {
        if (DeviceUtil.isPad(mContext)) {
            try {
                val intent = Intent(activity, ControlSettingsActivity::class.java)
                var clickWhat = "DISABLE_TIME_CLICKED"
                if (msgType == SETTINGS_MODIFIED_BAN_TIME) {
                    clickWhat = "DISABLE_TIME_CLICKED"
                } else if (msgType == SETTINGS_MODIFIED_AVAILABLE_TIME) {
                    clickWhat = "AVALIABLE_TIME_CLICKED"
                } else if (msgType == SETTINGS_MODIFIED_APP_LIMIT) {
                    clickWhat = "APP_LIMIT_TIME_CLICKED"
                } else if (msgType == SETTINGS_MODIFIED_WHITE_LIST) {
                    clickWhat = "ALWAYS_ALLOW_CLICKED"
                } else if (msgType == SETTINGS_MODIFIED_EYE_PROTECT || msgType == MSG_TYPE_EYE_PROTECT) {
                    clickWhat = "VISION_PROTECT_CLICKED"
                }
                intent.putExtra("click_what", clickWhat)
                activity?.startActivity(intent)
                return
            } catch (e: Exception) {
                LogUtil.e(TAG, "Start Activity exception :", e)
            }
        }
        val beginFragmentTransaction = mFragmentManager.beginTransaction()
        when (msgType) {
            // Unlike onClick, the ban-time, available-time and app-limit branches send no click
            // report.
            SETTINGS_MODIFIED_BAN_TIME -> beginFragmentTransaction.add(
                mLayoutId!!,
                DisableTimeFragment()
            )
            SETTINGS_MODIFIED_AVAILABLE_TIME -> beginFragmentTransaction.add(
                mLayoutId!!,
                AvaliableTimeFragment()
            )
            SETTINGS_MODIFIED_APP_LIMIT -> {
                val appTimeLimitOutFragment = AppTimeLimitOutFragment()
                appTimeLimitOutFragment.callBack = this
                beginFragmentTransaction.add(mLayoutId!!, appTimeLimitOutFragment)
            }
            SETTINGS_MODIFIED_WHITE_LIST -> {
                beginFragmentTransaction.add(mLayoutId!!, AlwaysAllowFragment())
                reportFirstPageOptionClick(DataCollector, "4")
            }
            SETTINGS_MODIFIED_EYE_PROTECT, MSG_TYPE_EYE_PROTECT -> {
                beginFragmentTransaction.add(mLayoutId!!, VisionProtectFragment())
                reportFirstPageOptionClick(DataCollector, "5")
            }
        }
        beginFragmentTransaction.commit()
    }

    /**
     * Runs only on phones. It clears both the bundle and the flag after navigating, so the return
     * to limit detail happens at most once per store.
     */
    fun checkIfNeedToJumpToLimitDetailFragmetnOrNot_IfNeedJump_Jump() {
        if (!DeviceUtil.isPad(mContext)
            && mIfNeedBackToLimitDetailFromAlwaysAllowedFragment
            && mLimitDetailBundler != null
        ) {
            startLimitDetailFragment(mLimitDetailBundler)
            mLimitDetailBundler = null
            mIfNeedBackToLimitDetailFromAlwaysAllowedFragment = false
        }
    }

    /**
     * The CallBack navigation methods use replace and no back stack, so each one swaps the
     * container's content and Back does not step through these screens.
     */
    override fun startSetAppLimitTimeFragment() {
        val supportFragmentManager = activity!!.supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        val setAppLimitTimeFragment = SetAppLimitTimeFragment()
        setAppLimitTimeFragment.callBack = this
        beginTransaction.replace(mLayoutId!!, setAppLimitTimeFragment)
        beginTransaction.commit()
    }

    override fun startSetAppLimitTimeFragment2() {
        val beginTransaction = activity!!.supportFragmentManager.beginTransaction()
        val setAppLimitTimeFragment2 = SetAppLimitTimeFragment2()
        setAppLimitTimeFragment2.callBack = this
        beginTransaction.replace(mLayoutId!!, setAppLimitTimeFragment2)
        beginTransaction.commit()
    }

    override fun startAlwaysAllowFragment() {
        val beginTransaction = activity!!.supportFragmentManager.beginTransaction()
        val alwaysAllowFragment = AlwaysAllowFragment()
        beginTransaction.replace(mLayoutId!!, alwaysAllowFragment)
        beginTransaction.commit()
    }

    /**
     * Does nothing on tablets. It writes "coming_from_limit_detail" into the caller's own Bundle
     * object before attaching it, so the caller sees that key too.
     */
    override fun startAlwaysAllowFragmentFromLimitDetail(bundle: Bundle) {
        if (!DeviceUtil.isPad(mContext)) {
            val beginTransaction = activity!!.supportFragmentManager.beginTransaction()
            val alwaysAllowFragment = AlwaysAllowFragment()
            bundle.putBoolean("coming_from_limit_detail", true)
            alwaysAllowFragment.arguments = bundle
            alwaysAllowFragment.callBack = this
            beginTransaction.replace(mLayoutId!!, alwaysAllowFragment)
            beginTransaction.commit()
        }
    }

    override fun setLimitDetailBundler(bundle: Bundle?) {
        mLimitDetailBundler = bundle
    }

    override fun setIfNeedBackToLimitDetailFromAlwaysAllowedFragment(ifNeeded: Boolean) {
        mIfNeedBackToLimitDetailFromAlwaysAllowedFragment = ifNeeded
    }

    /**
     * Without needDelayed the new fragment gets no arguments at all, rather than a Bundle holding
     * false.
     */
    override fun backToAppTimeLimitOutFragment(needDelayed: Boolean) {
        val beginTransaction = activity!!.supportFragmentManager.beginTransaction()
        val appTimeLimitOutFragment = AppTimeLimitOutFragment()
        if (needDelayed) {
            val bundle = Bundle()
            bundle.putBoolean("need_delayed", true)
            appTimeLimitOutFragment.arguments = bundle
        }
        appTimeLimitOutFragment.callBack = this
        beginTransaction.replace(mLayoutId!!, appTimeLimitOutFragment)
        beginTransaction.commit()
    }

    /**
     * Builds a fresh SetAppLimitTimeFragment through the same path as the forward navigation, with
     * this view as its callback.
     */
    override fun backToSetAppLimitTimeFragment() {
        startSetAppLimitTimeFragment()
    }

    /**
     * A null bundle is ignored, so no transaction is started at all.
     */
    override fun startLimitDetailFragment(bundle: Bundle?) {
        if (bundle != null) {
            val beginTransaction = activity!!.supportFragmentManager.beginTransaction()
            val limitDetailFragment = LimitDetailFragment()
            limitDetailFragment.callBack = this
            limitDetailFragment.arguments = bundle
            beginTransaction.replace(mLayoutId!!, limitDetailFragment)
            beginTransaction.commit()
        }
    }

    /**
     * The dialog's button taps the password row programmatically and then closes the dialog. That
     * row's id is exempt from the gate, so the simulated tap goes straight through to the password
     * screen.
     */
    private fun noticeSetPwd() {
        if(mPwdTipDialog == null) {
            mPwdTipDialog = DescriptionTipBottomDialog(mContext)
            mPwdTipDialog!!.setAgreeBtnText(resources.getString(R.string.now_set))
            mPwdTipDialog!!.setAgreeClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<RelativeLayout>(R.id.childrenPassword).performClick()
                    mPwdTipDialog!!.dismiss()
                }
            })
        }
        // Falls back to ManagerOperation.currentAccountId when no nickname is stored, so the
        // message always names someone.
        var name = PreferenceModel.get("child_nickname", "") as String
        if(TextUtils.isEmpty(name)) {
            name = ManagerOperation.currentAccountId
        }
        mPwdTipDialog!!.setContent(resources.getString(R.string.set_password_btn_title),
            resources.getString(R.string.set_pwd_nitice_content, name))
        mPwdTipDialog!!.show()
    }

    /**
     * Reapplies the dialog's layout parameters only while it is showing; a hidden dialog is left
     * alone.
     */
    fun configurationChanged() {
        if (mPwdTipDialog != null && mPwdTipDialog!!.isShowing) {
            mPwdTipDialog!!.setDialogParams()
        }
    }

    /**
     * The dialog is dismissed and released only while it is showing. A created but hidden dialog
     * stays referenced.
     */
    fun destroy() {
        LogUtil.d(TAG, "destroy")
        if (mPwdTipDialog != null && mPwdTipDialog!!.isShowing) {
            mPwdTipDialog!!.dismiss()
            mPwdTipDialog = null
        }
    }

    /**
     * The password row and mTempMenuLayout2 are always shown in opposite states. findViewById
     * returns null when the hierarchy has no such view, so the second row is checked before use.
     */
    fun updateView(hide: Boolean) {
        if(hide) {
            findViewById<RelativeLayout>(R.id.childrenPassword).visibility = View.GONE
            if(findViewById<RelativeLayout>(R.id.mTempMenuLayout2) != null) {
                findViewById<RelativeLayout>(R.id.mTempMenuLayout2).visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.childrenPassword).visibility = View.VISIBLE
            if(findViewById<RelativeLayout>(R.id.mTempMenuLayout2) != null) {
                findViewById<RelativeLayout>(R.id.mTempMenuLayout2).visibility = View.GONE
            }
        }
    }

}

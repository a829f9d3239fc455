/*
 * Turns a MainActivity launch intent into one page switch or side effect. handleIntent is the
 * entry point: it stores the vpush extra, asks getStartAction for a single action code, then runs
 * the matching branch. getStartAction checks intent extras first, in a fixed priority, and then
 * falls back to flags held on the activity. Several branches reset the activity flag or intent
 * field that selected them, so a later call does not repeat the same jump. urlStatusCode is shared
 * between handleIntent and startAppFromUsageSkills to limit a tips jump to one run per call.
 */
package com.vivo.familycare.presenter.main

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.vivo.common.constants.HomeState
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.familycare.activity.MainActivity
import com.vivo.familycare.view.AbstractStrategyGuardFragment
import com.vivo.mine.ui.fragment.MineFragment

class LauncherRouter(val activity: MainActivity) {

    /**
     * Holds TIPS_STATUS_INIT until a recognized tips jumpType has been handled, then
     * TIPS_STATUS_ALTER; handleIntent resets it to INIT before each tips dispatch.
     */
    private var urlStatusCode: String? = TIPS_STATUS_INIT

    /**
     * Acts only when authorization is granted and the widget's child account differs from the
     * current one; in that case it forces the HOME state unless already there.
     */
    private fun startAppFromWidget(mCurrentChildAccountFromWidget: String) {
        val licenseAndConnectAccept = HomeDataModel.getInstance().authorization
        FCLogUtil.v(activity.mTag, "startAppFromWidget  licenseAndConnectAccept = $licenseAndConnectAccept")
        if (licenseAndConnectAccept) {
            FCLogUtil.v(activity.mTag, "from widget account: $mCurrentChildAccountFromWidget")
            val account = ChildDataModel.getInstance().childAccount
            if (account != mCurrentChildAccountFromWidget) {
                val homeState = HomeDataModel.getInstance().homeState
                if (homeState != HomeState.HOME) {
                    activity.setHomeState(HomeState.HOME, false)
                }
            }
        }
    }

    /**
     * 获取启动行为
     *
     * @param intent 启动intent
     * @return 当前启动行为
     */
    private fun getStartAction(intent: Intent?): Int {
        // The first matching check wins. For example, an intent carrying both the widget flag and
        // a routePath yields WIDGET, and the routePath is ignored.
        FCLogUtil.d(activity.mTag, "getStartAction")
        try {
            if (intent != null) {
                if (intent.getBooleanExtra(START_FC_FROM_WIDGET, false)) {
                    // Clears the widget flag on the intent so that handling the same intent again
                    // is not classified as WIDGET a second time.
                    intent.putExtra(START_FC_FROM_WIDGET, false)
                    return WIDGET
                }
                if (intent.getIntExtra(START_FC_FROM_SETTINGS, 0) != 0) {
                    return SETTING
                }
                if (null != intent.getStringExtra("routePath")) {
                    return JUMP_TO_GUARD
                }
                // Reads data from the activity's current intent rather than the parameter;
                // handleIntent clears that data after a tips jump.
                if (null != activity.intent.data) {
                    return SKILL_USAGE
                }
                if (intent.getBooleanExtra(START_FROM_SET_PREPARE_CHILD_PAGE, false)) {
                    return CHILD_PAGE
                }
                if (intent.getBooleanExtra(START_FC_FROM_ACCOUNT, false)) {
                    return FROM_ACCOUNT
                }
            }
        } catch (e: Exception) {
            // Any exception while reading extras falls through to the activity-flag checks below
            // instead of aborting.
            FCLogUtil.d(activity.mTag, "prase error.")
        }
        // Reached when the intent is null or no extra matched. The flags are checked in the order
        // license, finish, notification, login, and LAUNCHER is the default.
        if (activity.showLicense)
            return SHOW_LICENSE
        if (activity.isFinish)
            return NEED_FINISH
        if (activity.jumpToNoti)
            return JUMP_TO_NOTIFICATION
        if (activity.jumpToAccountGuide)
            return JUMP_TO_LOGIN
        return LAUNCHER
    }

    /**
     * 处理vpush的tips跳转
     */
    private fun startAppFromUsageSkills(uri: Uri) {
        // 根据传入的jumpType跳转到不同的页面
        val tipsParameter: String = uri.getQueryParameter("jumpType") ?: return
        // Each recognized jumpType proceeds only while urlStatusCode is INIT. Unknown values,
        // including TIPS_SKIP_MINE ("5"), hit else and leave the status unchanged.
        FCLogUtil.d(activity.mTag, "uriExperienceFragmentView tipsParameter =$tipsParameter")
        when {
            TextUtils.equals(tipsParameter, TIPS_HOME_FRAGMENT) -> {
                if (urlStatusCode != TIPS_STATUS_INIT) {
                    return
                }
                switchModule(HomeState.HOME, SKIll_HOME_FRAGMENT)
            }
            TextUtils.equals(tipsParameter, TIPS_GUARD_FRAGMENT) -> {
                if (urlStatusCode != TIPS_STATUS_INIT) {
                    return
                }
                switchModule(HomeState.GUARD, SKIll_GUARD_FRAGMENT)
            }
            TextUtils.equals(tipsParameter, TIPS_MSG_TYPE_EYE_PROTECT) -> {
                if (urlStatusCode != TIPS_STATUS_INIT) {
                    return
                }
                switchModule(HomeState.GUARD, SKIll_GUARD_FRAGMENT)
                // The eye-protect jump inside the guard page happens only when at least one child
                // is present; otherwise only the page switch occurs.
                if (ChildDataModel.getInstance().childListData.isNotEmpty()) {
                    activity.mainFragmentManager.mGuardFragment?.performJump("eye_protect_notice")
                }
            }
            TextUtils.equals(tipsParameter, TIPS_SKIP_FAMILY_GROUP) -> {
                if (urlStatusCode != TIPS_STATUS_INIT) {
                    return
                }
                AccountManager.startFamilyGroup(activity)
            }
            TextUtils.equals(tipsParameter, TIPS_ORGANIZER_EXIT_FAMILY_GROUP) -> {
                if (urlStatusCode != TIPS_STATUS_INIT) {
                    return
                }
                activity.setHomeState(HomeState.MINE)
                activity.mainFragmentManager.mMineFragment?.exitFamilyGroup()
            }
            else -> return
        }
        // Only the recognized branches reach this line; an early return or else skips it.
        urlStatusCode = TIPS_STATUS_ALTER
    }

    /**
     * 切换到主页和防护页
     *
     * @param homeState 目标页面状态
     * @param mFragment 要进入的页面
     */
    private fun switchModule(homeState: HomeState, mFragment: String) {
        // For the home fragment, the passed homeState is used as is. For the guard fragment, GUARD
        // is always used whatever homeState says. Any other fragment string changes nothing.
        if (mFragment == SKIll_HOME_FRAGMENT) {
            activity.setHomeState(homeState, false)
        } else if (mFragment == SKIll_GUARD_FRAGMENT) {
            activity.setHomeState(HomeState.GUARD, false)
        }
    }

    /**
     * 根据启动行为分发处理启动intent
     */
    fun handleIntent(intent: Intent?) {
        try {
            // Set on every call, and becomes null when the intent is null or lacks the extra.
            activity.vpushNotification = intent?.getStringExtra(VPUSH_SKIP_CONTENT)

            val startAction = getStartAction(intent)
            FCLogUtil.d(activity.mTag, "handleIntent startAction = $startAction")
            when (startAction) {
                SKILL_USAGE -> {
                    val uri = activity.intent.data
                    // A tips jump needs both authorization and a logged-in account. If either is
                    // missing, the data stays on the intent, so a later call can classify it as
                    // SKILL_USAGE again.
                    if (HomeDataModel.getInstance().authorization && AccountManager.getAccountLoginState()) {
                        if (null != uri) {
                            urlStatusCode = TIPS_STATUS_INIT
                            startAppFromUsageSkills(uri)
                        }
                        // 外部使用scheme唤起本程序时，跳转完成后设为null清空
                        activity.intent.data = null
                    }
                }
                WIDGET -> {
                    // Exposure codes used here: "1" for widget, "2" for settings, "3" for
                    // notification (in jumpToNotification) and "4" for a plain launch.
                    with(DataCollector) { reportEnterExposure("1") }
                    val mCurrentChildAccountFromWidget = intent?.getStringExtra(CURRENT_CHILD_ACCOUNT_FROM_WIDGET)
                    // A missing or empty account returns before any child or home state changes.
                    if (mCurrentChildAccountFromWidget == null || mCurrentChildAccountFromWidget.isEmpty())
                        return
                    // The order matters: startAppFromWidget compares against the old current
                    // account, so setting the new account first would make the comparison always
                    // equal and skip the HOME switch.
                    startAppFromWidget(mCurrentChildAccountFromWidget)
                    ChildDataModel.getInstance().setCurrentChildAccount(mCurrentChildAccountFromWidget)
                    HomeDataModel.getInstance().loadChildDataAnywhere = true
                }
                SETTING -> {
                    with(DataCollector) { reportEnterExposure("2") }
                    // Only the value 1 marks guidance as finished; other non-zero values only
                    // report exposure. A non-Int extra throws ClassCastException, which the outer
                    // catch logs.
                    if (intent?.extras?.get(START_FC_FROM_SETTINGS) as Int? == 1) {
                        PreferenceModel.put("guidance_finished", true)
                    }
                }
                CHILD_PAGE -> {
                    activity.setHomeState(HomeState.HOME, false)
                }
                SHOW_LICENSE -> {
                    activity.mainFragmentManager.showLicenseDeclareDialog(false)
                    // Clearing the flag stops getStartAction from returning SHOW_LICENSE on the
                    // next call.
                    activity.showLicense = false
                }
                NEED_FINISH -> {
                    // The flag is reset before finish so a later classification on this activity
                    // does not return NEED_FINISH again.
                    activity.isFinish = false
                    activity.finish()
                }
                JUMP_TO_NOTIFICATION -> {
                    // Switches the current child only when notiName differs, then opens the
                    // notification page.
                    if (ChildDataModel.getInstance().childAccount != activity.notiName)
                        ChildDataModel.getInstance().setCurrentChildAccount(activity.notiName)
                    jumpToNotification()
                }
                JUMP_TO_LOGIN -> {
                    activity.mainFragmentManager.enterLoginAccountFragment()
                    activity.jumpToAccountGuide = false
                }
                JUMP_TO_GUARD -> {
                    // Both values are read from the passed intent and may be null when it is null.
                    activity.mainFragmentManager.checkIfNeedToJumpToControlPages(intent?.getStringExtra("routePath"), intent?.getStringExtra("notiChildAccount"))
                }
                LAUNCHER -> {
                    with(DataCollector) { reportEnterExposure("4") }
                }
                FROM_ACCOUNT -> {
                    // This inner catch keeps a failure in the account-deletion check local to this
                    // branch.
                    try {
                        if (intent?.getBooleanExtra(ACCOUNT_DELETE_SUCCESS, false) == true) {
                            activity.setHomeState(HomeState.ACCOUNT_GUIDE, false)
                        }
                    } catch (e: Exception) {
                        FCLogUtil.e(activity.mTag, "handleIntent error: ${e.message}")
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Exceptions from any branch are logged and swallowed, so handleIntent never throws to
            // its caller.
            FCLogUtil.d(activity.mTag, "prase error.")
        }

    }

    /**
     * 通知跳转
     */
    fun jumpToNotification() {
        // Public so it can be called outside handleIntent. It clears jumpToNoti first so
        // getStartAction does not return JUMP_TO_NOTIFICATION again.
        activity.jumpToNoti = false
        activity.setHomeState(HomeState.NOTIFICATION, false)
        with(DataCollector) { reportEnterExposure("3") }
    }

    /**
     * Holds the action codes returned by getStartAction, the jumpType values matched by
     * startAppFromUsageSkills, the urlStatusCode states and the intent extra keys.
     */
    companion object {
        /**
         * 处理到来自通知消息的跳转
         */
        const val JUMP_TO_NOTIFICATION = 1007

        /**
         * 处理到来自登陆页的跳转
         */
        const val JUMP_TO_LOGIN = 1008

        //小部件启动
        const val WIDGET = 1002

        //从头启动
        const val LAUNCHER = 1010

        //使用技巧
        const val SKILL_USAGE = 1001

        //关于设置界面
        const val SETTING = 1003

        //预设场景
        const val CHILD_PAGE = 1004

        //账户页面
        const val FROM_ACCOUNT = 1011

        // 展示协议
        const val SHOW_LICENSE = 1005

        // 结束启动
        const val NEED_FINISH = 1006

        //info_card
        const val JUMP_TO_GUARD = 1009

        //传参密码
        const val CHANGE_PASSWORD = "CHANGE_PASSWORD"

        /**
         * home页面
         */
        const val SKIll_HOME_FRAGMENT = "home_fragment"

        /**
         * guard页面
         */
        const val SKIll_GUARD_FRAGMENT = "guard_fragment"

        /**
         * vpush通知跳转源地址
         */
        const val VPUSH_SKIP_CONTENT = "vpushSkipContent"
        /**
         * homeState： HOME
         */
        const val TIPS_HOME_FRAGMENT = "1"
        /**
         * homeState： GUARD
         */
        const val TIPS_GUARD_FRAGMENT = "2"

        /**
         * homeState： Eye Protect
         */
        const val TIPS_MSG_TYPE_EYE_PROTECT = "3"

        /**
         * homeState： Skip Family Group
         */
        const val TIPS_SKIP_FAMILY_GROUP = "4"

        /**
         * homeState： Skip into Mine (歇了)
         */
        const val TIPS_SKIP_MINE = "5"

        /**
         * homeState： Organizer Exit Family Group
         */
        const val TIPS_ORGANIZER_EXIT_FAMILY_GROUP = "6"
        /**
         *  tips的初始状态
         */
        const val TIPS_STATUS_INIT = "initial"
        /**
         * tips的跳转已经执行过了
         */
        const val TIPS_STATUS_ALTER = "alter"

        /**
         * Extra key holding the child account that the widget was showing; handleIntent reads it
         * in the WIDGET branch.
         */
        const val CURRENT_CHILD_ACCOUNT_FROM_WIDGET = "current_child_account_from_widget"

        /**
         * Boolean extra checked first by getStartAction and reset to false once read.
         */
        const val START_FC_FROM_WIDGET = "start_fc_from_widget"

        /**
         * Int extra where any non-zero value yields SETTING, and the value 1 also sets
         * guidance_finished.
         */
        const val START_FC_FROM_SETTINGS = "start_fc_from_settings"

        /**
         * Boolean extra that maps to CHILD_PAGE, which switches to HOME.
         */
        const val START_FROM_SET_PREPARE_CHILD_PAGE = "fromSetPrepareChildren"

        /**
         * Boolean extra that maps to FROM_ACCOUNT; it is checked after every other extra.
         */
        const val START_FC_FROM_ACCOUNT = "start_fc_from_account"

        /**
         * When true in a FROM_ACCOUNT intent, the activity switches to ACCOUNT_GUIDE.
         */
        const val ACCOUNT_DELETE_SUCCESS = "account_delete_success"

    }
}

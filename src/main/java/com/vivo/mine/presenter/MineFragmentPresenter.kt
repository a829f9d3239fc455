/*
 * Presents the "mine" screen: it turns view requests into account actions, screen launches and
 * network calls, and pushes the results back to the view. On construction it takes the hosting
 * activity from the view, which must be a MineFragment, and registers itself with IMineServiceImpl
 * and AccountManager. onDestroy undoes the AccountManager registration and releases the
 * IMineServiceImpl listener. Guard applies fetched by getAllGuardApply are kept in a stack whose
 * top item is the one shown, and dealGuardApply pops that top item before sending the answer, so
 * the stack must have been filled first. All three AccountBindRequester calls carry the tag last
 * given to setRequestTag.
 */
package com.vivo.mine.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NotiBean
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.net.parser.OkIntParser
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.MineFragmentContract
import com.vivo.mine.model.MineFragmentModel
import com.vivo.mine.provider.IMineServiceImpl
import com.vivo.mine.request.AccountBindRequester
import com.vivo.mine.ui.activity.AboutKidsCareActivity
import com.vivo.mine.ui.activity.GuardingAccountActivity
import com.vivo.mine.ui.activity.HelpAndFeedbackActivity
import com.vivo.mine.ui.activity.ManageChildAccountActivity
import com.vivo.mine.ui.fragment.MineFragment
import com.vivo.tipssdk.TipsSdk

import java.util.Stack

class MineFragmentPresenter(mView: MineFragmentContract.View) : MineFragmentContract.Presenter, IMineServiceImpl.OnMultiLoginListen {
    override var mView: MineFragmentContract.View = mView
    override var mModel: MineFragmentContract.Model = MineFragmentModel()

    /**
     * Read once at construction and never refreshed, so it is null if the fragment had no activity
     * then; most launchers check it before use.
     */
    private val mActivity: FragmentActivity?
    private var mAllGuardApplyData: Stack<NotiBean>? = null

    /**
     * Stays null until setRequestTag is called, and is passed unchanged to every request.
     */
    private var mRequestTag: String? = null
    /**
     * Set by exitAccountForOtherBrand so that the next logout callback, on a phone where
     * isVivoPhone is false, reopens the login page once and then clears the flag.
     */
    private var mHadRemoveAccountForOtherBrand = false

    init {
        // The cast throws ClassCastException if any other View implementation is passed in.
        mActivity = (this.mView as MineFragment).activity
        mAllGuardApplyData = Stack()
        IMineServiceImpl.setOnMultiLoginListen(this)
        // Login changes for this presenter then arrive through onLoginChange.
        AccountManager.registerAccountListener(this)
        IMineServiceImpl.setMinePresenter(this)

    }

    override fun unregisterAccountListener() {

    }

    override fun gotoSecurityScore(context: Context) {
        FCLogUtil.d("FC.MineFragmentPresenter", "gotoSecurityScore")
        try {
            AccountManager.jumpToSecurityCenter(context)
        } catch (e: java.lang.Exception) {
            FCLogUtil.d("FC.MineFragmentPresenter", "gotoSecurityScore e = $e")
        }
    }

    override fun initPresenter(view: MineFragmentContract.View, model: MineFragmentContract.Model) {
        super<MineFragmentContract.Presenter>.initPresenter(view, model)
    }

    /**
     * On login, the account view is rebuilt only when the openid stored under "account_open_id"
     * differs from the current one; an equal id skips initAccount. On logout, the only action is
     * the one-shot jump to the login page armed by exitAccountForOtherBrand.
     */
    override fun onLoginChange(login: Boolean, loginReason: Int) {
        FCLogUtil.d("FC.MineFragmentPresenter", "onLoginStatus login = $login" )
        if (login) {
            val lastAccountOpenId = PreferenceModel.get("account_open_id","") as String
            val currentAccountOpenId = AccountManager.getAccountOpenid()
            FCLogUtil.d("FC.MineFragmentPresenter", "onLoginStatus lastAccountOpenId = " + lastAccountOpenId
                    + " , currentAccountOpenId = " + currentAccountOpenId)
            if (lastAccountOpenId != currentAccountOpenId) {
                FCLogUtil.d("FC.MineFragmentPresenter", "updateAccountInfo")
                mView.initAccount()
            }
        } else if (!CommonUtil.isVivoPhone && mHadRemoveAccountForOtherBrand) {
            mHadRemoveAccountForOtherBrand = false
            if (mActivity != null) {
                AccountManager.jumpToVivoLoginAccount(0, mActivity)
            }
        }
    }

    /**
     * Precondition: the stack is non-empty, because pop runs before the empty check. If none
     * remain after the pop, the count is set to 0; otherwise the next item is shown with true as
     * the second argument, whereas a fresh fetch passes false.
     */
    private fun dealCloseGuardApply() {
        mAllGuardApplyData!!.pop()
        if (mAllGuardApplyData == null || mAllGuardApplyData!!.isEmpty()) {
            mView.setGuardApplyCount(0)
        } else {
            mView.showGuardApply(mAllGuardApplyData!!.peek(), true)
        }
    }

    override fun dealGuardApply(requestParams: HashMap<String, Any>) {
        FCLogUtil.d("FC.MineFragmentPresenter", "dealGuardApply")
        // The answered item leaves the stack before the request is sent and is not put back on
        // error, so the view moves on whatever the server returns.
        dealCloseGuardApply()
        AccountBindRequester.dealApplyMessage(requestParams,
                object : OKHttpResponse<String>(OkStringParser()) {
                    override fun onSuccess(code: Int?, t: String?) {
                        FCLogUtil.d("FC.MineFragmentPresenter", "dealGuardApply onSuccess")
                    }

                    override fun onError(errorCode: Int, message: String?) {
                        FCLogUtil.d("FC.MineFragmentPresenter", "dealGuardApply onError errorCode = $errorCode")
                    }
                }, mRequestTag)
    }

    override fun executeOnce(): Boolean {
        return false
    }

    override fun exitAccountForOtherBrand() {
        FCLogUtil.d("FC.MineFragmentPresenter", " exitAccountForOtherBrand ")
        // Re-registering before the removal makes the logout that follows reach onLoginChange
        // while the flag is already true.
        AccountManager.registerAccountListener(this)
        mHadRemoveAccountForOtherBrand = true
        AccountManager.removeAccount()
    }

    override fun getAccountRole() {
        val role = HomeDataModel.getInstance().accountInfo
        if (role != null) {
            mView.showAccountRole(role)
        }
    }

    override fun getAllGuardApply() {
        FCLogUtil.d("FC.MineFragmentPresenter", "getAllGuardApply")
        val parser = object : OkJsonParser<ArrayList<NotiBean>>() {}
        AccountBindRequester.getUnHandledMessageList(object : OKHttpResponse<ArrayList<NotiBean>>(parser){
            @SuppressLint("SecDev_Quality_DR_49")
            override fun onSuccess(code: Int?, t: ArrayList<NotiBean>?) {
                FCLogUtil.d("FC.MineFragmentPresenter", "getAllGuardApply onSuccess")
                // Results that arrive while the activity is finishing or destroyed, or with null
                // data, leave both the stack and the view unchanged.
                if (mActivity == null) {
                    return
                }
                if (!mActivity.isFinishing && !mActivity.isDestroyed && t != null) {
                    if (!t.isEmpty()) {
                        // Reversed before pushing so the first item ends up on top of the stack
                        t.reverse()
                        mAllGuardApplyData?.clear()
                        for (bean in t) {
                            mAllGuardApplyData?.push(bean)
                        }
                        // The fetched applies replace the stacked ones; only the top item is shown.
                        mView.showGuardApply(mAllGuardApplyData?.peek(), false)
                    } else {
                        mView.setGuardApplyCount(0)
                    }
                }
            }

            // A failed fetch shows a count of 0 but keeps whatever the stack already held, so a
            // later dealGuardApply still pops old items.
            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.d("FC.MineFragmentPresenter", "getAllGuardApply onError errorCode = $errorCode")
                mView.setGuardApplyCount(0)
            }
        }, mRequestTag)
    }

    override fun getUnHandledMessageCount() {
        FCLogUtil.d("FC.MineFragmentPresenter", "getUnHandledMessageCount")
        AccountBindRequester.getUnHandledMessage(object : OKHttpResponse<Int?>(OkIntParser()) {
            override fun onSuccess(code: Int?, t: Int?) {
                FCLogUtil.d("FC.MineFragmentPresenter", "getUnHandledMessageCount success")
                // A null count leaves the view unchanged; negatives are clamped, so -2 shows 0 and
                // 3 shows 3.
                if (null != t) {
                    mView.setGuardApplyCount(if (t > 0) t else 0)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                // A failure only logs, and the count already shown stays.
                FCLogUtil.e("FC.MineFragmentPresenter", "get unhand message count failure! errorCode = $errorCode ,message = $message")
            }
        }, mRequestTag)
    }

    override fun goToGuardingAccountActivity() {
        FCLogUtil.d("FC.MineFragmentPresenter", "goToGuardingAccountActivity")
        // The intent is built even when mActivity is null; only the launch is guarded.
        val guardingAccountIntent = Intent(mActivity, GuardingAccountActivity::class.java)
        if (mActivity != null) {
            CommonUtil.startActivityWithAnim(mActivity, guardingAccountIntent)
        }
    }

    override fun gotoAppNotification() {
        FCLogUtil.d("FC.MineFragmentPresenter", " gotoAppNotification")
        val appNotificationIntent = Intent()
        appNotificationIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        appNotificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                appNotificationIntent.putExtra("app_package", mActivity?.packageName)
                appNotificationIntent.putExtra("app_uid", mActivity?.applicationInfo?.uid)
                if (mActivity == null) {
                    return
                }
                CommonUtil.startActivityWithAnim(mActivity, appNotificationIntent)
            } else {
                appNotificationIntent.putExtra("android.provider.extra.APP_PACKAGE", mActivity?.packageName)
                if (mActivity == null) {
                    return
                }
                CommonUtil.startActivityWithAnim(mActivity, appNotificationIntent)
            }
        } catch (e: Exception) {
            // If the first launch throws, the same intent is switched to the app details settings
            // screen; an exception from this second launch is not caught here.
            FCLogUtil.e("FC.MineFragmentPresenter", "gotoAppNotification User didn't install any Android market", e)
            appNotificationIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            appNotificationIntent.putExtra("package", mActivity?.packageName)
            if (mActivity == null) {
                return
            }
            CommonUtil.startActivityWithAnim(mActivity, appNotificationIntent)
        }
    }

    override fun gotoAppScore() {
        FCLogUtil.d("FC.MineFragmentPresenter", " gotoAppScore")
        try {
            // Both branches build the same details URI with the package name and th_name parameter
            // and differ only in its scheme. If no app can handle it, the exception is logged and
            // nothing else happens.
            if (CommonUtil.isVivoPhone) {
                val uri = Uri.parse("vivomarket://details?id=" + mActivity?.packageName + "&th_name=need_comment")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (mActivity == null) {
                    return
                }
                CommonUtil.startActivityWithAnim(mActivity, intent)
            } else {
                val uri = Uri.parse("market://details?id=" + mActivity?.packageName + "&th_name=need_comment")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (mActivity == null) {
                    return
                }
                CommonUtil.startActivityWithAnim(mActivity, intent)
            }
        } catch (e: Exception) {
            FCLogUtil.e("FC.MineFragmentPresenter", "User didn't install any Android market", e)
        }
    }



    /**
     * The view is told that the account center is being entered, and the presenter registers again
     * so the result of the logout page comes back through onLoginChange. Nothing happens without
     * an activity.
     */
    override fun jumpViVoAccount() {
        FCLogUtil.d("FC.MineFragmentPresenter", "jumpViVoAccount ")
        if (mActivity != null) {
            mView.setEnterAccountCenterStatus(true)
            AccountManager.registerAccountListener(this)
            AccountManager.jumpToLogoutPage(mActivity)
        }
    }

    override fun onDestroy() {
        // Must run when the view goes away so AccountManager and IMineServiceImpl no longer call
        // back into a presenter whose activity is gone.
        AccountManager.unregisterAccountListener(this)
        IMineServiceImpl.releaseListener()

    }

    override fun onPasswordInfoVerifyResult(result: String?) {

    }

    override fun onMultiLogin() {
        // A multi-login notice from IMineServiceImpl removes the account exactly as
        // exitAccountForOtherBrand does, including arming the login-page jump.
        exitAccountForOtherBrand()
    }

    override fun setChildInfo(childAccountDTO: ChildAccountDTO) {
        mView.setChildInfo(childAccountDTO)
    }

    override fun setRequestTag(tag: String?) {
        // Affects only requests started after this call; requests already in flight keep the tag
        // they were sent with.
        mRequestTag = tag
    }

    override fun startAboutKidsCareActivity() {
        FCLogUtil.d("FC.MineFragmentPresenter", "startAboutKidsCareActivity")
        if (mActivity != null) {
            CommonUtil.startActivityWithAnim(mActivity, Intent(mActivity, AboutKidsCareActivity::class.java))
        }
    }

    override fun startHelpActivity() {
        FCLogUtil.d("FC.MineFragmentPresenter", "startHelpActivity")
        // Unlike the other launchers, this passes mActivity to TipsSdk without a null check.
        TipsSdk.getInstance().enterTips(mActivity, false)
    }

    override fun startHelpAndFeedbackActivity() {
        FCLogUtil.d("FC.MineFragmentPresenter", "startHelpAndFeedbackActivity")
        if (mActivity != null) {
            CommonUtil.startActivityWithAnim(mActivity, Intent(mActivity, HelpAndFeedbackActivity::class.java))
        }
    }

    override fun startManageChildAccountActivity() {
        FCLogUtil.d("FC.MineFragmentPresenter", "startManageChildAccountActivity")
        if (mActivity != null) {
            CommonUtil.startActivityWithAnim(mActivity, Intent(mActivity, ManageChildAccountActivity::class.java))
        }
    }

    override fun hideAccountAndSecurityIfNeed(): Boolean {
        // The answer comes from the MineFragmentModel created with the presenter, unless
        // initPresenter has since replaced mModel.
        return mModel.hideAccountAndSecurityIfNeed()
    }

    companion object {
        /**
         * Matches the literal tag written in every log call of this class.
         */
        const val TAG = "FC.MineFragmentPresenter"
    }

}

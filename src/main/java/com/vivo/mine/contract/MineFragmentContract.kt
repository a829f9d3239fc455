/*
 * The "mine" screen contract has three parts: the View shows account state, version text, the
 * current child, guard-apply count and account role; the Presenter opens account, help, feedback,
 * scoring, notification and child-management screens, handles guard applications and reacts to
 * account changes; and the Model decides whether to hide the account and security entry.
 */
package com.vivo.mine.contract

import android.content.Context
import com.vivo.common.bean.AccountRole
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NotiBean
import com.vivo.common.manager.AccountManager

interface MineFragmentContract {
    interface View : IBaseView {

        /**
         * 账号初始化
         */
        fun initAccount()

        /**
         * @param enter 是否可进入账号中心
         */
        fun setEnterAccountCenterStatus(enter: Boolean)

        /**
         * 更新版本号
         */
        fun updateCurrentVersionText()

        fun setChildInfo(childAccountDTO: ChildAccountDTO)

        fun setGuardApplyCount(count: Int)

        /**
         * applyInfo may be null, and deal is passed alongside it as a separate flag.
         */
        fun showGuardApply(applyInfo: NotiBean?, deal: Boolean)

        fun showAccountRole(role: AccountRole)
    }

    interface Model : IBaseModel {
        /**
         * 是否隐藏账号与安全入口
         */
        fun hideAccountAndSecurityIfNeed(): Boolean

    }

    /**
     * Extending AccountManager.AccountListener means every implementation must also implement that
     * listener's callbacks, and the contract pairs this with unregisterAccountListener.
     */
    interface Presenter : IBasePresenter<View, Model> , AccountManager.AccountListener {

        /**
         * 跳转vivo账号
         */
        fun jumpViVoAccount()

        /**
         * 帮助与反馈
         */
        fun startHelpAndFeedbackActivity()

        /**
         * About Kids Care
         */
        fun startAboutKidsCareActivity()

        /**
         * 跳转应用商店
         */
        fun gotoAppScore()

        /**
         *跳转应用内通知
         */
        fun gotoAppNotification()

        /**
         * 跳转“管理孩子账号”界面
         */
        fun startManageChildAccountActivity()

        /**
         * 退出三方登录
         */
        fun exitAccountForOtherBrand()

        /**
         *注销用户state监听
         */
        fun unregisterAccountListener()

        fun gotoSecurityScore(context: Context)

        /**
         * Request parameters are untyped values keyed by name, so the contract does not check
         * their types.
         */
        fun dealGuardApply(requestParams: HashMap<String, Any>)

        fun getAccountRole()

        fun getAllGuardApply()

        fun getUnHandledMessageCount()

        fun goToGuardingAccountActivity()

        fun onDestroy()

        fun setChildInfo(childAccountDTO: ChildAccountDTO)

        fun setRequestTag(tag: String?)

        fun startHelpActivity()

        /**
         * This has the same signature as the Model method, so the View can ask the Presenter
         * instead of reaching the Model.
         */
        fun hideAccountAndSecurityIfNeed(): Boolean
    }
}

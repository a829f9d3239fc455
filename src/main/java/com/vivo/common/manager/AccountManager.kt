/*
 * Wraps the account SDK's BBKAccountManager singleton. It caches the signed-in account's ids,
 * token, phone number and display names, and it opens the SDK's login, child-account, family and
 * security pages. SDK account changes arrive through onBbkAccountsUpdated: a login resets model
 * data and refreshes the cache on a worker thread, then posts onLoginChange to registered
 * AccountListeners on the main thread, while a logout notifies them only when the cached state was
 * logged in. initAccountData fills the cache synchronously and registers the SDK update listener,
 * so it has to run before those callbacks can arrive. Password results reach the same
 * AccountListeners, and nicknames go to GetAccountNameListeners.
 */
package com.vivo.common.manager

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evmerel.account.base.AccountSDKRspCode
import com.evmerel.account.base.BBKAccountManager
import com.evmerel.account.base.OnBBKAccountsUpdateListener
import com.evmerel.account.base.OnPasswordInfoVerifyListener
import com.vivo.common.CommonOperation
import com.vivo.common.bean.AccountRole
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.LoginChangeEvent
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PkgUtil
import com.vivo.common.util.PreferenceModel
import java.util.concurrent.CopyOnWriteArrayList

object AccountManager {
    private const val TAG = "FC.AccountManager"
    /**
     * Reason sent with every onLoginChange; jumpToVivoLoginAccount sets it before the login page
     * opens, and it keeps that value afterwards.
     */
    private var mLoginReason = LoginReason.LOGIN_REASON_DEFAULT

    /**
     * Parent type passed to the SDK child-account and family pages; getAccountInfo picks one from
     * the parentRole of HomeDataModel's account info.
     */
    private const val NO_PARENT_TYPE = 0
    private const val ORGANIZER_PARENT_TYPE = 1
    private const val ORDINARY_PARENT_TYPE = 2

    /**
     * Login state as last cached, which can lag behind isLogin; the notification paths send or
     * compare this value rather than asking the SDK.
     */
    private var mLastLoginState: Boolean = false
    private var mUuid: String? = ""
    private var mOpenId: String? = ""
    private var mAccountVToken: String? = ""
    private var mPhoneNum: String? = ""

    /**
     * Public flag that this object never reads or writes.
     */
    var bindProcessGoToCreateAccount = false

    //display User Name
    private var mPhoneNumWithMask: String? = ""
    private var mUserNameWithMask: String? = ""
    private var mUserNameWithOutMask: String? = ""
    /**
     * Masked user name when the unmasked name equals the phone number, otherwise "name(masked
     * phone)"; e.g. unmasked name "Ann" with masked phone "1**9" gives "Ann(1**9)".
     */
    private var mUserNameWithMaskAndPhone: String? = ""


    /**
     * Account Manager interface
     */
    private val mBbkAccountManager: BBKAccountManager = BBKAccountManager.getInstance()

    /**
     * Cleared whenever the SDK reports a login; nothing in this object sets it to true.
     */
    var isAccountVerify = false
    /**
     * list for register listeners.
     */
    private val mAccountListeners = CopyOnWriteArrayList<AccountListener?>()

    /**
     * for get account name
     */
    private val mGetAccountNameListener = ArrayList<GetAccountNameListener?>()

    //私有权限，可读不可写
    private var mParentAvatarUrl: String? = null
    /**
     * Last nickname from the SDK's real-time lookup; getRoleName returns this cached value, which
     * can still be the previous result if the callback has not run yet.
     */
    private var nickName: String? = null
    // child avatar urls, keyed by child account id
    private var mChildAvatarUrlMap: MutableMap<String, String?> = mutableMapOf()
    /**
     * Per-child paths kept in two separate maps, each read and written only by its own getter and
     * setter, and cleared by clearAllChildAvatarInfo.
     */
    private var mChildModifyAvatarPathForMapActivityMap: MutableMap<String, String?> = mutableMapOf()
    private var mChildModifyAvatarPathForHomeMap: MutableMap<String, String?> = mutableMapOf()

    var mInitEd = false

    /**
     * Runs on first access to the object, so the SDK is initialised with the application context
     * before any method here runs.
     */
    init {
        FCLogUtil.v(TAG, "initBBKAccountManager:mInitEd = $mInitEd")
        if (!mInitEd) {
            BBKAccountManager.getInstance().init(CommonOperation.getApplicationContext())
        }
        mInitEd = true
    }

    /**
     * For each registered listener, delivers the result, then removes the listener if executeOnce
     * returns true; removing inside the loop works because a CopyOnWriteArrayList iterator walks a
     * snapshot.
     */
    private var mOnPasswordInfoVerifyListener: OnPasswordInfoVerifyListener =
        OnPasswordInfoVerifyListener { result: String ->
            for (listener in mAccountListeners) {
                listener!!.onPasswordInfoVerifyResult(result)
                if (listener.executeOnce()) { //验证判断是否要一次性
                    mAccountListeners.remove(listener)
                }
            }
        }
    private var mOnBBKAccountsUpdateListener: OnBBKAccountsUpdateListener =
        OnBBKAccountsUpdateListener {
            FCLogUtil.d(TAG, " mOnBBKAccountsUpdateListener mBbkAccountManager.isLogin ==  " + mBbkAccountManager.isLogin)
            // Login path: clears the verify flag, starts push, posts LoginChangeEvent and resets
            // model data before the cache is refreshed, so listeners are notified only after the
            // asynchronous refresh.
            if (mBbkAccountManager.isLogin) {
                isAccountVerify = false
                CommonOperation.initPushAfterLogin()
                EventCenter.post(LoginChangeEvent(mBbkAccountManager.isLogin))
                ModelDataManager.resetModelData()
                initAccountDataAfterLogin()
            } else if (!mBbkAccountManager.isLogin) {
                // Logout path: listeners hear about it only if the cached state was logged in;
                // HomeDataModel is then told the new state regardless.
                handExitAccountEvent()
                HomeDataModel.getInstance().accountLogin(mBbkAccountManager.isLogin)
            }
        }

    /** Where the account SDK's AccountsUpdateListener and PasswordVerifyListener land. */
    @JvmStatic
    fun onBbkAccountsUpdated(accounts: Array<Account>?) = mOnBBKAccountsUpdateListener.onAccountsUpdated(accounts)

    /**
     * Sends a result through the same listener loop, so one-off listeners are removed after it.
     */
    @JvmStatic
    fun dispatchPasswordInfoVerifyResult(result: String?) = mOnPasswordInfoVerifyListener.onPasswordInfoVerifyResult(result)

    /**
     * These getters return cached values, which change only when initAccountData or a refresh
     * writes them; isLogin, by contrast, asks the SDK on every read.
     */
    fun getAccountLoginState(): Boolean = mLastLoginState
    fun getAccountOpenid(): String? = mOpenId
    fun getAccountToken(): String? = mAccountVToken
    fun getAccountUuid(): String? = mUuid
    val phoneNum: String?
        get() = mPhoneNum
    val accountUserNameWithMask: String?
        get() = mUserNameWithMask
    val accountUserNameNoMask: String?
        get() = mUserNameWithOutMask
    val accountUserNameWithMaskPhone: String?
        get() = mUserNameWithMaskAndPhone
    val parentAvatarUrl: String?
        get() = mParentAvatarUrl

    fun getBBKAccountManager(): BBKAccountManager = mBbkAccountManager

    /**
     * Returns null when no path has been stored for the id.
     */
    fun getChildModifyAvatarPathForMapActivity(childAccountId: String) =
        mChildModifyAvatarPathForMapActivityMap[childAccountId]

    fun getChildModifyAvatarPathForHome(childAccountId: String) =
        mChildModifyAvatarPathForHomeMap[childAccountId]
    fun setChildModifyAvatarPathForMapActivity(childAccountId: String, path: String?) {
        mChildModifyAvatarPathForMapActivityMap[childAccountId] = path
    }

    fun setChildModifyAvatarPathForHome(childAccountId: String, path: String?) {
        mChildModifyAvatarPathForHomeMap[childAccountId] = path
    }

    fun getChildAvatarUrl(childAccountId: String): String? =
        mChildAvatarUrlMap[childAccountId]

    /**
     * Empty ids are skipped; a null url is stored as a value, so a later get returns null just as
     * it does for an unknown id.
     */
    fun setChildAvatarUrl(childAccountId: String, url: String?) {
        if (TextUtils.isEmpty(childAccountId)) {
            return
        }
        mChildAvatarUrlMap[childAccountId] = url
    }

    /**
     * Asks the SDK to remove the account, then, if the SDK now reports logged out, gives each
     * non-null listener the logged-out state and caches it; unlike handExitAccountEvent, this does
     * not require the cached state to be logged in.
     */
    fun removeAccount() {
        FCLogUtil.v(TAG, "removeAccount: isLogin = $mLastLoginState")
        mBbkAccountManager.removeAccount()

        if (!mBbkAccountManager.isLogin) {
            if (!mAccountListeners.isEmpty()) {
                var list = mAccountListeners.iterator()
                while (true) {
                    if (!list.hasNext())
                        break
                    val l = list.next()
                    if (l != null)
                        l.onLoginChange(mBbkAccountManager.isLogin, mLoginReason)
                }
            }
            mLastLoginState = mBbkAccountManager.isLogin
        }
    }

    /**
     * The SDK's delete flow reports back to the activity under requestCode.
     */
    fun unRegisterAccount(activity: Activity, requestCode: Int) {
        mBbkAccountManager.deleteAccountForResult(activity, requestCode)
    }

    val isLogin: Boolean
        get() = mBbkAccountManager.isLogin

    /**
     * Reads the same SDK state as isLogin.
     */
    val isPushLogin: Boolean
        get() = mBbkAccountManager.isLogin


    fun getRawAccountLoginState(): Boolean = mBbkAccountManager.isLogin

    /**
     * Refreshes the cache on a worker thread without persisting anything or notifying listeners,
     * so getters read right after this call may still return old values.
     */
    fun syncAccountDataForBbkAccountData() {
        FCLogUtil.d(TAG, " syncAccountDataForBbkAccountData")
        ThreadPoolManager.instance().submit(Runnable {
            mLastLoginState = mBbkAccountManager.isLogin
            mUuid = mBbkAccountManager.uuid
            mOpenId = mBbkAccountManager.openid
            mAccountVToken = mBbkAccountManager.getvivoToken()

            mPhoneNum = mBbkAccountManager.phonenum
            mUserNameWithMask = mBbkAccountManager.getUserName(true)
            mUserNameWithOutMask = mBbkAccountManager.getUserName(false)
            mPhoneNumWithMask = mBbkAccountManager.getPhonenum(true)
            mUserNameWithMaskAndPhone =
                if (mUserNameWithOutMask == mPhoneNum) mUserNameWithMask else "$mUserNameWithOutMask($mPhoneNumWithMask)"
        })
    }

    /**
     * After the account is logged in, refresh the account data on a worker thread,
     * then notify the listeners on the main thread.
     */
    private fun initAccountDataAfterLogin() {
        ThreadPoolManager.instance().submit(Runnable {
            FCLogUtil.d(TAG, "initAccountDataAfterLogin: ")
            mLastLoginState = mBbkAccountManager.isLogin
            mUuid = mBbkAccountManager.uuid
            mOpenId = mBbkAccountManager.openid
            mAccountVToken = mBbkAccountManager.getvivoToken()
            // Persisted so that the next initAccountData can detect an account switch by comparing
            // open ids.
            PreferenceModel.put("account_open_id", mOpenId)
            PreferenceModel.put("account_vivo_token", mAccountVToken)
            mPhoneNum = mBbkAccountManager.phonenum
            mUserNameWithMask = mBbkAccountManager.getUserName(true)
            mUserNameWithOutMask = mBbkAccountManager.getUserName(false)
            mPhoneNumWithMask = mBbkAccountManager.getPhonenum(true)
            mUserNameWithMaskAndPhone =
                if (mUserNameWithOutMask == mPhoneNum) mUserNameWithMask else "$mUserNameWithOutMask($mPhoneNumWithMask)"

            // HomeDataModel is told on the worker thread, while listeners are posted to the main
            // looper so they run after every field above is set.
            HomeDataModel.getInstance().accountLogin(mBbkAccountManager.isLogin)
            Handler(Looper.getMainLooper()).post { notifyAccountLoginStatus() }
        })
    }

    private fun registerBBKAccountsUpdateListener() {
        FCLogUtil.d(TAG, "registerBBKAccountsUpdateListener ")
        mBbkAccountManager.registBBKAccountsUpdateListener(mOnBBKAccountsUpdateListener)
    }

    /**
     * Notifies only on a change from cached logged-in to SDK logged-out and then caches the new
     * state, so repeated logout callbacks notify once.
     */
    private fun handExitAccountEvent() {
        FCLogUtil.v(TAG, " handExitAccountEvent isLogin ==  $mLastLoginState")
        if (mLastLoginState && !mBbkAccountManager.isLogin) {
            if (!mAccountListeners.isEmpty()) {
                var list = mAccountListeners.iterator()
                while (list.hasNext()) {
                    val l = list.next()
                    l?.onLoginChange(mBbkAccountManager.isLogin, mLoginReason)
                }
            }
            mLastLoginState = mBbkAccountManager.isLogin
        }
    }

    /**
     * Sends the cached state, so it must run after the cache is refreshed;
     * initAccountDataAfterLogin ensures this by posting it last.
     */
    private fun notifyAccountLoginStatus() {
        FCLogUtil.d(TAG, "notifyAccountLoginStatus: ")
        if (!mAccountListeners.isEmpty()) {
            var list = mAccountListeners.iterator()
            while (list.hasNext()) {
                val l = list.next()
                l?.onLoginChange(mLastLoginState, mLoginReason)
            }
        }
    }

    private fun unRegisterBBKAccountsUpdateListener() {
        FCLogUtil.d(TAG, "unRegisterBBKAccountsUpdateListener ")
        mBbkAccountManager.unRegistBBKAccountsUpdateListener(mOnBBKAccountsUpdateListener)
    }

    /**
     * Maps parentRole "g" to 1 and "p" to 2; any other role, or missing account info, gives 0
     * (e.g. a null role gives NO_PARENT_TYPE).
     */
    private fun getAccountInfo(): Int {
        val familyMemberInfo: AccountRole? =
            HomeDataModel.getInstance().accountInfo
        FCLogUtil.d(TAG, "getAccountInfo =${familyMemberInfo?.parentRole}")
        return if (familyMemberInfo?.parentRole == "g") {
            ORGANIZER_PARENT_TYPE
        } else if (familyMemberInfo?.parentRole == "p") {
            ORDINARY_PARENT_TYPE
        } else {
            NO_PARENT_TYPE
        }
    }

    /**
     * Opens the SDK's bind-phone page for a child; any exception is logged and swallowed, so in
     * that case the caller gets neither a page nor an error.
     */
    fun bindChildAccountPhone(
        activity: Activity,
        childOpenId: String,
        childVivoId: String,
        childNickName: String,
        spaceId: String? = "",
        hasChildSpace: Boolean = false,
        requestCode: Int = 0
    ) {
        try {
            mBbkAccountManager.jumpToChildBindPhone(
                activity,
                getAccountInfo(),
                childOpenId,
                childVivoId,
                childNickName,
                spaceId,
                hasChildSpace,
                requestCode
            )
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "createChildAccount error: $e")
        }
    }

    /**
     * Uses the same pattern as bindChildAccountPhone: the current parent type is passed, and SDK
     * exceptions are only logged.
     */
    fun cancellationChildAccount(
        activity: Activity,
        childOpenId: String,
        childVivoId: String,
        spaceId: String? = "",
        requestCode: Int = 0
    ) {
        try {
            mBbkAccountManager.jumpToDeleteChildAccount(
                activity,
                getAccountInfo(),
                childOpenId,
                childVivoId,
                spaceId,
                requestCode
            )
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "createChildAccount error: $e")
        }
    }

    fun createChildAccount(activity: Activity, childDeviceInfo: String? = "", requestCode: Int = 0) {
        FCLogUtil.v(TAG, "createChildAccount mLastLoginState =$mLastLoginState")
        // Exceptions from the SDK are logged and not rethrown.
        try {
            mBbkAccountManager.jumpToCreateChildAccountActivity(
                activity,
                getAccountInfo(),
                childDeviceInfo,
                requestCode
            )
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "createChildAccount error: $e")
        }
    }

    /**
     * Fills the cache synchronously on the calling thread, persists the open id and token, starts
     * a nickname lookup, and registers for SDK updates as its last step, so later callbacks find
     * the cache already filled.
     */
    fun initAccountData() {
        FCLogUtil.d(TAG, "initAccountData")
        BBKAccountManager.setSecuritySDKEnable(false) //close invoke verify
        // 初始化账户数据（强制刷新）
        mLastLoginState = mBbkAccountManager.isLogin
        mUuid = mBbkAccountManager.uuid
        mOpenId = mBbkAccountManager.openid
        mAccountVToken = mBbkAccountManager.getvivoToken()
        // The open id stored by the last start is read before this account's id replaces it.
        val lastAccountOpenId = PreferenceModel.get("account_open_id", "") as String
        PreferenceModel.put("account_open_id", mOpenId)
        PreferenceModel.put("account_vivo_token", mAccountVToken)
        mPhoneNum = mBbkAccountManager.phonenum
        mUserNameWithMask = mBbkAccountManager.getUserName(true)
        mUserNameWithOutMask = mBbkAccountManager.getUserName(false)
        mPhoneNumWithMask = mBbkAccountManager.getPhonenum(true)
        mUserNameWithMaskAndPhone =
            if (mUserNameWithOutMask == mPhoneNum) mUserNameWithMask else "$mUserNameWithOutMask($mPhoneNumWithMask)"

        getRoleName(CommonOperation.getApplicationContext())
        FCLogUtil.d(TAG, "initAccountData loginState = $mLastLoginState")
        // Runs on the main thread; when logged in and the stored open id differs from the current
        // one, the current child selection is cleared, but only if a push id exists.
        Handler(Looper.getMainLooper()).post {
            if (getAccountLoginState()) {
                // the stored open id belongs to another account: reset the current child
                if (lastAccountOpenId != getAccountOpenid()) {
                    FCLogUtil.d(
                        TAG,
                        "lastAccountOpenId != currentAccountOpenId"
                    )
                    if (PushIdManager.getPushId() != null) {
                        ChildDataModel.getInstance().setCurrentChildAccount("")
                    }
                }
            }
        }
        registerBBKAccountsUpdateListener()
    }

    /**
     *
     * @param loginReason  jump to login page with loginReason
     */
    fun jumpToVivoLoginAccount(loginReason: Int, context: Activity) {
        FCLogUtil.v(TAG, "jumpToVivoLoginAccount: $loginReason")
        // Stored before the page opens so that the next onLoginChange carries this reason.
        mLoginReason = loginReason
        jumpToLoginActivity(LoginReason.PKG_NAME, LoginReason.FROM_FLAG, "1", context)
    }

    /**
     *
     * @param pkgName         jump to login page with pkgName
     * @param fromDetail      jump to login page with fromDetail
     * @param loginJumpPage   jump to login page with loginJumpPage
     */
    fun jumpToLoginActivity(pkgName: String, fromDetail: String, loginJumpPage: String, activity: Activity) {
        // Sends the package name, source flag and jump-page value to the SDK login page unchanged.
        mBbkAccountManager.accountLogin(pkgName, fromDetail, loginJumpPage, activity)
    }

    /**
     * startChildDetail
     *
     * @param childOpenID childOpenID.
     */
    fun startChildDetailPage(activity: Activity, childOpenID: String) {
        FCLogUtil.d(TAG, "startChildDetailPage")
        mBbkAccountManager.jumpToChildDetailsPage(activity, childOpenID)
    }

    /**
     * startFamilyGroup
     */
    fun startFamilyGroup(activity: Activity) {
        FCLogUtil.d(TAG, "startFamilyGroup")
        try {
            // When needShowFamilyGroup is false, the service registered at "/mine/service" opens
            // its own child management screen; otherwise the SDK family list opens with the parent
            // type. Lookup, cast or SDK errors are caught and logged.
            if (!DeviceUtil.needShowFamilyGroup(activity)) {
                val iMineService =
                    ARouterWrapper.getModuleService("/mine/service") as IMineService
                iMineService.startManageChildAccountActivity(activity)
            } else {
                mBbkAccountManager.jumpToFamilyListActivity(activity, getAccountInfo())
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "startFamilyGroup error = $e")
        }
    }

    fun jumpToLogoutPage(activity: Activity) {
        FCLogUtil.d(TAG, "jumpToLogoutPage")
        // Falls back to the login page with the default reason when the app check fails.
        if (PkgUtil.checkAppSupportLogout(activity)) {
            mBbkAccountManager.jumpToLogoutPage(activity)
        } else {
            jumpToVivoLoginAccount(LoginReason.LOGIN_REASON_DEFAULT, activity)
        }
    }

    /**
     * verify account password
     * the result is delivered through onPasswordInfoVerifyResult
     *
     * @param verifyType verify type passed to the account SDK
     */
    fun accountVerifyPassword(verifyType: Int, accountListener: AccountListener, activity: Activity) {
        // The listener is registered before the request so that the result finds it; one whose
        // executeOnce returns true is removed after its first result. The SDK listener is
        // registered on every call and is removed only through
        // unRegistOnPasswordInfoVerifyListener.
        FCLogUtil.d(TAG, "accountVerifyPassword")
        registerAccountListener(accountListener)
        mBbkAccountManager.registeOnPasswordInfoVerifyListener(mOnPasswordInfoVerifyListener)
        mBbkAccountManager.verifyPasswordInfo(
            verifyType,
            CommonUtil.getPackageName(CommonOperation.getApplicationContext()),
            activity,
            ""
        )
    }

    /**
     * 跳转到账号安全中心
     */
    fun jumpToSecurityCenter(context: Context) {
        mBbkAccountManager.jumpToAccountSecurityCenter(context)
    }

    fun clearAllChildAvatarInfo() {
        // Clears the URLs and both path maps together, so no child keeps a stale entry in any of
        // them.
        mChildAvatarUrlMap.clear()
        mChildModifyAvatarPathForMapActivityMap.clear()
        mChildModifyAvatarPathForHomeMap.clear()
    }

    fun getAccountProfilePhoto() {
        val familyMemberInfo: AccountRole? =
            HomeDataModel.getInstance().accountInfo
        // Null account info sets the URL to null.
        mParentAvatarUrl = familyMemberInfo?.headIcon
    }

    //跳转到vivo会员界面
    fun jumpToVivoAccount(activity: Activity) {
        mBbkAccountManager.toVivoAccount(activity)
    }

    fun registerAccountListener(listener: AccountListener?) {
        FCLogUtil.d(TAG, "registerAccountListener")
        // Duplicates are ignored, so a listener is called once per event however often it
        // registers.
        if (mAccountListeners.contains(listener)) {
            return
        }
        mAccountListeners.add(listener)
    }

    fun unregisterAccountListener(listener: AccountListener?) {
        FCLogUtil.d(TAG, "unregisterAccountListener - listener = $listener")
        if (mAccountListeners.contains(listener)) {
            mAccountListeners.remove(listener)
        }
    }

    fun unRegistOnPasswordInfoVerifyListener() {
        mBbkAccountManager.unRegistOnPasswordInfoVerifyListener(mOnPasswordInfoVerifyListener)
    }

    /**
     * register get account name listener
     *
     * @param listener for update name
     */
    fun registerGetAccountNameListener(listener: GetAccountNameListener?) {
        FCLogUtil.d(TAG, "registerGetAccountNameListener ")
        // The list is a plain ArrayList, unlike mAccountListeners, so registration and the
        // iteration in updateNickNameListeners share one unsynchronised list.
        if (mGetAccountNameListener.contains(listener)) return
        mGetAccountNameListener.add(listener)
    }

    fun unregisterGetAccountNameListener(listener: GetAccountNameListener?) {
        FCLogUtil.d(TAG, "unregisterGetAccountNameListener ")
        mGetAccountNameListener.remove(listener)
    }

    fun getRoleName(context: Context): String? {
        // Starts the lookup and returns the cached nickname straight away, without waiting for the
        // callback.
        mBbkAccountManager.getNickNameRealTime({ code, nickNameResult ->
            updateNickNameListeners(code, nickNameResult)
        }, context)
        return nickName
    }

    @JvmStatic
    fun updateNickNameListeners(accountSDKRspCode: AccountSDKRspCode?, nickNameResult: Bundle) {
            // The response code is not checked; a bundle without "nickName" stores null and passes
            // null to every listener.
            nickName = nickNameResult.getString("nickName")
            FCLogUtil.d(TAG, "getNickNameRealTime nickName: $nickName")
            val iterator: Iterator<GetAccountNameListener?> = mGetAccountNameListener.iterator()
            while (iterator.hasNext()) {
                iterator.next()?.updateName(nickName)
            }
    }

    fun updateVivoToken() {
        // Refreshes only the in-memory token; the stored preference keeps the value written at the
        // last init or login.
        mAccountVToken = mBbkAccountManager.getvivoToken()
    }

    /**
     * Callbacks this object uses for login changes and password results; executeOnce is consulted
     * only after a password result.
     */
    interface AccountListener {
        /**
         * onAccountVerifyResult
         *
         * @param result password verify result
         */
        fun onPasswordInfoVerifyResult(result: String?)

        /**
         * onAccountLoginChange
         *
         * @param login boolean
         */
        fun onLoginChange(login: Boolean, loginReason: Int) //judge loginReason
        fun executeOnce(): Boolean //judge one-off
    }

    /**
     * Receives each nickname that updateNickNameListeners delivers.
     */
    interface GetAccountNameListener {
        /**
         * update name
         */
        fun updateName(name: String?)
    }

    /**
     * Holds the package name and source flag sent to the login page, plus login reason codes such
     * as the default used by jumpToLogoutPage.
     */
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class LoginReason {
        companion object {
            const val PKG_NAME = "com.vivo.familycare" //宿主pkg Name
            const val FROM_FLAG = "familycare"
            const val LOGIN_REASON_DEFAULT = 0
            const val UN_CLOSE_ACCOUNT_DEFAULT = 2
        }
    }
}

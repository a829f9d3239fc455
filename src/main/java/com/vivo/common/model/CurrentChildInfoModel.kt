/*
 * Tracks which child account is currently selected and broadcasts the matching ChildAccountDTO to
 * its own observers and to EventCenter. As an Observer it receives the full child list in
 * update(), then picks the current child from memory, from the saved preference, or from the first
 * list entry. All state lives in companion fields shared by the single lazily created instance.
 * setCurrentChildAccountForNewChild and updateChildInfo set a one-shot flag before asking
 * AllChildInfoObservable to pull bound accounts. setCurrentChildAccount consumes that flag when
 * the selected account has not changed.
 */
package com.vivo.common.model

import android.text.TextUtils
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.NotiBean
import com.vivo.common.event.EventCenter
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import java.util.Observable
import java.util.Observer

/**
 * @desc 类描述  当前选中孩子的信息
 */
class CurrentChildInfoModel : Observable(), Observer {
    companion object {
        const val TAG = "FC.CurrentChildInfoModel"

        @Volatile
        private var instance: CurrentChildInfoModel? = null
            /**
             * Double-checked locking. The volatile field plus the second null check inside
             * synchronized mean that racing threads still create only one instance.
             */
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = CurrentChildInfoModel()
                        }
                    }
                }
                return field
            }

        /**
         * Reading instance goes through the getter above, so the first call creates the model and
         * the !! does not fail.
         */
        fun getInstance(): CurrentChildInfoModel {
            return instance!!
        }

        /**
         * The DTO last chosen in update(). getChildAccountDtoByAccountId falls back to it when no
         * list entry matches.
         */
        private var currentChildDto: ChildAccountDTO? = null

        //是否是新添加的孩子
        private var isNew = false

        //是否需要更新孩子信息
        private var isUpdateChildInfo = false
        private var currentChildAccount: String = ""

        private var tempChildAccountFromNotification = ""
        private var tempChildNickNameFromNotification = ""

        /**
         * The list is refilled in place by update() and never reassigned.
         */
        private var childList: MutableList<ChildAccountDTO>? = ArrayList()
    }

    /**
     * Clearing the persisted value too means the next non-empty update() cannot restore the old
     * child and falls back to the first list entry.
     */
    private fun clearCurrentChildAccount() {
        FCLogUtil.d(TAG, "clearCurrentChildAccount")
        currentChildAccount = ""
        PreferenceModel.put("saved_child_account", "")
    }

    /**
     * Linear search by account. Example: with list [A,B] and param "C" it returns currentChildDto
     * rather than null, so callers may get the previously chosen child.
     */
    private fun getChildAccountDtoByAccountId(currentChildAccountParam: String?): ChildAccountDTO? {
        FCLogUtil.d(TAG, "getChildAccountDtoByAccountId childList?.size = ${childList?.size}")
        childList?.forEach {
            if (it.account == currentChildAccountParam) {
                return it
            }
        }
        return currentChildDto
    }

    /**
     * setChanged() must come first, or java.util.Observable skips notifyObservers. If no DTO can
     * be found, the selection is reset to empty instead.
     */
    private fun notifyObserverForAll() {
        FCLogUtil.d(TAG, "notifyObserverForAll")
        setChanged()
        getChildAccountDtoByAccountId(currentChildAccount).apply {
            FCLogUtil.d(TAG, "notifyObserverForAll childAccount = $this")
            if (this != null) {
                this@CurrentChildInfoModel.notifyObservers(this)
                EventCenter.post(this)
            } else {
                resetCurrentChildAccount()
            }
        }
    }

    fun clearTempChildAccountInfo() {
        tempChildAccountFromNotification = ""
        tempChildNickNameFromNotification = ""
    }

    fun getChildAccount(): String {
        return currentChildAccount
    }

    fun getChildAccountDto(): ChildAccountDTO? {
        return getChildAccountDtoByAccountId(currentChildAccount)
    }

    /**
     * 获取通知缓存中的子账号数据
     */
    fun getTempChildAccountFromNotification(): String = tempChildAccountFromNotification

    /**
     * 获取通知缓存中的子账号的昵称
     */
    fun getTempChildNickNameFromNotification(): String = tempChildNickNameFromNotification

    fun isNewChild(): Boolean {
        return isNew
    }

    fun resetCurrentChildAccount() {
        FCLogUtil.d(TAG, "resetCurrentChildAccount")
        currentChildAccount = ""
    }

    fun setCurrentChildAccount(currentChild: String?) {
        FCLogUtil.d(
            TAG,
            "setCurrentChildAccount currentChild = $currentChild , currentChildAccount = $currentChildAccount"
        )
        // A changed account is persisted so update() can restore it when currentChildAccount is
        // empty. An unchanged account notifies only if one of the one-shot flags below is set, and
        // that flag is cleared. Example: current "A", list [A,B], no flags, so the method returns
        // silently.
        if (currentChild != currentChildAccount) {
            FCLogUtil.d(TAG, "currentChildAccount changed $currentChild")
            currentChildAccount = currentChild!!
            PreferenceModel.put("saved_child_account", currentChild)
        } else if (AuthInfoObservable.getInstance().isRecreate) {
            FCLogUtil.d(TAG, "currentChildAccount changed isRecreate $currentChild")
            AuthInfoObservable.getInstance().isRecreate = false
        } else if (isNew) {
            isNew = false
        } else if (isUpdateChildInfo) {
            FCLogUtil.e(TAG, "update child info $currentChild")
            isUpdateChildInfo = false
            val childAccountDto = getChildAccountDtoByAccountId(currentChildAccount)
            if (childAccountDto != null) {
                EventCenter.post(childAccountDto)
            }
            return
        } else {
            return
        }

        notifyObserverForAll()
    }

    /**
     * The account is stored before the new list arrives. isNew then lets the following
     * setCurrentChildAccount call with the same account still notify observers.
     */
    fun setCurrentChildAccountForNewChild(childAccount: String) {
        FCLogUtil.d(TAG, "setCurrentChildAccountForNewChild childAccount = $childAccount")
        isNew = true
        currentChildAccount = childAccount
        AllChildInfoObservable.getInstance().pullBindChildAccounts()
    }

    /**
     * arg must be a list of ChildAccountDTO; any other type throws ClassCastException at the cast.
     */
    override fun update(o: Observable?, arg: Any?) {
        FCLogUtil.d(TAG, "update")
        childList?.clear()
        childList?.addAll(arg as MutableList<ChildAccountDTO>)
        FCLogUtil.d(TAG, "update childList?.size = ${childList?.size}")
        // An empty list clears the selection and notifies nobody.
        if (childList?.size == 0) {
            clearCurrentChildAccount()
            return
        }

        // Example: memory empty, preference "B", list [A,B] gives B. If the preference is "C",
        // index 0 gives A.
        val currentChild: String = if (currentChildAccount.isNotEmpty()) {
            currentChildAccount
        } else {
            PreferenceModel.get("saved_child_account", "") as String
        }
        FCLogUtil.d(TAG, "update currentChild = $currentChild")

        currentChildDto =
            childList?.find { it.account == currentChild } ?: childList?.get(0)

        FCLogUtil.d(TAG, "update currentChildDto = $currentChildDto")

        currentChildDto?.let {
            setCurrentChildAccount(it.account)
        }
    }

    /**
     * The flag makes the next update() with an unchanged selection post the refreshed DTO.
     */
    fun updateChildInfo() {
        isUpdateChildInfo = true
        AllChildInfoObservable.getInstance().pullBindChildAccounts()
    }

    /**
     * 当消息的子账号和当前子账号不一致时，缓存消息中的子账号和昵称
     */
    fun updateTempChildAccountInfoFromNotification(notiBean: NotiBean?) {
        val childAccount = notiBean?.childAccount
        // The account is cached only when it differs from the current one; the nickname is taken
        // from extraParam "childName" when present.
        if (!TextUtils.isEmpty(childAccount)) {
            if (currentChildAccount == childAccount) {
                return
            }
            tempChildAccountFromNotification = childAccount!!
            if (notiBean?.extraParam?.get("childName") != null) {
                tempChildNickNameFromNotification = notiBean?.extraParam!!.get("childName") as String
            }
        }
    }
}

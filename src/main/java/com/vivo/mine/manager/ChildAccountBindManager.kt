/*
 * Keeps one shared registry of bind listeners and one list of bound child accounts, reached
 * through the companion `instance`. Registering, unregistering and every notify method lock the
 * listener list, so each walk over it sees a consistent set. The account list is not locked.
 * addChildBindAccount appends one account unless its account value is already present, while
 * addChildBindAccounts replaces the whole list. needshowSwitchAccountButton only reads the size of
 * that list.
 */
package com.vivo.mine.manager

import com.vivo.common.bean.ChildAccountDTO

class ChildAccountBindManager {

    val TAG = "FC.ChildAccountBindManager"

    /**
     * 绑定/解绑监听，刷新子账号信息
     */
    var mBindListenerList: MutableList<AccountBindListener> = ArrayList()

    var mAccountBindList: MutableList<ChildAccountDTO> = ArrayList()

    /**
     * The default null bindTag never equals the non-null type in the tagged refreshView. Such
     * listeners are reached only by the untagged refreshView and by the add and unbind notices.
     */
    interface AccountBindListener {
        val bindTag: String?
            get() = null

        /**
         * 刷新当前子账号
         *
         * @param childAccount
         */
        fun updateCurrentChildAccount(childAccount: ChildAccountDTO)

        /**
         * 新增绑定的子账号
         *
         * @param childAccountId
         */
        fun addBind(childAccountId: String)

        /**
         * 子账号解绑
         */
        fun unBind()
    }

    /**
     * A bind listener of the switch-account screens: the current child comes as updateDate.
     */
    interface ChildAccountBindListener : AccountBindListener {
        fun updateDate(childAccountDTO: ChildAccountDTO)

        fun showSwitchAccount(shown: Boolean)

        fun hideShapeView(hideShapeView: Boolean)

        /**
         * Routes every current-child refresh to updateDate, so implementers only need to handle
         * updateDate.
         */
        override fun updateCurrentChildAccount(childAccount: ChildAccountDTO) {
            updateDate(childAccount)
        }
    }

    fun refreshView(childAccount: ChildAccountDTO) {
        synchronized(mBindListenerList) {
            for (listener in mBindListenerList) {
                listener.updateCurrentChildAccount(childAccount)
            }
        }
    }

    /**
     * Only the first listener whose bindTag equals type is refreshed. The break skips later
     * listeners with the same tag.
     */
    fun refreshView(childAccount: ChildAccountDTO, type: String) {
        synchronized(mBindListenerList) {
            for (listener in mBindListenerList) {
                if (listener.bindTag == type) {
                    listener.updateCurrentChildAccount(childAccount)
                    break
                }
            }
        }
    }

    /**
     * 添加绑定的账户
     */
    fun addChildBindAccount(accountInfo: ChildAccountDTO) {
        // A linear scan compares the account field. On a duplicate the stored entry is kept and
        // the new one is dropped.
        for (infoDTO in mAccountBindList) {
            if (infoDTO.account == accountInfo.account) {
                return
            }
        }
        mAccountBindList.add(accountInfo)
    }

    /**
     * Clears the list before adding, so an empty argument leaves no bound accounts.
     */
    fun addChildBindAccounts(list: List<ChildAccountDTO>) {
        mAccountBindList.clear()
        mAccountBindList.addAll(list)
    }

    /**
     * Returns true only with two or more bound accounts, e.g. a size of 1 gives false.
     */
    fun needshowSwitchAccountButton(): Boolean {
        return mAccountBindList != null && mAccountBindList.size >= 2
    }

    fun notifyAddBind(accountId: String) {
        synchronized(mBindListenerList) {
            for (listener in mBindListenerList) {
                listener.addBind(accountId)
            }
        }
    }

    fun notifyUnbind() {
        synchronized(mBindListenerList) {
            for (listener in mBindListenerList) {
                listener.unBind()
            }
        }
    }

    fun registerBindListen(listener: AccountBindListener) {
        synchronized(mBindListenerList) {
            // The contains check keeps a listener from being added twice, so it receives each
            // notice once.
            if (!mBindListenerList.contains(listener)) {
                mBindListenerList.add(listener)
            }
        }
    }

    fun unRegisterBindListen(listener: AccountBindListener) {
        synchronized(mBindListenerList) {
            mBindListenerList.remove(listener)
        }
    }

    companion object {
        val instance = ChildAccountBindManager()
    }
}

/*
 * Keeps the bound child accounts consistent across three places: the database repository, the
 * in-memory list in ChildAccountBindManager, and the current-account holder in ChildDataModel.
 * Each save also records in a secure system setting whether any child is bound. initChildAccounts
 * loads stored rows into the in-memory list and may report the count. saveAccounts replaces the
 * stored rows with a server-supplied list.
 */
package com.vivo.mine.model

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.ChildAccountInfoDO
import com.vivo.common.database.repository.ChildAccountInfoRepository
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.ChildTypeConversionUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.ChildDeviceBindContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.reportAccountSize

class ChildAccountModel : ChildDeviceBindContract.Model {

    val TAG = "FC.ChildAccountModel"
    /**
     * saveHasChildFlag writes these values to the secure setting: 0 when no child is bound and 1
     * when at least one is.
     */
    var NO_CHILD = 0
        private set
    val HAS_CHILD = 1

    var childAccountInfoRepository =
        ChildAccountInfoRepository.getInstance(
            AppDatabase.getInstance().childAccountInfoDao()
        )

    override fun saveChildAccount(context: Context, childAccount: String?) {
        // Null and empty strings are treated alike here. Either one clears the stored rows, the
        // in-memory bind list and the current account together.
        if (TextUtils.isEmpty(childAccount)) {
            deleteAllChildAccount()
            ChildAccountBindManager.instance.mAccountBindList.clear()
            ChildDataModel.getInstance().clearCurrentChildAccount()
        } else {
            ChildDataModel.getInstance().setCurrentChildAccount(childAccount)
        }
        // The flag is written after the state change on both branches, so it follows the account
        // just passed in.
        saveHasChildFlag(!TextUtils.isEmpty(childAccount))
    }

    override fun saveChildAccountInfo(childAccountInfoDO: ChildAccountInfoDO) {
        FCLogUtil.d(
            TAG, "saveChildAccountInfo" +
                    " saveChildAccountInfo:${childAccountInfoDO.account}"
        )

        // The in-memory entry is built from the same fields as the stored row.
        // ChildTypeConversionUtils.getString turns the entity's child type into the DTO's form.
        ChildAccountBindManager.instance.addChildBindAccount(
            ChildAccountDTO(
                childAccountInfoDO.account,
                childAccountInfoDO.showAccount,
                childAccountInfoDO.nickName,
                childAccountInfoDO.avatar,
                childAccountInfoDO.guardRole,
                childAccountInfoDO.updateTime,
                ChildTypeConversionUtils.getString(childAccountInfoDO), deviceList = null
            )
        )
        childAccountInfoRepository.insertChildAccountInfo(childAccountInfoDO)
    }

    override fun deleteChildAccountInfo(childAccount: String?) {
        FCLogUtil.d(
            TAG, "deleteChildAccountInfo" +
                    " childAccount:${childAccount}"
        )
        // A null account throws NullPointerException here, so callers must pass a non-null id.
        childAccountInfoRepository.deleteChildAccountInfo(childAccount!!)
    }


    override suspend fun initChildAccounts(): List<ChildAccountInfoDO>{
        FCLogUtil.d(TAG, "getSavedChildAccounts")
        var accounts = childAccountInfoRepository.queryAllChildAccountInfo()
        // The in-memory list is cleared before it is refilled, so it ends up matching the database
        // rows exactly.
        ChildAccountBindManager.instance.mAccountBindList.clear()
        val childAccounts: MutableList<ChildAccountDTO> = mutableListOf()
        accounts?.forEach {
            // Fields are copied as stored, matching the entries built by saveChildAccountInfo.
            childAccounts.add(
                ChildAccountDTO(
                    it.account,
                    it.showAccount,
                    it.nickName,
                    it.avatar,
                    it.guardRole,
                    it.updateTime,
                    ChildTypeConversionUtils.getString(it), deviceList = null))
        }
        ChildAccountBindManager.instance.addChildBindAccounts(childAccounts)
        // The count is sent as text. For example, three stored rows give "3", which is reported
        // only if the time check in reportAccountSizeWhenWork passes.
        reportAccountSizeWhenWork(childAccounts?.size.toString())

        return accounts
    }

    override fun saveAccounts(accountList: List<ChildAccountDTO>) {
        FCLogUtil.d(TAG, "saveAccounts accountList.size = ${accountList.size}")
        // Every stored row is deleted first, so after this loop the table holds only the entries
        // in accountList.
        childAccountInfoRepository.deleteAllChildAccountInfo()
        accountList.forEach {
            // Each account's avatar URL is also cached in AccountManager, keyed by account, along
            // with the database row.
            AccountManager.setChildAvatarUrl(it.account, it.avatar)
            var info = ChildAccountInfoDO(
                it.account,
                it.showAccount,
                it.nickName,
                it.avatar,
                it.guardRole,
                it.updateTime,
                ChildTypeConversionUtils.getType(it)
            )
            // Each row is inserted on its own, so an empty list leaves the table empty and sets
            // the has-child flag to 0.
            childAccountInfoRepository.insertChildAccountInfo(info)
        }
        ChildAccountBindManager.instance.addChildBindAccounts(accountList)
        saveHasChildFlag(accountList.isNotEmpty())
    }

    override fun reportAccountSizeWhenWork(size: String) {
        val lastReportTime = PreferenceModel.get("last_report_account_size_time", 0L) as Long
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastReportTime
        // A report is sent when no time is stored (0) or more than 86,400,000 ms (24 hours) have
        // passed. For example, a gap of 90,000,000 ms triggers a report, while 3,600,000 ms does
        // not.
        if (lastReportTime == 0L || timeDiff > 24 * 60 * 60 * 1000L) {
            DataCollector.reportAccountSize(size)
        }
    }

    override fun getSavdBoundAccount(accountId: String): ChildAccountInfoDO? {
        FCLogUtil.d(TAG, "getSavdBoundAccount")
        return childAccountInfoRepository.queryChildAccount(accountId);
    }

    private fun deleteAllChildAccount() {
        FCLogUtil.d(TAG, "deleteAllChildAccount")
        childAccountInfoRepository.deleteAllChildAccountInfo()
    }


    //保存孩子账户是否存在
    private fun saveHasChildFlag(hasChild: Boolean) {
        val value = if (hasChild) HAS_CHILD else NO_CHILD
        try {
            // This goes to the secure settings key key_time_manager_role, which other components
            // can read through the content resolver.
            Settings.Secure.putInt(
                CommonOperation.getApplicationContext().contentResolver,
                "key_time_manager_role",
                value
            )
        } catch (e: Exception) {
            // Failures, such as a missing permission to write secure settings, are only logged.
            // The account changes made earlier are left in place.
            FCLogUtil.e(TAG, "saveChildAccount e: $e")
        }
    }



}

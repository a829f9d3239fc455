package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import com.vivo.common.bean.AccountRole
import com.vivo.common.util.FCLogUtil

/**
 * The confirm action of the "cannot remove the parent role" dialog: a parent who still guards
 * children is taken to the child accounts, where they can be unbound first.
 */
class DealAccountRoleAction(private val accountRole: AccountRole, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        FCLogUtil.d("FC.AccountInTwoGroupActivity", "dealAccountRole childNum = ${accountRole.childNum}")
        activity.startActivity(Intent(activity, ManageChildAccountActivity::class.java))
    }
}

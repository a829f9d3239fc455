/*
 * Sets the role-name label of MineFragment inside a coroutine.
 */
package com.vivo.mine.ui.fragment

import android.text.TextUtils
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.CommonUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Update role name, falling back to the masked phone number when the name is empty
 */
internal class MineFragmentUpdateNameClosure(
    private val name: String?,
    private val fragment: MineFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The choice goes name, then masked phone, then empty. For example, a null name with a stored
     * phone number shows that number masked by CommonUtil. If the label view is null, nothing is
     * set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!TextUtils.isEmpty(name)) {
            fragment.mMineRoleName?.text = name
        } else {
            // The non-null assertion on the next line depends on this emptiness check, which
            // excludes null.
            if (!TextUtils.isEmpty(AccountManager.phoneNum)) {
                fragment.mMineRoleName?.text = CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
            } else {
                fragment.mMineRoleName?.text = ""
            }
        }
    }
}

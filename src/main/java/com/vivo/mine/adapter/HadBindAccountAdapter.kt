/*
 * Shows the accounts bound to a child as rows labelled by role: you, guardian or another parent. A
 * remove button is offered only on other-parent rows, and only once setChildAccountGuardRole has
 * set the guardian role. A click stores that row's account in mCurParentAccount and then calls the
 * callback registered through setRemoveBindClickListen. Because onUnBindRole takes no argument,
 * the account to unbind must be read from that field. removeUnbindParent drops the matching rows
 * and redraws the list.
 */
package com.vivo.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torviria.widget.button.VButton
import com.vivo.common.database.entity.ParentRoleDO
import com.vivo.common.util.CommonUtil
import com.vivo.mine.R

class HadBindAccountAdapter(private val mContext: Context) :
    BaseQuickAdapter<ParentRoleDO, BaseViewHolder>(R.layout.had_bind_account_item_layout) {
    var mChildAccountGuardRole: String? = null
    var mOnUnBindCallback: OnUnBindCallback? = null
    /**
     * This is lateinit and is assigned only in the click listener, so reading it before any remove
     * click throws.
     */
    lateinit var mCurParentAccount: String
    /**
     * Assigned from the you row each time that row is bound. Both account assignments in convert
     * throw if the item's account is null.
     */
    lateinit var mYouAccount: String

    companion object {
        val PARENT = "parent"
        val YOU = "you"
        val GUARDIAN_ROLE = "guardian"
    }

    interface OnUnBindCallback {
        @Suppress("deprecation")
        fun onUnBindRole()
    }

    override fun convert(holder: BaseViewHolder, item: ParentRoleDO) {
        val removeButton = holder.getView<VButton>(R.id.mRemoveButton)
        when (item.role) {
            YOU -> {
                mYouAccount = item.account!!
                holder.setText(
                    R.id.mBindAccountName,
                    CommonUtil.getMaskAccount(item.showAccount) + " (" + mContext.getString(R.string.parent_is_you) + ")"
                )
            }
            GUARDIAN_ROLE -> {
                holder.setText(
                    R.id.mBindAccountName,
                    CommonUtil.getMaskAccount(item.showAccount) + " (" + mContext.getString(R.string.guardian_name) + ")"
                )
            }
            PARENT -> {
                holder.setText(
                    R.id.mBindAccountName,
                    CommonUtil.getMaskAccount(item.showAccount) + " (" + mContext.getString(R.string.other_parents) + ")"
                )
                // Only the guardian may unbind other parents
                if (GUARDIAN_ROLE == mChildAccountGuardRole) {
                    removeButton.visibility = View.VISIBLE
                    removeButton.setOnClickListener {
                        mCurParentAccount = item.account!!
                        mOnUnBindCallback?.onUnBindRole()
                    }
                }
                return
            }
            else -> return
        }
        // Only you and guardian rows reach this line, so their remove button is always hidden.
        removeButton.visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeUnbindParent(parent: String) {
        // An explicit iterator lets items be removed while walking the list. Every item with that
        // account is removed, not just the first, and a full refresh follows.
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.account == parent) {
                iterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    fun setChildAccountGuardRole(guardRole: String?) {
        mChildAccountGuardRole = guardRole
    }

    fun setRemoveBindClickListen(unBindCallback: OnUnBindCallback) {
        mOnUnBindCallback = unBindCallback
    }
}

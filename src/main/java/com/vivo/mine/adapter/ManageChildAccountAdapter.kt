/*
 * Binds ChildAccountDTO items into rows of a child-account management list, one convert call per
 * row. Each row shows the account passed through getMaskAccount, with the nickname in parentheses
 * when there is one, plus a guard-role line. A matching accessibility description is built from
 * the same parts and set on the mManagerLayoutTalkBack layout.
 */
package com.vivo.mine.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.mine.R

class ManageChildAccountAdapter(val mContext: Context) :
    BaseQuickAdapter<ChildAccountDTO, BaseViewHolder>(R.layout.manage_child_account_item_layout) {

    companion object {
        /**
         * guardRole is compared exactly with this value. Any other value, including null or a
         * different letter case, is labelled as another parent.
         */
        const val GUARDIAN_ROLE = "guardian"
    }

    override fun convert(holder: BaseViewHolder, item: ChildAccountDTO) {
        val mManagerTalk: RelativeLayout = holder.getView(R.id.mManagerLayoutTalkBack)
        val contentDescription: String
        // Without a nickname only the masked account is shown. With nickname "N" the row reads the
        // masked account followed by " (N)".
        if (TextUtils.isEmpty(item.nickName)) {
            holder.setText(R.id.mManageAccountRoleName, CommonUtil.getMaskAccount(item.showAccount))
            contentDescription = TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(item.showAccount), holder.itemView.context)
        } else {
            holder.setText(
                R.id.mManageAccountRoleName,
                "${CommonUtil.getMaskAccount(item.showAccount)} (${item.nickName})"
            )
            contentDescription = "${TalkBackUtils.getAccountStringNum(CommonUtil.getMaskAccount(item.showAccount), holder.itemView.context)} (${item.nickName})"
        }
        if (item.guardRole == GUARDIAN_ROLE) {
            holder.setText(
                R.id.mManageAccountGuardRoleName,
                mContext.getString(R.string.switch_account_guard_role_tip) + mContext.getString(R.string.guardian_name)
            )
            // The account part and the role text are joined with a full-width comma. The result is
            // set on the talkback layout, not on the item view.
            mManagerTalk.contentDescription = "$contentDescription，${mContext.getString(R.string.switch_account_guard_role_tip) + mContext.getString(R.string.guardian_name)}"

        } else {
            holder.setText(
                R.id.mManageAccountGuardRoleName,
                mContext.getString(R.string.switch_account_guard_role_tip) + mContext.getString(R.string.other_parents)
            )
            mManagerTalk.contentDescription = "$contentDescription，${mContext.getString(R.string.switch_account_guard_role_tip) + mContext.getString(R.string.other_parents)}"
        }
        // The background color is set again on every bind and uses the rom15_0 white when card
        // mode is enabled.
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(
                mContext, if (CommonUtil.isCardEnable()) {
                    R.color.torviria_theme_background_color_white_rom15_0
                } else {
                    R.color.torviria_theme_background_color_white
                }
            )
        )
    }

}

package com.vivo.mine.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.util.CommonUtil
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R

/**
 * The accounts a child device can be logged in with or guarded as: avatar, nickname and masked
 * account; the row whose guardRole is "select" is the chosen one.
 */
class SelectAccountLoginAdapter(private val mContext: Context) :
    BaseQuickAdapter<ChildAccountDTO, BaseViewHolder>(R.layout.select_account_login_item_layout) {

    override fun convert(holder: BaseViewHolder, item: ChildAccountDTO) {
        holder.setText(R.id.mSelectAccountName, if (TextUtils.isEmpty(item.nickName)) item.showAccount else item.nickName)
        holder.setText(R.id.mSelectAccountPhone, CommonUtil.getMaskAccount(item.showAccount))
        holder.getView<RadioButton>(R.id.mSelectAccountCheck).isChecked = "select" == item.guardRole
        Glide.with(mContext).load(item.avatar).error(R.drawable.default_minerva)
            .into(holder.getView<RoundImageView>(R.id.mSelectAccountAvatarIv))
    }
}

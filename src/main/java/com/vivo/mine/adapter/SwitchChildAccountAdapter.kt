/*
 * Binds each child account in the switch-account list: name and account text, device-type icons,
 * the arrow, the row background and the avatar. The nickname is used as the name when present. The
 * account is masked when it has no nickname, or when it looks like a phone number or e-mail
 * address. Each branch sets every view it touches, so a recycled row keeps nothing from the row it
 * showed before.
 */
package com.vivo.mine.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.model.ChildDataModel
import com.vivo.common.util.ChildTypeConversionUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideApp
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R

class SwitchChildAccountAdapter(val mContext: Context) :
    BaseQuickAdapter<ChildAccountDTO, BaseViewHolder>(R.layout.switch_child_account_item_layout) {
    override fun convert(holder: BaseViewHolder, item: ChildAccountDTO) {
        // also passes the same item in as it, so item and it refer to one object below.
        item.also {
            // Without a nickname the masked account goes in the name field and the phone field is
            // cleared, so a recycled row never shows an earlier row's value there.
            if (TextUtils.isEmpty(item.nickName)) {
                holder.setText(R.id.mSwitchAccountRoleName, CommonUtil.getMaskAccount(item.showAccount))
                holder.setText(R.id.mSwitchAccountRolePhone, "")
            } else {
                // Mask the account only when it looks like a phone number or an e-mail address
                holder.setText(R.id.mSwitchAccountRolePhone, if (CommonUtil.isMatchered("^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$", item.showAccount)) {
                    CommonUtil.getMaskAccount(item.showAccount)
                } else if (CommonUtil.isMatchered("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$", item.showAccount)) {
                    CommonUtil.getMaskAccount(item.showAccount)
                } else {
                    item.showAccount
                })
                holder.setText(R.id.mSwitchAccountRoleName, item.nickName)
            }
            val childDevicePad = holder.getView<ImageView>(R.id.switchChildPad)
            val childDevicePhone = holder.getView<ImageView>(R.id.switchChildPhone)
            val mGuardingArrow = holder.getView<ImageView>(R.id.mGuardingArrow)
            // The arrow is shown on every row, whatever the account.
            mGuardingArrow.visibility = View.VISIBLE
            // PADPHONE shows both icons, PAD or PHONE shows one, and any other type hides both.
            // Each branch sets both icons.
            val type = ChildTypeConversionUtils.getType(it)
            if (type == ChildTypeConversionUtils.PADPHONE) {
                childDevicePad.visibility = View.VISIBLE
                childDevicePhone.visibility = View.VISIBLE
            } else if (type == ChildTypeConversionUtils.PAD) {
                childDevicePad.visibility = View.VISIBLE
                childDevicePhone.visibility = View.GONE
            } else if (type == ChildTypeConversionUtils.PHONE) {
                childDevicePad.visibility = View.GONE
                childDevicePhone.visibility = View.VISIBLE
            } else {
                childDevicePad.visibility = View.GONE
                childDevicePhone.visibility = View.GONE
            }
            if (it.account == ChildDataModel.getInstance().childAccount) {
                holder.setBackgroundResource(R.id.mSwitchAccountRootLayout, R.drawable.switch_account_item_bg)
            } else {
                holder.setBackgroundResource(R.id.mSwitchAccountRootLayout, R.drawable.switch_account_item_bg)
            }
            val headAvatar = holder.getView<RoundImageView>(R.id.mSwitchAccountAvatarIv)
            val options = DrawableTransitionOptions()
            options.crossFade()
            // The avatar fades in once loaded. default_minerva is shown while it loads and if
            // loading fails.
            GlideApp.with(mContext).load(it.avatar)
                .placeholder(R.drawable.default_minerva).error(R.drawable.default_minerva)
                .transition(options).into(headAvatar)
        }
    }

}

/*
 * Binds each member entry to a round avatar image in a list row. When a view holder is created,
 * the avatar's width and height from the item layout are remembered. convert then enlarges the
 * avatar to 48dp for entries flagged for a big avatar and restores the remembered size for the
 * rest, before loading the avatar with a cross-fade.
 */
package com.vivo.mine.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R
import com.vivo.mine.bean.SimpleMemberShowDTO

class AccountIconAdapter : BaseQuickAdapter<SimpleMemberShowDTO, BaseViewHolder>(R.layout.account_icon_item_layout) {
    /**
     * Avatar size as declared in the item layout, read in onItemViewHolderCreated; both stay zero
     * until the first holder is created.
     */
    private var normalAvatarWidth = 0
    private var normalAvatarHeight = 0

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        val layoutParams = viewHolder.getView<RoundImageView>(R.id.accountIconImageView).layoutParams
        normalAvatarWidth = layoutParams.width
        normalAvatarHeight = layoutParams.height
    }

    override fun convert(holder: BaseViewHolder, item: SimpleMemberShowDTO) {
        val imageView = holder.getView<RoundImageView>(R.id.accountIconImageView)
        if (item.needShowBigAvatar) {
            val layoutParams = imageView.layoutParams
            // The big-avatar case enlarges to 48dp; a normal item gets back the size from the layout.
            layoutParams.width = CommonUtil.dip2px(context, 48F)
            layoutParams.height = CommonUtil.dip2px(context, 48F)
            imageView.layoutParams = layoutParams
        } else {
            val layoutParams = imageView.layoutParams
            layoutParams.width = normalAvatarWidth
            layoutParams.height = normalAvatarHeight
            imageView.layoutParams = layoutParams
        }

        // Error and fallback both show default_minerva, so a failed load and a null avatar look
        // the same. The cast assumes Glide.with hands back GlideRequestManager here.
        val crossFade = DrawableTransitionOptions().crossFade()
        (Glide.with(context) as GlideRequestManager).loadDrawable(item.avatar).withErrorRes(R.drawable.default_minerva).
        withFallbackRes(R.drawable.default_minerva).transition(crossFade).into(imageView)
    }
}

package com.vivo.location.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vivo.location.R
import com.vivo.location.rail.dto.FenceDTO

/** The child's geofences: name and address, or a prompt where a preset fence is not yet set. */
class SafeGuardAdapter(private val mContext: Context) :
    BaseQuickAdapter<FenceDTO, BaseViewHolder>(R.layout.item_safe_guard_fence) {

    override fun convert(holder: BaseViewHolder, item: FenceDTO) {
        holder.setText(R.id.fence_name, item.fenceName)
        holder.setText(
            R.id.fence_address,
            if (item.hasSet) item.addressName else mContext.getString(R.string.fence_not_set)
        )
    }
}

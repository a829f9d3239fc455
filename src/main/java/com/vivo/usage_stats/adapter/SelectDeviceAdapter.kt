package com.vivo.usage_stats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.R
import com.vivo.common.view.bottomselectdialog.SelectCommonVH
import com.vivo.common.view.bottomselectdialog.SelectItemClickCallback
import com.vivo.usage_stats.data.DeviceInfoBean

class SelectDeviceAdapter(val mContext: Context) : RecyclerView.Adapter<SelectCommonVH>() {
    /**
     * Must be set through setItemClickCallBack before the first bind, or the lateinit access
     * throws.
     */
    lateinit var mItemClickCallback: SelectItemClickCallback
    private var mDataLists: MutableList<DeviceInfoBean> = ArrayList()


    override fun getItemCount(): Int {
        return mDataLists.size
    }

    override fun onBindViewHolder(holder: SelectCommonVH, position: Int) {
        // The last row gets the last-item binding. With several devices this is the added
        // all-devices entry; with one device it is that device.
        if (position == mDataLists.size - 1) {
            val bean = mDataLists[position]
            holder.onBindLastItem(bean.model, bean, mItemClickCallback)
        } else {
            val bean = mDataLists[position]
            holder.onBindOthersItem(bean.model, bean, mItemClickCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCommonVH {
        return SelectCommonVH(
            LayoutInflater.from(mContext).inflate(R.layout.bottom_select_item_view, parent, false)
        )
    }

    /**
     * 设置数据
     */
    fun setAdapterList(list: List<DeviceInfoBean>) {
        // Replaces the content in place, so the adapter keeps its own list independent of the
        // caller's.
        mDataLists.clear()
        mDataLists.addAll(list)
        if (mDataLists.size > 1) {
            // > 1 才显示所有设备选项，只有一个时不显示所有设备
            val lastItem =  DeviceInfoBean(
                "",
                "",
                mContext.getString(com.vivo.usage_stats.R.string.all_devices))
            // Appended last so that onBindViewHolder binds it as the last item. Its first two
            // fields are empty and only the label is filled.
            mDataLists.add(lastItem)
        }

        notifyDataSetChanged()
    }

   fun setItemClickCallBack(itemClickCallback: SelectItemClickCallback) {
      this.mItemClickCallback = itemClickCallback
   }
}

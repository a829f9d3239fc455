package com.vivo.usage_stats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.AppUsageInfo

/**
 * Holds the list passed to update by reference, so a later update empties that caller's list.
 */
class CommonUseAppAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mAppUsageInfoList: MutableList<AppUsageInfo>? = ArrayList()
    override fun getItemCount(): Int {
        // An empty or null list shows no rows.
        return mAppUsageInfoList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CommonUseViewHolder
        // Assumes update never leaves the list null; the field is only ever set to a non-null
        // list.
        viewHolder.onBindItemView(mAppUsageInfoList!![position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommonUseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.common_use_app_item, parent, false), mContext)
    }

    fun update(appUsageInfoList: MutableList<AppUsageInfo>) {
        // Empties the previously passed list object itself, not a copy, before switching to the
        // new one, unless the same list object is passed again.
        if (mAppUsageInfoList !== appUsageInfoList) mAppUsageInfoList?.clear()
        mAppUsageInfoList = appUsageInfoList
        notifyDataSetChanged()
    }

}

package com.vivo.common.view.bottomselectdialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.R

/**
 * The last row gets a full-width divider with no side margins, and other rows keep the layout's
 * default divider. Because holders are recycled, onBindOthersItem restores the layout's default
 * divider on a row first bound as last.
 */
class SelectCommonVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mTitle: TextView = itemView.findViewById(R.id.mSelectTitle)
    var mBottomLine: ImageView = itemView.findViewById(R.id.mSelectBottomLine)
    private val mDefaultLineParams =
        LinearLayout.LayoutParams(mBottomLine.layoutParams as LinearLayout.LayoutParams)

    fun onBindLastItem(title: String, data: Any, callback: SelectItemClickCallback) {
        mTitle.text = title
        (mBottomLine.layoutParams as LinearLayout.LayoutParams).apply {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            marginStart = 0
            marginEnd = 0
        }.let {
            mBottomLine.layoutParams = it
        }
        itemView.setOnClickListener {
            callback.onItemClick(data)
        }
    }


    fun onBindOthersItem(title: String, data: Any, callback: SelectItemClickCallback) {
        mTitle.text = title
        mBottomLine.layoutParams = LinearLayout.LayoutParams(mDefaultLineParams)
        itemView.setOnClickListener {
            callback.onItemClick(data)
        }
    }

}

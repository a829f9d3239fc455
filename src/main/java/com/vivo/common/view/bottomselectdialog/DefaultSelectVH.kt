/*
 * Binds a plain text row: it shows the title and reports that title through the callback on a row
 * click, keeping no selection state.
 */
package com.vivo.common.view.bottomselectdialog

import android.view.View
import android.widget.TextView

import com.vivo.common.R

class DefaultSelectVH(itemView: View) : SelectVH(itemView) {

    var mTitle: TextView = itemView.findViewById<TextView>(R.id.mSelectTitle)

    override fun onBindItem(title: String, callback: BottomSelectDialog.SelectItemClickCallback) {
        mTitle.text = title
        itemView.setOnClickListener { callback.onItemClick(title) }
    }

}

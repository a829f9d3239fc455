/*
 * Base holder with two empty onBindItem overloads, so subclasses bind either a plain title or a
 * DateItemDTO, each with a click callback.
 */
package com.vivo.common.view.bottomselectdialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SelectVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun onBindItem(title: String, callback: BottomSelectDialog.SelectItemClickCallback) {}
    open fun onBindItem(dateItemDTO: DateItemDTO, callback: BottomSelectDialog.SelectItemClickCallback) {}
}

/*
 * A ListView adapter that checks only the row at mSelectPos, reusing single-choice rows; without
 * data it shows no rows.
 */
package com.vivo.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView

/**
 * The security-question list: one checkable row a question, the selected one checked.
 */
class SelectProblemTipsAdapter(private val mContext: Context?, private val mData: List<String>?) : BaseAdapter() {

    /**
     * -1 matches no position, so no row starts checked.
     */
    private var mSelectPos = -1

    fun setSelectPos(position: Int) {
        mSelectPos = position
        // Redraws every row, so the previously checked row is unchecked.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mData?.size ?: 0

    override fun getItem(position: Int): String? = mData?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The cast holds because the single-choice layout's root is a CheckedTextView.
        val view = convertView ?: LayoutInflater.from(mContext)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        (view as CheckedTextView).apply {
            text = getItem(position)
            // After setSelectPos(2), only row 2 is checked.
            isChecked = position == mSelectPos
        }
        return view
    }
}

/*
 * Contract for an editable list whose host exposes its data, RecyclerView, clicked item, click
 * type, and the index ranges and top and bottom holders of its allow and disallow sections. It
 * also has hooks to refresh corner radii and item backgrounds.
 */
package com.vivo.app_manager.adapter

import android.graphics.drawable.Drawable
import android.util.Pair

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity

interface EditListRefreshImp {
    fun refreshCornerRadius()
    fun refreshAppItemBackground(holder: RecyclerView.ViewHolder)

    val listData: MutableList<Any>
    val listRecyclerView: RecyclerView
    val unCheckedDrawable: Drawable?
    fun getClickItem(): MultiItemEntity?
    val clickType: Int
    val allowIndex: Pair<Int, Int>
    val disallowIndex: Pair<Int, Int>
    val allowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?>
    val disallowTopBottomHolder: Pair<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?>
}

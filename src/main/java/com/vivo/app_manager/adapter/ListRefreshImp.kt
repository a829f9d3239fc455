/*
 * Minimal contract letting an adapter's host redraw card corners and item backgrounds.
 */
package com.vivo.app_manager.adapter

import androidx.recyclerview.widget.RecyclerView

interface ListRefreshImp {
    /**
     * 更新卡片上下角圆角
     */
    fun refreshCornerRadius()

    /**
     * 更新应用背景
     */
    fun refreshAppItemBackground(holder: RecyclerView.ViewHolder)
}

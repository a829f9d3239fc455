/*
 * Shows a device list in a popup under the anchor view. setSelectAdapterData installs a wrapping
 * click callback, fills the adapter and drops the window down, so it must run after construction.
 * Each call replaces the callback and the dismiss listener before showing the window again.
 */
package com.vivo.usage_stats.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.common.view.bottomselectdialog.SelectItemClickCallback
import com.vivo.usage_stats.adapter.SelectDeviceAdapter
import com.vivo.usage_stats.data.DeviceInfoBean

/**
 * The child's devices, dropped down under the title's device button; a choice is handed to the
 * screen and closes the list.
 */
class SelectDevicePopupWindow(context: Context, private val anchorView: View, private val titleView: View?) :
    PopupWindow(context) {
    private val mAdapter = SelectDeviceAdapter(context)

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable together let a touch outside close the window, and that
        // close reaches the caller through the dismiss listener.
        isFocusable = true
        isOutsideTouchable = true
    }

    fun setSelectAdapterData(callback: SelectItemClickCallback, deviceList: List<DeviceInfoBean>) {
        mAdapter.setItemClickCallBack(object : SelectItemClickCallback {
            override fun onViewDismiss() = callback.onViewDismiss()

            override fun onItemClick(data: Any) {
                callback.onItemClick(data)
                // Dismissing here fires the dismiss listener set below, so a pick reaches the
                // caller as onItemClick followed by onViewDismiss.
                dismiss()
            }
        })
        mAdapter.setAdapterList(deviceList)
        setOnDismissListener { callback.onViewDismiss() }
        showAsDropDown(anchorView)
    }
}

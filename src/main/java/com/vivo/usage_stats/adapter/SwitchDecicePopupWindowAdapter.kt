/*
 * Supplies the rows of a device-choice popup list from a fixed list of DeviceInfoBean, showing
 * each device's model. getView styles each row from two facts: whether the row's deviceId equals
 * mSelectDeviceId, and where the row sits in the list. The top and bottom cap views show only at
 * the ends of the list. The selected cap drawables are used only when the selected row is first or
 * last. Item ids are positions, and every row uses the same view type.
 */
package com.vivo.usage_stats.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView
import com.vivo.usage_stats.R
import com.vivo.usage_stats.data.DeviceInfoBean

class SwitchDecicePopupWindowAdapter(deviceList: List<DeviceInfoBean>, context: Context, selectedDevicesId: String) : ListAdapter {

    var mDeviceList: List<DeviceInfoBean> = deviceList
    var mContext: Context = context
    var mSelectDeviceId: String = selectedDevicesId

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

    /**
     * Observers are not stored, so assigning a new mDeviceList does not by itself notify an
     * attached list view.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) {
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
    }

    override fun getCount(): Int {
        return this.mDeviceList.size
    }

    override fun getItem(position: Int): Any {
        return this.mDeviceList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var deviceInfoBean = this.mDeviceList.get(position)
        // convertView is ignored, so every call inflates a new row. Passing parent with
        // attachToRoot false gives the row the parent's layout params without adding it to the
        // parent.
        var view = LayoutInflater.from(mContext).inflate(R.layout.devices_select_item_view, parent, false)
        var topView = view.findViewById<View>(R.id.top)
        var bottomView = view.findViewById<View>(R.id.bottom)
        var select_title = view.findViewById<TextView>(R.id.mSelectTitle)
        // A highlight needs both a match and at least two rows, so a lone device keeps the white
        // title and plain caps even when it is selected. Example: with three rows and the selected
        // device at index 2, the title is highlighted and the bottom cap gets the selected
        // drawable.
        if (mSelectDeviceId == deviceInfoBean.deviceId && getCount() >= 2) {
            select_title.setBackgroundColor(mContext.getResources().getColor(R.color.popup_window_selected_background_color))
            if (position == 0) {
                topView.setBackgroundResource(R.drawable.common_popup_window_top_background_selected)
                bottomView.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
            } else if (position == getCount() - 1) {
                topView.setBackgroundResource(R.drawable.common_popup_window_top_background)
                bottomView.setBackgroundResource(R.drawable.common_popup_window_bottom_background_selected)
            } else {
                topView.setBackgroundResource(R.drawable.common_popup_window_top_background)
                bottomView.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
            }
        } else {
            select_title.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_white))
            topView.setBackgroundResource(R.drawable.common_popup_window_top_background)
            bottomView.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
        }
        // Cap visibility depends only on position. One row shows both caps. With two or more rows,
        // the first shows only the top, the last shows only the bottom, and middle rows show
        // neither. With exactly two rows, index 1 takes the last-row branch.
        if (getCount() == 1) {
            topView.setVisibility(View.VISIBLE)
            bottomView.setVisibility(View.VISIBLE)
        } else if (getCount() >= 2) {
            if (position == 0) {
                topView.setVisibility(View.VISIBLE)
                bottomView.setVisibility(View.GONE)
            } else if (position == getCount() - 1) {
                topView.setVisibility(View.GONE)
                bottomView.setVisibility(View.VISIBLE)
            } else {
                topView.setVisibility(View.GONE)
                bottomView.setVisibility(View.GONE)
            }
        }
        select_title.setText(deviceInfoBean.model)
        return view
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEmpty(): Boolean {
        return this.mDeviceList == null || this.mDeviceList.size == 0
    }

}

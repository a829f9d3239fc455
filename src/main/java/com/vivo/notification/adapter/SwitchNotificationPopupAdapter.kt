/*
 * Builds the rows of a popup list of notification filters, one row per NotificationFilterDTO, and
 * marks the row that matches currentFilter as selected. The list calls getCount and getItem to
 * size and fetch rows, and calls getView to style each row from its position and the list length.
 * All rows share one layout and view type. The edge pieces above and below a row are shown only at
 * the ends of the list.
 */
package com.vivo.notification.adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.TextView
import com.vivo.common.bean.NotificationFilterDTO
import com.vivo.mine.R

public class SwitchNotificationPopupAdapter(accountList: List<NotificationFilterDTO>, context: Context, currentFilterDTO: NotificationFilterDTO?) :
    ListAdapter {
    /**
     * Rows are drawn in this list's order, and position 0 is the top row.
     */
    var mAccountList: List<NotificationFilterDTO>
    var mContext: Context
    /**
     * The row whose typeName and typeKey both equal this filter's gets the selected styling.
     */
    var currentFilter: NotificationFilterDTO?

    init {
        this.mAccountList = accountList
        this.mContext = context
        this.currentFilter = currentFilterDTO
    }

    /**
     * Observers are not stored, so this adapter sends no change notifications.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) {

    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {

    }

    override fun getCount(): Int {
        return mAccountList.size
    }

    override fun getItem(position: Int): Any {
        return mAccountList.get(position)
    }

    /**
     * Row ids are the row positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()

    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isEmpty(): Boolean {
        if (mAccountList == null || mAccountList.size == 0) {
            return true
        }
        return false
    }

    /**
     * A new row is inflated on every call and convertView is not reused, so each row's backgrounds
     * and visibility are set here from scratch.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val filterNotificationSetting: NotificationFilterDTO =
            getItem(position) as NotificationFilterDTO
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.notification_filter_popup_layout, parent, false)
        val notificationFilter: TextView =
            view.findViewById(R.id.mNotificationFilter)
        val top = view.findViewById<View>(R.id.top)
        val bottom = view.findViewById<View>(R.id.bottom)
        // Selection styling needs both fields to match and at least two rows, so a single row is
        // never highlighted. For count 3 and a match at position 2, the text gets the selected
        // color and the bottom piece gets the selected bottom background.
        if (currentFilter?.typeName == filterNotificationSetting.typeName && currentFilter?.typeKey == filterNotificationSetting.typeKey && count >= 2) {
            notificationFilter.setBackgroundColor(mContext.resources.getColor(R.color.popup_window_selected_background_color))
            if (position == 0) {
                top.setBackgroundResource(R.drawable.common_popup_window_top_background_selected)
                bottom.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
            } else if (position == count - 1) {
                top.setBackgroundResource(R.drawable.common_popup_window_top_background)
                bottom.setBackgroundResource(R.drawable.common_popup_window_bottom_background_selected)
            } else {
                top.setBackgroundResource(R.drawable.common_popup_window_top_background)
                bottom.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
            }
        } else {
            notificationFilter.setBackgroundColor(mContext.resources.getColor(R.color.dialog_white))
            top.setBackgroundResource(R.drawable.common_popup_window_top_background)
            bottom.setBackgroundResource(R.drawable.common_popup_window_bottom_background)
        }
        // Only the first row shows the top piece and only the last row shows the bottom piece. A
        // single row shows both, and middle rows show neither, so a selected middle row changes
        // only its text background.
        if (count == 1) {
            top.visibility = View.VISIBLE
            bottom.visibility = View.VISIBLE
        } else if (count >= 2) {
            if (position == 0) {
                top.visibility = View.VISIBLE
                bottom.visibility = View.GONE
            } else if (position == count - 1) {
                top.visibility = View.GONE
                bottom.visibility = View.VISIBLE
            } else {
                top.visibility = View.GONE
                bottom.visibility = View.GONE
            }
        }
        notificationFilter.setText(filterNotificationSetting.typeName)
        return view
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }


}

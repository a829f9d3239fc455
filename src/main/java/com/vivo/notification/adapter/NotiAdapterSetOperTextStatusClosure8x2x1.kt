/*
 * Reject callback that runs the same on both outcomes. It hides the button area and the operation
 * button, shows the result label as non-clickable in the reject color with rejected text, and
 * marks the item's showStatus as refuse. It neither logs nor branches on isSuccess.
 */
package com.vivo.notification.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.bean.NotiBean
import com.vivo.notification.R

class NotiAdapterSetOperTextStatusClosure8x2x1(private val buttonsArea: LinearLayout, private val result: TextView, private val operText: VButton, private val adapter: NotiAdapter, private val item: NotiBean) :
    NotiAdapter.AgreeOrRejectCallBack {
    override fun isSuccess(isSuccess: Boolean) {
        buttonsArea.visibility = View.GONE
        result.isClickable = false
        result.visibility = View.VISIBLE
        operText.visibility = View.GONE

        result.setTextColor(
            adapter.mContext.resources.getColor(
                R.color.noti_reject_color,
                null
            )
        )
        result.text = adapter.mContext.resources.getString(R.string.rejected)
        item.showStatus = "refuse"
    }
}

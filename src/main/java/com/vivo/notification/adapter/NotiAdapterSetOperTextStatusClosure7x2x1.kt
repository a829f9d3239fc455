/*
 * Agree callback that acts only on success. It hides the button area and the operation button,
 * shows the result label as non-clickable with agreed text, and marks the item's showStatus as
 * agree. A failed result leaves the row untouched, with its buttons still showing.
 */
package com.vivo.notification.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torviria.widget.button.VButton
import com.vivo.common.bean.NotiBean
import com.vivo.notification.R

class NotiAdapterSetOperTextStatusClosure7x2x1(private val buttonsArea: LinearLayout, private val result: TextView, private val operText: VButton, private val adapter: NotiAdapter, private val item: NotiBean) :
    NotiAdapter.AgreeOrRejectCallBack {
    override fun isSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            buttonsArea.visibility = View.GONE
            result.visibility = View.VISIBLE
            operText.visibility = View.GONE

            result.isClickable = false
            result.setTextColor(
                ContextCompat.getColor(
                    adapter.mContext,
                    R.color.noti_reject_color
                )
            )
            result.text = adapter.mContext.resources.getString(R.string.agreed)
            item.showStatus = "agree"
        }
    }
}

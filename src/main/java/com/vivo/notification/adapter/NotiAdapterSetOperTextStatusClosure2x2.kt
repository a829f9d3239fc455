/*
 * Agree-result callback: on success it hides the button area and the operation button, shows the
 * result label as non-clickable with the agree color and agreed text, and marks the item's
 * showStatus as agree. On failure nothing changes, so the buttons stay visible and usable.
 */
package com.vivo.notification.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.bean.NotiBean
import com.vivo.notification.R

/**
 * @RESPONSIBLE :同意回调处理
 */
class NotiAdapterSetOperTextStatusClosure2x2(private val buttonsArea: LinearLayout, private val result: TextView, private val operText: VButton, private val adapter: NotiAdapter, private val item: NotiBean) :
    NotiAdapter.AgreeOrRejectCallBack {
    override fun isSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            buttonsArea.visibility = View.GONE
            result.visibility = View.VISIBLE
            operText.visibility = View.GONE

            result.isClickable = false
            result.setTextColor(
                adapter.mContext.resources.getColor(
                    R.color.noti_agree_color,
                    null
                )
            )
            result.text = adapter.mContext.resources.getString(R.string.agreed)
            item.showStatus = "agree"
        }
    }
}

/*
 * Reject-result callback that runs the same steps whatever isSuccess holds. It hides the button
 * area and the operation button, shows the result label as non-clickable with the reject color and
 * rejected text, writes a log line, and marks the item's showStatus as refuse.
 */
package com.vivo.notification.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.widget.button.VButton
import com.vivo.common.bean.NotiBean
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.R

/**
 * @RESPONSIBLE :拒绝回调处理
 */
class NotiAdapterSetOperTextStatusClosure3x2(private val buttonsArea: LinearLayout, private val result: TextView, private val operText: VButton, private val adapter: NotiAdapter, private val item: NotiBean) :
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
        FCLogUtil.d("FC.NotiAdapter", "rejectUseMoreTime response success")
        item.showStatus = "refuse"
    }
}

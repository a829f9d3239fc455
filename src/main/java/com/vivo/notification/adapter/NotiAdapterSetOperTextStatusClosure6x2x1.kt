/*
 * Response handler for a today-reject request: errors are only logged. On success the adapter
 * updates the handled message with todayRefuse, then each adapter.data entry whose content equals
 * the item's and whose handleStatus is 1 is marked todayRefuse, so duplicates of that content all
 * change.
 */
package com.vivo.notification.adapter

import com.vivo.common.bean.NotiBean
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotiAdapterSetOperTextStatusClosure6x2x1(
    private val adapter: NotiAdapter,
    private val item: NotiBean,
    parser: OkStringParser
) : OKHttpResponse<String?>(parser) {
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.w("FC.NotiAdapter", "onError errorCode: $errorCode")
    }

    override fun onSuccess(code: Int?, data: String?) {
        adapter.updateHandledMessageProcessing("todayRefuse", item)
        for ((i, o) in adapter.data.withIndex()) {
            if (o.content == item.content) {
                if (o.handleStatus == 1) {
                    adapter.data[i].showStatus = "todayRefuse"
                }
            }
        }
    }
}

/*
 * Response handler for a reject request: errors are only logged with their code. On success the
 * adapter first updates the handled message, then every adapter.data entry with the same content
 * and handleStatus 1 gets showStatus nowRefuse when supportTodayRejectOperate is true, otherwise
 * refuse.
 */
package com.vivo.notification.adapter

import com.vivo.common.bean.NotiBean
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil

class NotiAdapterSetOperTextStatusClosure5x2x1(
    private val adapter: NotiAdapter,
    private val item: NotiBean,
    private val supportTodayRejectOperate: Boolean,
    parser: OkStringParser
) : OKHttpResponse<String?>(parser) {
    override fun onError(errorCode: Int, message: String?) {
        FCLogUtil.w("FC.NotiAdapter", "onError errorCode: $errorCode")
    }

    override fun onSuccess(code: Int?, data: String?) {
        adapter.updateHandledMessageProcessing("refuse", item, supportTodayRejectOperate)
        for ((i, o) in adapter.data.withIndex()) {
            if (o.content == item.content){
                if (o.handleStatus == 1) {
                    adapter.data[i].showStatus = if (supportTodayRejectOperate) "nowRefuse" else "refuse"
                }
            }
        }
    }
}

/*
 * Defines a presenter that loads all guardian applications and handles one through a parameter
 * map, plus a view that shows an application, an empty state, completion or an error status.
 */
package com.vivo.mine.contract

import com.vivo.common.bean.NotiBean
import common.marker.BaseMarker

/**
 * A class used only as a namespace for the two nested interfaces.
 */
class DealGuardApplyContract {
    interface Presenter{
        /**
         * 处理监护请求
         *
         * @param requestMap 请求参数
         */
        fun dealApply(requestMap: HashMap<String, Any>, hasNext: Boolean)

        /**
         * 获取全部申请
         *
         */
        fun getAllApply()
    }

    interface View: BaseMarker {
        /**
         * 显示监护人申请
         *
         * @param applyInfo 申请信息
         * @param deal 是否处理过请求  true：已处理，false：未处理
         */
        fun showApply(applyInfo: NotiBean?, deal: Boolean)

        /**
         * 显示无数据界面
         *
         */
        fun showNoData()

        /**
         * 处理申请完成后调用
         *
         */
        fun dealFinished()

        fun showError(status: Int)
    }
}

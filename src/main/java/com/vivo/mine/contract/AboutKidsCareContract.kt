package com.vivo.mine.contract

import android.content.Context
import common.marker.AboutKidsCareModelMarker
import common.marker.AboutKidsCareViewMarker

interface AboutKidsCareContract {
    interface  View: IBaseView;
    interface  Model: IBaseModel;
    /**
     * The type arguments are the marker interfaces from common.marker, not the View and Model
     * nested above.
     */
    interface  Presenter: IBasePresenter<AboutKidsCareViewMarker, AboutKidsCareModelMarker> {
        /**
         * 打开浏览器
         */
        fun startBrowser(context: Context)
        /**
         * 解析及处理copyright文案
         */
        fun handleCopyRightText(copyRightText : String, reservedText: String): String
        /**
         * 启动开源许可页面
         */
        fun startCFLicenseActivity(type : Int)
    }
}

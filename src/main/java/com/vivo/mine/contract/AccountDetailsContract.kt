package com.vivo.mine.contract

import android.app.Activity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.mine.bean.ChildDetailsData
import common.marker.BaseMarker

interface AccountDetailsContract {
    interface View : BaseMarker {
        /**
         * 显示子账号数据
         *
         * @param childAccount 子账号信息
         */
        fun showChildDetails(childAccount: ChildDetailsData)
        /**
         * 关闭当前界面
         */
        fun finishActivity()
        /**
         * 显示加载对话框
         */
        fun showLoading(transactionId: String, modifyType: Int)

        fun showError(status: Int)
    }

    interface Presenter{
        /**
         * 获取子账号绑定信息
         *
         * @param childAccount 子账号名称
         */
        fun getBindAccountInfo(childAccount: String)

        /**
         * 获取子账号详情
         *
         * @param childAccount 子账号名称
         */
        fun getChildDetails(childAccount: String)
        /**
         * 解绑子账号
         *
         * @param context 当前界面
         * @param childAccount 子账号名称
         */
        fun unbindChild(context: Activity, childAccount: String)

        /**
         * 获取当前生效的 openId
         *
         * @return openId
         */
        fun getCurrentOpenId():String?
        /**
         * 跳转到编辑子账号界面
         *
         * @param childAccount 子账号信息
         */
        fun startEditChildAccountActivity(childAccount: ChildAccountDTO)
    }
}

package com.vivo.mine.contract

import android.content.Intent

import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.event.type.ChildAllInfoEvent

/**
 * Contract for managing child accounts: list, scan to bind, edit, and handle activity and
 * permission results.
 */
interface ManageChildAccountContract {

    interface  View: IBaseView {
        /**
         * 显示孩子账号列表
         */
        fun showChildAccounts(childAccountList: ChildAllInfoEvent)

        /**
         * 显示网络异常页
         *
         * @param status 服务器返回码
         */
        fun showError(status : Int)
    }

    /**
     * Empty model; this screen's presenter keeps no model state.
     */
    interface  Model: IBaseModel {

    }

    interface  Presenter: IBasePresenter<View, Model> {

        /**
         * 获取绑定的child
         */
        fun getBindChildAccounts()

        /**
         * 扫描二维码
         */
        fun startScanChildPhone()

        /**
         * 进入修改的孩子账号页
         *
         * @param childAccount 修改的孩子
         */
        fun startEditChildAccountActivity(childAccount: ChildAccountDTO)

        /**
         * startActivityForResult（）的回调
         *
         * @param requestCode startActivityForResult（）的 requestCode
         * @param resultCode 处理结果的状态码
         * @param data 回调返回的数据 intent
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /**
         * 权限申请回调
         *
         * @param requestCode 请求码
         * @param permissions 权限列表
         * @param grantResults 权限集对应的同意还是拒绝状态码
         */
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray)

    }
}

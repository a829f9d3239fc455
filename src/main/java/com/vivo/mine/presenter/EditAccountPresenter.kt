/*
 * Sends edits to a child account's nickname or avatar through AccountBindRequester and reports
 * each outcome back to the edit view. Each modify call passes an OKHttpResponse with a string
 * parser, and its onSuccess or onError runs once the request finishes. A nickname success stores
 * the new name locally, reports an exposure event and then tells the view. An avatar success tells
 * the view first and then reports the event. hasPermissionsGranted checks the camera permission
 * and asks for it when it is missing.
 */
package com.vivo.mine.presenter

import android.Manifest
import android.app.Activity

import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PermissionUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.contract.EditAccountContract
import com.vivo.mine.model.EditAccountModel
import com.vivo.mine.report.reportEditChildIconAndNameExposure
import com.vivo.mine.request.AccountBindRequester

import java.io.File

class EditAccountPresenter(var mView: EditAccountContract.View, mContext: Activity) : EditAccountContract.Presenter{

    var mContext = mContext
    val TAG = "FC.EditAccountPresenter"
    var mModel: EditAccountContract.IModel = EditAccountModel()
    /**
     * Built from the view, so every request from this presenter carries the same tag, passed as
     * the last argument.
     */
    private var mRequestTag: String? = mView.toString()


    override fun modifyChildRoleNickName(childAccount: String, childNickName: String?) {
        FCLogUtil.d(TAG, "modifyChildRoleNickName childAccount:$childAccount, nickName: $childNickName")
        AccountBindRequester.modifyChildRoleNickName( childAccount,object : OKHttpResponse<String>(OkStringParser()){
            override fun onSuccess(code: Int?, result: String?) {
                FCLogUtil.d(TAG, "modifyChildRoleNickName  onResponse")
                // Stored only after the server accepts the change, so a failed request leaves the
                // cached nickname unchanged.
                PreferenceModel.put("child_nickname", childNickName)
                // 宝贝头像昵称修改页面埋点（曝光）
                DataCollector.reportEditChildIconAndNameExposure()
                mView.showEditNameSuccess()
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e(TAG, "modifyChildRoleNickName  onResponse error")
                mView.showEditNameError(errorCode, message)
            }
        }, childNickName, mRequestTag)
    }

    override fun modifyChildRoleAvatar(childAccount: String, avatarFile: File?) {
        FCLogUtil.d(TAG, "modifyChildRoleAvatar childAccount:$childAccount, avatarFile: $avatarFile")
        // The file is handed to the requester as it is, null included, and nothing here checks it.
        AccountBindRequester.modifyChildRoleAvatar( childAccount,object : OKHttpResponse<String>(OkStringParser()){
            override fun onSuccess(code: Int?, result: String?) {
                FCLogUtil.d(TAG, "modifyChildRoleAvatar  onResponse")
                mView.showEditAvatarSuccess()
                // 宝贝头像昵称修改页面埋点（曝光）
                DataCollector.reportEditChildIconAndNameExposure()
            }

            override fun onError(errorCode: Int, message: String?) {
                FCLogUtil.e(TAG, "modifyChildRoleAvatar  onError")
            }
        }, avatarFile, mRequestTag)
    }

    /**
     * Returns true only if CAMERA is already granted, and in that case it clears the stored
     * "denied and no longer ask" flag. Otherwise it starts a request with code 10001 and returns
     * false, so callers proceed only on true.
     */
    override fun hasPermissionsGranted(): Boolean {
        val perms = PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA)
        if (perms) {
            PreferenceModel.put("camera_permission_denied_and_no_longer_ask_in_scan_code", false)
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, 10001)
        }
        return perms
    }
}

/*
 * Builds request parameters for binding, family-group and child-profile calls and passes each to
 * HttpRequestCenter. Each call goes out as a GET, POST or form request against a fixed URL
 * constant. The object holds no state, and tag is passed through unchanged. Results come back only
 * through the supplied BaseResponse. Input checks differ by method: some return silently on an
 * empty id, so the response is never called; others first report onError with code -200; the rest
 * send whatever they are given.
 */
package com.vivo.mine.request

import android.text.TextUtils

import com.vivo.common.net.URL
import com.vivo.common.net.request.HttpRequestCenter
import com.vivo.common.net.response.BaseResponse

import java.io.File
import java.util.HashMap

object AccountBindRequester {

    /**
     * An empty authId returns without any callback, so a caller waiting on response gets nothing
     * and must handle that case itself.
     */
    fun requestChildDeviceBind(authId: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(authId)) return
        val params = hashMapOf(
            "authId" to authId
        )
        HttpRequestCenter.postRequest(URL.PARENT_REQUEST_BIND, response, params, null, tag)
    }

    /**
     * Passes null for the parameters, so nothing identifying the device is added here.
     */
    fun unbindParentDevice(response: BaseResponse, tag: String?) {
        HttpRequestCenter.postRequest(
            URL.PARENT_DEVICE_UNBIND,
            response,
            null,
            null,
            tag
        )
    }

    fun bindChildDeviceAuth(authId: String, response: BaseResponse, tag: String?) {
        if (TextUtils.isEmpty(authId)) return
        val params = hashMapOf(
            "authId" to authId
        )
        HttpRequestCenter.postRequest(URL.PARENT_BIND_AUTH, response, params, null, tag)
    }

    fun getBindChildInfo(authId: String, response: BaseResponse, tag: String?) {
        // Unlike requestChildDeviceBind, an empty authId is reported through onError(-200, ...)
        // instead of silently skipping the request.
        if (TextUtils.isEmpty(authId)) {
            response.onError(-200, "authId is null")
            return
        }
        val params = hashMapOf(
            "authId" to authId
        )
        HttpRequestCenter.getRequest(URL.GET_BIND_CHILD_INFO, response, params, tag)
    }

    /**
     * Sends null parameters, while getUnHandledMessage passes an empty map; how each is encoded is
     * up to HttpRequestCenter.
     */
    fun getChildBindAccounts(response: BaseResponse, tag: String?) {
        HttpRequestCenter.getRequest(
            URL.GET_CHILD_ACCOUNT_LISTS,
            response,
            null,
            tag
        )
    }

    /**
     * 获取孩子详情
     */
    fun getChildDetails(childAccount: String, response: BaseResponse, tag: String?) {
        // An empty childAccount returns silently, with no callback on response.
        if (TextUtils.isEmpty(childAccount)) return
        val params = hashMapOf(
            "childAccount" to childAccount
        )
        HttpRequestCenter.getRequest(URL.GET_CHILD_DETAILS, response, params, tag)
    }

    /**
     * 设置成未成年人模式
     */
    fun openOrCloseMinorMode(
        childAccount: String,
        minorSwitch: Boolean,
        response: BaseResponse,
        tag: String
    ) {
        if (TextUtils.isEmpty(childAccount)) {
            response.onError(-200, "child account is null")
            return
        }
        // Typed Any? so the Boolean minorSwitch can sit next to the String account; the flag goes
        // in as a Boolean, not as text.
        val params = hashMapOf<String, Any?>(
            "childAccount" to childAccount
        ).also {
            it["minorSwitch"] = minorSwitch
        }
        HttpRequestCenter.postRequest(
            URL.EDIT_GUARD_MODE,
            response,
            params,
            null,
            tag
        )
    }

    fun operateGuardStatus(
        childAccount: String,
        childDeviceId: String,
        modifyType: String,
        response: BaseResponse,
        tag: String?
    ) {
        // Only childAccount is checked; childDeviceId and modifyType are sent even when empty.
        if (TextUtils.isEmpty(childAccount)) return
        val params = hashMapOf<String, Any?>().also {
            it["childAccount"] = childAccount
            it["childDeviceId"] = childDeviceId
            it["modifyType"] = modifyType
        }
        HttpRequestCenter.postRequest(
            URL.EDIT_CHILD_GUARD_PAUSE,
            response,
            params,
            null,
            tag
        )
    }

    /**
     * 获取申请加入且未处理的消息
     */
    fun getUnHandledMessage(response: BaseResponse, tag: String?) {
        val params = hashMapOf<String, String>()
        HttpRequestCenter.getRequest(URL.GET_UNHANDLED_COUNT, response, params, tag)
    }

    /**
     * 获取申请加入且未处理的消息列表
     */
    fun getUnHandledMessageList(response: BaseResponse, tag: String?) {
        val params = hashMapOf<String, String>()
        HttpRequestCenter.getRequest(URL.GET_UNHANDLED_LIST, response, params, tag)
    }

    /**
     * 处理同意申请加入家
     */
    fun dealApplyMessage(
        requestParam: HashMap<String, Any>,
        response: BaseResponse,
        tag: String?
    ) {
        // requestParam is forwarded as is, so the caller must supply every key the endpoint needs.
        HttpRequestCenter.postRequest(
            URL.DEAL_GUARD_APPLY,
            response,
            requestParam,
            null,
            tag
        )
    }

    /**
     * 申请加入家庭
     */
    fun applyGuardianPermissions(
        openID: String?,
        authId: String?,
        response: BaseResponse,
        tag: String?
    ) {
        // Null or empty ids become empty strings, so both keys are always present. Example: openID
        // = null and authId = "a1" gives authId = "a1" and openId = "".
        val params = hashMapOf<String, Any?>().also {
            if (!authId.isNullOrEmpty()) {
                it["authId"] = authId
            } else {
                it["authId"] = ""
            }
            if (!openID.isNullOrEmpty()) {
                it["openId"] = openID
            } else {
                it["openId"] = ""
            }
        }
        HttpRequestCenter.postRequest(
            URL.APPLY_GUARDIAN_PERMISSION,
            response,
            params,
            null,
            tag
        )
    }

    /**
     * 获取账号角色
     */
    fun queryAccountRole(response: BaseResponse, tag: String?) {
        // The also block is empty, so the request carries no parameters of its own.
        val params = hashMapOf<String, String>().also {
        }
        HttpRequestCenter.getRequest(
            URL.QUERY_ACCOUNT_ROLE,
            response,
            params,
            tag
        )
    }

    fun requestRemoteChildAccountLogin(
        authId: String,
        openId: String?,
        randomNum: String?,
        response: BaseResponse,
        tag: String?
    ) {
        // Each !! runs only after TextUtils.isEmpty returned false, which rules out null. authId
        // is not checked and is sent as given.
        val params = hashMapOf<String, String>().also {
            if (TextUtils.isEmpty(openId)) {
                it["openId"] = ""
            } else {
                it["openId"] = openId!!
            }
            if (TextUtils.isEmpty(randomNum)) {
                it["randomNum"] = ""
            } else {
                it["randomNum"] = randomNum!!
            }
            it["authId"] = authId
        }
        HttpRequestCenter.getRequest(
            URL.REQUEST_REMOTE_LOGIN,
            response,
            params,
            tag
        )
    }

    fun getTwoFamilyMemberList(
        authId: String?,
        response: BaseResponse,
        tag: String?
    ) {
        if (TextUtils.isEmpty(authId)) {
            response.onError(-200, "authId is null")
            return
        }
        val params = hashMapOf<String, String>().also {
            // The earlier isEmpty check returns on null, so this !! cannot throw.
            it["authId"] = authId!!
        }
        HttpRequestCenter.getRequest(
            URL.GET_TWO_FAMILY_GROUP_DETAIL, response,
            params, tag
        )
    }

    fun confirmGuard(authId: String, response: BaseResponse, tag: String?) {
        // Reports an empty authId through onError(-200, ...), as getBindChildInfo does.
        if (TextUtils.isEmpty(authId)) {
            response.onError(-200, "authId is null")
            return
        }
        val params = hashMapOf<String, Any?>().also {
            it["authId"] = authId
        }
        HttpRequestCenter.postRequest(
            URL.POST_CONFIRM_GUARD, response, params,
            null, tag
        )
    }

    /**
     * 获取家庭成员列表
     */
    fun getFamilyMemberList(response: BaseResponse, tag: String?) {
        HttpRequestCenter.getRequest(
            URL.GET_FAMILY_MEMBERLIST,
            response,
            null,
            tag
        )
    }

    /**
     * 退出家庭组
     */
    fun exitFamilyGroup(response: BaseResponse, tag: String?) {
        // Posts an empty map: nothing in the request names the group or member here.
        val params = hashMapOf<String, Any?>().also {

        }
        HttpRequestCenter.postRequest(
            URL.EXIT_FAMILY_GROUP,
            response,
            params,
            null,
            tag
        )
    }

    fun unbindAll(childAccount: String, response: BaseResponse, tag: String?) {
        // An empty childAccount returns silently, with no callback on response.
        if (TextUtils.isEmpty(childAccount)) return
        val params = hashMapOf<String, Any?>().also {
            it["childAccount"] = childAccount
        }
        HttpRequestCenter.postRequest(
            URL.PARENT_UNBIND_ALL,
            response,
            params,
            null,
            tag
        )
    }

    /**
     * 修改孩子的头像
     * @param avatarFile 头像图片
     */
    fun modifyChildRoleAvatar(
        childAccount: String,
        response: BaseResponse,
        avatarFile: File? = null,
        tag: String?
    ) {
        // childAccount is not checked. Because avatarFile has a default and tag after it does not,
        // a caller leaving out the file must pass tag by name.
        val params = hashMapOf<String, String>().also {
            it["childAccount"] = childAccount
        }
        HttpRequestCenter.formRequest(
            URL.MODIFY_CHILD_ROLE_ICON,
            response,
            params,
            avatarFile,
            tag
        )
    }

    /**
     * 修改昵称
     * @param nickName 昵称
     */
    fun modifyChildRoleNickName(
        childAccount: String,
        response: BaseResponse,
        nickName: String? = null,
        tag: String?
    ) {
        val params = hashMapOf<String, String>().also {
            it["childAccount"] = childAccount
            // A null nickName leaves the key out entirely instead of sending an empty string,
            // unlike applyGuardianPermissions.
            nickName?.let { nickNameItem ->
                it["nickName"] = nickNameItem
            }
        }
        HttpRequestCenter.formRequest(
            URL.MODIFY_CHILD_ROLE_NICKNAME,
            response,
            params,
            null,
            tag
        )
    }

    /**
     * 修改孩子生成日期
     * @param childBirthday 日期
     */
    fun editChildBirthday(
        childAccount: String,
        childBirthday: String,
        response: BaseResponse,
        tag: String
    ) {
        // Neither value is checked, and the birthday string is sent without any format validation.
        val params = hashMapOf<String, Any?>().also {
            it["childAccount"] = childAccount
            it["childBirthday"] = childBirthday
        }
        HttpRequestCenter.postRequest(
            URL.EDIT_CHILD_BIRTHDAY,
            response,
            params,
            null,
            tag
        )
    }
}

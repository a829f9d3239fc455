/*
 * ARouter provider contract for the mine module, covering the bound child's account and status
 * view, device access and authorization dialogs, app download shading, widget refresh and
 * bookkeeping of pushed message ids. Some methods receive Activity callbacks, namely permission
 * results and activity results, so the host Activity has to route those calls here. Pushed message
 * ids are recorded through addHaveMessageId and looked up through checkHaveMessageId.
 */
package com.vivo.common.module_service

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider
import com.vivo.common.BaseFragment
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.UseStatus

/**
 * Only getCurrentChild, hasChildBound, getBoundChildId, getPwdFragment and checkHaveMessageId
 * return values; every other method returns Unit.
 */
interface IMineService :IProvider {

    /**
     * 查询子女svp账号信息
     */
    fun queryAccountRole()

    /**
     * 查询子女设备信息
     */
    fun refreshChildStatusView()

    /**
     * The bitmap is optional while the account is required.
     */
    fun setChildAccountInfo(childAccountDTO: ChildAccountDTO, bitmap: Bitmap?, isCache: Boolean)

    /**
     * The gender may be null here.
     */
    fun setDefaultStatusView(gender: String?)
    
    /**
     * dealParentGuardNotice and dealParentRejectGuard take no arguments, so any data they act on
     * has to be held by the implementation.
     */
    fun dealParentGuardNotice()

    fun dealParentRejectGuard()
    /**
     * 提示令牌过期
     */
    fun showAccountTokenExpiredDialog()

    /**
     * 查询未处理的消息
     */
    fun getUnHandleMessage()

    /**
     * 获取默认子女账号信息
     */
    fun getCurrentChild():ChildAccountDTO?

    /**
     * 处理权限结果
     * */
    fun onRequestPermissionsResult( requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    /**
     * 用于下载应用/更新应用使用
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * 设备接入
     */
    fun requestDeviceAccess(pushId: String?)

    /**
     * 收到更新应用信息通知时调用
     * @param url : 更新应用的网址
     */
    fun showDownLoadShader(url:String?, fileName:String?,gender:String,deviceType:String,status:Int,fileSize:Int)

    /**
     * app冷启动时调用检查是否已经下载了最新应用
     */
    fun hideDownLoadShader()

    /**
     * 显示授权提示
     */
    fun showBindAuthDialog(content:String,authId:String,isAuthBind: Boolean)

    /**
     * 展示拒绝 通知守护dialog
     */
    fun showBindNoticeGuardDialog(content: String)

    /**
     * 翻译更新使用
     * @param devicesText : 设备
     */
    fun openDialogActivity(devicesText:String)
    /**
     * 设备拒绝接入
     */
    fun showLogOutDialog(type:Int)

    /**
     * 查询是否绑定子女
     */
    fun hasChildBound():Boolean

    /**
     * 获取已绑定子女数据
     */
    fun getBoundChildId():String
    
    /**
     * The id is nullable, yet the returned fragment is non-null for every id, null included.
     */
    fun getPwdFragment(id: Int?):BaseFragment


    /**
     * 通知是否已经推送过了
     */
    fun addHaveMessageId(messageId:String?);

    /**
     * 检测是否已推送过此消息
     */
    fun checkHaveMessageId(messageId:String):Boolean

    /**
     * 避免通知推送后多余判断添加消息id集合
     */
    fun notification(string:String)

    /**
     * 设置更新子女用户的信息
     */
    fun setChildInfoForStatusView(
        childAccount: String,
        gender: String?,
        todayActive: Boolean?,
        deviceType: String?,
        useToday: Boolean?,
        lastStatus: Int?,
        currentStatus: Int?,
        isEyeProtect: Boolean?,
        eyeProtectNum: Int?,
        useCache: Boolean,
        lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?,
        deviceList: List<ChildDeviceIdDTO>?
    )

    /**
     * 关闭视觉保护开关
     */
    fun resetVisionProtectSwicth()

    /**
     * 根据相关数据对widget视图进行更新
     */
    fun refreshWidgetViewStatusByMessage(
        childAccount: String,
        deviceType: String,
        status: Int,
        lastStatus: Int,
        gender: String,
        lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?
    )

    /**
     * 开启管理子女账号界面
     */
    fun startManageChildAccountActivity(activity: Activity)

    /**
     * widget显示没有设备
     * */
    fun widgetShowUseNoDevice()
}

/*
 * Routes calls from other modules into the mine module, mostly by forwarding them to three
 * presenters and a multi-login listener held in companion-object fields. Those fields are shared
 * by every instance, so a presenter registered through setPresenter, setMinePresenter or
 * setChildStatusViewPresenter serves whichever instance the router hands out. Until a presenter is
 * registered, or after releaseListener clears it, the safe calls make the matching forwarding
 * methods do nothing. Other methods read child state from ChildDataModel, start mine activities
 * from the application context, or send broadcasts scoped to one package.
 */
package com.vivo.mine.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.vivo.common.BaseFragment
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.UseStatus
import com.vivo.common.manager.PushIdManager
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FaqLogUtils
import com.vivo.mine.contract.ChildDeviceBindContract
import com.vivo.mine.contract.ChildStatusViewContract
import com.vivo.mine.contract.MineFragmentContract
import com.vivo.mine.manager.BindChildResultManager
import com.vivo.mine.ui.activity.CommonDialogActivity
import com.vivo.mine.ui.activity.NormalBindActivity
import com.vivo.mine.ui.activity.SelectChildAccountGuardActivity
import com.vivo.mine.ui.activity.WaitOrganizerActivity
import com.vivo.mine.ui.fragment.ChangePasswordFragment

/**
 * 功能描述：mine service 管理类
 */
@Route(path = "/mine/service")
class IMineServiceImpl : IMineService {
    /**
     * Set by setChildAccountInfo and returned by getCurrentChild; unlike the presenters, this is
     * per instance, so a different instance returns null until it is set there too.
     */
    var mCurrentChildAccountDTO: ChildAccountDTO? = null
    /**
     * Holds the last non-empty account seen by getBoundChildId; it starts empty, so that method
     * returns an empty string until the model has reported an account once.
     */
    var mChildAccount = ""

    override fun queryAccountRole() {
        mMineFragmentPresenter?.getAccountRole()
    }

    override fun widgetShowUseNoDevice() {
        mChildStatusViewPresenter?.showUseNoDevice()
    }

    /**
     * Prefers the model's current account and caches it, falling back to the cache when the model
     * is empty. Example: the model reports "a1", so "a1" is stored and returned; if the model
     * later reports empty, "a1" is still returned.
     */
    override fun getBoundChildId(): String {

        val childAccount = ChildDataModel.getInstance().childAccount

        if (!TextUtils.isEmpty(childAccount)) {
            FCLogUtil.d(TAG, "getBoundChildId childAccount: $childAccount")
            mChildAccount = childAccount
            return childAccount
        }

        FCLogUtil.d(TAG, "getBoundChildId childAccount: $childAccount ; $mChildAccount")

        return mChildAccount
    }

    /**
     * Callers must pass a non-null pushId, because the !! throws NullPointerException on null.
     */
    override fun requestDeviceAccess(pushId: String?) {
        FCLogUtil.d(TAG, "requestDeviceAccess pushId: $pushId")
        HomeDataModel.getInstance().requestDeviceAccess(pushId!!)
    }

    override fun addHaveMessageId(messageId: String?) {
        BindChildResultManager.getInstance().addMessageId(messageId)
    }

    override fun checkHaveMessageId(messageId: String): Boolean {
        return BindChildResultManager.getInstance().haveMessageId(messageId)
    }

    /**
     * 若绑定页面仍在栈中，带 need_finish_page 重新启动它们
     */
    override fun dealParentGuardNotice() {
        FCLogUtil.d(TAG, "dealParentGuardNotice")
        // The two checks are independent, so one call can relaunch both bind pages.
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        if (FaqLogUtils.containsActivity(SelectChildAccountGuardActivity::class.java.canonicalName)) {
            val intent = Intent(CommonOperation.applicationContext, SelectChildAccountGuardActivity::class.java)
            intent.putExtra("need_finish_page", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CommonOperation.applicationContext.startActivity(intent)
        }
        if (FaqLogUtils.containsActivity(NormalBindActivity::class.java.canonicalName)) {
            val intent = Intent(CommonOperation.applicationContext, NormalBindActivity::class.java)
            intent.putExtra("need_finish_page", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CommonOperation.applicationContext.startActivity(intent)
        }
    }

    /**
     * 打开等待组织者页面，显示拒绝说明
     */
    override fun dealParentRejectGuard() {
        FCLogUtil.d(TAG, "dealParentRejectGuard")
        // Uses the same new-task launch as above; the two extras are read by
        // WaitOrganizerActivity.
        val intent = Intent(CommonOperation.applicationContext, WaitOrganizerActivity::class.java)
        intent.putExtra("is_need_finish_activity", true)
        intent.putExtra("organizer_explains_text", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        CommonOperation.applicationContext.startActivity(intent)
    }

    override fun getCurrentChild(): ChildAccountDTO? {
        return mCurrentChildAccountDTO
    }

    /**
     * The id must be non-null; the !! throws otherwise.
     */
    override fun getPwdFragment(id: Int?): BaseFragment {
        return ChangePasswordFragment(id!!)
    }

    override fun getUnHandleMessage() {
        mMineFragmentPresenter?.getUnHandledMessageCount()
    }

    /**
     * Reads the model directly, not the mChildAccount cache, so this can return false while
     * getBoundChildId still returns a cached account.
     */
    override fun hasChildBound(): Boolean {
        return !TextUtils.isEmpty(ChildDataModel.getInstance().childAccount)
    }

    @SuppressLint("SecDev_Intent_01")
    override fun hideDownLoadShader() {
        FCLogUtil.d(TAG, "sendBroadCast: hideDownLoadShader")
        // setPackage limits delivery to receivers in that package; showDownLoadShader sends the
        // matching show action.
        val intent = Intent("com.vivo.familycare.hideDownLoadShader")
        intent.setPackage("com.vivo.familycare")
        CommonOperation.applicationContext.sendBroadcast(intent)
    }

    override fun init(context: Context?) {
        FCLogUtil.d(TAG, "init")
    }

    override fun notification(string: String) {
        mChildBindPresenter?.notfication(string)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mChildBindPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mChildBindPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun openDialogActivity(devicesText: String) {

        val context = CommonOperation.applicationContext
        // Dialog type 300 and the content text are read by CommonDialogActivity; a new task is
        // needed because the context is the application.
        val intent = Intent(CommonOperation.applicationContext, CommonDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("dialog_type", 300)
        intent.putExtra("content", devicesText)
        context.startActivity(intent)
    }

    override fun refreshChildStatusView() {
        FCLogUtil.d(TAG, "refreshChildStatusView mChildStatusViewPresenter = $mChildStatusViewPresenter")
        mChildStatusViewPresenter?.refreshChildStatusView()
    }

    override fun refreshWidgetViewStatusByMessage(
            childAccount: String,
            deviceType: String,
            status: Int,
            lastStatus: Int,
            gender: String,
            lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?) {
        mChildStatusViewPresenter?.refreshWidgetViewStatusByMessage(
                childAccount,
                deviceType,
                status,
                lastStatus,
                gender,
                lastUseTime,
                batteryStatusDTO)
    }

    override fun resetVisionProtectSwicth() {
        mChildStatusViewPresenter?.resetVisionProtectSwicth()
    }

    override fun setChildAccountInfo(childAccountDTO: ChildAccountDTO, avatarBitmap: Bitmap?, isCache: Boolean) {
        // The DTO is stored before forwarding, so getCurrentChild reflects it even when neither
        // presenter is registered.
        mCurrentChildAccountDTO = childAccountDTO
        mChildBindPresenter?.setChildInfo(childAccountDTO, avatarBitmap, isCache)
        mMineFragmentPresenter?.setChildInfo(childAccountDTO)
    }

    override fun setChildInfoForStatusView(
            childAccount: String,
            gender: String?,
            todayActive: Boolean?,
            deviceType: String?,
            onLine: Boolean?,
            lastStatus: Int?,
            currentStatus: Int?,
            isEyeProtect: Boolean?,
            eyeProtectNum: Int?,
            useCache: Boolean,
            lastUseTime: String?,
            batteryStatusDTO: UseStatus.BatteryStatus?,
            deviceList: List<ChildDeviceIdDTO>?) {
        // Logging the presenter shows whether the update below is dropped because no status-view
        // presenter is registered.
        FCLogUtil.d(TAG, "setChildInfoForStatusView mChildStatusViewPresenter = $mChildStatusViewPresenter")
        mChildStatusViewPresenter?.setStatusInfo(
                childAccount,
                gender,
                todayActive,
                deviceType,
                onLine,
                lastStatus,
                currentStatus,
                isEyeProtect,
                eyeProtectNum,
                useCache,
                lastUseTime,
                batteryStatusDTO,
                deviceList)
    }

    override fun setDefaultStatusView(gender: String?) {
        mChildStatusViewPresenter?.setDefaultStatusView(gender)
    }

    override fun showAccountTokenExpiredDialog() {
        FCLogUtil.d(TAG, "showAccountTokenExpiredDialog")
    }

    override fun showBindAuthDialog(content: String, authId: String, isGuardian: Boolean) {
        mChildBindPresenter?.showBindAuthDialog(content, authId, isGuardian)
    }

    override fun showBindNoticeGuardDialog(content: String) {
    }

    @SuppressLint("SecDev_Intent_01")
    override fun showDownLoadShader(url: String?, fileName: String?, gender: String, deviceType: String, status: Int, fileSize: Int) {
        FCLogUtil.d(TAG, "sendBroadCast: showDownLoadShader")
        // Extras use capitalised keys that the receiver must read under the same names; url and
        // fileName may be null.
        val intent = Intent("com.vivo.familycare.showDownLoadShader")
        intent.setPackage("com.vivo.familycare")
        intent.putExtra("Url", url)
        intent.putExtra("FileName", fileName)
        intent.putExtra("Gender", gender)
        intent.putExtra("Status", status)
        intent.putExtra("FileSize", fileSize)
        intent.putExtra("DeviceType", deviceType)
        CommonOperation.applicationContext.sendBroadcast(intent)
    }

    override fun showLogOutDialog(type: Int) {
        FCLogUtil.d(TAG, "showLogOutDialog")
        // The multi-login listener is notified before the bind presenter shows the logout dialog;
        // either call is skipped if its target is null.
        mMultiLoginListen?.onMultiLogin()
        mChildBindPresenter?.showLogoutDialog(type)
    }


    override fun startManageChildAccountActivity(activity: Activity) {
        FCLogUtil.d(TAG, "startManageChildAccountActivity")
        // The activity argument is not used; the mine presenter starts the screen itself.
        mMineFragmentPresenter?.startManageChildAccountActivity()
    }

    /**
     * Callback registered through setOnMultiLoginListen and invoked from showLogOutDialog.
     */
    interface OnMultiLoginListen {
        fun onMultiLogin()
    }

    companion object {
        /**
         * Static references, so a presenter registered here stays reachable until it is replaced
         * or releaseListener clears it.
         */
        private var mMineFragmentPresenter: MineFragmentContract.Presenter? = null
        private var mChildBindPresenter: ChildDeviceBindContract.Presenter? = null
        private var mChildStatusViewPresenter: ChildStatusViewContract.Presenter? = null
        val TAG = "IMineServiceImpl"

        var mMultiLoginListen: OnMultiLoginListen? = null

        /**
         * Defaults to true; while it is false, each setPresenter call also requests device access
         * with the stored push id. No code in this class assigns it.
         */
        var isRequestAccess = true

        /**
         * Replaces any earlier bind presenter. It is registered before the access request, so a
         * response arriving later can reach it.
         */
        fun setPresenter(presenter: ChildDeviceBindContract.Presenter) {
            mChildBindPresenter = presenter
            if (!isRequestAccess) {
                val pushID = PushIdManager.getPushId()
                FCLogUtil.d(TAG, "setPresenter requestDeviceAccess pushID $pushID")
                // PushIdManager must already hold a push id, because the !! throws if getPushId
                // returns null.
                HomeDataModel.getInstance().requestDeviceAccess(pushID!!)
            }
        }

        /**
         * Only the status-view presenter is cleared here; the bind presenter keeps its reference
         * until releaseListener or a new setPresenter call.
         */
        fun clearChildStatusViewPresenter() {
            mChildStatusViewPresenter = null
        }

        /**
         * Clears all four static references. Afterwards every forwarding method is a no-op until
         * the owners register again.
         */
        fun releaseListener() {
            FCLogUtil.d(TAG, "releaseListener")
            mMultiLoginListen = null
            mMineFragmentPresenter = null
            mChildBindPresenter = null
            mChildStatusViewPresenter = null
        }

        /**
         * Replaces the previous status-view presenter; the log makes it possible to match this
         * registration with later refresh calls.
         */
        fun setChildStatusViewPresenter(presenter: ChildStatusViewContract.Presenter) {
            FCLogUtil.d(TAG, "setChildStatusViewPresenter presenter = $presenter")
            mChildStatusViewPresenter = presenter
        }

        /**
         * Replaces the previous mine presenter, which serves queryAccountRole, getUnHandleMessage,
         * setChildAccountInfo and startManageChildAccountActivity.
         */
        fun setMinePresenter(presenter: MineFragmentContract.Presenter) {
            mMineFragmentPresenter = presenter
        }

        /**
         * Replaces the previous listener; releaseListener sets it back to null.
         */
        fun setOnMultiLoginListen(listen: OnMultiLoginListen) {
            mMultiLoginListen = listen
        }
    }
}

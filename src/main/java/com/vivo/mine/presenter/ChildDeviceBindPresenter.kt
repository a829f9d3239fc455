/*
 * Coordinates the child-device bind screen. A bind notification reports success, resets home data
 * and forwards the string to ChildAccountBindManager, and it may ask once for notification
 * permission. Auth and logout prompts are shown by starting CommonDialogActivity from the
 * application context, with a numeric dialog_type extra choosing the dialog. initPresenter has to
 * run before notfication, because it stores the context that notfication dereferences and it hands
 * this presenter to IMineServiceImpl. Coroutines run in a MainScope delegated to the class.
 */
package com.vivo.mine.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationManagerCompat

import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.database.entity.ChildAccountInfoDO
import com.vivo.common.manager.AccountManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.util.ChildTypeConversionUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.NotificationAuthorityDialogBuilder
import com.vivo.mine.reportBindSucceed
import com.vivo.mine.contract.ChildDeviceBindContract
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.provider.IMineServiceImpl
import com.vivo.mine.ui.activity.CommonDialogActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class ChildDeviceBindPresenter(
  var mView: ChildDeviceBindContract.View,
  var mContext: Activity
  ): CameraCheckPresenter(mContext), ChildDeviceBindContract.Presenter,
  CoroutineScope by MainScope() {

  val TAG = "FC.ChildDeviceBindPresenter"
  /**
   * Set in initPresenter from the activity's toString().
   */
  private var mRequestTag: String? = null
  /**
   * Assigned only in initPresenter; notfication dereferences it with !!, so initPresenter must be
   * called first.
   */
  var context: Context? = null

  /**
   * Everything here is skipped once the hosting activity is finishing or destroyed.
   */
  override fun notfication(string: String) {
    FCLogUtil.d(TAG, "notfication string = $string")
    if (!mContext.isFinishing && !mContext.isDestroyed) {
      DataCollector.reportBindSucceed()
      HomeDataModel.getInstance().resetHomeData()
      ChildAccountBindManager.instance.notifyAddBind(string)
      // The flag is stored after the dialog is shown, so the permission dialog appears at most
      // once, even if notifications stay disabled afterwards.
      val value = PreferenceModel.get("check_notification_authority", false) as Boolean
      if (!value && !NotificationManagerCompat.from(context!!).areNotificationsEnabled()) {
        val dialog = NotificationAuthorityDialogBuilder(mContext).create()
        dialog.show()
        PreferenceModel.put("check_notification_authority", true)
      }
    }
  }

  fun diaplayChildClearDataDialog() {
    // Nothing is launched or queued while the process is in the background, so the prompt is
    // simply dropped.
    if (CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
      FCLogUtil.d(TAG, "process in back")
    } else {
      // The account is removed only when isVivoPhone returns false, and this happens before the
      // dialog starts.
      if (!CommonUtil.isVivoPhone()) {
        AccountManager.removeAccount()
      }
      FCLogUtil.d(TAG, "diaplayChildClearDataDialog")
      val context = CommonOperation.getApplicationContext()
      val mCommonDialogIntent =
        Intent(CommonOperation.getApplicationContext(), CommonDialogActivity::class.java)
      // The flag is required because the activity is started from the application context rather
      // than from an Activity.
      mCommonDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // This value selects the dialog shown by CommonDialogActivity; 202 and 100 are the other
      // values passed in this class.
      mCommonDialogIntent.putExtra(
        "dialog_type",
        201
      )
      context.startActivity(mCommonDialogIntent)
    }
  }

  fun diaplayOtherDeviceHasLoginDialog() {
    if (CommonUtil.isBackProcess(CommonOperation.getApplicationContext())) {
      FCLogUtil.d(TAG, "process in back")
    } else {
      FCLogUtil.d(TAG, "diaplayOtherDeviceHasBindDialog")
      val context = CommonOperation.getApplicationContext()
      val mCommonDialogIntent =
        Intent(CommonOperation.getApplicationContext(), CommonDialogActivity::class.java)
      mCommonDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      mCommonDialogIntent.putExtra(
        "dialog_type",
        202
      )
      context.startActivity(mCommonDialogIntent)
    }
  }

  override fun initPresenter(contexts: Context) {
    FCLogUtil.d(TAG, "initPresenter")
    // The activity's string form serves as the request tag.
    mRequestTag = mContext.toString()
    IMineServiceImpl.setPresenter(this)
    this.context = contexts
  }

  override fun onDestory() {
    FCLogUtil.d(TAG, "release")
  }

  /**
   * Maps the DTO into a ChildAccountInfoDO, with the type derived by
   * ChildTypeConversionUtils.getType.
   */
  override fun setChildInfo(childAccountDTO: ChildAccountDTO, bitmap: Bitmap?, isCache: Boolean) {
    val explainerInfoDO = ChildAccountInfoDO(
      childAccountDTO.account,
      childAccountDTO.showAccount,
      childAccountDTO.nickName,
      childAccountDTO.avatar,
      childAccountDTO.guardRole,
      childAccountDTO.updateTime,
      ChildTypeConversionUtils.getType(childAccountDTO)
    )
    launch(Dispatchers.IO) {
    }
  }

  /**
   * Unlike the logout dialogs, this one starts without the background-process check; authId,
   * content and the guardian flag travel as extras.
   */
  override fun showBindAuthDialog(
    content: String,
    authId: String,
    isBindAuth: Boolean
  ) {
    FCLogUtil.d(TAG, "showBindAuthDialog")
    val context = CommonOperation.getApplicationContext()
    val mCommonDialogIntent =
      Intent(CommonOperation.getApplicationContext(), CommonDialogActivity::class.java)
    mCommonDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    mCommonDialogIntent.putExtra(
      "dialog_type",
      100
    )
    mCommonDialogIntent.putExtra("authId", authId)
    mCommonDialogIntent.putExtra("content", content)
    mCommonDialogIntent.putExtra("role_guardian", isBindAuth)
    context.startActivity(mCommonDialogIntent)
  }

  override fun showLogoutDialog(type: Int) {
    FCLogUtil.d(TAG, "showLogoutDialog type = $type")
    // Runs on the main looper after 200 ms. Type 0 shows the other-device-login dialog, and any
    // other value, such as 1 or -1, shows the clear-data dialog.
    Handler(Looper.getMainLooper())
      .postDelayed({
        if (type == 0) {
          diaplayOtherDeviceHasLoginDialog()
        } else {
          diaplayChildClearDataDialog()
        }
      }, 200)
  }


}

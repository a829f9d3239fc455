/*
 * A bottom dialog that shows a notification-authority description and can open the system
 * notification settings for this app. The constructor sets the content, binds the views, sizes and
 * places the window, and then wires both buttons. Either button closes the dialog.
 */
package com.vivo.common.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil

class NotifictionAuthorityDialog(context: Context): CommonBottomDialog(context) {

    private val cancelButton: TextView
    private val gotoAppSettingButton: TextView
    private val dialogContent: TextView

    init {
        // This must run before the findViewById calls, or those calls find no views.
        setContentView(R.layout.vigour_notifiction_authority_check)
        cancelButton = findViewById(R.id.dialog_cancel)
        gotoAppSettingButton = findViewById(R.id.goto_app_setting)
        dialogContent = findViewById(R.id.notification_check_description)
        dialogContent.text = mContext.getString(R.string.notifacation_authority_description)

        val dialogWindow = window
        if (dialogWindow != null) {
            val layoutParams = dialogWindow.attributes
            layoutParams.width = CommonUtil.getScreenWidth3(mContext)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // With BOTTOM gravity, the y set below moves the dialog up from the bottom edge.
            layoutParams.gravity = Gravity.BOTTOM

            // On a pad, the custom_dialog_width_two dimension replaces the width based on the
            // screen; toInt() drops the fraction.
            if(DeviceUtil.isPad()){
                layoutParams.width = context.resources.getDimension(R.dimen.custom_dialog_width_two).toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            layoutParams.y = CommonUtil.getDialogY(mContext)
            dialogWindow.attributes = layoutParams
        }

        cancelButton.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        gotoAppSettingButton.setOnClickListener {
            gotoAppNotification()
            dismiss()
        }
    }

    private fun gotoAppNotification(){
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        try {
            // N_MR1 is API 25, so API 26 and newer get the APP_PACKAGE extra, and older releases
            // get app_package and app_uid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.packageName)
            } else {
                intent.putExtra("app_package", mContext.packageName)
                intent.putExtra("app_uid", mContext.applicationInfo.uid)
            }
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // If the first launch throws, the same intent, with its earlier extras, is sent to the
            // app details page through a package: URI.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", mContext.packageName, null)
            intent.putExtra("package", mContext.packageName)
            mContext.startActivity(intent)
        }
    }
}

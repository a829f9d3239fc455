/*
 * Shows a bottom dialog with the remind title and a fixed description, plus two buttons. Cancel
 * only dismisses; the other opens this app's system details page and then dismisses. init sets the
 * texts and sizes the window for phone or pad. gotoSetting chooses the intent form by SDK level.
 */
package com.vivo.common.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil

class ReadWriteDialog(mContext: Context) : CommonBottomDialog(mContext) {
    private val cancelButton: TextView
    private val gotoAppSettingButton: TextView
    private val dialogTitle: TextView
    private val dialogContent: TextView

    init {
        setContentView(R.layout.vigour_write_read_check)
        cancelButton = findViewById(R.id.read_dialog_cancel)
        gotoAppSettingButton = findViewById(R.id.read_app_setting)
        dialogTitle = findViewById(R.id.read_check_dialog_title)
        dialogContent = findViewById(R.id.read_check_description)
        dialogTitle.text = mContext.getString(R.string.remind)
        dialogContent.text = mContext.getString(R.string.camera_authority_description_write)
        val window = window

        if (window != null) {
            val attrLayoutParams = window.attributes
            // Starts from the screen-derived width with bottom gravity. Pads replace only the
            // width with a fixed dimension. Unlike FcTimePickDialogView, both device kinds keep
            // bottom gravity and the params.y offset.
            attrLayoutParams.width = CommonUtil.getScreenWidth3(mContext)
            attrLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrLayoutParams.gravity = Gravity.BOTTOM
            if (DeviceUtil.isPad()) {
                attrLayoutParams.width = context.resources
                    .getDimension(R.dimen.custom_dialog_width_two).toInt()
                attrLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            attrLayoutParams.y = CommonUtil.getDialogY(mContext)
            window.attributes = attrLayoutParams
        }
        cancelButton.setOnClickListener {
            dismiss()
        }
        gotoAppSettingButton.setOnClickListener {
            gotoSetting()
            dismiss()
        }
    }

    private fun gotoSetting() {
        val intent = Intent()
        // NEW_TASK lets the activity be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Up to Android 7.1 the intent names the settings app's InstalledAppDetails activity by
        // class, with the package in an extra. Later versions use the public
        // ACTION_APPLICATION_DETAILS_SETTINGS action with a "package:" URI built from the app's
        // package name.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", mContext.packageName, null)
        }
        mContext.startActivity(intent)
    }
}

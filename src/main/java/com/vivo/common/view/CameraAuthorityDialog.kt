/*
 * A bottom dialog that explains the need for camera access, offering cancel and a button that
 * opens this app's details page in system settings. The init block inflates the layout, fills in
 * the title and description, and wires both buttons to dismiss the dialog. The settings button
 * launches the settings screen before dismissing.
 */
package com.vivo.common.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import com.vivo.common.R

class CameraAuthorityDialog(
    mContext: Context
) : CommonBottomDialog(mContext) {
    private val cancelButton: TextView
    private val gotoAppSettingButton: TextView
    private val dialogTitle: TextView
    private val dialogContent: TextView

    init {
        setContentView(R.layout.vigour_notifiction_authority_check)
        cancelButton = findViewById(R.id.dialog_cancel)!!
        gotoAppSettingButton = findViewById(R.id.goto_app_setting)!!
        dialogTitle = findViewById(R.id.notification_check_dialog_title)!!
        dialogContent = findViewById(R.id.notification_check_description)!!
        dialogTitle.text = mContext.getString(R.string.remind)
        dialogContent.text = mContext.getString(R.string.camera_authority_description)
        initCommonStyle()
        cancelButton.setOnClickListener { dismiss() }
        gotoAppSettingButton.setOnClickListener {
            gotoSetting()
            dismiss()
        }
    }

    private fun gotoSetting() {
        val intent = Intent()
        // NEW_TASK is needed when the context used to start the activity is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On API 25 and below, the settings component is named directly with a package extra. On
        // newer versions the standard action is used with a URI such as package:com.example.app.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            intent.action = "android.intent.action.VIEW"
            intent.setClassName(
                "com.android.settings",
                "com.android.settings.InstalledAppDetails"
            )
            intent.putExtra("com.android.settings.ApplicationPkgName", mContext.packageName)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data =
                Uri.fromParts("package", mContext.packageName, null)
        }
        mContext.startActivity(intent)
    }
}

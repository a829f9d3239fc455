/*
 * Lets the user switch log capture to file on or off, and save the capture with a typed
 * description. The switch icon follows FCLogUtil.mWriteToFile. Turning capture on asks for storage
 * permission at most once, and onRequestPermissionsResult starts capture as soon as that request
 * returns. The save button writes the description, stops capture, shows the file path and closes
 * the screen. onDestroy resets LogCaptureUtil.
 */
package com.vivo.mine.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.vivo.common.BaseActivity
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.LogCaptureUtil
import com.vivo.common.view.BackTitleView
import com.vivo.mine.R

import java.util.Arrays

class LogCaptureActivity : BaseActivity() {
    override val mTag: String get() = TAG

    companion object {
        /**
         * onRequestPermissionsResult checks this code so it reacts only to its own request.
         */
        const val REQUEST_PERMISSIONS_CODE = 10001
        const val TAG = "FC.MainPresenter"
    }
    private var permissionsRequested = false
    private val logTag = "LogCaptureActivity"

    private fun initView() {
        // The icon shows what a tap will do: the close icon while capture is on, the open icon
        // while it is off.
        if (FCLogUtil.mWriteToFile) {
            findViewById<ImageView>(R.id.mLogSwitch).setBackgroundResource(R.drawable.ic_close_log)
        }
        findViewById<ImageView>(R.id.mLogSwitch).setOnClickListener { v ->
            if (FCLogUtil.mWriteToFile) {
                Toast.makeText(this, resources.getString(R.string.close_log_toast), Toast.LENGTH_SHORT).show()
                v.setBackgroundResource(R.drawable.ic_open_log)
                LogCaptureUtil.stopLogCapture()
            } else {
                if (needRequestStoragePermission()) {
                    // capture starts from onRequestPermissionsResult
                    requestPermissions()
                    return@setOnClickListener
                }
                v.setBackgroundResource(R.drawable.ic_close_log)
                Toast.makeText(this, resources.getString(R.string.open_log_toast), Toast.LENGTH_SHORT).show()
                LogCaptureUtil.startLogCapture()
            }
        }
    }

    /**
     * Returns true only while write permission is missing and no request result has arrived in
     * this activity instance. After the first result, later taps start capture directly.
     */
    private fun needRequestStoragePermission(): Boolean {
        return (ContextCompat.checkSelfPermission(this@LogCaptureActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !permissionsRequested)
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSIONS_CODE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_capture)
        findViewById<BackTitleView>(R.id.mLogBack).setOnClickListener {
            finish()
        }
        initView()
        findViewById<Button>(R.id.mLogSave).setOnClickListener {
            val desc = findViewById<EditText>(R.id.mEditDesc).text.toString()
            // The description is written and capture stopped only when text was entered and
            // capture is running. The screen closes in every case.
            if (!TextUtils.isEmpty(desc) && FCLogUtil.mWriteToFile) {
                LogCaptureUtil.writeToLogFile(logTag, desc)
                LogCaptureUtil.stopLogCapture()
                Toast.makeText(this, resources.getString(R.string.save_log_toast)+ LogCaptureUtil.getLogFilePath(), Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogCaptureUtil.reset()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        FCLogUtil.d(logTag, "onRequestPermissionsResult  grantResults = " + Arrays.toString(grantResults))
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // This flag makes needRequestStoragePermission return false from now on. The icon and
            // capture then change just as in the listener's direct-start branch.
            permissionsRequested = true
            findViewById<ImageView>(R.id.mLogSwitch).setBackgroundResource(R.drawable.ic_close_log)
            LogCaptureUtil.startLogCapture()
        }
    }
}

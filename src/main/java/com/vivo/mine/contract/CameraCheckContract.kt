package com.vivo.mine.contract

import android.content.Intent

/**
 * Camera permission check before the scan page (CaptureActivity) opens.
 */
interface CameraCheckContract {

    interface Presenter {

        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray)

        /**
         * Returns whether the camera permission is held; when it isn't, it is requested.
         */
        fun hasPermissionsGranted(): Boolean

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun startCaptureActivity()
    }
}

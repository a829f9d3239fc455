/*
 * A bottom menu for choosing a child account's avatar, either by taking a photo or by picking one
 * from the gallery. Both results return to the host activity's onActivityResult, under request
 * code 11 for the camera and 10 for the gallery. The host must be an EditChildAccountActivity: it
 * supplies the child id and is given the capture directory. If the camera permission is missing
 * and no request has been flagged, the camera intent is kept in mCameraIntent and a permission
 * request is sent. startCameraActivity later launches that kept intent.
 */
package com.vivo.mine.ui.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.R
import com.vivo.mine.ui.activity.EditChildAccountActivity
import kotlinx.android.synthetic.main.select_account_avatar_dialog.*
import java.io.File

class SelectAccountAvatarDialog : CommonBottomDialog {
    companion object {
        private const val FLAG_SELECT_PICTURE = 10
        private const val FLAG_SELECT_CAMERA = 11
        const val FLAG_CLIP_IMAGE = 5
        private const val TAG = "FC.SelectAccountAvatarDialog"
        private const val AVATAR_PNG = "avatar.png"
        private const val REQUEST_PERMISSIONS_CODE = 10001
    }

    private var capturePicPath: String? = null
    private var mPermissionsRequested = false
    /**
     * Set in init by casting mContext, so a host of any other type throws ClassCastException
     * there.
     */
    private lateinit var mActivity: EditChildAccountActivity
    /**
     * The camera intent that was built but held back while permission was requested; it stays null
     * until then.
     */
    private var mCameraIntent: Intent? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init();
    }

    constructor(context: Context, themeResId: Int) : super(
        context,
        R.layout.select_account_avatar_dialog,
        themeResId
    ) {
        mContext = context
        init();
    }

    private fun init() {
        mActivity = mContext as EditChildAccountActivity
        if (window != null) {
            initCommonStyle()
        }

        val capturePicPath = judgeCapturePicPath()
        mActivity.setCapturePicPath(capturePicPath);

        mTakePictureMenu.setOnClickListener {
            //创建一个file，用来存储拍照后的图片
            val file = File(
                capturePicPath
                        + "/" + mContext!!.getString(R.string.photo_path)
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            // There is no separator between the child id and the file name, so for id 42 the photo
            // path is <dir>/<photo_path>/42avatar.png.
            val mPhotoSavePath = (file.absolutePath
                    + "/${mActivity.getCurrentChildAccountId()}" + AVATAR_PNG)
            val mPhotoSaveFile = File(mPhotoSavePath)
            if (mPhotoSaveFile.exists()) {
                mPhotoSaveFile.delete()
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            var mPhotoSaveUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPhotoSaveUri =
                    FileProvider.getUriForFile(
                        mContext!!.applicationContext,
                        "com.vivo.familycare.files",
                        mPhotoSaveFile
                    )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                mPhotoSaveUri = Uri.fromFile(File(mPhotoSavePath))
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri)
            FCLogUtil.d(TAG, "mTakePictureMenu intent = $intent")
            //相机权限未授予时申请相机权限，授予后再启动拍照
            dismiss()
            if (hasPermissionsGranted()) {
                mActivity.startActivityForResult(intent, FLAG_SELECT_CAMERA)
            } else {
                mCameraIntent = intent
            }
        }


        mSelectFromAlbumMenu.setOnClickListener {
            try {
                //执行图片选择，之后在onActivityResult()里处理结果
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                mActivity.startActivityForResult(intent, FLAG_SELECT_PICTURE);
                // dismiss runs only if the picker started; if startActivityForResult throws, the
                // error is logged and the dialog stays open.
                dismiss()
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "" + e)
            }
        }

        mCancelMenu.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This check has a side effect: when a request is needed, it starts the request and returns
     * false.
     */
    private fun hasPermissionsGranted(): Boolean {
        if (needRequestPermissions()) {
            requestPermissions()
            return false
        } else {
            return true
        }
    }

    /**
     * Returns true only when CAMERA is not granted and no request has been flagged. After
     * setPermissionsRequested(true), it returns false whatever the grant state, so the camera is
     * launched directly.
     */
    private fun needRequestPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            mContext!!,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED &&
                !mPermissionsRequested
    }

    private fun requestPermissions() {
        FCLogUtil.d(TAG, "requestPermissions")
        val permissionList = arrayOf(Manifest.permission.CAMERA)
        ActivityCompat.requestPermissions(mActivity, permissionList, REQUEST_PERMISSIONS_CODE)
    }

    /**
     * 有存储卡写入权限时，拍照路径使用外部存储的DCIM目录，否则使用应用内部的路径
     */
    private fun judgeCapturePicPath(): String? {
        capturePicPath = if (ContextCompat.checkSelfPermission(
                mContext!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mContext!!.applicationContext.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath
        } else {
            mContext!!.applicationContext.filesDir.absolutePath
        }
        return capturePicPath
    }

    fun setPermissionsRequested(permissionsRequested: Boolean) {
        mPermissionsRequested = permissionsRequested
    }

    fun startCameraActivity() {
        FCLogUtil.d(TAG, "startCameraActivity mCameraIntent = $mCameraIntent")
        // Does nothing unless the camera menu was tapped while the permission was missing.
        if (mCameraIntent != null) {
            mActivity.startActivityForResult(mCameraIntent, FLAG_SELECT_CAMERA)
        }
    }


}

/*
 * Lets the user edit one child account's avatar and nickname. onCreate injects the routed extras,
 * binds the views and loads the ChildAccountDTO, either from the "childAccount" extra or from
 * ChildDataModel by id. Tapping the avatar row opens a camera-or-album chooser; the picked image
 * goes to ClipImageActivity, and the cropped bytes are saved to a png and sent through the
 * presenter's modifyChildRoleAvatar. Tapping the nickname row opens an edit dialog whose confirmed
 * text goes to modifyChildRoleNickName, and the presenter reports back through showEditNameSuccess
 * or showEditNameError. The change flags set along both paths are read in finish(), which pushes
 * the updated DTO to the mine service and returns RESULT_OK with the account id.
 */
package com.vivo.mine.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.dialog.FrameworkDialogBuilder
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataUtils
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.BitmapUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PermissionUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.getCurrentTime
import com.vivo.common.view.CommonEditView
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.ListContent
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R
import com.vivo.mine.contract.EditAccountContract
import com.vivo.mine.presenter.EditAccountPresenter
import com.vivo.mine.provider.IMineServiceImpl
import com.vivo.mine.report.reportScanPage
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import java.io.File

@Route(path = "/mine/EditChildAccountActivity")
class EditChildAccountActivity : BaseActivity(), EditAccountContract.View,
    View.OnClickListener {

    /**
     * Filled by injection from the "notiChildAccount" extra and used as the lookup id when no DTO
     * extra is present. getChildAccount overwrites it with the DTO's account when a DTO is passed,
     * and setResult returns it under "account".
     */
    @JvmField
    @Autowired(name = "notiChildAccount")
    var childAccount: String = ""


    /**
     * The child under edit. It stays null when neither the extra nor the model lookup finds it,
     * and then the ?.let blocks below skip the server calls and the finish-time update.
     */
    private var mChildAccount: ChildAccountDTO? = null

    /**
     * Base folder for avatar files, set from the app's external DCIM files dir only when the
     * avatar dialog is first built.
     */
    private var mCapturePicPath: String? = null
    /**
     * Holds the cropped bitmap, but only when the edited child is the one ChildDataModel currently
     * has saved.
     */
    private var mBindBitmap: Bitmap? = null
    /**
     * Set after a crop result arrives; finish() treats it as a reason to push the DTO and set a
     * result.
     */
    private var mIsAvatarChange = false
    /**
     * Mirrors the nickname only while the edited child matches the saved child id.
     */
    private var mNickBindName: String? = null
    /**
     * Set once a nickname that differs from mNickName is submitted; an error reply does not reset
     * it.
     */
    private var mIsNickNameChange = false
    /**
     * Current nickname: "" when the DTO has none, set ahead of the server reply in setNewNickName
     * and written into the DTO in finish().
     */
    private var mNickName: String? = null
    /**
     * Checked by finish() together with the other two flags; in this class it is only ever
     * cleared, on a crop result.
     */
    private var mIsDefaultAvatar = false
    /**
     * Camera intent kept while the CAMERA permission request is pending, so that
     * onRequestPermissionsResult can launch it once the permission is granted.
     */
    private var mCameraIntent: Intent? = null
    /**
     * File the cropped avatar was written to, which is then uploaded through the presenter.
     */
    private var mAvatarFile: File? = null

    private var mEditAccountTitleView: FCToolbar? = null
    private var mEditScrollView: NestedScrollView? = null
    private var mEditAccountRelativeLayout: GridRelativeLayout? = null
    private var mAccountAvatarIvListContent: ListContent? = null
    private var mAccountNickNameListContent: ListContent? = null
    private var mEditScrollLayout: NestedScrollLayout? = null
    private var mAccountAvatarIv: RoundImageView? = null
    private var mAccountListArrow: ImageView? = null
    /**
     * Built on the first tap and reused; the dismiss helper nulls it only if it was showing, so
     * the next tap rebuilds it.
     */
    private var mSelectAccountAvatarDialog: Dialog? = null
    /**
     * Built lazily like the avatar dialog; once it is nulled, the next open creates a new edit
     * view and attaches its listeners again.
     */
    private var mEditAccountNickNameDialog: VDialog? = null
    /**
     * A single Toast is reused, so a new message replaces the text of the one on screen instead of
     * queuing another.
     */
    private var mToast: Toast? = null
    /**
     * Inner EditText of the dialog's CommonEditView, cached so that the listeners and the trimming
     * logic can reach it.
     */
    private var accountNickNameEditText: EditText? = null
    /**
     * Error line under the field. onNickNameConfirm reads its visibility to decide whether an
     * unchanged name should just close the dialog.
     */
    private var accountNickNameErrorTip: TextView? = null
    private var accountNickNameCommonEditView: CommonEditView? = null
    /**
     * Last nickname known to the server, either loaded or confirmed; error handling rolls
     * mNickName back to it.
     */
    private var initialNickName: String? = null

    /**
     * Live text of the nickname field, copied by the TextWatcher on every change; it is null until
     * the first text change.
     */
    private var mEditAccountNickName: String? = null
    private var mPermissionsRequested = false
    /**
     * Target path of the cropped avatar, set when a camera or album result arrives; the crop
     * result returns early if it is empty.
     */
    private var mFilePath: String? = null

    /**
     * Assigned in onCreate before initView and getChildAccount run; the presenter gets this
     * activity as both its context and its view.
     */
    private lateinit var mPresenter: EditAccountContract.Presenter


    override val mTag: String
        get() = "FC.EditChildAccountActivity"

    override fun getResponsiveSubject(): Activity? = null

    override fun setActivity(activity: Activity?) {}

    /**
     * Only the avatar and nickname rows register this listener in initView; the companion's
     * handleClick also routes here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mAccountAvatarIvListContent -> {
                showSelectAccountAvatarDialog()
            }
            R.id.mAccountNickNameListContent -> {
                showEditAccountNickNameDialog()
            }
        }
    }

    /**
     * Runs the sync only if some change flag is set and a DTO is loaded. The DTO's nickname and
     * update time are overwritten and passed to the mine service only when it is the child stored
     * in ChildDataModel, but RESULT_OK with the account id is set for any loaded DTO.
     * super.finish() runs in every case.
     */
    override fun finish() {
        if (mIsAvatarChange || mIsNickNameChange || mIsDefaultAvatar) {
            // The as-cast throws if the route lookup returns another type or null, so this path
            // needs the mine service registered under that path.
            val service = ARouterWrapper.getModuleService("/mine/service") as IMineServiceImpl
            mChildAccount?.let {
                val savedChildAccountId = ChildDataModel.getInstance().getChildAccount()
                FCLogUtil.d(mTag, "finish savedChildAccountId = $savedChildAccountId")
                if (savedChildAccountId == it.account) {
                    // For example, a rename from "Lily" to "Lulu" writes "Lulu" into the DTO even
                    // if the server answer has not arrived yet, since mNickName is set before the
                    // request.
                    it.nickName = mNickName
                    it.updateTime = getCurrentTime()
                    service.setChildAccountInfo(it, null, true)
                }
                if (!mIsNickNameChange) {
                    mNickName = null
                }
                setResult()
            }

        }
        super.finish()
    }

    /**
     * Drives a three-step flow: a camera result (11) or an album result (10) starts
     * ClipImageActivity, and its result (5) is saved and uploaded. Any result other than RESULT_OK
     * is ignored, so a cancelled step leaves every field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult requestCode =$requestCode,resultCode =$resultCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FLAG_SELECT_CAMERA -> {
                    // Makes sure the photo folder exists before saveBitmapToFile later writes
                    // mFilePath into it.
                    adapterAvaterSaveFolder()
                    // The path is the base folder, a separator, the photo_path string, the account
                    // id and "avatar.png", joined with no separator after photo_path.
                    mFilePath =
                        mCapturePicPath + File.separator + getString(R.string.photo_path) + mChildAccount?.account + AVATAR_PNG
                    // Resource type 2 tells ClipImageActivity that the source is a file path; the
                    // album branch passes type 1 with a content URI string.
                    startClipActivityForResult(
                        this@EditChildAccountActivity,
                        2,
                        mFilePath
                    )
                }
                FLAG_SELECT_PICTURE -> {
                    // An album result without a data URI starts no crop.
                    val uriPicUri = data?.getData()
                    if (uriPicUri != null) {
                        adapterAvaterSaveFolder()
                        mFilePath =
                            mCapturePicPath + File.separator + getString(R.string.photo_path) + mChildAccount?.account + AVATAR_PNG
                        startClipActivityForResult(
                            this@EditChildAccountActivity,
                            1,
                            uriPicUri.toString()
                        )
                    }
                }
                FLAG_CLIP_IMAGE -> {
                    // The cropped image comes back through ClipImageActivity's static byte array
                    // rather than the result intent; the bitmap!! below throws if decoding
                    // returned null.
                    val bitmap =
                        CommonUtil.bytes2Bitmap(ClipImageActivity.sClipBitmapBytes)
                    // Both flags change before the empty-path check, so a crop result counts as an
                    // avatar change for finish() even when the early return is taken.
                    mIsAvatarChange = true
                    mIsDefaultAvatar = false
                    if (TextUtils.isEmpty(mFilePath)) {
                        return
                    }
                    mAvatarFile = File(mFilePath)
                    BitmapUtils.saveBitmapToFile(bitmap!!, mAvatarFile!!)
                    // Only the child saved in ChildDataModel keeps the bitmap in memory; the file
                    // is written and uploaded for any child.
                    val savedChildAccountId = ChildDataModel.getInstance().getChildAccount()
                    if (savedChildAccountId == mChildAccount?.account) {
                        mBindBitmap = bitmap
                    }
                    // Uploads the saved file; on success the presenter calls
                    // showEditAvatarSuccess.
                    mChildAccount?.let {
                        mPresenter.modifyChildRoleAvatar(
                            it.account, mAvatarFile
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before getChildAccount, which falls back to the injected
        // childAccount id.
        ARouterWrapper.inject(this)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.edit_child_account_activity)
        // The presenter is created before initView and getChildAccount, because the view callbacks
        // and later clicks reach mPresenter.
        mPresenter = EditAccountPresenter(this, this)
        initView()
        getChildAccount()
    }

    /**
     * Dismisses any dialog still showing so that no dialog window outlives the activity; the
     * helpers do nothing for dialogs that are not shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        dismissSelectAccountAvatarDialog()
        dismissEditAccountNickNameDialog()
    }

    /**
     * For the camera request, a grant stores the scan preferences, reports the scan page and
     * launches the saved camera intent. A denial shows the go-to-settings dialog only if the
     * stored flag is already true. When the system will no longer show a rationale, the flag is
     * then set. For example, a first denial with "don't ask again" shows nothing but sets the
     * flag, and the next attempt, denied at once by the system, shows the dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        FCLogUtil.d(
            mTag,
            "onRequestPermissionsResult " + " grantResults = " + grantResults.contentToString() + "requestCode" + requestCode
        )
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PreferenceModel.put("has_clicked_scan", true)
                PreferenceModel.put(
                    "camera_permission_denied_and_no_longer_ask_in_scan_code",
                    false
                )
                DataCollector.reportScanPage()
                FCLogUtil.e("onRequestPermissionsResult ", "Capture2Activity")
                CommonUtil.startActivityForResultWithAnim(
                    this@EditChildAccountActivity,
                    mCameraIntent!!,
                    FLAG_SELECT_CAMERA
                )
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                val cameraPermissionDeniedAndNoLongerAsk = PreferenceModel.get(
                    "camera_permission_denied_and_no_longer_ask_in_scan_code",
                    false
                ) as Boolean
                if (cameraPermissionDeniedAndNoLongerAsk) {
                    // The message text changes on OS 4.0 devices; both variants are given a small
                    // colour and a 12sp size by the spans.
                    val camera_authority_description =
                        if (DeviceUtil.isOS4_0()) R.string.origin_camera_authority_description else R.string.camera_authority_description
                    val builder = VDialogBuilder(this@EditChildAccountActivity, -2).apply {
                        setTitle(R.string.apply_for_permission)
                        setVigourMessageFirst(getString(R.string.origin_camera_authority_message_first))
                        setVigourMessageSecond(android.text.SpannableString(getString(camera_authority_description)).apply {
                            setSpan(android.text.style.ForegroundColorSpan(getColor(R.color.text_color_small)), 0, length, 0)
                            setSpan(android.text.style.AbsoluteSizeSpan(12, true), 0, length, 0) })
                        // The positive button opens this app's system details page, where the
                        // camera permission can be turned on by hand.
                        setPositiveButton(
                            R.string.go_setting
                        ) { dialog, _ -> openAppDetailsSettings(dialog) }
                        setNegativeButton(
                            R.string.cancel,

                            ) { dialog, _ -> dialog?.dismiss() }
                        create()
                }
                builder.create().show()
            }
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this@EditChildAccountActivity, permissions[0])) {
                PreferenceModel.put(
                    "camera_permission_denied_and_no_longer_ask_in_scan_code",
                    true
                )
            }
        }
    } else {
        CommonUtil.startActivityForResultWithAnim(
            this@EditChildAccountActivity,
            mCameraIntent!!,
            FLAG_SELECT_CAMERA
        )
    }
}


/**
 * Called by the presenter after the avatar upload; it refreshes ChildDataModel so that its child
 * info is reloaded.
 */
override fun showEditAvatarSuccess() {
    showToast(getString(R.string.nick_name_amend_success))
    ChildDataModel.getInstance().updateChildInfo()
}

/**
 * On a successful rename the row summary shows the new name and initialNickName advances to it, so
 * any later error rolls back to this value; the dialog closes and the child model and notification
 * module are refreshed.
 */
override fun showEditNameSuccess() {
    FCLogUtil.d(mTag, "showEditNameSuccess")
    mAccountNickNameListContent?.setSummary(mNickName)
    initialNickName = mNickName
    showToast(getString(R.string.refresh_success))
    dismissEditAccountNickNameDialog()
    ChildDataModel.getInstance().updateChildInfo()
    HomeDataUtils.refreshNotiModule()
}

/**
 * Branches on numeric status codes. The first code shows a toast, rolls mNickName back and closes
 * the dialog. The second rolls back and marks the field as an error only while the dialog is
 * showing. Other codes are only logged, and mIsNickNameChange stays set in every branch.
 */
override fun showEditNameError(status: Int, message: String?) {
    FCLogUtil.d(mTag, "showEditNameError status =$status , message = $message")
    when (status) {
        1000003035 -> {
            showToast(getString(R.string.nick_name_amend_success))
            mNickName = initialNickName
            dismissEditAccountNickNameDialog()
        }

        1000003034 -> {
            if (mEditAccountNickNameDialog?.isShowing == true) {
                mNickName = initialNickName
                accountNickNameCommonEditView?.showError(true)
            }
        }


        else -> {
        }
    }
}

/**
 * Calls the static android.provider.DeviceConfig.getBoolean(namespace, name, default) through
 * reflection to read the mediaprovider "enable_modern_picker" flag. Any exception yields false, so
 * the album intent gets an explicit picker component only when the flag reads true.
 */
private fun getPickerEnableState(): Boolean {
    return try {
        val configClass = Class.forName("android.provider.DeviceConfig")
        val getBooleanMethod = configClass.getMethod(
            "getBoolean",
            String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType
        )
        val result = getBooleanMethod.invoke(
            null, "mediaprovider",
            "enable_modern_picker", false
        )
        FCLogUtil.d(mTag, "getPickerEnableState result = $result")
        result as Boolean
    } catch (e: Exception) {
        FCLogUtil.e(mTag, "getPickerEnableState e = $e")
        false
    }
}

/**
 * The dialog is built once; the capture base folder is set at build time. A merged ROM version of
 * 13.0 or higher uses VDialogBuilder, lower versions use FrameworkDialogBuilder. Item 0 (take
 * picture) and item 1 (album) are passed to onAvatarSourceChosen by index.
 */
@SuppressLint("SecDev_Intent_06")
private fun showSelectAccountAvatarDialog() {
    if (mSelectAccountAvatarDialog == null) {
        setCapturePicPath(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath)
        val items = arrayOf<CharSequence>(getString(R.string.take_picture), getString(R.string.select_from_album))
        val mergedRomVersion = VRomVersionUtils.getMergedRomVersion(this)
        mSelectAccountAvatarDialog =
            (if (mergedRomVersion >= 13.0f) VDialogBuilder(
                this,
                -4
            ) else FrameworkDialogBuilder(
                this,
                -4
            )).apply {
                setItems(items) { dialog, which -> onAvatarSourceChosen(dialog, which) }
                setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            }.create()
    }

    mSelectAccountAvatarDialog?.setCancelable(true)
    mSelectAccountAvatarDialog?.show()
}

/**
 * The edit view, dialog and listeners are created only when no dialog is cached. Every call resets
 * the field to mNickName, puts the caret at the end and raises the soft keyboard.
 */
private fun showEditAccountNickNameDialog() {
    FCLogUtil.d(mTag, "showEditAccountNickNameDialog")
    if (mEditAccountNickNameDialog == null) {
        val rootView = CommonEditView(this).apply {
            setPaddingHorizontal(resources.getDimensionPixelSize(R.dimen.upgrade_dialog_title_margin_start_or_margin_end))
            setInputType(InputType.TYPE_CLASS_TEXT)
            setTextSize(14f)
            // The inner views are looked up from the CommonEditView and cached in fields before
            // the dialog exists, so that the watcher and onNickNameConfirm can use them.
            accountNickNameEditText = findViewById(R.id.editArea)
            accountNickNameErrorTip = findViewById(R.id.errorTip)
            accountNickNameCommonEditView = this
            accountNickNameEditText!!.setHint(R.string.input_child_nickname_tip)
            accountNickNameErrorTip!!.setText(R.string.sensitive_text)
            // INVISIBLE keeps the tip's space reserved, so the dialog height does not jump when
            // the error appears.
            accountNickNameErrorTip!!.setVisibility(View.INVISIBLE)
            // Only the end padding changes: it becomes 24dp on OS 6.0 devices and keeps its
            // current value elsewhere.
            accountNickNameEditText?.setPadding(
                accountNickNameEditText?.paddingStart ?: 0,
                accountNickNameEditText?.paddingTop ?: 0,
                if (DeviceUtil.isOS6_0()) CommonUtil.dip2px(
                    this@EditChildAccountActivity,
                    24f
                ) else accountNickNameEditText?.paddingEnd ?: 0,
                accountNickNameEditText?.paddingBottom ?: 0
            )
            setOnClearClickListener {
                clearEditText()
            }
            hideClearBtn()
        }

        mEditAccountNickNameDialog = VDialogBuilder(this, -2).apply {
            setTitle(R.string.account_nickname)
            setView(rootView)
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            setPositiveButton(R.string.ok) { dialog, _ -> onNickNameConfirm(dialog) }
        }.create()


        // The range 16 until 17 matches only a length of exactly 16, so gaining focus with 16
        // characters shows the toast and deletes the character before the caret.
        accountNickNameEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && mEditAccountNickName!!.length in 16 until 17) {
                showToast(getString(R.string.text_length_exceed))
                try {
                    if (accountNickNameEditText?.text != null) {
                        val i = accountNickNameEditText!!.selectionStart
                        accountNickNameEditText!!.text.delete(i - 1, i)
                    }
                } catch (e: Exception) {
                    FCLogUtil.e(mTag, "accountNickNameEditText set name error，e=" + e.message)
                }
            }
        }
        // Shows the clear button only when the field has text, copies the text into
        // mEditAccountNickName and hides the error tip once the field is empty.
        accountNickNameEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editText: Editable?) {
                FCLogUtil.d(mTag, "addTextChangedListener editText: " + editText?.length)
                try {
                    if (editText != null) {
                        if (!TextUtils.isEmpty(rootView.getEditArea()?.getText())) {
                            rootView.showClearBtn()
                        } else {
                            rootView.hideClearBtn()
                        }
                    } else {
                        rootView.hideClearBtn()
                    }
                    mEditAccountNickName = editText.toString()
                    if (mEditAccountNickName?.isEmpty() == true) {
                        accountNickNameErrorTip?.setVisibility(View.INVISIBLE)
                    }
                    // Deleting inside afterTextChanged triggers this watcher again, so the text is
                    // trimmed until it is shorter than 16. For example, pasting up to 18
                    // characters deletes 18 to 17, 17 to 16 and 16 to 15, showing a toast on each
                    // pass and leaving 15 characters in the field and in mEditAccountNickName.
                    if (mEditAccountNickName?.length!! >= 16) {
                        showToast(getString(R.string.text_length_exceed))
                        if (accountNickNameEditText?.text != null) {
                            val i = accountNickNameEditText!!.selectionStart
                            accountNickNameEditText!!.text.delete(i - 1, i)
                        }
                    }
                } catch (e: Exception) {
                    FCLogUtil.e(mTag, "addTextChangedListener set name error，e=" + e.message)
                }
            }
        })
    }
    accountNickNameEditText?.setFocusable(true)
    accountNickNameEditText?.setFocusableInTouchMode(true)
    mEditAccountNickNameDialog?.setCancelable(true)
    mEditAccountNickNameDialog?.setCanceledOnTouchOutside(false)
    // This setText fires the watcher, so mEditAccountNickName starts equal to mNickName, and
    // confirming without an edit takes the unchanged branch of setNewNickName.
    accountNickNameEditText?.setText(mNickName, TextView.BufferType.EDITABLE)
    mEditAccountNickNameDialog?.getWindow()?.getDecorView()?.setTag("vivoadjustanimations:100")
    // The keyboard opens with the dialog and the window resizes around it.
    mEditAccountNickNameDialog?.getWindow()?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    mEditAccountNickNameDialog?.show()
    accountNickNameEditText?.requestFocus()
    // The caret goes to the end; an empty or null text gives position 0.
    accountNickNameEditText?.setSelection(accountNickNameEditText?.text?.length ?: 0)
    // 100 ms after the dialog shows, a hover-enter accessibility event is sent to the dialog's
    // title view.
    mEditAccountNickNameDialog!!.getTitleView()?.postDelayed({
        mEditAccountNickNameDialog!!.getTitleView()?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
    }, 100)
}

/**
 * Sends a request only when the edited text differs from mNickName, and sets mNickName before the
 * reply; showEditNameError rolls it back on failure. For an unchanged name, the dialog is closed
 * here only if the error tip is visible; otherwise this method does nothing.
 */
internal fun setNewNickName(isShowNicknameSensitive: Boolean) {
    FCLogUtil.d(mTag, "setNewNickName mEditAccountNickName: $mEditAccountNickName")
    if (mNickName != mEditAccountNickName) {
        mIsNickNameChange = true
        mNickName = mEditAccountNickName
        val savedChildAccountId = ChildDataModel.getInstance().getChildAccount()
        if (savedChildAccountId == mChildAccount?.account) {
            mNickBindName = mEditAccountNickName
        }
        // No request is sent when the DTO or its account id is null, though the flag and mNickName
        // are already updated.
        mChildAccount?.account?.let { mPresenter.modifyChildRoleNickName(it, mNickName) }
    } else if (isShowNicknameSensitive) {
        dismissEditAccountNickNameDialog()
    }
}

/**
 * A dialog closed some other way, such as by its cancel button, is not nulled, so the next open
 * reuses it together with its listeners.
 */
private fun dismissEditAccountNickNameDialog() {
    if (mEditAccountNickNameDialog != null && mEditAccountNickNameDialog?.isShowing == true) {
        mEditAccountNickNameDialog?.dismiss()
        mEditAccountNickNameDialog = null
    }
}

private fun showToast(message: String) {
    if (mToast == null) {
        mToast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    } else {
        mToast?.setText(message)
    }
    mToast?.show()
}

/**
 * mMultiStatusView is an inherited field. Its retry button re-renders the already loaded DTO
 * rather than loading it again, and the toolbar's back arrow routes through finish() so that the
 * change sync runs.
 */
private fun initView() {
    mMultiStatusView = findViewById(R.id.mMultiStatusView)
    mEditAccountTitleView = findViewById(R.id.mEditAccountTitleView)
    mEditScrollLayout = findViewById(R.id.mEditScrollLayout)
    mEditScrollView = findViewById(R.id.mEditScrollView)
    mAccountAvatarIvListContent = findViewById(R.id.mAccountAvatarIvListContent)
    mAccountNickNameListContent = findViewById(R.id.mAccountNickNameListContent)
    mEditAccountRelativeLayout = findViewById(R.id.mEditAccountRelativeLayout)
    mEditAccountRelativeLayout?.setOffset(resources.getDimensionPixelSize(R.dimen.torviria_card_list_outer_offset_rom15_0))
    mEditAccountRelativeLayout?.setCardStyle(true)
    if (CommonUtil.isCardEnable()) {
        findViewById<TorviRiaCardLayout>(R.id.mEditAccountLayout)?.apply {
            setCardTopMargin(resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0))
            if (!CommonUtil.isCardEnable()) {
                setCardMargin()
            }
        }
    }
    // Going back through finish() keeps the result and service update in one place.
    mEditAccountTitleView?.setNavigationOnClickListener { finish() }
    mAccountAvatarIvListContent?.setOnClickListener(this)
    mAccountNickNameListContent?.setOnClickListener(this)
    mMultiStatusView?.setRetryButtonOnClickListener { showChildAccountInfo(mChildAccount) }
    BlurUtils.setTitleViewBlur(
        this@EditChildAccountActivity,
        mEditAccountTitleView,
        mEditScrollLayout,
        mEditScrollView,
        resources.getDimensionPixelSize(R.dimen.torviria_card_offset_rom15_0)
    )
}

/**
 * Intents add FLAG_ACTIVITY_NEW_TASK. On API 25 and below, the details screen is opened by
 * explicit component with the package name as an extra; newer versions use the public
 * APPLICATION_DETAILS_SETTINGS action with a package: URI.
 */
private fun openAppDetailsSettings(dialog: DialogInterface?) {
    // open this app's details page in the system settings
    val intent = Intent()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        intent.action = "android.intent.action.VIEW"
        intent.setClassName(
            "com.android.settings",
            "com.android.settings.InstalledAppDetails"
        )
        intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
    } else {
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
    }
    startActivity(intent)
    dialog?.dismiss()
}

/**
 * Index 0 prepares a fresh camera target and either launches the camera or asks for the CAMERA
 * permission first. Index 1 opens an image picker: ACTION_PICK_IMAGES with an image type on API
 * levels above VANILLA_ICE_CREAM, otherwise ACTION_PICK on the external images URI.
 */
private fun onAvatarSourceChosen(dialog: DialogInterface, which: Int) {
    FCLogUtil.d(mTag, "index=$which")
    when (which) {
        0 -> {
            val file = File(
                mCapturePicPath + "/" + getString(R.string.photo_path)
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            val path = file.absolutePath
            val filePath = path + "/" + mChildAccount?.account + AVATAR_PNG
            val pictureFile = File(filePath)
            // An old avatar file is deleted so that the camera writes a new file to that path.
            if (pictureFile.exists()) {
                pictureFile.delete()
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // The camera app gets a FileProvider content URI for the file, with a read grant,
            // instead of a raw file path.
            val cameraUri = FileProvider.getUriForFile(
                applicationContext,
                "com.vivo.familycare.files",
                pictureFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            FCLogUtil.d(mTag, "mTakePictureMenu intent = $intent")
            dialog.dismiss()
            if (mPresenter.hasPermissionsGranted()) {
                CommonUtil.startActivityForResultWithAnim(
                    this@EditChildAccountActivity,
                    intent,
                    FLAG_SELECT_CAMERA
                )
            } else {
                // The intent is stored so that onRequestPermissionsResult can launch it after a
                // grant.
                PermissionUtils.requestPermission(
                    this@EditChildAccountActivity,
                    Manifest.permission.CAMERA,
                    REQUEST_PERMISSIONS_CODE
                )
                mCameraIntent = intent
            }
        }
        1 -> try {
            val intent =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM) Intent(
                    MediaStore.ACTION_PICK_IMAGES
                ) else Intent(
                    Intent.ACTION_PICK
                )
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // The explicit photo picker component is set only when the device check passes and
                // the DeviceConfig flag is true.
                if (CommonUtil.isVivoPhone() && getPickerEnableState()) {
                    intent.setComponent(ComponentName(
                        PHOTO_PICKER_PKG_NAME,
                        PHOTO_PICKER_CLS_NAME
                    ))
                }
                intent.setType(IMAGE_INTENT_TYPE)
            } else {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_INTENT_TYPE)
            }
            CommonUtil.startActivityForResultWithAnim(
                this@EditChildAccountActivity,
                intent,
                FLAG_SELECT_PICTURE
            )
            // The dismiss comes after the launch, so if the launch throws, the exception is logged
            // and the chooser stays open.
            dialog.dismiss()
        } catch (exception: Exception) {
            FCLogUtil.e(mTag, exception.message.toString())
        }
    }
}

/**
 * Fast repeated taps are ignored. An empty name only shows a toast. With no network connection a
 * toast shows and the dialog closes. Otherwise setNewNickName runs, told whether the
 * sensitive-text tip is currently showing.
 */
private fun onNickNameConfirm(dialog: DialogInterface) {
    if (FastDoubleClickUtils.isNoFastClick()) {
        if (TextUtils.isEmpty(mEditAccountNickName)) {
            showToast(getString(R.string.edit_child_name))
        } else {
            if (!NetworkUtils.isNetworkConnected(CommonOperation.getApplicationContext())) {
                showToast(getString(R.string.vivo_upgrade_retry_download))
                dialog.dismiss()
            } else {
                accountNickNameErrorTip?.let { setNewNickName(it.getVisibility() == View.VISIBLE) }
            }
        }
    }
}

/**
 * Same pattern as the nickname helper: the dialog is dismissed and dropped only while it is
 * showing.
 */
private fun dismissSelectAccountAvatarDialog() {
    if (mSelectAccountAvatarDialog != null && mSelectAccountAvatarDialog?.isShowing == true) {
        mSelectAccountAvatarDialog?.dismiss()
        mSelectAccountAvatarDialog = null
    }
}

internal fun setCapturePicPath(capturePicPath: String?) {
    this.mCapturePicPath = capturePicPath
}

/** The account id of the child being edited, which names its avatar file. */
internal fun getCurrentChildAccountId(): String? = mChildAccount?.account

/**
 * A DTO passed as the "childAccount" extra wins, and its account replaces the injected id.
 * Otherwise the DTO is looked up in ChildDataModel by that id. Any exception is logged and leaves
 * the screen unfilled.
 */
private fun getChildAccount() {
    FCLogUtil.d(mTag, "getChildAccount")
    try {
        mChildAccount = intent.getSerializableExtra("childAccount") as ChildAccountDTO?
        mChildAccount?.let { childAccount = it.account }
        if (mChildAccount == null) {
            mChildAccount = ChildDataModel.getInstance().getChildAccountDtoByAccountId(childAccount)
        }
        showChildAccountInfo(mChildAccount)
    } catch (e: Exception) {
        e.message?.let {
            FCLogUtil.e("FC.DateTimeUtils", it)
        }
    }
}

/**
 * Each call inflates a fresh avatar widget and sets it on the avatar row, so a retry replaces the
 * earlier widget. The arrow icon depends on the device and card-style checks.
 */
private fun showChildAccountInfo(childAccountInfo: ChildAccountDTO?) {
    FCLogUtil.d(mTag, "showChildAccountInfo childAccountInfo = $childAccountInfo")
    mChildAccount = childAccountInfo
    mAccountAvatarIvListContent?.let { listContent ->
        val customView = LayoutInflater.from(listContent.context).inflate(R.layout.edit_avatar_view, null)
        mAccountAvatarIv = customView.findViewById(R.id.mAccountAvatarIv)
        mAccountListArrow = customView.findViewById(R.id.mAccountListArrow)
        val iconId = if (CommonUtil.isVivoPhone()) {
            if (CommonUtil.isCardEnable()) {
                R.drawable.ic_nex_ic_list_arrow_rom15_0
            } else {
                R.drawable.torviria_vlistitem_arrow
            }
        } else {
            R.drawable.ic_nex_ic_list_arrow
        }
        SymbolUtils.setSymbolIcon(
            mAccountListArrow,
            SymbolType.VLISTITEM_ARROW,
            1074472,
            true,
            false,
            false,
            false,
            iconId,
            0,
            0,
            0,
            0,
            ColorType.ICON_G6
        )
        listContent.setCustomWidgetView(customView)
    }
    // The avatar loads only when a URL exists, the activity is not destroyed and the view was
    // inflated; the default image is shown while it loads.
    if (!TextUtils.isEmpty(mChildAccount?.avatar) && !isDestroyed && mAccountAvatarIv != null) {
        val requestOptions = DrawableTransitionOptions()
        requestOptions.crossFade()
        (Glide.with(this) as GlideRequestManager)
            .loadDrawable(mChildAccount?.avatar)
            .placeholder(R.drawable.default_minerva)
            .transition(requestOptions)
            .into(mAccountAvatarIv!!)
    }
    // Stores the nickname in preferences even when it is null or empty.
    PreferenceModel.put("child_nickname", mChildAccount?.nickName)
    if (!TextUtils.isEmpty(mChildAccount?.nickName)) {
        mAccountNickNameListContent?.setSummary(mChildAccount?.nickName)
        mNickName = mChildAccount?.nickName
        initialNickName = mChildAccount?.nickName
        val savedChildAccountId = ChildDataModel.getInstance().getChildAccount()
        if (savedChildAccountId == mChildAccount?.account) {
            mNickBindName = mNickName
        }
    } else {
        // An empty nickname becomes "" rather than null, so the dialog opens empty and
        // setNewNickName compares against "".
        mNickName = ""
    }
}

/**
 * Used by finish() to return the edited account id under the "account" key.
 */
private fun setResult() {
    val intent = Intent()
    intent.putExtra("account", childAccount)
    setResult(Activity.RESULT_OK, intent)
}

/**
 * Creates the photo folder if it is missing; a failed mkdirs is not checked here.
 */
private fun adapterAvaterSaveFolder() {
    val file = File(
        mCapturePicPath + File.separator + getString(R.string.photo_path)
    )
    if (!file.exists()) {
        file.mkdirs()
    }
}

/**
 * Every crop request comes back to onActivityResult as FLAG_CLIP_IMAGE; resType 1 means a content
 * URI string and 2 a file path.
 */
private fun startClipActivityForResult(activity: Activity, resType: Int, resPath: String?) {
    val intent = Intent(activity, ClipImageActivity::class.java)
    intent.putExtra("image_res_type", resType)
    intent.putExtra("image_res", resPath)
    CommonUtil.startActivityForResultWithAnim(this, intent, FLAG_CLIP_IMAGE)
}

/**
 * Request codes 11, 10 and 5 are distinct so that onActivityResult can route results, and 10001
 * marks the camera permission request.
 */
companion object {
    const val FLAG_SELECT_CAMERA = 11
    const val FLAG_SELECT_PICTURE = 10
    const val FLAG_CLIP_IMAGE = 5
    const val IMAGE_INTENT_TYPE = "image/*"
    const val AVATAR_PNG = "avatar.png"
    const val REQUEST_PERMISSIONS_CODE = 10001
    const val PHOTO_PICKER_PKG_NAME = "com.android.photopicker"
    const val PHOTO_PICKER_CLS_NAME = "com.android.photopicker.MainActivity"

    /**
     * These static bridges forward to the instance handlers or just dismiss the dialog, so callers
     * without access to the private members can reach them.
     */
    @JvmStatic fun handleClick(activity: EditChildAccountActivity, v: View) = activity.onClick(v)
    @JvmStatic fun onPermissionDialogConfirmClick(activity: EditChildAccountActivity, dialog: DialogInterface?, which: Int) =
        activity.openAppDetailsSettings(dialog)
    @JvmStatic fun onPermissionDialogDismissClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
    @JvmStatic fun onAvatarDialogCancelClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
    @JvmStatic fun onNickNameDialogCancelClick(dialog: DialogInterface?, which: Int) { dialog?.dismiss() }
    @JvmStatic fun onAvatarSourceSelected(activity: EditChildAccountActivity, dialog: DialogInterface, which: Int) =
        activity.onAvatarSourceChosen(dialog, which)
    @JvmStatic fun onNickNameConfirmClick(activity: EditChildAccountActivity, dialog: DialogInterface, which: Int) =
        activity.onNickNameConfirm(dialog)
}
}

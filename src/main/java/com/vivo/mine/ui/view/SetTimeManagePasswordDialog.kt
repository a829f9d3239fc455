/*
 * Runs the PIN entry as a small state machine kept in mStep, mInput and the two saved PINs. Keypad
 * taps and hardware keys both go to inputDigit and deleteDigit. When the fourth digit is typed,
 * onPinComplete acts on the current step. It either moves to the next step locally or sends a
 * check or modify through PassWordModifyPresenter. The presenter's results come back through the
 * ModifyPassWordContract.View overrides, which clear mWaiting and redraw with showStep. showView
 * must be called first, because it sets the content view and finds every view the other methods
 * use.
 */
package com.vivo.mine.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.CommonBottomDialog
import com.vivo.mine.PasswordUtils
import com.vivo.mine.R
import com.vivo.mine.contract.ModifyPassWordContract
import com.vivo.mine.interfaces.PasswordDialogCallBack
import com.vivo.mine.presenter.PassWordModifyPresenter

/**
 * The time-management password dialog: a four-digit PIN typed on its own keypad.
 *
 * type 0 without a password sets one (typed twice), then goes on to the security question.
 * type 1 with a password checks the current PIN first; changeType 0 then takes a new PIN (typed
 * twice) and changes it, changeType 1 goes on to change the security question.
 * type 2 follows a verified security answer (forgotten password) and sets a new PIN without the
 * old one.
 */
class SetTimeManagePasswordDialog(private val mActivity: FragmentActivity) : CommonBottomDialog(mActivity),
    ModifyPassWordContract.View {

    companion object {
        private const val TAG = "FC.SetTimeManagePasswordDialog"
        const val TYPE_SET = 0
        const val TYPE_CHANGE = 1
        const val TYPE_FORGET = 2
        const val CHANGE_TYPE_PASSWORD = 0
        const val CHANGE_TYPE_QUESTION = 1

        /**
         * Step order: CHECK_OLD, then NEW after a successful server check, then NEW_AGAIN, then
         * submit. A mismatch on NEW_AGAIN returns to NEW.
         */
        private const val STEP_CHECK_OLD = 0
        private const val STEP_NEW = 1
        private const val STEP_NEW_AGAIN = 2

        /**
         * Each id's index is its digit: R.id.key7 sits at index 7, so indexOf gives 7.
         */
        private val KEY_IDS = intArrayOf(
            R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9
        )

        /** A key of the keypad was pressed: a digit, or delete. */
        @JvmStatic
        fun handleClick(dialog: SetTimeManagePasswordDialog, view: View) {
            if (view.id == R.id.key_del) {
                dialog.deleteDigit()
                return
            }
            // Ids not in the array give -1 and are ignored.
            val digit = KEY_IDS.indexOf(view.id)
            if (digit >= 0) {
                dialog.inputDigit(digit)
            }
        }

        @JvmStatic
        fun onForgetLinkClick(dialog: SetTimeManagePasswordDialog, view: View) {
            // The link is only visible in STEP_CHECK_OLD (see showStep), so this runs only while
            // the old PIN is being asked for.
            dialog.mCallBack?.startFindPasswordSelectFragment(Bundle().apply {
                putBoolean("From_Change_Now", dialog.mFromChangeNow)
            })
            dialog.dismiss()
        }

        /** A closed dialog keeps no typed digits. */
        @JvmStatic
        fun onDialogDismiss(dialog: SetTimeManagePasswordDialog, dialogInterface: DialogInterface) = dialog.clearInput()

        /** Digits and delete typed on a hardware keyboard work like the keypad. */
        @JvmStatic
        fun handleKey(dialog: SetTimeManagePasswordDialog, dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_UP) {
                // For non-up events, digit and delete keys are reported as handled but do nothing,
                // so each key press enters one digit, on key up; other keys pass through.
                return keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_DEL
            }
            return when (keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                    // KEYCODE_0 to KEYCODE_9 are consecutive: KEYCODE_5 minus KEYCODE_0 gives 5.
                    dialog.inputDigit(keyCode - KeyEvent.KEYCODE_0)
                    true
                }
                KeyEvent.KEYCODE_DEL -> {
                    dialog.deleteDigit()
                    true
                }
                else -> false
            }
        }
    }

    /** The second stage of a dot's pop when a digit is typed. */
    val mDotAppearSecondInterpolator: Interpolator = PathInterpolator(0.33f, 0f, 0.2f, 1f)
    /**
     * The first stage of the pop: a 100 ms scale to 1.2 in startDotTipAnimation.
     */
    private val mDotAppearFirstInterpolator: Interpolator = PathInterpolator(0.4f, 0f, 0.6f, 1f)

    /**
     * The presenter holds this dialog as its view; its results arrive in the overrides at the end
     * of this class.
     */
    private val mPresenter = PassWordModifyPresenter(this)
    private var mCallBack: PasswordDialogCallBack? = null
    private var mType = TYPE_SET
    private var mChangeType = CHANGE_TYPE_PASSWORD
    private var mHavePwd = false
    private var mFromChangeNow = false
    private var mStep = STEP_NEW
    /**
     * Digits typed in the current step; never longer than PIN_LENGTH_FOUR.
     */
    private val mInput = StringBuilder()
    /**
     * Plain old PIN, kept for the same-as-old check and encrypted for the modify call; cleared
     * when verification fails.
     */
    private var mOldPassword: String? = null
    private var mNewPassword: String? = null
    /**
     * True while a presenter request is pending; inputDigit and deleteDigit ignore all keys until
     * a callback clears it.
     */
    private var mWaiting = false

    private var mTitle: TextView? = null
    private var mTips: TextView? = null
    private var mForget: TextView? = null
    private val mDots = arrayOfNulls<ImageView>(PasswordUtils.PIN_LENGTH_FOUR)

    /** Lays the dialog out and sets its mode; layoutId is the page's content container. */
    fun showView(activity: FragmentActivity, type: Int, changeType: Int, havePwd: Boolean, layoutId: Int?) {
        FCLogUtil.d(TAG, "showView type=$type changeType=$changeType havePwd=$havePwd")
        // Must come before the findViewById calls below; every later view lookup depends on it.
        setContentView(R.layout.set_time_manage_password_dialog)
        initCommonStyle()
        mTitle = findViewById(R.id.mPwdTitle)
        mTips = findViewById(R.id.mPwdContent)
        mForget = findViewById(R.id.mPwdForget)
        mDots[0] = findViewById(R.id.dot)
        mDots[1] = findViewById(R.id.dot1)
        mDots[2] = findViewById(R.id.dot2)
        mDots[3] = findViewById(R.id.dot3)
        for (id in KEY_IDS) {
            findViewById<View>(id).setOnClickListener { handleClick(this, it) }
        }
        findViewById<View>(R.id.key_del).setOnClickListener { handleClick(this, it) }
        mForget?.setOnClickListener { onForgetLinkClick(this, it) }
        setOnKeyListener { d, keyCode, event -> handleKey(this, d, keyCode, event) }
        updateShowView(type, changeType, havePwd)
    }

    /** Sets the mode again and starts over from its first step. */
    fun updateShowView(type: Int, changeType: Int, havePwd: Boolean) {
        mType = type
        mChangeType = changeType
        mHavePwd = havePwd
        mOldPassword = null
        mNewPassword = null
        mWaiting = false
        // Only a change with an existing password starts with verification. Example: type 1 with
        // havePwd false starts at STEP_NEW, like setting a password.
        mStep = if (type == TYPE_CHANGE && havePwd) STEP_CHECK_OLD else STEP_NEW
        clearInput()
        showStep(null)
    }

    /** Whether the page was opened from the change-password notice. */
    fun setUpdateNitoTag(fromChangeNow: Boolean) {
        mFromChangeNow = fromChangeNow
    }

    fun setCallBack(callBack: PasswordDialogCallBack?) {
        mCallBack = callBack
    }

    private fun showStep(error: String?) {
        // The step decides first, then the type; in STEP_NEW, TYPE_FORGET falls to the
        // change-password title.
        mTitle?.setText(
            when {
                mStep == STEP_CHECK_OLD -> R.string.time_manage_pass_enter_password
                mStep == STEP_NEW_AGAIN -> R.string.time_manage_pass_input_again
                mType == TYPE_SET -> R.string.set_password_text
                else -> R.string.time_manager_change_password
            }
        )
        // An error text replaces the tip until the next showStep call.
        mTips?.text = error ?: mActivity.getString(
            if (mStep == STEP_CHECK_OLD) R.string.time_manage_pass_verify_tips else R.string.time_manage_pass_verify_new_tips
        )
        mForget?.visibility = if (mStep == STEP_CHECK_OLD) View.VISIBLE else View.GONE
    }

    private fun inputDigit(digit: Int) {
        // Digits after the fourth, or typed while waiting, are dropped.
        if (mWaiting || mInput.length >= PasswordUtils.PIN_LENGTH_FOUR) {
            return
        }
        mInput.append(digit)
        // The new length minus one is the dot to light: the third digit lights mDots[2].
        val dot = mDots[mInput.length - 1]
        dot?.let { startDotTipAnimation(it) }
        // There is no confirm key: the fourth digit submits at once.
        if (mInput.length == PasswordUtils.PIN_LENGTH_FOUR) {
            onPinComplete(mInput.toString())
        }
    }

    private fun deleteDigit() {
        if (mWaiting || mInput.isEmpty()) {
            return
        }
        mInput.deleteCharAt(mInput.length - 1)
        // After the removal, the length equals the removed digit's index: deleting the third digit
        // leaves length 2 and clears mDots[2].
        mDots[mInput.length]?.isSelected = false
    }

    private fun clearInput() {
        mInput.setLength(0)
        mDots.forEach { it?.isSelected = false }
    }

    private fun startDotTipAnimation(rim: ImageView) {
        rim.isSelected = true
        // Only scaleX is animated; the update listener copies it to scaleY each frame, so the dot
        // scales evenly.
        rim.animate().setDuration(100L).scaleX(1.2f).setInterpolator(mDotAppearFirstInterpolator)
            .setUpdateListener { rim.scaleY = rim.scaleX }
            .setListener(SetTimeManagePasswordDialogStartDotTipAnimationClosure2(rim, this))
            .start()
    }

    private fun onPinComplete(pin: String) {
        when (mStep) {
            STEP_CHECK_OLD -> {
                // Set before the request so nothing more can be typed until checkPassWordCallback
                // or checkPassWordError runs.
                mWaiting = true
                mPresenter.checkPassWord(PasswordUtils.SecureEncryption(pin)!!, mFromChangeNow)
                mOldPassword = pin
            }
            STEP_NEW -> {
                // Example: old PIN 1234, new 1234 gives an error and stays at STEP_NEW. For set
                // and forget, mOldPassword is null, so this check never rejects a PIN.
                if (mOldPassword == pin) {
                    clearInput()
                    showStep(mActivity.getString(R.string.time_manage_old_new_same_pwd))
                    return
                }
                mNewPassword = pin
                mStep = STEP_NEW_AGAIN
                clearInput()
                showStep(null)
            }
            else -> {
                // A mismatch drops the first entry too, so both entries are typed again.
                if (pin != mNewPassword) {
                    mNewPassword = null
                    mStep = STEP_NEW
                    clearInput()
                    showStep(mActivity.getString(R.string.time_manage_pass_not_same))
                    return
                }
                onNewPasswordConfirmed(pin)
            }
        }
    }

    private fun onNewPasswordConfirmed(pin: String) {
        if (mType == TYPE_SET) {
            // A new password is saved together with its security question on the next page.
            mCallBack?.startSetProblemTipsFragment(Bundle().apply {
                putString("user_password", pin)
                putInt("from_use", 0)
                putBoolean("From_Change_Now", mFromChangeNow)
            })
            dismiss()
            return
        }
        mWaiting = true
        val modifyType = if (mType == TYPE_CHANGE) "normal" else "forget"
        // Forget mode has no verified PIN, so "" goes as the old password; change mode sends the
        // verified PIN, encrypted.
        val old = mOldPassword?.let { PasswordUtils.SecureEncryption(it) } ?: ""
        mPresenter.modifyPassWord(modifyType, old, PasswordUtils.SecureEncryption(pin)!!, mFromChangeNow)
    }

    override fun checkPassWordCallback(success: Boolean) {
        mWaiting = false
        clearInput()
        if (!success) {
            mOldPassword = null
            showStep(mActivity.getString(R.string.time_manage_pass_error))
            return
        }
        // Changing the question needs only verification: the verified PIN goes on as user_password
        // with from_use 1, where a new password uses 0.
        if (mChangeType == CHANGE_TYPE_QUESTION) {
            mCallBack?.startSetProblemTipsFragment(Bundle().apply {
                putString("user_password", mOldPassword)
                putInt("from_use", 1)
                putBoolean("From_Change_Now", mFromChangeNow)
            })
            dismiss()
            return
        }
        mStep = STEP_NEW
        showStep(null)
    }

    override fun checkPassWordError(status: Int, msg: String?) {
        mWaiting = false
        // mStep is unchanged, so the user types the old PIN again.
        mOldPassword = null
        clearInput()
        showStep(mActivity.getString(R.string.net_error))
    }

    override fun modifyPwdCallback(success: Boolean) {
        mWaiting = false
        clearInput()
        if (!success) {
            // A refused change starts the whole flow again: back to verification when there is an
            // existing password, otherwise back to the first new-PIN entry.
            mStep = if (mType == TYPE_CHANGE && mHavePwd) STEP_CHECK_OLD else STEP_NEW
            mOldPassword = null
            showStep(mActivity.getString(R.string.pwd_set_failure_nitice))
            return
        }
        Toast.makeText(mActivity, R.string.modify_pwd_success_tip, Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun modifyPwdError(status: Int, msg: String?) {
        mWaiting = false
        clearInput()
        // A modify is only sent after mNewPassword was set, so this returns to the first new-PIN
        // entry and keeps the verified old PIN.
        if (mNewPassword != null) {
            mStep = STEP_NEW
            mNewPassword = null
        }
        showStep(mActivity.getString(R.string.net_error))
    }
}

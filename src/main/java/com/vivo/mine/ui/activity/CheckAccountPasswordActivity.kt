/*
 * Starts the account service's password check on creation and registers itself as its listener.
 * The result is RESULT_CANCELED unless the answer's JSON carries stat -1. Every answer, whether it
 * passes, fails or can't be parsed, unregisters the password listener and finishes the activity.
 */
package com.vivo.mine.ui.activity

import android.app.Activity
import android.os.Bundle
import com.vivo.common.BaseActivity
import com.vivo.common.manager.AccountManager
import com.vivo.common.util.FCLogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Checks the parent's account password on a phone of another brand, through the account
 * service's password check, and ends with RESULT_OK when it passed (stat -1).
 */
class CheckAccountPasswordActivity : BaseActivity(), AccountManager.AccountListener {
    override val mTag: String get() = TAG


    private val TAG = "FC.CheckAccountPasswordActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so a back press, a failed parse or any stat but -1 ends as canceled.
        setResult(Activity.RESULT_CANCELED)
        AccountManager.accountVerifyPassword(1, this, this)
    }

    override fun onPasswordInfoVerifyResult(result: String?) {
        FCLogUtil.d(TAG, "onPasswordInfoVerifyResult $result")
        try {
            // A null answer becomes "" and throws JSONException; a missing stat reads as 0. So
            // {"stat":-1} passes, while {"stat":0} or {} leaves the result canceled.
            if (JSONObject(result ?: "").optInt("stat") == -1) {
                setResult(Activity.RESULT_OK)
            }
        } catch (e: JSONException) {
            FCLogUtil.d(TAG, "onPasswordInfoVerifyResult e = $e")
        } finally {
            // Runs on success and on failure alike, so no answer leaves the listener registered or
            // the screen open.
            AccountManager.unRegistOnPasswordInfoVerifyListener()
            finish()
        }
    }

    override fun onLoginChange(login: Boolean, loginReason: Int) {
    }

    override fun executeOnce(): Boolean = true

    override fun onDestroy() {
        // Removes the account listener before the base class's teardown.
        AccountManager.unregisterAccountListener(this)
        super.onDestroy()
    }
}

package com.vivo.familycare.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.vivo.common.BaseActivity
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.familycare.R

/**
 * The licence screen shown over the app when the signed-in account has not yet agreed to the
 * current licence ("first_enter_key" false), or at the very first start (true). Agreeing records
 * the licence version and goes on to the main screen; refusing leaves without it.
 */
class SplashScreenActivity : BaseActivity() {

    override val mTag: String = "FC.SplashScreenActivity"

    private var mFirstEnter = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        mFirstEnter = intent.getBooleanExtra("first_enter_key", true)
        findViewById<View>(R.id.splash_agree).setOnClickListener {
            PreferenceModel.put("home_dialog_version_update_key", LICENSE_VERSION)
            setResult(Activity.RESULT_OK)
            enterMain(this)
        }
        findViewById<View>(R.id.splash_disagree).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        private const val LICENSE_VERSION = 6

        /** Goes on to the main screen: started anew at the first start, else back to it. */
        @JvmStatic
        fun enterMain(activity: SplashScreenActivity) {
            FCLogUtil.d(activity.mTag, "enterMain firstEnter=${activity.mFirstEnter}")
            if (activity.mFirstEnter) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }
}

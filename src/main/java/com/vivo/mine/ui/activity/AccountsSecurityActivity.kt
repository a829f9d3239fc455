/*
 * Shows an account screen with a title bar, an avatar loaded from the launching intent's "Url"
 * extra, a label naming the current account, and an area whose tap calls
 * AccountManager.unRegisterAccount. onCreate calls initView, which binds the views, wires the
 * click handlers, fills the label through updateNameText and then starts the avatar load. When an
 * activity started for a result returns, onActivityResult either finishes with a result carrying
 * two boolean flags or simply finishes, depending on the result code.
 */
package com.vivo.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.vivo.common.BaseActivity
import com.vivo.common.manager.AccountManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.ListContent
import com.vivo.common.view.RoundImageView
import com.vivo.mine.R

class AccountsSecurityActivity : BaseActivity() {

    /**
     * These view fields are set only in initView and stay null if the layout has no view with the
     * matching id.
     */
    private var mAccountTitleView: FCToolbar? = null

    private var mUnAccountAreaListContent: ListContent? = null
    private var mAccountKidsModeIcon: RoundImageView? = null
    private var mAccountKidsModeTv: TextView? = null


    override val mTag: String
        get() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The layout must be set before the findViewById calls, or every lookup returns null.
        setContentView(R.layout.accounts_security_activity)
        mAccountTitleView = findViewById(R.id.mAccountTitleView)
        mUnAccountAreaListContent = findViewById(R.id.mUnAccountAreaListContent)
        mAccountKidsModeIcon = findViewById(R.id.mAccountKidsModeIcon)
        mAccountKidsModeTv = findViewById(R.id.mAccountKidsModeTv)

        // Going back this way finishes without calling setResult.
        mAccountTitleView?.setNavigationOnClickListener { finish() }
        mUnAccountAreaListContent?.setOnClickListener {
            AccountManager.unRegisterAccount(this, 2)
        }
        updateNameText()
        // If the icon view is missing, the !! below throws, the catch logs it, and the screen
        // shows no avatar.
        try {
            val host = intent.getStringExtra("Url")
            val drawableCrossFadeFactory =
                DrawableTransitionOptions().crossFade()
            // Placeholder and error use the same drawable, so a failed load still shows the
            // default picture, while a successful one fades in.
            Glide.with(this)
                .load(host)
                .placeholder(R.drawable.default_minerva)
                .error(R.drawable.default_minerva)
                .transition(drawableCrossFadeFactory)
                .into(mAccountKidsModeIcon!!)
        } catch (e: Exception) {
            FCLogUtil.d(mTag, "initView prase error .")
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes other than RESULT_OK and 2 are ignored, and the screen stays open.
        when (resultCode) {
            RESULT_OK -> {
                FCLogUtil.d(mTag, "account deleted successfully .")
                try {
                    val intent = Intent()
                    // The caller gets RESULT_OK with both flags set to true before this screen
                    // closes.
                    intent.putExtra(START_FC_FROM_ACCOUNT, true)
                    intent.putExtra(ACCOUNT_DELETE_SUCCESS, true)
                    setResult(RESULT_OK, intent)
                    finish()
                } catch (e: Exception) {
                    FCLogUtil.d(mTag, "onActivityResult error: ${e.message}")
                }
            }
            2 -> {
                FCLogUtil.d(mTag, "finish")
                finish()
            }
        }
    }

    private fun updateNameText() {
        FCLogUtil.d(mTag, "updateNameText")
        if (mAccountKidsModeTv == null) {
            FCLogUtil.d(mTag, "updateNameText mAccountKidsModeTv == null")
            return
        }
        // The label uses the role name first, then the masked phone number, then empty text. Only
        // the phone branch sets contentDescription, so in the other branches it keeps its earlier
        // value.
        if (!android.text.TextUtils.isEmpty(AccountManager.getRoleName(this))) {
            if (mAccountKidsModeTv != null)
                mAccountKidsModeTv?.text = AccountManager.getRoleName(this)
        } else if (!android.text.TextUtils.isEmpty(AccountManager.phoneNum)) {
            if (mAccountKidsModeTv != null)
                // TextUtils.isEmpty treats null as empty, so phoneNum is non-null here unless it
                // changes between reads.
                mAccountKidsModeTv?.text = CommonUtil.getMaskAccount(AccountManager.phoneNum!!)
            if (mAccountKidsModeTv != null)
                mAccountKidsModeTv?.contentDescription = TalkBackUtils.getAccountStringNum(
                    CommonUtil.getMaskAccount(AccountManager.phoneNum!!),
                    this
                )
        } else {
            if (mAccountKidsModeTv != null)
                mAccountKidsModeTv?.text = ""
        }
    }

    companion object {
        const val REQUEST_CODE = 10001
        /**
         * These keys name the boolean extras put on the result intent in onActivityResult.
         */
        const val START_FC_FROM_ACCOUNT = "start_fc_from_account"
        const val ACCOUNT_DELETE_SUCCESS = "account_delete_success"
        private const val TAG = "FC.AccountsSecurityActivity"

    }
}

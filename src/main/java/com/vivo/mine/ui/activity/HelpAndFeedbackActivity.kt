package com.vivo.mine.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.BaseActivity
import com.vivo.common.net.URLConfig
import com.vivo.common.util.FCLogUtil
import com.vivo.common.view.FCToolbar
import com.vivo.mine.R

/**
 * Help and feedback (the Mine tab's entry): the FAQ page in a web view, which reads the app's log
 * summary through [AppLogInfo]. A load error shows the retry view; an untrusted certificate cancels
 * the load and asks the user whether to stay on the retry view or leave.
 */
class HelpAndFeedbackActivity : BaseActivity() {
    var mHelpTitleView: FCToolbar? = null
    var mWebView: WebView? = null
    internal var mLoadFailed = false

    override val mTag: String
        get() = "FC.HelpAndFeedbackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.activity_help_and_feedback)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mHelpTitleView = findViewById(R.id.mHelpTitleView)
        mWebView = findViewById(R.id.mHelpWebView)
        mHelpTitleView?.setTitle(getString(R.string.mine_help_new))
        mHelpTitleView?.setNavigationOnClickListener { finish() }
        mMultiStatusView?.setRetryButtonOnClickListener { handleClick(this, it) }
        initWebView()
        HelpAndFeedbackActivityInitWebView1.reloadPage(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        mWebView?.apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(AppLogInfo(), "AppLogInfo")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (!mLoadFailed) mMultiStatusView?.setStatus("status_default")
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) {
                        mLoadFailed = true
                        mMultiStatusView?.setStatus("status_net_error")
                    }
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                    val listener = DialogInterface.OnClickListener { dialog, which ->
                        HelpAndFeedbackActivityInitWebView1.onSslErrorDialogClick(handler, this@HelpAndFeedbackActivity, dialog, which)
                    }
                    VDialogBuilder(this@HelpAndFeedbackActivity, -2)
                        .setTitle(R.string.accountsdk_vivo_account_web_ssl_error_title)
                        .setVigourMessageFirst(R.string.accountsdk_vivo_account_web_ssl_error_content)
                        .setPositiveButton(R.string.accountsdk_vivo_account_web_ssl_error_continue, listener)
                        .setNegativeButton(R.string.accountsdk_vivo_account_web_ssl_error_exit, listener)
                        .setCancelable(false)
                        .create().show()
                }
            }
        }
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }

    companion object {
        /** The FAQ page, under the backend's base. */
        val HELP_URL: String
            get() = "${URLConfig.PHONE_GUARD}/h5/help"

        /** The retry view's click loads the page again. */
        @JvmStatic
        fun handleClick(activity: HelpAndFeedbackActivity, view: View?) {
            HelpAndFeedbackActivityInitWebView1.reloadPage(activity)
        }
    }
}

/** The web view's reload and its certificate dialog's answer. */
object HelpAndFeedbackActivityInitWebView1 {
    @JvmStatic
    fun reloadPage(activity: HelpAndFeedbackActivity) {
        activity.mLoadFailed = false
        activity.mMultiStatusView?.setStatus("status_loading")
        activity.mWebView?.loadUrl(HelpAndFeedbackActivity.HELP_URL)
    }

    /** The positive button cancels the load and shows the retry view; any other answer cancels the load and leaves. */
    @JvmStatic
    fun onSslErrorDialogClick(handler: SslErrorHandler, activity: HelpAndFeedbackActivity, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        handler.cancel()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.mLoadFailed = true
            activity.mMultiStatusView?.setStatus("status_net_error")
        } else {
            activity.finish()
        }
    }
}

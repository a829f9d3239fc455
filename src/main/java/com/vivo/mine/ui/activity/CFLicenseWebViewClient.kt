package com.vivo.mine.ui.activity

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.vivo.ic.webview.CommonWebView
import com.vivo.ic.webview.HtmlWebViewClient
import com.vivo.ic.webview.IBridge

/**
 * The licence page's web client: a link opens in the page only when it is one of the statement
 * pages of the current locale (CFLicenseActivity.checkCustomUrl); any other link is refused.
 * The page's status view shows loading until the page finishes, or the error view (with retry)
 * when the main page fails to load.
 */
class CFLicenseWebViewClient(
    private val activity: CFLicenseActivity,
    bridge: IBridge?,
    webView: CommonWebView?
) : HtmlWebViewClient(activity, bridge, webView) {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (!activity.checkCustomUrl(url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.signError = false
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (!activity.signError) {
            activity.mMultiStatusView?.setStatus("status_default")
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            activity.signError = true
            activity.mMultiStatusView?.setStatus("status_net_error")
        }
    }
}

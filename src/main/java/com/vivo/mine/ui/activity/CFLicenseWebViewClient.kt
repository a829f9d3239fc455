package com.vivo.mine.ui.activity

import android.webkit.WebView
import com.vivo.ic.webview.CommonWebView
import com.vivo.ic.webview.HtmlWebViewClient
import com.vivo.ic.webview.IBridge

/**
 * The licence page's web client: a link opens in the page only when it is one of the statement
 * pages of the current locale (CFLicenseActivity.checkCustomUrl); any other link is refused.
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
}

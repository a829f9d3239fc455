/*
 * Shows one of several policy or license pages in a web view below a toolbar whose blur and
 * divider follow the page's scroll. onCreate binds the views, reads the "urlType" extra,
 * configures the web view and its clients, and then loads the address that getUrl picks from that
 * type and the application's current locale. The status view starts in its loading state, and its
 * retry button reloads the page. getUrl and getOpenSourceUrl both write the locale string into
 * currentLocale, which checkCustomUrl then reads, so checkCustomUrl uses the locale from the most
 * recent address build. Back navigation steps through the web view's history before it closes the
 * activity, and onDestroy tears the web view down.
 */
package com.vivo.mine.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.RelativeLayout
import androidx.annotation.RawRes
import app.blur.CoordinatorBlurHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.torviria.core.utils.VViewUtils
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.net.URLConfig
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.ToolbarScrollCalculatedListener
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.MultiStatusView
import com.vivo.ic.webview.HtmlWebChromeClient
import com.vivo.ic.webview.HtmlWebViewClient
import com.vivo.ic.webview.rebound.widget.ReboundLayout
import com.vivo.mine.R
import com.vivo.mine.ui.view.CusWebView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the activity under this route path so that it can be opened by path through the router
 * rather than by class.
 */
@Route(path = "/mine/CFLicenseActivity")
class CFLicenseActivity : BaseActivity() {
    var mCFLicenseTitleView: FCToolbar?= null
    var mWebView: CusWebView? = null
    var mWebViewContainer: ReboundLayout? = null
    private var mWebViewClient: HtmlWebViewClient? = null
    private var mWebChromeClient: HtmlWebChromeClient? = null
    /**
     * Page selector from the launching intent. getUrl maps 1–6 and 8 to addresses, and
     * adaptPageMargin and judgeChecklistLiscense also test it. It becomes null when the intent
     * carries no extras at all.
     */
    private var mUrlType: Int? = 0
    /**
     * Locale in Locale.toString() form, such as "zh_TW" or "zh_HK_#Hant". It is overwritten each
     * time getUrl or getOpenSourceUrl runs and is read by checkCustomUrl.
     */
    private var currentLocale: String = "zh_CN"
    var signError: Boolean = false
    /**
     * Main-looper handler; onDestroy clears any callbacks still queued on it.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())

    override val mTag: String
        get() = "FC.CFLicenseActivity"

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun setActivity(activity: Activity?) {
    }

    /**
     * The order matters. addWebViewToParentView must find mWebView before initTitleView pads its
     * container and attaches the scroll listener. adaptPageMargin must run after mUrlType is read
     * because it tests that value. initWebView attaches the clients before loadUrl starts the
     * first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        setContentView(R.layout.license_layout)
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        mCFLicenseTitleView = findViewById(R.id.mCFLicenseTitleView)
        mWebViewContainer = findViewById(R.id.mWebViewContainer)
        addWebViewToParentView()
        initTitleView()
        // Bundle.getInt gives 0 when the key is absent; the value is null only when extras itself
        // is null.
        mUrlType = intent.extras?.getInt("urlType")
        FCLogUtil.d(mTag, "onCreate mUrlType = $mUrlType")
        if (mUrlType == null) {
            finish()
        }
        adaptPageMargin()
        mWebView?.apply {
            // Wide viewport with overview mode fits the page to the screen width. LOAD_NO_CACHE
            // fetches every load fresh. textZoom 100 keeps the page text from following the system
            // font scale.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            setInitialScale(100)
            settings.javaScriptEnabled = true
            settings.textZoom = 100
            // On API 33 and above, algorithmic darkening is allowed whatever the mode. On API
            // 29–32, dark rendering is forced only when CommonUtil reports dark mode. Below API
            // 29, nothing is set.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    settings.isAlgorithmicDarkeningAllowed = true
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CommonUtil.isDarkMode(this@CFLicenseActivity) -> {
                    settings.forceDark = WebSettings.FORCE_DARK_ON
                }
            }
        }
        initWebView()
        loadUrl()
        mMultiStatusView?.setStatus("status_loading")
        mMultiStatusView?.setRetryButtonOnClickListener { retryLoad() }
    }

    /**
     * Goes back through getUrl, so a retry picks up the current locale and skin, and it puts the
     * status view back into loading.
     */
    private fun retryLoad() {
        loadUrl()
        mMultiStatusView?.setStatus("status_loading")
    }

    // Tapping the title returns the page to its top
    private fun scrollToTop() {
        // Runs the scroll on the main dispatcher, so the web view is touched only from the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            mWebView?.scrollTo(0, 0)
        }
    }

    /**
     * Only type 8, the page built by getOpenSourceUrl, loses its start and end margins. The cast
     * requires the container's layout params to be RelativeLayout params; any other parent type
     * throws here.
     */
    private fun adaptPageMargin() {
        if (mUrlType == 8) {
            mWebViewContainer?.run {
                val params = this.layoutParams as RelativeLayout.LayoutParams
                params.marginStart = 0
                params.marginEnd = 0
                this.layoutParams = params
            }
        }
    }

    /**
     * Looks up the web view that is already in the inflated layout. It turns off the native
     * over-scroll effect and hands the web view to the ReboundLayout as the child it moves.
     */
    private fun addWebViewToParentView() {
        mWebView = findViewById(R.id.webViewLayout)
        mWebView?.overScrollMode = View.OVER_SCROLL_NEVER
        mWebView?.setBackgroundColor(this.getColor(R.color.transparent))
        mWebViewContainer?.setReboundMode(3)
        mWebViewContainer?.setReboundView(mWebView)
    }

    /**
     * Returns true when url is one of the fixed addresses listed for the locale group in
     * currentLocale, the URLConfig delete-remote-data page, or the current open-source address.
     * For example, with currentLocale "en_US" and url equal to DELETE_REMOTE_DATE_H5, the result
     * is true.
     */
    fun checkCustomUrl(url: String?): Boolean {
        if (currentLocale == "zh_CN") {
            return when (url) {
                "https://pages.example/health/wk241008cc4c40fc" -> true
                "https://pages.example/health/wk24100813f2ca3f" -> true
                "https://pages.example/health/wk24100836148ae3" -> true
                "https://pages.example/health/wk24100828341b08" -> true
                "https://pages.example/health/wk2309056e1e81cc" -> true
                "https://pages.example/health/wk241009f735edbf" -> true
                URLConfig.DELETE_REMOTE_DATE_H5  ->{
                    true
                }
                // Compares against a freshly built address. A URL built earlier under a different
                // dark-mode skin, language or app version no longer matches this branch.
                getOpenSourceUrl() -> {
                    true
                }
                "https://pages.example/health/wk230905432ed3c0" -> true
                else -> false
            }
        } else if (currentLocale == "zh_HK_#Hant" || currentLocale == "zh_CN_#Hant" || currentLocale == "zh_HK") {
            return when (url) {
                "https://pages.example/health/wk241008cafce8c5" -> true
                "https://pages.example/health/wk2410087246949b" -> true
                "https://pages.example/health/wk241008e8b98886" -> true
                "https://pages.example/health/wk241008881543dc" -> true
                "https://pages.example/health/wk2410093a6985f1" -> true
                "https://pages.example/health/wk2309127704e6eb" -> true
                URLConfig.DELETE_REMOTE_DATE_H5  ->{
                    true
                }
                getOpenSourceUrl() -> {
                    true
                }
                "https://pages.example/health/wk230912e313e449" -> true
                else -> false
            }
        } else if (currentLocale == "zh_TW_#Hant" || currentLocale == "zh_TW") {
            return when (url) {
                "https://pages.example/health/wk241008d4e43d42" -> true
                "https://pages.example/health/wk241009e63859a5" -> true
                "https://pages.example/health/wk241008988baca1" -> true
                "https://pages.example/health/wk2410085ad4e6a0" -> true
                "https://pages.example/health/wk241008eb0e3ce2" -> true
                "https://pages.example/health/wk2309129c11030c" -> true
                URLConfig.DELETE_REMOTE_DATE_H5  ->{
                    true
                }
                getOpenSourceUrl() -> {
                    true
                }
                "https://pages.example/health/wk230912a7a048dc" -> true
                else -> false
            }
        } else if (currentLocale == "en_CN" || currentLocale == "en_US") {
            return when (url) {
                "https://pages.example/health/wk241008ff494af8" -> true
                "https://pages.example/health/wk2410085f5f0b8b" -> true
                "https://pages.example/health/wk241008bde5df8d" -> true
                "https://pages.example/health/wk2309121b68986b" -> true
                "https://pages.example/health/wk2410088796c4be" -> true
                "https://pages.example/health/wk2410090172a29e" -> true
                URLConfig.DELETE_REMOTE_DATE_H5  ->{
                    true
                }
                getOpenSourceUrl() -> {
                    true
                }
                "https://pages.example/health/wk230912ff455e2b" -> true
                else -> false
            }
        } else {
            // Locales outside the four named groups return false for every url.
            return false
        }
    }

    /**
     * Appends the query to the base address. Language comes from Locale.getDefault(), while
     * currentLocale comes from the application's resources, so the two can differ. Skin is "night"
     * in dark mode, otherwise "OS5" when cards are enabled, otherwise empty. For example, dark
     * mode with language "en" yields "...&language=en&platform=phone&version=<app
     * version>&skin=night&type=inner".
     */
    private fun getOpenSourceUrl(): String {
        val sb = StringBuilder("https://licenses.example/outer/license/v2/detail?name=com.example.familycare")
        val  localeTag = CommonOperation.applicationContext.getResources().configuration.locale.toString()
        // Side effect: refreshes currentLocale, which checkCustomUrl reads afterwards.
        currentLocale = localeTag
        val language = Locale.getDefault().language
        sb.append("&language=$language")
        sb.append("&platform=phone")
        val skin: String = if (CommonUtil.isDarkMode(this)) {
            "night"
        } else if (CommonUtil.isCardEnable()) {
            "OS5"
        } else {
            ""
        }
        sb.append("&version=" + CommonUtil.getAppVersion(this))
        sb.append("&skin=$skin")
        sb.append("&type=inner")
        return sb.toString()
    }

    /**
     * Chooses a locale group from the application's configuration, then an address by mUrlType.
     * Type 2 also depends on isPad, and type 8 delegates to getOpenSourceUrl. Any other type
     * returns the text "null", which loadUrl passes to the web view unchanged.
     */
    private fun getUrl(): String {
        val  localeTag = CommonOperation.applicationContext.getResources().configuration.locale.toString()
        currentLocale = localeTag
        FCLogUtil.d(mTag, "getUrl mUrlType = $mUrlType locale: $currentLocale")
        if (currentLocale == "zh_CN") {
            return when (mUrlType) {
                1 -> "https://pages.example/health/wk24100828341b08"
                2 -> {
                    if (isPad()) {
                        "https://pages.example/health/wk241008cc4c40fc"
                    } else {
                        "https://pages.example/health/wk24100813f2ca3f"
                    }
                }

                3 -> "https://pages.example/health/wk241009f735edbf"
                4 -> "https://pages.example/health/wk24100836148ae3"
                5 -> "https://pages.example/health/wk2309056e1e81cc"
                6 -> "https://pages.example/health/wk230905432ed3c0"
                8 -> getOpenSourceUrl()
                else -> "null"
            }
        } else if (currentLocale == "zh_HK_#Hant" || currentLocale == "zh_CN_#Hant" || currentLocale == "zh_HK") {
            return when (mUrlType) {
                1 -> "https://pages.example/health/wk241008e8b98886"
                2 -> {
                    if (isPad()) {
                        "https://pages.example/health/wk241008881543dc"
                    } else {
                        "https://pages.example/health/wk2410087246949b"
                    }
                }

                3 -> "https://pages.example/health/wk2410093a6985f1"
                4 -> "https://pages.example/health/wk241008cafce8c5"
                5 -> "https://pages.example/health/wk2309127704e6eb"
                6 -> "https://pages.example/health/wk230912e313e449"
                8 -> getOpenSourceUrl()
                else -> "null"
            }
        } else if (currentLocale == "zh_TW_#Hant" || currentLocale == "zh_TW") {
            return when (mUrlType) {
                1 -> "https://pages.example/health/wk2410085ad4e6a0"
                2 -> {
                    if (isPad()) {
                        "https://pages.example/health/wk241008d4e43d42"
                    } else {
                        "https://pages.example/health/wk241008eb0e3ce2"
                    }
                }

                3 -> "https://pages.example/health/wk241009e63859a5"
                4 -> "https://pages.example/health/wk241008988baca1"
                5 -> "https://pages.example/health/wk2309129c11030c"
                6 -> "https://pages.example/health/wk230912a7a048dc"
                8 -> getOpenSourceUrl()
                else -> "null"
            }
        } else if (currentLocale != "en_CN" && currentLocale != "en_US") {
            return when (mUrlType) {
                1 -> "https://pages.example/health/wk24100828341b08"
                2 -> {
                    if (isPad()) {
                        "https://pages.example/health/wk241008cc4c40fc"
                    } else {
                        "https://pages.example/health/wk24100813f2ca3f"
                    }
                }

                3 -> "https://pages.example/health/wk241009f735edbf"
                4 -> "https://pages.example/health/wk24100836148ae3"
                5 -> "https://pages.example/health/wk2309056e1e81cc"
                6 -> "https://pages.example/health/wk230905432ed3c0"
                8 -> getOpenSourceUrl()
                else -> "null"
            }
        } else {
            return when (mUrlType) {
                1 -> "https://pages.example/health/wk241008ff494af8"
                2 -> {
                    if (isPad()) {
                        "https://pages.example/health/wk2410085f5f0b8b"
                    } else {
                        "https://pages.example/health/wk241008bde5df8d"
                    }
                }

                3 -> "https://pages.example/health/wk2410090172a29e"
                4 -> "https://pages.example/health/wk2410088796c4be"
                5 -> "https://pages.example/health/wk2309121b68986b"
                6 -> "https://pages.example/health/wk230912ff455e2b"
                8 -> getOpenSourceUrl()
                else -> "null"
            }
        }
    }

    /**
     * Inside run, paddingStart, paddingEnd and paddingBottom are the toolbar's own paddings,
     * copied onto the web container. Only the top padding is computed: status bar height plus
     * toolbar height, for example 80 + 168 = 248 px, so the page starts below the toolbar.
     * bringToFront keeps the toolbar drawn over the container it overlaps.
     */
    private fun initTitleView() {
        mCFLicenseTitleView?.run {
            setNavigationOnClickListener {
                onBackPress()
            }
            setOnTitleClickListener { scrollToTop() }

            this.bringToFront()
            // Blur and divider start fully transparent and are left for the scroll listener from
            // setComWebViewBlur to adjust.
            setVToolbarBlureAlpha(0F)
            val resource = resources.getDimensionPixelSize(vToolbatHeightDimenResIdByUI)
            val statusBarHeight = CommonUtil.getStatusBarHeight(context)
            val paddingTopHeight = (statusBarHeight + resource)
            VViewUtils.setPaddingRelative(mWebViewContainer,
                paddingStart,
                paddingTopHeight,
                paddingEnd,
                paddingBottom)
            mCFLicenseTitleView?.setTitleDividerVisibility(true)
            mCFLicenseTitleView?.setTitleDividerAlpha(0F)
            setComWebViewBlur()
        }
    }

    /**
     * The non-null assertion holds because mWebViewClient was assigned on the line above.
     * clearCache(true) also removes files from the disk cache.
     */
    private fun initWebView() {
        mWebViewClient = CFLicenseWebViewClient(this@CFLicenseActivity, mWebView, mWebView)
        mWebChromeClient = HtmlWebChromeClient(this)
        mWebView?.apply {
            setWebViewClient(mWebViewClient!!)
            webChromeClient = mWebChromeClient
            clearCache(true)
        }

    }

    /**
     * Lets other code tell whether the current page is type 5 or 6.
     */
    fun judgeChecklistLiscense(): Boolean {
        return (mUrlType == 5 || mUrlType == 6)
    }

    /**
     * Reads the raw resource into a buffer sized by available(). It encodes the bytes as Base64
     * with NO_WRAP so that they fit inside a single-quoted JavaScript string. A javascript: URL
     * then decodes them with atob and appends a style element to the head. The page must already
     * have a head element, or item(0) is null and the script fails.
     */
    fun loadCommonCss(@RawRes rawId: Int) {
        resources.openRawResource(rawId).use {
            val buffer = ByteArray(it.available())
            it.read(buffer)
            it.close()
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            val css = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = window.atob('${encoded}');" +
                    "parent.appendChild(style);" +
                    "})();"
            mWebView?.loadUrl(css)
        }
    }

    /**
     * With no argument, rebuilds the address through getUrl using the current locale and type.
     * Otherwise it loads the given string unchanged.
     */
    private fun loadUrl(extraString: String? = null) {
        if (extraString == null) {
            mWebView?.loadUrl(getUrl())
        } else {
            mWebView?.loadUrl(extraString)
        }
    }

    /**
     * Relies on mWebView being set, which holds from onCreate until onDestroy clears it.
     */
    private fun onBackPress() {
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            finish()
        }
    }

    /**
     * On every scroll change, the CoordinatorBlurHandler recomputes the toolbar's blur state from
     * the web view's scroll position. The scroll arguments themselves are ignored, and the handler
     * returns early once mWebView has been cleared.
     */
    private fun setComWebViewBlur() {
        mWebView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val handler = CoordinatorBlurHandler()
            val listener = ToolbarScrollCalculatedListener(mCFLicenseTitleView)
            val webView = mWebView ?: return@setOnScrollChangeListener
            handler.calculateNestedScrollOld(webView, mCFLicenseTitleView, null, listener)
        }

    }

    /**
     * System back takes the same path: web history first, then finish.
     */
    override fun onBackPressed() {
        onBackPress()
    }

    /**
     * Runs only for configuration changes the activity declares it handles; for any other change
     * the activity is recreated. Reloading through getUrl applies a new locale or dark-mode skin
     * to the page.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadUrl()
    }

    /**
     * The teardown order matters. Loading about:blank first replaces the page. The web view is
     * then detached from its parent before destroy. Finally, the references are nulled so the
     * activity no longer holds the destroyed view or its clients.
     */
    override fun onDestroy() {
        FCLogUtil.d(mTag, "onDestroy")
        loadUrl("about:blank")
        mWebView?.run {
            val parent = parent
            (parent as ViewGroup).removeView(this)
            this.stopLoading()
            this.settings.javaScriptEnabled = false
            this.clearHistory()
            this.clearCache(true)
            this.clearFormData()
            this.removeAllViewsInLayout()
            this.removeAllViews()
            this.webChromeClient = null
            this.destroy()
        }
        mWebViewClient = null
        mWebChromeClient = null
        mWebView = null
        super.onDestroy()
        // Drops any callbacks still queued on the main-looper handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Static entry points for code that holds only the activity, reaching its private title-click,
     * navigation and retry actions. The View argument is not used.
     */
    companion object {
        /** The title's click. */
        @JvmStatic fun handleClick(activity: CFLicenseActivity, v: View) = activity.scrollToTop()
        @JvmStatic fun onNavigationClick(activity: CFLicenseActivity, v: View) = activity.onBackPress()
        @JvmStatic fun onRetryClick(activity: CFLicenseActivity, v: View) = activity.retryLoad()
    }
}

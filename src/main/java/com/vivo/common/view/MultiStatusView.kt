/*
 * Shows one of several full-area states over its content: a network or server error, an empty
 * list, a child-account notice, or a loading spinner. setStatus records the status, stops any
 * spinner left over from an earlier loading state, builds the matching panel from its ViewStub on
 * first use and fills it, then showStatusView hides the other panels and reveals the chosen one.
 * Margins, status-bar padding, custom empty text and the retry listener are only stored, and they
 * take effect the next time a panel is set up, so set them before setStatus. The host should
 * forward onPause and onDestroy so that the spinner kept by setLoadingViewParams is stopped.
 */
package com.vivo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.blank.VBlankView
import com.torviria.widget.components.progress.VProgressBar
import com.vivo.common.R
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.PkgUtil
import java.util.HashMap

class MultiStatusView : ConstraintLayout {
    private var mContext: Context? = null
    /**
     * Status string last passed to setStatus, read by checkStatus and getStatus; "status_default"
     * means the whole view is gone.
     */
    private var currentStatus = "status_default"
    /**
     * Margins copied onto the network and loading panels in showStatusView; the child panel never
     * gets them.
     */
    private var marginTop = 0
    private var marginBottom = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run before this body, so hideView can already rely on every field
     * below. The view therefore starts gone with status "status_default".
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.view_multi_status, this)
        hideView()
    }

    /**
     * Set only by adaptStatusBarHeight; when true, each panel set up afterwards gets top padding
     * equal to the status bar height.
     */
    private var needAdaptStatusBarHeight: Boolean = false
    /**
     * Set by setLoadingViewParams and used to stop the spinner on a status change, onPause,
     * onDestroy and detach.
     */
    private var vProgressBar: VProgressBar? = null
    /**
     * An empty value means the default empty-state text with a retry button; any other value
     * replaces the text and removes both buttons.
     */
    private var mBlankTextCustom: CharSequence = ""
    /**
     * Stays null until setRetryButtonOnClickListener is called, and while it is null no retry
     * button text is shown.
     */
    private var mRetryButtonOnClickListener: View.OnClickListener? = null

    fun setStatus(status: String = "status_default", textString: String = "") {
        // Without a context nothing can be inflated, so the view is reset to the default state and
        // hidden.
        if (mContext == null) {
            FCLogUtil.d(TAG, "showStatusView status default return")
            currentStatus = "status_default"
            visibility = View.GONE
            return
        }
        // The previous status is checked before it is overwritten, so a spinner from a loading
        // state stops repeating when any new status arrives, including a repeat of
        // "status_loading".
        if (currentStatus == "status_loading") {
            vProgressBar?.let { progressBar ->
                VLogUtils.d("VProgressbar_6.0.2.1", "closeRepeat")
                progressBar.stopRepeat()
            }
        }
        currentStatus = status
        // The default status only hides this container and leaves the panels as they are; hideView
        // relies on this path.
        if (status == "status_default") {
            FCLogUtil.d(TAG, "showStatusView status default return")
            visibility = View.GONE
            return
        }
        FCLogUtil.d(TAG, "showStatusView status: $status")
        // Each branch below fills its panel while the panel is still gone, and showStatusView
        // reveals it afterwards. An unknown status fills nothing, but showStatusView still makes
        // this view visible with every panel hidden.
        hideStatusView()
        mContext?.let {
            when (status) {
                "status_net_no_connect" -> {
                    val internetError = it.resources.getString(R.string.net_not_connect)
                    val drawable = if (DeviceUtil.isOS6_0()) R.drawable.ic_no_net_os6 else R.drawable.ic_no_net
                    setNetStatusViewParams(drawable, internetError, false)
                }
                "status_net_error" -> {
                    val internetError = it.resources.getString(R.string.net_error)
                    val drawable = if (DeviceUtil.isOS6_0()) R.drawable.ic_net_error_os6 else R.drawable.ic_net_error
                    setNetStatusViewParams(drawable, internetError, false)
                }
                "status_server_error" -> {
                    val serverError = it.resources.getString(R.string.server_error)
                    val drawable = if (DeviceUtil.isOS6_0()) R.drawable.ic_net_error_os6 else R.drawable.ic_server_error
                    // Server errors go through the same branch as the empty state, so they show
                    // only a retry button or the custom text, never the network-settings button.
                    setNetStatusViewParams(drawable, serverError, true)
                }
                "status_no_data" -> {
                    val noDataText = it.resources.getString(R.string.blank_view_not_data_text)
                    val drawable = if (DeviceUtil.isOS6_0()) R.drawable.ic_no_data_os6 else R.drawable.ic_no_data
                    setNetStatusViewParams(drawable, noDataText, true)
                }
                "status_child_not_login" -> {
                    val childNotLogin = it.getString(R.string.child_device_office)
                    setChildStatusViewParams(childNotLogin)
                }
                "status_minor_mode_child_not_login" -> {
                    val childNotLogin = it.getString(R.string.minor_mode_child_not_login)
                    setChildStatusViewParams(childNotLogin)
                }
                "status_bind_is_illegal" -> {
                    val childNotLogin = it.getString(R.string.noti_no)
                    setChildStatusViewParams(childNotLogin)
                }
                "status_stop_child_guard" -> {
                    val childDeviceAlreadyStopGuard = it.getString(R.string.child_device_already_stop_guard)
                    setChildStatusViewParams(childDeviceAlreadyStopGuard)
                }
                "status_loading" -> {
                    setLoadingViewParams { rootView, vProgressBar, progressHintTv ->
                        vProgressBar?.startLoading(0, mContext)
                        progressHintTv?.let { progressHintTv ->
                            progressHintTv.text = it.getString(R.string.progress_loading)
                            progressHintTv.setTextColor(
                                ContextCompat.getColor(
                                    it, R.color.refresh_head_color
                                )
                            )
                        }
                    }
                }
            }

            showStatusView(status)
        }
    }

    fun checkStatus(status: String): Boolean {
        // Compares the stored string, so this is true as soon as setStatus has recorded the
        // status, even when that status configured no panel.
        return currentStatus == status
    }

    fun getStatus(): String {
        return currentStatus
    }

    fun hideView() {
        setStatus()
    }

    private fun hideStatusView() {
        findViewById<View>(R.id.netStatusViewStub)?.let {
            // An uninflated stub is still attached to this layout; it has no panel to hide, so it
            // is skipped. Anything else is hidden.
            if (it !is ViewStub || it.parent == null) {
                it.visibility = View.GONE
            }
        }
        findViewById<View>(R.id.loadingViewStub)?.let {
            if (it !is ViewStub || it.parent == null) {
                it.visibility = View.GONE
            }
        }
        findViewById<View>(R.id.childStatusViewStub)?.let {
            if (it !is ViewStub || it.parent == null) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Every panel is hidden first and then only the panel for the status is shown, so exactly one
     * panel is visible when the status is known.
     */
    private fun showStatusView(status: String) {
        visibility = View.VISIBLE
        when (status) {
            "status_server_error",
            "status_net_no_connect",
            "status_net_error",
            "status_no_data",
            -> {
                FCLogUtil.d(TAG, "showStatusView status: $status network.")
                hideStatusView()
                findViewById<View>(R.id.netStatusViewStub)?.let {
                    it.visibility = View.VISIBLE
                    // The cast assumes the panel sits directly in this ConstraintLayout. Margins
                    // are reapplied on every show, so a later setStatusViewMargin call takes
                    // effect on the next show.
                    val lp = it.layoutParams as LayoutParams
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                    it.layoutParams = lp
                }
            }
            "status_loading" -> {
                FCLogUtil.d(TAG, "showStatusView status: $status loading.")
                hideStatusView()
                findViewById<View>(R.id.loadingViewStub)?.let {
                    it.visibility = View.VISIBLE
                    val lp = it.layoutParams as LayoutParams
                    lp.topMargin = marginTop
                    lp.bottomMargin = marginBottom
                    it.layoutParams = lp
                }
            }
            "status_child_not_login",
            "status_minor_mode_child_not_login",
            "status_stop_child_guard",
            "status_bind_is_illegal",
            -> {
                FCLogUtil.d(TAG, "showStatusView status: $status child status.")
                hideStatusView()
                findViewById<View>(R.id.childStatusViewStub)?.let {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called only from setStatus inside mContext?.let, which is why the mContext!! calls below do
     * not meet a null context.
     */
    private fun setNetStatusViewParams(@DrawableRes iconId: Int, text: CharSequence, isNoDataStatus: Boolean) {
        FCLogUtil.v(TAG, "setNetStatusViewParams isNoDataStatus = $isNoDataStatus")
        var netStatusView = findViewById<View>(R.id.netStatusViewStub)
        // The first call replaces the stub with the real panel and keeps that panel gone until
        // showStatusView shows it. Later calls find the inflated panel under the same id.
        if (netStatusView is ViewStub && netStatusView.parent != null) {
            netStatusView = netStatusView.inflate()
            netStatusView?.visibility = View.GONE
        }
        if (needAdaptStatusBarHeight && netStatusView != null) {
            netStatusView.setPadding(
                0,
                CommonUtil.getStatusBarHeight(context),
                0,
                0
            )
        }
        val blankView = netStatusView.findViewById<VBlankView>(R.id.netStatusBlankView)
        val centerButtonListener: View.OnClickListener?
        val centerButtonString: String
        val leftButtonString: String
        val leftButtonClickListener: View.OnClickListener?
        val blankText: CharSequence
        // The buttons follow three cases. With custom text set, only that text is shown. In the
        // empty or server-error state, only a retry button is shown. In a network error, there is
        // a retry button and a settings button.
        if (isNoDataStatus) {
            if (mBlankTextCustom.isNotEmpty()) {
                centerButtonListener = null
                leftButtonClickListener = null
                centerButtonString = ""
                leftButtonString = ""
                blankText = mBlankTextCustom
            } else {
                centerButtonListener = mRetryButtonOnClickListener
                leftButtonClickListener = null
                centerButtonString = mContext!!.resources.getString(R.string.retry)
                leftButtonString = ""
                blankText = text
            }
        } else {
            centerButtonListener = mRetryButtonOnClickListener
            // Opens the system network settings
            leftButtonClickListener = View.OnClickListener { handleClick(this, it) }
            centerButtonString = mContext!!.resources.getString(R.string.retry)
            leftButtonString = mContext!!.resources.getString(R.string.set_net)
            blankText = text
        }
        // A retry label without a listener would do nothing, so the label is blanked. With no
        // listener set, the empty state shows no buttons at all.
        val centerBtnText = if (centerButtonListener == null) "" else centerButtonString
        val color = ContextCompat.getColor(
            context,
            if (CommonUtil.isCardEnable()) R.color.torviria_theme_primary_color_green_rom15_0 else R.color.torviria_theme_primary_color_green
        )
        val controller = VBlankView.BlankViewController(blankView)
        controller.apply {
            // reset runs before the new values are applied, so nothing from the previous status
            // (icon, text or buttons) is left on the reused panel.
            reset()
            setIconResource(iconId)
            setBlankText2(blankText)
            setButtonTexts(
                centerBtnText,
                leftButtonString,
                centerButtonListener,
                leftButtonClickListener
            )
            this.blankView?.centerButtonColor = color
            setCenterVertical(true)
            refreshAll()
        }
        blankView?.show()
        // When the system font level is above 5, the message text is capped at level 5; at level 5
        // or below it is left unchanged.
        if (FontSizeLimitUtils.getCurFontLevel(
                context
            ) > 5
        ) {
            FontSizeLimitUtils.resetFontsizeIfneeded(context, blankView?.getBlankTextView(), 5)
        }
    }


    /**
     * Public, so it can be called outside setStatus. It fills the child panel but leaves it gone;
     * only setStatus with a child status shows it.
     */
    fun setChildStatusViewParams(blankText: String) {
        var childStatusView = findViewById<View>(R.id.childStatusViewStub)
        if (childStatusView is ViewStub && childStatusView.parent != null) {
            childStatusView = childStatusView.inflate()
            childStatusView?.visibility = View.GONE
        }
        val drawable =
            if (DeviceUtil.isOS6_0()) R.drawable.ic_child_no_login_os6 else R.drawable.ic_child_no_login
        if (needAdaptStatusBarHeight && childStatusView != null) {
            childStatusView.setPadding(
                0,
                CommonUtil.getStatusBarHeight(context),
                0,
                0
            )
        }
        val iconDrawable = VResUtils.getDrawable(context, drawable)
        val colorHashMap: HashMap<String, Int> = HashMap()
        // The highlighted SVG path is tinted with the dark or light system color, chosen at the
        // moment the panel is filled.
        colorHashMap["highlight_path"] =
            if (CommonUtil.isDarkMode(context)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor

        val blankView = childStatusView.findViewById<VBlankView>(R.id.childStatusBlankView)
        val controller = VBlankView.BlankViewController(blankView)
        controller.apply {
            reset()
            this.blankView?.let { targetView ->
                targetView.defaultDrawable = iconDrawable
                // initIconDrawable is reached through the class, so this flag is shared by all
                // VBlankView instances and not only this one.
                VBlankView.initIconDrawable = false
            }
            setBlankText2(blankText)
            setCenterVertical(true)
            this.blankView?.svgPathMap = colorHashMap
            refreshAll()
        }
        blankView?.show()
        if (FontSizeLimitUtils.getCurFontLevel(
                context
            ) >
            5
        ) {
            FontSizeLimitUtils.resetFontsizeIfneeded(context, blankView?.getBlankTextView(), 5)
        }
    }

    /** Hands the child status panel (inflated if needed) and its text view to childViewParams. */
    fun setChildStatusViewParams(childViewParams: ((View?, TextView?) -> Unit)?) {
        var childStatusView = findViewById<View>(R.id.childStatusViewStub)
        if (childStatusView is ViewStub && childStatusView.parent != null) {
            childStatusView = childStatusView.inflate()
            // Inflating here lets callers customise the child panel before any child status has
            // been shown. The callback gets null views if the panel or its blank view cannot be
            // found.
            childStatusView?.visibility = View.GONE
        }
        childViewParams?.invoke(childStatusView, childStatusView?.findViewById<VBlankView>(R.id.childStatusBlankView)?.getBlankTextView())
    }

    /**
     * Builds the loading panel if needed, styles it, stores its progress bar for the lifecycle
     * methods and hands all three views to the callback; the panel stays gone until
     * showStatusView.
     */
    fun setLoadingViewParams(loadingViewParams: ((View?, VProgressBar?, TextView?) -> Unit)?) {
        var loadingView = findViewById<View>(R.id.loadingViewStub)
        if (loadingView is ViewStub && loadingView.parent != null) {
            loadingView = loadingView.inflate()
            loadingView?.visibility = View.GONE
        }
        // The background color depends on the card setting read at call time, so a later change to
        // that setting only shows after the panel is set up again.
        if (CommonUtil.isCardEnable()) {
            loadingView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.torviria_theme_background_color_white_rom15_0
                )
            )
        } else {
            loadingView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.torviria_theme_background_color_white
                )
            )
        }
        if (needAdaptStatusBarHeight && loadingView != null) {
            loadingView.setPadding(
                0,
                CommonUtil.getStatusBarHeight(context),
                0,
                0
            )
        }
        // Replaces the stored progress bar on every call; on repeat calls it is the same view,
        // found again inside the inflated panel.
        vProgressBar = loadingView?.findViewById(R.id.loadingProgressBar)
        loadingViewParams?.invoke(
            loadingView,
            vProgressBar,
            loadingView?.findViewById(R.id.loadingTextView)
        )
    }

    fun setBlankTextCustom(blankTextCustom: CharSequence) {
        // Read only when the empty or server-error panel is filled, so it affects the next such
        // setStatus call and not the panel on screen.
        mBlankTextCustom = blankTextCustom
    }

    fun setRetryButtonOnClickListener(onClickListener: View.OnClickListener) {
        mRetryButtonOnClickListener = onClickListener
    }

    fun onPause() {
        // Stops the spinner but leaves currentStatus as "status_loading", so to show it again the
        // caller has to call setStatus again.
        vProgressBar?.stopLoading()
    }

    fun onDestroy() {
        // Errors thrown while the progress bar is torn down are logged and not rethrown, so
        // teardown cannot break the host's own destroy flow.
        try {
            vProgressBar?.let { progressBar ->
                progressBar.stopLoading()
                progressBar.indeterminateDrawable = null
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "error: ${e.message}")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached view cannot show its spinner, so the repeat is stopped here even when onPause
        // was never forwarded.
        vProgressBar?.let { progressBar ->
            VLogUtils.d("VProgressbar_6.0.2.1", "closeRepeat")
            progressBar.stopRepeat()
        }
    }

    /**
     * 外部可以通过该方法设置状态视图的margin信息
     *
     * @param marginTop    顶部需要设置的margin，传null代表不设置当前margin
     * @param marginBottom 底部需要设置的margin，传null代表不设置当前margin
     */
    fun setStatusViewMargin(marginTop: Int?, marginBottom: Int?) {
        FCLogUtil.d(
            TAG, "setStatusViewMargin marginTop: $marginTop marginBottom: $marginBottom."
        )
        // A null argument leaves the stored value unchanged; with setStatusViewMargin(24, null),
        // for example, only the top margin becomes 24.
        if (marginTop != null) {
            this.marginTop = marginTop
        }
        if (marginBottom != null) {
            this.marginBottom = marginBottom
        }
    }

    /**
     * This cannot be undone, and panels that are already set up keep their padding until they are
     * filled again by a later setStatus call.
     */
    fun adaptStatusBarHeight() {
        this.needAdaptStatusBarHeight = true
    }

    companion object {
        private const val TAG = "FC.MultiStatusView"

        /** The error states' network-settings button. */
        @JvmStatic
        fun handleClick(view: MultiStatusView, v: View) = PkgUtil.startSettingPage(view.context)
    }
}

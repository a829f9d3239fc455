/*
 * Shows a consent screen: a paragraph with tappable links to agreement documents, plus agree and
 * disagree buttons. onCreateView binds the views and resizes them for the current device or window
 * mode. adapterLayout repeats that resizing on every configuration change. onActivityCreated then
 * builds the styled text and wires the buttons; the host activity must be MainActivity, because it
 * is cast to it. Agreeing records consent in preferences, an observable, a secure setting and a
 * report, then goes to home or to login. Disagreeing finishes the activity and writes 0 to the
 * same setting.
 */
package com.vivo.familycare.view

import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.vivo.app_manager.reportAgreementClickExposure
import com.vivo.app_manager.reportUserAgreeAuthorizationClickExposure
import com.vivo.common.CommonOperation
import com.vivo.common.constants.ActivityWindowState
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.ThreadPoolManager
import com.vivo.common.model.AuthInfoObservable
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FCStringUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.AnimRoundRectButton
import com.vivo.common.view.widget.JustifyTextView.Companion.dipToPx
import com.vivo.familycare.R
import com.vivo.familycare.activity.MainActivity

import lib.module.common.base.FragmentContract

import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Every view field below is set in onCreateView and later dereferenced with !!, so the layout and
 * text methods are only valid after that call.
 */
class AuthOrizationFragment : Fragment(), FragmentContract {
    /**
     * Set by the host through setOnOkClick; it is invoked only when agree is tapped while an
     * account is logged in, and nothing happens if it is still null.
     */
    private var okClick: (() -> (Unit))? = null
    private var mWithLoveOfService: TextView? = null
    private var mNoAgreeBt: AnimRoundRectButton? = null
    private var mAgreeBt: AnimRoundRectButton? = null
    private var mChildModeImageView: ImageView? = null
    /**
     * Holds both buttons; only its bottom margin is changed, and only in isPadLayout.
     */
    private var mAutoButtonLayout: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up once and cached in the fields, so a re-created view replaces all
        // five references together.
        val view = inflater.inflate(R.layout.fragment_auth, container, false)
        mWithLoveOfService = view.findViewById(R.id.with_love_of_service) as TextView
        mChildModeImageView = view.findViewById(R.id.child_mode_img_view) as ImageView
        mAgreeBt = view.findViewById(R.id.agree_bt) as AnimRoundRectButton
        mNoAgreeBt = view.findViewById(R.id.no_agree_bt) as AnimRoundRectButton
        mAutoButtonLayout = view.findViewById(R.id.auth_button_root_layout)
        // Sets the icon's status-bar-adjusted top margin first; adapterLayout may then overwrite
        // it, for example with 10dp in multi-window mode or a per-mode value on a pad.
        adapterChildModeIcon()
        adapterLayout()
        // Only when CommonUtil.isZh reports a non-Chinese locale does the text view go through
        // FontSizeLimitUtils.getFivethGearText.
        if(!CommonUtil.isZh(context!!))
            FontSizeLimitUtils.getFivethGearText(context!!,mWithLoveOfService!!)
        return view
    }

    private fun adapterChildModeIcon() {
        // Returns without changes when the fragment is detached and has no context.
        context?: return
        val params = mChildModeImageView!!.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = getChildModeImageViewTopMargin()
        mChildModeImageView!!.layoutParams = params
    }

    private fun adapterLayout() {
        // The first matching branch wins, so free-form is tested before pad, and a pad in a
        // free-form window goes to isWidowMode, which checks for a pad itself. Each branch writes
        // only some layout params, so values set by an earlier mode stay after a configuration
        // change.
        when {
            DeviceUtil.isWindowModeFreeForm(activity!!) -> {
                isWidowMode()
            }
            DeviceUtil.isPad() -> {
                isPad()
            }
            DeviceUtil.isNexInnerScreenn(context!!) -> {
                isNexInnerScreenn()
            }
            DeviceUtil.isInMultiWindowMode(context!!) -> {
                isInMultiWindowMode()
            }
            else -> {
                isPhone()
            }
        }
    }

    /**
     * Puts 40dp margins on both sides of the text and recomputes the icon top, so switching back
     * to a full phone window undoes the 10dp top used in multi-window mode.
     */
    private fun isPhone() {
        var params = mWithLoveOfService?.layoutParams as RelativeLayout.LayoutParams
        params.marginStart = dipToPx(this.context!!, 40f)
        params.marginEnd = dipToPx(this.context!!, 40f)
        mWithLoveOfService!!.layoutParams = params
        params = mChildModeImageView!!.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = getChildModeImageViewTopMargin()
        mChildModeImageView!!.layoutParams = params
    }

    /**
     * Cuts the bottom gaps of the text and the disagree button to 20dp and pulls the icon up to a
     * 10dp top margin; side margins are left as they were.
     */
    private fun isInMultiWindowMode() {
        var params = mWithLoveOfService?.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = dipToPx(this.context!!, 20f)
        mWithLoveOfService!!.layoutParams = params
        var paramsB = mNoAgreeBt!!.layoutParams as LinearLayout.LayoutParams
        paramsB.bottomMargin = dipToPx(this.context!!, 20f)
        mNoAgreeBt!!.layoutParams = paramsB
        params = mChildModeImageView!!.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = dipToPx(this.context!!, 10f)
        mChildModeImageView!!.layoutParams = params
    }

    /**
     * Widens both side margins of the text to 100dp and leaves the buttons and icon alone.
     */
    private fun isNexInnerScreenn() {
        val params = mWithLoveOfService?.layoutParams as RelativeLayout.LayoutParams
        params.marginStart = dipToPx(this.context!!, 100f)
        params.marginEnd = dipToPx(this.context!!, 100f)
        mWithLoveOfService!!.layoutParams = params
    }

    /**
     * In a free-form window a pad gets a 60dp icon top, 132dp-wide buttons with 30dp between them
     * and 40dp bottom margins; any other device gets only a 100dp icon top.
     */
    private fun isWidowMode() {
        var params = mChildModeImageView!!.layoutParams as RelativeLayout.LayoutParams
        if (DeviceUtil.isPad()) {
            params.topMargin = dipToPx(this.context!!, 60f)
            var paramsB = mAgreeBt!!.layoutParams as LinearLayout.LayoutParams
            paramsB.width = dipToPx(this.context!!, 132f)
            paramsB.marginEnd = dipToPx(this.context!!, 30f)
            paramsB.bottomMargin = dipToPx(this.context!!, 40f)
            mAgreeBt!!.layoutParams = paramsB
            paramsB = mNoAgreeBt!!.layoutParams as LinearLayout.LayoutParams
            paramsB.width = dipToPx(this.context!!, 132f)
            paramsB.marginStart = dipToPx(this.context!!, 30f)
            paramsB.bottomMargin = dipToPx(this.context!!, 40f)
            mNoAgreeBt!!.layoutParams = paramsB
        } else {
            params.topMargin = dipToPx(this.context!!, 100f)
        }
        mChildModeImageView!!.layoutParams = params
    }

    /**
     * A window state that matches no branch leaves the layout unchanged, because the when has no
     * else.
     */
    private fun isPad() {
        val mode = DeviceUtil.getActivityWindowState(context)
        when {
            // Arguments in isPadLayout order: text side margin, bottom margin of the button
            // container, icon top, button width and button margin, all in dp.
            mode == ActivityWindowState.PORTRAIT_ONE_SECOND || mode == ActivityWindowState.PORTRAIT_TWO_THIRDS -> {
                isPadLayout(
                    110f,
                    30f,
                    20f,
                    185f,
                    25f
                )
            }
            mode == ActivityWindowState.PORTRAIT_ONE_THIRD -> {
                isPadLayout(
                    110f,
                    0f,
                    0f,
                    185f,
                    25f
                )
            }
            mode == ActivityWindowState.PORTRAIT_FULL_SCREEN -> {
                isPadLayout(
                    110f,
                    183f,
                    158f,
                    185f,
                    25f
                )
            }
            mode == ActivityWindowState.LANDSCAPE_FULL_SCREEN -> {
                // Landscape full screen differs only in the icon top: 160dp, or 58dp when
                // DeviceUtil.isPad2_0 is true.
                if(!DeviceUtil.isPad2_0())
                    isPadLayout(302f, 50f, 160f, 185f, 25f)
                else
                    isPadLayout(302f, 50f, 58f, 185f, 25f)
            }
            // The one-third landscape window is the only mode with narrower 132dp buttons and an
            // 8dp button margin.
            mode == ActivityWindowState.LANDSCAPE_ONE_THIRD -> {
                isPadLayout(
                    40f,
                    50f,
                    160f,
                    132f, 8f
                )
            }
            mode == ActivityWindowState.LANDSCAPE_ONE_SECOND -> {
                isPadLayout(
                    40f,
                    50f,
                    160f,
                    185f,
                    25f
                )
            }
            mode == ActivityWindowState.LANDSCAPE_TWO_THIRDS -> {
                isPadLayout(
                    110f,
                    50f,
                    40f,
                    185f,
                    25f
                )
            }
        }
    }

    /**
     * Each value is converted from dp to px with dipToPx. The same margin goes on the start of
     * agree and the end of disagree, so the two buttons mirror each other.
     */
    private fun isPadLayout(
        mWithMargin: Float,
        mAutoButtonButton: Float, mChildIconTop: Float, mAgreeWidth: Float,
        mAgreeMargin: Float
    ) {
        val childParams = mChildModeImageView!!.layoutParams as RelativeLayout.LayoutParams
        val autoParams = mAutoButtonLayout!!.layoutParams as RelativeLayout.LayoutParams
        val withParams = mWithLoveOfService!!.layoutParams as RelativeLayout.LayoutParams
        val agreeParams = mAgreeBt!!.layoutParams as LinearLayout.LayoutParams
        val paramsB = mNoAgreeBt!!.layoutParams as LinearLayout.LayoutParams
        withParams.marginStart = dipToPx(this.context!!, mWithMargin)
        withParams.marginEnd = dipToPx(this.context!!, mWithMargin)
        autoParams.bottomMargin = dipToPx(this.context!!, mAutoButtonButton)
        childParams.topMargin = dipToPx(this.context!!, mChildIconTop)
        agreeParams.width = dipToPx(this.context!!, mAgreeWidth)
        agreeParams.marginStart = dipToPx(this.context!!, mAgreeMargin)
        paramsB.width = dipToPx(this.context!!, mAgreeWidth)
        paramsB.marginEnd = dipToPx(this.context!!, mAgreeMargin)
        // Assigning layoutParams back is what makes each view lay itself out again with the
        // changed values.
        mChildModeImageView!!.layoutParams = childParams
        mAutoButtonLayout!!.layoutParams = autoParams
        mWithLoveOfService!!.layoutParams = withParams
        mAgreeBt!!.layoutParams = agreeParams
        mNoAgreeBt!!.layoutParams = paramsB
    }

    /**
     * Aims the icon at 160dp below the top, minus the status bar height. For a 24dp status bar it
     * returns dip2px(136f).
     */
    private fun getChildModeImageViewTopMargin(): Int {
        val statusHeightDp = CommonUtil.px2dp(this.context!!, CommonUtil.getStatusBarHeight(this.context!!))
        return CommonUtil.dip2px(this.context!!, 160f - statusHeightDp)
    }

    /**
     * Only adapterLayout runs again here, not adapterChildModeIcon, so the icon top comes from
     * whichever branch now matches.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapterLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(TAG, "onCreate")
    }

    /**
     * The text and buttons are wired here rather than in onCreateView because showAuthorization
     * needs requireActivity() as a MainActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showAuthorization()
    }

    fun setOnOkClick(okClick: () -> (Unit)) {
        this.okClick = okClick
    }

    /**
     * The network span ignores clicks. The three protocol spans pass rows 1, 2 and 3 to
     * startCFLicenseActivity to choose a document. FCStringUtil.matchingSpan joins the whole base
     * text with these four spans.
     */
    private fun showAuthorization() {
        val mActivity = requireActivity() as MainActivity
        val netProtectSpan = createNetSpan(R.string.auth_msg_net, 0)
        val cfLicenseSpan = createProtocolSpan(R.string.user_protocol, 1)
        val innocenceLicenseSpan = createProtocolSpan(R.string.enter_innocence_section, 2)
        val privacyLicenseSpan = createProtocolSpan(R.string.privacy_protocol, 3)
        val commonSpan = createCommonSpan(R.string.with_love_of_service)
        // LinkMovementMethod is what lets ClickableSpan.onClick fire when the text is touched.
        mWithLoveOfService!!.movementMethod = LinkMovementMethod.getInstance();
        mWithLoveOfService!!.text = FCStringUtil.matchingSpan(
            commonSpan, arrayListOf(
                netProtectSpan,
                cfLicenseSpan,
                innocenceLicenseSpan,
                privacyLicenseSpan
            )
        )
        mNoAgreeBt!!.showLineBg = true
        mNoAgreeBt!!.bgLineColor = context?.resources?.getColor(R.color.common_type_category)!!
        // The fast-click guard wraps only finishMainActivity, so the setting is written as 0 on
        // every tap. An exception, such as a SecurityException when the app may not write secure
        // settings, is logged and ignored.
        mNoAgreeBt!!.setOnClickListener {
            if (FastDoubleClickUtils.isNoFastClick()) {
                mActivity.presenter.finishMainActivity()
            }
            try {
                Settings.Secure.putInt(
                    context?.contentResolver,
                    "is_family_care_networking_authorized",
                    0
                )
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "mNoAgreeBt click: put settings value error: $e")
            }
        }

        // Order on agree: set up data collection, persist consent through
        // updateLicensePreferenceValue, run the post-consent init, then publish 1 under the same
        // setting key the disagree path writes.
        mAgreeBt!!.setOnClickListener {
            val application: Application = CommonOperation.getApplicationContext() as Application
            DataCollectCenter.selfInit(application)
            updateLicensePreferenceValue()
            CommonOperation.initAfterLienceAccept()
            try {
                val contentResolver: ContentResolver? = context?.contentResolver
                Settings.Secure.putInt(
                    contentResolver,
                    "is_family_care_networking_authorized",
                    1
                )
                // Tells content observers of the key's URI that it changed; a failure here is
                // caught by the same handler as the write.
                contentResolver?.notifyChange(Settings.System.getUriFor("is_family_care_networking_authorized"), null)
            } catch (e: Exception) {
                FCLogUtil.e(TAG, "mAgreeBt click: put settings value error: $e")
            }
            // A logged-in user gets okClick, leaves the account guide fragment and loads home
            // data. Otherwise a preference flag is stored and the login fragment is shown.
            if(AccountManager.getAccountLoginState()){
                okClick?.invoke()
                mActivity.mainFragmentManager.exitAccountGuideFragment()
                if(mActivity.presenter!=null) {
                    mActivity.presenter.initHomeData()
                }
            }
            else{
                PreferenceModel.put("unlogin_update_account_version",true)
                mActivity.mainFragmentManager.enterLoginAccountFragment()
                with(DataCollector) { reportNoLoginExposure() }
            }
            // When the CommonUtil device check is true, the consent record goes to a content
            // provider on a pooled thread. Otherwise the record is reported on the click thread
            // through DataCollector.
            if (CommonUtil.isVivoPhone()) {
                ThreadPoolManager.instance().submit {
                    reportAgreeInfoToABE()
                }
            } else {
                reportAgreeInfoToDataCollector()
            }
            // Runs on every agree tap, whichever report path was taken.
            DataCollector.reportAgreementClickExposure("1")
        }
    }

    /**
     * The click handler is empty, so this span only styles the text. updateDrawState also sets the
     * text view's highlight color to means_not_brightness, which covers the tap highlight.
     */
    private fun createNetSpan(id: Int, row: Int): SpannableString {
        val netProtectStr = resources.getString(id)
        val netProtectSpan = SpannableString(netProtectStr)
        netProtectSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.type_select_text_color)
                ds.isUnderlineText = false         //设置下划线 false隐藏
                mWithLoveOfService!!.highlightColor = resources.getColor(R.color.means_not_brightness)
            }
        }, 0, netProtectSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return netProtectSpan
    }

    /**
     * onClick casts the current activity to MainActivity and passes the captured row, so each link
     * opens its own document.
     */
    private fun createProtocolSpan(id: Int, row: Int): SpannableString {
        val cfLicenseStr = resources.getString(id)
        val cfLicenseSpan = SpannableString(cfLicenseStr)
        cfLicenseSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                var mActivity = (activity as MainActivity)
                mActivity.presenter.startCFLicenseActivity(row)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.switch_text_color)
                ds.isUnderlineText = false         //设置下划线 false隐藏
                mWithLoveOfService!!.highlightColor = resources.getColor(R.color.means_not_brightness)
            }
        }, 0, cfLicenseSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return cfLicenseSpan
    }

    /**
     * Gives the whole base text the same color as the network span, without making it clickable.
     * The highlight color is set here too, before any span is drawn.
     */
    private fun createCommonSpan(id: Int): SpannableString {
        val withLoveStr = resources.getString(id)
        val withLoveSpan = SpannableString(withLoveStr)
        //withLoveStr is not ClickSpan point to mWithLoveOfService
        mWithLoveOfService!!.highlightColor = resources.getColor(R.color.means_not_brightness)
        withLoveSpan.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.type_select_text_color)),
            0, withLoveSpan.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return withLoveSpan
    }

    /**
     * Marks authorization true on the shared AuthInfoObservable and stores 1 under the
     * license-update preference key.
     */
    private fun updateLicensePreferenceValue() {
        AuthInfoObservable.getInstance().setAuthorization(true)
        PreferenceModel.put("current_new_feature_dialog_license_update_key", 1)
    }

    /**
     * Short standard-time name that ignores daylight saving, such as "PST" for
     * America/Los_Angeles.
     */
    private fun getCurrentTimeZone(): String {
        val tz = TimeZone.getDefault()
        return tz.getDisplayName(false, TimeZone.SHORT)
    }

    /**
     * The provider row carries package, license version, time, device type code, time zone, agree
     * = 1, state = 1 and openid. If insert returns null, it retries once without state and openid.
     * Exceptions are only logged.
     */
    private fun reportAgreeInfoToABE() {
        FCLogUtil.d(TAG, "reportAgreeInfoToABE")
        val values = ContentValues()
        values.put(
            COLUMN_PACKAGE_NAME,
            CommonUtil.getPackageName(CommonOperation.getApplicationContext())
        )
        // Pads and other devices send different license version strings and type codes.
        values.put(
            COLUMN_VERSION,
            if (DeviceUtil.isPad()) CURRENT_LICENSE_TEXT_VERSION_PAD else CURRENT_LICENSE_TEXT_VERSION_PHONE
        )
        values.put(COLUMN_TIME, System.currentTimeMillis())
        values.put(COLUMN_TYPE, if (DeviceUtil.isPad()) COLUMN_TYPE_PAD else COLUMN_TYPE_PHONE)
        values.put(COLUMN_TIMEZONE, getCurrentTimeZone())
        values.put(COLUMN_AGREE, 1)
        values.put(COLUMN_STATE, 1)
        values.put(COLUMN_OPENID, AccountManager.getAccountOpenid())

        try {
            val uri = context?.contentResolver?.insert(URI, values)
            if (uri == null) {
                values.remove(COLUMN_STATE)
                values.remove(COLUMN_OPENID)
                context?.contentResolver?.insert(URI, values)
            }
        } catch (e: Exception) {
            FCLogUtil.d(TAG, "reportAgreeInfoToABE error and message is ${e.message}")
        }
    }

    /**
     * Holds the same fields as the provider row, all as strings, with a null openid sent as "". It
     * also adds language, country and an account entry that repeats the openid.
     */
    private fun reportAgreeInfoToDataCollector() {
        FCLogUtil.d(TAG, "reportAgreeInfoToDataCollector")
        val map = HashMap<String, String>()
        map.put(
            COLUMN_PACKAGE,
            CommonUtil.getPackageName(CommonOperation.getApplicationContext())
        )
        map.put(
            COLUMN_VERSION,
            if (DeviceUtil.isPad()) CURRENT_LICENSE_TEXT_VERSION_PAD else CURRENT_LICENSE_TEXT_VERSION_PHONE
        )
        map.put(COLUMN_TIME, System.currentTimeMillis().toString())
        map.put(COLUMN_TYPE, (if (DeviceUtil.isPad()) COLUMN_TYPE_PAD else COLUMN_TYPE_PHONE).toString())
        map.put(COLUMN_TIMEZONE, getCurrentTimeZone())
        map.put(COLUMN_AGREE, 1.toString())
        map.put(COLUMN_STATE, 1.toString())
        map.put(COLUMN_OPENID, AccountManager.getAccountOpenid() ?: "")
        map.put(COLUMN_LANG, Locale.getDefault().language)
        map.put(COLUMN_COUNTRY, Locale.getDefault().country)
        map.put(COLUMN_ACCOUNT, AccountManager.getAccountOpenid() ?: "")
        DataCollector.reportUserAgreeAuthorizationClickExposure(map)
    }

    /**
     * Column keys are shared by both report paths. The provider path uses COLUMN_PACKAGE_NAME,
     * while the DataCollector map uses COLUMN_PACKAGE.
     */
    companion object {
        const val TAG = "FC.AuthOrizationFragment"

        /**
         * Sent as the version column, the pad value when DeviceUtil.isPad is true and the phone
         * value otherwise.
         */
        const val CURRENT_LICENSE_TEXT_VERSION_PAD = "20210831"
        const val CURRENT_LICENSE_TEXT_VERSION_PHONE = "20211202"

        const val COLUMN_PACKAGE_NAME = "package_name"
        const val COLUMN_VERSION = "version"
        const val COLUMN_TIME = "timestamp"
        const val COLUMN_TYPE = "type"
        const val COLUMN_TIMEZONE = "timezone"
        const val COLUMN_AGREE = "agree"
        const val COLUMN_STATE = "state"
        const val COLUMN_OPENID = "openid"
        const val COLUMN_TYPE_PAD = 25000
        const val COLUMN_TYPE_PHONE = 25100
        /**
         * Content URI that reportAgreeInfoToABE inserts the consent row into.
         */
        val URI: Uri = Uri.parse("content://com.vivo.abe.user.conset.record.provider")

        //属性
        const val COLUMN_PACKAGE = "pkg"
        const val COLUMN_LANG = "lang"
        const val COLUMN_COUNTRY = "country"
        const val COLUMN_PATH = "path"
        const val COLUMN_ACCOUNT = "account"
    }
}

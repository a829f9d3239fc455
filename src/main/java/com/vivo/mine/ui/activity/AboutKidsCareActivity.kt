package com.vivo.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.torviria.widget.privacycompliance.ClickableSpanTextView
import com.vivo.common.BaseActivity
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BlurUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.view.FCToolbar
import com.vivo.common.view.GridRelativeLayout
import com.vivo.common.view.ListContent
import com.vivo.common.view.TorviRiaCardLayout
import com.vivo.common.view.widget.FcTextView
import com.vivo.mine.R
import com.vivo.mine.contract.AboutKidsCareContract
import com.vivo.mine.presenter.AboutKidsCarePresenter
import com.vivo.springkit.nestedScroll.NestedScrollLayout

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import common.marker.AboutKidsCareViewMarker

/**
 * Also implements CoroutineScope by delegating to a MainScope, so this activity owns that scope
 * and must cancel it itself, as onDestroy does.
 */
class AboutKidsCareActivity : BaseActivity(), AboutKidsCareViewMarker, CoroutineScope by MainScope() {

    /**
     * View references are nullable and filled by findViewById in onCreate; each use goes through
     * ?. so a view missing from a layout variant is skipped rather than crashing.
     */
    private var mIvIcon: ImageView? = null
    private var mAboutKidLayout: ConstraintLayout? = null
    private var mAboutTitleView: FCToolbar? = null
    private var mAboutScrollLayout: NestedScrollLayout? = null
    private var mAboutScrollView: NestedScrollView? = null
    private var mAboutGridLayout: GridRelativeLayout? = null
    private var mKidAboutLayout: LinearLayout? = null
    private var mAboutKidsTitle: FcTextView? = null
    private var mCurrentVersion: FcTextView? = null
    private var mHotlineCounseling: ListContent? = null
    private var mPersonalList: ListContent? = null
    private var mThirdPersonalList: ListContent? = null
    private var mTermOfService: ClickableSpanTextView? = null
    private var recordTv: FcTextView? = null
    private var reserveTv: FcTextView? = null
    private var mDeleteRemoteData: ListContent? = null

    /**
     * lateinit: any access before onCreate assigns it throws UninitializedPropertyAccessException,
     * which includes the companion click handlers below.
     */
    private lateinit var mPresenter: AboutKidsCareContract.Presenter
    private var mAboutAreaCardBackground: TorviRiaCardLayout? = null

    /**
     * Type codes passed to mPresenter.startCFLicenseActivity to say which agreement or list page
     * to open; the span and row handlers in this class each pick one.
     */
    companion object {
        const val TYPE_TERM_OF_SERVICE = 1
        const val TYPE_PRIVACY_POLICY = 2
        const val TYPE_PARENT_AGREEMENT = 3
        const val TYPE_CHILDREN_PRIVACY_PROTECTION = 4
        const val TYPE_PERSONAL_LIST = 5
        const val TYPE_THIRD_PERSONAL_LIST = 6

        const val TYPE_OPEN_SOURCE_SOFT_DECLARE = 8

        /** The pad's hotline row is a plain display row: its click does nothing. */
        @JvmStatic fun onEmptyClick(v: View) {}
        /**
         * Same action as the phone-layout hotline listener, so a caller that routes clicks here
         * gets the dial screen.
         */
        @JvmStatic fun onHotlineClick(activity: AboutKidsCareActivity, v: View) = activity.dialHotline()
        @JvmStatic fun onThirdPersonalListClick(activity: AboutKidsCareActivity, v: View) =
            activity.mPresenter.startCFLicenseActivity(TYPE_THIRD_PERSONAL_LIST)
        @JvmStatic fun onTitleBackClick(activity: AboutKidsCareActivity, v: View) = activity.finish()
        @JvmStatic fun onPersonalListClick(activity: AboutKidsCareActivity, v: View) =
            activity.mPresenter.startCFLicenseActivity(TYPE_PERSONAL_LIST)
        /** The delete-remote-data row's click: the presenter opens its page in the browser. */
        @JvmStatic fun onBrowserClick(activity: AboutKidsCareActivity, v: View) = activity.mPresenter.startBrowser(activity)
    }


    /**
     * Order matters here: the presenter is created before handleTermOfServiceText, which calls
     * mPresenter.handleCopyRightText at once, and setContentView comes before every findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")

        mPresenter = AboutKidsCarePresenter(this)
        setContentView(R.layout.about_kids_care_activity)

        mIvIcon = findViewById(R.id.mIvIcon)
        mAboutKidLayout = findViewById(R.id.mAboutKidLayout)
        mAboutTitleView = findViewById(R.id.mAboutTitleView)
        mAboutScrollLayout = findViewById(R.id.mAboutScrollLayout)
        mAboutScrollView = findViewById(R.id.mAboutScrollView)
        mKidAboutLayout = findViewById(R.id.mKidAboutLayout)
        mAboutKidsTitle = findViewById(R.id.mAboutKidsTitle)
        mCurrentVersion = findViewById(R.id.mCurrentVersion)
        mHotlineCounseling = findViewById(R.id.mHotlineCounseling)
        mPersonalList = findViewById(R.id.mPersonalList)
        mThirdPersonalList = findViewById(R.id.mThirdPersonalList)
        mTermOfService = findViewById(R.id.mTermOfService)
        recordTv = findViewById(R.id.recordTv)
        reserveTv = findViewById(R.id.reserveTv)
        mDeleteRemoteData = findViewById(R.id.mDeleteRemoteData)

        mAboutAreaCardBackground = findViewById(R.id.mAboutArea_card_background)
        // Applies the card's about-page margin as soon as the view is found, before any visibility
        // or padding changes below.
        mAboutAreaCardBackground?.setCardAboutMargin()

        // Runs right after the views are bound, because it may hide mDeleteRemoteData and add
        // bottom padding to mThirdPersonalList.
        setDeleteRemoteDataIsVisible()
        mAboutGridLayout?.setOffset(
            resources.getDimensionPixelSize(
                R.dimen.torviria_card_list_outer_offset_rom15_0
            )
        )
        mAboutGridLayout?.setCardStyle(true)

        initTitleView()

        // One description for the whole header block, so a screen reader reads the app name, the
        // version label and the version together.
        mKidAboutLayout?.contentDescription =
            getString(R.string.kids_care_app_name) + resources.getString(R.string.version) + "V" + CommonUtil.getAppVersion(
                this
            )

        val registrationNumber = getString(R.string.registration_number)
        recordTv?.text = getString(R.string.record_tv, registrationNumber)

        // The label, a literal "V" and the version string are joined; a version of 3.2.1 shows as
        // the version label followed by "V3.2.1".
        mCurrentVersion?.text = resources.getString(R.string.version) + "V" + CommonUtil.getAppVersion(this)

        handleTermOfServiceText()
        adaptLayout()
        adapterTextSize()


        // Assigned only after adaptLayout(); an orientation hook that reads mIsOS3 before this
        // line sees its default false.
        mIsOS3 = DeviceUtil.isPad2_0() || DeviceUtil.isPicassoPad2_0()
        FCLogUtil.d(mTag, "onCreate mIsOS3 = $mIsOS3")
        // On a pad the hotline row is shown but can't be acted on: it isn't selectable, TalkBack
        // doesn't announce it as clickable, and its listener is empty.
        if (DeviceUtil.isPad()) {
            mHotlineCounseling?.setWidgetType(1)
            mHotlineCounseling?.setSelectable(false)
            TalkBackUtils.viewWhetherNeedTalkBackClickable(mHotlineCounseling, false)
            mHotlineCounseling?.setOnClickListener { }
        } else {
            // On other devices the row gets a press selector, from the list item itself or from a
            // drawable, and a click opens the dialer.
            mHotlineCounseling?.setWidgetType(2)
            if (CommonUtil.isVivoPhone()) {
                mHotlineCounseling?.showItemSelector()
            } else {
                mHotlineCounseling?.setBackground(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.list_item_circle_selector_rom15_0
                    )
                )
            }
            mHotlineCounseling?.setOnClickListener { dialHotline() }
        }

        // The number passes through TalkBackUtils.getAccountStringNum before it joins the label
        // with a full-width comma, so screen readers read a formatted number and not the raw
        // string.
        mHotlineCounseling?.contentDescription =
            getString(R.string.hotline_counseling_text) + "，" + TalkBackUtils.getAccountStringNum(
                getString(R.string.hotline_counseling_phone), this
            )

        mPersonalList?.setOnClickListener {
            mPresenter.startCFLicenseActivity(TYPE_PERSONAL_LIST)
        }
        mThirdPersonalList?.setOnClickListener {
            mPresenter.startCFLicenseActivity(TYPE_THIRD_PERSONAL_LIST)
        }
        // Opens a fixed web address through CommonUtil.startBrowser, not through the presenter.
        recordTv?.setOnClickListener {
            CommonUtil.startBrowser(this, "https://beian.miit.gov.cn/")
        }
        mDeleteRemoteData?.setOnClickListener {
            mPresenter.startBrowser(this)
        }

        //设置app图标
        val iconStyleDrawable = CommonUtil.getSupportIconStyleDrawable(this)
        // The layout's own icon stays when CommonUtil returns no styled drawable.
        if (null != iconStyleDrawable) mIvIcon?.setImageDrawable(iconStyleDrawable)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is used.
     */
    private fun dialHotline() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + getString(R.string.hotline_counseling_phone))
        startActivity(intent)
    }

    /**
     * Builds one SpannableStringBuilder holding five separately clickable links plus a coloured
     * joining word, then installs it on mTermOfService with LinkMovementMethod so the spans get
     * taps.
     */
    private fun handleTermOfServiceText() {
        FCLogUtil.d(mTag, "handleTermOfServiceText")
        val spannableStringBuilder = SpannableStringBuilder()
        val termOfServiceSpan = SpannableString(resources.getString(R.string.term_service_tv))

        // Each clickable span covers its whole string, from 0 to its length, so tapping anywhere
        // on that piece opens its page.
        termOfServiceSpan.safeSetSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                FCLogUtil.d(mTag, "termOfServiceSpan   onClick")
                mPresenter.startCFLicenseActivity(TYPE_TERM_OF_SERVICE)

            }

            // Colour is worked out on every draw from the current dark-mode state, not fixed at
            // build time; underline is turned off, and the highlight is set to transparent so a
            // tap leaves no coloured box.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                ds.isUnderlineText = false
                mTermOfService?.setHighlightColor(ContextCompat.getColor(this@AboutKidsCareActivity,
                    R.color.transparent))
            }
        }, 0, termOfServiceSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val privacyPolicySpan = SpannableString(resources.getString(R.string.privacy_policy_tv))
        privacyPolicySpan.safeSetSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FCLogUtil.d(mTag, "privacyPolicySpan   onClick")
                mPresenter.startCFLicenseActivity(TYPE_PRIVACY_POLICY)

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                ds.isUnderlineText = false
                mTermOfService?.setHighlightColor(ContextCompat.getColor(this@AboutKidsCareActivity,
                    R.color.transparent))
            }
        }, 0, privacyPolicySpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val parentAgreementSpan = SpannableString(resources.getString(R.string.parent_agreement_tv))
        parentAgreementSpan.safeSetSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FCLogUtil.d(mTag, "parentAgreementSpan   onClick")
                mPresenter.startCFLicenseActivity(TYPE_PARENT_AGREEMENT)

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                ds.isUnderlineText = false
                mTermOfService?.setHighlightColor(ContextCompat.getColor(this@AboutKidsCareActivity,
                    R.color.transparent))
            }
        }, 0, parentAgreementSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        val openSourceSoftDeclare = SpannableString(resources.getString(R.string.open_source_software_declare))
        openSourceSoftDeclare.safeSetSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FCLogUtil.d(mTag, "parentAgreementSpan   onClick")
                mPresenter.startCFLicenseActivity(TYPE_OPEN_SOURCE_SOFT_DECLARE)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                ds.isUnderlineText = false
                mTermOfService?.setHighlightColor(ContextCompat.getColor(this@AboutKidsCareActivity, R.color.transparent))
            }
        }, 0, openSourceSoftDeclare.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // The joining word is not clickable; it only gets the assist text colour, which sets it
        // apart from the link colour.
        val andSpan = SpannableString(resources.getString(R.string.and_tv))
        andSpan.safeSetSpan(
            ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.about_kids_care_assists_text_color)), 0, andSpan.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

         val protocolChildPrivacyProtection = SpannableString(resources.getString(R.string.protocol_child_privacy_protection_about))
        protocolChildPrivacyProtection.safeSetSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FCLogUtil.d(mTag, "protocolChildPrivacyProtectionSpan   onClick")
                mPresenter.startCFLicenseActivity(TYPE_CHILDREN_PRIVACY_PROTECTION)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor
                ds.isUnderlineText = false
                mTermOfService?.setHighlightColor(ContextCompat.getColor(this@AboutKidsCareActivity, R.color.transparent))
            }
        }, 0, protocolChildPrivacyProtection.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // English gets single spaces around the joining word; other languages join the last three
        // pieces with nothing between them. Both branches put "、" after each of the first three
        // links, then a line break.
        if (TextUtils.equals(Locale.getDefault().language,
                Locale.ENGLISH.language)
        ) {
            spannableStringBuilder.append(termOfServiceSpan).append("、").append(privacyPolicySpan).append("、")
                .append(parentAgreementSpan).append("、").append("\n")
                .append(openSourceSoftDeclare).append(" ").append(andSpan).append(" ")
                .append(protocolChildPrivacyProtection)
        } else {
            spannableStringBuilder.append(termOfServiceSpan).append("、").append(privacyPolicySpan).append("、")
                .append(parentAgreementSpan).append("、").append("\n")
            spannableStringBuilder.append(openSourceSoftDeclare).append(andSpan).append(protocolChildPrivacyProtection)
        }
        // Without LinkMovementMethod the ClickableSpan onClick methods would never be called.
        mTermOfService?.apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
        mTermOfService?.apply {
            text = spannableStringBuilder
        }
        mTermOfService?.apply {
            // The base text colour follows the same dark-mode rule as the spans;
            // adapterSystemColor may later replace it.
            setTextColor(if (CommonUtil.isDarkMode(this@AboutKidsCareActivity)) CommonUtil.mSystemDarkColor else CommonUtil.mSystemColor)
        }

        reserveTv?.apply {
            val vivoCopyRight = getString(R.string.vivo_copyright)
            val reservedRights = getString(R.string.all_right_reserved)
            text = mPresenter.handleCopyRightText(vivoCopyRight, reservedRights)
        }
    }

    /**
     * The toolbar's navigation click closes the screen, and a first padding and blur pass runs
     * with 60dp top and 40dp bottom before any orientation hook runs.
     */
    private fun initTitleView() {
        mAboutTitleView?.let {
            it.setNavigationOnClickListener {
                finish()
            }
            adapterPadHorizontalScreen(60f, 40f)
        }
    }

    /**
     * On each configuration change the scroll view goes back to the top, so the title blur starts
     * again from an unscrolled state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshCalculateScroll()
    }

    // pad 2.0 设备
    private var mIsOS3 = false

    /**
     * Portrait bottom padding depends on mIsOS3: 125dp when set, else 40dp; the top value is
     * always 60dp.
     */
    override fun portTrait() {
        super.portTrait()
        val topHeight: Number = 60
        val bottomHeight: Number = if (mIsOS3) 125 else 40
        FCLogUtil.v("FC.DateTimeUtils", "portTrait:$mIsOS3")
        adapterPadHorizontalScreen(topHeight.toFloat(), bottomHeight.toFloat())
    }

    /**
     * Half-screen multi-window: 86dp top and 36dp bottom when mIsOS3 is set, otherwise 20dp and
     * 10dp.
     */
    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        val topHeight: Number = if (mIsOS3) 86 else 20
        val bottomHeight: Number = if (mIsOS3) 36 else 10
        adapterPadHorizontalScreen(topHeight.toFloat(), bottomHeight.toFloat())
    }

    /**
     * One-third multi-window: 36dp for both when mIsOS3 is set, otherwise 20dp top and 10dp
     * bottom.
     */
    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
        when {
            mIsOS3 -> adapterPadHorizontalScreen(36.0f, 36.0f)
            else -> adapterPadHorizontalScreen(20.0f, 10.0f)
        }
    }

    /**
     * Full landscape uses a larger top value (88dp) than the fold and half-screen landscape cases
     * below, which use 60dp.
     */
    override fun landScape() {
        super.landScape()
        adapterPadHorizontalScreen(88.0f, 40.0f)
    }

    override fun landFoldWindow() {
        super.landFoldWindow()
        adapterPadHorizontalScreen(60.0f, 40.0f)
    }

    override fun landScapeInMultiWindowModeOneSecond() {
        super.landScapeInMultiWindowModeOneSecond()
        adapterPadHorizontalScreen(60.0f, 40.0f)
    }

    override fun foldWindow() {
        super.foldWindow()
        adapterPadHorizontalScreen(60.0f, 40.0f)
    }


    /**
     * 处理上下边距
     */
    private fun adapterPadHorizontalScreen(height: Float, bottomMargin: Float) {
        // Both arguments are dp: bottomMargin becomes the bottom padding of mAboutKidLayout, and
        // height becomes the pixel offset passed to BlurUtils with the title, scroll layout and
        // scroll view. For example, 40f on a density of 3 gives 120px.
        FCLogUtil.d(mTag, "adapterPadHorizontalScreen height = $height ,bottomMargin = $bottomMargin")
        mAboutKidLayout?.setPadding(0, 0, 0, getMarginValue(bottomMargin))
        BlurUtils.setTitleViewBlur(this,
            mAboutTitleView,
            mAboutScrollLayout,
            mAboutScrollView,
            CommonUtil.dip2px(this, height))
    }

    private fun getMarginValue(value: Float): Int {
        return CommonUtil.dip2px(this, value)
    }

    /**
     * scrollTo(0, 0) resets only the NestedScrollView, not the outer NestedScrollLayout.
     */
    private fun refreshCalculateScroll() {
        mAboutScrollView?.scrollTo(0, 0)
    }

    /**
     * The language comes from CommonUtil.localeLanguage, which is a separate source from the
     * Locale.getDefault() check in handleTermOfServiceText. English text gets the three-gear font
     * limit, every other language the four-gear limit, on the same eleven views.
     */
    private fun adapterTextSize() {
        //英文逻辑
        if ("en" == CommonUtil.localeLanguage) {
            FontSizeLimitUtils.getThreeGearText(this, mTermOfService)
            FontSizeLimitUtils.getThreeGearText(this, reserveTv)
            FontSizeLimitUtils.getThreeGearText(this, mAboutKidsTitle)
            FontSizeLimitUtils.getThreeGearText(this, mCurrentVersion)
            FontSizeLimitUtils.getThreeGearText(this, recordTv)
            FontSizeLimitUtils.getThreeGearText(this, mThirdPersonalList?.titleView)
            FontSizeLimitUtils.getThreeGearText(this, mPersonalList?.titleView)
            FontSizeLimitUtils.getThreeGearText(this, mHotlineCounseling?.titleView)
            FontSizeLimitUtils.getThreeGearText(this, mHotlineCounseling?.summaryView)
            FontSizeLimitUtils.getThreeGearText(this, mDeleteRemoteData?.titleView)
            FontSizeLimitUtils.getThreeGearText(this, mDeleteRemoteData?.subtitleView)

        } else {
            FontSizeLimitUtils.getFourthGearText(this, mTermOfService)
            FontSizeLimitUtils.getFourthGearText(this, reserveTv)
            FontSizeLimitUtils.getFourthGearText(this, mAboutKidsTitle)
            FontSizeLimitUtils.getFourthGearText(this, mCurrentVersion)
            FontSizeLimitUtils.getFourthGearText(this, recordTv)
            FontSizeLimitUtils.getFourthGearText(this, mThirdPersonalList?.titleView)
            FontSizeLimitUtils.getFourthGearText(this, mPersonalList?.titleView)
            FontSizeLimitUtils.getFourthGearText(this, mHotlineCounseling?.titleView)
            FontSizeLimitUtils.getFourthGearText(this, mHotlineCounseling?.summaryView)
            FontSizeLimitUtils.getFourthGearText(this, mDeleteRemoteData?.titleView)
            FontSizeLimitUtils.getFourthGearText(this, mDeleteRemoteData?.subtitleView)
        }
    }

    /**
     * Skips the span when end runs past the string, rather than passing an out-of-range end to
     * setSpan; start is not checked.
     */
    private inline fun SpannableString.safeSetSpan(what: Any, start: Int, end: Int, flags: Int) {
        when {
            end > this.length -> return
            else -> setSpan(what, start, end, flags)
        }
    }

    /**
     * Pads always hide the delete row. Elsewhere a null role leaves the layout's own visibility, a
     * "child" role hides the row, and any other role shows it. When the row is hidden, the
     * third-party list above it gets extra bottom padding to close off the card.
     */
    private fun setDeleteRemoteDataIsVisible() {
        if (DeviceUtil.isPad()) {
            mThirdPersonalList?.increasePaddingBottom()
            mDeleteRemoteData?.visibility = View.GONE
            return
        }
        val parentAccountRole = HomeDataManager.getParentAccountRole()

        if (null != parentAccountRole) {
            mDeleteRemoteData?.let {
                if (parentAccountRole.role == "child") {
                    mThirdPersonalList?.increasePaddingBottom()
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Keeps the agreement text's base colour in step with the system colour; the link spans still
     * pick their own colour each time they draw.
     */
    override fun adapterSystemColor(color: Int) {
        super.adapterSystemColor(color)
        mTermOfService?.setTextColor(color)
    }

    /**
     * cancel() ends every coroutine started in the delegated MainScope, so none keeps running
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Left empty, so a caller passing an activity here has no effect.
     */
    override fun setActivity(activity: Activity?) {
    }

    /**
     * Returns null, so callers get no responsive subject from this screen.
     */
    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /**
     * @return 返回日志标签
     */
    override val mTag: String
        get() = "FC.AboutKidsCareActivity"

}

/*
 * Shows a dismissible safe-fence warning strip in one of three layouts, chosen by the within_page
 * attribute. The init block reads that attribute, then finds the child views, and only then sizes
 * and styles them through applyWithinPageLayout and setLayoutParams. showSafeFenceWarn fills the
 * strip with text and shows it. removeSafeFenceWarn and the close button hide it again. Closing a
 * warning records the device and fence pair in the shared hideWarnMap, and showSafeFenceWarn
 * checks that map so the same pair is not shown again.
 */
package com.vivo.location.rail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.vbaseres.token.SymbolType
import com.vivo.common.dataReport.version.DataCollectKey
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.SafeFenceEvent
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.SymbolUtils
import com.vivo.location.R
import com.vivo.location.report.reportMapLocationWarnCloseClick
import com.vivo.location.report.reportMapShowLocationWarn
import java.util.Locale

class SafeFenceWarnView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * The views below are looked up once in init, and later methods only touch them through safe
     * calls.
     */
    private var mHomeFenceWarnLayout: View? = null
    private var mHomeFenceWarnTips: TextView? = null
    private var mHomeFenceWarnCloseLayout: View? = null
    private var mHomeFenceWarnClose: View? = null
    /**
     * Selects the layout variant and is read before applyWithinPageLayout runs. An absent
     * attribute gives 0, the home layout.
     */
    private var mWithinPage = WITHIN_PAGE_HOME
    private var mCurrentWarnFenceName: String? = null
    private var mMapType: String? = null
    /**
     * deviceName and safeFenceName are set only by the params path of showSafeFenceWarn.
     * onCloseClick stores them in hideWarnMap.
     */
    private var deviceName: String = ""
    private var safeFenceName: String? = null

    init {
        LayoutInflater.from(mContext).inflate(R.layout.safe_fence_warn_layout, this)
        // Stays hidden until showSafeFenceWarn makes it visible.
        visibility = INVISIBLE
        val obtainStyledAttributes = mContext.obtainStyledAttributes(
            attrs,
            R.styleable.SafeFenceWarnView
        )
        try {
            mWithinPage = obtainStyledAttributes.getInt(R.styleable.SafeFenceWarnView_within_page, 0)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "SafeFenceWarnView init error")
        } finally {
            obtainStyledAttributes.recycle()
        }
        mHomeFenceWarnLayout = findViewById(R.id.mHomeFenceWarnLayout)
        mHomeFenceWarnLayout?.setOnClickListener {
            onWarnLayoutClick(it)
        }
        mHomeFenceWarnTips = findViewById(R.id.mHomeFenceWarnTips)

        mHomeFenceWarnCloseLayout = findViewById(R.id.mHomeFenceWarnCloseLayout)
        mHomeFenceWarnCloseLayout?.contentDescription = context.getString(R.string.close)
        TalkBackUtils.setViewTalkBackClickableTypeToButton(mHomeFenceWarnCloseLayout)
        mHomeFenceWarnCloseLayout?.setOnClickListener {
            onCloseClick(this, it)
        }

        mHomeFenceWarnClose = findViewById(R.id.mHomeFenceWarnClose)
        SymbolUtils.setSymbolIcon(
            mHomeFenceWarnClose,
            SymbolType.VTABLAYOUT_SUBTITLE_ICON,
            1060978,
            isUnderLine = true,
            defaultResId = R.drawable.map_permission_delete_icon,
            gear = 4,
        )
        // Must run after the findViewById calls, because setLayoutParams changes
        // mHomeFenceWarnLayout and mHomeFenceWarnTips.
        applyWithinPageLayout()
    }

    /**
     * Picks sizes, padding, background and text size for the current mWithinPage and applies them.
     * Any other value returns early and leaves the inflated layout's own values unchanged.
     */
    private fun applyWithinPageLayout() {
        var mLayoutHeight: Int
        var mLayoutMarginStart: Int
        var mLayoutMarginBottom: Int
        var mLayoutPaddingStart: Int
        var mLayoutPaddingEnd: Int
        var closeLayoutPaddingStar: Int
        var bgResId: Int
        var tipsTextSize: Float

        if (mWithinPage == WITHIN_PAGE_HOME) {
            // rail - home
            mLayoutHeight = getResources().getDimensionPixelSize(R.dimen.mine_layout_margin_32)
            mLayoutMarginStart = getResources().getDimensionPixelSize(R.dimen.layout_margin_top_6)
            mLayoutMarginBottom = getResources().getDimensionPixelSize(R.dimen.layout_margin_top_6)
            mLayoutPaddingStart = CommonUtil.dip2px(mContext, 21f)
            mLayoutPaddingEnd = CommonUtil.dip2px(mContext, 8f)
            closeLayoutPaddingStar = CommonUtil.dip2px(mContext, 8f)
            bgResId = R.drawable.safe_fence_warn_bg_home
            tipsTextSize = 10f
        } else if (mWithinPage == WITHIN_PAGE_HOME_SMALL) {
            // rail - home
            mLayoutHeight = getResources().getDimensionPixelSize(R.dimen.safa_text_high)
            mLayoutMarginStart = getResources().getDimensionPixelSize(R.dimen.common_margin_0)
            mLayoutMarginBottom = getResources().getDimensionPixelSize(R.dimen.common_margin_0)
            mLayoutPaddingStart = CommonUtil.dip2px(mContext, 6f)
            mLayoutPaddingEnd = CommonUtil.dip2px(mContext, 3f)
            closeLayoutPaddingStar = CommonUtil.dip2px(mContext, 11f)
            bgResId = R.drawable.safe_fence_warn_bg_home
            tipsTextSize = 11f
        } else if (mWithinPage == WITHIN_PAGE_FULL_MAP) {
            // full map
            mLayoutHeight = if (DeviceUtil.isNexInnerScreenn(context) || !CommonUtil.isVivoPhone()) {
                CommonUtil.getStatusBarHeight(context)
            } else {
                getResources().getDimensionPixelSize(R.dimen.map_card_height)
            }
            mLayoutMarginStart = getResources().getDimensionPixelSize(R.dimen.common_margin_0)
            mLayoutMarginBottom = getResources().getDimensionPixelSize(R.dimen.common_margin_0)
            mLayoutPaddingStart = getResources().getDimensionPixelSize(R.dimen.common_margin_24)
            mLayoutPaddingEnd = getResources().getDimensionPixelSize(R.dimen.common_margin_18)
            closeLayoutPaddingStar = getResources().getDimensionPixelSize(R.dimen.common_margin_22)
            bgResId = R.drawable.safe_fence_warn_bg_map
            tipsTextSize = 13f
        } else {
            return
        }

        setLayoutParams(
            mLayoutHeight,
            mLayoutMarginStart,
            mLayoutMarginBottom,
            mLayoutPaddingStart,
            mLayoutPaddingEnd,
            closeLayoutPaddingStar,
            bgResId,
            tipsTextSize,
        )
        // Only the small home variant gets the extra corner treatment. updateGear repeats this
        // same step.
        if (mWithinPage == WITHIN_PAGE_HOME_SMALL) {
            SystemFilletManager.setDifferentGearForSafeFence(mHomeFenceWarnLayout)
        }
    }

    private fun setLayoutParams(
        mLayoutHeight: Int,
        mLayoutMarginStart: Int,
        mLayoutMarginBottom: Int,
        mLayoutPaddingStart: Int,
        mLayoutPaddingEnd: Int,
        closeLayoutPaddingStar: Int,
        bgResId: Int,
        tipsTextSize: Float,
    ) {
        // The cast assumes the strip's parent is a LinearLayout.
        val layoutParams = mHomeFenceWarnLayout?.layoutParams as LinearLayout.LayoutParams
        // A height of 0 or less keeps the height from the layout XML.
        if (mLayoutHeight > 0) {
            layoutParams.height = mLayoutHeight
        }
        // The start margin is used for the end margin too, so the strip sits evenly on both sides.
        layoutParams.marginStart = mLayoutMarginStart
        layoutParams.marginEnd = mLayoutMarginStart
        layoutParams.bottomMargin = mLayoutMarginBottom
        mHomeFenceWarnLayout?.layoutParams = layoutParams

        mHomeFenceWarnLayout?.setPadding(mLayoutPaddingStart, 0, mLayoutPaddingEnd, 0)
        mHomeFenceWarnLayout?.setBackgroundResource(bgResId)

        mHomeFenceWarnTips?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipsTextSize)
    }

    /**
     * Direct content wins. If content is "Low battery", that text is shown as it is and the params
     * are ignored. Otherwise params[0] is the device and params[1] is the fence, and they are
     * formatted into safe_fence_warn_tips.
     */
    fun showSafeFenceWarn(
        content: String?,
        params: Array<String>,
        @DataCollectKey.MapTypeValue mapType: String,
        mFromSmallMap: Boolean
    ) {
        try {
            mMapType = mapType
            FCLogUtil.d(
                TAG, "showSafeFenceWarn when receivePushMsg " + content
                        + " " + params + " ; " + mapType
            )
            // The text is kept to one line only when the call comes from the small map.
            mHomeFenceWarnTips?.isSingleLine = mFromSmallMap
            if (!content.isNullOrEmpty()) {
                visibility = VISIBLE
                mHomeFenceWarnTips?.text = content
                // Text set through this branch leaves deviceName, safeFenceName, the FENCE_NAME
                // tag and mCurrentWarnFenceName as they were.
                contentDescription = mHomeFenceWarnTips?.text
            } else if (params.isNotEmpty() && params.size >= 2) {
                if (params[0] == null || params[1] == null) {
                    return
                }
                // The warning is skipped if the user already closed this exact device and fence
                // pair.
                if (hideWarnMap[params[0]] == params[1]) {
                    return
                }
                visibility = VISIBLE
                mHomeFenceWarnTips?.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.safe_fence_warn_tips),
                    params[0],
                    params[1]
                )
                contentDescription = mHomeFenceWarnTips?.text
                deviceName = params[0]
                safeFenceName = params[1]
                // Stores the fence name on the view, so removeSafeFenceWarn can compare against
                // it.
                setTag(FENCE_NAME, safeFenceName)
                mCurrentWarnFenceName = params[1]
            }
            // This runs whenever neither branch returned early, including when nothing was shown
            // because content was empty and fewer than two params were given.
            reportMapShowLocationWarn(DataCollector, mapType)
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "showSafeFenceWarn when receivePushMsg error:$e")
        }
    }

    /**
     * A null or empty name hides the strip no matter what it shows. Otherwise the name must match
     * the stored tag, ignoring case: "Home" hides a warning tagged "home", while "School" leaves
     * it shown.
     */
    fun removeSafeFenceWarn(fenceName: String?) {
        FCLogUtil.e(TAG, "removeSafeFenceWarn fenceName:$fenceName  ; mMapType:$mMapType")
        if (!fenceName.isNullOrEmpty()) {
            val warnFenceName = getTag(FENCE_NAME) as String?
            if (warnFenceName == null || !warnFenceName.equals(fenceName, true)) {
                return
            }
        }
        visibility = INVISIBLE
    }

    fun getCurrentWarnFenceName(): String? {
        return mCurrentWarnFenceName
    }

    fun getWarnContent(): String {
        return mHomeFenceWarnTips!!.text.toString()
    }

    fun updateGear() {
        if (mWithinPage == WITHIN_PAGE_HOME_SMALL) {
            SystemFilletManager.setDifferentGearForSafeFence(mHomeFenceWarnLayout)
        }
    }

    companion object {
        private const val TAG = "FC.SafeFenceWarnView"
        /**
         * Shared by every instance in the process, with one entry per device. A later close for
         * the same device overwrites the fence that was stored earlier.
         */
        var hideWarnMap = hashMapOf<String, String?>()

        private const val WITHIN_PAGE_HOME = 0

        private const val WITHIN_PAGE_HOME_SMALL = 1

        private const val WITHIN_PAGE_FULL_MAP = 2

        /**
         * Key used with setTag and getTag for the fence name that is currently shown.
         */
        private const val FENCE_NAME = -2

        // Empty on purpose: the listener only keeps clicks on the warn layout from doing anything else
        @JvmStatic fun onWarnLayoutClick(view: View) {
        }

        /**
         * Hides the strip, clears the current fence name and posts a SafeFenceEvent. It then
         * records the pair so showSafeFenceWarn suppresses it from now on. The click is reported
         * only once a map type has been set by a show call.
         */
        @JvmStatic fun onCloseClick(warnView: SafeFenceWarnView, view: View) {
            warnView.apply {
                visibility = INVISIBLE
                mCurrentWarnFenceName = null
                EventCenter.post(SafeFenceEvent("", null, false))
                hideWarnMap[deviceName] = safeFenceName
                mMapType?.run {
                    reportMapLocationWarnCloseClick(DataCollector, this)
                }
            }
        }
    }

}

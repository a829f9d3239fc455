/*
 * Renders a home-screen card with one child's device status: an animated child image, a status
 * line, the last-use time, a battery gauge, partial-offline and offline hints, and an overlay for
 * downloading animation resources. A presenter created in the constructor pushes data in through
 * refreshUI or refreshUIByHomeData, and the host can also call refreshDeviceOnlineState. Each path
 * stores status, device type, gender and account in shared fields, picks an animation through
 * showAnimation, then sets the battery through setBatteryInfo and the text through
 * setChildMessageByStatus. Between attach and detach, an inner receiver handles download-overlay
 * and Wi-Fi broadcasts and writes those same fields for the download dialogs, whose buttons route
 * through the companion's static handlers.
 */
package com.vivo.familycare.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import download.CancelAllTask
import download.OnlineInfoAndResDownloadTask
import download.VCardDownloadCore
import schedulers.TaskSchedulers

import com.bumptech.glide.Glide
import com.torviria.core.utils.VPixelUtils
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.common.CommonOperation
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.UseStatus
import com.vivo.common.constants.ChildMultipleDeviceState
import com.vivo.common.constants.getCurrentDevice
import com.vivo.common.constants.getMultipleDeviceState
import com.vivo.common.constants.getValidDeviceList
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.interfaces.MainActivityActionExposeInterface
import com.vivo.common.manager.HomeDataManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FileUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PkgUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.beGone
import com.vivo.common.util.beVisible
import com.vivo.common.util.isDay
import com.vivo.common.view.widget.FcTextView
import com.vivo.familycare.R
import com.vivo.mine.contract.ChildStatusViewContract
import com.vivo.mine.presenter.ChildStatusViewPresenter
import com.vivo.mine.reportResourceDownloadDialogClick
import com.vivo.mine.reportResourceDownloadDialogExposure
import com.vivo.mine.util.AnimResourceUtils
import com.vivo.mine.util.StatusUtils
import com.vivo.usage_stats.utils.ViewRatioTool.setMarginRes

/**
 * Serves both as the contract View driven by the presenter and as the progress listener
 * AnimResourceUtils calls during a resource download. The context must be an Activity, because the
 * constructor casts it when it creates the presenter.
 */
class ChildStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ChildStatusViewContract.View, AnimResourceUtils.DownLoadProcessListener {

    /**
     * Static entry points that take the card explicitly. The dialog builders below route their
     * button lambdas through them, so each button's behavior lives here rather than inside the
     * lambdas.
     */
    companion object {
        const val TAG = "FC.ChildStatusView"

        @JvmStatic
        fun handleClick(view: ChildStatusView, v: View) = view.openVisionProtectPage()

        /**
         * Opens the device sheet only when the hosting context implements
         * MainActivityActionExposeInterface. Otherwise the as? cast yields null, and only the
         * click report is sent.
         */
        @JvmStatic
        fun onDeviceSheetClick(view: ChildStatusView, v: View) {
            (view.context as? MainActivityActionExposeInterface)?.showDeviceSheet()
            with(DataCollector) { reportHomeItemClickEvent("10") }
        }

        @JvmStatic
        fun onDownloadShaderClick(view: ChildStatusView, v: View) = view.onDownloadShaderTap()

        @JvmStatic
        fun onDownloadTipConfirm(view: ChildStatusView, dialog: DialogInterface, which: Int) =
            view.startDownloadFromTip(dialog)

        /**
         * Handles the dialog's "later" button. It reports the click with the connection type ("2"
         * on Wi-Fi, "1" otherwise) and hides the overlay through showDownloadShader(false), which
         * also dismisses mDownloadDialog if it is still showing. It then dismisses the given
         * dialog.
         */
        @JvmStatic
        fun onDownloadTipLaterClick(view: ChildStatusView, dialog: DialogInterface, which: Int) {
            val connectStatus = if (NetworkUtils.isWifiConnected()) "2" else "1"
            DataCollector.reportResourceDownloadDialogClick("3", connectStatus)
            view.showDownloadShader(false)
            dialog.dismiss()
        }

        /**
         * This button is added only when Wi-Fi is off. It stores the
         * download_resource_when_connect_wifi flag, which onAttachedToWindow and the receiver's
         * Wi-Fi-connected branch read before calling AnimResourceUtils.checkAnimResource.
         */
        @JvmStatic
        fun onDownloadTipWifiConfirm(dialog: DialogInterface, which: Int) {
            val connectStatus = if (NetworkUtils.isWifiConnected()) "2" else "1"
            DataCollector.reportResourceDownloadDialogClick("2", connectStatus)
            PreferenceModel.put("download_resource_when_connect_wifi", true)
            dialog.dismiss()
        }

        /**
         * Positive button of the no-network dialog. If the view has no context, the settings page
         * is skipped, but the dialog is dismissed either way.
         */
        @JvmStatic
        fun openNetworkSettings(view: ChildStatusView, dialog: DialogInterface, which: Int) {
            view.context?.let {
                PkgUtil.startSettingPage(it)
            }
            dialog.dismiss()
        }

        @JvmStatic
        fun dismissNoNetworkDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun dismissLowStorageDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * Assigned in init before any listener is set up, and released in onDetachedFromWindow.
     */
    var mPresenter: ChildStatusViewContract.Presenter

    /**
     * Placeholder for the download overlay. A ViewStub has a parent only until it is inflated,
     * which showDownloadShader checks so that inflation happens once.
     */
    private var shaderViewStub: ViewStub? = null

    private var mAnimImageRelativeLayout: RelativeLayout? = null

    private var mAnimImageView: FrameAnimImageView? = null
    private var mChildStatusMessageLayout: RelativeLayout? = null
    private var mChildStatus: FcTextView? = null
    private var mPartOffline: FcTextView? = null
    private var mChildStatusUpdateTime: FcTextView? = null

    private var mDeviceBatteryPowerLayout: RelativeLayout? = null
    private var mDeviceBatteryPowerPercent: FcTextView? = null
    private var mBatteryPowerImageView: ImageView? = null
    private var deviceHasBatteryPowerView: View? = null
    private var mOfflineTipLayout: ConstraintLayout? = null
    private var mOfflineBlurImage: ImageView? = null
    private var mOfflineTipView: FcTextView? = null

    /**
     * Last status code applied to the card. The refresh methods write it, and so does the download
     * broadcast, so after a showDownLoadShader broadcast it holds the offered resource's status
     * until the next refresh.
     */
    private var mStatus: Int? = null
    /**
     * Last pair sent by reportDeviceUsageStatus, kept so the same state is not reported twice in a
     * row.
     */
    private var mDeviceStatusPair: Pair<Int, ChildMultipleDeviceState>? = null
    /**
     * The refresh methods normalize it so that null, blank and "s" become "m". The download
     * broadcast stores the raw extra instead.
     */
    private var mGender: String? = null
    private var mAnimatorSetDown: ObjectAnimator? = null
    private var mAnimatorSetUp: ObjectAnimator? = null
    /**
     * Alpha most recently produced by either touch animator. doUp starts its fade-in from this
     * value, so the press effect does not jump.
     */
    private var mCurrentAnimNum: Float = 0f
    private var mUrl: String? = null
    private var mFileName: String? = null
    /**
     * Comes from the download broadcast and is compared with FileUtils.getAvailableSDStorage() in
     * startDownloadFromTip. A missing extra gives 0.
     */
    private var mFileSize: Int? = null
    private var mDeviceType: String? = null
    private var mDownloadShader: ShaderRelativeView? = null
    private var mDownloadTipLayout: LinearLayout? = null
    private var mDownloadDialog: VDialog? = null

    /**
     * Callback set by the host through setNavigateGuardFragment. The presenter's
     * navigateGuardFragment(bundle) calls do nothing until it is set.
     */
    private var navigateGuardFragment: ((bundle: Bundle) -> Unit)? = null
    private var deviceLastUseTime: String? = null
    private var showAnimationRunnable: Runnable? = null
    /**
     * Battery value from the previous setBatteryInfo call. It keeps the battery layout visible
     * across a single refresh that has no reading.
     */
    private var mLastBatteryInfo: Int? = null
    /**
     * Mirrors the overlay's shown state so resetViewSizeByRatio can reapply it after resizing.
     */
    private var showDownloader = false
    /**
     * Account of the child last shown. The refresh methods compare it to stop the animation when
     * the child changes, and changeWidgetBg uses it as the key for
     * HomeDataManager.getChildCardResource.
     */
    private var mlastChild: String = ""
    /**
     * True after setWidgetDarkBlueBg and false after adapterBoyOrGirlAnimBackgroundLayout.
     * setFiletValue() called without a color picks its fillet color from it.
     */
    private var showDarkBackGround = false
    /**
     * Full-scale width of the battery fill, which is 15 dp converted to pixels.
     * setBatteryValueChange sets the fill width to this value times the percentage over 100.
     */
    private val percent99 = CommonUtil.dip2px(context, 15f)
    /**
     * Base text sizes that are multiplied by a layout ratio. resetViewSizeByRatio switches the
     * title size between 14 and 16, and updateChildStatusGears reuses it, so calling them in that
     * order keeps the two in step.
     */
    private var childStatusViewTitleSize: Float = 16f
    private var childStatusViewTitleSizeLandSpace: Float = 14f
    private var childStatusSubtitleSize: Float = 11f
    private var childStatusOfflineTipSize: Float = 12f

    /**
     * Pixel sizes read from dimensions at construction and scaled by resetViewSizeByRatio.
     * batteryValueWidth is the only one that setBatteryValueChange also rewrites, to the current
     * fill width.
     */
    private var childImageWidth: Int = 0
    private var childImageHeight: Int = 0
    private var batteryContainerHeight: Int = 0
    private var batteryContainerWidth: Int = 0
    private var batteryWidth: Int = 0
    private var batteryValueWidth: Int = 0
    private var batteryHeight: Int = 0
    private var batteryPowerHeight: Int = 0

    /**
     * The field initializers above run first, then this block. mReceiver is declared after this
     * block, so it is still unset here and nothing in this block may use it.
     */
    init {
        childImageWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_child_image_width)
        childImageHeight = resources.getDimensionPixelOffset(R.dimen.child_status_view_child_image_height)
        FCLogUtil.d(TAG, "init")
        // Inflating into this view attaches the layout's children, so the lookups below find them.
        // An id missing from the layout leaves its field null, and every later use goes through ?.
        LayoutInflater.from(context).inflate(R.layout.view_child_status, this)
        shaderViewStub = findViewById(R.id.download_shade_layout)
        mAnimImageRelativeLayout = findViewById(R.id.layout_child_image)
        mAnimImageView = findViewById(R.id.anim_image_view)
        mChildStatusMessageLayout = findViewById(R.id.child_message_status_layout)
        mChildStatus = findViewById(R.id.status_text)
        mPartOffline = findViewById(R.id.home_usagedistribution_part_offline)
        mChildStatusUpdateTime = findViewById(R.id.update_time)
        mDeviceBatteryPowerLayout = findViewById(R.id.device_battery_power_layout)
        mDeviceBatteryPowerPercent = findViewById(R.id.device_battery_power_percent)
        mBatteryPowerImageView = findViewById(R.id.device_no_disturb_battery_power_image)
        deviceHasBatteryPowerView = findViewById(R.id.device_has_battery_power)
        mOfflineTipLayout = findViewById(R.id.top_view_offline_tip_layout)
        mOfflineBlurImage = findViewById(R.id.top_view_offline_blur_image)
        mOfflineTipView = findViewById(R.id.top_view_offline_tip)
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mChildStatus, FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mChildStatusUpdateTime, FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mDeviceBatteryPowerPercent, FontSizeLimitUtils.FONT_GEARS_THREE
        )
        // Throws ClassCastException if the card is built with a non-Activity context, such as the
        // application context.
        mPresenter = ChildStatusViewPresenter(this, context as Activity)
        mPresenter.initPresenter()
        initListener()
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)
        batteryContainerHeight = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_by_status_height)
        batteryContainerWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_by_status_width)
        batteryWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_width)
        batteryValueWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_width)
        batteryHeight = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_height)
        batteryPowerHeight = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_power_height)
        // Text and arrow color are set once here. setChildMessageByStatus and
        // adapterDarkBlueLayoutStyle recolor them on later refreshes.
        mPartOffline?.text = context.getString(R.string.activity_distribution_patial_offline_title)
        setPartOfflineColorAndArrowSymbol(R.color.main_status_text_lastuse_time_color_night)
        // On API 31 and earlier, the offline tip is clipped to a rounded rectangle with a 16 dp
        // radius, sized to the view each time the outline is requested. Newer API levels skip this
        // block.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            mOfflineTipLayout?.outlineProvider = object :
                ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, CommonUtil.dip2px(view.context, 16f).toFloat())
                }
            }
            mOfflineTipLayout?.clipToOutline = true
        }
    }

    /**
     * Refreshes the card with the current device's status from the device list.
     */
    private fun refreshUIByLoopDeviceStatus(
        deviceType: String?,
        lastStatus: Int?,
        currentStatus: Int?,
        lastUseTime: String?,
        batteryInfo: UseStatus.BatteryStatus?,
        deviceList: List<ChildDeviceIdDTO>?
    ) {
        FCLogUtil.d(TAG, "refreshUIByLoopDeviceStatus")
        // Unlike refreshUI, this path is not given gender or child account, so only a change of
        // status or device type stops the running animation.
        if (currentStatus != mStatus || deviceType != mDeviceType) {
            stopAnim()
        }
        mStatus = currentStatus
        mDeviceType = deviceType
        deviceLastUseTime = lastUseTime
        // Precondition: mGender must already be non-null, set by refreshUI, refreshUIByHomeData or
        // the download broadcast, or the !! throws. The background is swapped only while no status
        // animation is playing, and a null status is checked for readiness as 99.
        if (mAnimImageView?.isDoingAnimation() == false) {
            changeWidgetBg(
                mGender!!, AnimResourceUtils
                    .resourceStatusReady(context, currentStatus ?: 99, mGender!!, deviceType), false
            )
        }
        // The update time is shown here, but setChildMessageByStatus hides it again unless the
        // case it chooses turns it back on.
        if (lastUseTime != null) {
            mChildStatusUpdateTime?.visibility = VISIBLE
            mChildStatusUpdateTime?.text = context.getString(R.string.update_last_child_activity_time, lastUseTime)
        }
        showAnimation(
            mGender,
            deviceType, lastStatus, currentStatus, mlastChild, deviceList
        )
        setBatteryInfo(deviceType, currentStatus, batteryInfo)
        setChildMessageByStatus(deviceType, currentStatus, batteryInfo?.value, deviceList)
    }

    /**
     * Example: values 80, null, null across three calls keep the layout visible after the first
     * two calls and hide it on the third. Hiding needs both the current and the previous value to
     * be null.
     */
    private fun setBatteryInfo(deviceType: String?, deviceStatus: Int?, batteryInfo: UseStatus.BatteryStatus?) {
        if (batteryInfo != null && batteryInfo.value != null) {
            mDeviceBatteryPowerLayout?.visibility = VISIBLE

            setDeviceBatteryPowerPercent(deviceType, deviceStatus, batteryInfo.value!!)
        }
        FCLogUtil.d(TAG, "setBatteryInfo lastBatteryInfo:$mLastBatteryInfo")
        if ((batteryInfo?.value) == null) {
            if (mLastBatteryInfo == null) {
                mDeviceBatteryPowerLayout?.visibility = GONE
            }
        }
        mLastBatteryInfo = batteryInfo?.value
    }

    /**
     * According to different device State, Set child status message.
     */
    private fun setChildMessageByStatus(
        deviceType: String?,
        deviceStatus: Int?,
        batteryValue: Int?,
        deviceList: List<ChildDeviceIdDTO>?
    ) {
        // Default spoken battery text. The unused and offline-style branches replace it with the
        // update-time text.
        var batteryDescription = context.getString(R.string.child_status_battery_power_title, batteryValue.toString())
        // Every call first resets icon, padding, colors and update-time visibility to the default
        // online look. Each branch below then changes only what differs, so no style carries over
        // from the previous status.
        val onlineLook = ContextCompat.getDrawable(context, R.drawable.child_icon_light_on_night_gradient)
        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(onlineLook, null, null, null)
        mChildStatus?.compoundDrawablePadding = CommonUtil.dip2px(context, 6f)
        mPartOffline?.let {
            it.setPadding(
                CommonUtil.dip2px(it.context, 14f),
                it.paddingTop,
                it.paddingEnd,
                it.paddingBottom
            )
        }
        mChildStatus?.setTextColor(ContextCompat.getColor(context, R.color.main_status_text_status_color_night))
        setPartOfflineColorAndArrowSymbol(R.color.main_status_text_lastuse_time_color_night)
        mDeviceBatteryPowerPercent?.setTextColor(ContextCompat.getColor(context, R.color.main_status_text_title_color))
        mDeviceBatteryPowerLayout?.setBackgroundResource(R.drawable.main_status_battery_bg)
        deviceHasBatteryPowerView?.setBackgroundResource(R.drawable.main_status_button_power_layout_night)
        mChildStatusUpdateTime?.setTextColor(ContextCompat.getColor(context, R.color.main_status_text_lastuse_time_color_night))
        mChildStatusUpdateTime?.visibility = GONE
        var status: String
        // Pads use codes 1 to 10 and every other type uses 1 to 6, so one code can mean different
        // things; for example, 2 gives one text on a pad and another elsewhere. Code 7 on a pad
        // and 6 elsewhere also apply the dark-blue text style, matching the battery image choice
        // in setBatteryValueChange.
        if (deviceType == "pad") {
            when (deviceStatus) {
                1 -> {
                    status = context.getString(R.string.smile)
                    val lookOL = ContextCompat.getDrawable(context, R.drawable.child_icon_eyeball_look)
                    mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(lookOL, null, null, null)
                    mChildStatus?.compoundDrawablePadding = CommonUtil.dip2px(context, 6f)
                }
                2 -> {
                    status = context.getString(R.string.stare_at_nothing)
                }
                3 -> {
                    status = context.getString(R.string.sleep_with_eyes_closed)
                }
                4 -> {
                    status = context.getString(R.string.bummed_with_face)
                }
                5 -> {
                    status = context.getString(R.string.look_around_anxiously)
                }
                6 -> {
                    status = context.getString(R.string.want_to_find)
                }
                7 -> {
                    adapterDarkBlueLayoutStyle()
                    status = context.getString(R.string.sleep_with_eyes_half_opened)
                }
                8 -> {
                    status = context.getString(R.string.awakeking)
                }
                9 -> {
                    status = context.getString(R.string.stare_intently)
                }
                10 -> {
                    status = context.getString(R.string.stare_blankly)
                }
                else -> {
                    mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mDeviceBatteryPowerLayout?.visibility = GONE
                    if (deviceLastUseTime != null) {
                        mChildStatusUpdateTime?.visibility = VISIBLE
                    }
                    batteryDescription = mChildStatusUpdateTime?.text.toString()
                    status = context.getString(R.string.unused)
                    mPartOffline?.let {
                        it.setPadding(
                            0,
                            it.paddingTop,
                            it.paddingEnd,
                            it.paddingBottom
                        )
                    }
                }
            }
        } else {
            when (deviceStatus) {
                1 -> {
                    status = context.getString(R.string.smile)
                    val lookOL = ContextCompat.getDrawable(context, R.drawable.child_icon_eyeball_look)
                    mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(lookOL, null, null, null)
                    mChildStatus?.compoundDrawablePadding = CommonUtil.dip2px(context, 6f)
                }
                2 -> {
                    status = context.getString(R.string.sleep_with_eyes_closed)
                }
                3 -> {
                    status = context.getString(R.string.bummed_with_face)
                }
                4 -> {
                    status = context.getString(R.string.look_around_anxiously)
                }
                5 -> {
                    status = context.getString(R.string.want_to_find)
                }
                6 -> {
                    adapterDarkBlueLayoutStyle()
                    status = context.getString(R.string.sleep_with_eyes_half_opened)
                }
                else -> {
                    status = context.getString(R.string.unused)
                    batteryDescription = mChildStatusUpdateTime?.text.toString()
                    mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    mDeviceBatteryPowerLayout?.visibility = GONE
                    FCLogUtil.d(
                        TAG,
                        "deviceLastUseTime:$deviceLastUseTime"
                    )
                    if (deviceLastUseTime != null) {
                        mChildStatusUpdateTime?.visibility = VISIBLE
                    }
                    if (!isDay()) {
                        if (deviceStatus == 100) {
                            mChildStatus?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.main_status_text_status_color
                                )
                            )
                            mChildStatusUpdateTime?.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.main_status_text_lastuse_time_color
                                )
                            )
                        }
                    }
                    mPartOffline?.let {
                        it.setPadding(
                            0,
                            it.paddingTop,
                            it.paddingEnd,
                            it.paddingBottom
                        )
                    }
                }
            }
        }
        // Both hints start hidden, and only the device-list cases below show them again. With a
        // null or empty list, the text chosen per status above stays.
        mPartOffline?.beGone()
        mOfflineTipLayout?.beGone()
        if (!deviceList.isNullOrEmpty()) {
            // With a single device, its own deviceStatus overrides the text chosen above. Per the
            // branch logs, 1 means online and keeps the text, 2 means unused, and anything else
            // means offline, which also shows the offline tip.
            if (deviceList.size == 1) {
                when (deviceList.first().deviceStatus) {
                    1 -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus single device online")
                        reportDeviceUsageStatus(1 to ChildMultipleDeviceState.STATE_ALL_ONLINE)
                    }

                    2 -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus single device unused")
                        reportDeviceUsageStatus(1 to ChildMultipleDeviceState.STATE_ALL_UNUSED)
                        status = context.getString(R.string.unused)
                        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        mDeviceBatteryPowerLayout?.visibility = GONE
                        if (deviceLastUseTime != null) {
                            mChildStatusUpdateTime?.visibility = VISIBLE
                        }
                    }

                    else -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus single device offline")
                        reportDeviceUsageStatus(1 to ChildMultipleDeviceState.STATE_ALL_OFFLINE)
                        status = context?.getString(R.string.offline) ?: ""
                        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        mDeviceBatteryPowerLayout?.visibility = GONE
                        if (deviceLastUseTime != null) {
                            mChildStatusUpdateTime?.visibility = VISIBLE
                        }
                        mOfflineTipLayout?.beVisible()
                    }
                }
            } else {
                // Several devices are reduced to one combined state by getMultipleDeviceState.
                // States without a branch here leave the per-status text unchanged.
                val multipleDeviceState = getMultipleDeviceState(deviceList)
                when (multipleDeviceState) {
                    ChildMultipleDeviceState.STATE_ALL_ONLINE -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus multiple device all-online")
                        reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_ALL_ONLINE)
                    }

                    ChildMultipleDeviceState.STATE_ALL_OFFLINE -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus multiple device all-offline")
                        reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_ALL_OFFLINE)
                        status = context?.getString(R.string.offline) ?: ""
                        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        mDeviceBatteryPowerLayout?.visibility = GONE
                        if (deviceLastUseTime != null) {
                            mChildStatusUpdateTime?.visibility = VISIBLE
                        }
                        mOfflineTipLayout?.beVisible()
                    }

                    ChildMultipleDeviceState.STATE_ALL_UNUSED -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus multiple device all-unused")
                        reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_ALL_UNUSED)
                        status = context.getString(R.string.unused)
                        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        mDeviceBatteryPowerLayout?.visibility = GONE
                        if (deviceLastUseTime != null) {
                            mChildStatusUpdateTime?.visibility = VISIBLE
                        }
                    }

                    ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE,
                    ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE -> {
                        if (multipleDeviceState == ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE) {
                            FCLogUtil.d(TAG, "setChildMessageByStatus multiple device part-online-offline")
                            reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE)
                        } else {
                            FCLogUtil.d(TAG, "setChildMessageByStatus multiple device part-online-offline-unused")
                            reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE)
                        }
                        // When some devices are online, a status code outside this type's known
                        // range is replaced by the smile text and look icon. This mirrors
                        // showNewAnimationOrNot, which plays animation 1 in the same case.
                        if (!isOtherUsageStatus(deviceType, deviceStatus)) {
                            status = context.getString(R.string.smile)
                            setOnlineDrawable()
                        }
                        // The part-offline link appears only when the first device in the list has
                        // display set to true.
                        mPartOffline?.visibility =
                            if (deviceList.first().display == true) VISIBLE else GONE
                        mChildStatusUpdateTime?.beGone()
                        mPartOffline?.let {
                            it.setPadding(
                                CommonUtil.dip2px(it.context, 14f),
                                it.paddingTop,
                                it.paddingEnd,
                                it.paddingBottom
                            )
                        }
                    }

                    ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus multiple device part-online-unused")
                        if (!isOtherUsageStatus(deviceType, deviceStatus)) {
                            status = context.getString(R.string.smile)
                            setOnlineDrawable()
                        }
                        mChildStatusUpdateTime?.beGone()
                        reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED)
                    }

                    ChildMultipleDeviceState.STATE_PART_UNUSED_OFFLINE -> {
                        FCLogUtil.d(TAG, "setChildMessageByStatus multiple device part-unused-offline")
                        reportDeviceUsageStatus(2 to ChildMultipleDeviceState.STATE_PART_UNUSED_OFFLINE)
                        status = context.getString(R.string.unused)
                        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        mDeviceBatteryPowerLayout?.visibility = GONE
                        if (deviceLastUseTime != null) {
                            mChildStatusUpdateTime?.visibility = VISIBLE
                        }
                        mPartOffline?.visibility =
                            if (deviceList.first().display == true) VISIBLE else GONE
                        mPartOffline?.let {
                            it.setPadding(
                                0,
                                it.paddingTop,
                                it.paddingEnd,
                                it.paddingBottom
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        // The spoken description joins the fixed title, status, part-offline text, battery or time
        // text and offline tip with full-width commas. Hidden parts contribute empty segments.
        mChildStatus?.text = status
        val offlineViewContentDescription = if (mPartOffline?.visibility == View.VISIBLE) {
            context.getString(R.string.activity_distribution_patial_offline_title)
        } else ""
        val offlineTipLayoutContentDescription = if (mOfflineTipLayout?.visibility == View.VISIBLE) {
            context.getString(R.string.close_app_tip)
        } else ""
        contentDescription = context.getString(R.string.home_describe_child_status) +
                "，$status，$offlineViewContentDescription，$batteryDescription" +
                "，$offlineTipLayoutContentDescription"
        // The same text goes on the animation image, so focusing either the card or the image
        // reads the full status.
        mAnimImageView?.contentDescription = context.getString(
            R.string.home_describe_child_status
        ) + "，$status，$offlineViewContentDescription，$batteryDescription" +
                "，$offlineTipLayoutContentDescription"
    }

    /**
     * Reports only transitions: the first pair, or one whose first value (1 for a single device, 2
     * for several) or state differs from the last pair sent. Example: two refreshes that both
     * yield (2, STATE_ALL_ONLINE) send one report.
     */
    private fun reportDeviceUsageStatus(statusPair: Pair<Int, ChildMultipleDeviceState>) {
        if (mDeviceStatusPair == null || statusPair.first != mDeviceStatusPair?.first || statusPair.second != mDeviceStatusPair?.second) {
            mDeviceStatusPair = statusPair
            DataCollector.reportMultipleDeviceStatus(statusPair)
        }
    }

    override fun showUseNoDevice() {
        FCLogUtil.e(TAG, "showUseNoDevice")
        mAnimImageView?.showUseNoDevice()
    }

    /**
     * Plays the status-independent animation used for offline cases: code 99 during the day and
     * 100 at night, as isDay() decides.
     */
    private fun showLookingOrSleepingAnimation(
        gender: String?,
        deviceType: String?,
        lastStatus: Int?,
        mlastChild: String?
    ) {
        showCurrentAnimation(gender, deviceType, lastStatus, if (isDay()) 99 else 100, mlastChild)
    }

    /**
     * The value is shown as given plus a percent sign; for example, 57 becomes "57%".
     */
    private fun setDeviceBatteryPowerPercent(deviceType: String?, deviceStatus: Int?, status: Int) {
        FCLogUtil.d(TAG, "setDeviceBatteryPowerPercent:$deviceType,$deviceStatus,$status")

        mDeviceBatteryPowerPercent?.let {
            it.text = "$status%"
        }
        setBatteryValueChange(deviceType, deviceStatus, status)
    }

    /**
     * Picks the battery image pair by dark status (7 on a pad, 6 otherwise), then sizes the fill.
     * Values 100 and 0 show the image alone and hide the fill, 1 to 9 get a minimum 10 percent
     * fill, and 10 to 99 scale linearly. Example at 3x density: percent99 is 45 px, so 57 gives 45
     * * 57 * 0.01 = 25.65, truncated to 25 px, and 4 gives 4 px. Negative values take the below-10
     * branch.
     */
    private fun setBatteryValueChange(deviceType: String?, deviceStatus: Int?, status: Int) {
        if (mBatteryPowerImageView == null) {
            return
        }
        var batterImageId = R.drawable.child_battery_front_night_gradient
        var batterImageIdAll = R.drawable.child_battery_all_night_gradient
        if (deviceType == "pad") {
            if (deviceStatus == 7) {
                batterImageId = R.drawable.child_battery_front_ipad_gradient
                batterImageIdAll = R.drawable.child_battery_all_ipad_gradient
            }
        } else {
            if (deviceStatus == 6) {
                batterImageId = R.drawable.child_battery_front_ipad_gradient
                batterImageIdAll = R.drawable.child_battery_all_ipad_gradient
            }
        }
        if (status == 100) {
            deviceHasBatteryPowerView?.visibility = GONE
            Glide.with(context).load(batterImageIdAll).placeholder(batterImageIdAll).into(mBatteryPowerImageView!!)
            batteryValueWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_width)
        } else if (status == 0) {
            deviceHasBatteryPowerView?.visibility = GONE
            Glide.with(context).load(batterImageId).placeholder(batterImageId).into(mBatteryPowerImageView!!)
            batteryValueWidth = resources.getDimensionPixelOffset(R.dimen.child_status_view_get_active_width)
        } else if (status < 10) {
            deviceHasBatteryPowerView?.visibility = VISIBLE
            Glide.with(context).load(batterImageId).placeholder(batterImageId).into(mBatteryPowerImageView!!)
            // The cast requires the fill view's parent to be a RelativeLayout. batteryValueWidth
            // keeps the new width so resetViewSizeByRatio scales from it.
            val layoutParams = deviceHasBatteryPowerView?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (percent99 * 10 * 0.01).toInt()
            deviceHasBatteryPowerView?.layoutParams = layoutParams
            batteryValueWidth = layoutParams.width
        } else {
            deviceHasBatteryPowerView?.visibility = VISIBLE

            Glide.with(context).load(batterImageId).placeholder(batterImageId).into(mBatteryPowerImageView!!)
            val layoutParams = deviceHasBatteryPowerView?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (percent99 * status * 0.01).toInt()
            deviceHasBatteryPowerView?.layoutParams = layoutParams
            FCLogUtil.d(TAG, "buttery width:" + (percent99 * status * 0.01).toInt() + "  ")
            batteryValueWidth = layoutParams.width
        }

    }

    /**
     * Each refresh path calls this when the shown identity changes, before the next animation is
     * chosen.
     */
    fun stopAnim() {
        mAnimImageView?.stopAnim()
    }

    /**
     * Daytime look for the image area. It clears showDarkBackGround so that a later
     * setFiletValue() keeps the daytime fillet color.
     */
    private fun adapterBoyOrGirlAnimBackgroundLayout() {
        FCLogUtil.e(TAG, "adapterBoyOrGirlAnimBackgroundLayout")
        showDarkBackGround = false
        mAnimImageRelativeLayout?.setBackgroundResource(R.drawable.child_image_bg_day_gradient)
        mAnimImageView?.updateGradientResource(R.drawable.child_image_online_day_bottom_gradient)
        mDownloadShader?.setBackgroundResource(R.drawable.download_shader_bg)
        setFiletValue(R.color.child_status_view_filet_viewing_daytime)
    }

    /**
     * Sets text and battery styling for dark-blue statuses without touching the image background.
     * setChildMessageByStatus calls it alone, and setWidgetDarkBlueBg calls it together with the
     * background change.
     */
    private fun adapterDarkBlueLayoutStyle() {
        setPartOfflineColorAndArrowSymbol(R.color.main_status_text_status_color)
        mChildStatus?.setTextColor(ContextCompat.getColor(context, R.color.main_status_text_status_color))
        mDeviceBatteryPowerPercent?.setTextColor(ContextCompat.getColor(context, R.color.main_status_text_battery_color))
        mDeviceBatteryPowerLayout?.setBackgroundResource(R.drawable.main_status_battery_bg_dark_blue_night)
        deviceHasBatteryPowerView?.setBackgroundResource(R.drawable.main_status_button_power_layout)
        val onlineLook = ContextCompat.getDrawable(context, R.drawable.child_icon_light_on_night_gradient)
        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(onlineLook, null, null, null)
        mChildStatus?.compoundDrawablePadding = CommonUtil.dip2px(context, 6f)
    }

    /**
     * Night counterpart of adapterBoyOrGirlAnimBackgroundLayout. It sets showDarkBackGround and
     * reapplies the dark text style.
     */
    private fun setWidgetDarkBlueBg() {
        FCLogUtil.e(TAG, "setWidgetDarkBlueBg")
        showDarkBackGround = true
        mAnimImageRelativeLayout?.setBackgroundResource(R.drawable.child_image_bg_night_gradient)
        mAnimImageView?.updateGradientResource(R.drawable.child_image_online_night_bottom_gradient)
        mDownloadShader?.setBackgroundResource(R.drawable.download_shader_bg)
        setFiletValue(R.color.child_status_view_filet_viewing_night)
        adapterDarkBlueLayoutStyle()
    }

    private fun setOnlineDrawable() {
        val lookOL = ContextCompat.getDrawable(context, R.drawable.child_icon_eyeball_look)
        mChildStatus?.setCompoundDrawablesWithIntrinsicBounds(lookOL, null, null, null)
        mChildStatus?.compoundDrawablePadding = CommonUtil.dip2px(context, 6f)
    }

    /**
     * Forwards presenter navigation requests to the host's callback. A request made before
     * setNavigateGuardFragment is dropped.
     */
    override fun navigateGuardFragment(bundle: Bundle) {
        if (navigateGuardFragment != null) {
            navigateGuardFragment!!(bundle)
        }
    }

    /**
     * After a configuration change, the image area is reset to the daytime look for genders m, f
     * and s. The animation view then receives the pad flag and current status through
     * setDarkBlueBgConfigChange; nothing is sent while mStatus is null.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        FCLogUtil.d(TAG, "onConfigurationChanged")
        when (mGender) {
            "m",
            "f",
            "s" -> {
                adapterBoyOrGirlAnimBackgroundLayout()
            }
            else -> {
            }
        }
        FCLogUtil.e(TAG, "STATUS :$mStatus  $mDeviceType")
        val isPad = mDeviceType == "pad"
        mStatus?.let {
            mAnimImageView?.setDarkBlueBgConfigChange(isPad, it)
        }
    }

    /**
     * The image gets both a click handler and a touch handler. The touch handler returns false, so
     * clicks still reach openVisionProtectPage.
     */
    private fun initListener() {
        mAnimImageView?.setOnClickListener { openVisionProtectPage() }
        setTouchAnimation(mAnimImageView)

        mPartOffline?.setOnClickListener { onDeviceSheetClick(this, it) }
    }

    /**
     * CommonUtil.isFastDoubleClick filters out repeated taps before the presenter navigates and
     * the click is reported.
     */
    private fun openVisionProtectPage() {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        FCLogUtil.d(
            TAG,
            "gotoVisionProtectPage mAnimImageView"
        )
        mPresenter.gotoVisionProtectPage()
        with(DataCollector) { reportHomeItemClickEvent("3") }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchAnimation(view: View?) {
        if (view == null) {
            return
        }
        // A down event starts fading the whole card, and up or cancel fades it back. Other
        // actions, such as move, change nothing.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                doDown()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                doUp()
            }
            false
        }
    }

    /**
     * The down animator is created once and reused. Its listeners are cleared and any run is
     * cancelled before a new update listener is added, so only one listener tracks
     * mCurrentAnimNum. It fades from 1 to 0.3 over 200 ms.
     */
    private fun doDown() {
        if (mAnimatorSetDown == null) {
            mAnimatorSetDown = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f)
        }

        mAnimatorSetDown?.run {
            this.removeAllListeners()
            this.cancel()
            this.addUpdateListener {
                mCurrentAnimNum = it.animatedValue as Float
            }
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
            duration = 200
            start()
        }
    }

    /**
     * Stops an unfinished fade-out and builds a fresh animator from the alpha reached. For
     * example, a release at 0.6 animates from 0.6 back to 1 over 250 ms.
     */
    private fun doUp() {
        mAnimatorSetDown?.run {
            if (this.isRunning) {
                this.cancel()
            }
        }
        mAnimatorSetUp = ObjectAnimator.ofFloat(this, View.ALPHA, mCurrentAnimNum, 1f)
        mAnimatorSetUp?.run {
            this.removeAllListeners()
            this.cancel()
            this.addUpdateListener {
                mCurrentAnimNum = it.animatedValue as Float
            }
            interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
            duration = 250
            start()
        }
    }

    /**
     * Detach cleanup: cancels both animators and drops them, so doDown builds a new one after the
     * view is attached again.
     */
    private fun releaseAnimator() {
        mAnimatorSetDown?.run {
            removeAllListeners()
            this.cancel()
            mAnimatorSetDown = null
        }
        mAnimatorSetUp?.run {
            removeAllListeners()
            this.cancel()
            mAnimatorSetUp = null
        }
    }

    fun setNavigateGuardFragment(navigateGuardFragment: (bundle: Bundle) -> Unit) {
        this.navigateGuardFragment = navigateGuardFragment
    }

    /**
     * Each attach registers the receiver that onDetachedFromWindow unregisters, so the two calls
     * must stay paired. It then starts a resource check if Wi-Fi is up and the wait-for-Wi-Fi flag
     * is set, and asks the presenter for fresh data. Finally, it wires the animation view's
     * refresh and background callbacks back into this card.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FCLogUtil.d(TAG, "onAttachedToWindow")
        registerBroadcastReceiver()
        val downloadWhenConnectWiFi = PreferenceModel.get("download_resource_when_connect_wifi", false) as Boolean
        if (NetworkUtils.isWifiConnected()) {
            if (downloadWhenConnectWiFi) {
                AnimResourceUtils.checkAnimResource(CommonOperation.applicationContext)
            }
        }
        mPresenter.refreshChildStatusView()

        mAnimImageView?.setRequestParentRefreshListener(object :
            FrameAnimImageView.RequestParentRefreshListener {
            override fun requestParentRefresh() {
                mPresenter.refreshChildStatusView()
            }
        })
        mAnimImageView?.setCommunicationListener(object :
            CommunicationListener {
            override fun resetBgByGender() {
                when (mGender) {
                    "f", "m", "s" -> adapterBoyOrGirlAnimBackgroundLayout()
                }
            }

            override fun setDarkBg() {
                setWidgetDarkBlueBg()
            }
        })
        // With no color argument, the fillet color follows showDarkBackGround.
        setFiletValue()
    }

    /**
     * Public entry point that refreshes from HomeDataModel without going through the presenter. An
     * empty list hides both offline hints and stops. A list without a current device leaves the
     * card untouched.
     */
    fun refreshDeviceOnlineState() {
        val childDevices = HomeDataModel.getInstance().currentChildDeviceList
        FCLogUtil.d(TAG, "refreshDeviceOnlineState $childDevices")

        if (childDevices.isNullOrEmpty()) {
            FCLogUtil.d(TAG, "refreshDeviceOnlineState childDevices is empty")
            mOfflineTipLayout?.beGone()
            mPartOffline?.beGone()
            return
        }

        val curDevice = childDevices.getCurrentDevice() ?: return
        if (!curDevice.deviceType.isNullOrEmpty()) {
            // Saved as the fallback device type for startDownloadFromTip when mDeviceType is
            // empty.
            PreferenceModel.put("child_device_type", curDevice.deviceType)
        }
        refreshUIByLoopDeviceStatus(
            curDevice.deviceType,
            curDevice.lastStatus,
            curDevice.currentStatus,
            curDevice.lastUseTime,
            curDevice.batteryStatusDTO,
            childDevices
        )
    }

    /**
     * Maps a download percentage to a sweep angle in degrees; for example, 25 gives 90 and 100
     * gives 360. Values outside 0 to 100 are ignored.
     */
    override fun onDownloadProcess(percent: Int) {
        if (percent in 0..100) {
            mDownloadShader?.setSweepEndAngle((percent * 360.0f) / (100))
        }
    }

    /**
     * Main presenter entry point. Nothing is updated once the host Activity is finishing or
     * destroyed.
     */
    override fun refreshUI(
        deviceType: String?,
        deviceStatus: Int?,
        lastStatus: Int?,
        gender: String?,
        childAccount: String,
        lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?,
        deviceList: List<ChildDeviceIdDTO>?
    ) {
        FCLogUtil.d(TAG, "refreshUI")
        if (context == null || context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed)) {
            FCLogUtil.d(TAG, "refreshUI return")
            return
        }
        // Any change of status, device type, gender or child stops the current animation before
        // showAnimation picks the next one.
        if (deviceStatus != mStatus || deviceType != mDeviceType || gender != mGender || childAccount != mlastChild) {
            stopAnim()
        }
        mlastChild = childAccount
        mStatus = deviceStatus
        mDeviceType = deviceType
        deviceLastUseTime = lastUseTime
        // Null, blank and "s" are stored as "m", so changeWidgetBg sees "m" for these inputs.
        // showAnimation below still receives the raw gender.
        mGender = if (gender == null || gender == "s" || gender.trim().isEmpty()) {
            "m"
        } else {
            gender
        }
        FCLogUtil.d(TAG, "refreshUI: deviceType: $deviceType, deviceStatus: $deviceStatus, lastStatus: $lastStatus, gender: $gender" +
                " ,childAccount: $childAccount, lastUseTime: $lastUseTime,batteryStatusDTO: $batteryStatusDTO")
        // The order is animation, then battery, then text. setChildMessageByStatus runs last
        // because it may hide the battery layout and update time that the earlier steps made
        // visible.
        showAnimation(gender, deviceType, lastStatus, deviceStatus, childAccount, deviceList)
        if (deviceLastUseTime != null) {
            mChildStatusUpdateTime?.visibility = VISIBLE
            mChildStatusUpdateTime?.text = context.getString(R.string.update_last_child_activity_time, lastUseTime)
        }
        setBatteryInfo(deviceType, deviceStatus, batteryStatusDTO)
        setChildMessageByStatus(deviceType, deviceStatus, batteryStatusDTO?.value, deviceList)
    }

    /**
     * Without ready resources, the static add-child picture for the gender is shown. With ready
     * resources and useCache, the picture cached for mlastChild is shown; an empty path falls back
     * to the static picture, and a null result leaves the image as it was. The dark background is
     * then used only when resources are ready and showDarkBg is true. Genders other than f, m and
     * s change nothing.
     */
    private fun changeWidgetBg(gender: String, isResourceReady: Boolean, useCache: Boolean) {
        FCLogUtil.d(
            TAG,
            "changeWidgetBg gender:$gender,isResourceReady:$isResourceReady,useCache:$useCache"
        )
        when (gender) {
            "f" -> {
                if (!isResourceReady) {
                    mAnimImageView?.setImageResource(R.drawable.child_pic_add_girl_night)
                } else if (useCache) {
                    val lastBgBitmap = HomeDataManager.getChildCardResource(mlastChild)
                    if (lastBgBitmap != null) {
                        if (lastBgBitmap.isNotEmpty()) {
                            mAnimImageView?.setImagePath(lastBgBitmap)
                        } else {
                            mAnimImageView?.setImageResource(R.drawable.child_pic_add_girl_night)
                        }
                    }
                }

                if (showDarkBg() && isResourceReady) {
                    setWidgetDarkBlueBg()
                } else {
                    adapterBoyOrGirlAnimBackgroundLayout()
                }
            }
            "m", "s" -> {
                if (!isResourceReady) {
                    mAnimImageView?.setImageResource(R.drawable.child_pic_add_night_gradient)
                } else if (useCache) {
                    val lastBgBitmap =
                        HomeDataManager.getChildCardResource(mlastChild)
                    FCLogUtil.d(TAG, "changeWidgetBg lastPath:$lastBgBitmap")
                    if (lastBgBitmap != null) {
                        if (lastBgBitmap.isNotEmpty()) {
                            mAnimImageView?.setImagePath(lastBgBitmap)
                        } else {
                            mAnimImageView?.setImageResource(R.drawable.child_pic_add_night_gradient)
                        }
                    }
                }

                if (showDarkBg() && isResourceReady) {
                    setWidgetDarkBlueBg()
                } else {
                    adapterBoyOrGirlAnimBackgroundLayout()
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered on attach, releases the presenter and animators, and
     * removes the callback stored in showAnimationRunnable.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FCLogUtil.d(TAG, "onDetachedFromWindow")
        context.unregisterReceiver(mReceiver)
        mPresenter.release()
        releaseAnimator()
        removeCallbacks(showAnimationRunnable)
    }

    /**
     * Chooses which status to animate from the device list. Offline-only cases play the day/night
     * idle animation, and partly online cases go through showNewAnimationOrNot. Every other case
     * (no list, one online or unused device, all online, all unused) animates the given status.
     */
    private fun showAnimation(
        gender: String?,
        deviceType: String?,
        lastStatus: Int?,
        deviceStatus: Int?,
        lastChild: String?,
        deviceList: List<ChildDeviceIdDTO>?
    ) {
        FCLogUtil.e(TAG, "showAnimation")
        if (!deviceList.isNullOrEmpty()) {
            if (deviceList.size == 1) {
                when (deviceList.first().deviceStatus) {
                    1 -> {
                        FCLogUtil.d(TAG, "showAnimation single device online")
                    }

                    2 -> {
                        FCLogUtil.d(TAG, "showAnimation single device unused")
                    }

                    else -> {
                        FCLogUtil.d(TAG, "showAnimation single device offline")
                        showLookingOrSleepingAnimation(gender, deviceType, lastStatus, lastChild)
                        return
                    }
                }
            } else {
                val multipleDeviceState = getMultipleDeviceState(deviceList)
                when (multipleDeviceState) {
                    ChildMultipleDeviceState.STATE_ALL_ONLINE -> {
                        FCLogUtil.d(TAG, "showAnimation multiple device all-online")
                    }

                    ChildMultipleDeviceState.STATE_ALL_OFFLINE,
                    ChildMultipleDeviceState.STATE_PART_UNUSED_OFFLINE -> {
                        if (multipleDeviceState == ChildMultipleDeviceState.STATE_ALL_OFFLINE) {
                            FCLogUtil.d(TAG, "showAnimation multiple device all-offline")
                        } else {
                            FCLogUtil.d(TAG, "showAnimation multiple device part-unused-offline")
                        }
                        showLookingOrSleepingAnimation(
                            gender,
                            deviceType,
                            lastStatus,
                            lastChild
                        )
                        return
                    }

                    ChildMultipleDeviceState.STATE_ALL_UNUSED -> {
                        FCLogUtil.d(TAG, "showAnimation multiple device all-unused")
                    }

                    ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE,
                    ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE,
                    ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED -> {
                        if (multipleDeviceState == ChildMultipleDeviceState.STATE_PART_ONLINE_OFFLINE) {
                            FCLogUtil.d(TAG, "showAnimation multiple device part-online-offline")
                        } else if (multipleDeviceState == ChildMultipleDeviceState.STATE_PART_ONLINE_UNUSED_OFFLINE) {
                            FCLogUtil.d(TAG, "showAnimation multiple device part-online-offline-unused")
                        } else {
                            FCLogUtil.d(TAG, "showAnimation multiple device part-online-unused")
                        }

                        showNewAnimationOrNot(
                            gender, deviceType, lastStatus,
                            deviceStatus, lastChild
                        )
                        return
                    }

                    else -> {
                        // Any other combined state returns without starting an animation, so
                        // whatever is playing continues.
                        return
                    }
                }
            }
        }

        showCurrentAnimation(
            gender,
            deviceType, lastStatus, deviceStatus, lastChild
        )
    }

    /**
     * show the looking animation or the current animation.
     */
    private fun showNewAnimationOrNot(
        gender: String?,
        deviceType: String?,
        lastStatus: Int?,
        deviceStatus: Int?,
        lastChild: String?
    ) {
        FCLogUtil.d(TAG, "showNewAnimationOrNot current deviceType: $deviceType, currentStatus:$deviceStatus, lastStatus: $lastStatus, gender: $gender")
        // A code outside this type's usage range is replaced by 1, so a partly online child still
        // gets an animation. For example, status 99 on a phone animates as 1.
        if (!isOtherUsageStatus(deviceType, deviceStatus)) {
            showCurrentAnimation(
                gender, deviceType, lastStatus, 1, lastChild
            )

        } else {
            showCurrentAnimation(
                gender,
                deviceType, lastStatus, deviceStatus, lastChild
            )
        }
    }

    /**
     * show the current animation.
     */
    private fun showCurrentAnimation(
        gender: String?,
        deviceType: String?,
        lastStatus: Int?,
        deviceStatus: Int?,
        lastChild: String?
    ) {
        FCLogUtil.e(TAG, "showCurrentAnimation")
        // The blur image behind the offline tip follows the status: 100 gets the night variant,
        // and every other value gets the default.
        if (deviceStatus == 100) {
            mOfflineBlurImage?.setImageResource(R.drawable.child_blur_image_night_gradient)
        } else {
            mOfflineBlurImage?.setImageResource(R.drawable.child_blur_image_gradient)
        }
        mAnimImageView?.showStatusChangedAnimation(
            gender, deviceType, lastStatus, deviceStatus, lastChild.orEmpty()
        )
    }

    /**
     * Only logs; this view does not show a bind tip.
     */
    override fun showBindTipLayout(isShow: Boolean) {

        FCLogUtil.d(TAG, "showBindTipLayout: $isShow")
    }

    /**
     * Shows the static picture for the gender with resources treated as not ready. A null or empty
     * gender changes nothing.
     */
    override fun setDefaultStatusView(gender: String?) {
        FCLogUtil.d(TAG, "setDefaultStatusView, gender: $gender")
        if (!gender.isNullOrEmpty()) {
            changeWidgetBg(gender, false, false)
        }
    }

    /**
     * True for the dark-blue codes and for 100. Unlike setBatteryValueChange, which treats every
     * non-pad type the same, code 6 counts here only for device type "phone".
     */
    private fun showDarkBg(): Boolean {
        if (mDeviceType == "pad" && mStatus == 7) {
            return true
        }
        if (mDeviceType == "phone" && mStatus == 6) {
            return true
        }
        return mStatus == 100
    }

    /**
     * Whether the status is one of the usage statuses known for this device type.
     */
    private fun isOtherUsageStatus(deviceType: String?, deviceStatus: Int?): Boolean {
        // A null status returns false, because a nullable Int that is null is never contained in a
        // range.
        if (deviceType == "pad") {
            if (deviceStatus in 1..10) {
                return true
            }
        } else {
            if (deviceStatus in 1..6) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the confirmation dialog offered from the overlay. Without Wi-Fi it has three buttons
     * (start, later and download on Wi-Fi) and the no-Wi-Fi message; on Wi-Fi it has only start
     * and later. The dialog is kept in mDownloadDialog so other paths can dismiss it, and an
     * exposure is reported with the connection type.
     */
    private fun showDownloadTipDialog() {

        val customView = LayoutInflater.from(context).inflate(R.layout.common_download_dialog_view, null)
        val textView = customView.findViewById<TextView>(R.id.home_download_dialog_tip_msg)
        if (!NetworkUtils.isWifiConnected()) {
            textView?.text = context.getString(R.string.child_download_resource_tip_nowifi, 400)
        } else {
            textView?.text = context.getString(R.string.child_download_resource_tip)
        }
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.doubt)
        builder.setView(customView)
        builder.setPositiveButton(R.string.child_download_resource_start) { dialog, which ->
            onDownloadTipConfirm(this, dialog, which)
        }
        if (!NetworkUtils.isWifiConnected()) {
            builder.setNegativeButton(R.string.luckdraw_remind) { dialog, which ->
                onDownloadTipLaterClick(this, dialog, which)
            }
            builder.setNeutralButton(R.string.child_download_resource_when_wifi) { dialog, which ->
                onDownloadTipWifiConfirm(dialog, which)
            }
            mDownloadDialog = builder.create()
            mDownloadDialog!!.show()
            mDownloadDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setDrawType(1)
            mDownloadDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setDrawType(1)
        } else {
            builder.setNegativeButton(R.string.luckdraw_remind) { dialog, which ->
                onDownloadTipLaterClick(this, dialog, which)
            }
            mDownloadDialog = builder.create()
            mDownloadDialog!!.show()
            mDownloadDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setDrawType(1)
        }
        val connectStatus = if (NetworkUtils.isWifiConnected()) "2" else "1"
        DataCollector.reportResourceDownloadDialogExposure(connectStatus)
    }

    /**
     * Checks free storage against mFileSize first; too little opens the low-storage dialog. It
     * then checks for any network; none opens the no-network dialog. With a network it sets the
     * wait-for-Wi-Fi flag. The download starts only when URL, file name, gender and status are all
     * set; otherwise the dialog stays open.
     */
    private fun startDownloadFromTip(dialog: DialogInterface) {
        FCLogUtil.d(TAG, "setOnClickConfirmListener: url: $mUrl, fileName: $mFileName, gender: $mGender, status: $mStatus")

        val connectStatus = if (NetworkUtils.isWifiConnected()) "2" else "1"
        DataCollector.reportResourceDownloadDialogClick("1", connectStatus)
        val availableSDStorage = FileUtils.getAvailableSDStorage()
        if (mFileSize != null && availableSDStorage < mFileSize!!) {
            showLowStorageDialog(this.mFileSize!!)
            mDownloadDialog?.dismiss()
            return
        }
        if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
            PreferenceModel.put("download_resource_when_connect_wifi", true)
            if (mUrl != null && mFileName != null && mGender != null && mStatus != null) {
                // Marks the download as user-started. The receiver cancels queued tasks on Wi-Fi
                // loss only while this value is 0.
                StatusUtils.resourceDownloadStatus = 1
                var deviceType = mDeviceType
                // Falls back to the type saved by refreshDeviceOnlineState. If that preference was
                // never set, the default empty string is used.
                if (deviceType.isNullOrEmpty()) {
                    deviceType = PreferenceModel.get("child_device_type", "") as String
                }
                AnimResourceUtils.downLoadResource(
                    CommonOperation.applicationContext, mUrl!!, mFileName!!,
                    AnimResourceUtils.ZIP_SAVE_PATH, mGender!!, mStatus!!, deviceType!!
                )
                // Progress then arrives through onDownloadProcess, which advances the overlay's
                // sweep.
                setDownloadProcessListener()
                showDownloadTip(false)
                if (CommonUtil.isVivoPhone()) {
                    sendBroadcastToWidget()
                }
                dialog.dismiss()
            }
        } else {
            showNoNetworkDialog()
            mDownloadDialog?.dismiss()
        }
    }

    /**
     * show require network dialog
     */
    private fun showNoNetworkDialog() {
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.confirm_title)
        val messageBuilder = builder.setVigourMessageFirst(R.string.confirm_message)
        messageBuilder.setPositiveButton(R.string.use_set_network) { dialog, which ->
            openNetworkSettings(this, dialog, which)
        }
        messageBuilder.setNegativeButton(R.string.luckdraw_remind) { dialog, which ->
            dismissNoNetworkDialog(dialog, which)
        }
        messageBuilder.create().show()
    }

    /**
     * From Android 13, the receiver is registered as not exported. Earlier versions instead
     * require senders to hold a package-scoped permission.
     */
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.vivo.familycare.showDownLoadShader")
            addAction("com.vivo.familycare.hideDownLoadShader")
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mReceiver, intentFilter, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    override fun clearAndReset() {
        FCLogUtil.d(TAG, "clearAndReset")
    }

    private fun showDownloadTip(isShow: Boolean) {
        FCLogUtil.d(TAG, "showDownloadTip: $isShow")
        mDownloadTipLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Showing inflates the stub on first use, hides the status text block, shows the tip and
     * resets the progress sweep to 0. Hiding restores the status block and dismisses an open
     * download dialog. In both cases the overlay's visibility is synced and its background is
     * reset to the drawable for the current system fillet level; unknown levels use the same
     * drawable as level 1.
     */
    private fun showDownloadShader(isShow: Boolean) {
        FCLogUtil.e(TAG, "showDownloadShader $isShow")
        showDownloader = isShow
        if (isShow) {
            if (shaderViewStub?.parent != null) {
                shaderViewStub?.inflate()
                mDownloadShader = findViewById(R.id.download_shade)
                mDownloadTipLayout = findViewById(R.id.download_tip_layout)
            }
            mDownloadShader?.setOnClickListener { onDownloadShaderTap() }
            mChildStatusMessageLayout?.visibility = GONE
            showDownloadTip(true)
            mDownloadShader?.setSweepEndAngle(0.0f)
        } else {
            mChildStatusMessageLayout?.visibility = VISIBLE
            if (mDownloadDialog != null && mDownloadDialog!!.isShowing) {
                mDownloadDialog?.dismiss()
            }
        }
        if (isShow) {
            if (mDownloadShader != null && mDownloadShader?.visibility == GONE) {
                mDownloadShader?.visibility = VISIBLE
            }
        } else {
            if (mDownloadShader != null && mDownloadShader?.visibility == VISIBLE) {
                mDownloadShader?.visibility = GONE
            }
        }
        val radius = when (SystemFilletManager.filletLevel()) {
            0 -> R.drawable.download_shader_bg_level_zero
            1 -> R.drawable.download_shader_bg
            2 -> R.drawable.download_shader_bg_level_two
            3 -> R.drawable.download_shader_bg_level_three
            else -> R.drawable.download_shader_bg
        }
        setDownloadShaderBack(AppCompatResources.getDrawable(context, radius)!!)
    }

    /**
     * A tap opens the download dialog only while the tip is visible and a network is present.
     * Without any network, the no-network dialog opens instead.
     */
    private fun onDownloadShaderTap() {
        FCLogUtil.d(TAG, "Click the download shader")
        if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
            if (mDownloadTipLayout?.visibility == View.VISIBLE) {
                showDownloadTipDialog()
            }
        } else {
            showNoNetworkDialog()
        }
    }

    private fun setDownloadShaderBack(drawable: Drawable) {
        mDownloadShader?.background = drawable
        mDownloadShader?.setFilterBackground()
    }

    private fun setDownloadProcessListener() {
        AnimResourceUtils.setDownloadProcessListener(this)
    }

    /**
     * needStorage is the mFileSize value that failed the storage check, shown in the message.
     */
    private fun showLowStorageDialog(needStorage: Int) {
        val builder = VDialogBuilder(context, -2)
        builder.setTitle(R.string.common_dialog_runningout_title)
        val messageBuilder = builder.setVigourMessageFirst(context.getString(R.string.common_dialog_runningout_msg, needStorage))
        messageBuilder.setPositiveButton(R.string.common_dialog_runningout_mng) { dialog, _ ->
            val intentOpenCard = Intent(Settings.ACTION_MEMORY_CARD_SETTINGS)
            context.startActivity(intentOpenCard)
            dialog.dismiss()
        }
        messageBuilder.setNegativeButton(R.string.luckdraw_remind) { dialog, which ->
            dismissLowStorageDialog(dialog, which)
        }
        messageBuilder.create().show()
    }

    /**
     * The explicit component means only the named receiver in the widget package gets this
     * broadcast. It is sent through the application context rather than this view's context.
     */
    private fun sendBroadcastToWidget() {
        val intent = Intent()
        intent.action = "com.vivo.familycare.widget.action.DOWN_LOAD_RESOURCE"
        intent.component =
            ComponentName(
                "com.vivo.familycare.widget",
                "com.vivo.familycare.widget.receiver.ResourceDownloadReceiver"
            )
        CommonOperation.applicationContext.sendBroadcast(intent)
    }

    /**
     * Variant fed from home data. It filters the list through getValidDeviceList first. With
     * useCache, it shows the cached card picture and skips showAnimation, so the current animation
     * is not replaced. todayActive and isTeenageMode do not change the display.
     */
    override fun refreshUIByHomeData(
        gender: String?,
        todayActive: Boolean?,
        deviceType: String?,
        isTeenageMode: Boolean?,
        lastStatus: Int?,
        currentStatus: Int?,
        childAccount: String,
        useCache: Boolean,
        lastUseTime: String?,
        batteryStatusDTO: UseStatus.BatteryStatus?,
        deviceList: List<ChildDeviceIdDTO>?
    ) {
        FCLogUtil.d(TAG, "refreshUIByHomeData")
        val childDeviceList = getValidDeviceList(deviceList)
        if (currentStatus != mStatus || deviceType != mDeviceType || gender != mGender || childAccount != mlastChild) {
            stopAnim()
        }
        mlastChild = childAccount
        mStatus = currentStatus
        deviceLastUseTime = lastUseTime
        mDeviceType = deviceType
        mGender = if (gender == null || gender == "s" || gender.trim().isEmpty()) {
            "m"
        } else {
            gender
        }

        FCLogUtil.d(TAG, "refreshUIByHomeData: $isTeenageMode")
        if (mAnimImageView?.isDoingAnimation() == false) {
            changeWidgetBg(
                mGender!!, AnimResourceUtils
                    .resourceStatusReady(context, currentStatus ?: 99, mGender!!, deviceType), useCache
            )
        }
        if (!useCache) {
            showAnimation(gender, deviceType, lastStatus, currentStatus, childAccount, childDeviceList)
        }
        if (lastUseTime != null) {
            mChildStatusUpdateTime?.visibility = VISIBLE
            mChildStatusUpdateTime?.text = context.getString(R.string.update_last_child_activity_time, lastUseTime)
        }
        setBatteryInfo(deviceType, currentStatus, batteryStatusDTO)
        setChildMessageByStatus(deviceType, currentStatus, batteryStatusDTO?.value, childDeviceList)
    }

    /**
     * Reapplies font-size limits with sizes multiplied by ratio. For example, ratio 0.9 gives 14.4
     * for a 16 title and 9.9 for the 11 subtitles.
     */
    fun updateChildStatusGears(context: Context, ratio: Float) {
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mChildStatus, FontSizeLimitUtils.FONT_GEARS_FOUR, childStatusViewTitleSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mPartOffline, FontSizeLimitUtils.FONT_GEARS_FIVE, childStatusSubtitleSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mOfflineTipView, FontSizeLimitUtils.FONT_GEARS_FOUR, childStatusOfflineTipSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            context, mChildStatusUpdateTime, FontSizeLimitUtils.FONT_GEARS_FIVE, childStatusSubtitleSize * ratio
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(context, mDeviceBatteryPowerPercent, FontSizeLimitUtils.FONT_GEARS_FOUR, childStatusSubtitleSize * ratio)
    }

    /**
     * Scales text and box sizes by ratio from the stored base values, so repeated calls do not
     * compound. Example: ratio 0.8 with a 60 px battery container gives 48 px. sameRow selects the
     * smaller title size of 14 and the tighter font gear.
     */
    fun resetViewSizeByRatio(
        ratio: Float,
        sameRow: Boolean = false
    ) {
        if (sameRow) {
            childStatusViewTitleSize = 14f
            mChildStatus?.setHomeWidgetTextSize(
                childStatusViewTitleSize * ratio, FontSizeLimitUtils
                    .FONT_GEARS_THREE
            )
        } else {
            childStatusViewTitleSize = 16f
            mChildStatus?.setHomeWidgetTextSize(
                childStatusViewTitleSize * ratio, FontSizeLimitUtils
                    .FONT_GEARS_FOUR
            )
        }
        mDeviceBatteryPowerPercent?.setHomeWidgetTextSize(
            childStatusSubtitleSize * ratio, FontSizeLimitUtils
                .FONT_GEARS_THREE
        )
        mChildStatus?.setMarginRes(
            R.dimen.magnifier_button_view_issue_text_margin_top,
            R.dimen.magnifier_button_view_issue_text_margin_top,
            ratio = ratio
        )
        mChildStatusUpdateTime?.setHomeWidgetTextSize(
            childStatusSubtitleSize * ratio, FontSizeLimitUtils
                .FONT_GEARS_FOUR
        )
        mDeviceBatteryPowerLayout?.let {
            val layoutParams: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (batteryContainerWidth * ratio).toInt()
            layoutParams.height = (batteryContainerHeight * ratio).toInt()
            it.layoutParams = layoutParams
        }

        mBatteryPowerImageView?.let {
            val layoutParams: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (batteryWidth * ratio).toInt()
            layoutParams.height = (batteryHeight * ratio).toInt()
            it.layoutParams = layoutParams
        }

        deviceHasBatteryPowerView?.let {
            val layoutParams: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (batteryValueWidth * ratio).toInt()
            layoutParams.height = (batteryPowerHeight * ratio).toInt()
            it.layoutParams = layoutParams
        }

        mAnimImageView?.let {
            val layoutParams: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = (childImageWidth * ratio).toInt()
            layoutParams.height = (childImageHeight * ratio).toInt()
            it.layoutParams = layoutParams
        }

        // The overlay state is reapplied 100 ms later, restoring its visibility and fillet
        // background.
        this.postDelayed({ showDownloadShader(showDownloader) }, 100)
    }

    /**
     * colorRes 0 means the color is chosen by showDarkBackGround; any other value is applied to
     * the image area directly. The download overlay and offline tip also get their fillet gears,
     * and the animation view updates its own.
     */
    fun setFiletValue(colorRes: Int = 0) {
        if (colorRes == 0) {
            if (showDarkBackGround) {
                SystemFilletManager.setDifferentGear(
                    mAnimImageRelativeLayout,
                    101,
                    R.color.child_status_view_filet_viewing_night
                )
            } else {
                SystemFilletManager.setDifferentGear(
                    mAnimImageRelativeLayout,
                    101,
                    R.color.child_status_view_filet_viewing_daytime
                )
            }
        } else {
            SystemFilletManager.setDifferentGear(
                mAnimImageRelativeLayout,
                101, colorRes
            )
        }
        SystemFilletManager.setDifferentGear(
            mDownloadShader,
            101,
            R.color.support_color_white
        )
        SystemFilletManager.setDifferentGearOld(
            mOfflineTipLayout,
            101
        )
        mAnimImageView?.setFiletValue()
    }

    /**
     * Tints both the text and the arrow with colorId and attaches a symbol drawable 11 sp high on
     * the end side. If SymbolUtils returns null, the previous end drawable stays.
     */
    private fun setPartOfflineColorAndArrowSymbol(colorId: Int) {
        context?.let { context_ ->
            mPartOffline?.setTextColor(ContextCompat.getColor(context_, colorId))
            val arrowDrawable = ContextCompat.getDrawable(context_, R.drawable.child_card_shape_part_offline_arrow)
            arrowDrawable?.setTint(ContextCompat.getColor(context_, colorId))
            val symbolSize = VPixelUtils.sp2px(context_, 11f)
            SymbolUtils.getSymbolDrawable(
                context_,
                symbol = 1062184,
                isAutoMirrored = true,
                isAutoTint = true,
                bgColor = colorId,
                fontGear = FontSizeLimitUtils.FONT_GEARS_THREE,
                drawable = arrowDrawable,
                fontWeight = 500,
                size = symbolSize
            )?.run {
                this.setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                mPartOffline?.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
            }
        }
    }

    /**
     * Initialized after the init block, because Kotlin runs initializers in declaration order. It
     * is first used on attach.
     */
    private val mReceiver = ChildStatusViewReceiver()

    /**
     * Inner class, so it writes the card's fields directly. An exception in any branch is caught
     * and only logged.
     */
    inner class ChildStatusViewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            FCLogUtil.d(TAG, "Receive a broadcast: ${intent?.action}")
            try {
                when (intent?.action) {
                    "com.vivo.familycare.showDownLoadShader" -> {
                        mUrl = intent.getStringExtra("Url")
                        mFileName = intent.getStringExtra("FileName")
                        mGender = intent.getStringExtra("Gender")
                        mStatus = intent.getIntExtra("Status", 0)
                        mFileSize = intent.getIntExtra("FileSize", 0)
                        mDeviceType = intent.getStringExtra("DeviceType")
                        showDownloadShader(true)
                    }
                    "com.vivo.familycare.hideDownLoadShader" -> {
                        showDownloadShader(false)
                    }
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        // On Wi-Fi loss, queued tasks are cancelled in the background unless
                        // resourceDownloadStatus is non-zero. On connect, the online info and
                        // resource task is queued. If the animation download queue is then empty
                        // and the wait-for-Wi-Fi flag is set, resources are checked again.
                        if (networkInfo?.state == NetworkInfo.State.DISCONNECTED) {
                            FCLogUtil.d(TAG, "WiFi disconnected")
                            if (StatusUtils.resourceDownloadStatus == 0) {
                                val downloadCore = VCardDownloadCore.getInstance(CommonOperation.applicationContext)
                                downloadCore.runTask(CancelAllTask(downloadCore)).runOn(TaskSchedulers.background())
                            }
                        } else if (networkInfo?.state == NetworkInfo.State.CONNECTED) {
                            val downloadCore = VCardDownloadCore.getInstance(CommonOperation.applicationContext)
                            downloadCore.runTask(OnlineInfoAndResDownloadTask(downloadCore)).runOn(TaskSchedulers.background())
                            val downloadWhenConnectWiFi = PreferenceModel.get(
                                "download_resource_when_connect_wifi", false
                            ) as Boolean
                            FCLogUtil.d(TAG, "WiFi connected: downloadQueue is empty: ${AnimResourceUtils.isDownLoadQueueEmpty()}, downloadWhenConnectWiFi: $downloadWhenConnectWiFi")
                            if (AnimResourceUtils.isDownLoadQueueEmpty() && downloadWhenConnectWiFi) {
                                AnimResourceUtils.checkAnimResource(CommonOperation.applicationContext)
                            }
                        }
                    }
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // A missing extra defaults to disabled, so it takes the same cancellation
                        // path.
                        val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            FCLogUtil.d(TAG, "WiFi switch opened")
                            if (StatusUtils.resourceDownloadStatus == 0) {
                                val downloadCore = VCardDownloadCore.getInstance(CommonOperation.applicationContext)
                                downloadCore.runTask(CancelAllTask(downloadCore)).runOn(TaskSchedulers.background())
                            }
                        }
                    }
                    else -> {
                    }
                }
            } catch (exception: Exception) {
                FCLogUtil.d(TAG, "prase error .")
            }
        }
    }

    /**
     * Implemented in onAttachedToWindow. It lets the animation view ask the card to switch its
     * image-area background between the gender daytime look and the dark-blue look.
     */
    interface CommunicationListener {
        fun resetBgByGender()
        fun setDarkBg()
    }
}

/*
 * Shows the bound child device's status as a frame animation inside a layout inflated from
 * layout_child_status_view, and drives an optional download of animation resources. A presenter
 * built in the constructor pushes data back through refreshUI, refreshUIByHomeData,
 * setDefaultStatusView and showUseNoDevice, and view clicks are forwarded to it. While the view is
 * attached, one receiver takes show/hide broadcasts that carry the download's URL, file name,
 * gender, status, size and device type, and a second one starts or ends downloads through
 * DownloadAdmin as Wi‑Fi changes. The confirm button of the download dialog hands the stored
 * values to AnimResourceUtils and registers this view for progress callbacks, which fill the
 * shader's sweep angle.
 */
package com.vivo.mine.ui.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.velridor.self.plugin.downloader.DownloadAdmin
import com.vivo.common.CommonOperation
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FileUtils
import com.vivo.common.util.LogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.R
import com.vivo.mine.contract.ChildStatusViewContract as ChildStatusContract
import com.vivo.mine.reportResourceDownloadDialogClick
import com.vivo.mine.presenter.ChildStatusViewPresenter
import com.vivo.mine.util.AnimResourceUtils
import com.vivo.mine.util.StatusUtils

import kotlinx.android.synthetic.main.layout_child_status_view.view.*

class ChildStatusView : RelativeLayout, ChildStatusContract.View, AnimResourceUtils.DownloadProcessListener {
    companion object {
        const val TAG = "FC.ChildStatusView"
    }

    // Created in the constructor with this view and the hosting Activity; initPresenter runs
    // before any click listener is attached.
    var mPresenter: ChildStatusContract.Presenter
    // Replaced on every download tap and kept so that cancel or a hide broadcast can dismiss the
    // dialog currently on screen.
    private var mDownloadDialog: ResourceDownLoadDialog? = null
    private val mReceiver: ChildStatusViewReceiver
    private val mWiFiReceiver: WiFiStatReceiver
    // The fields from mUrl to mDeviceType are set only by the show-download broadcast and read
    // when the user confirms; before that broadcast they are null, and confirm then stops after
    // writing the Wi‑Fi preference.
    private var mUrl: String? = null
    private var mFileName: String? = null
    private var mGender: String? = null
    private var mStatus: Int? = null
    private var mFileSize: Int? = null
    private var mDeviceType: String? = null
    // Gender whose background is applied now, so changeWidgetBg can skip a repeat call without
    // stopping the running animation.
    private var mCurrentBgGender: String? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    // Precondition: context must be an Activity because it is cast for the presenter; any other
    // context throws ClassCastException here. The receivers are only created here; registering
    // them waits for onAttachedToWindow.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LogUtil.d(TAG, "init")
        LayoutInflater.from(context).inflate(R.layout.layout_child_status_view, this)
        mPresenter = ChildStatusViewPresenter(this, context as Activity)
        mPresenter.initPresenter()
        initListener()
        mReceiver = ChildStatusViewReceiver()
        mWiFiReceiver = WiFiStatReceiver()
    }

    private fun initListener() {
        mImageLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogUtil.d(TAG, "gotoVisionProtectPage")
                mPresenter.gotoVisionProtectPage()
                with(DataCollector) { DataCollector.reportHomeItemClickEvent("3") }
            }

        })
        // A tap needs some connection: with neither Wi‑Fi nor mobile data, the no-network dialog
        // opens instead of the download prompt.
        mDownloadShader.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogUtil.d(TAG, "Click the download shader")
                if (!NetworkUtils.isWifiConnected() && !NetworkUtils.isMobileConnected()) {
                    showNoNetworkDialog()
                    return
                }
                showDownloadTipDialog()
            }

        })
        mBindTipLayout.setOnClickListener(View.OnClickListener {
            LogUtil.d(TAG, "Click to bind a child watch")
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.d(TAG, "onAttachedToWindow")
        registerBroadcastReceiver()
        // The flag is saved by the "download when Wi‑Fi connects" button or by a confirmed
        // download; with it set, attaching on Wi‑Fi restarts the resource check at once.
        val downloadWhenConnectWiFi = PreferenceModel.get("download_resource_when_connect_wifi", false) as
                Boolean
        if (NetworkUtils.isWifiConnected() && downloadWhenConnectWiFi) {
            // If there is Wi-Fi connect and a flag exist, then check the download queue
            AnimResourceUtils.checkAnimResource(CommonOperation.getApplicationContext())
        }
        // Refreshes now, and the listener lets the animation view ask for another refresh through
        // the presenter later.
        mPresenter.refreshChildStatusView()
        mAnimImageView!!.setRequestParentRefreshListener(object : FrameAnimImageView.RequestParentRefreshListener {
            override fun requestParentRefresh() {
                mPresenter.refreshChildStatusView()
            }
        })
        // On that inner screen the image is centred; onOrientationChanged applies the same rule on
        // later rotations.
        if (DeviceUtil.isNexInnerScreenn(context)) {
            mAnimImageView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
    }

    // Removes both receivers registered in onAttachedToWindow, so every detach expects a matching
    // earlier attach.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.d(TAG, "onDetachedFromWindow")
        context.unregisterReceiver(mReceiver)
        context.unregisterReceiver(mWiFiReceiver)
    }

    override fun setDefaultStatusView(gender: String?) {
        LogUtil.d(TAG, "setDefaultStatusView, gender: $gender")
        // A null or empty gender leaves the current background and image as they are.
        if (gender == null || gender.isEmpty()) return
        changeWidgetBg(gender)
    }

    // Example: after "m" is applied, a call with "s" is not skipped because the strings differ, so
    // the animation stops and the boy resources are set again. Any value other than "f", "m" or
    // "s" changes only the background and keeps the current image.
    override fun changeWidgetBg(gender: String) {
        if (gender == mCurrentBgGender) return
        mAnimImageView!!.stopAnim()
        mCurrentBgGender = gender
        when (gender) {
            "f" -> {
                mAnimBackgroundLayout.setBackgroundResource(R.drawable.widget_bg_girl)
                mAnimImageView!!.setImageResource(R.drawable.pad_4_2_girl_status_99_001)
            }
            "m", "s" -> {
                mAnimBackgroundLayout.setBackgroundResource(R.drawable.widget_bg_boy)
                mAnimImageView!!.setImageResource(R.drawable.pad_4_2_boy_status_99_001)
            }
            else -> mAnimBackgroundLayout.setBackgroundResource(R.drawable.widget_bg_boy)
        }
    }

    // On Android 13 and later the receiver for the app's own actions is registered as not
    // exported; earlier versions guard it instead with a permission named after the package. The
    // Wi‑Fi receiver is registered without such a flag or permission.
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.vivo.familycare.showDownLoadShader")
        filter.addAction("com.vivo.familycare.hideDownLoadShader")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mReceiver, filter, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
        val filterWiFi = IntentFilter()
        filterWiFi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filterWiFi.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context.registerReceiver(mWiFiReceiver, filterWiFi)
    }

    // The explicit component addresses the widget's receiver in its own package; it is called only
    // after a confirmed download and only when CommonUtil's device check passes.
    private fun sendBroadcastToWidget() {
        val intent = Intent()
        intent.action = "com.vivo.familycare.widget.action.DOWN_LOAD_RESOURCE"
        intent.component = ComponentName("com.vivo.familycare.widget", "com.vivo.familycare.widget.receiver.ResourceDownloadReceiver")
        CommonOperation.getApplicationContext().sendBroadcast(intent)
    }

    private fun setDownloadProcessListener() {
        AnimResourceUtils.setDownloadProcessListener(this)
    }

    private fun showAnimation(gender: String?, deviceType: String?, lastStatus: Int?, currentStatus: Int?, isFromHomeData: Boolean) {
        // isFromHomeData is true on the refreshUIByHomeData path and false on the refreshUI path.
        mAnimImageView!!.showStatusChangedAnimation(gender, deviceType, lastStatus, currentStatus, isFromHomeData)
    }

    override fun showUseNoDevice() {
        mAnimImageView.showUseNoDevice()
    }

    override fun showBindTipLayout(isShow: Boolean) {
        LogUtil.d(TAG, "showBindTipLayout: $isShow")
    }

    // Showing resets the sweep to 0 so progress starts empty and shows the tip; hiding also
    // dismisses any open download dialog but leaves the tip as it was.
    private fun showDownloadShader(isShow: Boolean) {
        mDownloadShader.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            showDownloadTip(true)
            mDownloadShader.sweepEndAngle = 0f
        } else {
            // Dismiss the download dialog
            if (mDownloadDialog != null && mDownloadDialog!!.isShowing) {
                mDownloadDialog!!.dismiss()
            }
        }
    }

    private fun showDownloadTip(isShow: Boolean) {
        LogUtil.d(TAG, "showDownloadTip: $isShow")
        mDownloadTipLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // Without Wi‑Fi the dialog gets an extra button that only saves the flag, so the download
    // starts later from the Wi‑Fi receiver or the next attach.
    private fun showDownloadTipDialog() {
        val downloadDialog = ResourceDownLoadDialog(context)
        mDownloadDialog = downloadDialog
        val isWiFiConnected = NetworkUtils.isWifiConnected()
        if (!isWiFiConnected) {
            downloadDialog.showDownloadWhenWiFiConnectedButton()
            downloadDialog.setOnClickDownloadWhenWiFiConnectedButtonListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    PreferenceModel.put("download_resource_when_connect_wifi", true)
                    downloadDialog.dismiss()
                }
            })
        }
        // Set the click listener for the confirm button
        downloadDialog.setOnClickConfirmListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LogUtil.d(TAG, "setOnClickConfirmListener: url: $mUrl, fileName: $mFileName, gender: " +
                        "$mGender, status: $mStatus")
                // Network code is "2" on Wi‑Fi and "1" otherwise; the cancel handler and the
                // exposure report compute it the same way.
                val network = if (NetworkUtils.isWifiConnected()) "2" else "1"
                DataCollector.reportResourceDownloadDialogClick("1", network)
                // Check the storage
                val currentStorage = FileUtils.getAvailableSDStorage()
                if (mFileSize != null && currentStorage < mFileSize!!) {
                    // No enough storage
                    showLowStorageDialog(mFileSize!!)
                    downloadDialog.dismiss()
                    return
                }
                if (!NetworkUtils.isWifiConnected() && !NetworkUtils.isMobileConnected()) {
                    showNoNetworkDialog()
                    downloadDialog.dismiss()
                } else {
                    // The flag is written before the null check, so the Wi‑Fi receiver may still
                    // run a resource check even when the broadcast fields are missing.
                    PreferenceModel.put("download_resource_when_connect_wifi", true)
                    if (mUrl == null || mFileName == null || mGender == null || mStatus == null) return
                    // Marks a user-confirmed download; the Wi‑Fi receiver ends downloads on
                    // disconnect or switch-off only while this value is 0.
                    StatusUtils.resourceDownloadStatus = 1
                    // Example: a broadcast without a DeviceType extra leaves mDeviceType null, so
                    // the saved "child_device_type" preference is passed, or "" when it was never
                    // saved.
                    val deviceType = if (mDeviceType == null || mDeviceType!!.isEmpty())
                        PreferenceModel.get("child_device_type", "") as String
                    else
                        mDeviceType

                    AnimResourceUtils.downLoadResource(CommonOperation.getApplicationContext(),
                            mUrl!!, mFileName!!, AnimResourceUtils.ZIP_SAVE_PATH, mGender!!, mStatus!!, deviceType!!)
                    // Registered after the download starts, so later progress reaches
                    // onDownloadProcess and fills the shader; the tip is hidden since progress now
                    // shows.
                    setDownloadProcessListener()
                    showDownloadTip(false)
                    if (CommonUtil.isVivoPhone()) {
                        sendBroadcastToWidget()
                    }
                    downloadDialog.dismiss()
                }
            }
        })
        downloadDialog.setOnClickCancelListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val network = if (NetworkUtils.isWifiConnected()) "2" else "1"
                DataCollector.reportResourceDownloadDialogClick("3", network)
                // Cancelling hides the shader as well as closing the dialog.
                showDownloadShader(false)
                downloadDialog.dismiss()
            }

        })
        downloadDialog.show()

        // Report the exposure of the download dialog
        val map = HashMap<String, String>()
        // The exposure event is sent after show with the same time as start and end and a duration
        // of 0, using the Wi‑Fi state read when the dialog opened.
        val network = if (isWiFiConnected) "2" else "1"
        map["exp"] = "1"
        map["network"] = network
        val currentTime = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10028", currentTime, currentTime, 0, map, false)
    }

    override fun onDownloadProcess(percent: Int) {
        // Values outside 0..100 are ignored; 25 maps to 90 degrees and 100 to the full 360.
        if (percent > 100 || percent < 0) return
        mDownloadShader.sweepEndAngle = (percent * 360f) / 100f
    }

    // needStorage is formatted into the content string; confirm opens the storage settings screen
    // and cancel only closes the dialog.
    private fun showLowStorageDialog(needStorage: Int) {
        val lowStorageDialog = ResourceDownLoadDialog(context)
        lowStorageDialog.setDialogTitle(context.getString(R.string.low_storage_title))
        lowStorageDialog.setDialogContent(context.getString(R.string.low_storage_content, needStorage))
        lowStorageDialog.setDialogImageVisible(false)
        lowStorageDialog.setConfirmButtonText(context.getString(R.string.low_storage_confirm))
        lowStorageDialog.setOnClickConfirmListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(Settings.ACTION_MEMORY_CARD_SETTINGS)
                context.startActivity(intent)
                lowStorageDialog.dismiss()
            }
        })
        lowStorageDialog.setOnClickCancelListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                lowStorageDialog.dismiss()
            }

        })
        lowStorageDialog.show()
    }

    // Confirm opens the data roaming settings screen; both buttons close the dialog.
    private fun showNoNetworkDialog() {
        val noNetworkDialog = ResourceDownLoadDialog(context)
        noNetworkDialog.setDialogTitle(context.getString(R.string.download_failed_tip_title))
        noNetworkDialog.setDialogContent(context.getString(R.string.download_failed_tip_content))
        noNetworkDialog.setDialogImageVisible(false)
        noNetworkDialog.setConfirmButtonText(context.getString(R.string.set_up_network))
        noNetworkDialog.setOnClickConfirmListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                context.startActivity(intent)
                noNetworkDialog.dismiss()
            }

        })
        noNetworkDialog.setOnClickCancelListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                noNetworkDialog.dismiss()
            }

        })
        noNetworkDialog.show()
    }

    override fun clearAndReset() {
        LogUtil.d(TAG, "clearAndReset")
        // Resetting goes through showBindTipLayout, which here only logs the request.
        showBindTipLayout(true)
    }

    override fun refreshUIByHomeData(gender: String?, todayActive: Boolean?, deviceType: String?, bindStatus: Boolean?, lastStatus: Int?, currentStatus: Int?) {
        LogUtil.d(TAG, "refreshUIByHomeData: $bindStatus")
        showBindTipLayout(false)
        // A null bind status returns and leaves the animation untouched; false shows the no-device
        // state; true plays the status animation built from home data.
        when (bindStatus) {
            null -> return
            false -> {
                showUseNoDevice()
            }
            else -> {
                showAnimation(gender, deviceType, lastStatus, currentStatus, true)
            }
        }
    }

    override fun refreshUI(deviceType: String?, deviceStatus: Int?, lastStatus: Int?, gender: String?) {
        LogUtil.d(TAG, "refreshUI: deviceType: $deviceType, deviceStatus: $deviceStatus, lastStatus: $lastStatus, " +
                "gender: $gender")
        showBindTipLayout(false)
        // Unlike refreshUIByHomeData, this path always animates, with deviceStatus as the current
        // status.
        showAnimation(gender, deviceType, lastStatus, deviceStatus, false)
    }

    fun onOrientationChanged(isPortrait: Boolean) {
        LogUtil.d(TAG, "onOrientationChanged, isPortrait: $isPortrait")
        // Only portrait outside the inner screen anchors the image to the end; every other case
        // centres it.
        if (isPortrait) {
            if (!DeviceUtil.isNexInnerScreenn(getContext())) {
                mAnimImageView!!.setScaleType(ImageView.ScaleType.FIT_END)
            } else {
                mAnimImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        } else {
            mAnimImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
    }

    inner class ChildStatusViewReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG, "Receive a broadcast: ${intent?.action}")
            // Each show broadcast overwrites all six fields; a missing Status or FileSize extra
            // becomes 0, and a missing string extra becomes null.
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
            }
        }
    }

    inner class WiFiStatReceiver: BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    // A null networkInfo matches neither branch, because the elvis binds before ==
                    // and turns it into DISCONNECTED, which is not CONNECTED; states such as
                    // CONNECTING are ignored too.
                    val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    if (networkInfo?.state == NetworkInfo.State.DISCONNECTED) {
                        LogUtil.d(TAG, "WiFi disconnected")
                        if (StatusUtils.resourceDownloadStatus == 0) {
                            DownloadAdmin.getInstance(CommonOperation.getApplicationContext()).endDownload()
                        }
                    } else if (networkInfo?.state ?: NetworkInfo.State.DISCONNECTED == NetworkInfo.State.CONNECTED) {
                        // WiFi connected
                        DownloadAdmin.getInstance(CommonOperation.getApplicationContext()).startDownload()
                        // The check runs again only when the queue is empty and the flag is set,
                        // so items already queued continue through startDownload instead of being
                        // checked again.
                        val downloadWhenConnectWiFi = PreferenceModel.get("download_resource_when_connect_wifi", false)
                                as Boolean
                        LogUtil.d(TAG, "WiFi connected: downloadQueue is empty: " +
                                "${AnimResourceUtils.isDownLoadQueueEmpty()}, downloadWhenConnectWiFi: " +
                                "$downloadWhenConnectWiFi")
                        if (AnimResourceUtils.isDownLoadQueueEmpty() && downloadWhenConnectWiFi) {
                            AnimResourceUtils.checkAnimResource(CommonOperation.getApplicationContext())
                        }
                    }

                }
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // A missing state extra counts as disabled; switching Wi‑Fi off ends downloads
                    // the same way a disconnect does, leaving user-confirmed ones running.
                    val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        LogUtil.d(TAG, "WiFi switch opened")
                        if (StatusUtils.resourceDownloadStatus == 0) {
                            DownloadAdmin.getInstance(CommonOperation.getApplicationContext()).endDownload()
                        }
                    }
                }
            }
        }

    }

}

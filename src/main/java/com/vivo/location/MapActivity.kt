/*
 * Shows the devices bound to one child account on a full-screen map fragment. A bottom sheet holds
 * one pager card per device, and a toolbar menu switches between children. Startup runs initView,
 * parseIntent and initMapFragment in that order. A delayed refresh then asks MapPresenter for the
 * device list, and the selected device's location is fetched in an IO coroutine. Results go into
 * mChildLocations and mChildCityList, which share indexes with the presenter's device-id list, and
 * drive the child marker, fence warning, card text and refresh spinner; view work runs on the main
 * thread through MainScope launches or mHandler posts.
 */
package com.vivo.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Tip
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VNightModeUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.vbaseres.token.SymbolType
import com.torviria.vmapview.gaode.VAMapFragment
import com.torviria.vmapview.gaode.infowindow.VInfoWindowInfo
import com.torviria.vmapview.gaode.tools.VMapControlItem
import com.torviria.vmapview.gaode.tools.VMapToolItem
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.pageindicator.VPageIndicator
import com.torviria.widget.sheet.VBottomSheet
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.torviria.widget.toolbar.VToolbar
import com.vivo.common.BaseActivity
import com.vivo.common.bean.ChildAccountDTO
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.FCLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.ChildAllInfoEvent
import com.vivo.common.model.ChildDataModel
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.ILocationService
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.BreakPointUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.SharedPrefsUtilsV2
import com.vivo.common.util.SymbolUtils
import com.vivo.common.util.WechatHelper
import com.vivo.common.util.isSameDay
import com.vivo.common.view.licensedeclaredialog.LicenseDeclare
import com.vivo.common.view.licensedeclaredialog.LicenseDeclareDialogController
import com.vivo.common.view.licensedeclaredialog.LicenseUtil
import com.vivo.common.view.licensedeclaredialog.LicenseVersionConstant
import com.vivo.location.adapter.DeviceViewPagerAdapter
import com.vivo.location.callback.GetDeviceListCallback
import com.vivo.location.callback.UpdateMapMarkerOptionCallback
import com.vivo.location.contract.MapContract
import com.vivo.location.path.ChildPathMapActivity
import com.vivo.location.presenter.MapPresenter
import com.vivo.location.rail.SafeFenceWarnView
import com.vivo.location.rail.SafeGuardActivity
import com.vivo.location.rail.dto.FenceDTO
import com.vivo.location.report.reportFullMapButtonClick
import com.vivo.location.report.report_ClildMarker_Click
import com.vivo.location.utils.FCMapUtils
import com.vivo.location.view.LocationPermissionTipView
import com.vivo.location.view.MapErrorView
import com.vivo.location.view.MarkerInfoWindow
import com.vivo.mine.manager.ChildAccountBindManager
import com.vivo.mine.report.reportMapRefreshClickExposure
import com.vivo.mine.ui.view.SwitchAccountPopupWindow

import org.greenrobot.eventbus.Subscribe
import fastclick.FastClickGuard
import mapargs.PoiMarkerHolder
import app.map.ui.MapPoiListener
import app.map.location.LocationInfo
import maplocation.MapLocationAdapterInterface

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

/**
 * The route path lets other modules open this screen by path. The activity is its own map
 * callback, account-bind listener, device-list callback and presenter view, so the map fragment
 * and MapPresenter call straight back into the members below.
 */
@Route(path = "/location/mapActivity")
class MapActivity : BaseActivity(), CoroutineScope by MainScope(),
    ChildAccountBindManager.AccountBindListener, MapContract.View, GetDeviceListCallback,
    MapPoiListener {
    /**
     * Account id of the child being shown. It keys mutableMap, is passed to the presenter, and is
     * read with !! in updateTitle, initSafeFenceData, updateCurrentChildAccount and
     * showSafeFenceWarn, so it has to be non-null by the time those run.
     */
    internal var mChildAccount: String? = null
    private var mChildAccountName: String? = null
    private var mEnterMapActivityAccount: String? = null
    /**
     * Device whose card is selected. setShowDevice writes it together with the sheet title, and
     * the marker, fence entrance and tool buttons all follow its values.
     */
    internal var mShowDevice: DeviceLocation? = null
    /**
     * Set in onStop and cleared in onResume. While true, updateCurrentChildAccount drops an
     * account switch and showToastLongTime shows nothing.
     */
    private var mIsStop = false
    private var markerInfoWindow: MarkerInfoWindow? = null
    /**
     * True from the start of a refresh until getLocationFromServer gets its answer. Together with
     * mLastGetChildLocationsTime it lets refreshButtonOperation drop a repeated non-switch refresh
     * within 1000 ms.
     */
    private var mInLoadingLocation = false
    var mChildLastDeviceMarker: Marker? = null
    /**
     * Position the marker was last placed at. initMapFragment centres the map on it, and the
     * marker callback passes the old value to adapterChildMarkerPosition before replacing it.
     */
    internal var mChildLastDeviceLatLng: LatLng? = null
    /**
     * Starts true. A refresh sets it false and cancelToastLongTime sets it back, so onStop and
     * onDestroy only cancel the toast while a refresh may have left one pending.
     */
    private var mCanceledToast = true
    /**
     * -1 means no refresh has happened yet, so the first measured period is huge and is never
     * throttled.
     */
    private var mLastGetChildLocationsTime = -1L
    private var mLongTimeToast: Toast? = null
    /**
     * One entry per device, in the same order as the presenter's device-id list and the pager
     * cards. mChildCityList gets one city string per entry, starting as an empty string.
     */
    internal var mChildLocations = ArrayList<DeviceLocation>()
    private var isChildMarkerClicked = false
    /**
     * Kept in a field so onStop can remove a marker update that mHandler has not run yet.
     */
    private var mLastDeviceMarkUpdateRunnableunnable: Runnable? = null
    private var mChildCityList = ArrayList<String>()
    private var mNavigationBar: View? = null
    internal var mFenceListMarkerOptions = ArrayList<MarkerOptions>()
    /**
     * Holds 1000 until updateFenceView copies the first fence's radius into it.
     */
    private var mFenceRadius = 1000
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. onDestroy removes every
     * pending message from it.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    internal var licenseDeclareDialogController: LicenseDeclareDialogController? = null
    private var showSafeFenceWarn = false
    /**
     * Removed in onStop so a pending long-loading toast cannot appear after the page stops.
     */
    private val mShowToastLongTimeRunnable = Runnable { showToastLongTime() }
    /**
     * Fence warning text per child account. showSafeFenceWarn writes it, hideSafeFenceWarn removes
     * it and onDestroy clears it. The map lets a warning be shown again after a marker update has
     * hidden it.
     */
    internal val mutableMap: MutableMap<String, String> = HashMap()
    private var mSwitchAccountPopupWindow: SwitchAccountPopupWindow? = null
    /**
     * Built with this activity as its view, so presenter results come back through
     * updateFenceView, onGetDeviceListSuccess and similar overrides.
     */
    internal val mPresenter = MapPresenter(this)
    /**
     * Raw ViewPager2 item index. It can run far past the device count, because dealPageSelect
     * reduces it with a modulo.
     */
    internal var mCurrentViewPagerPosition = 0
    /**
     * Device index derived from the pager item. For 3 devices, pager item 302 gives 302 % 3 = 2.
     * It indexes mChildLocations, mChildCityList and the presenter's id list.
     */
    internal var mCurrentSelectPageNumber = 0
    /**
     * The running location fetch. It is cancelled on refresh, page change and account switch, so a
     * stale answer cannot overwrite the new selection.
     */
    private var mJob: Job? = null
    private var mapPermissionTipView: LocationPermissionTipView? = null
    internal var mSafeFenceWarnView: SafeFenceWarnView? = null
    /**
     * Offset added to the sheet bottom in onSlide. The insets listener sets it to 0 on Android 15
     * and to minus half the top system-bar inset from Android 11. For example, a 96 px top inset
     * gives -48.
     */
    private var mAdapterSheetBottom = 0

    /** 1. 共用变量区域 */
    /*地图显示容器*/
    internal val mMapFragment: VAMapFragment by lazy(LazyThreadSafetyMode.NONE, MapActivityMMapFragmentClosure2)

    /*当前卡片的设备类型*/
    private var currentCardDeviceType: String? = null


    /** 2. 页面View 变量区域  */
    /*页面底部抽屉容器*/
    private var mapDeviceSheet: VBottomSheet? = null

    /*抽屉顶部设备名称*/
    private var mapDeviceTitle: TextView? = null

    /*定位错误缺省图*/
    private var mapLocationError: MapErrorView? = null

    /*定位信息轮播图容器*/
    internal var mapDeviceInfoViewPager2: ViewPager2? = null
    internal var pageIndicator: VPageIndicator? = null
    private var pageIndicatorLayout: ViewGroup? = null
    internal var mDeviceViewPagerAdapter: DeviceViewPagerAdapter? = null
    /**
     * Null until showLoading first runs. setMapDeviceSheetTitle then reapplies the stored state
     * after each title change, because showLoading always hides the bar while the title is empty.
     */
    private var showSheetTitleLoading: Boolean? = null
    private var loadingProgressBar: VProgressBar? = null

    companion object {
        /*地图工具类按钮字体大小*/
        private const val MAP_TOOL_ITEM_TEXT_SIZE = 9

        /*地图功能按钮标识*/
        private const val ITEM_ID_GUARDING = 1044482
        private const val ITEM_ID_HISTORY = 1044483
        const val VIEW_PAGER_CURRENT_TIMES = 100

        /*底部抽屉兜底高度*/
        private const val DEFAULT_VIVO_SHEET_FIXED_HEIGHT = 340f
        private const val DEFAULT_OTHER_SHEET_FIXED_HEIGHT = 310f
        private const val DEFAULT_VIVO_SHEET_SMALL_FIXED_HEIGHT = 180f
        private const val DEFAULT_OTHER_SHEET_SMALL_FIXED_HEIGHT = 160f
        /**
         * Peek height of the sheet in dp, chosen from two checks: the screen-height break point
         * and CommonUtil's phone-brand check. For example, a small-height break point on a phone
         * that fails the brand check gives 160f. Callers convert the value to pixels with
         * CommonUtil.dip2px.
         */
        fun getSheetFixedHeight(): Float {
            return if (BreakPointUtils.isHeightSmallLevel()) {
                if (CommonUtil.isVivoPhone()) {
                    DEFAULT_VIVO_SHEET_SMALL_FIXED_HEIGHT
                } else {
                    DEFAULT_OTHER_SHEET_SMALL_FIXED_HEIGHT
                }
            } else {
                if (CommonUtil.isVivoPhone()) {
                    DEFAULT_VIVO_SHEET_FIXED_HEIGHT
                } else {
                    DEFAULT_OTHER_SHEET_FIXED_HEIGHT
                }
            }
        }
    }

    /**
     * Builds the fragment arguments. Two tool items carry ITEM_ID_GUARDING and ITEM_ID_HISTORY,
     * which come back in onMapFragmentToolsItemClick. Three control items cover zoom in, zoom out
     * and refresh. The scale is hidden. This must run after parseIntent, because the centre is
     * read from mChildLastDeviceLatLng.
     */
    private fun initMapFragment() {
        FCLogUtil.d(mTag, "initMapFragment")
        mMapFragment.mapCallback = this
        val mapArgBuilder = PoiMarkerHolder()
        mapArgBuilder.titleRes = R.string.child_location
        mapArgBuilder.showToolRl = true
        val mapToolItemList = ArrayList<VMapToolItem>()
        mapToolItemList.add(
            VMapToolItem(
                R.drawable.ic_guarding_icon, getString(R.string.map_safe_text), ITEM_ID_GUARDING
            )
        )
        mapToolItemList.add(
            VMapToolItem(
                R.drawable.history_icon, getString(R.string.map_history_text), ITEM_ID_HISTORY
            )
        )
        mapArgBuilder.toolItemList = mapToolItemList
        mapArgBuilder.showControlRl = true
        val mapControlItemList = ArrayList<VMapControlItem>()
        mapControlItemList.add(
            VMapControlItem(
                getString(R.string.map_zoom_in), getString(R.string.map_zoom_in),
                getString(R.string.map_zoom_in), 0
            )
        )
        mapControlItemList.add(
            VMapControlItem(
                getString(R.string.map_zoom_out), getString(R.string.map_zoom_out),
                getString(R.string.map_zoom_out), 1
            )
        )
        mapControlItemList.add(
            VMapControlItem(
                getString(R.string.refresh), getString(R.string.refresh),
                getString(R.string.refresh), 2
            )
        )
        mapArgBuilder.controlItemList = mapControlItemList
        mapArgBuilder.showMapScale = false
        mapArgBuilder.scaleTextColor = R.color.transparent
        // With no known position, both coordinates fall back to -1.0.
        val latitude = mChildLastDeviceLatLng?.latitude ?: -1.0
        val logintud = mChildLastDeviceLatLng?.longitude ?: -1.0
        mapArgBuilder.centerLatLng = LatLng(latitude, logintud)
        mMapFragment.arguments = mapArgBuilder.build()
        // The commit runs synchronously and is allowed after state has been saved, so the fragment
        // is in the manager as soon as this returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_map_fragment, mMapFragment, mTag).commitNowAllowingStateLoss()
    }

    override fun onMapClick(lng: LatLng?) {
    }

    override fun onMapLoaded() {
        val aMap: AMap? = mMapFragment.mapView?.map
        if (aMap != null) {
            // The listener returns isChildMarkerClicked as dealMarkerClick left it. When offline,
            // dealMarkerClick returns early, so the value from the previous click is returned.
            aMap.setOnMarkerClickListener { marker ->
                report_ClildMarker_Click(DataCollector)
                dealMarkerClick(marker!!)
                isChildMarkerClicked
            }
            // The adapter built in initView supplies the marker info windows.
            aMap.setInfoWindowAdapter(markerInfoWindow)
        }
    }

    /**
     * Runs once the fragment's views exist. The toolbar, control pin and tool container were null
     * before this, so the title, refresh button and menu are wired here. Tools start disabled
     * until adaptLayout sees a device type that is not "pad".
     */
    override fun onMapFragmentViewCreated(view: View, bundle: Bundle?) {
        FCLogUtil.d(mTag, "onMapFragmentViewCreated")
        updateTitle()
        setControlToolsEnabled(false)
        adaptLayout()
        // The intent's marker may have been made before the map existed: it is placed now,
        // keeping the fence warning the intent showed (the marker's update hides a warning).
        val warn = mutableMap[mChildAccount]
        updateChildMarker(mShowDevice)
        warn?.let { showSafeFenceWarn(it, arrayOf()) }

        /*初始化注册刷新事件*/
        val controlPin = controlPin
        // A manual refresh passes false, so the 1000 ms throttle in refreshButtonOperation
        // applies.
        if (controlPin != null) {
            controlPin.setOnClickListener {
                DataCollector.reportMapRefreshClickExposure()
                refreshButtonOperation(false)
            }
        }

        /*初始化注册开关设备*/
        val toolbar: VToolbar? = mMapFragment.toolbar
        if (toolbar != null) {
            toolbar.setNavigationIcon(3859)
            toolbar.setVToolbarFitSystemBarHeight(true)
            // The toolbar takes its height from window insets only when CommonUtil's phone-brand
            // check is false.
            if (!CommonUtil.isVivoPhone()) {
                toolbar.setFitSystemHeightByWindowInsets(true)
            } else {
                toolbar.setFitSystemHeightByWindowInsets(false)
            }
            toolbar.setPopupViewVisibility(true)
            //设置菜单项可点击
            setMenuEnabled(true)
            toolbar.setMenuItemClickListener {
                if (it.itemId == 65521) {
                    // 两次点击间隔超过300ms才响应
                    val currentTimeMillis = System.currentTimeMillis()
                    val interval = currentTimeMillis - FastClickGuard.lastClickTime
                    FastClickGuard.lastClickTime = currentTimeMillis
                    if (interval > 300L) {
                        // The popup is built once and reused. Each accepted click marks the
                        // current account as selected, then toggles the popup: it is dismissed if
                        // showing, or the bound accounts are loaded and shown under the toolbar's
                        // popup view.
                        if (mSwitchAccountPopupWindow == null) {
                            mSwitchAccountPopupWindow = SwitchAccountPopupWindow(
                                "3",
                                false,
                                this,
                                MapActivityOnMapFragmentViewCreatedClosure2x1x1(this),
                                MapActivityOnMapFragmentViewCreatedClosure2x1x2(this)
                            )
                            mSwitchAccountPopupWindow!!.setDefaultDropDownOffsetVToolBarMenu()
                        }
                        mSwitchAccountPopupWindow!!.setSelectChildAccountId(mChildAccount)
                        if (mSwitchAccountPopupWindow!!.isShowing) {
                            mSwitchAccountPopupWindow!!.dismiss()
                        } else {
                            mSwitchAccountPopupWindow!!.getBindChildAccountsAndShow(
                                toolbar.popupView,
                                this,
                                mTag
                            )
                        }
                    }
                }
                // Every menu click is reported as handled, whatever its id.
                true
            }
        }
    }

    override fun onMapFragmentPoiItemSelected(locationInfo: LocationInfo?) {
    }

    /**
     * These getters read through the fragment's tool container on each call and return null until
     * that container exists.
     */
    private val controlPlus: View?
        get() {
            val container: VMapToolControlContainerRl? = mMapFragment.toolControlContainer
            return container?.controlPlus
        }

    private val controlMinus: View?
        get() {
            val container: VMapToolControlContainerRl? = mMapFragment.toolControlContainer
            return container?.controlMinus
        }

    private val controlPin: View?
        get() {
            val container: VMapToolControlContainerRl? = mMapFragment.toolControlContainer
            return container?.controlPin
        }

    /**
     * Returns null when the tool list has no holder at that position yet, or when the holder is of
     * another type.
     */
    private fun getToolViewHolderOrNull(position: Int): VMapToolControlContainerRl.ToolViewHolder? {
        val holder = mMapFragment.toolControlContainer?.toolRecyclerView?.findViewHolderForAdapterPosition(position)
        return holder as? VMapToolControlContainerRl.ToolViewHolder
    }

    /**
     * With a Chinese locale the string is appended directly. Any other language puts an apostrophe
     * first, so the title reads name, apostrophe, localized text.
     */
    private fun getLocationText(): String {
        return if (TextUtils.equals(Locale.getDefault().language, "zh")) {
            getString(R.string.name_location)
        } else {
            "'" + getString(R.string.name_location)
        }
    }

    /**
     * Guarding opens SafeGuardActivity with the selected device's coordinates when it has a
     * location, and with the account alone otherwise. History needs a device with a non-empty
     * deviceId and may first require the license dialog.
     */
    override fun onMapFragmentToolsItemClick(item: VMapToolItem?) {
        FCLogUtil.d(mTag, "onMapFragmentToolsItemClick currentCardDeviceType: $currentCardDeviceType")

        if (item != null) {
            when (item.id) {
                ITEM_ID_GUARDING -> {
                    val intent1 = Intent(this@MapActivity, SafeGuardActivity::class.java)
                    mShowDevice?.let { info ->
                        info.location?.run {
                            intent1.putExtra("Latitude", latitude)
                            intent1.putExtra("Longitude", longitude)
                        }
                    }
                    intent1.putExtra("notiChildAccount", mChildAccount)
                    startActivity(intent1)
                    reportFullMapButtonClick(DataCollector, "1")
                }

                ITEM_ID_HISTORY -> {
                    FCLogUtil.d(mTag, "click History: $mShowDevice")
                    // Wrapped in a lambda so it can run at once or later as the OK action of the
                    // license dialog.
                    val clickAction: () -> Unit =
                        {
                            mShowDevice?.takeIf { deviceLocation -> !TextUtils.isEmpty(deviceLocation.deviceId) }
                                ?.let { deviceLocationInfo ->
                                    val childPathIntent = Intent(
                                        this@MapActivity,
                                        ChildPathMapActivity::class.java
                                    )
                                    childPathIntent.putExtra(
                                        "DeviceId", deviceLocationInfo.deviceId
                                    )
                                    childPathIntent.putExtra(
                                        "DeviceModel", deviceLocationInfo.model
                                    )
                                    childPathIntent.putExtra(
                                        "DeviceType",
                                        deviceLocationInfo.deviceType
                                    )
                                    deviceLocationInfo.location?.apply {
                                        childPathIntent.putExtra(
                                            "Latitude", latitude
                                        )
                                        childPathIntent.putExtra(
                                            "Longitude", longitude
                                        )
                                    }
                                    childPathIntent.putExtra(
                                        "LAST_UPDATE",
                                        deviceLocationInfo.lastUpdate
                                    )
                                    childPathIntent.putExtra(
                                        "notiChildAccount", mChildAccount
                                    )
                                    startActivity(childPathIntent)
                                    reportFullMapButtonClick(
                                        DataCollector,
                                        "2"
                                    )
                                }
                        }
                    // The dialog appears when the stored license-update value is below 1 (it reads
                    // -1 when never stored) and LicenseVersionConstant.CURRENT_MODULE is
                    // "location". Otherwise history opens directly.
                    if ((PreferenceModel.get("current_new_feature_dialog_license_update_key", -1) as Int) < 1
                        && LicenseVersionConstant.CURRENT_MODULE == "location"
                    ) {
                        showLicenseDeclareDialog(clickAction, MapActivityOnMapFragmentToolsItemClickClosure1x2)
                    } else {
                        clickAction.invoke()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only redraws the switch icon in its enabled or grey colours and adds it to the toolbar
     * again.
     */
    internal fun setMenuEnabled(isEnable: Boolean) {
        updateMenuItemSymbol(isEnable)
    }

    override fun onReceiveLocation(location: AMapLocation?) {
    }

    override fun onPOIClick(poi: Poi?) {
    }

    override fun addBind(childAccountId: String) {
    }

    /**
     * After an unbind, the switch-account popup anchor is hidden.
     */
    override fun unBind() {
        val toolbar = mMapFragment.toolbar
        toolbar?.setPopupViewVisibility(false)
    }

    /**
     * Switches to another child. It drops everything tied to the old child, then reloads. While
     * stopped, the early return comes before any state changes, so only the tools are disabled and
     * the switch itself is ignored.
     */
    override fun updateCurrentChildAccount(childAccount: ChildAccountDTO) {
        FCLogUtil.d(mTag, "updateCurrentChildAccount mIsStop = $mIsStop")
        setControlToolsEnabled(false)
        if (mIsStop) {
            return
        }
        mChildAccount = childAccount.account
        mChildAccountName = childAccount.nickName

        mPresenter.setChildAccount(mChildAccount!!)
        updateTitle()
        // The old child's fetch is cancelled before the reset so its result cannot land on the new
        // child's lists.
        if (mJob != null) {
            mJob?.cancel()
            FCLogUtil.d(mTag, "cancel job")
        }
        // Removes every overlay from the map, child marker and fence markers alike.
        clearLocation()
        if (mapPermissionTipView != null) {
            mapPermissionTipView!!.visibility = View.GONE
        }
        mPresenter.setHasGetDeviceList(false)
        mChildCityList.clear()
        mChildLocations.clear()
        LocationServiceImpl.getInstance().clearSharePreference()
        initDefaultBottomLayout()
        launch(Dispatchers.IO) {
            mPresenter.getSafeFenceListData()
        }
        // Passing true skips the throttle and reloads the device list rather than reusing the old
        // child's ids.
        refreshButtonOperation(true)
    }

    override fun onGetInputtips(tipList: MutableList<Tip>?, code: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
    }

    override fun onInfoWindowClick(marker: Marker?, windowInfo: VInfoWindowInfo?) {
    }

    override fun onMapStatusChange(cameraPostion: CameraPosition?) {
    }

    /**
     * Builds one placeholder card per device, with a fixed default coordinate flagged isDefault
     * and an empty address, so the pager shows device names before any location arrives. The first
     * device is then selected.
     */
    @SuppressLint("SecDev_Quality_DR_49")
    internal fun initDeviceData(deviceList: ArrayList<ChildDeviceIdDTO>) {
        FCLogUtil.d(mTag, "initDeviceData deviceList.size : " + deviceList.size)
        mChildLocations.clear()
        for (childDevine in deviceList) {
            val child = DeviceLocation(
                childDevine.deviceName,
                childDevine.deviceType,
                FCLocation(39.908572, 116.39784, isDefault = true),
                "",
                childDevine.deviceId,
                deviceName = childDevine.deviceName
            )
            mChildLocations.add(child)
            // An empty city per device. updateValidBottomView later fills in the selected one.
            mChildCityList.add("")
        }
        // An empty list changes nothing visible, and the previous mShowDevice stays.
        if (mChildLocations.size > 0) {
            updateDeviceViewPager(mChildLocations, needUpdatePosition = true)
            setShowDevice(mChildLocations[0])
            FCLogUtil.d(mTag, "initDeviceData mShowDevice = $mShowDevice")
        }
    }

    override val bindTag: String get() {
        return mTag
    }

    /**
     * Handles the fence list from the presenter. With no map view or no fences, the cached fence
     * marker options are dropped and any warning is removed on the main thread. Otherwise the map
     * is cleared and the fence markers are built on IO, and the closure receives the finished
     * options.
     */
    @SuppressLint("SecDev_Quality_DR_49")
    override fun updateFenceView(fenceList: ArrayList<FenceDTO>) {
        FCLogUtil.d(mTag, "updateFenceView")
        if (null == mMapFragment.mapView || fenceList.size == 0) {
            FCLogUtil.d(mTag, "updateFenceView  data null")
            mFenceListMarkerOptions.clear()
            launch(Dispatchers.Main) {
                mSafeFenceWarnView?.removeSafeFenceWarn("")
            }
        } else {
            clearLocation()
            val safeFenceLatLngList = ArrayList<LatLng>()
            for (safeFence in fenceList) {
                safeFenceLatLngList.add(
                    LatLng(
                        safeFence.fenceLocation.latitude.toDouble(),
                        safeFence.fenceLocation.longitude.toDouble()
                    )
                )
            }
            // Only the first fence's radius is kept, whatever the others hold.
            mFenceRadius = fenceList[0].radius.toInt()
            launch(Dispatchers.IO) {
                FCMapUtils.updateSafeFenceMarkerOptions(
                    this@MapActivity,
                    safeFenceLatLngList,
                    fenceList,
                    MapActivityUpdateFenceViewClosure2x1(this@MapActivity, this, fenceList)
                )
            }
        }
    }

    /**
     * The presenter's callback may arrive off the main thread, so the list and position are handed
     * to a Main-dispatched closure.
     */
    override fun onGetDeviceListSuccess(deviceList: ArrayList<ChildDeviceIdDTO>, position: Int) {
        FCLogUtil.d(mTag, "onGetDeviceListSuccess position = $position")
        launch(
            Dispatchers.Main,
            block = MapActivityOnGetDeviceListSuccessClosure(deviceList, this@MapActivity, position)
        )
    }

    /**
     * Reads the account and the initial device from the intent. For the account, saved state wins
     * over the intent, and the intent wins over the bound child id with its stored nickname.
     */
    @SuppressLint("SecDev_Intent_02_2")
    private fun parseIntent(savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "parseIntent")
        mChildAccount = intent.getStringExtra("notiChildAccount")
        mChildAccountName = intent.getStringExtra("notiChildAccountName")
        if (TextUtils.isEmpty(mChildAccount)) {
            mChildAccount = getBindChildId()
            mChildAccountName =
                PreferenceModel.get("child_nickname", "") as String
        }
        // Restored values replace both fields, even when the saved values were null.
        if (savedInstanceState != null) {
            mChildAccount = savedInstanceState.getString("childAccount")
            mChildAccountName = savedInstanceState.getString("childNickName")
        }
        updateTitle()

        // Missing coordinate extras leave both at 0.0.
        val location = FCLocation(0.0, 0.0)
        location.latitude =
            intent.getDoubleExtra("child_location_latitude", 0.0)
        location.longitude = intent.getDoubleExtra(
            "child_location_longitude", 0.0
        )
        val model = intent.getStringExtra("child_location_model")
        val deviceType = intent.getStringExtra(
            "child_location_device_type"
        )
        val lastUpdate = intent.getStringExtra("child_location_last_update")
        val deviceId = intent.getStringExtra("child_location_deviceId")
        setShowDevice(
            DeviceLocation(
                model,
                deviceType,
                location,
                lastUpdate,
                deviceId
            )
        )
        mEnterMapActivityAccount =
            PreferenceModel.get("child_account", "").toString()
        // Becomes the map centre that initMapFragment reads next.
        mChildLastDeviceLatLng = FCMapUtils.locationFormGPSToLatLng(this, location)
        updateChildMarker(mShowDevice)
        initDefaultBottomLayout()

        // A warning comes from one of two sources. Either an explicit flag with ready text, or a
        // device name and fence name, and both names must be non-empty.
        if (intent.hasExtra("show_safe_fence_warn")) {
            showSafeFenceWarn = intent.getBooleanExtra("show_safe_fence_warn", false)
            if (showSafeFenceWarn) {
                showSafeFenceWarn(intent.getStringExtra("safe_fence_warn_content"), arrayOf())
            }
        } else {
            val childDeviceName = intent.getStringExtra("childDeviceName")
            val safeFenceName = intent.getStringExtra("safeFenceName")
            if (!TextUtils.isEmpty(childDeviceName) && !TextUtils.isEmpty(safeFenceName)) {
                showSafeFenceWarn("", arrayOf(childDeviceName, safeFenceName))
            }
        }
    }

    /**
     * The order matters. initView creates the views that parseIntent writes into, and parseIntent
     * sets the position that initMapFragment centres on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")
        // Subscribes showSwitchAccount to events; onDestroy unregisters it.
        EventCenter.register(this)
        initView(savedInstanceState)
        parseIntent(savedInstanceState)
        initMapFragment()
        // The first refresh and sheet dragging are delayed by 1000 ms, after the map fragment has
        // been added. This runnable is posted to mHandler; onStop does not remove it, onDestroy does.
        mHandler.postDelayed({
            refreshButtonOperation(false)
            mapDeviceSheet?.setDraggable(true)
        }, 1000)

        window.decorView.apply {
            setWindowInsetListener(this)
        }
    }

    /**
     * Reads the system-bar insets each time they are dispatched and adjusts the sheet for the
     * running Android version.
     */
    private fun setWindowInsetListener(window: View) {
        val listener = object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                v: View,
                insets: WindowInsetsCompat
            ): WindowInsetsCompat {
                val systemInsets =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val bottom = systemInsets.bottom
                val top = systemInsets.top
                val isShowPhone = DeviceUtil.isShowPhone(this@MapActivity)
                FCLogUtil.d(
                    mTag,
                    "setWindowInsetListener bottom:$bottom, top:$top, isShowPhone:$isShowPhone"
                )
                if (DeviceUtil.isAndroid15()) {
                    mAdapterSheetBottom = 0
                    adapterAndroid15(bottom)
                } else if (DeviceUtil.isAtLeastAndroid11()) {
                    mAdapterSheetBottom = -(top / 2)
                }
                // Returning the default result keeps normal inset handling for the view.
                return ViewCompat.onApplyWindowInsets(v, insets)
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(window, listener)
    }

    /**
     * Lays out the sheet for Android 15 in one of two ways. When DeviceUtil.isShowPhone holds, the
     * sheet reaches under the bottom inset: the indicator gets 8 dp plus the inset, the margin
     * becomes 0, and the peek height grows by the inset. For example, 340 dp at density 3 is 1020
     * px, plus a 48 px inset gives 1068 px. Otherwise the sheet is lifted by a bottom margin equal
     * to the inset.
     */
    private fun adapterAndroid15(bottom: Int) {
        mapDeviceSheet?.let { sheet ->
            if (DeviceUtil.isShowPhone(this@MapActivity)) {
                pageIndicatorLayout?.let { layout ->
                    layout.setPadding(
                        layout.paddingStart,
                        layout.paddingTop,
                        layout.paddingEnd,
                        VPixelUtils.dp2Px(this@MapActivity, 8f) + bottom
                    )
                }
                val layoutParams = sheet.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.bottomMargin = 0
                    }
                }
                sheet.behavior.setPeekHeight(CommonUtil.dip2px(this@MapActivity, getSheetFixedHeight()) + bottom)
            } else {
                pageIndicatorLayout?.let { layout ->
                    layout.setPadding(
                        layout.paddingStart,
                        layout.paddingTop,
                        layout.paddingEnd,
                        VPixelUtils.dp2Px(this@MapActivity, 8f)
                    )
                }
                sheet.behavior.setPeekHeight(CommonUtil.dip2px(this@MapActivity, getSheetFixedHeight()))
                val layoutParams = sheet.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    if (bottom != layoutParams.bottomMargin) {
                        layoutParams.bottomMargin = bottom
                    }
                }
            }
        }
    }

    override fun adapterSystemFilletLevel(level: Int) {
    }

    override fun adapterFullScreen() {
        super.adapterFullScreen()
    }

    override fun notAdapterNavigationBar(): Boolean {
        return true
    }

    override fun isAdapterStatusBarDarkMode(): Boolean {
        return false
    }

    override fun initCustomizeToolbar(): View? {
        return null
    }

    /**
     * Applies the font-size limit at level 6, the same level at which initSheet moves the progress
     * bar.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        FontSizeLimitUtils.resetWholeActivityFontSizeIfNeeded(this, 6)
    }

    /**
     * parseIntent reads these back and lets them override the intent's account.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("childAccount", mChildAccount)
        outState.putString(
            "childNickName", mChildAccountName
        )
    }

    /**
     * 初始化地图视图
     */
    private fun initView(savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "initView")
        setContentView(R.layout.activity_map)
        mSafeFenceWarnView = findViewById(R.id.mSafeFenceWarnView)
        mapPermissionTipView = findViewById(R.id.mapPermissionTipView)
        mapPermissionTipView = findViewById(R.id.mapPermissionTipView)
        mNavigationBar = findViewById(R.id.view_navigation_bar)
        initSheet()
        ChildAccountBindManager.instance.registerBindListen(this)
        markerInfoWindow = MarkerInfoWindow(this@MapActivity)
        WechatHelper.getInstance().registerWechatApi(this)
        adaptTalkback()
        adapterTopTips()
    }

    private fun adaptTalkback() {
    }

    /**
     * Posted so the toolbar has been measured before its height is used as the top margin. The
     * margin is 0 if the toolbar is missing.
     */
    private fun adapterTopTips() {
        val buttonContainer = findViewById<RelativeLayout>(R.id.button_container)
        buttonContainer?.post {
            val params = buttonContainer.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.topMargin = mMapFragment.toolbar?.height ?: 0
                buttonContainer.layoutParams = params
            }
        }
    }

    /**
     * 处理地图标记点点击事件
     */
    internal fun dealMarkerClick(marker: Marker) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            playMarkerAnimation(marker)
            return
        }

        FCLogUtil.d(mTag, "click marker is ${marker.title}")
        val title = marker.title
        isChildMarkerClicked = title?.contains(getString(R.string.child_text))!!
        if (isChildMarkerClicked) {
            playMarkerAnimation(marker)
        }
    }

    override fun getMapLocationAdapterInterface(): MapLocationAdapterInterface? {
        return null
    }

    override fun setActivity(activity: Activity?) {
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    /**
     * Fades the marker from 0 to 0.99 alpha over 216 ms, starting after a 500 ms delay.
     */
    private fun playMarkerAnimation(marker: Marker) {
        val alphaAnimation = AlphaAnimation(0f, 0.99f)
        alphaAnimation.startOffset = 500
        alphaAnimation.setDuration(216)
        alphaAnimation.setInterpolator(
            PathInterpolator(0.41f, 0f, 0.83f, 1f)
        )
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        marker.setAnimation(animationSet)
        marker.startAnimation()
    }

    /**
     * 强制刷新按钮事件
     *
     * @param isFromSwitchAccount 是否是来自切换账户的事件
     */
    private fun refreshButtonOperation(isFromSwitchAccount: Boolean) {
        FCLogUtil.d(mTag, "refreshButtonOperation isFromSwitchAccount = $isFromSwitchAccount")
        startRefreshAnimate()
        val period = System.currentTimeMillis() - mLastGetChildLocationsTime
        mLastGetChildLocationsTime = System.currentTimeMillis()
        if (!isFromSwitchAccount && mInLoadingLocation
            && period < 1000L
        ) {
            FCLogUtil.d(mTag, "refreshButtonOperation mInLoadingLocation= true and  period < 1000 ")
            return
        }

        mInLoadingLocation = true
        mCanceledToast = false
        mJob?.cancel()
        if (mPresenter.getChildDeviceIdList().size != 0 && !isFromSwitchAccount) {
            val deviceIdInfo: ChildDeviceIdDTO =
                mPresenter.getChildDeviceIdList()[mCurrentSelectPageNumber]
            getLocationFromServer(deviceIdInfo, mCurrentSelectPageNumber)
        } else {
            mPresenter.getChildDeviceList(this)
        }
    }

    /**
     * Moves the selection to another device. With 3 devices, pager position 101 gives index 2. The
     * same index returns at once. A new index cancels the fetch and toast and updates the
     * indicator and title. A card that still needs address data starts a fetch, first removing the
     * marker if the card holds no valid location. Otherwise the cached city, marker and permission
     * tip are reused.
     */
    private fun dealPageSelect(position: Int) {
        FCLogUtil.d(mTag, "dealPageSelect currentCardDeviceType: " + mShowDevice?.deviceType)
        mCurrentViewPagerPosition = position
        if (mPresenter.getChildDeviceIdList().size == 0) {
            FCLogUtil.d(mTag, "data is no ready")
            return
        }
        val index = position % mDeviceViewPagerAdapter?.deviceInfoListSize!!
        if (index == mCurrentSelectPageNumber) {
            FCLogUtil.d(mTag, "current position is equal")
            return
        }
        mJob?.cancel()
        cancelToastLongTime()
        mCurrentSelectPageNumber = index
        pageIndicator?.setSelection(index)
        val deviceInfo = mDeviceViewPagerAdapter?.getDeviceInfo(index)
        setMapDeviceSheetTitle(deviceInfo?.deviceName)
        if (deviceInfo != null && deviceInfo.needGetAddressData()) {
            startRefreshAnimate()
            setShowDevice(deviceInfo)
            if (deviceInfo.isEmpty_Invalid_Or_IsNetEror()) {
                if (mChildLastDeviceMarker != null) {
                    mChildLastDeviceMarker!!.remove()
                    mChildLastDeviceMarker = null
                }
            }
            getLocationFromServer(mPresenter.getChildDeviceIdList()[index], index)
        } else {
            setShowDevice(deviceInfo)
            FCMapUtils.setCurrentCityName(mChildCityList[index])
            updateChildMarker(mShowDevice)
            // The lookup uses the raw pager position. A card still lacking address data is rebound
            // so it can show its cached state.
            val location = mDeviceViewPagerAdapter?.getDeviceInfoFromViewPager(mCurrentViewPagerPosition)
            if (location != null && location.needGetAddressData()) {
                FCLogUtil.d(mTag, "dealPageSelect notifyItemChanged")
                mDeviceViewPagerAdapter?.notifyItemChanged(mCurrentViewPagerPosition)
            }
            if (mShowDevice != null) {
                updateLocationPermissionTipView(mShowDevice!!.locationMode, mShowDevice!!.serviceSwitch)
            }
        }
        updateSafeFenceEntranceView(mShowDevice)
    }

    /**
     * 查询服务器上设备最新定位并更新标记点
     *
     * @param position 需要更新的设备位置索引
     */
    internal fun getLocationFromServer(deviceId: ChildDeviceIdDTO, position: Int) {
        FCLogUtil.d(mTag, "getLocationFromServer position = $position")
        mJob = launch {
            mCanceledToast = false
            val deviceInfoPair =
                async(
                    Dispatchers.IO,
                    block = MapActivityGetLocationFromServerDeferredClosure1x1(this@MapActivity, deviceId, position)
                ).await()
            mInLoadingLocation = false
            FCLogUtil.d(mTag, "getLocationFromServer data = $deviceInfoPair")
            if (deviceInfoPair.second && deviceInfoPair.first != null) {
                val childDeviceInfo = deviceInfoPair.first as DeviceLocation
                // The refreshed flag is raised only when needUpdate finds the new result differs
                // from the stored entry.
                if (FCMapUtils.needUpdate(mChildLocations[position], childDeviceInfo)) {
                    LocationServiceImpl.hasRefreshLocation = true
                }
                mChildLocations[position] = childDeviceInfo
                setShowDevice(mChildLocations[position])

                updateChildMarker(mShowDevice)
                updateBottomLayout(showError = false)
                // Passes the fresh location to the home screen model and the location service.
                refreshHomeLocation(mShowDevice)
            } else {
                updateChildMarker(null)
            }
        }
    }

    /**
     * Without an error, shows a single placeholder card with the fixed default coordinate and
     * empty texts; a count of 1 hides the indicator. With an error, the pager is hidden and the
     * error view is shown instead.
     */
    private fun initDefaultBottomLayout(showError: Boolean = false) {
        FCLogUtil.d(mTag, "initDefaultBottomLayout")
        if (!showError) {
            val deviceInfo = DeviceLocation(
                "",
                "",
                FCLocation(39.908572, 116.39784),
                ""
            )

            val dataList = arrayListOf(deviceInfo)
            mapDeviceInfoViewPager2?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            setPageIndicatorCount(1)
            mapDeviceInfoViewPager2?.visibility = View.VISIBLE
            setMapLocationErrorVisible(false)
            mDeviceViewPagerAdapter?.setDeviceList(dataList, true)
        } else {

            mapDeviceInfoViewPager2?.visibility = View.GONE
            setMapLocationErrorVisible(true)
        }
    }

    /**
     * Runs on every onResume. It re-initialises the presenter, sets the account, and loads fences
     * on IO; the presenter answers through updateFenceView.
     */
    private fun initSafeFenceData() {
        FCLogUtil.d(mTag, "initSafeFenceData")
        mPresenter.initPresenter()
        mPresenter.setChildAccount(mChildAccount!!)
        launch(Dispatchers.IO) {
            mPresenter.getSafeFenceListData()
        }
    }

    /**
     * The cached event is replayed so the switch control matches the current child list, even if
     * an event went out while the page was hidden.
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
        initSafeFenceData()
        mIsStop = false
        showSwitchAccount(ChildDataModel.getInstance().childInfoEvent)
    }

    /**
     * Releases what onCreate and initView registered. cancel() cancels the MainScope, so no
     * pending launch can touch views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy mCanceledToast = $mCanceledToast")
        WechatHelper.getInstance().unregisterWechatApi(this)
        EventCenter.unregister(this)

        mSafeFenceWarnView = null
        if (!mCanceledToast) {
            cancelToastLongTime()
        }
        mutableMap.clear()
        mChildLastDeviceLatLng = null
        ChildAccountBindManager.instance.unRegisterBindListen(this)
        mSwitchAccountPopupWindow?.destroy()
        mSwitchAccountPopupWindow = null
        mHandler.removeCallbacksAndMessages(null)
        cancel()
    }

    /**
     * Stops the spinner and the animations of the error view and the cards while the page is
     * paused.
     */
    override fun onPause() {
        super.onPause()

        loadingProgressBar?.stopLoading()
        mapLocationError?.onPause()
        mDeviceViewPagerAdapter?.onPause()
    }

    /**
     * Marks the page stopped, cancels a pending toast, and removes the posted marker update and
     * toast runnable.
     */
    override fun onStop() {
        super.onStop()
        mIsStop = true
        FCLogUtil.d(mTag, "onStop mCanceledToast = $mCanceledToast")
        if (!mCanceledToast) {
            cancelToastLongTime()
        }
        if (mLastDeviceMarkUpdateRunnableunnable != null) {
            mHandler.removeCallbacks(mLastDeviceMarkUpdateRunnableunnable!!)
        }
        mHandler.removeCallbacks(mShowToastLongTimeRunnable)
    }

    override val mTag: String = "FC.MapActivity"

    /**
     * With one device or none, the indicator is made INVISIBLE rather than GONE, so the footer
     * keeps its height.
     */
    internal fun setPageIndicatorCount(count: Int) {
        FCLogUtil.d(mTag, "setPageIndicatorCount count: $count")
        pageIndicator?.setCount(count)
        if (count <= 1) {
            pageIndicatorLayout?.visibility = View.INVISIBLE
        } else {
            pageIndicatorLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Null params become empty strings before they reach the view. The shown text is then stored
     * under the current account so onMapFragmentViewCreated can show it again.
     */
    override fun showSafeFenceWarn(content: String?, params: Array<String?>) {
        FCLogUtil.d(mTag, "showSafeFenceWarn")
        mSafeFenceWarnView?.showSafeFenceWarn(content, params.map { it.orEmpty() }.toTypedArray(), "2", false)
        if (mSafeFenceWarnView != null) {
            mutableMap[mChildAccount!!] = mSafeFenceWarnView!!.getWarnContent()
        }
    }

    /**
     * Removes the warning from the view and its stored text for the current account.
     */
    override fun hideSafeFenceWarn(fenceName: String?) {
        FCLogUtil.d(mTag, "hideSafeFenceWarn")
        mSafeFenceWarnView?.removeSafeFenceWarn(fenceName)
        mutableMap.remove(mChildAccount)
    }

    /**
     * At large font levels, both the progress bar and the title get a 30 dp top margin.
     */
    private fun adapterProgressBar() {
        val topMargin = CommonUtil.dip2px(this, 30F)
        loadingProgressBar?.let { progressBar ->
            (progressBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = topMargin
                progressBar.layoutParams = this
            }

        }
        mapDeviceTitle?.let { address ->
            (address.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = topMargin
                address.layoutParams = this
            }

        }
    }

    /**
     * Assembles the sheet from three inflated views: subtitle, pager content and indicator footer.
     * Dragging stays off until the delayed runnable in onCreate enables it. Pager page changes
     * drive dealPageSelect, and sheet slides move the map centre and logo.
     */
    private fun initSheet() {
        mapDeviceSheet = findViewById(R.id.mapSheet)

        val contentView =
            LayoutInflater.from(this@MapActivity).inflate(R.layout.view_map_device_sheet, null)

        mapDeviceInfoViewPager2 =
            contentView.findViewById<ViewPager2>(R.id.mapDeviceInfoViewPager2)

        mapDeviceInfoViewPager2?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // ViewPager2's first child is its internal RecyclerView, so turning off overscroll there
        // removes the edge glow.
        mapDeviceInfoViewPager2?.getChildAt(0)?.let { child ->
            if (child is RecyclerView) {
                child.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }

        mDeviceViewPagerAdapter = DeviceViewPagerAdapter()

        mapDeviceInfoViewPager2?.setPageTransformer(
            MarginPageTransformer(
                CommonUtil.dip2px(
                    this@MapActivity, 30f
                )
            )
        )
        mapDeviceInfoViewPager2?.adapter = mDeviceViewPagerAdapter
        mapDeviceInfoViewPager2?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                dealPageSelect(position)
            }
        })

        mapLocationError = contentView.findViewById(R.id.mapLocationError)
        val footView =
            LayoutInflater.from(this@MapActivity)
                .inflate(R.layout.view_map_device_sheet_footer, null)
        pageIndicatorLayout = footView.findViewById<ViewGroup>(R.id.pageIndicatorLayout)
        pageIndicator = pageIndicatorLayout?.findViewById(R.id.pageIndicator)
        // Long-pressing an indicator dot moves the pager by the index difference. For example,
        // from index 0 at pager item 300, dot 2 goes to 302. From index 2, dot 0 goes to 298.
        pageIndicator?.setOnPageLongPressListener { index: Int ->
            if (index > mCurrentSelectPageNumber) {
                mapDeviceInfoViewPager2?.setCurrentItem(
                    mCurrentViewPagerPosition + index - mCurrentSelectPageNumber,
                    true
                )
            } else {
                mapDeviceInfoViewPager2?.setCurrentItem(
                    mCurrentViewPagerPosition - (mCurrentSelectPageNumber - index),
                    true
                )
            }
        }

        val subTitleView =
            LayoutInflater.from(this@MapActivity)
                .inflate(R.layout.view_map_device_sheet_title, null)
        mapDeviceTitle = subTitleView.findViewById(R.id.mapDeviceTitle)

        //大字体下调整加载进度样式
        loadingProgressBar = subTitleView.findViewById(R.id.loadingProgressBar)
        // Font level 6 or above moves the bar and title down via adapterProgressBar.
        if (FontSizeLimitUtils.getCurFontLevel(this@MapActivity) >= 6) {
            adapterProgressBar()
        }

        mapDeviceSheet?.apply {
            setSubTitleView(subTitleView)
            setContentView(contentView)
            setFooterView(footView)
            setCancelable(false)
            touchable = true
            setBackgroundCardStyle(true)
            setBlurContentType(0)
            setBlurWindow(true)
            if (VNightModeUtils.isNightMode(context)) {
                setNightModeBlur(true)
            }
            layoutContent()
            behavior.setState(3)

            closeButton?.visibility = View.GONE
            setDragMode(1)
            setDraggable(false)
            behavior.setPeekHeight(CommonUtil.dip2px(this@MapActivity, getSheetFixedHeight()))
            behavior.addBottomSheetCallback(object : VBottomSheetBehavior.BottomSheetCallback() {
                override fun onStartHide() {}
                // The reported bottom plus mAdapterSheetBottom is the offset used both to shift
                // the map centre and to place the map logo.
                override fun onSlide(
                    bottomSheet: View, slideOffset: Float, top: Int, bottom: Int
                ) {
                    mDeviceViewPagerAdapter?.doOnPanelSlide(slideOffset, top, bottom)
                    refreshMapLocationError(slideOffset)
                    translateY(bottom = mAdapterSheetBottom + bottom)
                    mMapFragment.updateLogoMargin(mAdapterSheetBottom + bottom)
                }

                override fun onStateChanged(view: View, newState: Int) {
                }

                override fun onDividerShow(show: Boolean) {
                }

                override fun onDragViewShow(view: View, show: Boolean) {
                }
            })
            show()
        }
    }

    /**
     * Screen y of the toolbar's bottom edge: status bar height plus the toolbar's measured height,
     * or 0 without a toolbar.
     */
    private fun getToolBarBottom(): Int {
        val toolbar: VToolbar? = mMapFragment.toolbar
        if (toolbar == null) {
            return 0
        }
        return CommonUtil.getStatusBarHeight(this) + toolbar.vToolbarMeasureHeightUI
    }

    /**
     * Shifts the map so its centre sits midway between the toolbar bottom and the sheet. For
     * example, a 2400 px screen, a bottom of 900 and a toolbar bottom of 200 give a band of 1300
     * and a centre at 850. The translation is 850 - 1200 = -350 px.
     */
    private fun translateY(bottom: Int) {
        var bottom = bottom
        val screenHeight = CommonUtil.getScreenHeight(this)
        if (mMapFragment.aMap == null) {
            return
        }
        // Before API 35, the navigation bar height is added to the bottom offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            bottom += CommonUtil.getNavigationBarHeight(this)
        }
        val finalBottom = getToolBarBottom()
        val deviceHeight = screenHeight - bottom - finalBottom
        val mapCenterY = finalBottom + deviceHeight / 2

        val mapFragment = mMapFragment
        // The map view and its anchor move together, and only when the anchor view exists.
        if (mapFragment.anchorController.anchorView != null) {
            val translation = (mapCenterY - screenHeight / 2).toFloat()
            mapFragment.mapView.translationY = translation
            mapFragment.anchorController.anchorView.translationY = translation
        }
    }

    /**
     * Remembers the requested state even when it cannot be shown. With an empty title the bar
     * stays hidden. While loading, the refresh pin is disabled, so the button cannot start another
     * refresh until loading ends.
     */
    private fun showLoading(show: Boolean) {
        showSheetTitleLoading = show

        if (TextUtils.isEmpty(mapDeviceTitle?.text)) {
            loadingProgressBar?.visibility = View.GONE
            return
        }

        if (show) {
            loadingProgressBar?.visibility = View.VISIBLE
            loadingProgressBar?.startLoading(0, this)
            this@MapActivity.controlPin?.isEnabled = false
        } else {
            loadingProgressBar?.visibility = View.GONE
            loadingProgressBar?.let { progressBar ->
                VLogUtils.d("VProgressbar_6.0.2.1", "closeRepeat")
                progressBar.stopRepeat()
            }
            this@MapActivity.controlPin?.isEnabled = true
        }
    }

    /*启动刷新动画*/
    private fun startRefreshAnimate() {
        showLoading(true)
    }

    /*启动刷新成功动画*/
    private fun startRefreshSuccessAnimate() {
        // Success and failure both just stop the spinner.
        startRefreshResultAnimate()
    }

    /*启动刷新失败逻辑*/
    internal fun startRefreshFailAnimate() {
        startRefreshResultAnimate()
    }

    private fun startRefreshResultAnimate() {
        showLoading(false)
    }

    private fun refreshMapLocationError(slideOffset: Float) {
        mapLocationError?.let { locationError ->
            locationError.visibility
        }
    }

    /**
     * Falls back first to the nickname from ChildDataModel, then to the raw account id. It returns
     * quietly while the fragment has no toolbar, which is why onMapFragmentViewCreated calls it
     * again.
     */
    private fun updateTitle() {
        FCLogUtil.d(mTag, "updateTitle mChildAccountName = $mChildAccountName")
        if (TextUtils.isEmpty(mChildAccountName)) {
            val childAccountDto: ChildAccountDTO? =
                ChildDataModel.getInstance().getChildAccountDtoByAccountId(mChildAccount!!)
            mChildAccountName = childAccountDto?.nickName
        }
        if (TextUtils.isEmpty(mChildAccountName)) {
            val toolbar: VToolbar = mMapFragment.toolbar ?: return
            toolbar.setTitle(mChildAccount + getLocationText())
        } else {
            val toolbar: VToolbar = mMapFragment.toolbar ?: return
            toolbar.setTitle(mChildAccountName + getLocationText())
        }
    }

    /**
     * The controller is built only on the first call. The OK and exit callbacks given then stay
     * bound, and later calls only show the dialog again and reset its button texts.
     */
    private fun showLicenseDeclareDialog(onOkClick: () -> Unit, onExitClick: () -> Unit) {
        if (licenseDeclareDialogController == null) {
            licenseDeclareDialogController =
                LicenseDeclareDialogController(this, MapActivityShowLicenseDeclareDialogClosure())
            licenseDeclareDialogController!!.setOkOnClickListener(
                MapActivityShowLicenseDeclareDialogClosure2(onOkClick, this)
            )
            licenseDeclareDialogController?.setExitOnClickListener(
                MapActivityShowLicenseDeclareDialogClosure3(onExitClick, this)
            )
            licenseDeclareDialogController?.setTextPart1Params(
                LicenseUtil.getCurrentNewFeatureLicenseText1(this@MapActivity),
                ArrayList()
            )
            licenseDeclareDialogController?.setTextPart2Params(
                LicenseUtil.getCurrentNewFeatureLicenseText2(this@MapActivity),
                arrayListOf(
                    LicenseDeclare.getProtocolChildCareUserAgreement(this@MapActivity),
                    LicenseDeclare.getProtocolChildPrivacyProtection(this@MapActivity)
                )
            )
        }
        licenseDeclareDialogController?.showLicense()
        licenseDeclareDialogController?.setLicenseDeclareOkText(resources.getString(R.string.agree))
        licenseDeclareDialogController?.setLicenseDeclareExitText(resources.getString(R.string.disagree))
    }

    /**
     * Cancels the long-loading toast if one exists and marks it cancelled, so later onStop and
     * onDestroy calls skip it.
     */
    override fun cancelToastLongTime() {
        FCLogUtil.d(mTag, "cancelToastLongTime mCanceled = $mCanceledToast")
        mLongTimeToast?.cancel()
        mCanceledToast = true
    }

    /**
     * Shows nothing once cancelled or stopped. An existing toast is cancelled and replaced with a
     * new one, so only one long-loading toast is visible at a time.
     */
    private fun showToastLongTime() {
        FCLogUtil.d(mTag, "showToastLongTime mCanceled = $mCanceledToast mIsStop = $mIsStop")
        if (!mCanceledToast && !mIsStop) {
            if (mLongTimeToast == null) {
                mLongTimeToast = Toast.makeText(
                    this@MapActivity,
                    getString(R.string.loading_location_new),
                    Toast.LENGTH_LONG
                )
            } else {
                mLongTimeToast!!.cancel()
                mLongTimeToast = Toast.makeText(
                    this@MapActivity,
                    getString(R.string.loading_location_new),
                    Toast.LENGTH_LONG
                )
                mLongTimeToast!!.setText(getString(R.string.loading_location_new))
            }
            mLongTimeToast!!.show()
        }
    }

    /**
     * Clears every marker and overlay on the map; it does nothing while the map view is null.
     */
    private fun clearLocation() {
        val mapView: MapView? = mMapFragment.mapView
        mapView?.map?.apply {
            clear()
        }
    }


    /**
     * Redraws the child marker. It first sets the fence warning from the device's type, which
     * hides any warning unless type is 0. A null device shows the error card. Otherwise the marker
     * options are built asynchronously, and the callback places the marker and posts a follow-up
     * runnable.
     */
    internal fun updateChildMarker(location: DeviceLocation?) {
        FCLogUtil.d(mTag, "updateChildMarker")
        updateSafeWarnView(location)
        if (location == null) {
            FCLogUtil.e(mTag, "updateChildMarker location == null")
            updateBottomLayout(showError = true)
            return
        }
        // The fence entrance and tool visibility follow mShowDevice, not the location passed in.
        updateSafeFenceEntranceView(mShowDevice)
        val safeLatLngList: ArrayList<LatLng> = ArrayList()
        val childLatLng: LatLng =
            FCMapUtils.locationFormGPSToLatLng(
                this, location.location
            )
        safeLatLngList.add(childLatLng)

        val callback = object : UpdateMapMarkerOptionCallback {
            override fun onGetChildMarkerOptionList(markerOptionsList: ArrayList<MarkerOptions>) {
                FCLogUtil.d(mTag, "updateChildMarker UpdateMapMarkerOptionCallback onFinish")
                // Receives the previous position, so the marker placement can use where the child
                // was before this update.
                val marker = FCMapUtils.adapterChildMarkerPosition(
                    mMapFragment.mapView?.map, markerOptionsList, mChildLastDeviceLatLng, true
                )
                mChildLastDeviceMarker = marker
                // Read from mShowDevice with !!, so the shown device must still be set when the
                // callback runs.
                mChildLastDeviceLatLng = FCMapUtils.locationFormGPSToLatLng(
                    this@MapActivity, mShowDevice!!.location
                )
                // Stored before posting so onStop can remove it if it has not run yet.
                mLastDeviceMarkUpdateRunnableunnable =
                    MapActivityUpdateChildMarkerOnGetChildMarkerOptionListInlinedRunnableClosure1x1(
                        marker,
                        this@MapActivity
                    )
                mHandler.post(mLastDeviceMarkUpdateRunnableunnable!!)
            }

            override fun onGetSafeFenceMarkerOption(markerOptionsList: ArrayList<MarkerOptions>) {
            }
        }
        // A null account is sent as an empty string.
        FCMapUtils.updateChildMarkerListOption(this, safeLatLngList, callback, mChildAccount ?: "")
    }

    /**
     * With an error and no devices, the whole pager is swapped for the error view. With devices,
     * the selected entry's address is set to "error" and the cards are rebound. Either way the
     * spinner stops. Without an error, the address lookup runs.
     */
    private fun updateBottomLayout(showError: Boolean) {
        FCLogUtil.d(mTag, "updateBottomLayout showError = $showError")
        if (showError) {
            if (mChildLocations.size == 0) {
                initDefaultBottomLayout(true)
            } else {
                mChildLocations[mCurrentSelectPageNumber].address = "error"
                setShowDevice(mChildLocations[mCurrentSelectPageNumber])
                updateDeviceViewPager(mChildLocations, false)
            }
            startRefreshFailAnimate()
        } else {
            startRefreshSuccessAnimate()
            updateValidBottomView()
        }
    }

    /**
     * Showing the error view clears the title without changing the loading state and sets the
     * no-login-device status.
     */
    internal fun setMapLocationErrorVisible(isVisible: Boolean) {
        FCLogUtil.d(mTag, "setMapLocationErrorVisible isVisible: $isVisible")
        if (isVisible) {
            setMapDeviceSheetTitle(null, needShowLoading = false)
            mapLocationError?.visibility = View.VISIBLE
            mapLocationError?.setNetStatus(MapErrorView.MapStatus.CHILD_NO_LOGIN_DEVICE)
        } else {
            mapLocationError?.visibility = View.GONE
        }
    }

    /**
     * With needShowLoading, the remembered spinner state is reapplied. When showLoading has never
     * run, nothing happens.
     */
    private fun setMapDeviceSheetTitle(text: String?, needShowLoading: Boolean = true) {
        mapDeviceTitle?.text = text
        if (needShowLoading) {
            if (showSheetTitleLoading != null) {
                showLoading(showSheetTitleLoading!!)
            }
        }
    }

    /**
     * Every device change goes through here so the sheet title always names the shown device.
     */
    private fun setShowDevice(device: DeviceLocation?) {
        mShowDevice = device
        setMapDeviceSheetTitle(mShowDevice?.deviceName)
    }

    /**
     * Rebinding is dispatched to Main, so callers on any thread can use it.
     */
    private fun updateDeviceViewPager(
        deviceList: ArrayList<DeviceLocation>, needUpdatePosition: Boolean
    ) {
        FCLogUtil.d(mTag, "updateDeviceViewPager needUpdatePosition = $needUpdatePosition")
        launch(
            Dispatchers.Main,
            block = MapActivityUpdateDeviceViewPagerClosure(deviceList, this@MapActivity, needUpdatePosition)
        )
    }

    /**
     * A null or non-zero serviceSwitch checks locationMode, and the default -1 also takes that
     * path. Mode 1080 hides the tip. Other modes show the permission tip unless it was closed
     * earlier the same day. serviceSwitch 0 shows the service tip under its own close-time key.
     */
    internal fun updateLocationPermissionTipView(locationMode: Int, serviceSwitch: Int? = -1) {
        FCLogUtil.d(
            mTag,
            "updateLocationPermissionTipView locationMode = $locationMode, serviceSwitch= $serviceSwitch"
        )
        if (serviceSwitch == null || serviceSwitch != 0) {
            if (1080 == locationMode) {
                mapPermissionTipView?.visibility = View.GONE
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                // A missing close time reads as 0, which is never the same day as now, so the tip
                // shows.
                val closeTime = SharedPrefsUtilsV2.get("map_permission_tip_close_time", 0L) as Long
                if (!isSameDay(currentTimeMillis, closeTime, TimeZone.getDefault())) {
                    mapPermissionTipView?.setTipContent(0)
                    mapPermissionTipView?.visibility = View.VISIBLE
                    mapPermissionTipView?.setDeleteCliclListener {
                        mapPermissionTipView?.visibility = View.GONE
                        // The stored close time is the time captured when the tip was shown, not
                        // the moment of the tap.
                        SharedPrefsUtilsV2.put("map_permission_tip_close_time", currentTimeMillis)
                    }
                } else {
                    mapPermissionTipView?.visibility = View.GONE
                }
            }
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            val closeTime = SharedPrefsUtilsV2.get("map_serviceswitch_tip_close_time", 0L) as Long
            if (!isSameDay(currentTimeMillis, closeTime, TimeZone.getDefault())) {
                mapPermissionTipView?.setTipContent(1)
                mapPermissionTipView?.visibility = View.VISIBLE
                mapPermissionTipView?.setDeleteCliclListener {
                    mapPermissionTipView?.visibility = View.GONE
                    SharedPrefsUtilsV2.put("map_serviceswitch_tip_close_time", currentTimeMillis)
                }
            } else {
                mapPermissionTipView?.visibility = View.GONE
            }
        }
    }

    /**
     * Type 0 shows the warning with the device name, or the model when the name is empty, plus the
     * fence name. Any other type, or no device, hides it.
     */
    private fun updateSafeWarnView(locations: DeviceLocation?) {
        FCLogUtil.d(mTag, "updateSafeWarnView locations = $locations")
        if (locations != null) {
            val type = locations.type
            if (type != null && type == 0) {
                val deviceName = locations.deviceName
                showSafeFenceWarn(
                    "",
                    arrayOf(
                        if (TextUtils.isEmpty(deviceName)) locations.model else deviceName,
                        locations.safeFenceName
                    )
                )
                return
            }
        }
        hideSafeFenceWarn("")
    }

    /**
     * Returns an empty string when the mine module service cannot be found.
     */
    private fun getBindChildId(): String {
        val mineService: IProvider =
            ARouterWrapper.getModuleService("/mine/service") ?: return ""
        return (mineService as IMineService).getBoundChildId()
    }

    /**
     * Publishes the latest location to HomeDataModel and to the location module service.
     */
    private fun refreshHomeLocation(childDeviceLocation: DeviceLocation?) {
        HomeDataModel.getInstance().childDeviceLocation = childDeviceLocation
        val iLocationService =
            ARouterWrapper.getModuleService("/location/service") as ILocationService
        iLocationService.setLocation(childDeviceLocation, false)
    }

    /**
     * 根据位置更新底部详细信息
     */
    private fun updateValidBottomView() {
        FCLogUtil.d(
            mTag,
            "updateValidBottomView  mChildCityList.size=" + mChildCityList.size + " mCurrentSelectPageNumber=" + mCurrentSelectPageNumber
        )
        if (mChildCityList.size == 0) {
            return
        }
        launch(Dispatchers.Main) {
            val address =
                async(
                    Dispatchers.IO,
                    block = MapActivityUpdateValidBottomViewDeferredClosure1x1(this@MapActivity)
                ).await()
            if (address != null && mChildCityList.size > mCurrentSelectPageNumber) {
                mChildLocations[mCurrentSelectPageNumber].apply {
                    provinceCityAndDistrictAddress = FCMapUtils.getProvinceCityAndDistrict(
                        address, address.formatAddress
                    )
                    this.address = FCMapUtils.deleteProvinceCityAndDistrict(
                        address, address.formatAddress
                    )
                }
                mChildCityList[mCurrentSelectPageNumber] = address.city
            }
            if (mChildCityList.size > mCurrentSelectPageNumber) {
                FCLogUtil.d(
                    mTag, "updateValidBottomView city name : ${mChildCityList[mCurrentSelectPageNumber]}"
                )
                FCMapUtils.setCurrentCityName(mChildCityList[mCurrentSelectPageNumber])
                updateDeviceViewPager(mChildLocations, false)
            }
        }
    }

    /**
     * 获取该地点的详细地址
     */
    internal fun getAddress(latLonPoint: LatLonPoint): RegeocodeAddress? {
        FCLogUtil.d(mTag, "getAddress")
        val geocoderSearch = GeocodeSearch(this@MapActivity)
        val query = RegeocodeQuery(latLonPoint, 20F, GeocodeSearch.AMAP)
        var regeocodeAddress: RegeocodeAddress? = null
        try {
            regeocodeAddress = geocoderSearch.getFromLocation(query)
        } catch (e: AMapException) {
            FCLogUtil.e(mTag, "getAddress e:$e")
        }
        return regeocodeAddress
    }

    /**
     * Records the device type that adaptLayout reads, then applies it at once.
     */
    private fun updateSafeFenceEntranceView(device: DeviceLocation?) {
        FCLogUtil.d(mTag, "updateSafeFenceEntranceView currentCardDeviceType: ${device?.deviceType}")
        currentCardDeviceType = device?.deviceType

        adaptLayout()
    }

    /**
     * Map tools are shown only for a known device type that is not "pad". Empty or null hides
     * them.
     */
    override fun adaptLayout() {
        FCLogUtil.d(mTag, "adaptLayout currentCardDeviceType = $currentCardDeviceType")
        setControlToolsEnabled(
            (!TextUtils.isEmpty(currentCardDeviceType)
                    && "pad" != currentCardDeviceType)
        )
    }


    /**
     * Rebuilds the switch icon in full or greyed colours and adds it to the toolbar under id
     * 65521, the id matched by the menu click listener and by showSwitchAccount.
     */
    private fun updateMenuItemSymbol(isEnable: Boolean) {
        val historyDrawable: Drawable? = SymbolUtils.getSymbolDrawable(
            this@MapActivity,
            SymbolType.VTOOLBAR_EMPHASIZE_ICON,
            1061641,
            isDuplicate = true,
            useColor = true,
            iconRes = if (isEnable) R.drawable.ic_switch_icon else R.drawable.ic_switch_icon_grey,
            colorRes = if (isEnable) R.color.color_333333 else R.color.color_4d333333,
            fontLevel = FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        mMapFragment.toolbar?.addMenuItem(historyDrawable, 65521)
    }

    /**
     * 控制工具箱显隐
     * param enable:true 显示工具箱，false 隐藏
     */
    private fun setControlToolsEnabled(enable: Boolean) {
        FCLogUtil.d(mTag, "setControlToolsEnabled: $enable")
        try {
            val controlToolContainer = mMapFragment.toolControlContainer
            val mapToolsView =
                controlToolContainer?.findViewById<View>(R.id.map_tools_container_fl)
            mapToolsView?.visibility = if (enable) View.VISIBLE else View.INVISIBLE
        } catch (error: Throwable) {
            FCLogUtil.d(mTag, "setControlToolsEnabled error: ${error.message}")
        }
    }

    /**
     * Called on the main thread for each child-info event, and also from onResume with the cached
     * event. The switch control is shown only when more than one child exists. Its menu item is
     * also given a talkback type and description.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSwitchAccount(event: ChildAllInfoEvent) {
        if (event.childListList.size > 1) {
            mMapFragment.toolbar?.popupView?.visibility = View.VISIBLE
        } else {
            mMapFragment.toolbar?.popupView?.visibility = View.GONE
        }
        // talkback播报
        TalkBackUtils.setViewTalkBackClickableTypeToTextView(
            mMapFragment.toolbar?.getMenuItemView(65521)
        )
        mMapFragment.toolbar?.setMenuItemContentDescription(
            65521,
            resources.getString(R.string.talkback_switch_child_clickable_type)
        )
    }
}

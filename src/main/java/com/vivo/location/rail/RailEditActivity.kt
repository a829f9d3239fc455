/*
 * Hosts the screen for adding a safety fence or editing/deleting an existing one. It shows a map
 * fragment with a bottom-sheet form on top. onCreate reads the intent first, because the map title
 * and center and the RailSheet constructor all depend on those fields; it then adds the map
 * fragment and builds the sheet. The map fragment calls back into onMapFragmentViewCreated
 * (toolbar and delete menu) and onMapLoaded (drawing). RailSheet calls back into onRailDataSave,
 * onRailDataUpdate and onDialogCancel. Each network request ends by setting RESULT_OK or
 * RESULT_CANCELED and finishing, so the caller only sees the outcome through the activity result.
 */
package com.vivo.location.rail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.template.IProvider
import com.amap.api.location.AMapLocation
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.services.help.Tip
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.services.geocoder.RegeocodeResult
import com.torviria.vmapview.gaode.VAMapFragment
import com.torviria.vmapview.gaode.infowindow.VInfoWindowInfo
import com.torviria.vmapview.gaode.tools.VMapToolItem
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.sheet.VBottomSheet
import com.vivo.common.BaseActivity
import com.vivo.common.bean.FCLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.SafeFenceEvent
import com.vivo.common.module_service.ILocationService
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.parser.OkStringParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.location.R
import com.vivo.location.rail.dto.AddressItemDTO
import com.vivo.location.rail.dto.SingleRailEditDTO
import com.vivo.location.report.reportAddFenceSuccess
import com.vivo.location.utils.FCMapUtils
import com.vivo.location.utils.SoftHideKeyBoardUtil
import app.map.location.LocationInfo
import maplocation.MapLocationAdapterInterface
import app.map.ui.MapPoiListener
import mapargs.PoiMarkerHolder
import kotlin.LazyThreadSafetyMode

/**
 * The page is mainly used for adding rail information, editing and saving data.
 */
class RailEditActivity : BaseActivity(), RailSheet.RailDataUpdateCallback, MapPoiListener {
    
    /**
     * Created on first access with no locking, so it must only be touched from the main thread;
     * initMapFragment, called from onCreate, is the first access.
     */
    private val mMapFragment: VAMapFragment by lazy(LazyThreadSafetyMode.NONE, RailEditActivityMMapFragmentClosure2)
    /**
     * Stays null when the layout has no safeGuardSheet view; most later calls go through ?. and
     * become no-ops in that case.
     */
    private var mRailSheet: RailSheet? = null
    private var mBottomSheet: VBottomSheet? = null
    private var mDeleteTipDialog: Dialog? = null
    /**
     * Starts as add mode and is replaced in parseIntent; it decides title, delete menu, camera
     * handling and which save request is sent.
     */
    private var mCurrentPageType: Int = PAGE_TYPE_ADD_RAIL
    /**
     * Only filled in edit mode, from the EDIT_RAIL_PAGE_DATA extra.
     */
    private var mEditPageData: SingleRailEditDTO? = null
    private var mFenceName: String? = null
    private var mFenceType: String? = null
    /**
     * Fence center drawn by updateRailMapView; set from edit data or a search result, so in add
     * mode it stays null until a search returns.
     */
    private var mCurrentLocation: LatLng? = null
    /**
     * Set to this activity's toString() in onCreate and passed with every request made here.
     */
    private var mRequestTag: String? = null
    /**
     * Last bottom inset seen by setWindowInsetListener; added to the sheet slide offset for the
     * map logo margin, e.g. inset 48 and offset 200 give a margin of 248.
     */
    private var mBottomValue: Int = 0
    private var mNavigationBar: View? = null
    /**
     * Read only in add mode; parseIntent stores 0.0 when the extra is absent.
     */
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null
    /**
     * Account id sent with the sheet and the delete request; comes from the intent or from the
     * bound child of the mine service.
     */
    private var mChildAccount: String? = null
    private var softHideKeyBoard: SoftHideKeyBoardUtil? = null

    companion object {
        /**
         * Intent extra key for the page mode, holding PAGE_TYPE_ADD_RAIL or PAGE_TYPE_EDIT_RAIL.
         */
        const val PAGE_TYPE_VALUE = "page_type_value"
        const val EDIT_RAIL_PAGE_DATA = "edit_page_data"
        
        /**
         * In add mode, presence of this extra switches the map title to the edit title.
         */
        const val KEY_FENCE_NAME = "fence_name"
        const val KEY_FENCE_TYPE = "fence_type"

        const val PAGE_TYPE_ADD_RAIL = 1
        const val PAGE_TYPE_EDIT_RAIL = 2

        /**
         * The request code for intent to searchPosition page.
         */
        const val REQUEST_CODE_TO_SEARCH_POSITION = 10

        /**
         * The extra key for the data returned from the searchPosition page.
         */
        const val RESULT_DATA_FROM_SEARCH_POSITION = "result_data_from_search_position"

        /**
         * Used as the negative-button handler of the delete dialog; the button index is ignored.
         */
        @JvmStatic fun dismissDialog(dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
        }
    }
    
    /**
     * RESULT_OK lets the calling page know the fence list changed.
     */
    private fun responseSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    
    private fun responseError() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    
    /**
     * The map callbacks from here to onGetInputtips do nothing or return null; this page only
     * reacts to onMapFragmentViewCreated and onMapLoaded.
     */
    override fun onMapStatusChange(cameraPosition: CameraPosition?) {
    }
    
    override fun onMapClick(latLng: LatLng?) {
    }
    
    override fun setActivity(activity: Activity?) {
    }
    
    override fun onInfoWindowClick(marker: Marker?, vInfoWindowInfo: VInfoWindowInfo?) {
    }
    
    override fun onPOIClick(poi: Poi?) {
    }
    
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
    }
    
    override fun getResponsiveSubject(): Activity? {
        return null
    }
    
    override fun initCustomizeToolbar(): View? {
        return null
    }
    
    override fun onMapFragmentToolsItemClick(item: VMapToolItem?) {
    }
    
    override fun getMapLocationAdapterInterface(): MapLocationAdapterInterface? {
        return null
    }
    
    override fun onMapFragmentPoiItemSelected(locationInfo: LocationInfo?) {
    }
    
    override fun onReceiveLocation(location: AMapLocation?) {
    }
    
    override fun onGetInputtips(poiResultList: MutableList<Tip>?, code: Int) {
    }
    
    /**
     * 恢复
     */
    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
    }
    
    /**
     * Used both as the log tag and as the tag of the added map fragment.
     */
    override val mTag: String
        get() = "FC.RailEditActivity"
    
    override fun isAdapterStatusBarDarkMode(): Boolean {
        return false
    }
    
    /**
     * On Android 15 the window resizes for the keyboard, so the IME inset reaches the listener set
     * in onCreate; on older versions only the status bar is made full screen.
     */
    override fun adapterFullScreen() {
        // 15版本以上底部动效适配
        if (DeviceUtil.isAndroid15()) {
            super.adapterFullScreen()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            CommonUtil.setStatusBarFullScreen(this, false)
        }
    }
    
    /**
     * Navigation-bar space is handled here by setWindowInsetListener and the view_navigation_bar
     * strip.
     */
    override fun notAdapterNavigationBar(): Boolean {
        return true
    }
    
    /**
     * 创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FCLogUtil.d(mTag, "onCreate")

        // Computed once so all requests of this instance share one tag.
        mRequestTag = toString()

        setContentView(R.layout.activity_rail_edit)
        mNavigationBar = findViewById(R.id.view_navigation_bar)
        // Matches the strip to the sheet background so the sheet seems to extend to the screen
        // edge.
        mNavigationBar?.setBackgroundResource(R.color.vbottomsheet_background_color)
        
        // Must run before initMapFragment and initRailSheet, which read the page type,
        // coordinates, edit data and child account it sets.
        parseIntent()
        
        initMapFragment()
        
        initRailSheet()
        
        if (DeviceUtil.isAndroid15()) {
            // The inset listener is installed only on Android 15, matching adapterFullScreen.
            window.decorView.let { setWindowInsetListener(it) }
        }
    }
    
    override fun onDestroy() {
        // Same device condition as the keyboard helper; it is only released there.
        if (DeviceUtil.isAndroid15() && !DeviceUtil.isPad()) {
            softHideKeyBoard?.removeOnGlobalLayoutListener()
        }

        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        // Closes the tip dialog if it is still up so its window is not left attached to a finished
        // activity.
        mDeleteTipDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
    
    private fun initMapFragment() {
        FCLogUtil.d(mTag, "initMapFragment")
        // Lets the fragment call onMapFragmentViewCreated and onMapLoaded on this activity.
        mMapFragment.mapCallback = this
        val mapFragmentArguments =
            PoiMarkerHolder().apply {
                // The edit title is used in edit mode and also in add mode when a fence name was
                // preset through the intent.
                titleRes = if (mCurrentPageType == PAGE_TYPE_EDIT_RAIL ||
                    (mCurrentPageType == PAGE_TYPE_ADD_RAIL && intent.hasExtra(KEY_FENCE_NAME))) {
                    R.string.edit_rail_title
                } else {
                    R.string.add_rail_title
                }
                
                isClickable = false
                backgroundColorRes = R.color.transparent
                // Falls back to -1.0 for a null coordinate; in edit mode both are null, so the
                // start center is (-1.0, -1.0) until updateRailMapView moves the camera.
                centerLatLng = LatLng(mLatitude ?: -1.0, mLongitude ?: -1.0)
            }
        mMapFragment.arguments = mapFragmentArguments.build()
        // Commits synchronously so the fragment is attached before initRailSheet runs.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_rail_map_fragment, mMapFragment, mTag)
            .commitNowAllowingStateLoss()
    }
    
    override fun onMapFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "onMapFragmentViewCreated")
        // 设置导航栏返回图标
        mMapFragment.toolbar?.apply {
            setNavigationIcon(3859)
            setVToolbarFitSystemBarHeight(true)
            // The device check decides whether the toolbar height follows window insets.
            if (!CommonUtil.isVivoPhone()) {
                setFitSystemHeightByWindowInsets(true)
            } else {
                setFitSystemHeightByWindowInsets(false)
            }
            // Only edit mode gets the delete menu and its confirmation dialog.
            if (mCurrentPageType == PAGE_TYPE_EDIT_RAIL) {
                val deleteDialog: VDialog =
                    VDialogBuilder(this@RailEditActivity, -3)
                        .apply {
                            // The title embeds the fence name from the edit data.
                            setTitle(getString(R.string.dialog_delete_tip_content, mEditPageData?.fenceName!!))
                            // Starts the delete request; its callbacks set the result and finish
                            // the activity.
                            setPositiveButton(R.string.delete) { dialogInterface, _ ->
                                deleteRailData()
                                dialogInterface?.dismiss()
                            }
                            setNegativeButton(R.string.cancel) { dialogInterface, which -> dismissDialog(dialogInterface, which) }
                        }.create()

                // Only the two buttons can close the dialog.
                deleteDialog.setCanceledOnTouchOutside(false)

                // 设置删除文本
                setPopupViewVisibility(true)
                setPopupViewDrawable(3868)
                // Returns true for every item so all clicks are consumed, but only the 0xFFF1 item
                // opens the dialog.
                setMenuItemClickListener {
                    if (it.itemId == 0xFFF1) {
                        deleteDialog?.show()
                    }
                    return@setMenuItemClickListener true
                }

                // The same 0xFFF1 id is used to get the menu view and give it a spoken label and
                // button role for screen readers.
                val menuItemView = getMenuItemView(0xFFF1)
                menuItemView?.contentDescription = getString(R.string.delete)
                TalkBackUtils.setViewTalkBackClickableTypeToButton(menuItemView)
            }
        }
    }
    
    /**
     * Without a map object there is nothing to draw, so both steps are skipped.
     */
    override fun onMapLoaded() {
        // 设置位置信息
        mMapFragment.mapView?.map ?: return
        // Draws the edit-mode fence; in add mode the location is still null and this returns at
        // once, leaving initMapView to center the camera.
        updateRailMapView()
        initMapView()
    }
    
    /**
     * 初始化地图
     */
    private fun initMapView() {
        FCLogUtil.d(mTag, "initMapView")
        // Only add mode recenters from the intent coordinates; edit mode is centered by
        // updateRailMapView.
        if (!(mCurrentPageType == PAGE_TYPE_ADD_RAIL)) {
            return
        }
        
        // A coordinate that is null, 0.0 (the intent default) or 1.0 keeps the fragment's start
        // center; e.g. a missing Latitude extra gives 0.0 and returns here.
        if (mLatitude == 0.0 || mLatitude == 1.0 || mLongitude == 0.0 || mLongitude == 1.0 ||
            mLatitude == null || mLongitude == null) {
            return
        }
        
        // Converts the GPS pair to map coordinates and moves only the center, keeping the current
        // zoom.
        mMapFragment.mapView?.map?.moveCamera(
            CameraUpdateFactory.changeLatLng(
                FCMapUtils.locationFormGPSToLatLng(
                    this,
                    FCLocation(mLatitude!!, mLongitude!!),
                ),
            ),
        )
    }

    @SuppressLint("SecDev_Intent_02_2")
    private fun parseIntent() {
        // Any failure is logged, and fields not reached keep their previous values.
        try {
            mCurrentPageType = intent.getIntExtra(PAGE_TYPE_VALUE, PAGE_TYPE_ADD_RAIL)
            mFenceName = intent.getStringExtra(KEY_FENCE_NAME)
            mFenceType = intent.getStringExtra(KEY_FENCE_TYPE)

            mChildAccount = intent.getStringExtra("notiChildAccount")
            // If child account is empty , get current account
            if (TextUtils.isEmpty(mChildAccount)) {
                val mineServiceISProvider: IProvider? = ARouterWrapper.getModuleService("/mine/service")
                mineServiceISProvider?.let {
                    // A provider of another type throws here and is caught by the outer catch.
                    val iMineService = it as IMineService
                    mChildAccount = iMineService.getBoundChildId()
                }
            }

            FCLogUtil.i(mTag, "parseIntent mFenceName:$mFenceName, mFenceType:$mFenceType, mCurrentPageType:$mCurrentPageType")
            if (mCurrentPageType == PAGE_TYPE_EDIT_RAIL) {
                // A wrong type in the extra throws and is caught below; mEditPageData then stays
                // null.
                mEditPageData = intent.getSerializableExtra(EDIT_RAIL_PAGE_DATA) as SingleRailEditDTO?
                
                if (mEditPageData != null && mEditPageData?.fenceLocation != null) {
                    mCurrentLocation = LatLng(
                        mEditPageData?.fenceLocation!!.latitude,
                        mEditPageData?.fenceLocation!!.longitude,
                    )
                }
            } else if (mCurrentPageType == PAGE_TYPE_ADD_RAIL) {
                // Missing extras become 0.0, which initMapView treats as having no location.
                mLatitude = intent.getDoubleExtra("Latitude", 0.0)
                mLongitude = intent.getDoubleExtra("Longitude", 0.0)
            }
        } catch (e: Exception) {
            FCLogUtil.e(mTag, "parseIntent exception = $e")
        }
    }

    private fun initRailSheet() {
        mBottomSheet = findViewById<VBottomSheet?>(R.id.safeGuardSheet)
        // The sheet is built only when the view exists. Its slide callback then moves the map logo
        // by the slide offset plus the last bottom inset.
        mRailSheet = mBottomSheet?.let {
            RailSheet(this,
                it,
                mChildAccount!!,
                mCurrentPageType,
                mEditPageData,
                mFenceName,
                mFenceType)
        }
        // 设置弹窗滑动监听
        mRailSheet?.setOnSlideCallback { offset ->
            mMapFragment.updateLogoMargin(mBottomValue + offset)
        }
        // Routes sheet actions to onRailDataSave, onRailDataUpdate and onDialogCancel.
        mRailSheet?.setRailDataCallback(this)
        // 设置电子围栏弹窗关闭回调
        mRailSheet?.setFinishRailActivityAction {
            // Closing the sheet closes the page without setting a result.
            finish()
        }
    }
    
    override fun onRailDataSave() {
        // Add mode creates a new fence and edit mode updates the existing one, both with the
        // sheet's JSON body.
        if (mCurrentPageType == PAGE_TYPE_ADD_RAIL) {
            saveRailData()
        } else {
            updateRailData()
        }
    }
    
    /**
     * Called when the sheet changes data, so the map is redrawn with the current radius and title.
     */
    override fun onRailDataUpdate() {
        updateRailMapView()
    }
    
    /**
     * Finishes without setResult, so the caller gets the default cancelled result.
     */
    override fun onDialogCancel() {
        finish()
    }
    
    private fun saveRailData() {
        FCLogUtil.d(mTag, "saveRailData")
        // The request body comes from the sheet's current state, so the sheet must exist here.
        CommonRequester.addSafeFence(mRailSheet?.getRailDataJson()!!, object :
                OKHttpResponse<String?>(OkStringParser()) {
            override fun onSuccess(code: Int?, response: String?) {
                FCLogUtil.d(mTag, "saveRailData onSuccess")
                // The success report is sent only for new fences, not for edits.
                reportAddFenceSuccess(DataCollector)
                responseSuccess()
            }
            
            override fun onError(errorCode: Int, error: String?) {
                FCLogUtil.e(mTag, "saveRailData onError errorCode = $errorCode")
                // Add, edit and delete failures share this report code; only the message prefix
                // differs.
                FFPMUtil.reportFFPMWithErrorInfo("10104_27",
                    errorCode, "add failed:$error")
                responseError()
            }
        }, mRequestTag)
    }
    
    private fun updateRailData() {
        FCLogUtil.d(mTag, "updateRailData")
        // Same flow as saveRailData but uses the edit endpoint and sends no success report.
        CommonRequester.editSafeFence(mRailSheet?.getRailDataJson()!!, object :
                OKHttpResponse<String?>(OkStringParser()) {
            override fun onSuccess(code: Int?, response: String?) {
                FCLogUtil.d(mTag, "updateRailData onSuccess")
                responseSuccess()
            }
            
            override fun onError(errorCode: Int, error: String?) {
                FCLogUtil.e(mTag, "updateRailData onError errorCode = $errorCode")
                FFPMUtil.reportFFPMWithErrorInfo("10104_27",
                    errorCode, "edit failed:$error")
                responseError()
            }
        }, mRequestTag)
    }
    
    /**
     * 根据界面选择信息更新地图
     */
    private fun updateRailMapView() {
        // With no center there is nothing to draw; this is the normal case in add mode before a
        // search result.
        if (mCurrentLocation == null) return
        
        // Removes the previous marker and circle first, so each call leaves one marker and one
        // circle.
        mMapFragment.mapView?.map?.clear()
        // The camera target is shifted south by a radius-based distance, which raises the fence on
        // screen; the zoom also comes from the radius, which is 0 when there is no sheet.
        val cameraPosition = CameraPosition.fromLatLngZoom(
            LatLng(
                mCurrentLocation!!.latitude - FCMapUtils.getMapMoveUpDistance(getRailRadius()),
                mCurrentLocation!!.longitude,
            ),
            FCMapUtils.getMapScaleLevel(getRailRadius()),
        )
        mMapFragment.mapView?.map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        val markerOption = MarkerOptions()
        markerOption.position(mCurrentLocation)
        markerOption.title(mRailSheet?.getRailTitle())
        // The icon depends on CommonUtil.isCardEnable() and is anchored at its center, so it sits
        // exactly on the fence center.
        markerOption.icon(
            BitmapDescriptorFactory.fromBitmap(
                FCMapUtils.getMapListPostionBitmap(
                    this,
                    if (CommonUtil.isCardEnable()) {
                        R.drawable.round_map_list_select_postion_view_rom15_0
                    } else {
                        R.drawable.round_map_list_select_postion_view
                    },
                ),
            ),
        )
            .anchor(0.5f, 0.5f)
        // The marker title follows the sheet's current fence title.
        mMapFragment.mapView?.map?.addMarker(markerOption)
        // 设置圆形范围
        val mCircleOptions =
            CircleOptions().center(mCurrentLocation).radius(getRailRadius().toDouble()).fillColor(
                Color.argb(82, 87, 156, 248),
            ).strokeColor(Color.argb(0, 1, 1, 1)).strokeWidth(0f)
        // The circle has a translucent fill, and its stroke is fully transparent with zero width,
        // so it has no visible outline.
        mMapFragment.mapView?.map?.addCircle(mCircleOptions)
    }
    
    private fun getRailRadius(): Int {
        // Returns 0 when there is no sheet, which gives a zero-size circle.
        return mRailSheet?.getRadius() ?: 0
    }

    /**
     * 设置打开电子围栏弹窗适配到vivo底部navigation导航栏适配
     * @param window 适配元素.
     */
    private fun setWindowInsetListener(window: View) {
        // Keeps the bottom strip and the sheet above whatever occupies the screen bottom.
        ViewCompat.setOnApplyWindowInsetsListener(
            window,
        ) { v, insets ->
            // 获取键盘和系统栏的综合信息
            val imeInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // The union of bar and keyboard insets takes the larger bottom value, e.g. a 48 px bar
            // alone gives 48, and an 800 px keyboard over it gives 800.
            val windowInsetsBottom = imeInsets.bottom
            FCLogUtil.d(mTag, "setWindowInsetListener bottom:" + windowInsetsBottom + ", isShowPhone:" + DeviceUtil.isShowPhone(this))
            // 当底部距离windowInsetsBottom >0时，说明底部有导航栏，
            // 监听安全围栏宿主页面移动事件，以便让安全围栏弹窗也跟着做同样的移动
            if (windowInsetsBottom > 0) {
                // 第一步，获取输入法高度
                mNavigationBar?.visibility = View.VISIBLE
                // The strip takes exactly the inset height so the sheet background fills the space
                // under the sheet.
                mNavigationBar?.layoutParams = mNavigationBar?.layoutParams?.apply {
                    height = windowInsetsBottom
                }
                // The strip uses the sheet color when DeviceUtil.isShowPhone() is true and is
                // transparent otherwise.
                if (DeviceUtil.isShowPhone(this)) { //底部背景, FOLDABLE_DEVICE走透明背景
                    mNavigationBar?.setBackgroundResource(R.color.vbottomsheet_background_color)
                } else {
                    mNavigationBar?.setBackgroundResource(R.color.transparent)
                }
            } else {
                // With no bottom inset the strip takes no space.
                mNavigationBar?.visibility = View.GONE
            }
            // Stored for the sheet slide callback, which adds it to the slide offset.
            mBottomValue = windowInsetsBottom
            // 第二步：通知电子围栏弹窗，有底部空间存在.
            val layoutParams = mBottomSheet?.layoutParams as? ViewGroup.MarginLayoutParams
            // Lifts the sheet by the same inset so it sits on top of the strip or the keyboard.
            layoutParams?.bottomMargin = windowInsetsBottom
            // Passes the insets on to default handling and returns the result.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }
    
    @SuppressLint("SecDev_Intent_02", "SecDev_Intent_02_2")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FCLogUtil.d(mTag, "onActivityResult request $requestCode")
        // Cancelled or failed results from other pages are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_TO_SEARCH_POSITION -> {
                    if (data == null) {
                        return
                    }
                    try {
                        // A missing or wrong-typed extra throws and is caught below, leaving the
                        // map and sheet as they were.
                        val addressItemDTO =
                            data.getSerializableExtra(RESULT_DATA_FROM_SEARCH_POSITION) as AddressItemDTO
                        // The new center is set before redrawing, and the sheet address is updated
                        // afterwards; the radius is unchanged.
                        mCurrentLocation = LatLng(addressItemDTO.latitude, addressItemDTO.longitude)
                        updateRailMapView()
                        mRailSheet?.updateRailAddress(addressItemDTO)
                    } catch (e: Exception) {
                        FCLogUtil.e(mTag, "onActivityResult addressItemDTO praise error.")
                    }
                }
            }
        }
    }

    private fun deleteRailData() {
        FCLogUtil.d(mTag, "deleteRailData")
        // Needs the edit data and the child account to be non-null; this is only reached from the
        // edit-mode dialog.
        CommonRequester.deleteSafeFence(
            mEditPageData!!.id,
            mChildAccount!!,
            object : OKHttpResponse<String?>(OkStringParser()) {
            override fun onSuccess(code: Int?, response: String?) {
                val fenceName: String? = mEditPageData!!.fenceName
                FCLogUtil.d(mTag, "deleteRailData onSuccess fenceName:$mFenceName")
                // For a named fence, an empty SafeFenceEvent is posted and the location service is
                // told to hide the warning for that name before the page finishes.
                if (!TextUtils.isEmpty(fenceName)) {
                    EventCenter.post(SafeFenceEvent("", null, false))
                    // Delete icon and fence data.
                    val locationServiceISProvider: IProvider? =
                        ARouterWrapper.getModuleService("/location/service")
                    // The provider is cast directly, so it must be an ILocationService.
                    val iLocationService = locationServiceISProvider as ILocationService
                    iLocationService.hidSafeFenceWarn(fenceName!!)
                }
                // Reports success even when the fence name is empty and no cleanup was done.
                responseSuccess()
            }

            override fun onError(errorCode: Int, error: String?) {
                FCLogUtil.e(mTag, "deleteRailData onError errorCode:$errorCode")
                FFPMUtil.reportFFPMWithErrorInfo("10104_27",
                    errorCode, "delete failed:$error")
                responseError()
            }
        }, mRequestTag)
    }

}

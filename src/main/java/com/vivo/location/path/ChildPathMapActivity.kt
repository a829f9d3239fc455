/*
 * Shows a child device's location track for one chosen day on an AMap map, with a bottom sheet
 * listing that day's points and a toolbar action that turns the path off. On create it reads the
 * device and account from the intent and asks LocationPathPresenter for path data. The presenter
 * answers through the LocationPathContract.View callbacks: a path that is not opened leads to an
 * open-confirm dialog, an opened one to showPathData. Every change of day goes through
 * setCurrentDate, which clears the map, filters the points to that day, redraws markers and
 * polyline, and geocodes points that have no address. A point's adapter row, latLngs index and
 * marker title are the same number, which keeps map taps, list taps and the selected marker in
 * step.
 */
package com.vivo.location.path

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Tip
import com.torviria.vmapview.gaode.VAMapFragment
import com.torviria.vmapview.gaode.infowindow.VInfoWindowInfo
import com.torviria.vmapview.gaode.tools.VMapControlItem
import com.torviria.vmapview.gaode.tools.VMapToolItem
import com.torviria.widget.blank.VBlankView
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.torviria.widget.recyclerview.VRecyclerView
import com.torviria.widget.sheet.VBottomSheet
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.torviria.widget.timepicker.VScrollNumberPicker
import com.vivo.common.BaseActivity
import com.vivo.common.CommonOperation
import com.vivo.common.bean.FCLocation
import com.vivo.common.bean.NavigationBarEvent
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.event.EventCenter
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.EdgeToEdgeUtils
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FastDoubleClickUtils
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.FontUtil
import com.vivo.common.util.SystemPropertiesUtil
import com.vivo.location.MapActivity
import com.vivo.location.R
import com.vivo.location.adapter.ChildPathAdapter
import com.vivo.location.contract.LocationPathContract
import com.vivo.location.path.dto.ChildPathDTO
import com.vivo.location.path.dto.ChildPathPointDTO
import com.vivo.location.presenter.LocationPathPresenter
import com.vivo.location.utils.FCMapUtils
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.map.location.LocationInfo
import app.map.ui.MapPoiListener
import mapargs.PoiMarkerHolder
import maplocation.MapLocationAdapterInterface
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date
import kotlin.LazyThreadSafetyMode

/**
 * Registered as the AMap marker click listener in onMapLoaded and as the map fragment's callback
 * in initMapFragment. Delegating to MainScope gives launch a main-dispatcher scope, and onDestroy
 * cancels all of its jobs with cancel().
 */
class ChildPathMapActivity : BaseActivity(), AMap.OnMarkerClickListener,
    LocationPathContract.View,
    CoroutineScope by MainScope(),
    MapPoiListener {
    /**
     * Identity and start position, filled from the launching intent by parseIntent. Every
     * presenter request sends mDeviceId, and reloadPathData and showOpenConfirmDialog read it with
     * !!.
     */
    private var mDeviceId: String? = null
    private var mDeviceModel: String? = null
    private var mChildAccount: String? = null
    /**
     * getDoubleExtra returns 0.0 for a missing extra, so once parseIntent has run these are
     * non-null. A missing position therefore shows up as 0.0, which onMapLoaded filters out.
     */
    private var mLatitude: Double? = null
    private var mLongitude: Double? = null
    private var mLastUpdate: String? = null
    private var selectChildPathDate: TextView? = null
    private var noChildPathBlank: VBlankView? = null
    private var childPathSheet: VBottomSheet? = null
    private var childPathRecyclerView: VRecyclerView? = null
    private var scrollNumberPicker: VScrollNumberPicker? = null
    private var leftArrow: ImageView? = null
    private var rightArrow: ImageView? = null
    private var mSelectDateDialog: VDialog? = null
    /**
     * The day whose points are shown. initView sets it to today before any data arrives; the !!
     * reads in checkArrowVisible, refreshChildPathPointList and the arrow listeners rely on that.
     */
    private var currentDate: Date? = null
    private lateinit var mAdapter: ChildPathAdapter
    /**
     * All points from the latest path response. mChildPathPointListByTime holds the ones on
     * currentDate. filter keeps the same DTO objects, so an address written by checkRefreshAddress
     * is still there when the user leaves that day and comes back.
     */
    private var mChildPathPointList: MutableList<ChildPathPointDTO>? = null
    private var mChildPathPointListByTime: MutableList<ChildPathPointDTO>? = null
    /**
     * Dot markers added by initPositionMarker, in point order. The start and end icons and the
     * avatar are not in this list. It is cleared together with the map in setCurrentDate and set
     * to null in onDestroy.
     */
    private var markers: ArrayList<Marker>? = null
    /**
     * Map-coordinate positions of the shown day's points, appended by dealLocationPoint after
     * setCurrentDate has emptied it. Index i here is also marker title i and adapter row i.
     */
    private var latLngs: ArrayList<LatLng>? = null
    private lateinit var mPresenter: LocationPathPresenter
    private var mChildPathData: ChildPathDTO? = null
    /**
     * Two colours, theme colour then line colour, added once in initView and passed to
     * PolylineOptions.colorValues in drawPathLine.
     */
    private var colorList: MutableList<Int> = ArrayList()
    private var mPathPolyline: Polyline? = null
    private var mStartMarker: Marker? = null
    private var mEndMarker: Marker? = null
    var mChildAvatarMarker: Marker? = null
    /**
     * The last on/off value sent with editLocationModeData. When mLastNetwork is 1, the retry
     * button sends this value again.
     */
    private var mLastChangeStatus = true
    /**
     * Counts the delayed reloads scheduled by doLoopPath. Nothing resets it, so at most
     * MAX_LOOP_TIMES reloads run during the life of this activity.
     */
    private var mLoopNum = 0
    /**
     * Set only by a successful open in editLocationPathSuccess. Polling therefore happens only
     * after the user has turned the path on from this screen.
     */
    private var mOpenSuccess = false
    /**
     * True until showPathData accepts data. While it is true, onAddressItemClick ignores taps on
     * list rows.
     */
    private var mNoData = true
    /**
     * Cleared together with mNoData when data is accepted. doLoopPath keeps scheduling reloads
     * only while it is still true.
     */
    private var mDataNoUpload = true
    /**
     * 0 when the last request was a path fetch and 1 when it was an open or close edit. The retry
     * button uses it to choose which request to repeat.
     */
    private var mLastNetwork = 0
    /**
     * Main-looper handler that runs doLoopPath's delayed reloads. onDestroy removes all of its
     * pending callbacks.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mConfirmTipDialog: VDialog? = null
    /**
     * Marker bitmaps, created by initChildPositionMarkerListOption only while they are still null.
     * Every later redraw reuses them.
     */
    private var mLocationStartMarkBitmap: Bitmap? = null
    private var mLocationEndMarkBitmap: Bitmap? = null
    private var mMarkBitmap: Bitmap? = null
    private var mMarkBitmapSelected: Bitmap? = null
    /**
     * Date format used for the label, the dialog title and every day comparison. confirmSelectDate
     * also parses the dialog title back with it, so display and parsing must share this value.
     * onCreate builds it before initView runs.
     */
    private var pattern = ""
    /**
     * The dot marker currently drawn with the selected icon. Its title is the selected index,
     * which is compared to skip taps on the point that is already selected.
     */
    private var mMarkerSelected: Marker? = null
    /**
     * Created on first access. NONE skips locking, which holds as long as only the main thread
     * touches it.
     */
    private val mMapFragment: VAMapFragment by lazy(LazyThreadSafetyMode.NONE) { VAMapFragment() }

    companion object {
        /**
         * Menu item id of the toolbar close action. addMenuTextItem adds it,
         * onToolbarMenuItemClick reacts to it, and setMultiStatus removes it on error statuses.
         */
        const val CLOSE_CHILD_PATH = 5555

        const val DEVICE_ID = "DeviceId"
        const val DEVICE_MODEL = "DeviceModel"
        const val LATITUDE = "Latitude"
        const val LONGITUDE = "Longitude"
        const val LAST_UPDATE = "LAST_UPDATE"
        const val ADDRESS = "ADDRESS"
        const val DEVICE_TYPE = "DeviceType"
        const val PAD = "pad"

        const val GET_CHILD_PATH = "get_child_path"
        /**
         * doLoopPath waits LOOP_INTERVAL, 5000 ms, before each reload and schedules at most
         * MAX_LOOP_TIMES of them, so polling covers up to 15 seconds.
         */
        const val LOOP_INTERVAL = 5 * 1000L
        const val MAX_LOOP_TIMES = 3

        @JvmStatic fun refreshPathCamera(activity: ChildPathMapActivity) = activity.reloadPathData()
        @JvmStatic fun onSelectDateConfirm(activity: ChildPathMapActivity, dialog: DialogInterface, which: Int) =
            activity.confirmSelectDate(dialog)
        @JvmStatic fun onSelectDateCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun handleClick(activity: ChildPathMapActivity, view: View) = activity.onSelectDateClick()
        @JvmStatic fun onCloseConfirmCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun onCloseConfirmOk(activity: ChildPathMapActivity, dialog: DialogInterface, which: Int) =
            activity.confirmClosePath(dialog)
        @JvmStatic fun onOpenConfirmCancel(activity: ChildPathMapActivity, dialog: DialogInterface, which: Int) =
            activity.cancelOpenPath(dialog)
        @JvmStatic fun onAddressItemClick(
            activity: ChildPathMapActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) = activity.onAddressItemClick(position)
        @JvmStatic fun onMenuItemSelected(activity: ChildPathMapActivity, item: MenuItem) =
            activity.onToolbarMenuItemClick(item)
    }

    /**
     * Builds the map fragment's arguments and attaches the fragment. Setting this activity as
     * mapCallback is how onMapFragmentViewCreated and onMapLoaded reach this class. onCreate calls
     * it before initView and initSheet, which both reach into the fragment.
     */
    private fun initMapFragment() {
        FCLogUtil.d(mTag, "initMapFragment")
        mMapFragment.mapCallback = this
        val mapFragmentDTO = PoiMarkerHolder().apply {
            titleRes = R.string.child_location_path
            showControlRl = true
            // Three control buttons with ids 0, 1 and 2, for zoom in, zoom out and refresh. Each
            // one uses a single string for all three text fields.
            val toolItems = ArrayList<VMapControlItem>().apply {
                add(
                    VMapControlItem(
                        getString(R.string.map_zoom_in),
                        getString(R.string.map_zoom_in),
                        getString(R.string.map_zoom_in),
                        0
                    )
                )
                add(
                    VMapControlItem(
                        getString(R.string.map_zoom_out),
                        getString(R.string.map_zoom_out),
                        getString(R.string.map_zoom_out),
                        1
                    )
                )

                add(
                    VMapControlItem(
                        getString(R.string.refresh),
                        getString(R.string.refresh),
                        getString(R.string.refresh),
                        2
                    )
                )
            }
            controlItemList = toolItems
            showMapScale = false
            scaleTextColor = R.color.transparent

            // These are null only if parseIntent threw before reading them. In that case the
            // centre falls back to -1.0, -1.0; otherwise the raw intent values are passed.
            centerLatLng = LatLng(mLatitude ?: -1.0, mLongitude ?: -1.0)
        }

        mMapFragment.arguments = mapFragmentDTO.build()

        // commitNowAllowingStateLoss performs the transaction immediately, so the fragment has
        // been added by the time onCreate goes on to initView.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_path_map_fragment, mMapFragment, mTag)
            .commitNowAllowingStateLoss()
    }

    /**
     * On each inset dispatch, records the sheet's bottom offset from the system-bar insets.
     * onSlide later adds mAdapterSheetBottom to the sheet top before calling translateY and
     * updateLogoMargin.
     */
    private fun setWindowInsetListener(window: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            window,
        ) { v, windowInsets ->
            val mBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val mTop = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            FCLogUtil.d(
                mTag,
                "setWindowInsetListener bottom:${mBottom}, top:${mTop}, isShowPhone:${
                    DeviceUtil.isShowPhone(
                        this
                    )
                }"
            )
            // The Android 15 test comes first, so it decides whenever it holds. On other Android
            // 11+ versions the offset is minus half the top inset; for example, a 100 px top inset
            // gives -50. Older versions leave the value unchanged.
            when {
                DeviceUtil.isAndroid15()-> adapterAndroid15(mBottom)

                DeviceUtil.isAtLeastAndroid11() -> {
                    mAdapterSheetBottom = -(mTop / 2)
                }
            }

            // The insets are passed on to the view's default handling and returned, so this
            // listener only reads them.
            ViewCompat.onApplyWindowInsets(v, windowInsets)
        }
    }


    /**
     * On Android 15, places the sheet relative to the bottom system bar. When isShowPhone holds,
     * the sheet reaches the screen edge and the inset becomes inner padding that is also added to
     * the peek height; a 48 px inset adds 48 px to the peek. Otherwise the inset becomes the
     * bottom margin and the peek is the fixed height alone. Does nothing before initSheet has
     * found the sheet.
     */
    private fun adapterAndroid15(mBottom: Int) {
        val childPathSheet = this.childPathSheet ?: return

        if (DeviceUtil.isShowPhone(this)) {
            mAdapterSheetBottom = mBottom

            (childPathSheet.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0

            if (childPathSheet.paddingBottom != mBottom) {
                childPathSheet.setPadding(
                    childPathSheet.paddingStart,
                    childPathSheet.paddingTop,
                    childPathSheet.paddingEnd,
                    mBottom
                )
            }

            childPathSheet.behavior.setPeekHeight(
                CommonUtil.dip2px(
                    childPathSheet.context,
                    MapActivity.getSheetFixedHeight()
                ) + mBottom
            )
        } else {
            // Here the margin lifts the sheet above the bar, so onSlide adds no extra offset.
            mAdapterSheetBottom = 0

            (childPathSheet.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                if (mBottom != lp.bottomMargin) {
                    lp.bottomMargin = mBottom
                }
            }

            if (childPathSheet.paddingBottom != 0) {
                childPathSheet.setPadding(
                    childPathSheet.paddingStart,
                    childPathSheet.paddingTop,
                    childPathSheet.paddingEnd,
                    0
                )
            }

            childPathSheet.behavior.setPeekHeight(
                CommonUtil.dip2px(
                    childPathSheet.context,
                    MapActivity.getSheetFixedHeight()
                )
            )
        }
    }

    /**
     * Offset added to the sheet's top in onSlide. It stays 0 until the insets listener sets it.
     */
    private var mAdapterSheetBottom: Int = 0

    // 地图toolbar底部高度
    private fun getToolBarBottom(): Int {
        // Distance from the screen top to the toolbar's bottom edge: status bar height plus
        // toolbar height. With no toolbar yet it is 0, and translateY then treats the free area as
        // starting at the screen top.
        val toolBar = this.mMapFragment.toolbar
            ?: return 0

        return CommonUtil.getStatusBarHeight(this) +
                toolBar.vToolbarMeasureHeightUI
    }

    /**
     * Adds the prepared dot markers to the map. A point is skipped only when both coordinates are
     * 0.0 or both are -1.0, so markers can end up shorter than latLngs. When the index 0 marker is
     * added, it becomes mMarkerSelected and the camera moves to it at zoom 15. A null list or an
     * unavailable map adds nothing.
     */
    private fun initPositionMarker(childMarkerOptionsList: ArrayList<MarkerOptions>?) {
        if (childMarkerOptionsList == null) {
            return
        }
        FCLogUtil.d(
            mTag,
            "initPositionMarker childMarkerOptionsList.size = ${childMarkerOptionsList.size}"
        )
        val builder =
            LatLngBounds.Builder()
        val size = childMarkerOptionsList.size
        for (i in 0 until size) {
            val markerOption2 = childMarkerOptionsList[i]
            val latitude = markerOption2.position.latitude
            val longitude = markerOption2.position.longitude
            if (latitude != 0.0 || longitude != 0.0) {
                if (latitude != -1.0 || longitude != -1.0) {
                    val addMarker = mMapFragment.mapView?.map?.addMarker(markerOption2)
                    if (addMarker != null) {
                        addMarker.setClickable(true)
                        markers!!.add(addMarker)
                        if (i == 0) {
                            mMarkerSelected = addMarker
                            mMapFragment.mapView?.map?.moveCamera(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(addMarker.position, 15f)
                                )
                            )
                        }

                    }
                    builder.include(markerOption2.position)
                }
            }
        }
    }

    /**
     * Adds a start or end icon at a point. It carries the same index title as that point's dot, so
     * onMarkerClick can map it back to the dot. Anchor y 1.25 puts the point a quarter of the
     * icon's height below the icon's bottom edge, which lifts the icon above the dot. The !!
     * throws if the map is unavailable.
     */
    private fun addLocationIconMark(latLng: LatLng, postion: Int, bitmap: Bitmap?): Marker {
        val site = MarkerOptions()
        site.position(latLng)
        site.title("$postion")
        site.anchor(0.5f, 1.25f)
        site.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        return mMapFragment.mapView?.map?.addMarker(site)!!
    }

    /**
     * Moves the selection to the dot for a tapped list row. It returns early when that index is
     * already selected; -1 stands for no selection and never equals a row. Otherwise it moves the
     * avatar and camera, then swaps the icons.
     */
    private fun clickAddressItemUpdateMarker(position: Int) {
        val markerTitle = if (mMarkerSelected != null) mMarkerSelected!!.options.title.toInt() else -1
        if (markerTitle == position) return
        val list = markers!!
        if (list.isNotEmpty()) {
            // Looks up by marker title, since initPositionMarker may skip points and shorten
            // the list.
            val marker = list.firstOrNull { it.options.title == "$position" } ?: return
            // changeMarkerHead must run before changeMarkerImg. It compares the marker's title
            // with mMarkerSelected, which changeMarkerImg overwrites. In the other order it would
            // return early and leave the avatar at the old point.
            changeMarkerHead(marker)
            changeMarkerImg(marker)
        }
    }

    //切换mark图标
    private fun changeMarkerImg(marker: Marker) {
        // Gives the new dot the selected icon and the previous dot the normal icon, then records
        // the new one. The caller must pass a marker other than the current selection; the same
        // marker would end up with the normal icon.
        FCLogUtil.d(mTag, "changeMarkerImg 点击更新marker")
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(mMarkBitmapSelected))
        mMarkerSelected?.setIcon(BitmapDescriptorFactory.fromBitmap(mMarkBitmap))
        mMarkerSelected = marker
    }

    /**
     * Puts the avatar at the marker's point and centres the camera there, keeping the current
     * zoom, or 15 when the map reports none. With no explicit position, the index comes from the
     * title, and the call returns early for a marker with no title or one already selected.
     * onMarkerClick passes the position and so skips that check.
     */
    private fun changeMarkerHead(
        marker: Marker,
        position: Int? = null,
    ) {
        val pos: Int = position ?: run {
            val markerTitle = marker.options.title
            val disTitle = mMarkerSelected?.options?.title
            if (markerTitle == null || markerTitle == disTitle) return
            markerTitle.toInt()
        }
        val mappoint = marker.position
        setLastPositionAvatarMarker(mappoint, pos)
        val zoom = mMapFragment.mapView?.map?.cameraPosition?.zoom ?: 15f
        mMapFragment.mapView?.map?.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(marker.position, zoom)
            )
        )
    }

    //获取地址
    fun getAddress(latLonPoint: LatLonPoint): RegeocodeAddress? {
        // Reverse-geocodes one point within a 20 m radius using the synchronous
        // GeocodeSearch.getFromLocation, which is why checkRefreshAddress runs it on
        // Dispatchers.IO. An AMapException is logged and returns null, as does an empty result.
        FCLogUtil.d(mTag, "getAddress")
        var address: RegeocodeAddress? = null
        val geocoderSearch = GeocodeSearch(this)
        val query = RegeocodeQuery(latLonPoint, 20f, GeocodeSearch.AMAP)
        try {
            val result: RegeocodeAddress? = geocoderSearch.getFromLocation(query)
            address = result
        } catch (e: AMapException) {
            FCLogUtil.e(mTag, "getAddress e:$e")
        }
        return address
    }

    /**
     * Creates flat, centred dot options for every point, each titled with its index: the selected
     * icon for index 0 and the normal icon for the rest. Index 0 also gets the avatar and the
     * end-icon marker, and the last index gets the start-icon marker; with a single point only the
     * end icon is drawn. Bitmaps use card-mode variants when CommonUtil.isCardEnable holds.
     */
    private fun initChildPositionMarkerListOption(context: Context, latLngList: ArrayList<LatLng>) {
        val markerOption1List = ArrayList<MarkerOptions>()
        if (mMarkBitmap == null) {
            val postionRes = if (CommonUtil.isCardEnable()) {
                R.drawable.round_map_list_postion_view_rom15_0
            } else {
                R.drawable.round_map_list_postion_view
            }
            mMarkBitmap = FCMapUtils.getMapListPostionBitmap(context, postionRes)
        }
        if (mMarkBitmapSelected == null) {
            val selectedListPosRes = if (CommonUtil.isCardEnable()) {
                R.drawable.round_map_list_select_postion_view_rom15_0
            } else {
                R.drawable.round_map_list_select_postion_view
            }
            mMarkBitmapSelected = FCMapUtils.getMapListPostionBitmap(context, selectedListPosRes)
        }
        if (mLocationEndMarkBitmap == null) {
            mLocationEndMarkBitmap = FCMapUtils.getMapListPostionBitmap(context, R.drawable.ic_path_loction_end_icon)
        }

        if (mLocationStartMarkBitmap == null) {
            mLocationStartMarkBitmap = FCMapUtils.getMapListPostionBitmap(context, R.drawable.ic_path_loction_start_icon)
        }
        val size = latLngList.size
        for (i in 0 until size) {
            val markerOption1 = MarkerOptions()
            markerOption1.position(latLngList[i])
            markerOption1.title("$i")
            markerOption1.setFlat(true)
            markerOption1.anchor(0.5f, 0.5f)
            markerOption1List.add(markerOption1)
            // The first point of the list gets the selected icon, the avatar and the end icon; the
            // adapter.update(0) in refreshChildPathPointList matches this.
            if (i == 0) {
                markerOption1List[i].icon(BitmapDescriptorFactory.fromBitmap(mMarkBitmapSelected))

                setLastPositionAvatarMarker(latLngList[i], i)
                mEndMarker = addLocationIconMark(latLngList[i], i, mLocationEndMarkBitmap)
            } else {
                if (i == latLngList.size - 1) {
                    mStartMarker = addLocationIconMark(latLngList[i], i, mLocationStartMarkBitmap)
                }
                markerOption1List[i].icon(BitmapDescriptorFactory.fromBitmap(mMarkBitmap))
            }
        }
        initPositionMarker(markerOption1List)
    }

    /**
     * Sets up the lists, colours and retry handling before any data arrives. The setCurrentDate
     * call at its end runs before initSheet, so the date label and arrows are still null then.
     * They are filled only by a later setCurrentDate call, such as the one in showPathData.
     */
    private fun initView(savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "initView")
        // Created here and set to null in onDestroy. initPositionMarker reads markers with !!.
        markers = arrayListOf()
        latLngs = arrayListOf()
        mMultiStatusView = findViewById(R.id.mMultiStatusView)
        if (CommonUtil.isCardEnable()) {
            mMultiStatusView?.setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.torviria_theme_background_color_white_rom15_0
                )
            )
        } else {
            mMultiStatusView?.setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.torviria_theme_background_color_white
                )
            )
        }
        val systemColorId = if (CommonUtil.isCardEnable()) {
            R.color.torviria_theme_color_blue_rom15_0
        } else {
            R.color.torviria_theme_color_blue
        }
        val systemColor = ContextCompat.getColor(this, systemColorId)
        val colorLine = ContextCompat.getColor(this, R.color.child_map_line_color)
        // Two entries for the polyline's gradient colour values in drawPathLine.
        colorList.add(systemColor)
        colorList.add(colorLine)

        mMapFragment.toolbar?.post {
            mMapFragment.toolbar?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }
        setCurrentDate(CommonUtil.getNowDay(), false)

        mMultiStatusView?.setLoadingViewParams { view, _, _ ->
            view?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        }
        // Retry repeats the kind of request recorded in mLastNetwork: 0 fetches the path again, 1
        // resends the open or close edit with mLastChangeStatus. Nothing happens without a device
        // id.
        mMultiStatusView?.setRetryButtonOnClickListener {
            mDeviceId?.let {
                if (mLastNetwork == 0) {
                    mPresenter.getLocationPathData(it)
                } else {
                    mPresenter.editLocationModeData(it, mLastChangeStatus)
                }
            }
        }
    }

    /**
     * Adds the close action to the toolbar and caps its text at 200 dp. setMultiStatus calls it
     * again for the no-data and default statuses. The as TextView cast has no null check, so the
     * toolbar and the item view must exist.
     */
    private fun addMenuTextItem() {
        mMapFragment.toolbar?.addMenuTextItem(
            getString(R.string.child_location_path_close_btn),
            ChildPathMapActivity.CLOSE_CHILD_PATH
        )
        (mMapFragment.toolbar?.getMenuItemView(ChildPathMapActivity.CLOSE_CHILD_PATH) as TextView).maxWidth =
            CommonUtil.dip2px(this@ChildPathMapActivity, 200f)
    }

    /**
     * Asks for confirmation before closing. OK runs confirmClosePath, and a successful edit then
     * finishes the activity through editLocationPathSuccess(false). The dialog is stored in
     * mConfirmTipDialog so onDestroy can dismiss it.
     */
    private fun showCloseConfirmDialog() {
        FCLogUtil.d(this.mTag, "showCloseConfirmDialog")
        val builder = VDialogBuilder(this, -3)
        builder.setTitle(R.string.child_location_path_close)
        val messageBuilder = builder.setVigourMessageFirst(R.string.child_location_path_close_tip)
        messageBuilder.setPositiveButton(
            R.string.ok
        ) { dialog, _ -> confirmClosePath(dialog) }
        messageBuilder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ ->
            dialog.dismiss()
        }
        mConfirmTipDialog = messageBuilder.create()
        mConfirmTipDialog?.setCanceledOnTouchOutside(false)
        // Clears any key listener, so the dialog handles back by itself. The open dialog instead
        // finishes the activity on back.
        mConfirmTipDialog?.setOnKeyListener(null)
        mConfirmTipDialog?.show()
    }

    /**
     * Records false and edit kind 1 before sending, so a failed request can be retried from the
     * status view with the same value.
     */
    private fun confirmClosePath(dialog: DialogInterface) {
        mLastChangeStatus = false
        mLastNetwork = 1
        mDeviceId?.let { mPresenter.editLocationModeData(it, false) }
        dialog.dismiss()
    }

    /**
     * Removes the current avatar and asks FCMapUtils for options for the new one. The map marker
     * is added and stored only when the callback runs; until then, mChildAvatarMarker still refers
     * to the removed marker.
     */
    private fun setLastPositionAvatarMarker(latLng: LatLng, position: Int) {
        mChildAvatarMarker?.remove()
        //切换新的头像
        val callback = object : UpdateChildMapMarkerOptionCallback {
            override fun onGetChildMarkerOption(markerOptions: MarkerOptions) {
                FCLogUtil.d(mTag, "onGetChildMarkerOption 设置头像marker")
                mChildAvatarMarker = mMapFragment.mapView?.map?.addMarker(markerOptions)
                mChildAvatarMarker!!.isClickable = true
            }
        }
        FCMapUtils.updateChildAvatarMarkerOption(
            this@ChildPathMapActivity,
            latLng,
            position,
            callback,
            mChildAccount ?: ""
        )
    }

    /**
     * Draws the day's track from latLngs: markers first, then zoom 15 and a 13 px gradient
     * polyline through every point in list order. With no points nothing is drawn, and the map
     * stays as setCurrentDate cleared it.
     */
    private fun drawPathLine() {
        FCLogUtil.d(mTag, "drawPathLine latLngs = ${latLngs}")
        if (latLngs != null && (latLngs?.size ?: 0) > 0) {
            initChildPositionMarkerListOption(this, latLngs!!)
            // Changes only the zoom. initPositionMarker has already centred on point 0 at this
            // same zoom.
            mMapFragment.mapView?.map?.moveCamera(CameraUpdateFactory.zoomTo(15f))
            mPathPolyline =
                mMapFragment.mapView?.map?.addPolyline(
                    PolylineOptions().colorValues(colorList).useGradient(true).useGradient(true)
                        .addAll(latLngs).width(13f)
                )
        }
    }

    /**
     * Schedules one delayed reloadPathData while the path was opened here and usable data is still
     * missing, up to MAX_LOOP_TIMES. Each reload comes back through loadLocationPathData and
     * showPathData, which call this again while data is missing. So after an open with no data
     * there is at most one reload every 5 s, three times in total.
     */
    private fun doLoopPath() {
        FCLogUtil.d(
            mTag,
            "doLoopPath mLastChangeStatus = ${mLastChangeStatus}, mDataNoUpload = $mDataNoUpload, mLoopNum = $mLoopNum"
        )
        if (mOpenSuccess && mDataNoUpload && mLoopNum < MAX_LOOP_TIMES) {
            mLoopNum++
            mHandler.postDelayed({ reloadPathData() }, LOOP_INTERVAL)
        }
    }

    /**
     * Fetches again without touching mLastNetwork. After an open it stays 1, so retrying a failed
     * reload resends the edit.
     */
    private fun reloadPathData() {
        mPresenter.getLocationPathData(mDeviceId!!)
    }

    /**
     * Reads identity and position from the intent. When the intent has no notiChildAccount, it
     * falls back to the bound child id from the /mine/service module service. If the account is
     * still null, the !! throws, the catch logs it, and the presenter gets no account id. It uses
     * mPresenter, so onCreate creates the presenter first.
     */
    @SuppressLint("SecDev_Intent_02_2")
    private fun parseIntent() {
        FCLogUtil.d(mTag, "parseIntent")
        try {
            mDeviceId = intent.getStringExtra(DEVICE_ID)
            mDeviceModel = intent.getStringExtra(DEVICE_MODEL)
            mLatitude = intent.getDoubleExtra(LATITUDE, 0.0)
            mLongitude = intent.getDoubleExtra(LONGITUDE, 0.0)
            mLastUpdate = intent.getStringExtra(LAST_UPDATE)
            mChildAccount = intent.getStringExtra("notiChildAccount")

            if (TextUtils.isEmpty(mChildAccount)) {
                val mineService = ARouterWrapper.getModuleService("/mine/service")
                if (mineService != null) {
                    mChildAccount = (mineService as IMineService).getBoundChildId()

                }
            }
            mPresenter.setChildAccountId(mChildAccount!!)

        } catch (e: Exception) {
            FCLogUtil.e(mTag, "parseIntent exception = $e")
        }
    }

    /**
     * Inflates the list layout into the bottom sheet and wires up the date controls, blank view
     * and adapter. The sheet is configured as not cancellable, with no close button and the peek
     * at the fixed height, and is shown at once. Its onSlide keeps the map centre and the logo
     * margin following the sheet.
     */
    private fun initSheet() {
        childPathSheet = findViewById(R.id.childPathSheet)
        val childPathListView: View =
            LayoutInflater.from(this).inflate(R.layout.view_child_path_list_sheet, null).apply {
                childPathRecyclerView = findViewById(R.id.childPathRecyclerView)
                selectChildPathDate = findViewById(R.id.selectChildPathDate)
                FontSizeLimitUtils.getFivethGearText(
                    this@ChildPathMapActivity,
                    selectChildPathDate
                )
                leftArrow = findViewById(R.id.leftArrow)
                rightArrow = findViewById(R.id.rightArrow)
                val buttonTextColor = if (CommonUtil.isDarkMode(this@ChildPathMapActivity)) {
                    CommonUtil.mSystemDarkColor
                } else {
                    CommonUtil.mSystemColor
                }
                selectChildPathDate?.setTextColor(buttonTextColor)
                selectChildPathDate?.setOnClickListener { onSelectDateClick() }
                noChildPathBlank = findViewById(R.id.noChildPathBlank)
                val imageRes = if (DeviceUtil.isOS6_0()) {
                    com.vivo.common.R.drawable.ic_no_data_os6
                } else {
                    com.vivo.common.R.drawable.ic_no_data
                }
                noChildPathBlank?.run {
                    if (iconResource != imageRes) {
                        iconResource = imageRes
                        // 强制重新加载图片绘制
                        VBlankView.initIconDrawable = false
                    }
                    initDimens()
                    refreshContent()
                    updateSystemColor()
                }
                childPathRecyclerView?.layoutManager = LinearLayoutManager(this@ChildPathMapActivity)
                    ?.apply {
                        orientation = RecyclerView.VERTICAL
                    }
                // An empty list rather than null. If a day is refreshed from the date dialog
                // before data arrives, the filter yields an empty list, which dealLocationPoint's
                // !! needs.
                mChildPathPointList = mutableListOf()
                mAdapter = ChildPathAdapter(this@ChildPathMapActivity)
                mAdapter.setOnItemClickListener { _, _, position -> onAddressItemClick(position) }
                childPathRecyclerView?.adapter = mAdapter
            }

        childPathSheet?.run {
            // 设置标题与对齐方式
            sheetContent.title = mDeviceModel
            sheetContent.gravity = Gravity.START
            setContentView(childPathListView)
            setCancelable(false)
            touchable = true
            setCanceledOnTouchOutside(false)
            layoutContent()
            setBlurEnable(false)
            closeButton?.visibility = View.GONE
            unused = true
            setDragMode(1)
            behavior.saveFlags = 2

            behavior.setPeekHeight(CommonUtil.dip2px(context, MapActivity.getSheetFixedHeight()))

            behavior.addBottomSheetCallback(object : VBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {}
                override fun onSlide(bottomSheet: View, slideOffset: Float, left: Int, top: Int) {
                    FCLogUtil.d(mTag, "onSlide top: ${CommonUtil.px2dp(context, left)}")
                    // The inset offset is added to the reported top before both the map shift and
                    // the logo margin use it.
                    translateY(mAdapterSheetBottom + top)
                    mMapFragment.updateLogoMargin(mAdapterSheetBottom + top)
                }

                override fun onStartHide() {
                }

                override fun onDragViewShow(bottomSheet: View, show: Boolean) {
                }

                override fun onDividerShow(show: Boolean) {

                }
            })
            show()
        }
    }

    /**
     * Shifts the map view and its anchor view vertically so the map centre sits midway between the
     * toolbar bottom and the sheet. From API 35 childBottom is used as it is; before that, the
     * navigation bar height is added. Example on API 35: screen 2400, childBottom 900 and toolbar
     * bottom 200 give childHeight 1300, childCenter 850 and offset 850 - 1200 = -350, moving the
     * map up 350 px. Does nothing until the fragment has an AMap.
     */
    private fun translateY(childBottom: Int) {
        val screenHeight = CommonUtil.getScreenHeight(this)
        if (mMapFragment.aMap == null) {
            return
        }
        val childHeight = screenHeight - (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    childBottom
                } else {
                    childBottom + CommonUtil.getNavigationBarHeight(
                        this
                    )
                }
                ) - getToolBarBottom()

        val childCenter = childHeight / 2 + getToolBarBottom()
        val mapFragment = mMapFragment
        // Without an anchor view, neither view moves.
        if (mapFragment.anchorController.anchorView != null) {
            // 地图中心随底部面板偏移
            val offset = (childCenter - screenHeight / 2).toFloat()
            mapFragment.mapView.translationY = offset
            mapFragment.anchorController.anchorView.translationY = offset
        }
    }


    /**
     * Opens the date dialog unless the tap comes too soon after the previous one. The report
     * argument "2" tells this control apart from the arrows, which send "1" and "3".
     */
    private fun onSelectDateClick() {
        if (FastDoubleClickUtils.isNoFastClick()) {
            showSelectDateDialog()
            with(DataCollector) { locationChildPathPageDateSelectButtonClick("2") }
        }
    }

    /**
     * Taps are ignored while mNoData is true. Otherwise the map selection is updated first, then
     * the row.
     */
    private fun onAddressItemClick(position: Int) {
        if (!mNoData) {
            clickAddressItemUpdateMarker(position)
            clickItem(position)
        }
    }

    private fun clickItem(position: Int) {
        mAdapter.update(position)
    }

    /**
     * Selects the row for a tapped marker and scrolls it into view. firstItem is the layout
     * position of the second attached child and lastItem that of the last. With rows 3 to 9
     * attached, position 5 gives n 6 and firstItem 4, so child 6 - 4 = 2, which is row 5, is
     * scrolled to adjust_height below the top. Position 2 gives n 3 <= 4 and scrolls to row 1.
     * Position 9 gives n 10 > 9 and scrolls to row 10.
     */
    private fun moveToPosition(position: Int) {
        try {
            childPathSheet?.setDragMode(1)
            // The point's own row is selected (as a row tap selects it); n is one past it for the scroll below.
            val n = position + 1
            mAdapter.update(position)
            val rv = childPathRecyclerView!!
            val firstItem = rv.getChildLayoutPosition(rv.getChildAt(1))
            val lastItem = rv.getChildLayoutPosition(rv.getChildAt(rv.childCount - 1))
            if (n <= firstItem) {
                rv.smoothScrollToPosition(if (position - 1 >= 0) position - 1 else position)
            } else if (n > lastItem) {
                rv.smoothScrollToPosition(n)
            } else {
                val top = rv.getChildAt(n - firstItem).top - resources.getDimensionPixelSize(R.dimen.adjust_height)
                rv.smoothScrollBy(0, top)
            }
        } catch (e: Exception) {
            // Any exception from these lookups, such as a missing child view, is logged and leaves
            // the list unscrolled. The row selection above has already been made.
            FCLogUtil.d(mTag, "moveToPosition ${e.message}")
        }

    }

    override fun isAdapterStatusBarDarkMode(): Boolean {
        return false
    }

    override fun notAdapterNavigationBar(): Boolean {
        return true
    }

    /**
     * This and the empty overrides below fulfil the map callback interface; none of these events
     * has any effect on this screen.
     */
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, code: Int) {
    }

    override fun onMapClick(latLng: LatLng?) {
    }

    override fun onPOIClick(poi: Poi?) {
    }

    override fun onGetInputtips(list: List<Tip?>?, code: Int) {
    }

    /**
     * Runs once the fragment's views exist. It hides the pin control and sets up the toolbar,
     * including the close item that addMenuTextItem adds and the click handling for it.
     */
    override fun onMapFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        FCLogUtil.d(mTag, "onMapFragmentViewCreated")
        mMapFragment.toolControlContainer?.controlPin?.visibility = View.GONE
        mMapFragment.toolbar?.let {
            it.setNavigationIcon(3859)
            it.setVToolbarFitSystemBarHeight(true)
            val isVivo = !CommonUtil.isVivoPhone()
            it.setFitSystemHeightByWindowInsets(isVivo)
            addMenuTextItem()
            it.setMenuItemClickListener { item -> onToolbarMenuItemClick(item) }
        }
    }

    /**
     * Handles only CLOSE_CHILD_PATH, throttled against fast double taps. It returns true for every
     * item.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            ChildPathMapActivity.CLOSE_CHILD_PATH -> {
                if (FastDoubleClickUtils.isNoFastClick()) {
                    showCloseConfirmDialog()
                }
            }
        }
        return true
    }


    override fun onMapFragmentToolsItemClick(item: VMapToolItem?) {
    }

    override fun onMapFragmentPoiItemSelected(locationInfo: LocationInfo?) {
    }

    /**
     * The marker click listener is set here, once the map exists. The camera moves to the intent
     * position, converted from GPS to map coordinates, unless a coordinate is 0.0 (the value of a
     * missing extra) or 1.0. The zoom is left as it is.
     */
    override fun onMapLoaded() {
        mMapFragment.mapView?.map?.let {
            it.setOnMarkerClickListener(this)
            when {
                mLatitude != null && mLongitude != null &&
                        mLatitude != 0.0 && mLatitude != 1.0 &&
                        mLongitude != 0.0 && mLongitude != 1.0 -> {
                    it.moveCamera(
                        CameraUpdateFactory.changeLatLng(
                            FCMapUtils.locationFormGPSToLatLng(
                                this,
                                FCLocation(mLatitude!!, mLongitude!!)
                            )
                        )
                    )
                }
            }
        }
    }

    override fun setActivity(activity: Activity?) {
    }

    override fun getResponsiveSubject(): Activity? {
        return null
    }

    override fun onReceiveLocation(aMapLocation: AMapLocation?) {

    }

    override fun initCustomizeToolbar(): View? {
        return null
    }

    override fun getMapLocationAdapterInterface(): MapLocationAdapterInterface? {
        return null
    }

    override fun adaptLayout() {
        super.adaptLayout()
    }

    override fun adapterFullScreen() {
        super.adapterFullScreen()
    }

    /**
     * The order of steps matters. The presenter exists before parseIntent uses it, pattern is set
     * before initView formats dates, and the fragment exists before initView posts to its toolbar.
     * The first fetch is sent with mLastNetwork 0, so a failure retries the fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_path_map)
        FCLogUtil.d(mTag, "onCreate")
        EventCenter.register(this)
        mPresenter = LocationPathPresenter(this)
        parseIntent()
        // Chinese locales put the year, month and day unit strings after the digits. Other locales
        // join yyyy, MM and dd with the diagonal_bar string.
        pattern = if (CommonUtil.isZh()) {
            StringBuilder().apply {
                append("yyyy").append(getString(R.string.unit_year))
                append("MM").append(getString(R.string.unit_month))
                append("dd").append(getString(R.string.unit_day))
            }.toString()
        } else {
            "yyyy${getString(R.string.diagonal_bar)}MM${getString(R.string.diagonal_bar)}dd"
        }
        initMapFragment()
        initView(savedInstanceState)
        if (!TextUtils.isEmpty(mDeviceId)) {
            mLastNetwork = 0
            mPresenter.getLocationPathData(mDeviceId!!)
        }
        initSheet()
        adaptLayout()
        setWindowInsetListener(this.window.decorView)
        with(DataCollector) { locationChildPathPageExpose() }
    }

    override fun onResume() {
        super.onResume()
        FCLogUtil.d(mTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        FCLogUtil.d(mTag, "onStop")
    }

    /**
     * Stops everything that could call back after destruction: the event subscription, pending
     * poll reloads, and every coroutine in this scope, including running geocode lookups. It then
     * dismisses open dialogs and recycles the two dot bitmaps.
     */
    override fun onDestroy() {
        super.onDestroy()
        FCLogUtil.d(mTag, "onDestroy")
        EventCenter.unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        cancel()
        if (mConfirmTipDialog?.isShowing == true) {
            mConfirmTipDialog!!.dismiss()
            mConfirmTipDialog = null
        }
        if (mSelectDateDialog?.isShowing == true) {
            mSelectDateDialog!!.dismiss()
            mSelectDateDialog = null
        }
        markers = null
        latLngs = null
        mMarkBitmap?.recycle()
        mMarkBitmapSelected?.recycle()
        mPathPolyline = null
    }

    /**
     * Returns true in every case, so the map's own click handling never runs. Null markers,
     * markers with no title and the already-selected marker are ignored. Start and end icons share
     * their title with the dot at that index, so the selected icon goes to that dot rather than to
     * the icon marker; the avatar only logs. Every accepted tap then selects and scrolls to the
     * list row with the same index.
     */
    override fun onMarkerClick(maker: Marker?): Boolean {
        if (maker == null) {
            return true
        }
        val markerTitle = maker.options.title
        val disTitle = mMarkerSelected?.options?.title
        if (markerTitle == null || markerTitle == disTitle) {
            return true
        }
        when (maker) {
            mChildAvatarMarker -> {
                FCLogUtil.d(mTag, "onMarkerClick 点击了头像marker")
            }

            else -> {
                // Passing the index skips changeMarkerHead's own title check, which was already
                // made above.
                changeMarkerHead(maker, markerTitle.toInt())
                if (maker == mStartMarker || maker == mEndMarker) {
                    val marker = markers?.firstOrNull { it.options.title == markerTitle }
                    marker?.let { changeMarkerImg(it) }
                } else {
                    changeMarkerImg(maker)
                }
                FCLogUtil.d(mTag, "onMarkerClick ${maker.position}")
            }
        }
        moveToPosition(markerTitle.toInt())
        return true
    }

    override fun onInfoWindowClick(marker: Marker?, vInfoWindowInfo: VInfoWindowInfo?) {

    }


    override fun onMapStatusChange(cameraPostion: CameraPosition?) {
    }

    /**
     * Keeps the points whose timestamp falls on currentDate at the pattern's day precision, so a
     * point at 14:30 matches a currentDate at any time of that same day. It then sets the status,
     * gives the list to the adapter and redraws. An empty result shows the no-data status but
     * still runs the redraw, which draws nothing.
     */
    private fun refreshChildPathPointList() {
        val childPathPointList =
            mChildPathPointList?.filter {
                CommonUtil.compareTimeWithPattern(
                    Date(it.timestamp),
                    currentDate!!,
                    pattern
                ) == 0
            } as MutableList<ChildPathPointDTO>?
        FCLogUtil.d(
            mTag,
            "refreshChildPathPointList childPathPointList?.size = ${childPathPointList?.size}"
        )
        if (childPathPointList != null && childPathPointList.isNotEmpty()) {
            setMultiStatus()
        } else {
            setMultiStatus("status_no_data")
        }
        mChildPathPointListByTime = childPathPointList
        // The day's first point is selected, as its marker is when the track is drawn.
        mAdapter.update(0)
        mAdapter.setNewInstance(mChildPathPointListByTime)
        //绘制地图轨迹
        dealLocationPoint()
        // Whichever day is shown, its points without an address are looked up.
        checkRefreshAddress()
    }

    /**
     * Appends each point, in map coordinates, to latLngs in list order, which keeps latLngs index,
     * marker title and adapter row aligned. setCurrentDate empties latLngs first, so only this
     * day's points are in it.
     */
    private fun dealLocationPoint() {
        FCLogUtil.d(
            mTag,
            "dealLocationPoint mChildPathPointListByTime?.size = ${mChildPathPointListByTime?.size}"
        )
        // The !! holds once initSheet has made mChildPathPointList an empty list, since the filter
        // then never returns null.
        mChildPathPointListByTime!!.forEach {
            latLngs?.add(FCMapUtils.locationFormGPSToLatLng(this, FCLocation(it.latitude, it.longitude)))
            FCLogUtil.d(mTag, "dealLocationPoint ${it.latitude} === ${it.longitude}")
        }
        drawPathLine()
    }

    /**
     * Stores the day and updates the label and arrows. With needRefresh it also clears markers,
     * latLngs and every map overlay, then rebuilds them. Without needRefresh the map and list stay
     * as they are; showPathData uses this when there is no data, and initView uses it before the
     * sheet exists.
     */
    private fun setCurrentDate(currentDate: Date, needRefresh: Boolean = true) {
        FCLogUtil.d(mTag, "setCurrentDate currentDate = $currentDate")
        this.currentDate = currentDate
        updateSelectChildPathDateText(currentDate)
        checkArrowVisible()
        if (needRefresh) {
            markers?.clear()
            latLngs?.clear()
            // map.clear removes the polyline, dots, icons and avatar together, so nothing from the
            // previous day stays on the map.
            mMapFragment.mapView?.map?.clear()
            refreshChildPathPointList()
        }
    }

    private fun checkArrowVisible() {
        val sixDayAgo = CommonUtil.getIntervalDay(-6)
        val nowDay = CommonUtil.getNowDay()
        // Navigation is limited to the seven days from six days ago to today, the same range as
        // the date dialog. An arrow at its limit is dimmed to 0.3, loses its click listener and
        // announces an out-of-service suffix; with TalkBack on from Android 11 it also drops the
        // click action. Otherwise it is fully opaque and steps one day back or forward with a
        // refresh. Comparisons use pattern, so only the calendar day counts.
        leftArrow?.run {
            //6天前
            if (CommonUtil.compareTimeWithPattern(currentDate!!, sixDayAgo, pattern) <= 0) {
                alpha = 0.3f
                ViewCompat.setAccessibilityDelegate(
                    this,
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            if (TalkBackUtils.isTalkBackOpen(
                                    host.context
                                ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ) {
                                info.removeAction(
                                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                                )
                            }
                        }
                    }
                )
                contentDescription = "${getString(R.string.lastday)},${getString(R.string.button)},${
                    getString(
                        R.string.out_of_service
                    )
                }"
                setOnClickListener(null)
            } else {
                alpha = 1.0f
                TalkBackUtils.setViewTalkBackClickableTypeToButton(this)
                contentDescription = getString(R.string.lastday)
                setOnClickListener {
                    // Haptic feedback depends on the system touch-vibrate property; the flags make
                    // it ignore the view and global feedback settings.
                    if (SystemPropertiesUtil.isTouchVibrateStateOn) {
                        performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }
                    setCurrentDate(
                        CommonUtil.getIntervalDay(currentDate!!, -1),
                        true
                    )
                    with(DataCollector) { locationChildPathPageDateSelectButtonClick("1") }
                }
            }
        }
        rightArrow?.run {
            //当天
            if (CommonUtil.compareTimeWithPattern(currentDate!!, nowDay, pattern) >= 0) {
                alpha = 0.3f

                ViewCompat.setAccessibilityDelegate(
                    this,
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            if (TalkBackUtils.isTalkBackOpen(
                                    host.context
                                ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ) {
                                info.removeAction(
                                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
                                )
                            }
                        }
                    }
                )

                contentDescription = "${getString(R.string.nextday)},${getString(R.string.button)},${
                    getString(
                        R.string.out_of_service
                    )
                }"
                setOnClickListener(null)
            } else {
                alpha = 1.0f
                TalkBackUtils.setViewTalkBackClickableTypeToButton(this)
                contentDescription = getString(R.string.nextday)
                setOnClickListener {
                    if (SystemPropertiesUtil.isTouchVibrateStateOn) {
                        performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }
                    setCurrentDate(CommonUtil.getIntervalDay(currentDate!!, 1), true)
                    with(DataCollector) { locationChildPathPageDateSelectButtonClick("3") }
                }
            }
        }
    }

    /**
     * Accepts the data only when there are locations and either the child app version or the
     * license version is high enough. The version is the version string with its dots removed:
     * "1.2.3" becomes 123, and an empty or unparsable string counts as 0. Accepted data replaces
     * the full list and redraws the current day. Otherwise the day is only relabelled and polling
     * starts.
     */
    private fun showPathData() {
        FCLogUtil.d(mTag, "showPathData ${mChildPathData}")
        mChildPathData?.also { childPathData ->
            mMapFragment.mapView?.visibility = View.VISIBLE
            setToolsControlsVisibility(true)
            val locations = childPathData.locations
            val version = try {
                if (TextUtils.isEmpty(childPathData.childAppVersion)) {
                    0
                } else {
                    childPathData.childAppVersion!!.trim().replace(".", "").toInt()
                }
            } catch (e: Exception) {
                FCLogUtil.e(mTag, "showPathData childAppVersion error")
                0
            }
            // A licenseVersion of 1 or more accepts the data whatever the app version is.
            if (locations.size > 0 && (version >= 3700 || childPathData.licenseVersion >= 1) ) {
                mNoData = false
                mDataNoUpload = false
                mChildPathPointList = locations.toMutableList()
                setCurrentDate(
                    currentDate ?: CommonUtil.getNowDay(),
                    true
                )
            } else {
                setCurrentDate(
                    currentDate ?: CommonUtil.getNowDay(),
                    false
                )
                mNoData = true
                mDataNoUpload = true
                doLoopPath()
            }
        }
    }

    /**
     * Starts one coroutine for each point without an address. Each looks the address up off the
     * main thread, writes it into the shared DTO on the main thread and redraws the list. The
     * coroutines are not cancelled when the day changes, only in onDestroy.
     */
    private fun checkRefreshAddress() {
        FCLogUtil.d(mTag, "checkRefreshAddress")
        mChildPathPointListByTime?.forEachIndexed { _, data ->
            if (data.address == null || data.address!!.isEmpty()) {
                launch(Dispatchers.Main) {
                    val address = async(Dispatchers.IO) {
                        // The geocoder takes map (GCJ-02) coordinates, as the points are drawn.
                        val onMap = FCMapUtils.locationFormGPSToLatLng(this@ChildPathMapActivity, FCLocation(data.latitude, data.longitude))
                        getAddress(LatLonPoint(onMap.latitude, onMap.longitude))
                    }.await()
                    // Returning here leaves data.address unset, so the point is looked up again
                    // the next time its day is shown.
                    address ?: return@launch
                    FCLogUtil.d(mTag, "checkRefreshAddress address${address.formatAddress}")
                    data.address = address.formatAddress
                    // The whole list is redrawn once for each finished lookup.
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Formats the day with pattern. A day matching today or yesterday gets that word in full-width
     * brackets; other days get no suffix.
     */
    private fun updateSelectChildPathDateText(selectDate: Date) {
        val nowDay = CommonUtil.getNowDay()
        val yesterday = CommonUtil.getIntervalDay(-1)

        var date = CommonUtil.formatTime(
            selectDate.time,
            pattern
        )
        if (CommonUtil.compareTimeWithPattern(nowDay, selectDate, pattern) == 0) {
            date =
                "${date}（${getString(R.string.data_usage_detail_time_title_today)}）"
        } else if (CommonUtil.compareTimeWithPattern(yesterday, selectDate, pattern) == 0) {
            date = "${date}（${getString(R.string.yesterday)}）"
        }
        selectChildPathDate?.text = date
    }

    /**
     * Builds a new seven-day picker each time, closing any open one first. The wheel shows only
     * day numbers, so the full date is kept in the dialog title. rangeList holds the same seven
     * days fully formatted, at the same indexes as dayList, and each selection copies
     * rangeList[position] into the title for confirmSelectDate to parse. No dialog is shown before
     * currentDate exists.
     */
    private fun showSelectDateDialog() {
        if (currentDate == null) {
            return
        }
        if (mSelectDateDialog?.isShowing == true) {
            mSelectDateDialog!!.dismiss()
            mSelectDateDialog = null
        }
        val layoutInflater = LayoutInflater.from(this)
        val dateView: View =
            layoutInflater.inflate(R.layout.layout_year_month_day_scroll_picker, null)
        val builder = VDialogBuilder(this, -2)
        val dialogNowDay = CommonUtil.getNowDay()
        var rangeList = arrayOf<String?>()

        // The title is the day the wheel is placed on, which OK reads back.
        builder.setTitle(CommonUtil.formatTime(currentDate!!.time, pattern))
        val title = getString(R.string.child_path_select_date_dialog_title)
        // 设置标题
        builder.setSubTitle(title)
        builder.setView(dateView)
        builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int -> confirmSelectDate(dialog) }
        builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        mSelectDateDialog = builder.create()

        scrollNumberPicker = dateView.findViewById(R.id.scrollNumberPicker)
        rangeList = arrayOf(
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-6).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-5).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-4).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-3).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-2).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getIntervalDay(-1).time,
                pattern
            ),
            CommonUtil.formatTime(
                CommonUtil.getNowDay().time,
                pattern
            )
        )

        var dayPattern = "dd"
        val locale: String = CommonOperation.getApplicationContext()
            .resources
            .configuration.locale.toString()
        // Chinese locales add the day unit to the wheel labels. The current day is matched below
        // with this same dayPattern, so both use the same format.
        if (locale.contains("zh_")) {
            dayPattern = dayPattern + getString(R.string.time_unit_day_no_translate)
        }

        scrollNumberPicker?.run {
            //设置滚轮项数组
            val dayList = arrayOf(
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-6).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-5).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-4).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-3).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-2).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getIntervalDay(-1).time,
                    dayPattern
                ),
                CommonUtil.formatTime(
                    CommonUtil.getNowDay().time,
                    dayPattern
                )
            )
            //初始化滚轮项
            setRange(dayList, 5)

            setAtmospheric(true)
            setItemAlign(3)
            setCurved(true)
            setCyclic(false)
            setCurtainRate(0f)
            setTypeface(
                if (DeviceUtil.isOS4_0()) {
                    FontUtil.setHanYiTypeface(50, 18)
                } else {
                    FontUtil.setHanYiTypeface60()
                }
            )
            setSelectedItemTextColor(
                this@ChildPathMapActivity.getColor(
                    R.color.scroll_number_picker_selected_color
                )
            )
            setItemTextSize(CommonUtil.dip2px(this@ChildPathMapActivity, 18f))
            setSelectedItemTextSize(CommonUtil.dip2px(this@ChildPathMapActivity, 24f))
            setItemSpace(CommonUtil.dip2px(this@ChildPathMapActivity, 25f))

            // 默认选中当前日期
            val days = CommonUtil.formatTime(
                currentDate!!.time,
                dayPattern
            )!!
            // Seven consecutive days always have distinct day-of-month numbers, so matching by the
            // day text finds exactly one wheel item.
            setScrollItemPositionByRange(days)
        }
        //设置contentdescription
        val scrollContent: ViewGroup? = dateView.findViewById(R.id.scrollContent)
        scrollContent?.contentDescription =
            "${scrollNumberPicker?.selectItemText},${getString(R.string.time_pick_dialog_group_text)},${getString(R.string.time_pick_dialog_slide_text)}"
        scrollNumberPicker?.setOnItemSelectedListener(object : VScrollNumberPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: VScrollNumberPicker?, content: Any?, position: Int) {
                // A null item blanks the title and disables OK, so confirmSelectDate cannot be
                // reached while the title is blank.
                if (content == null) {
                    mSelectDateDialog?.setTitle("")
                    mSelectDateDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled = false
                    return
                }
                FCLogUtil.d(mTag, "scrollNumberPicker index: $position")
                // In both arrays, index 6 is today and index 0 is six days ago.
                mSelectDateDialog?.setTitle(rangeList[position])
                mSelectDateDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled = true
                scrollContent?.contentDescription = "${rangeList[position]},${
                    getString(
                        R.string.time_pick_dialog_group_text
                    )
                },${getString(R.string.time_pick_dialog_slide_text)}"
            }
        })

        mSelectDateDialog?.show()
        mSelectDateDialog!!.getTopScrollView()?.setScrollable(false)


    }

    /**
     * Reads the chosen day back from the dialog title using pattern. A title that does not parse
     * leaves the day unchanged, and the dialog closes either way.
     */
    private fun confirmSelectDate(dialog: DialogInterface) {
        val date = CommonUtil.parseTime((dialog as VDialog?)?.titleView?.text.toString(), pattern)
        if (date != null) {
            setCurrentDate(date, true)
        }
        dialog.dismiss()
    }

    /**
     * Presenter success callback. If the path is not opened, the sheet is hidden and the user is
     * asked to open it; otherwise the data is shown. setMultiStatus() first applies the default
     * status, which shows the sheet that the not-opened branch then hides again.
     */
    override fun loadLocationPathData(childPathData: ChildPathDTO) {
        mChildPathData = childPathData
        setMultiStatus()
        if (!mChildPathData!!.isOpened) {
            showSheet(false)
            showOpenConfirmDialog()
        } else {
            showPathData()
        }
    }

    /**
     * Code 1000003020 gets the child-not-logged-in status; every other code goes through
     * setNetErrorViewStatus.
     */
    override fun loadLocationPathDataFail(code: Int) {
        FCLogUtil.d(mTag, "loadLocationPathDataFail")
        when (code) {
            1000003020 -> {
                setMultiStatus("status_child_not_login")
            }

            else -> {
                setNetErrorViewStatus(code)
            }
        }
    }

    /**
     * A successful open sets mOpenSuccess, which lets doLoopPath poll; a successful close finishes
     * the activity.
     */
    override fun editLocationPathSuccess(isOpened: Boolean) {
        setMultiStatus()
        if (isOpened) {
            mOpenSuccess = true
            showPathData()
        } else {
            finish()
        }
    }

    /**
     * Open and close failures share the error view. mLastNetwork and mLastChangeStatus let its
     * retry send the same edit again.
     */
    override fun editLocationPathFail(isOpened: Boolean, code: Int) {
        setNetErrorViewStatus(code)
    }

    override val mTag: String = "FC.ChildPathMapActivity"

    override fun portTraitInMultiWindowModeOneThird() {
        super.portTraitInMultiWindowModeOneThird()
    }

    /**
     * A visible date dialog is rebuilt from currentDate, so a wheel choice not yet confirmed is
     * reset. The sheet's maximum height becomes 340 dp here and 450 dp in the two-thirds mode
     * below.
     */
    override fun portTraitInMultiWindowModeOneSecond() {
        super.portTraitInMultiWindowModeOneSecond()
        mSelectDateDialog?.let {
            if (it.isShowing) {
                showSelectDateDialog()
            }
        }
        childPathSheet?.behavior?.maxHeight = CommonUtil.dip2px(this, 340f)
    }

    override fun portTraitInMultiWindowModeTwoThirds() {
        super.portTraitInMultiWindowModeTwoThirds()
        childPathSheet?.behavior?.maxHeight = CommonUtil.dip2px(this, 450f)
    }

    /**
     * Shows or hides the sheet together with the plus and minus controls, and switches the window
     * background. When hiding, the card-mode colour is used if CommonUtil.isCardEnable holds.
     */
    private fun showSheet(needShow: Boolean) {
        FCLogUtil.d(mTag, "showSheet needShow=$needShow")
        if (needShow) {
            childPathSheet?.visibility = View.VISIBLE
            setToolsControlsVisibility(true)
            window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.vbottomsheet_background_color))
        } else {
            window.decorView.setBackgroundColor(
                if (CommonUtil.isCardEnable()) {
                    ContextCompat.getColor(this, R.color.torviria_theme_background_color_white_rom15_0)
                } else {
                    ContextCompat.getColor(this, R.color.vbottomsheet_background_color)
                }
            )
            childPathSheet?.visibility = View.GONE
            setToolsControlsVisibility(false)
        }
    }

    private fun setToolsControlsVisibility(isVisible: Boolean) {
        this.mMapFragment.toolControlContainer?.controlPlus?.visibility = when {
            isVisible -> View.VISIBLE
            else -> View.GONE
        }
        this.mMapFragment.toolControlContainer?.controlMinus?.visibility = when {
            isVisible -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Maps presenter error codes to status names. Any code not listed counts as a server error.
     */
    private fun setNetErrorViewStatus(code: Int) {
        this.setMultiStatus(
            when (code) {
                -100 -> {
                    "status_net_error"
                }

                -1000 -> {
                    "status_net_no_connect"
                }

                else -> {
                    "status_server_error"
                }
            }
        )
    }

    /**
     * Applies a status to the sheet, the blank view and the close action, then passes it to
     * mMultiStatusView. status_no_data leaves the sheet as it is, shows the blank view and returns
     * before mMultiStatusView is updated, so that view keeps its previous status. Error statuses
     * hide the sheet and remove the close action. Any other value, including the default, shows
     * the sheet with the close action.
     */
    private fun setMultiStatus(status: String = "status_default") {
        when (status) {
            "status_no_data" -> {
                noChildPathBlank?.show()
                addMenuTextItem()
                return
            }

            "status_loading" -> {
                noChildPathBlank?.hideWithAnimation()
                childPathSheet?.visibility = View.GONE
            }

            "status_child_not_login",
            "status_server_error",
            "status_net_no_connect",
            "status_net_error" -> {
                childPathSheet?.visibility = View.GONE
                noChildPathBlank?.hideWithAnimation()
                mMapFragment.toolbar?.removeMenuItem(CLOSE_CHILD_PATH)
            }

            else -> {
                showSheet(true)
                noChildPathBlank?.hideWithAnimation()
                noChildPathBlank?.visibility = View.GONE
                noChildPathBlank?.hideWithAnimation()
                addMenuTextItem()
            }
        }
        mMultiStatusView?.setStatus(status)
    }

    /**
     * Asks whether to open the path for mDeviceModel. OK records true and edit kind 1, then sends
     * the open request, which is answered in editLocationPathSuccess or editLocationPathFail.
     * Cancel, or the first back press, finishes the activity.
     */
    private fun showOpenConfirmDialog() {
        FCLogUtil.d(this.mTag, "showOpenConfirmDialog")
        val builder = VDialogBuilder(this, -3)
        builder.setTitle(R.string.child_location_path_open)
        val messageBuilder = builder.setVigourMessageFirst(
            getString(R.string.detail_no_advertischild_location_path_open_tip, mDeviceModel)
        )
        messageBuilder.setPositiveButton(
            R.string.ok
        ) { dialog, _ ->
            mLastChangeStatus = true
            mLastNetwork = 1
            mPresenter.editLocationModeData(mDeviceId!!, true)
            dialog.dismiss()
        }
        messageBuilder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> cancelOpenPath(dialog) }
        mConfirmTipDialog = messageBuilder.create()
        mConfirmTipDialog?.setCanceledOnTouchOutside(false)
        mConfirmTipDialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                // A repeatCount of 0 means only the first key event of a press acts, not
                // auto-repeats. Returning false still lets the dialog handle the key itself.
                finish()
                return@OnKeyListener false
            }
            false
        })
        mConfirmTipDialog?.show()
    }

    private fun cancelOpenPath(dialog: DialogInterface) {
        dialog.dismiss()
        this.finish()
    }

    /**
     * EventBus delivers this on the main thread. The list's bottom padding is raised by the
     * navigation bar value carried in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setNavigationBar(navigationBarEvent: NavigationBarEvent) {
        EdgeToEdgeUtils.raiseBottomViewPadding(childPathRecyclerView, navigationBarEvent.navigationBar)
    }
}

/*
 * Shows a linked child device's last location as a home card: an AMap TextureMapView with a
 * marker, plus address, device name and update-time texts, or a loading or error state in their
 * place. The constructor inflates one of two layouts by the map_layout_type attribute and wires
 * click and press handlers. The host must forward onCreate, onSaveInstanceState and onDestroy so
 * the map view gets them. A location arrives through setChildMapLocation, either from
 * LocationServiceImpl while the view is attached or replayed from HomeDataModel in onCreate. It
 * passes a chain of checks that may end in showMapErrorView; otherwise updateChildMarker redraws
 * the marker and getAddress fills the address asynchronously, and taps open MapActivity with
 * mChildLocation as extras.
 */
package com.vivo.location.view

import android.animation.ValueAnimator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.FCLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.manager.SystemFilletManager
import com.vivo.common.model.HomeDataModel
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.talkback.TalkBackUtils
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.DeviceUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FontSizeLimitUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.view.widget.FcTextView
import com.vivo.location.LocationServiceImpl
import com.vivo.location.MapActivity
import com.vivo.location.R
import com.vivo.location.callback.UpdateMapMarkerOptionCallback
import com.vivo.location.rail.SafeFenceWarnView
import com.vivo.location.report.reportClickCustomMapView
import com.vivo.location.utils.FCMapUtils
import com.vivo.location.view.MapErrorView.MapStatus
import com.vivo.location.view.MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION
import com.vivo.location.view.MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION_SERVICE
import com.vivo.location.view.MapErrorView.MapStatus.CHILD_NO_LOGIN_DEVICE
import com.vivo.location.view.MapErrorView.MapStatus.GET_LOCATION_TIME_OUT
import com.vivo.location.view.MapErrorView.MapStatus.GET_POSITION_ERROR
import com.vivo.location.view.MapErrorView.MapStatus.NET_NO_CHILD
import com.vivo.location.view.MapErrorView.MapStatus.NET_NO_CONNECT

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Registers itself as a LocationServiceImpl.LocationCallback while attached, and delegates
 * CoroutineScope to MainScope; that scope is cancelled in onDetachedFromWindow, so coroutines
 * started on it after detaching are cancelled at once.
 */
class CustomMapView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(mContext, attrs,defStyleAttr), LocationServiceImpl.LocationCallback,CoroutineScope by MainScope() {

    /**
     * Its onCreate, onSaveInstanceState and onDestroy are called only from this class's methods of
     * the same names, so the host must call those.
     */
    private var mMapView: TextureMapView? = null
    /**
     * Loading overlay faded in and out by alpha animators; showMapLoadingView fades it in only
     * while it is GONE, and dismissMapErrorView fades it out only while it is VISIBLE.
     */
    private var mMapLoadingView: View? = null
    private var mLoadingTopTv: TextView? = null
    private var mDeviceName: FcTextView? = null
    private var mDotImage: ImageView? = null
    private var mUpdateTimeTV: FcTextView? = null
    private var mAddress: FcTextView? = null
    /**
     * Card container; click and touch listeners are set on it when a location or a clickable error
     * arrives, and both are removed for NET_NO_CONNECT.
     */
    private var mCustMapRelativeLayout: View? = null
    /**
     * Assigned once in init; stays null if the inflated layout has no view with that id, and every
     * use goes through ?.
     */
    private val mSafeFenceWarnView: SafeFenceWarnView?

    private var mAnimatorSetDown: ObjectAnimator? = null
    /**
     * Press and release fades on the alpha of this whole view: doDown reuses the down animator,
     * while doUp builds a new up animator on every release.
     */
    private var mAnimatorSetUp: ObjectAnimator? = null

    var scrollView: NestedScrollView? = null
    private var mCallback: CallBack? = null

    private var mIsStoped = false

    /**
     * The location last drawn by updateChildMarker, or the one set by clearChildLocation;
     * startMapActivity builds its extras from it, so they are null until one of those has run.
     */
    private var mChildLocation: DeviceLocation? = null

    /**
     * Latest alpha written by either animator's update listener; doUp starts from it. Example:
     * released when the press has brought alpha to 0.6, the view fades 0.6 to 1.0 over 250 ms
     * instead of jumping back to 0.3 first.
     */
    private var mCurrentAnimNum = 0.0f

    /**
     * Device name plus update time built in setChildMapLocation; the geocode callback appends it
     * after the address when it sets the final content description.
     */
    private var mBaseContentDescription: String = ""

    // 地图布局类型，0：大地图布局，其他：小地图布局
    private var mapLayoutType: Int = 0

    /**
     * True when a nonzero layout type selected the small layout; passed on to
     * SafeFenceWarnView.showSafeFenceWarn.
     */
    private var isFromSmallMap = false

    private var mMapFrame: View? = null

    private var mMapWidth: Int =0
    /**
     * Pixel base values read in init; resetViewSizeByRatio always scales these and not the current
     * layout params, so repeated calls do not compound.
     */
    private var mMapHeight: Int =0
    private var mMapMarginTop: Int =0

    var mUsedForHomeFragment = true
    /**
     * Replaced by the list handed to the marker-option callback, and set to null in onDestroy.
     */
    private var mChildMarkerOptions: java.util.ArrayList<MarkerOptions>? = java.util.ArrayList<MarkerOptions>()

    /**
     * The 14 is overwritten in init with a dimension in pixels; the two font sizes stay at 14 and
     * 11 as base sizes, so ratio 1.2 gives 16.8 and 13.2.
     */
    private var mTitleTopMargin = 14
    private var mTitleSize = 14f
    private var mSubtitleSize = 11f

    /**
     * Reads the layout type, inflates, then looks up child views; the lookups must follow
     * inflation, otherwise every findViewById returns null.
     */
    init {
        // 设置自定义属性
        var typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomMapView)
        try {
            // An exception while reading leaves mapLayoutType at 0, so the large layout is used.
            mapLayoutType =
                typedArray?.getInt(R.styleable.CustomMapView_map_layout_type, 0) ?: 0
        } catch (e: Exception) {

        } finally {
            // Recycled in finally so the TypedArray is returned on both paths.
            typedArray?.recycle()
        }
        FCLogUtil.d(TAG, "mapLayoutType: $mapLayoutType")
        // 0 selects custom_map_view; any other value, such as 1, selects small_custom_map_view and
        // sets isFromSmallMap.
        if (0==mapLayoutType) {
            LayoutInflater.from(context).inflate(R.layout.custom_map_view, this)
            isFromSmallMap = false
        } else {
            LayoutInflater.from(context).inflate(R.layout.small_custom_map_view, this)
            isFromSmallMap = true
        }
        mMapView = findViewById<TextureMapView?>(R.id.gaodeMapView)
        mMapLoadingView = findViewById(R.id.mMapLoadingView)
        mLoadingTopTv = findViewById(R.id.mLoadingTopTv)
        mDeviceName = findViewById(R.id.mDeviceName)
        mDotImage = findViewById(R.id.mDotImage)
        mUpdateTimeTV = findViewById(R.id.mUpdateTimeTV)
        mAddress = findViewById(R.id.mAddress)
        mCustMapRelativeLayout = findViewById(R.id.custMapRelative)
        mSafeFenceWarnView = findViewById(R.id.mSafeFenceWarnView)
        mMapFrame = findViewById(R.id.mMapFrame)

        // Each text view goes to FontSizeLimitUtils with a gear level; the address and update-time
        // views also pass 14 and 11, the same bases resetViewSizeByRatio later scales.
        FontSizeLimitUtils.resetFontsizeIfneeded(
            getContext(),
            mLoadingTopTv,
            FontSizeLimitUtils.FONT_GEARS_FOUR
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            getContext(),
            mAddress, FontSizeLimitUtils.FONT_GEARS_THREE, mTitleSize
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            getContext(),
            mDeviceName,
            FontSizeLimitUtils.FONT_GEARS_THREE
        )
        FontSizeLimitUtils.resetFontsizeIfneeded(
            getContext(),
            mUpdateTimeTV,
            FontSizeLimitUtils.FONT_GEARS_THREE,
            mSubtitleSize
        )
        // Tap handlers are attached here only if the device is online at construction; otherwise
        // setChildMapLocation attaches them once a location arrives while online.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            mCustMapRelativeLayout?.setOnClickListener { startMapActivity() }
            // The !! throws if the layout has no custMapRelative view.
            setTouchAnimation(mCustMapRelativeLayout!!)
            mMapView?.getMap()?.setOnMapClickListener { startMapActivity() }
            // Runs the same doDown and doUp fades as a card press, so pressing the map dims the
            // whole view too.
            mMapView?.getMap()?.setOnMapTouchListener { event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    doDown()
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    doUp()
                }
            }
        }
        // 无障碍模式下点击整个控件进入地图页
        setOnClickListener { onTalkBackClick() }
        // Starts in the loading state, with texts and map frame hidden until a location or an
        // error arrives.
        showMapLoadingView()
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, true)
        mMapHeight = resources.getDimensionPixelOffset(R.dimen.home_map_view_map_height)
        mMapMarginTop = resources.getDimensionPixelOffset(R.dimen.home_map_view_map_margin_top)
        mTitleTopMargin = resources.getDimensionPixelOffset(R.dimen.home_map_view_title_top_margin)
        // On Android 12L and lower the map frame is clipped to CustomMapViewOutlineProvider's
        // outline; newer versions skip this.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            mMapFrame?.setOutlineProvider(CustomMapViewOutlineProvider())
            mMapFrame?.setClipToOutline(true)
        }
    }

    /**
     * Offline shows NET_NO_CONNECT and returns before touching the map; online shows loading,
     * clears all overlays and recentres on a fixed coordinate at zoom 12, and with clearCache also
     * runs clearChildLocation.
     */
    fun resetLocation(clearCache: Boolean) {
        FCLogUtil.d(TAG, "getAddress clearCache = $clearCache")
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            showMapErrorView(NET_NO_CONNECT)
            return
        } else {
            showMapLoadingView()
        }
        //获取位置
        val gpsPoint = FCLocation(39.908572, 116.39784)
        // FCMapUtils converts the GPS coordinate into the map's coordinate system before the
        // camera moves.
        val latLng: LatLng = FCMapUtils.locationFormGPSToLatLng(context, gpsPoint)
        if (mMapView != null) {
            val aMap = mMapView!!.map
            if (aMap != null) {
                // Removing the markers also means the next updateChildMarker finds no screen
                // markers and redraws even an unchanged location.
                aMap.clear()
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12.0f))
            }
        }
        if (clearCache) {
            clearChildLocation()
        }
    }

    /**
     * TAG for logging, and the extra keys startMapActivity writes into the MapActivity intent.
     */
    companion object {
        const val TAG: String = "FC.CustomMapView"
        const val SHOW_SAFE_FENCE_WARN = "show_safe_fence_warn"
        const val SAFE_FENCE_WARN_CONTENT = "safe_fence_warn_content"
        const val CHILD_LOCATION_LATITUDE = "child_location_latitude"
        const val CHILD_LOCATION_LONGITUDE = "child_location_longitude"
        const val CHILD_LOCATION_DEVICE_TYPE = "child_location_device_type"
        const val CHILD_LOCATION_LAST_UPDATE = "child_location_last_update"
        const val CHILD_LOCATION_MODEL = "child_location_model"
        const val CHILD_LOCATION_DEVICEID = "child_location_deviceId"

        // The card's click and press animation, and the whole view's click under TalkBack.
        @JvmStatic fun handleClick(mapView: CustomMapView, v: View) = mapView.startMapActivity()
        @JvmStatic fun startMapActivityOnClick(mapView: CustomMapView, v: View) = mapView.startMapActivity()
        @JvmStatic fun onTalkBackClick(mapView: CustomMapView, v: View) = mapView.onTalkBackClick()
        /**
         * Returns onTouchAnimationTouch's false, so the touch is not consumed and the click
         * listener still fires.
         */
        @JvmStatic fun handleTouch(mapView: CustomMapView, v: View, event: MotionEvent): Boolean =
            mapView.onTouchAnimationTouch(v, event)
    }

    /**
     * Checks run in a fixed order and the first failure shows its status and returns: null
     * location gives GET_POSITION_ERROR, a network error NET_NO_CHILD, a timeout
     * GET_LOCATION_TIME_OUT, an invalid location with serviceSwitch 0
     * CHILD_NOT_OPEN_LOCATION_SERVICE or without permission CHILD_NOT_OPEN_LOCATION, a coordinate
     * outside AMap data GET_POSITION_ERROR. A 0,0 location shows an error only when fromHome.
     * fromGetChildListOronVisibilityChanged is only logged.
     */
    override fun setChildMapLocation(childDeviceLocation: DeviceLocation?, fromGetChildListOronVisibilityChanged: Boolean, fromHome:Boolean) {
        // The location is stored in HomeDataModel before any check, so onCreate can replay it
        // later even if it produced an error view. Home's card, INVISIBLE as it inflates, shows
        // from the location service's answer on.
        HomeDataModel.getInstance().childDeviceLocation = childDeviceLocation
        visibility = View.VISIBLE
        FCLogUtil.d(
            TAG,
            "setChildMapLocation fromGetChildListOronVisibilityChanged $fromGetChildListOronVisibilityChanged"
        )
        // Fades out the loading overlay first, so each path below leaves the content views
        // visible, error paths included.
        dismissMapErrorView()
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            FCLogUtil.d(TAG, "mapView net work not connect")
            showMapErrorView(NET_NO_CONNECT)
            return
        }
        // Re-attached on every call because a previous NET_NO_CONNECT error removes these
        // listeners.
        mCustMapRelativeLayout?.setOnClickListener { startMapActivity() }
        setTouchAnimation(mCustMapRelativeLayout!!)
        if (null == childDeviceLocation) {
            FCLogUtil.d(
                TAG,
                "mapView not get child location data : childDeviceLocation == null ||childDeviceLocation" +
                        ".location == null"
            )
            showMapErrorView(GET_POSITION_ERROR)
            return
        }
        // These status checks dereference location without a null check.
        if (childDeviceLocation.location.isNetError()) {
            FCLogUtil.d(TAG, "mapView show net error")
            showMapErrorView(NET_NO_CHILD)
            return
        }
        if (childDeviceLocation.location.isGetLocationTimeOut) {
            FCLogUtil.d(TAG, "mapView get child location data failed due to timeout ")
            showMapErrorView(GET_LOCATION_TIME_OUT)
            return
        }
        // An invalid location that matches neither check below falls through to the legality
        // check.
        if (childDeviceLocation.location.isInvalid()) {
            // Only an explicit 0 means the service is off; null skips this check.
            val serviceSwitch = childDeviceLocation.serviceSwitch
            if (null != serviceSwitch && 0 == serviceSwitch) {
                FCLogUtil.d(TAG, "mapView child not open location service")
                showMapErrorView(CHILD_NOT_OPEN_LOCATION_SERVICE)
                return
            }
            if (childDeviceLocation.childNotOpenLocPermission()) {
                FCLogUtil.d(TAG, "mapView child not open location permission")
                showMapErrorView(CHILD_NOT_OPEN_LOCATION)
                return
            }
        }
        if (!isLocationLegal(childDeviceLocation.location)) {
            FCLogUtil.d(TAG, "mapView not get child location data location is not legal")
            showMapErrorView(GET_POSITION_ERROR)
            return
        }
        // When fromHome is false, this returns with the loading overlay gone and the texts still
        // showing whatever they last held.
        if (childDeviceLocation.location.isEmpty()) {
            FCLogUtil.d(TAG, "mapView get child location 0,0")
            if (fromHome) {
                showMapErrorView(GET_POSITION_ERROR)
            }
            return
        }
        mMapView?.getMap()
            ?.setOnMapClickListener {
                startMapActivity()
            }
        mMapView?.getMap()?.setOnMapTouchListener { event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                doDown()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                doUp()
            }
        }

        // Draws the marker before the address lookup; updateChildMarker also stores the location
        // that startMapActivity reads.
        updateChildMarker(childDeviceLocation)

        // 获取位置信息
        getAddress(
            LatLonPoint(
                childDeviceLocation.location.latitude
                ,
                childDeviceLocation.location.longitude
            )
        )
        // Falls back to the model when the device name is empty.
        var deviceName = childDeviceLocation.deviceName
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = childDeviceLocation.model
        }
        FCLogUtil.d(TAG, "setChildMapLocation deviceName = $deviceName")
        // The large layout always uses update_time_for_child_use_device, with an empty argument
        // when lastUpdate is not a date; the small layout hides the name and dot and blanks the
        // time in that case.
        if (FCMapUtils.isDate(childDeviceLocation.lastUpdate)) {
            if (0==mapLayoutType) {
                mUpdateTimeTV?.text = getContext().getString(
                    R.string.update_time_for_child_use_device,
                    childDeviceLocation.lastUpdate
                )
            } else {
                mDeviceName?.visibility = View.VISIBLE
                mDotImage?.visibility = View.VISIBLE
                mDeviceName?.text = deviceName
                mUpdateTimeTV?.text = getContext().getString(
                    R.string.update_time_map_child_use_device,
                    childDeviceLocation.lastUpdate
                )
            }
        } else {
            if (0==mapLayoutType) {
                mUpdateTimeTV?.text = getContext().getString(
                    R.string.update_time_for_child_use_device,
                    ""
                )
            } else {
                mDeviceName?.visibility = View.GONE
                mDotImage?.visibility = View.GONE
                mUpdateTimeTV?.text = ""
            }
        }

        // updateChildMarker has already shown or removed the warning by type through
        // updateSafeWarnView; this block shows it again for type 0 from home, and removes it for
        // type 1 or null.
        FCLogUtil.d(TAG, "showSafeFenceWarn when pullHomeData type:${childDeviceLocation.type}")
        //安全围栏预警显示
        if (childDeviceLocation.type == 0 && fromHome) {
            var nickName: String? = PreferenceModel.get(
                "child_nickname",
                ""
            ) as String
            if (TextUtils.isEmpty(nickName)) {
                val mineService = ARouterWrapper.getModuleService("/mine/service")
                if (mineService != null) {
                    nickName = (mineService as IMineService).getBoundChildId()
                }
            }
            FCLogUtil.d(
                TAG,
                "showSafeFenceWarn when pullHomeData " +
                        "nickName:$nickName deviceName:${childDeviceLocation.deviceName} " +
                        "safeFenceName:${childDeviceLocation.safeFenceName}"
            )
            showSafeFenceWarn("", arrayOf(deviceName, childDeviceLocation.safeFenceName))
        } else if (childDeviceLocation.type == 1 || childDeviceLocation.type == null) {
            removeSafeFenceWarn()
        }

        // Uses mDeviceName's current text, which only the small layout sets above; it is built
        // before the asynchronous geocode reply, so the reply appends this value.
        mBaseContentDescription = mDeviceName?.text.toString() + getContext().getString(
            R.string.update_time_map_child_use_device,
            childDeviceLocation.lastUpdate
        )
        setContentDescription(mBaseContentDescription)

    }

    /**
     * Hides the loading state rather than an error view: fades the overlay out if visible, then
     * shows the map frame and all texts.
     */
    private fun dismissMapErrorView() {
        FCLogUtil.d(TAG, "dismissMapErrorView")
        if (mMapLoadingView?.visibility == View.VISIBLE) {
            dismissViewAnimator(mMapLoadingView)
        }
        mMapFrame?.setVisibility(View.VISIBLE)
        mAddress?.visibility = View.VISIBLE
        mDeviceName?.visibility = View.VISIBLE
        mDotImage?.visibility = View.VISIBLE
        mUpdateTimeTV?.visibility = View.VISIBLE
    }


    /**
     * Fades alpha from 1 to 0 over 300 ms; any running view animation is cleared first, and the
     * view is passed to DismissViewAnimatorListener for the end of the animation.
     */
    private fun dismissViewAnimator(view: View?) {
        FCLogUtil.d(TAG, "dismissViewAnimator")
        view?.clearAnimation()
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        animator.setInterpolator(interpolator)
        animator.addListener(DismissViewAnimatorListener(view))
        animator.duration = 300
        animator.start()
    }

    /**
     * The down animator is created once and reused; its listeners are removed before one update
     * listener is added again, so they do not pile up across presses, and a running release is
     * cancelled so the press takes over.
     */
    private fun doDown() {
        if (mAnimatorSetDown == null) {
            // Fades from full alpha to 0.3 over 200 ms.
            mAnimatorSetDown = ObjectAnimator.ofFloat(this, ALPHA, 1.0f, 0.3f)
        }
        mAnimatorSetDown?.removeAllListeners()
        mAnimatorSetDown?.removeAllUpdateListeners()
        mAnimatorSetDown?.cancel()
        mAnimatorSetUp?.cancel()
        mAnimatorSetDown?.addUpdateListener { onDownAnimationUpdate(it) }
        val interpolator =
            PathInterpolator(
                0.25f,
                0.45f,
                0.3f,
                1.0f
            )
        mAnimatorSetDown?.setInterpolator(interpolator)
        mAnimatorSetDown?.duration = 200
        mAnimatorSetDown?.start()
    }

    /**
     * Records each frame's alpha for doUp.
     */
    private fun onDownAnimationUpdate(animation: ValueAnimator) {
        mCurrentAnimNum = animation.animatedValue as Float
    }

    /**
     * Cancelling a running press freezes alpha at the value last stored in mCurrentAnimNum, which
     * the release then starts from.
     */
    private fun doUp() {
        if (mAnimatorSetDown != null && mAnimatorSetDown!!.isRunning) {
            mAnimatorSetDown!!.cancel()
        }

        mAnimatorSetUp?.cancel()
        // A new animator each release, so its start value is the current mCurrentAnimNum.
        mAnimatorSetUp = ObjectAnimator.ofFloat(this, ALPHA, mCurrentAnimNum, 1.0f)

        mAnimatorSetUp?.removeAllListeners()
        mAnimatorSetUp?.cancel()
        mAnimatorSetUp?.addUpdateListener { onUpAnimationUpdate(it) }

        val interpolator =
            PathInterpolator(
                0.25f,
                0.45f,
                0.3f,
                1.0f
            )
        mAnimatorSetUp?.setInterpolator(interpolator)
        mAnimatorSetUp?.duration = 250
        mAnimatorSetUp?.start()
    }

    /**
     * Records each frame's alpha, so a new press is followed by a release from the correct value.
     */
    private fun onUpAnimationUpdate(animation: ValueAnimator) {
        mCurrentAnimNum = animation.animatedValue as Float
    }

    // 获取当前位置的名字
    private fun getAddress(latLonPoint: LatLonPoint) {
        // Reverse-geocodes the point asynchronously with a new GeocodeSearch per call; when
        // offline it shows NET_NO_CONNECT instead and no request is sent.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            FCLogUtil.d(TAG, "mapView net work not connect")
            showMapErrorView(NET_NO_CONNECT)
            return
        }
        val geocoderSearch = GeocodeSearch(mContext)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                FCLogUtil.d(TAG, "getAddress code = $rCode")
                // rCode is only logged; the branch is chosen only by whether a formatted address
                // came back.
                val address = regeocodeResult?.regeocodeAddress?.formatAddress
                if (address == null) {
                    FCLogUtil.d(TAG, "getAddress address is null")
                    mAddress?.text = mContext.getString(R.string.get_location_error_new)
                    return
                }
                FCLogUtil.d(TAG, "getAddress address: $address")
                val neededAddress: String =
                    FCMapUtils.deleteProvinceCityAndDistrict(regeocodeResult!!.regeocodeAddress, address)
                mAddress?.text = neededAddress
                mAddress?.visibility = View.VISIBLE

                TalkBackUtils.viewWhetherNeedTalkBackClickable(this@CustomMapView, true)
                // Final description is child_location, the address and the base description
                // separated by spaces.
                setContentDescription(context.getString(R.string.child_location) + " " + mAddress?.text + " " + mBaseContentDescription)
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, error: Int) {}
        })
        // Treats the point as GPS coordinates with a 40 m search radius.
        val query =
            RegeocodeQuery(
                latLonPoint,
                40.0f,
                "gps"
            )
        geocoderSearch.getFromLocationAsyn(query)
    }

    // 通过服务获取被关联儿童的手机标识符ID
    private fun getBindChildId(): String {
        // Returns an empty string when the mine module service is not registered.
        val mineService = ARouterWrapper.getModuleService("/mine/service")
        return if (mineService == null) {
            ""
        } else (mineService as IMineService).getBoundChildId()
    }

    // 判断坐标是否合法
    private fun isLocationLegal(location: FCLocation): Boolean {
        // True only when AMap's CoordinateConverter reports map data available for the coordinate.
        if (CoordinateConverter.isAMapDataAvailable(location.latitude, location.longitude)) {
            return true
        }
        return false
    }

    /**
     * Location pushes reach this view only between attach and detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocationServiceImpl.getInstance().registerLocationCallback(this)
    }

    /**
     * Cancels animators, unregisters from the location service, then cancels the MainScope.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimator()
        LocationServiceImpl.getInstance().unRegisterLocationCallback(this)
        cancel()
    }

    // 释放动画资源
    private fun releaseAnimator() {
        // Listeners are removed before cancel, so cancelling fires no update into mCurrentAnimNum.
        if (mAnimatorSetDown != null) {
            mAnimatorSetDown?.removeAllListeners()
            mAnimatorSetDown?.cancel()
            mAnimatorSetDown = null
        }
        if (mAnimatorSetUp != null) {
            mAnimatorSetUp?.removeAllListeners()
            mAnimatorSetUp?.cancel()
            mAnimatorSetUp = null
        }
    }

    /**
     * 提供给外部使用
     *
     * @param [fenceName]
     */
    fun removeSafeFenceWarn(fenceName: String? = "") {
        // Delegates to SafeFenceWarnView; the default fence name is an empty string.
        mSafeFenceWarnView?.removeSafeFenceWarn(fenceName)
    }

    /**
     * The whole-view click opens the map only under TalkBack; otherwise the card and map listeners
     * handle taps.
     */
    private fun onTalkBackClick() {
        if (TalkBackUtils.isTalkBackModel(context)) {
            startMapActivity()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchAnimation(view: View) {
        // Runs the press fades on the given view without consuming the event.
        view.setOnTouchListener { v, event -> onTouchAnimationTouch(v, event) }
    }

    /**
     * Returns false so the view's click listener still runs after the fade starts.
     */
    private fun onTouchAnimationTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            doDown()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            doUp()
        }
        return false
    }

    /**
     * Errors are shown in the existing address and update-time texts: dismissMapErrorView makes
     * them visible, the safe fence warning is removed, and the address always shows
     * get_location_error_new.
     */
    private fun showMapErrorView(status: MapStatus) {
        FCLogUtil.d(TAG, "showMapErrorView $status")
        dismissMapErrorView()
        removeSafeFenceWarn()
        mAddress?.text = mContext.getString(R.string.get_location_error_new)
        // GET_POSITION_ERROR, GET_LOCATION_TIME_OUT, NET_NO_CONNECT and NET_NO_CHILD all show
        // net_error; any status not listed shows get_location_service_not_open.
        when (status) {
            GET_POSITION_ERROR, GET_LOCATION_TIME_OUT, NET_NO_CONNECT -> mUpdateTimeTV?.text =
                mContext.getString(R.string.net_error)
            NET_NO_CHILD -> mUpdateTimeTV?.text = mContext.getString(R.string.net_error)
            CHILD_NOT_OPEN_LOCATION -> mUpdateTimeTV?.text =
                mContext.getString(R.string.child_location_device_not_open_location)
            CHILD_NO_LOGIN_DEVICE -> mUpdateTimeTV?.text =
                mContext.getString(R.string.child_device_office)
            CHILD_NOT_OPEN_LOCATION_SERVICE -> mUpdateTimeTV?.text =
                mContext.getString(R.string.get_location_service_not_open)
            else -> mUpdateTimeTV?.text =
                mContext.getString(R.string.get_location_service_not_open)
        }
        // These four statuses keep the card tappable, NET_NO_CONNECT removes both listeners, and
        // other statuses leave them as they were.
        if (status == NET_NO_CHILD || status == GET_POSITION_ERROR || status == GET_LOCATION_TIME_OUT || status == CHILD_NOT_OPEN_LOCATION) {
            mCustMapRelativeLayout?.setOnClickListener { startMapActivity() }
            setTouchAnimation(mCustMapRelativeLayout!!)
        } else if (status == NET_NO_CONNECT) {
            mCustMapRelativeLayout?.setOnClickListener(null)
            mCustMapRelativeLayout?.setOnTouchListener(null)
        }
        // Description joins child_location, address and update text with no separators.
        TalkBackUtils.viewWhetherNeedTalkBackClickable(this, false)
        setContentDescription(getContext().getString(R.string.child_location) + mAddress?.text.toString() + mUpdateTimeTV?.text.toString())
    }

    /**
     * Fades alpha from 0 to 1 over 300 ms with the same curve as dismissViewAnimator, passing the
     * view to ShowViewAnimatorListener.
     */
    private fun showViewAnimator(view: View?) {
        FCLogUtil.d(TAG, "showViewAnimator")
        view?.clearAnimation()
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        val interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        animator.setInterpolator(interpolator)
        animator.addListener(ShowViewAnimatorListener(view))
        animator.duration = 300
        animator.start()
    }

    /**
     * A fast second tap is ignored before anything is reported; each extra comes from
     * mChildLocation, so all are null if no location has been drawn or cleared yet.
     */
    private fun startMapActivity() {
        if (CommonUtil.isFastDoubleClick()) {
            return
        } else {
            reportClickCustomMapView(DataCollector)
            // 启动全屏地图页面
            val intent = Intent(mContext, MapActivity::class.java)
            intent.putExtra(
                CHILD_LOCATION_LATITUDE,
                mChildLocation?.location?.latitude
            )
            intent.putExtra(
                CHILD_LOCATION_LONGITUDE,
                mChildLocation?.location?.longitude
            )
            intent.putExtra(
                CHILD_LOCATION_DEVICE_TYPE,
                mChildLocation?.deviceType
            )
            intent.putExtra(
                CHILD_LOCATION_LAST_UPDATE,
                mChildLocation?.lastUpdate
            )
            intent.putExtra(
                CHILD_LOCATION_MODEL, mChildLocation?.model
            )
            intent.putExtra(
                CHILD_LOCATION_DEVICEID,
                mChildLocation?.deviceId
            )

            // Warning extras are added only while the warning view is VISIBLE.
            mSafeFenceWarnView?.let {
                if (it.getVisibility() == View.VISIBLE) {
                    intent.putExtra(SHOW_SAFE_FENCE_WARN, true)
                    intent.putExtra(
                        SAFE_FENCE_WARN_CONTENT,
                        mSafeFenceWarnView?.getWarnContent()
                    )
                }
            }
            // The second report follows the launch call.
            CommonUtil.startActivityWithAnim(mContext, intent)
            with(DataCollector) { reportHomeItemClickEvent(
                "8"
            ) }
        }
    }

    /**
     * updateSafeWarnView runs first, so a null location still removes the warning. The redraw is
     * skipped only if FCMapUtils.needUpdate reports no change, no avatar change is pending, and
     * the map already has screen markers; otherwise the location is stored, the map cleared, and
     * marker options requested asynchronously.
     */
    private fun updateChildMarker(devLocation: DeviceLocation?) {

        updateSafeWarnView(devLocation)

        if (devLocation == null) {
            FCLogUtil.d(TAG, "updateChildMarker no update:devLocation == null || devLocation.location == null")
            return
        }

        // 地址相同且头像显示没有修改，则不需要更新地图上的标记显示
        if (!FCMapUtils.needUpdate(
                mChildLocation,
                devLocation
            ) && null == AccountManager.getChildModifyAvatarPathForHome(
                getBindChildId()
            )
        ){
            if (mMapView?.getMap()!=null &&
                mMapView?.getMap()?.getMapScreenMarkers()!=null &&
                mMapView?.getMap()?.getMapScreenMarkers()?.size!! >0){
                // On the skip path an empty address is filled with the error text.
                if (mAddress!=null && TextUtils.isEmpty(mAddress?.text)){
                    FCLogUtil.d(TAG, "mAddress is empty， add normal info")
                    mAddress?.text = getContext().getString(R.string.get_location_error_new)
                }
                FCLogUtil.d(TAG, "updateChildMarker no update")
                return
            }
        }

        // Stored before the asynchronous marker callback, so a tap opens MapActivity with the new
        // location even before the marker appears.
        mChildLocation = devLocation

        val latLngPosition: LatLng = FCMapUtils.locationFormGPSToLatLng(
            context, devLocation.location
        )

        // Clears every overlay before the callback adds the new markers.
        mMapView?.getMap()?.clear()

        val latLnglist = java.util.ArrayList<LatLng>()
        latLnglist.add(latLngPosition)
        FCMapUtils.updateHomeChildMarkerListOption(context, latLnglist,
            object :
                UpdateMapMarkerOptionCallback {
                override fun onGetChildMarkerOptionList(
                    markerOptionsList: java.util.ArrayList<MarkerOptions>
                ) {
                    FCLogUtil.d(TAG, "updateChildMarker UpdateMapMarkerOptionCallback onFinish")
                    mChildMarkerOptions = markerOptionsList
                    // Places the returned markers on the map read at callback time, which may be
                    // null if the map view is gone.
                    FCMapUtils.adapterChildMarkerPosition(
                        mMapView?.getMap(), mChildMarkerOptions,
                        null, false
                    )
                }

                // Fence marker options are ignored here.
                override fun onGetSafeFenceMarkerOption(markerOptionsList: java.util.ArrayList<MarkerOptions>) {
                }
            }
        )
    }

    /**
     * Type 0 shows the warning with the device name, or the model when that is empty, and the
     * fence name; every other type, null included, removes it.
     */
    private fun updateSafeWarnView(location: DeviceLocation?){
        if (location?.type == 0) {
            var deviceName = location.deviceName
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = location.model
            }

            val nickName = ""
            val params = arrayOf(deviceName, location.safeFenceName)
            showSafeFenceWarn(nickName, params)
        } else {
            removeSafeFenceWarn("")
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // implements LocationCallback

    override fun getChildLocations() {

        // Only logs.
        FCLogUtil.d(TAG, "getChildLocations")
    }

    /**
     * 删除儿童定位的回调
     */
    override fun clearChildLocation() {
        // Replaces mChildLocation with a DeviceLocation at the same fixed coordinate resetLocation
        // centres on, then clears LocationServiceImpl's shared preferences.
        FCLogUtil.d(TAG, "clearChildLocation")
        mChildLocation = DeviceLocation(
            "", "", FCLocation(
                39.908572, 116.39784
            ), "0"
        )
        LocationServiceImpl.getInstance().clearSharePreference()
    }

    /**
     * 开通定位后的回调
     */
    override fun startLocationAfterPermission() {
        // Only logs.
        FCLogUtil.d(TAG, "startLocationAfterPermission")
    }



    ////////////////////////////////////////////////////////////////////////////
    // LIFE CYCLE

    /**
     * 生命周期函数，当CustomMapView对应的Activity或者Fragment执行Create时调用
     */
    fun onCreate(savedInstanceState: Bundle?) {
        // The map view's onCreate runs before its settings are read; all gestures are then
        // disabled, so the card is a static preview and taps reach the click listeners.
        FCLogUtil.d(TAG, "onCreate")
        mMapView?.onCreate(savedInstanceState)
        val aMap: AMap? = mMapView?.getMap()
        if (aMap != null) {
            aMap.uiSettings.isZoomControlsEnabled = false // 设置地图默认的缩放按钮是否显示
            aMap.uiSettings.isScrollGesturesEnabled = false // 设置地图默认的拖动手势是否开启
            aMap.uiSettings.isRotateGesturesEnabled = false // 设置地图默认的旋转手势是否开启
            aMap.uiSettings.isTiltGesturesEnabled = false // 设置地图默认的倾斜手势是否开启
            aMap.uiSettings.setAllGesturesEnabled(false) // 设置启用或禁用所有地图手势。
            aMap.uiSettings.setLogoBottomMargin(-50)
        }
        val childDeviceLocation: DeviceLocation? = HomeDataModel.getInstance().childDeviceLocation
        if (childDeviceLocation != null) {
            // Replays the stored location with fromHome true, so a 0,0 location shows an error and
            // a type 0 location may show the fence warning.
            setChildMapLocation(childDeviceLocation, false, true)
        }
    }

    /**
     * 生命周期函数，与CustomMapView生命周期一致，可在onPause调用
     */
    fun onPause() {
        FCLogUtil.d(TAG, "onPause")
        mIsStoped = true
    }

    /**
     * 生命周期函数，与CustomMapView生命周期一致，可在onResume调用
     */
    fun onResume() {
        FCLogUtil.d(TAG, "onResume")
        mIsStoped = false
    }

    /**
     * 生命周期函数，与CustomMapView生命周期一致，可在onDestroy调用
     */
    fun onDestroy() {
        FCLogUtil.d(TAG, "onDestory")
        // Destroys the map view and drops the marker list.
        mMapView?.onDestroy()
        mChildMarkerOptions = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * On becoming VISIBLE with a refresh flag or pending avatar path set, both are cleared; on
     * GONE only the avatar path is cleared. Clearing the avatar path removes one reason
     * updateChildMarker would redraw an unchanged location.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE && (LocationServiceImpl.hasRefreshLocation || null != AccountManager.getChildModifyAvatarPathForHome(
                getBindChildId()
            ))
        ) {
            FCLogUtil.d(TAG, "onVisibilityChanged need updateChildMapLoction")
            LocationServiceImpl.hasRefreshLocation = false
            // 家长端修改头像完成后，清除头像缓存

            AccountManager.setChildModifyAvatarPathForHome(getBindChildId(), null)
        } else if (visibility == View.GONE) {
            AccountManager.setChildModifyAvatarPathForHome(getBindChildId(), null)
        }
    }

    /**
     * Scales texts and map from the base values. Example: ratio 1.2 gives address 16.8 and update
     * time 13.2; a 100 px map height becomes 120, truncated by toInt. The casts need mAddress and
     * mMapFrame inside a ConstraintLayout and mMapView inside a FrameLayout, otherwise they throw
     * ClassCastException.
     */
    fun resetViewSizeByRatio(ratio: Float) {
        mAddress?.apply {
            setHomeWidgetTextSize(mTitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)

            val params: ViewGroup.LayoutParams = layoutParams
            val layoutParams = params as ConstraintLayout.LayoutParams
            layoutParams.topMargin = (mTitleTopMargin * ratio).toInt()
            setLayoutParams(layoutParams)
        }

        mUpdateTimeTV?.apply {
            setHomeWidgetTextSize(mSubtitleSize * ratio, FontSizeLimitUtils.FONT_GEARS_THREE)
        }

        mMapFrame?.apply {
            val params: ViewGroup.LayoutParams = layoutParams
            val layoutParams = params as ConstraintLayout.LayoutParams
            layoutParams.height = (mMapHeight * ratio).toInt()
            layoutParams.topMargin = (mMapMarginTop * ratio).toInt()
            setLayoutParams(layoutParams)
        }
        mMapView?.apply {
            val params: ViewGroup.LayoutParams = layoutParams
            val layoutParams = params as FrameLayout.LayoutParams
            layoutParams.height = (mMapHeight * ratio).toInt()
            setLayoutParams(layoutParams)
        }

    }

    /**
     * Applies SystemFilletManager corner settings with level 101 to the card, map wrapper, loading
     * layout and fence warning; below Android 13 it also sets the map's outer radius and restyles
     * the warning.
     */
    fun setFiletValue() {
        findViewById<ViewGroup?>(R.id.custMapRelative)?.let {
            SystemFilletManager.setDifferentGear(
                it,
                101,
                R.color.torviria_card_background_color
            )
        }
        findViewById<ViewGroup?>(R.id.gaodeMapView_wrapper)?.let {
            SystemFilletManager.setDifferentGearForHomeMap(
                it,
                101,
            )
        }
        findViewById<ViewGroup?>(R.id.mLoadingLinearLayout)?.let {
            SystemFilletManager.setDifferentGear(
                it,
                101,
                R.color.map_status_blank_color
            )

        }
        mSafeFenceWarnView?.updateGear()
        if (DeviceUtil.isLowThanAndroid13()) {
            findViewById<ViewGroup?>(R.id.gaodeMapView)?.let {
                SystemFilletManager.setOutRadius(it, 101)
            }
            SystemFilletManager.setDifferentGear(
                mSafeFenceWarnView, 101,
                R.color.map_status_blank_color, 3
            )
        }
    }

    interface CallBack {
        /**
         *Home Fragment is shown front, true, fragment is not shown front, it may be an activity
         * or a fragment,false
         * @return
         */
        fun isHomeFragmentIsShownFront(): Boolean
    }

    /**
     * Stores the callback in mCallback.
     */
    fun setOnCallBack(callback: CallBack) {
        mCallback = callback
    }

    /**
     * Fades the overlay in only when it is GONE, so repeated calls do not restart the fade; then
     * hides the texts and the map frame.
     */
    fun showMapLoadingView() {
        FCLogUtil.d(TAG, "showMapLoadingView")
        if (mMapLoadingView != null && mMapLoadingView!!.visibility == GONE) {
            showViewAnimator(mMapLoadingView)
        }

        mAddress?.visibility = GONE
        mDeviceName?.visibility = GONE
        mDotImage?.visibility = GONE
        mUpdateTimeTV?.visibility = GONE
        mMapFrame?.setVisibility(View.GONE)
    }


    /**
     * 提供给外部使用
     * @param [content]
     * @param [params]
     */
    fun showSafeFenceWarn(content: String?, params: Array<String?>) {
        // Null parameters become empty strings before the call; the warning view also gets "1" and
        // isFromSmallMap.
        mSafeFenceWarnView?.showSafeFenceWarn(content, params.map { it.orEmpty() }.toTypedArray(), "1", isFromSmallMap)
    }
}

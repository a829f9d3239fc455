/*
 * A FrameLayout around an AMap TextureMapView that previews the bound child's latest location as a
 * marker, with a reverse-geocoded address, an update time and an error overlay. The host must
 * forward onCreate, onResume, onPause, onDestroy and onSaveInstanceState so that the map view
 * follows the page lifecycle. Attaching to a window centers the map on the cached location and
 * registers with LocationServiceImpl, whose callbacks drive setChildMapLocation. Detaching
 * unregisters and cancels the coroutine scope. Each failed check shows the error overlay and a
 * toast, and the companion's static flags are shared by every instance in the process.
 */
package com.vivo.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.bean.FCLocation
import com.vivo.common.dataReport.DataCollectCenter
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.manager.AccountManager
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.LogUtil
import com.vivo.common.util.NetworkUtils
import com.vivo.location.utils.FCMapUtils

import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomMapView @JvmOverloads constructor(
        private val mContext: Context,
        attrs: AttributeSet?=null,
        defStyleAttr: Int=0
) : FrameLayout(mContext, attrs, defStyleAttr) ,LocationServiceImpl.LocationCallback ,CoroutineScope by MainScope(){
    /**
     * The companion's vars are static, so every CustomMapView in the process reads and writes the
     * same values.
     */
    companion object{
        const val TAG="FC.CustomMapView"
        private  var  mLastGetChildLocationsTime: Long=-1
        private  var  mNotFirstNetConnectErrorDo: Boolean=false
        private var mInLoadingLocation : Boolean = false
        const val CHILD_MARKER_TITLE = "小孩"
        const val PARENT_MARKER_TITLE = "家长"
        /**
         * Intent extra keys under which startMapActivity passes the last drawn child location to
         * MapActivity.
         */
        const val CHILD_LOCATION_LATITUDE = "child_location_latitude"
        const val PARENT_LOCATION_LATITUDE = "parent_location_latitude"
        const val CHILD_LOCATION_LONGITUDE = "child_location_longitude"
        const val PARENT_LOCATION_LONGITUDE = "parent_location_longitude"
        const val CHILD_LOCATION_DEVICE_TYPE = "child_location_device_type"
        const val CHILD_LOCATION_LAST_UPDATE = "child_location_last_update"
        const val CHILD_LOCATION_MODEL = "child_location_model"
    }
    private lateinit var  mMapView: TextureMapView
    private lateinit var  mMapErrorView: MapErrorView
    private lateinit var  mUpdateTimeTV: TextView
    private lateinit var  mAddress: TextView
    /**
     * The toasts are kept so that each new toast can cancel the previous one instead of queueing
     * behind it.
     */
    private var mToast: Toast? = null
    private var mLongTimeToast: Toast? = null
    private var mCallback: CallBack?=null
    /**
     * Set true in onPause and false in onResume. While it is true, neither toast is shown.
     */
    private var mIsStoped:Boolean= false
    /**
     * The location last drawn as a marker. updateChildMarker compares new data against it,
     * startMapActivity reads its fields, and clearChildLocation replaces it with a fixed
     * placeholder.
     */
    private var mChildLocation: DeviceLocation?=null
    private var mJob: Job?=null
    /**
     * Chooses between the offline status and the location-off status when an empty location
     * arrives from the child list or a visibility refresh. It is written by
     * getChildLocationNetRequest.
     */
    private var mChildDeviceOffline :Boolean=false
    var scrollView:NestedScrollView?=null
    var mUsedForHomeFragment: Boolean=true
    /**
     * Replaced with each marker list built in updateChildMarker and set to null in onDestroy.
     */
    private var mChildMarkerOptions: ArrayList<MarkerOptions>?=ArrayList()
    private var mFirstUpdateParentMarker: Boolean=true
    /**
     * When true, no loading toast is pending and showToastLongTime shows nothing.
     * cancelToastLongTime sets it back to true.
     */
    private var mCanceledToast: Boolean=true // default is true

    /**
     * The host reports whether the home fragment is in front. When it reports false, no toast is
     * shown; with no callback set, toasts are allowed.
     */
    interface CallBack{
        fun isHomeFragmentIsShownFront():Boolean
    }
    /**
     * Must run after init, which found mMapView, and before the other lifecycle calls. All
     * gestures are turned off so the map is a static preview, and taps reach startMapActivity only
     * through the click listener installed in setChildMapLocation.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onCreate")
        mMapView.onCreate(savedInstanceState)
        if (mMapView.map != null) {
            mMapView.map.uiSettings.isZoomControlsEnabled = false
            mMapView.map.uiSettings.isScrollGesturesEnabled  = false
            mMapView.map.uiSettings.isRotateGesturesEnabled  = false
            mMapView.map.uiSettings.isTiltGesturesEnabled  = false
            mMapView.map.uiSettings.setAllGesturesEnabled(false)
            mMapView.map.uiSettings.setLogoBottomMargin(-50) // set logo invisible
        }

    }
    /**
     * 加载位置超时，提示toast
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs showToastLongTime whenever it is posted to mHandler on the main looper.
     */
    private val mShowToastLongTimeRunnable :Runnable= Runnable{
        showToastLongTime()
    }

    /**
     * Read from the XML attribute map_layout_type. A value of 0 uses the full layout and puts the
     * label in front of the update time; any other value uses the small layout.
     */
    var mapLayoutType = 0

    init {
        val array = mContext.obtainStyledAttributes(attrs, com.vivo.common.R.styleable.CustomMapView)
        try {
            mapLayoutType = array.getInt(com.vivo.common.R.styleable.CustomMapView_map_layout_type, 0)
        } catch (e: Exception) {

        } finally {
            // Recycled in finally so the TypedArray is given back even if getInt throws. In that
            // case mapLayoutType keeps its default of 0.
            array.recycle()
        }

        if (mapLayoutType == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.custom_map_view, this)
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.small_custom_map_view,this)
        }
        // Both layouts must provide these ids, since the same lookups run whichever layout was
        // inflated.
        mMapView = findViewById(R.id.gaodeMapView)
        mMapErrorView = findViewById(R.id.mMapErrorView)
        mUpdateTimeTV = findViewById(R.id.mUpdateTimeTV)
        mAddress = findViewById(R.id.mAddress)
    }

    /**
     * Only logs; it starts nothing.
     */
    override fun startLocationAfterPermission() {
        LogUtil.d(TAG, "startLocationAfterPermission")
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering first stops further location callbacks into a view whose scope is about to
        // be cancelled.
        LocationServiceImpl.getInstance().unRegisterLocationCallback(this)
        // Cancels the scope from MainScope, so coroutines started later on this view will not run
        // after detaching.
        cancel()
    }

    /**
     * On becoming visible, the view redraws from the cached location only if LocationServiceImpl
     * flagged a refresh or the child's avatar path changed, and it then clears both flags so the
     * next show does not redraw again. GONE clears only the avatar flag, and INVISIBLE changes
     * nothing.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE &&
                (LocationServiceImpl.hasRefreshLocation  ||
                        AccountManager.getChildModifyAvatarPathForHome(getBindChildId()) != null)) {
            LogUtil.d(TAG, "onVisibilityChanged need updateChildMapLoction")
            // Passing true for the source flag lets an empty cached location show as offline or as
            // location-off instead of a generic position error.
            setChildMapLocation(LocationServiceImpl.locationCacheLastDeviceLocation, true, true)
            LocationServiceImpl.hasRefreshLocation = false
            AccountManager.setChildModifyAvatarPathForHome(getBindChildId(), null)
        } else if (visibility == View.GONE) {
            AccountManager.setChildModifyAvatarPathForHome(getBindChildId(), null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The map is recentered on the cached location before registering, so the callbacks that
        // follow draw over an already positioned map.
        resetLocation(false)
        LocationServiceImpl.getInstance().registerLocationCallback(this)
    }

    fun onResume() {
        LogUtil.d(TAG, "onResume")
        mIsStoped = false
        mMapView.onResume()
    }

    private fun getBindChildId():String{
        // The bound child id is fetched from the mine module service on every call and is not
        // cached.
        return (ARouterWrapper.getModuleService("/mine/service") as IMineService).getBoundChildId()
    }


    /**
     * 定位中提示“定位中”
     */
    private fun showToastLongTime(){
      LogUtil.d(TAG,"showToastLongTime mCanceled = $mCanceledToast"+" mIsStoped = $mIsStoped")
      // The order of the checks matters: a background home fragment, a cancelled request or a
      // paused page each stop the toast before a new one is built.
      if (mCallback != null && ! mCallback!!.isHomeFragmentIsShownFront()) {
          LogUtil.d(TAG, "showToast mCallback != null  and HomeFragment is not show front")
          return
      }
      if (mCanceledToast || mIsStoped) {
          return
      }
        if (mLongTimeToast == null) {
            mLongTimeToast = Toast.makeText(mContext, mContext.getString(R.string.loading_location_new), Toast.LENGTH_LONG)
        } else {
            // The old toast is cancelled and a new one made, so repeated calls replace the message
            // instead of stacking it.
            mLongTimeToast?.cancel()
            mLongTimeToast = Toast.makeText(mContext, mContext.getString(R.string.loading_location_new),Toast.LENGTH_LONG)
            mLongTimeToast?.setText(mContext.getString(R.string.loading_location_new))
        }
        if (!mIsStoped) {
            mLongTimeToast?.show()
        }
    }

    /**
     * 关闭定位中提示Toast
     */
    private fun cancelToastLongTime(){
        LogUtil.d(TAG, "cancelToastLongTime mCanceled = $mCanceledToast")
        mLongTimeToast?.cancel()
        mCanceledToast = true
    }

    /**
     * 获取友好化地址
     */

      private fun getAddress(lonPoint: LatLonPoint) {
          if (!NetworkUtils.isNetworkConnected(context)){
              LogUtil.d(TAG, "mapView net work not connect")
              showMapErrorView(MapErrorView.MapStatus.NET_NO_CONNECT)
              return
          }
        val geocoderSearch = GeocodeSearch(mContext)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // The formatted address and the regeocode result are both passed to
                // FCMapUtils.deleteProvinceCityAndDistrict. A null outcome blanks the text but
                // leaves visibility as dismissMapErrorView set it.
                val address =  result?.regeocodeAddress?.formatAddress
                val deleteAddress =  FCMapUtils.deleteProvinceCityAndDistrict(result?.regeocodeAddress, address)
                if(deleteAddress == null) {
                    mAddress.text = ""
                }else{
                    mAddress.text = deleteAddress
                    mAddress.visibility = View.VISIBLE
                }
            }
            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }
        })
        // Search radius 20 with the GPS coordinate type, so the raw device coordinate is sent
        // without conversion to map coordinates.
        val query = RegeocodeQuery(lonPoint, 20F,GeocodeSearch.GPS)
        geocoderSearch.getFromLocationAsyn(query)
    }


    fun setOnCallBack(callback: CallBack) {
        mCallback = callback
    }

    /**
     * 获取儿童最新位置
     */
    override fun setChildMapLocation(childDeviceLocation: DeviceLocation?, fromGetChildListOronVisibilityChanged: Boolean, fromHome: Boolean) {
        LogUtil.d(TAG, "setChildMapLocation fromGetChildListOronVisibilityChanged $fromGetChildListOronVisibilityChanged")
        if (!NetworkUtils.isNetworkConnected(context)) {
            LogUtil.d(TAG, "mapView net work not connect")
            showMapErrorView(MapErrorView.MapStatus.NET_NO_CONNECT)
            return
        }
        if (childDeviceLocation?.location == null) {
            LogUtil.d(TAG, "mapView not get child location data : childDeviceLocation == null ||" + "childDeviceLocation.location == null")
            showMapErrorView(MapErrorView.MapStatus.GET_POSITION_ERROR)
            return
        }
        // An empty location shows GET_POSITION_ERROR for ordinary callbacks. It shows the offline
        // or location-off status only when it came from the child list or a visibility refresh.
        if (childDeviceLocation.location.isEmpty()){
            LogUtil.d(TAG, "mapView get child location 0,0")
            if (!fromGetChildListOronVisibilityChanged){
                showMapErrorView(MapErrorView.MapStatus.GET_POSITION_ERROR)
            }  else {
                     if (mChildDeviceOffline) {
                         showMapErrorView(MapErrorView.MapStatus.CHILD_DEVICE_OFF_LINE)
                     } else {
                         showMapErrorView(MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION)
                     }
                 }
            return
        }
        if (childDeviceLocation.location.isNetError()) {
            LogUtil.d(TAG, "mapView show net error")
            showMapErrorView(MapErrorView.MapStatus.NET_NO_CONNECT)
            return
        }
        if (childDeviceLocation.location.isGetLocationTimeOut){
            LogUtil.d(TAG, "mapView get child location data failed due to timeout ")
            showMapErrorView(MapErrorView.MapStatus.GET_LOCATION_TIME_OUT)
            return
        }
        if(!isLocationLegal(childDeviceLocation.location)){
            LogUtil.d(TAG, "mapView not get child location data location is not legal")
            showMapErrorView(MapErrorView.MapStatus.GET_POSITION_ERROR)
            return
        }
        // showMapErrorView replaced the map click with an empty listener, so a successful location
        // has to reinstall the taps that open MapActivity.
        dismissMapErrorView()
        findViewById<TextView>(R.id.child_location_title).setOnClickListener { view -> startMapActivity() }
        mMapView.map.setOnMapClickListener { latLng -> startMapActivity() }
        // Marker set
        updateChildMarker(childDeviceLocation)
        // The address uses the raw GPS coordinate, while the marker uses the converted LatLng.
        getAddress(LatLonPoint(childDeviceLocation.location.latitude,
                childDeviceLocation.location.longitude))
        // A valid date is shown after the label in the full layout and shown alone in the small
        // layout. An invalid one leaves only the label, or empty text in the small layout.
        if (FCMapUtils.isDate(childDeviceLocation.lastUpdate)) {
            if (mapLayoutType == 0) {
                mUpdateTimeTV.text = context.getString(R.string.update_time_for_child_use_device) + childDeviceLocation.lastUpdate
            }else {
                mUpdateTimeTV.text = childDeviceLocation.lastUpdate
            }

        } else if (mapLayoutType == 0) {
            mUpdateTimeTV.text = context.getString(R.string.update_time_for_child_use_device)
        } else {
            mUpdateTimeTV.text = ""
        }
    }

    /**
     * 判断坐标是否在高德地图数据可用范围内
     */
    private fun isLocationLegal(location : FCLocation): Boolean {
        return CoordinateConverter.isAMapDataAvailable(location.latitude, location.longitude)
    }

    /**
     * 清除儿童的定位信息
     */
    override fun clearChildLocation() {
        LogUtil.d(TAG, "clearChildLocation")
        mChildLocation = DeviceLocation("", "", FCLocation(39.908572, 116.39784),  "0")
        LocationServiceImpl.getInstance().clearSharePreference()
    }

    override fun getChildLocations() {
    }

    /**
     * 处理定位请求退出码
     */
    private suspend fun getChildLocationNetRequest(): Pair<List<DeviceLocation>, Boolean> {
        var locations: ArrayList<DeviceLocation> = ArrayList()
        var isLocationSuccess = false
        // Starting as offline means every exit except a successful parse leaves
        // mChildDeviceOffline true.
        mChildDeviceOffline = true
        var retCode: Int
        val times = 4
        for (i in 0..times) {
            val result = CommonRequester.getSyncLocationV2(getBindChildId())
            if (result == null || result.code == 1000004001
                    || (result.code != 0 && result.code != 1000005004 && result.code != 1000004003)) {    //发生错误，结束本次定位请求
                LogUtil.d(TAG, "load child location failed code= ${result?.code}")
                mChildDeviceOffline = true
                isLocationSuccess = false
                break
            }
            retCode = result.code
            if (retCode == 1000005004 || retCode == 1000004003) {
                LogUtil.d(TAG, "in loading child location $i code= $retCode")
                delay(2000) // 拉起远程定位的间隔
                mChildDeviceOffline = true
            } else {
                LogUtil.d(TAG, "load child location succeed")
                val type: Type = object : TypeToken<List<DeviceLocation>>() {}.type
                locations = GsonUtils.fromObject(result.data, type) as ArrayList<DeviceLocation>
                mChildDeviceOffline = false
                isLocationSuccess = true
                break
            }
        }
        return Pair(locations, isLocationSuccess)
    }

    /**
     * Reports the click event, then opens MapActivity with the fields of the last drawn location.
     * If no location has been drawn yet, the extras are null.
     */
    fun startMapActivity() {
        var param = HashMap<String,String>()
        param["click"] = "1"
        val timestamp = System.currentTimeMillis()
        DataCollectCenter.reportSingleEvent("A562|10020",timestamp,timestamp,0L,param,false)
        val mapIntent = Intent(mContext, MapActivity::class.java)
        mapIntent.putExtra(CHILD_LOCATION_LATITUDE, mChildLocation?.location?.latitude)
        mapIntent.putExtra(CHILD_LOCATION_LONGITUDE, mChildLocation?.location?.longitude)
        mapIntent.putExtra(CHILD_LOCATION_DEVICE_TYPE, mChildLocation?.deviceType)
        mapIntent.putExtra(CHILD_LOCATION_LAST_UPDATE, mChildLocation?.lastUpdate)
        mapIntent.putExtra(CHILD_LOCATION_MODEL, mChildLocation?.model)
        mContext.startActivity(mapIntent)
        with(DataCollector) { reportHomeItemClickEvent("8") }


    }

    /**
     * 显示提示Toast
     */
    private fun showToast(content : String){
        LogUtil.d(TAG, "showToast")
        if (visibility != VISIBLE){
            return
        }
        if (mCallback != null  && !mCallback!!.isHomeFragmentIsShownFront()) {
            LogUtil.d(TAG, "showToast mCallback != null  and HomeFragment is not show front")
            return
        }
        if (mToast == null) {
            mToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT)
        } else {
            mToast?.cancel()
            mToast = Toast.makeText(mContext, content,  Toast.LENGTH_SHORT)
            mToast?.setText(content)
        }
        if (!mIsStoped) {
            mToast?.show()
        }
    }
    fun onSaveInstanceState(outState: Bundle) {
        mMapView.onSaveInstanceState(outState)
    }

    /**
     * The loading toast is cancelled only when one may be pending, which also blocks a queued
     * showToastLongTime.
     */
    fun onPause() {
        LogUtil.d(TAG, "onPause mCanceledToast = $mCanceledToast")
        mIsStoped = true
        if (!mCanceledToast) {
            cancelToastLongTime()
        }
        mMapView.onPause()
    }


    fun onDestroy() {
        LogUtil.d(TAG, "onDestory mCanceledToast = $mCanceledToast")
        if (!mCanceledToast) {
            cancelToastLongTime()
        }
        mMapView.onDestroy()
        // Dropping the marker list after the map view is destroyed keeps the view from holding
        // MarkerOptions past the page's life.
        mChildMarkerOptions = null
    }
    /**
     * With no network, the error overlay is shown and nothing else happens. Otherwise the overlay
     * is dismissed first, so a missing cached location returns through the elvis with the overlay
     * hidden and the map left unchanged.
     */
    fun resetLocation(clearCache: Boolean){
        LogUtil.d(TAG, "getAddress clearCache = $clearCache")
        if(!NetworkUtils.isNetworkConnected(mContext)) {
            showMapErrorView(MapErrorView.MapStatus.NET_NO_CONNECT)
            return
        }
        dismissMapErrorView()
        val location = if(clearCache)
                      // true recenters on the fixed placeholder coordinate and then clears the
                      // stored child location. false uses the last cached device location.
                      FCLocation(39.908572, 116.39784)
                     else
                       LocationServiceImpl.locationCacheLastDeviceLocation?.location
        val latLng = FCMapUtils.locationFormGPSToLatLng(context,location ?: return)
        if (mMapView.map != null) {
            // clear removes every marker before the move. The center is applied first and then
            // zoom level 12.
            mMapView.map.clear()
            mMapView.map.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            mMapView.map.moveCamera(CameraUpdateFactory.zoomTo(12F))
        }
        if(clearCache){
            clearChildLocation()
        }
    }

    /**
     * The overlay opens MapActivity when tapped only for the four location-failure statuses; other
     * statuses get a null listener. Map taps are replaced by an empty listener, and the address
     * and time are hidden until dismissMapErrorView runs.
     */
    private fun showMapErrorView(mapStatus: MapErrorView.MapStatus) {
        LogUtil.d(TAG, "showMapErrorView $mapStatus" + "mFirstNetConnectErrorDo : " + mNotFirstNetConnectErrorDo)
        mMapErrorView.visibility = View.VISIBLE
        mMapErrorView.setNetStatus(mapStatus)
        mMapErrorView.setOnClickListener(if (mapStatus == MapErrorView.MapStatus.GET_POSITION_ERROR
                        || mapStatus == MapErrorView.MapStatus.GET_LOCATION_TIME_OUT
                        || mapStatus == MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION
                        || mapStatus == MapErrorView.MapStatus.CHILD_DEVICE_OFF_LINE){
            View.OnClickListener {
                    val intent = Intent(mContext, MapActivity::class.java)
                    mContext.startActivity(intent)
            }
        } else {null})
        when (mapStatus) {
            // The flag is static and is set only after this when, so the first network error in
            // the process shows no toast and every later one does.
            MapErrorView.MapStatus.NET_NO_CONNECT -> if (mNotFirstNetConnectErrorDo){
                showToast(mContext.getString(R.string.map_locationo_net_error))
            }
            MapErrorView.MapStatus.GET_POSITION_ERROR,
            MapErrorView.MapStatus.GET_LOCATION_TIME_OUT,
            MapErrorView.MapStatus.CHILD_NOT_OPEN_LOCATION,
            MapErrorView.MapStatus.CHILD_DEVICE_OFF_LINE-> showToast(mContext.getString(R.string.map_location_device_get_location_time_out))
            else->{}
        }
        mNotFirstNetConnectErrorDo = true
        // The retry button calls getChildLocations.
        mMapErrorView.setClickListenerOnRetryButton(View.OnClickListener {
                getChildLocations()
        })
        mMapView.map.setOnMapClickListener { }
        mAddress.visibility = View.GONE
        mUpdateTimeTV.visibility = View.GONE
    }

    /***
     * 隐藏获取地址错误页
     * */
    private fun dismissMapErrorView(){
        LogUtil.d(TAG, "dismissMapErrorView")
        mMapErrorView.visibility = View.GONE
        mAddress.visibility = View.VISIBLE
        mUpdateTimeTV.visibility = View.VISIBLE
    }

    /**
     * The marker is rebuilt when FCMapUtils.needUpdate reports a change, when the child's avatar
     * path changed, or when the view with id aMapView is missing, has no map, or has no markers on
     * screen. Otherwise the existing marker stays.
     */
    private fun updateChildMarker(devLocation: DeviceLocation?){
        if(devLocation==null || devLocation.location== null){
            LogUtil.d(TAG, "updateChildMarker no update:devLocation == null || devLocation.location == null")
            return
        }
        if((FCMapUtils.needUpdate(mChildLocation,devLocation)||
                AccountManager.getChildModifyAvatarPathForHome(getBindChildId()) != null
                        ||findViewById<MapView>(R.id.aMapView) == null
                        ||findViewById<MapView>(R.id.aMapView).map == null
                        ||findViewById<MapView>(R.id.aMapView).map.mapScreenMarkers==null
                        ||findViewById<MapView>(R.id.aMapView).map.mapScreenMarkers.size<=0)){
            // mChildLocation is updated before the asynchronous build finishes, so the next
            // comparison already sees the new location.
            mChildLocation = devLocation
            val childLatLng: LatLng = FCMapUtils.locationFormGPSToLatLng(context, devLocation.location)
            val latLngList = ArrayList<LatLng>()
            latLngList.add(childLatLng)
            FCMapUtils.updateHomeChildMarkerListOption(context,latLngList,object :com.vivo.location.callback.UpdateMapMarkerOptionCallback {
                // The built options are stored and then placed on the map through
                // FCMapUtils.adapterChildMarkerPosition. The safe fence callback is ignored here.
                override fun onGetChildMarkerOptionList(markerOptionsList: ArrayList<MarkerOptions>) {
                    LogUtil.d(TAG,"updateChildMarker UpdateMapMarkerOptionCallback onFinish")
                    mChildMarkerOptions = markerOptionsList
                    FCMapUtils.adapterChildMarkerPosition(mMapView.map, mChildMarkerOptions,null,false)
                }

                override fun onGetSafeFenceMarkerOption(markerOptionsList: ArrayList<MarkerOptions>) {
                }
            })
        } else{
            LogUtil.d(TAG, "updateChildMarker no update")
        }
    }

    /**
     * A named TypeToken for List<DeviceLocation>, the same type as the anonymous token in
     * getChildLocationNetRequest.
     */
    internal class DeviceLocationListType : TypeToken<List<DeviceLocation>>()
}

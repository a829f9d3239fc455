/*
 * Gets a child device's location by polling a synchronous endpoint, loads the account's safe-fence
 * list, and fetches the child device list, passing results to the map view or to callers.
 * getChildLocation and getSafeFenceListData are suspend functions that wait on synchronous
 * requests. getChildDeviceList uses a callback and keeps its list after the first non-null
 * response until setHasGetDeviceList(false) clears the flag. initPresenter registers this instance
 * with LocationServiceImpl. setChildAccount should be called before any request, because every
 * request sends mChildAccount.
 */
package com.vivo.location.presenter

import com.google.gson.reflect.TypeToken
import com.vivo.common.bean.ChildDeviceIdDTO
import com.vivo.common.bean.DeviceLocation
import com.vivo.common.dataReport.version.DataCollector
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.location.LocationServiceImpl
import com.vivo.location.callback.GetDeviceListCallback
import com.vivo.location.contract.MapContract
import com.vivo.mine.report.reportDetailsLocationSuccessFailed
import com.vivo.location.rail.dto.FenceDTO

import java.lang.reflect.Type

import kotlinx.coroutines.delay

class MapPresenter(mView: MapContract.View) : MapContract.Presenter {
    companion object {
        const val TAG = "FC.MapPresenter"
    }

    override var mView: MapContract.View = mView

    private var mChildAccount = ""

    // 加载设备离线
    private var mChildDeviceOffline = false

    private var mRequestTag: String? = mView.toString()

    /**
     * Stays false until a fence fetch returns a non-empty list, and is kept as is when a fetch
     * returns no data.
     */
    private var mHasSafeFenceData: Boolean = false

    /**
     * Polls at most 7 times and returns the parsed location together with whether a usable
     * response was reached. For example, if every attempt returns 1000005004, each attempt waits 2
     * s; on i == 6 the last response is parsed and the result is (location, true) after about 14
     * s.
     */
    override suspend fun getChildLocation(deviceIdDTO: ChildDeviceIdDTO, position: Int): Pair<DeviceLocation?, Boolean> {
        FCLogUtil.d(TAG, "getChildLocation")
        mChildDeviceOffline = true
        var responseCode = 0
        var loopNum = 0
        var childLocation: DeviceLocation? = null
        for (i in 0 until 7) {
            // The index of the last attempt is kept for the statistics report below.
            loopNum = i
            val response = CommonRequester.getSyncLocationV3(
                mChildAccount, deviceIdDTO.deviceId, mRequestTag
            )
            FCLogUtil.d(TAG, "getChildLocation loopNum = $i ,response code = ${response?.code}")
            // A null response or code 1000004001 stops polling at once with no location and false.
            if (response == null || response.code == 1000004001) {
                mChildDeviceOffline = true
                responseCode = 0
                break
            }
            // Code 0 is parsed and ends the loop; 1000005004 and 1000004003 lead to another
            // attempt after a 2 s wait.
            if (response.code == 0 || response.code == 1000005004 || response.code == 1000004003) {
                if (response.code == 1000005004 || response.code == 1000004003) {
                    FCLogUtil.d(TAG, "in loading child code= " + response.code)
                    delay(2000)
                    mChildDeviceOffline = true

                    // 最后一次轮询仍在加载时，使用当前返回的位置
                    if (i == 6) {
                        childLocation = object : OkJsonParser<DeviceLocation>() {}
                            .parseSync(URL.GET_CHILD_LOCATION_V3, response)
                        FCLogUtil.d(TAG, "getChildLocation load loop end ")
                        responseCode = 1
                    }
                } else {
                    FCLogUtil.d(TAG, "load child location succeed")
                    childLocation = object : OkJsonParser<DeviceLocation>() {}
                        .parseSync(URL.GET_CHILD_LOCATION_V3, response)
                    mChildDeviceOffline = false
                    responseCode = 1
                    break
                }
            } else {
                // Any other code also stops polling with no location and false.
                mChildDeviceOffline = true
                responseCode = 0
                break
            }
        }

        // Reports the outcome with the attempt index: "1" for a valid location; "0" with the
        // location text and "2" for an invalid one; "0" with "null" and "1" when nothing was
        // parsed.
        if (childLocation != null) {
            if (childLocation.location.isInvalid()) {
                DataCollector.reportDetailsLocationSuccessFailed("0", loopNum.toString(),
                    "${childLocation.location}; ${childLocation.locationMode}", "2")
            } else {
                DataCollector.reportDetailsLocationSuccessFailed("1", loopNum.toString(), "", "")
            }
        } else {
            DataCollector.reportDetailsLocationSuccessFailed("0", loopNum.toString(), "null", "1")
        }
        // The Boolean can be true while the location is null, if parseSync returned null for a
        // response that was otherwise accepted.
        return Pair(childLocation, responseCode != 0)
    }

    override fun initPresenter() {
        // Makes this presenter reachable from LocationServiceImpl, so it needs to run before that
        // service uses it.
        LocationServiceImpl.setMapPresenter(this)
    }

    override fun getChildDeviceIdList(): ArrayList<ChildDeviceIdDTO> {
        // Returns the same list instance that getChildDeviceList fills in place.
        return mChildDeviceList
    }

    override fun getHasSafeFenceData(): Boolean {
        return mHasSafeFenceData
    }

    override suspend fun getSafeFenceListData() {
        FCLogUtil.d(TAG, "getSafeFenceListData")
        val response = CommonRequester.getSafeFenceListData(mChildAccount, mRequestTag)
        // With no response or no data, nothing is updated and mHasSafeFenceData keeps its earlier
        // value.
        if (response == null || response.data == null) {
            FCLogUtil.d(TAG, "data is null ")
        } else {
            val safeFenceList = object : OkJsonParser<ArrayList<FenceDTO>>() {}.parseSync(
                URL.GET_SAFE_FENCE_LIST_URL, response
            )
            FCLogUtil.d(TAG, "data safeFenceList.size ${safeFenceList?.size} ")
            // An empty list sets the flag to false but is still passed to the view below.
            mHasSafeFenceData = safeFenceList != null && safeFenceList.size != 0
            if (safeFenceList != null) {
                mView.updateFenceView(safeFenceList)
            }
        }
    }

    override fun hideSafeFenceWarn(fenceName: String?) {
        mView.hideSafeFenceWarn(fenceName)
    }

    /**
     * When true, getChildDeviceList answers from mChildDeviceList without a request.
     */
    private var mHasGetDeviceList = false

    private var mChildDeviceList = ArrayList<ChildDeviceIdDTO>()

    /**
     * 获取儿童设备的列表
     */
    override fun getChildDeviceList(callback: GetDeviceListCallback) {
        FCLogUtil.d(TAG, "getChildDeviceList mHasGetDeviceList = $mHasGetDeviceList")
        // A cached answer is returned synchronously, before this method returns.
        if (mHasGetDeviceList) {
            callback.onGetDeviceListSuccess(mChildDeviceList, 0)
            return
        }
        CommonRequester.getChildDeviceList(mChildAccount, object : OKHttpResponse<List<ChildDeviceIdDTO>>(
            object : OkJsonParser<List<ChildDeviceIdDTO>>() {}
        ) {
            override fun onSuccess(responseCode: Int?, t: List<ChildDeviceIdDTO>?) {
                FCLogUtil.d(TAG, "getChildDeviceList onResponse")
                // A null body leaves the flag false and does not invoke the callback at all.
                if (t != null) {
                    mHasGetDeviceList = true
                    val childDeviceListTypeToken: Type = object : TypeToken<List<ChildDeviceIdDTO>>() {}.type
                    // The list is cleared and refilled in place, so holders of the reference from
                    // getChildDeviceIdList see the new contents.
                    mChildDeviceList.clear()
                    mChildDeviceList.addAll(t)
                    callback.onGetDeviceListSuccess(mChildDeviceList, 0)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                // Errors still go to the success callback with whatever list is cached, possibly
                // empty; the flag is left as it was, so the next call requests again.
                callback.onGetDeviceListSuccess(mChildDeviceList, 0)
                FCLogUtil.d(TAG, "getChildDeviceList errorCode : $errorCode  message : $message")
            }
        }, mRequestTag)
    }

    fun setChildAccount(childAccount: String) {
        mChildAccount = childAccount
    }

    /**
     * Passing false makes the next getChildDeviceList request the list again instead of using the
     * cache.
     */
    override fun setHasGetDeviceList(mHasGetDeviceList: Boolean) {
        this.mHasGetDeviceList = mHasGetDeviceList
    }

    override fun showSafeFenceWarn(content: String?, params: Array<String?>) {
        mView.showSafeFenceWarn(content, params)
    }
}

/*
 * Builds and saves the list of a bound child's apps, each marked 1 or 0, for the view behind
 * mView. getDataFromServer fetches the installed apps and the server's marked list, then merges
 * them. In the merged list every non-system installed app appears and the server's apps are
 * flagged 1. It stores the result through mModel and the "devote_detection_switch" preference.
 * saveDataIfModify writes an edited list locally, posts it and reacts in callbacks on mView. Every
 * request carries mRequestTag, so setRequestTag should run before any load or save.
 */
package com.vivo.app_manager.presenter

import com.vivo.app_manager.contract.DevoteDetectionContract.Model
import com.vivo.app_manager.contract.DevoteDetectionContract.Presenter
import com.vivo.app_manager.contract.DevoteDetectionContract.View
import com.vivo.app_manager.data.DevoteDataPost
import com.vivo.app_manager.data.DevotePullServerDTO
import com.vivo.app_manager.model.DevoteDetectionModel
import com.vivo.common.bean.AppManagerBean
import com.vivo.common.database.entity.ChildAppInfoDO
import com.vivo.common.database.entity.DevoteDectionAppDO
import com.vivo.common.fragment.AbstractGuardChildFragment
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FFPMUtil
import com.vivo.common.util.GsonUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.common.util.TimeManagerUtils
import com.vivo.common.view.LoadingDialogActivity

class DevoteDetectionPresenter(override var mView: View, var mModel: Model = DevoteDetectionModel()) :
    Presenter {
    private var mRequestTag: String? = null

    /**
     * The cast runs at construction, so a View that is not an AbstractGuardChildFragment throws
     * ClassCastException there.
     */
    internal val mFragment = mView as AbstractGuardChildFragment

    /**
     * Replaces devotePullServerDTO.appList in place with the merged list. For example, installed
     * [a, b, s] with s a system app, plus marked [b], gives [a(0), b(1)]; marked apps that are not
     * installed are dropped.
     */
    private fun updateDevoteApplist(
        allAppList: Array<ChildAppInfoDO>?,
        devoteApplist: List<DevoteDectionAppDO>?,
        devotePullServerDTO: DevotePullServerDTO
    ) {

        val tempUpdateAppList: MutableList<DevoteDectionAppDO> = ArrayList()
        // Package names are copied out first because getDataFromServer passes ret.appList as both
        // devoteApplist and the target list, and that list is cleared below.
        val tempDevoteList: MutableList<String> = ArrayList()

        if (devoteApplist != null) {
            for (appInfo in devoteApplist) {
                tempDevoteList.add(appInfo.pkgName)
            }
        }

        FCLogUtil.d(mFragment.mTag, "updateDevoteApplist allAppList?.size = ${allAppList?.size}")

        // toMutableList makes a new list, so removing system apps leaves the caller's array
        // untouched; a null array yields an empty merged list.
        val removeSystemList = allAppList?.toMutableList()
        if (removeSystemList != null) {
            val iterator = removeSystemList.iterator()
            while (iterator.hasNext()) {
                val p = iterator.next()
                if (TimeManagerUtils.systemAppList.contains(p.pkgName)) {
                    iterator.remove()
                }
            }
        }

        if (removeSystemList != null) {
            for (appInfo in removeSystemList) {
                val itemData =
                    if (tempDevoteList.contains(appInfo.pkgName)) {
                        DevoteDectionAppDO(appInfo.pkgName, appInfo.icon, appInfo.appName, 1)
                    } else {
                        DevoteDectionAppDO(appInfo.pkgName, appInfo.icon, appInfo.appName, 0)
                    }
                tempUpdateAppList.add(itemData)
            }
        }

        // If appList is null, both calls are skipped and the merged result is discarded.
        devotePullServerDTO.appList?.clear()
        devotePullServerDTO.appList?.addAll(tempUpdateAppList)
    }

    override fun initPresenter(view: View) {
        super.initPresenter(view)
    }

    private fun getBindChildId(): String {
        return mFragment.getChildAccount()
    }

    private fun getInstalledAppList(): Array<ChildAppInfoDO>? {
        // Synchronous call; any response with a non-zero code, or no response, makes this return
        // null.
        val data = CommonRequester.getSyncInstalledAppList(getBindChildId(), mRequestTag)
        if (data != null && data.code == 0) {
            val apps = object : OkJsonParser<Array<ChildAppInfoDO>>(){}.parseSync(
                URL.GET_CHILD_INSTALLED_APP_LIST,
                data
            )
            return apps
        } else {
            return null
        }
    }

    suspend fun getDataFromDB(): DevotePullServerDTO? {
        return mModel.getDataFromDB()
    }

    suspend fun getDataFromServer(): DevotePullServerDTO? {
        FCLogUtil.d(mFragment.mTag, "getDataFromServer")

        // When this is null, the merge below is skipped and ret keeps the server's list as parsed.
        val installedAppList = getInstalledAppList()
        val data = CommonRequester.getDevoteData(getBindChildId(), mRequestTag)
        var ret: DevotePullServerDTO?
        if (data?.data == null) {
            FCLogUtil.d(mFragment.mTag, "getDataFromServer devoteData == null")
            // A missing body still yields a DTO holding false, an empty list and whatever code
            // came back, possibly null, so callers get a value rather than null.
            ret = DevotePullServerDTO(false, ArrayList<DevoteDectionAppDO>(), data?.code)
        } else {
            ret = object : OkJsonParser<DevotePullServerDTO>() {}.parseSync(
                URL.DEVOTE_DETECTION_DATA_GET,
                data
            )
            // The switch is stored as true only when the parsed list has at least one entry; a
            // null ret or a null list stores false.
            PreferenceModel.put("devote_detection_switch", ret?.appList?.isEmpty() == false)
        }

        if (installedAppList != null && ret != null) {
            updateDevoteApplist(installedAppList, ret.appList, ret)
        }

        // The DTO is saved after the merge, so the database holds the flagged installed-app list,
        // not the raw server list.
        if (ret != null) {
            mModel.saveDataToDB(ret)
        }

        return ret
    }

    suspend fun saveDataIfModify(
        devotePullServerDTO: DevotePullServerDTO,
        saveDataBeforeBack: Boolean
    ) {
        // When offline, the method returns before the local save too, so nothing is stored.
        if (!NetworkUtils.isNetworkConnected()) {
            return
        }
        mModel.saveDataToDB(devotePullServerDTO)

        // The posted flag and the stored switch both mean "list is non-empty"; a null list posts
        // false alongside that null list.
        val arrayPost: DevotePullServerDTO =
            if (devotePullServerDTO.appList == null) {
                DevotePullServerDTO(false, devotePullServerDTO.appList).also {
                    PreferenceModel.put("devote_detection_switch", false)
                }
            } else {
                DevotePullServerDTO(
                    !devotePullServerDTO.appList.isNullOrEmpty(),
                    devotePullServerDTO!!.appList
                ).also {
                    PreferenceModel.put(
                        "devote_detection_switch",
                        !devotePullServerDTO.appList.isNullOrEmpty()
                    )
                }
            }

        val saveData = DevoteDataPost(getBindChildId(), arrayPost)
        val data = GsonUtils.toJson(saveData)
        CommonRequester.postDevoteData(
            data,
            object : OKHttpResponse<AppManagerBean?>(object :
                OkJsonParser<AppManagerBean?>() {}) {
                override fun onError(errorCode: Int, message: String?) {
                    FCLogUtil.d(
                        mFragment.mTag,
                        "saveDataIfModify onError and the errorCode is $errorCode"
                    )
                    FFPMUtil.reportFFPMWithErrorInfo(
                        "10104_26",
                        errorCode,
                        message
                    )
                    // When saving before leaving the screen, the view is not refreshed on failure.
                    if (!saveDataBeforeBack) {
                        mView.refreshUI()
                    }
                }

                override fun onSuccess(code: Int?, data: AppManagerBean?) {
                    FCLogUtil.d(mFragment.mTag, "saveDataIfModify onResponse")
                    // After a successful save, the view reloads from the server unless the save
                    // happens on leaving the screen.
                    if (!saveDataBeforeBack) {
                        mView.refreshUI()
                        mView.getDataFromServer()
                    }

                    // This runs in every success case, passing the server's transaction id, which
                    // may be null.
                    LoadingDialogActivity.start(
                        mFragment.getContext(),
                        data?.transactionId,
                        "concentration"
                    )
                }
            }, mRequestTag
        )
    }

    /**
     * The tag is passed to every request this presenter makes.
     */
    fun setRequestTag(requestTag: String?) {
        mRequestTag = requestTag
    }
}

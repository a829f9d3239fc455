/*
 * Loads a child device's location mode for the currently bound account, turns it into three
 * selectable rows, and forwards mode changes to the server. getLocationModeData gets the admin id
 * through getCurrentAccountId and requests the data. It parses the reply only when the response
 * code is zero, stores the history-track flag in preferences, and then builds the rows through
 * generateListData and getLocModeBean. Both requests carry mRequestTag, which is fixed at
 * construction from the view.
 */
package com.vivo.location.presenter

import android.content.Context
import com.vivo.common.CommonOperation
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.BaseResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.location.R
import com.vivo.location.contract.LocationModeContract
import com.vivo.location.path.dto.LocMode
import com.vivo.location.path.dto.LocModeBean
import com.vivo.location.path.dto.LocModeDTO

class LocationModePresenter(override var mView: LocationModeContract.View) :
    LocationModeContract.Presenter {
    /**
     * Set once in init from mView.toString(), so every request made by this presenter carries the
     * same tag.
     */
    private var mRequestTag: String? = null

    companion object {
        const val TAG = "FC.LocationModePresenter"
    }

    init {
        mRequestTag = mView.toString()
    }

    /**
     * 生成列表数据
     *
     * @param locationMode 服务端返回的位置策略
     */
    private fun generateListData(locationMode: String): List<LocModeBean> {
        // Rows always come in the order accurate, normal, power saving. If locationMode equals
        // LocMode.NORMAL.mode, only the second row is checked. A mode that matches none of the
        // three leaves every row unchecked.
        val list: MutableList<LocModeBean> = ArrayList()
        list.add(
            getLocModeBean(
                locationMode,
                LocMode.ACCURATE.mode,
                R.string.location_mode_accurate,
                R.string.location_mode_accurate_tips
            )
        )
        list.add(
            getLocModeBean(
                locationMode,
                LocMode.NORMAL.mode,
                R.string.location_mode_normal,
                R.string.location_mode_normal_tips
            )
        )
        list.add(
            getLocModeBean(
                locationMode,
                LocMode.POWER_SAVING.mode,
                R.string.location_mode_power_saving,
                R.string.location_mode_power_saving_tips
            )
        )
        return list
    }

    private fun getLocModeBean(
        checkedMode: String, targetMode: String, modeName: Int,
        modeTips: Int
    ): LocModeBean {
        var locModeBean: LocModeBean
        val context: Context = CommonOperation.getApplicationContext()
        locModeBean = LocModeBean();
        locModeBean.mode = targetMode
        locModeBean.modeName = context.getString(modeName)
        locModeBean.modeTips = context.getString(modeTips)
        locModeBean.isChecked = checkedMode.equals(targetMode)
        return locModeBean
    }

    @Suppress("deprecation")
    override fun getCurrentAccountId(): String {
        // The router lookup is cast directly to IMineService. The bound child id it returns is
        // what getLocationModeData sends as the admin id.
        val childDeviceService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        return childDeviceService.getBoundChildId()
    }

    override suspend fun getLocationModeData(childDeviceId: String): List<LocModeBean> {
        val adminId = getCurrentAccountId()
        val entity = CommonRequester.getLocationModeData(adminId, childDeviceId, mRequestTag)
        FCLogUtil.i(TAG, "getLocationModeData $adminId $childDeviceId ${entity?.code} ${entity?.msg} "
                + "${entity?.success} ${entity?.data}")

        // A non-zero code or a null entity skips parsing, and a null parse result is handled the
        // same way. Either way the result is an empty list and the stored preference is left
        // untouched.
        val dataDto = if (entity?.code == 0) object : OkJsonParser<LocModeDTO>() {}.parseSync(
            URL.GET_LOCATION_MODE_URL,
            entity
        ) else null
        return if (dataDto == null) {
            ArrayList()
        } else {
            // The history-track switch is saved only after parsing succeeded, and before the rows
            // are built.
            PreferenceModel.put(
                "history_track_switch",
                dataDto.isOpened
            )
            generateListData(dataDto.locationMode)
        }
    }

    override fun postLocationModeData(json: String, response: BaseResponse) {
        CommonRequester.postLocationModeData(json, response, mRequestTag)
    }
}

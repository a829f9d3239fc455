/*
 * Loads a child account's safe fence list from the server, adds unset family and school
 * placeholders when those types are missing, orders the list and caches it, and converts a chosen
 * fence into an edit model. setChildAccountId should run before getSafeFenceListData or
 * transformData, because both use the stored account, which starts empty. getSafeListData returns
 * the cache, which stays empty until the first fetch and is refilled on each one. The request tag
 * is taken from the constructor's view and is not changed by initPresenter.
 */
package com.vivo.location.presenter

import android.text.TextUtils
import com.vivo.common.CommonOperation
import com.vivo.common.bean.FCLocation
import com.vivo.common.net.URL
import com.vivo.common.net.parser.OkJsonParser
import com.vivo.common.net.request.CommonRequester
import com.vivo.common.net.response.HttpBaseResponseBean
import com.vivo.common.util.FCLogUtil
import com.vivo.location.R
import com.vivo.location.contract.SafeGuardContract
import com.vivo.location.rail.dto.FenceDTO
import com.vivo.location.rail.dto.FenceLocDTO
import com.vivo.location.rail.dto.RailType
import com.vivo.location.rail.dto.SingleRailEditDTO

class SafeFencePresenter(mView: SafeGuardContract.View) : SafeGuardContract.Presenter {

    companion object {
        const val TAG = "FC.SafeFencePresenter"
    }

    override var mView: SafeGuardContract.View = mView
    private var mRequestTag: String? = null
    private var mChildAccount = ""
    private var mSafeListData: MutableList<FenceDTO> = ArrayList()

    init {
        mRequestTag = mView.toString()
    }

    override fun initPresenter(view: SafeGuardContract.View) {
        mView = view
    }

    /**
     * Changes the given list in place and returns it, so the parsed list and its caller's copy
     * both gain the placeholders; null stays null.
     */
    private fun addFamilySchoolFence(fenceList: ArrayList<FenceDTO>?): ArrayList<FenceDTO>? {
        if (fenceList == null) return fenceList

        val applicationContext = CommonOperation.getApplicationContext()
        val typeShow = ArrayList<String>()
        for (fenceDTO in fenceList) {
            // Every fence that came from the server is marked as set, so the screen can tell it
            // apart from the placeholders added below.
            fenceDTO.hasSet = true
            typeShow.add(fenceDTO.type)
        }

        if (typeShow.contains(RailType.FAMILY.type).not()) {
            fenceList.add(getDefaultFence(applicationContext.getString(R.string.family), RailType.FAMILY.type))
        }
        if (typeShow.contains(RailType.SCHOOL.type).not()) {
            fenceList.add(getDefaultFence(applicationContext.getString(R.string.school), RailType.SCHOOL.type))
        }
        sort(fenceList)
        return fenceList
    }

    private fun getDefaultFence(fenceName: String, type: String): FenceDTO {
        val fenceDTO = FenceDTO(0, fenceName, "", FenceLocDTO("", ""), "", listOf(), type)
        fenceDTO.hasSet = false
        return fenceDTO
    }

    private fun replace(index: Int, fenceDTO: FenceDTO?, fenceList: ArrayList<FenceDTO>) {
        if (fenceDTO != null) {
            fenceList.remove(fenceDTO)
            fenceList.add(index, fenceDTO)
        }
    }

    /**
     * Sorts by id in descending order, so placeholders with id 0 fall to the end, then moves the
     * family fence to index 0 and the school fence to index 1. For example, [other 5, school 3,
     * family 2] becomes [family 2, other 5, school 3], then [family 2, school 3, other 5].
     */
    private fun sort(fenceList: ArrayList<FenceDTO>)  {
        fenceList.sortWith { a, b ->
            return@sortWith b.id.compareTo(a.id)
        }

        val size = fenceList.size

        // Family fence goes first, school fence second
        val familyIndex = 0
        val schoolIndex = 1

        // If several fences share a type, the last one found after sorting, which has the lowest
        // id, is the one moved.
        var family : FenceDTO? = null
        var school: FenceDTO? = null

        var i = 0
        while (i < size) {
            val fenceDTO = fenceList[i]
            when(fenceDTO.type) {
                RailType.FAMILY.type -> {
                    family = fenceDTO
                }
                RailType.SCHOOL.type -> {
                    school = fenceDTO
                }
            }
            i++
        }

        // Family is moved first, so the school insert at index 1 lands right after it.
        replace(familyIndex, family, fenceList)
        replace(schoolIndex, school, fenceList)
    }

    override suspend fun getSafeFenceListData(): List<FenceDTO>? {
        var data: HttpBaseResponseBean? = CommonRequester.getSafeFenceListData(mChildAccount, mRequestTag)
        FCLogUtil.i(
            TAG,
            "getSafeFenceListData $mChildAccount ${data?.code} ${data?.msg} ${data?.success} ${data?.data}"
        )

        var parseSync: ArrayList<FenceDTO>? = null
        // The fence list is parsed only when the response succeeded with code 0 and has data;
        // otherwise the cache ends up empty.
        if (data?.data != null && data.code == 0) {
            parseSync = object : OkJsonParser<ArrayList<FenceDTO>>() {}
                .parseSync(URL.GET_SAFE_FENCE_LIST_URL, data)
        }
        // The cache is cleared even when the request fails, so stale fences are not shown after an
        // error.
        mSafeListData.clear()
        val addFamilySchoolFence = addFamilySchoolFence(parseSync)
        if (addFamilySchoolFence != null) {
            mSafeListData.addAll(addFamilySchoolFence)
        }
        return if (parseSync == null || parseSync.isEmpty()) ArrayList() else parseSync.toMutableList()
    }

    override fun getSafeListData(): List<FenceDTO> {
        return mSafeListData
    }

    fun setChildAccountId(childAccount: String) {
        this.mChildAccount = childAccount
    }

    override fun transformData(fenceDTO: FenceDTO?): SingleRailEditDTO? {
        if (fenceDTO != null) {
            val location = if (TextUtils.isEmpty(fenceDTO.fenceLocation.latitude)) {
                //获取默认坐标、经纬度
                FCLocation(39.908572, 116.39784)
            } else {
                FCLocation(
                    fenceDTO.fenceLocation.latitude.toDouble(),
                    fenceDTO.fenceLocation.longitude.toDouble()
                )
            }
            return SingleRailEditDTO(fenceDTO.id, fenceDTO.fenceName, fenceDTO.addressName, location, fenceDTO.radius, fenceDTO.period.toMutableList(), mChildAccount, fenceDTO.type, fenceDTO.radiusType)
        }
        return null
    }

}

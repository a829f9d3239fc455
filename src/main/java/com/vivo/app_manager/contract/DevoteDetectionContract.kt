/*
 * Declares the devote-detection roles: the model reads and saves a DevotePullServerDTO through
 * suspend database calls. The view holds the app list and can refresh, scroll or fetch server
 * data.
 */
package com.vivo.app_manager.contract

import com.vivo.app_manager.data.DevotePullServerDTO
import com.vivo.common.database.entity.DevoteDectionAppDO

interface DevoteDetectionContract {
    interface View:IBaseView{
        fun getAllDevotedAppList():ArrayList<DevoteDectionAppDO>
        //让列表滚动到指定位置
        fun scrollListToPosition(postion:Int)
        fun refreshUI()
        fun getDataFromServer()
    }


    interface Model : IBaseModel{
        suspend fun getDataFromDB(): DevotePullServerDTO
        suspend fun saveDataToDB(devotePullServerDTO: DevotePullServerDTO)
    }


    /**
     * Adds nothing beyond IBasePresenter.
     */
    interface Presenter : IBasePresenter<View>
}

/*
 * Stores the devote detection state in two places: an on/off flag in preferences under one key,
 * and per-app rows in the database. Reading combines both into one DevotePullServerDTO, and saving
 * splits that DTO back into the same two places.
 */
package com.vivo.app_manager.model

import com.vivo.app_manager.contract.DevoteDetectionContract
import com.vivo.app_manager.data.DevotePullServerDTO
import com.vivo.common.database.AppDatabase
import com.vivo.common.database.entity.DevoteDectionAppDO
import com.vivo.common.util.PreferenceModel

class DevoteDetectionModel : DevoteDetectionContract.Model{

    override suspend fun getDataFromDB(): DevotePullServerDTO {

        // When the key has never been written, this defaults to false.
        val isOpen = PreferenceModel.get("vision_protect_devote_open",false) as Boolean

        val prodDb = AppDatabase.getInstance()
        val devoteDetectionDo = prodDb.devoteDetectionDao().getAllData()
        return DevotePullServerDTO(isOpen,devoteDetectionDo as MutableList<DevoteDectionAppDO>)
    }

    /**
     * The flag is written first, then each app is upserted by package name: an existing row is
     * updated and a missing one is inserted. A null appList leaves the rows untouched, and a
     * package listed twice is inserted once and then updated.
     */
    override suspend fun saveDataToDB(devotePullServerDTO: DevotePullServerDTO) {
        PreferenceModel.put("vision_protect_devote_open",devotePullServerDTO.isOpened)
        val prodDb = AppDatabase.getInstance()
        val devoteDetectionDao = prodDb.devoteDetectionDao()
        devotePullServerDTO.appList?.let {
            for (devoteDetectionDO in it) {
                val queryDo =
                    devoteDetectionDao.getDataFromPackage(devoteDetectionDO.pkgName)
                if (queryDo != null) {
                    devoteDetectionDao.updateSingleDO(devoteDetectionDO)
                } else {
                    devoteDetectionDao.insertSingleDO(devoteDetectionDO)
                }
            }
        }
    }
}

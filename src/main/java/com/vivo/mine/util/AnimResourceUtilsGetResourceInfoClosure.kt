/*
 * Handles the resource-info response. Both outcomes clear ConstUtils.isCheckResource, and success
 * also records the request mode in StatusUtils.resourceDownloadStatus before reading the list. In
 * explicit mode only the first resource is considered: it is downloaded directly when the Wi-Fi
 * download preference is on, and otherwise handed to the mine service to show a download prompt.
 * In silent mode every resource is downloaded if the available storage exceeds their combined
 * size.
 */
package com.vivo.mine.util

import android.content.Context
import com.vivo.common.module_service.IMineService
import com.vivo.common.net.response.OKHttpResponse
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FileUtils
import com.vivo.common.util.PreferenceModel
import com.vivo.mine.bean.AnimResource

class AnimResourceUtilsGetResourceInfoClosure(
    private val downLoadStatus: Int,  //静默:0  用户点击下载:1
    private val context: Context,
    private val gender: String,       //性别
    private val deviceType: String,   //设备类型
    parser: AnimResourceUtilsGetResourceInfoClosure2
) : OKHttpResponse<ArrayList<AnimResource>>(parser) {
    override fun onSuccess(code: Int?, t: ArrayList<AnimResource>?) {
        ConstUtils.isCheckResource = false
        StatusUtils.resourceDownloadStatus = downLoadStatus
        FCLogUtil.d("AnimResourceUtils", "getSpecificResourceInfo: $t")
        // The flags above are reset even when the body is null, so a null or empty list ends the
        // check without downloading.
        if (t == null) return
        val list = t.toList()
        if (list.isNotEmpty()) {
            if (downLoadStatus == StatusUtils.DOWNLOAD_STATUS_EXPLICIT) {
                // Skips a URL that is already in the pending set, so a repeated explicit request
                // does not start a second download.
                if (AnimResourceUtils.mDownLoadUrls.contains(list[0].url)) {
                    return
                }
                val resource = list[0]
                val url = resource.url
                if (!url.isNullOrEmpty()) {
                    val fileName = resource.fileName
                    val status = resource.status
                    if (!fileName.isNullOrEmpty() && status != null) {
                        val canDownload =
                            PreferenceModel["download_resource_when_connect_wifi", false] as Boolean
                        if (canDownload) {
                            AnimResourceUtils.downLoadResource(
                                context, url, fileName.plus(".zip"),
                                AnimResourceUtils.ZIP_SAVE_PATH, gender, status, deviceType
                            )

                        } else {
                            val mineService =
                                ARouterWrapper.getModuleService("/mine/service") as IMineService
                            // The size is passed as an Int, and a missing size is sent as 0.
                            mineService.showDownLoadShader(
                                url, fileName.plus(".zip"),
                                gender, deviceType, status, resource.size?.toInt() ?: 0
                            )
                        }
                    }
                }
            }
            //静默下载
            else if (downLoadStatus == StatusUtils.DOWNLOAD_STATUS_SILENCE) {
                // Missing sizes count as 0, and the sum is truncated, e.g. sizes 1.5 and 2.7 give
                // 4.2 and then 4.
                var totalSize = 0.0
                for (resource in list) {
                    totalSize += resource.size ?: 0.0
                }
                //文件总大小
                val totalSizeInt = totalSize.toInt()
                //获取当前可用sd卡大小
                val availableSDStorage = FileUtils.getAvailableSDStorage()

                // The storage must be strictly larger than the total, or nothing in the list is
                // downloaded.
                if (availableSDStorage > totalSizeInt) {
                    for (resource in list) {
                        val url = resource.url
                        if (!url.isNullOrEmpty()) {
                            val fileName = resource.fileName
                            val status = resource.status
                            if (!fileName.isNullOrEmpty() && status != null) {
                                AnimResourceUtils.downLoadResource(
                                    context, url, fileName.plus(".zip"),
                                    AnimResourceUtils.ZIP_SAVE_PATH,
                                    gender, status, deviceType
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the checking flag is reset, and resourceDownloadStatus keeps its previous value.
     */
    override fun onError(errorCode: Int, message: String?) {
        ConstUtils.isCheckResource = false
        FCLogUtil.d("AnimResourceUtils", "getAnimResourceUrl failure: $errorCode")

    }
}

/*
 * Handles events from one resource download. On completion it picks a Pad or Phone, Boy or Girl
 * folder from the file name and unzips the archive there. On failure it stores the time and a
 * running failure count in preferences, and on progress it passes a whole percentage to the
 * optional listener. The shared AnimResourceUtils.mDownLoadUrls set holds pending URLs: this
 * callback removes its URL on completion or failure, and a completion that leaves the set empty
 * starts a new resource check.
 */
package com.vivo.mine.util

import com.vivo.common.CommonOperation
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FileUtils
import com.vivo.common.util.NetworkUtils
import com.vivo.common.util.PreferenceModel
import java.io.File
import downloader.DownloadTaskInfo

//下载结果回调
internal class AnimResourceUtilsDownLoadResourceResultClosure(
    private val url: String,
    private val requestedFileName: String,
    private val deviceType: String
) : Function1<DownloadTaskInfo, Unit> {
    override fun invoke(taskInfo: DownloadTaskInfo) {
        when (taskInfo.eventCode) {
            //下载完成
            9994 -> {
                //文件名最后一段为设备类型
                val actualFileName = taskInfo.fileName
                if (AnimResourceUtils.mDownLoadUrls.contains(url)) {
                    AnimResourceUtils.mDownLoadUrls.remove(url)
                }
                // Shadows the constructor's deviceType with the text after the last underscore of
                // the requested name, or the whole name if it has none. The folder choice below
                // uses this value, while the unzip call uses this.deviceType.
                val deviceType = requestedFileName.substringAfterLast(delimiter = '_')
                val fileNameNumber = AnimResourceUtils.getFileNameNumber(actualFileName)
                // A number of -1 means the name is not supported. The URL is already removed, so
                // returning here skips the unzip without leaving the URL pending.
                if (fileNameNumber == -1) {
                    FCLogUtil.d(
                        "AnimResourceUtils",
                        "fileNameNumber error not supported fileName: $actualFileName"
                    )
                    return
                }
                val isPad: Boolean = when {
                    deviceType == StatusUtils.DEVICE_TYPE_PAD -> true
                    deviceType == StatusUtils.DEVICE_TYPE_PHONE -> false
                    else -> false
                }

                val currentThreadName = Thread.currentThread().name
                FCLogUtil.d(
                    "AnimResourceUtils",
                    "downLoadResource: completed: fileName: $actualFileName deviceType: $deviceType  isPad：$isPad  fileNameNumber：$fileNameNumber  $currentThreadName"
                )
                // Pad files numbered 0 to 98 go under Pad, and pad files numbered 99 or 100 share
                // the Phone folder. Any other pad number also goes to Pad. For example, a pad file
                // numbered 99 lands in ROOT_DIRECTORY_PATH/Phone.
                val destPath: String = when {
                    isPad && (fileNameNumber in 0..98) -> {
                        AnimResourceUtils.ROOT_DIRECTORY_PATH + File.separator + "Pad"
                    }
                    isPad && (fileNameNumber == StatusUtils.GENERAL_STATUS_DAY_USE_NO_DEVICE || fileNameNumber == StatusUtils.GENERAL_STATUS_NIGHT_USE_NO_DEVICE) -> {
                        AnimResourceUtils.ROOT_DIRECTORY_PATH + File.separator + "Phone"
                    }
                    !isPad -> {
                        AnimResourceUtils.ROOT_DIRECTORY_PATH + File.separator + "Phone"
                    }
                    else -> {
                        AnimResourceUtils.ROOT_DIRECTORY_PATH + File.separator + "Pad"
                    }
                }

                val destBoyPath: String = destPath + File.separator + "Boy"
                val destGirlPath: String = destPath + File.separator + "Girl"

                // A case-sensitive match of "girl" anywhere in the name selects the Girl folder
                // and gender, and every other name counts as boy.
                val finalDestPath =
                    if (actualFileName.contains("girl")) destGirlPath else destBoyPath

                val childGender =
                    if (actualFileName.contains("girl")) ConstUtils.CHILD_GENDER_GIRL else ConstUtils.CHILD_GENDER_BOY

                val zipFileName = taskInfo.savePath + File.separator + actualFileName
                // Each status number gets its own folder, e.g. a pad girl file numbered 5 unzips
                // to ROOT_DIRECTORY_PATH/Pad/Girl/5.
                val unZipPath = finalDestPath + File.separator + fileNameNumber
                FileUtils.unZipFile(zipFileName, unZipPath, childGender, this.deviceType)
                FileUtils.setUnZipDoneListener(AnimResourceUtils)

                val switchCanDownloadResource =
                    PreferenceModel["download_resource_when_connect_wifi", false] as Boolean

                // The second operand alone is enough, so the check runs whenever no URL is left
                // pending, whatever the Wi-Fi state or preference.
                if ((NetworkUtils.isWifiConnected() && switchCanDownloadResource && AnimResourceUtils.mDownLoadUrls.isEmpty())
                    || AnimResourceUtils.mDownLoadUrls.isEmpty()
                ) {
                    AnimResourceUtils.checkAnimResource(CommonOperation.applicationContext)
                }
            }
            //下载失败
            9995 -> {
                FCLogUtil.d(
                    "AnimResourceUtils",
                    "downLoadResource: failed: fileName: $requestedFileName"
                )
                PreferenceModel.put(
                    "last_download_failed_time",
                    System.currentTimeMillis()
                )
                // Reads the stored counter, adds one and writes it back, so each failure event
                // raises it by one.
                val count = PreferenceModel["download_failed_count", 0] as Int
                PreferenceModel.put("download_failed_count", count + 1)

                if (AnimResourceUtils.mDownLoadUrls.contains(url)) {
                    AnimResourceUtils.mDownLoadUrls.remove(url)
                }
            }
            //下载进度
            9992 -> {
                val downloadStatus = taskInfo.downloadStatus
                val totalSize = downloadStatus.totalSize

                // A total size of zero gives 0 instead of dividing by zero. Otherwise 512 of 2048
                // gives 25.0, which toLong truncates to 25.
                val percentNumberD =
                    (if (totalSize == 0L) 0.0 else downloadStatus.downloadSize * 1.0 / totalSize) * 100
                val percentNumberL = percentNumberD.toLong()
                FCLogUtil.d(
                    "AnimResourceUtils",
                    "downLoadResource: onProgress percentNumber: $percentNumberL"
                )
                AnimResourceUtils.mDownloadProcessListener?.onDownloadProcess(percentNumberL.toInt())
            }
        }
    }
}

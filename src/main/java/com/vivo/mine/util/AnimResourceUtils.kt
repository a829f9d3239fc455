/*
 * Keeps a local cache of animation frame images under external storage, sorted by device, gender
 * and status, and fetches whatever is missing. checkAnimResource scans the folders and passes one
 * group of missing statuses to getResourceInfo, which queries for zip URLs. downLoadResource then
 * downloads each URL once, holding its Rx subscriptions in mDisposables until onDestroy. Readers
 * get frames from getSpecificResourcePaths or getSpecificResourceFiles, ordered by the number in
 * parentheses in each file name. A status that must wait for extraction is queued by
 * enqueuePendingStatus, and the unzip callbacks post a PendingAnimationEvent for the last queued
 * status and empty the queue.
 */
package com.vivo.mine.util

import android.content.Context
import app.util.constants.EmptyIntArrays
import com.vivo.common.CommonOperation
import com.vivo.common.event.EventCenter
import com.vivo.common.event.type.PendingAnimationEvent
import com.vivo.common.module_service.IMineService
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.FileUtils
import com.vivo.mine.request.ResourceQueryRequester
import downloader.FileDownloader
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedList
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A single shared instance, so the queue, URL set, disposables and listener below are shared by
 * every caller in the process.
 */
object AnimResourceUtils : FileUtils.UnZipDoneListener {

    const val TAG = "AnimResourceUtils"

    /**
     * Status folders expected for phone. Each listed status needs its own folder holding at least
     * STATUS_PIC_NUM files.
     */
    private val PHONE_ALL_STATUS = listOf(1, 2, 3, 4, 5, 6, 99, 100)
    /**
     * Status folders expected for pad, checked the same way as the phone list.
     */
    private val PAD_ALL_STATUS = listOf(1, 3, 4, 5, 6, 7, 8, 9, 10)
    /**
     * Minimum number of files a status folder needs to count as complete; it also appears in the
     * zip file name pattern.
     */
    private const val STATUS_PIC_NUM = 2
    /**
     * Size of the frame slot arrays: frame numbers 1..128 go to slots 0..127.
     */
    private const val RESOURCE_FILE_TEMP_ARRAY_SIZE = 128

    private const val ROOT_DIRECTORY_NAME = "AnimResource"
    private const val DIRECTORY_NAME_PAD = "Pad"
    private const val DIRECTORY_NAME_PHONE = "Phone"
    private const val DIRECTORY_NAME_BOY = "Boy"
    private const val DIRECTORY_NAME_GIRL = "Girl"
    /**
     * Evaluated once, when the object is first initialized, from the application context's
     * external storage path.
     */
    internal val ROOT_DIRECTORY_PATH = "${FileUtils.getExternalStoragePath(CommonOperation.applicationContext)}${File.separator}$ROOT_DIRECTORY_NAME"
    /**
     * Downloaded archives are looked up here by the name pattern built in isZipFileExist and
     * reLoadFile.
     */
    val ZIP_SAVE_PATH = "${ROOT_DIRECTORY_PATH}${File.separator}Zip"
    const val ZIP_SUFFIX = ".zip"
    private val mDisposables = mutableListOf<Disposable>()
    /**
     * Guarded by its own monitor in enqueuePendingStatus and both unzip callbacks; only the last
     * element is ever read.
     */
    private val mPendingStatusQueue = LinkedList<Int>()
    /**
     * Gender and device type of the latest queued status. checkAnimResource reads them when it
     * re-requests a pending status.
     */
    private var mPendingGender = "f"
    private var mPendingDeviceType = "phone"
    /**
     * URLs already handed to downLoadResource; a URL in this set is never downloaded a second
     * time.
     */
    internal val mDownLoadUrls = mutableSetOf<String>()
    internal var mDownloadProcessListener: DownLoadProcessListener? = null

    /**
     * The pending queue is cleared only when there were subscriptions to dispose. mDownLoadUrls is
     * left as it is.
     */
    fun onDestroy() {
        if (mDisposables.isNotEmpty()) {
            for (disposable in mDisposables) {
                disposable.dispose()
            }
            mDisposables.clear()
            mPendingStatusQueue.clear()
        }
    }

    fun setDownloadProcessListener(listener: DownLoadProcessListener) {
        mDownloadProcessListener = listener
    }

    /**
     * True when no URL has been recorded in mDownLoadUrls.
     */
    fun isDownLoadQueueEmpty(): Boolean = mDownLoadUrls.isEmpty()

    fun releaseListener() {
        mDownloadProcessListener = null
    }

    /**
     * 判断资源，看是否有必要下载一些资源
     * */
    fun checkAnimResource(context: Context) {
        // 当前正等待进行宠物动画的行为
        if (mPendingStatusQueue.isNotEmpty()) {
            // 当前有资源正等待下载后播放动画
            getResourceInfo(context, mPendingDeviceType, listOf(mPendingStatusQueue.last), mPendingGender, 0)
            // While a status is pending, only the newest one is re-requested, and the folder scan
            // below is skipped for this call.
            return
        }
        // The groups are tried in order: phone male, phone female, pad male, pad female. Only the
        // first non-empty group is requested per call. For example, if phone "m" is empty and
        // phone "f" is [2, 5], only phone/f/[2, 5] is requested, and pad waits for a later call.
        val mapPhone = getMissingResourceList(context)
        val mapPad = getMissingResourceList(context, "pad")
        FCLogUtil.d(TAG, "checkAnimResource, mapPhone: $mapPhone, mapPad: $mapPad")
        val phoneMale = mapPhone["m"]
        if (phoneMale?.isNotEmpty() == true) {
            getResourceInfo(context, "phone", phoneMale, "m", 0)
            return
        }
        val phoneFemale = mapPhone["f"]
        if (phoneFemale?.isNotEmpty() == true) {
            getResourceInfo(context, "phone", phoneFemale, "f", 0)
            return
        }
        val padMale = mapPad["m"]
        if (padMale?.isNotEmpty() == true) {
            getResourceInfo(context, "pad", padMale, "m", 0)
            return
        }

        val padFemale = mapPad["f"]
        if (padFemale?.isNotEmpty() == true) {
            getResourceInfo(context, "pad", padFemale, "f", 0)
        }
    }

    /**
     * Null statuses are dropped before the query. The result goes to the closure, which receives
     * downLoadStatus, context, gender and deviceType.
     */
    fun getResourceInfo(context: Context, deviceType: String, status: List<Int?>, gender: String, downLoadStatus: Int) {
        // Passed into the first closure, which is handed to the requester.
        val r = AnimResourceUtilsGetResourceInfoClosure2()
        ResourceQueryRequester.getAnimResourceUrl(deviceType, gender, status.filterNotNull(), AnimResourceUtilsGetResourceInfoClosure(downLoadStatus, context, gender, deviceType, r))
    }

    /**
     * 下载资源 zip 包，并监听对应 url 的下载状态
     * */
    fun downLoadResource(context: Context, url: String, fileName: String, savePath: String, gender: String, status: Int, deviceType: String) {
        FCLogUtil.d(TAG, "downLoadResource: start: fileName: $fileName, gender: $gender, status: $status, deviceType: $deviceType")
        // Deduplication is by URL only. A repeated URL returns before the folder is created or any
        // subscription is made.
        if (mDownLoadUrls.contains(url)) {
            FCLogUtil.d(TAG, "downLoadResource, url is contained")
            return
        }
        mDownLoadUrls.add(url)
        if (!isFileExist(savePath)) {
            createFileOrDirectory(savePath)
        }
        // Two subscriptions are kept. The first starts the download with an empty subscriber, and
        // the second watches this URL's status and delivers it to the result closure.
        mDisposables.add(FileDownloader.getInstance(context).serviceDownload(url, fileName, savePath)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe())
        val result = AnimResourceUtilsDownLoadResourceResultClosure(url, fileName, deviceType)
        // subscribeOn puts the status stream's subscription on the io scheduler, and the final
        // observeOn delivers results on the main thread.
        mDisposables.add(FileDownloader.getInstance(context).receiveDownloadStatus(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result))
    }

    /*
    查询是否有需要下载资源，记录所有需要下载的项，同状态的最新资源
    * */
    fun getMissingResourceList(context: Context, deviceType: String = "phone"): MutableMap<String, List<Int>> {
        // Both "m" and "f" keys are always present, possibly with empty lists. Any deviceType
        // other than "phone" is treated as pad. Gender folders that are missing are created as a
        // side effect of checkResourceList.
        val boyStatus = mutableListOf<Int>()
        val girlStatus = mutableListOf<Int>()
        val needUpdateStatusMap = mutableMapOf<String, List<Int>>()
        val isPad = deviceType != "phone"
        val directoryName = ROOT_DIRECTORY_PATH + File.separator + if (isPad) DIRECTORY_NAME_PAD else DIRECTORY_NAME_PHONE
        val boyDirectoryName = directoryName + File.separator + DIRECTORY_NAME_BOY
        val girlDirectoryName = directoryName + File.separator + DIRECTORY_NAME_GIRL
        FCLogUtil.d(TAG, "getMissingResourceList: isPad: $isPad, directoryName: $directoryName, boyDirectoryName: $boyDirectoryName, girlDirectoryName: $girlDirectoryName")

        val boyList = checkResourceList(boyDirectoryName, isPad, "m")
        boyStatus.addAll(boyList)
        val girlList = checkResourceList(girlDirectoryName, isPad, "f")
        girlStatus.addAll(girlList)

        needUpdateStatusMap["m"] = boyStatus
        needUpdateStatusMap["f"] = girlStatus
        return needUpdateStatusMap
    }

    /**
     * 获取特定状态的资源
     * */
    fun getSpecificResourceFiles(isPad: Boolean, gender: String?, status: Int): List<File?> {
        FCLogUtil.d(TAG, "getSpecificResourceFiles: isPad: $isPad，gender：$gender, status: $status")
        val directoryName = ROOT_DIRECTORY_PATH + File.separator + if (isPad) DIRECTORY_NAME_PAD else DIRECTORY_NAME_PHONE
        // Any gender other than "f", including null, selects the Boy folder.
        val directoryByGender = directoryName + File.separator + if (gender == "f") DIRECTORY_NAME_GIRL else DIRECTORY_NAME_BOY
        // status 文件路径
        val statusPath = directoryByGender + File.separator + status
        val path = FileUtils.getFileList(statusPath)
        val temp = arrayOfNulls<File>(RESOURCE_FILE_TEMP_ARRAY_SIZE)
        // Each file goes to the slot given by its parenthesized number. For example,
        // "frame(3).png" has "(" at 5 and ")" at 7, so substring(6, 7) is "3" and the file goes to
        // slot 2. A later file with the same number overwrites an earlier one.
        for (i in path) {
            var startIndex = i.name.indexOf("(")
            startIndex += 1
            val endIndex = i.name.indexOf(")")
            // With no "(", indexOf returns -1, so startIndex becomes 0 and fails the range check.
            // Empty parentheses also fail, because startIndex equals endIndex.
            val numString = if (startIndex in 1 until endIndex) i.name.substring(startIndex, endIndex) else ""
            val index = numString.toIntOrNull() ?: continue
            // Names without "(" and ")" or with a non-number between them are skipped.
            if (index in 1..128) {
                temp[index - 1] = i
            }
        }
        // Always 128 entries, with null for each frame number that has no file.
        return temp.toList()
    }

    /**
     * 获取特定状态的资源
     * */
    fun getSpecificResourcePaths(isPad: Boolean, gender: String?, status: Int): MutableList<String?> {
        FCLogUtil.d(TAG, "getSpecificResourceFiles: isPad: $isPad，gender：$gender, status: $status")
        // On pad, statuses 99 and 100 are read from the Phone folder; every other pad status is
        // read from Pad.
        val deviceType: String = when {
            isPad && (status == 99 || status == 100) -> {
                "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PHONE"
            }
            isPad -> {
                "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PAD"
            }
            else -> {
                "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PHONE"
            }
        }
        val directoryByGender = deviceType + File.separator + if (gender == "f") DIRECTORY_NAME_GIRL else DIRECTORY_NAME_BOY
        // status 文件路径
        val statusPath = directoryByGender + File.separator + status
        val path = FileUtils.getFileList(statusPath)
        val temp = arrayOfNulls<String>(RESOURCE_FILE_TEMP_ARRAY_SIZE)
        // An empty or absent folder is deleted (File.delete removes only empty directories), and
        // the 128-null list is returned without a reload.
        if (path.isEmpty()) {
            try {
                val file = File(statusPath)
                file.delete()
            } catch (e: Exception) {
                FCLogUtil.d(TAG, "delete file error ${e.message}")
            }
        } else {
            var index: Int
            for (file in path) {
                // Only names containing the status between underscores are used; status 5 needs
                // "_5_".
                if (!file.name.contains("_${status}_")) {
                    continue
                }
                if (file.name.contains("(") && file.name.contains(")")) {
                    var startIndex = file.name.indexOf("(")
                    startIndex += 1
                    val endIndex = file.name.indexOf(")")
                    // Skips names where ")" comes before "(" or the parentheses are empty.
                    if (startIndex >= endIndex) {
                        continue
                    }
                    try {
                        val numString = file.name.substring(startIndex, endIndex)
                        // A non-numeric value throws NumberFormatException, which is caught, so
                        // only that file is skipped.
                        index = numString.toInt()
                        if (index in 1..128) {
                            temp[index - 1] = file.absolutePath
                        }
                    } catch (e: NumberFormatException) {
                        FCLogUtil.e(TAG, "get file error")
                    }
                }
            }
            // If nothing matched, the folder is rebuilt from its zip and an empty list (size 0) is
            // returned, unlike the 128-null list for an empty folder.
            if (isNullList(temp)) {
                reLoadFile(statusPath, gender!!, status, isPad)
                return mutableListOf()
            }
        }
        return temp.toMutableList()
    }

    /**
     * Also returns true for a zero-length array.
     */
    fun isNullList(filePathList: Array<String?>): Boolean {
        filePathList.forEach {
            // A slot that holds a frame's path makes the list non-empty.
            if (it != null) {
                return false
            }
        }
        return true
    }

    fun isZipFileExist(status: Int, gender: String, deviceType: String?): Boolean {
        val genderStr = if (gender == "f") "girl" else "boy"
        // For example, status 5, gender "m" and deviceType "pad" give "pad_4_2_boy_status_5.zip".
        val fileName = "${deviceType}_4_${STATUS_PIC_NUM}_${genderStr}_status_$status.zip"
        val filePathName = "${ZIP_SAVE_PATH}${File.separator}${fileName}"
        return File(filePathName).exists()
    }

    /**
     * 资源加载有问题时，删除该状态目录，并从已有的 zip 包重新解压
     * */
    fun reLoadFile(finalPath: String, gender: String, status: Int, isPad: Boolean) {
        FCLogUtil.d(TAG, "reLoadFile: finalPath: $finalPath")
        val file = File(finalPath)
        // File.delete removes a directory only when it is empty, and the result is not checked
        // before extraction.
        file.delete()
        val genderStr = if (gender == "f") "girl" else "boy"
        // The zip name uses "pad" for every pad status, but the extraction target below is the
        // Phone folder for pad statuses 99 and 100.
        val deviceType = if (isPad) "pad" else "phone"
        val zipFileName = "${deviceType}_4_${STATUS_PIC_NUM}_${genderStr}_status_$status.zip"
        val zipFilePathName = "${ZIP_SAVE_PATH}${File.separator}${zipFileName}"
        val zipFile = File(zipFilePathName)
        if (zipFile.exists()) {
            FCLogUtil.d(TAG, "reLoadFile: zipFile exist")
            val finalDeviceType = if (isPad && (status == 99 || status == 100) || !isPad) {
                "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PHONE"
            } else {
                "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PAD"
            }
            val boyDirectoryName = finalDeviceType + File.separator + DIRECTORY_NAME_BOY
            val girlDirectoryName = finalDeviceType + File.separator + DIRECTORY_NAME_GIRL
            val directoryByGender = if (gender == "f") girlDirectoryName else boyDirectoryName
            val statusPath = directoryByGender + File.separator + status
            // The status is queued before unzipping starts, so the done callback finds it. The
            // listener is set again each time, replacing any earlier one.
            enqueuePendingStatus(status, gender, deviceType)
            FileUtils.setUnZipDoneListener(this)
            FileUtils.unZipFile("${ZIP_SAVE_PATH}${File.separator}${zipFileName}", statusPath, gender, deviceType)
        }
    }

    /**
     * Hides the download shader through the routed mine service, then posts the last queued status
     * and clears the whole queue.
     */
    override fun UnZipFileDone(gender: String, deviceType: String) {
        FCLogUtil.d(TAG, "UnZipFileDone: deviceType: $deviceType")
        val iService = ARouterWrapper.getModuleService("/mine/service") as IMineService
        iService.hideDownLoadShader()
        synchronized(mPendingStatusQueue) {
            if (mPendingStatusQueue.isNotEmpty()) {
                EventCenter.post(PendingAnimationEvent(gender, mPendingStatusQueue.last, deviceType))
                mPendingStatusQueue.clear()
            }
        }
    }

    /**
     * 重载文件解压完成的回调
     * */
    override fun reloadUnZipFileDone(zipFilePath: String, gender: String, deviceType: String) {
        FCLogUtil.d(TAG, "reloadUnZipFileDone: deviceType: $deviceType")
        synchronized(mPendingStatusQueue) {
            if (mPendingStatusQueue.isNotEmpty()) {
                EventCenter.post(PendingAnimationEvent(gender, mPendingStatusQueue.last, deviceType))
                mPendingStatusQueue.clear()
            }
        }
        File(zipFilePath).delete()
    }

    /**
     * True if the zip folder lists any file; names are not checked.
     */
    fun checkHadResources(): Boolean {
        val pathList = FileUtils.getFileList(ZIP_SAVE_PATH)
        return pathList.isNotEmpty()
    }

    /**
     * If the gender folder is missing, it is created and every status for the device is marked.
     * Otherwise each status whose folder is absent, or holds fewer than STATUS_PIC_NUM entries, is
     * marked. For example, a phone folder "1" with one file adds 1.
     */
    private fun checkResourceList(directoryName: String, isPad: Boolean, gender: String): MutableList<Int> {
        val needUpdate = mutableListOf<Int>()
        if (!isFileExist(directoryName)) {
            // 文件夹不存在，定向创建
            createFileOrDirectory(directoryName)
            needUpdate.addAll(if (isPad) PAD_ALL_STATUS else PHONE_ALL_STATUS)
        } else {
            // 文件夹存在，但是不一定有文件，所以需要做文件存在性的校验
            val statusList = if (isPad) PAD_ALL_STATUS else PHONE_ALL_STATUS
            for (i in statusList) {
                val statusPath = directoryName + File.separator + i
                if (!isFileExist(statusPath)) {
                    // 此时需要下载i状态资源
                    needUpdate.add(i)
                } else {
                    val path = FileUtils.getFileList(statusPath)
                    // 该状态下资源不足 STATUS_PIC_NUM 张，下载对应状态所有资源
                    if (path.size < STATUS_PIC_NUM) {
                        needUpdate.add(i)
                    }
                }
            }
        }
        return needUpdate
    }

    /**
     * 取 zip 文件名中最后一个下划线之后的数字，无法解析时返回 -1
     * */
    internal fun getFileNameNumber(fileName: String): Int {
        // The length check ensures something remains after ".zip" is removed. For example,
        // "phone_4_2_boy_status_5.zip" gives 5, "abc.zip" has no underscore and gives -1, and
        // "x_.zip" ends in "_" and gives -1.
        if (fileName.isNotBlank() && fileName.endsWith(ZIP_SUFFIX) && fileName.length > 4) {
            val name = fileName.substring(0, fileName.length - 4)
            val index = name.lastIndexOf("_")
            if (index >= 0 && index < name.length - 1) {
                val numString = name.substring(index + 1)
                for (c in numString) {
                    if (!Character.isDigit(c)) {
                        return -1
                    }
                }
                return numString.toInt()
            }
        }
        return -1
    }

    /**
     * 对于特定状态的资源进行初步处理，资源不足时则删除对应状态的目录
     * */
    fun checkSpecificStatusResource(context: Context, status: Int, gender: String, isPad: Boolean): Boolean {
        // Uses the same folder choice as getSpecificResourcePaths: Phone for pad statuses 99 and
        // 100.
        val deviceType = if (isPad && (status == 99 || status == 100)) {
            "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PHONE"
        } else if (isPad) {
            "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PAD"
        } else {
            "$ROOT_DIRECTORY_PATH${File.separator}$DIRECTORY_NAME_PHONE"
        }
        val boyDirectoryName = deviceType + File.separator + DIRECTORY_NAME_BOY
        val girlDirectoryName = deviceType + File.separator + DIRECTORY_NAME_GIRL
        // "m" and "s" select Boy and any other value selects Girl. In getSpecificResourcePaths, by
        // contrast, only "f" selects Girl.
        if (gender == "m" || gender == "s") {
            val statusPath = boyDirectoryName + File.separator + status
            if (isFileExist(statusPath)) {
                val path = FileUtils.getFileList(statusPath)
                // A folder with too few entries is deleted (only if it is empty, per File.delete)
                // and reported as not ready.
                return if (path.size >= STATUS_PIC_NUM) {
                    return true
                } else {
                    val file = File(statusPath)
                    file.delete()
                    false
                }
            }
        } else { // 是女生或其他
            val statusPath = girlDirectoryName + File.separator + status
            if (isFileExist(statusPath)) {
                val path = FileUtils.getFileList(statusPath)
                return if (path.size >= STATUS_PIC_NUM) {
                    true
                } else {
                    val file = File(statusPath)
                    file.delete()
                    false
                }
            }
        }
        // A status folder that does not exist counts as not ready.
        return false
    }

    /**
     * mkdirs creates missing parents as well, and returns false when the path already exists.
     */
    fun createFileOrDirectory(path: String): Boolean = File(path).mkdirs()

    fun isFileExist(path: String): Boolean = File(path).exists()

    /**
     * Phone status 1 returns sPhoneBoyStatus1 and status 99 on either device returns
     * sPhoneBoyStatus99. Every other case returns a new 120-element array of zeros.
     */
    fun getBuiltInAnimResource(status: Int, gender: String, isPad: Boolean): IntArray {
        val girlHatch = IntArray(120)
        val boyHatch = EmptyIntArrays.sPhoneBoyStatus99
        if (!isPad) {
            if (status == 1) {
                return EmptyIntArrays.sPhoneBoyStatus1
            }
            if (status == 99) {
                return boyHatch
            }
        } else {
            if (status == 99) {
                return boyHatch
            }
        }
        return girlHatch
    }

    /**
     * 资源动效是否准备好
     * */
    fun resourceStatusReady(context: Context, status: Int, gender: String, deviceType: String?): Boolean {
        // The zip check uses the status as given, while pad statuses 1 and 2 both check the status
        // 1 folder. A matching zip alone is enough to report ready.
        val hasZipFile = isZipFileExist(status, gender, deviceType)
        val isPad = deviceType == "pad"
        val hasDownload: Boolean = if (isPad && (status == 2 || status == 1)) {
            // checkSpecificStatusResource may delete an under-filled folder as a side effect.
            checkSpecificStatusResource(context, 1, gender, isPad)
        } else {
            checkSpecificStatusResource(context, status, gender, isPad)
        }
        // 判断对应的资源zip包和文件资源是否存在
        return hasDownload || hasZipFile
    }

    /**
     * 将状态 push 进队列。
     */
    fun enqueuePendingStatus(status: Int, gender: String, deviceType: String) {
        // All three fields are written under one lock, so the callbacks read a consistent set.
        // Gender and device type are overwritten by the latest call, while statuses pile up in the
        // queue.
        synchronized(mPendingStatusQueue) {
            mPendingGender = gender
            mPendingStatusQueue.addLast(status)
            mPendingDeviceType = deviceType
        }
    }

    /**
     * Implemented by callers and stored in mDownloadProcessListener until releaseListener clears
     * it.
     */
    interface DownLoadProcessListener {
        fun onDownloadProcess(percent: Int)
    }
}

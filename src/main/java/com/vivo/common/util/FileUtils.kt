/*
 * Extracts zip archives into a directory on a shared single-thread executor and reports each
 * finished extraction to one registered listener, alongside helpers for free external storage, the
 * app's external Download directory and directory listings. unZipFile queues the work; the queued
 * task runs doOnUnZipFile and, only if that returns without throwing, calls UnZipFileDone with the
 * gender and deviceType it was given. A listener must be set with setUnZipDoneListener before a
 * task finishes to be told about it, and the first listener set stays for the life of the process.
 */
package com.vivo.common.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.os.StatFs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {
    const val TAG = "FileUtils"
    /**
     * Read by each extraction task when it finishes, not when it is queued; stays null until
     * setUnZipDoneListener is first called.
     */
    private var mListener: UnZipDoneListener? = null

    /**
     * One worker thread, so queued extractions run one at a time in submission order.
     */
    private val singleExecutors = Executors.newSingleThreadExecutor()

    fun getAvailableSDStorage(): Int {

        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        // Free space is available blocks times block size, truncated to whole MB; e.g. 1,000,000
        // blocks of 4096 bytes is 4,096,000,000 bytes, which gives 3906 MB.
        val availableMB = (availableBlocks * blockSize / 1024 / 1024).toInt()
        FCLogUtil.d(TAG, "getAvailableSDStorage: availableMB: $availableMB")
        return availableMB
    }

    /**
     * 解压文件
     * 在单线程池中执行解压，成功后通知mListener
     */
    fun unZipFile(zipFilePath: String, outPathString: String, gender: String, deviceType: String) {
        FCLogUtil.d(
            TAG,
            "unZipFile: path: $zipFilePath, outPath: $outPathString, deviceType: $deviceType"
        )
        // The inner catch covers failures during extraction, which also skip the listener; the
        // outer ones only cover execute itself throwing when the task is submitted.
        try {
            singleExecutors.execute {
                try {
                    doOnUnZipFile(zipFilePath, outPathString)
                    mListener?.UnZipFileDone(gender, deviceType)
                } catch (e: Exception) {
                    FCLogUtil.e(TAG, "unZipFile exception: ${e.message}")
                }
            }
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "unZipFile exception: ${e.message}")
        } catch (e: Error) {
            FCLogUtil.e(TAG, "unZipFile error: ${e.message}")
        }
    }

    /**
     * 获取应用外部存储中的Download目录路径
     */
    fun getExternalStoragePath(context: Context): String? {
        val externalFilesDir = ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        FCLogUtil.d(TAG, "${externalFilesDir?.absolutePath}")
        // Null when the platform reports no shared storage available for the app.
        return externalFilesDir?.absolutePath
    }

    /**
     * 解压
     */
    @Throws(IOException::class)
    fun doOnUnZipFile(zipFilePath: String, outPathString: String) {
        val zipFile = ZipInputStream(FileInputStream(zipFilePath))
        try {
        var zipEntry: ZipEntry? = null
        val outDir = File(outPathString)
        if (!outDir.exists()) {
            // mkdir creates only the last path level; parents that file entries need are created
            // with mkdirs below.
            outDir.mkdir()
        }
        while (zipFile.nextEntry.also { zipEntry = it } != null) {
            //解压
            val zipEntryName = zipEntry!!.getName()
            // Extraction ends at the first such name, so that entry and all later ones are skipped
            // while files already written stay in place.
            if (zipEntryName.contains("../")) {
                // 存在恶意条目，停止解压
                break
            }
            if (!zipEntry!!.isDirectory) {
                FCLogUtil.i(TAG, outPathString + File.separator + zipEntryName)
                val file = File(outPathString + File.separator + zipEntryName)
                if (!file.exists()) {
                    FCLogUtil.i(TAG, "Create the file:" + outPathString + File.separator + zipEntryName)
                    // 创建文件的父文件夹
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }
                // 打开一个写到上面创建的文件文件流，准备写入文件内容
                val outputStream = FileOutputStream(file)
                val buf = ByteArray(2048)
                var len = -1
                try {
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // each file gets only its own bytes.
                while (zipFile.read(buf).also { len = it } != -1) {
                    // 将文件内容写入到文件中
                    outputStream.write(buf, 0, len)
                    outputStream.flush()
                }
                } finally {
                    outputStream.close()
                }
            } else {
                // 创建文件夹
                val showname = zipEntryName.substring(0, zipEntryName.length - 1)
                val file = File(outPathString + File.separator + showname)
                file.mkdirs()
            }
        }
        } finally {
            zipFile.close()
        }

    }

    /**
     * 获取文件列表
     */
    fun getFileList(path: String): List<File> {
        val directory = File(path)
        return if (directory.isDirectory)
            // listFiles returns null on an I/O error, which yields an empty list just like a path
            // that is not a directory.
            directory.listFiles()?.toList() ?: listOf()
        else
            listOf()
    }

    /**
     * 设置解压成功回调监听，仅首次设置生效
     */
    fun setUnZipDoneListener(listener: UnZipDoneListener) {
        // Later calls are ignored, so the listener can be neither replaced nor cleared.
        if (mListener != null) {
            return
        }
        mListener = listener
    }

    interface UnZipDoneListener {
        /**
         * 解压成功
         */
        fun UnZipFileDone(gender: String, deviceType: String)

        fun reloadUnZipFileDone(zipFilePath: String, gender: String, deviceType: String)
    }
}

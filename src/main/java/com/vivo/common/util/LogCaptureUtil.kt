/*
 * A rapid-click gesture switches on copying of log lines into logcat.txt in the app's external
 * files directory. checkStartLogCapture counts quick clicks, and once it returns true the caller
 * can call startLogCapture. That call starts a handler thread, recreates the file and sets
 * FCLogUtil.mWriteToFile. writeToLogFile posts each timestamped line to that thread and does
 * nothing before the first start, when the handler is null. stopLogCapture quits the thread and
 * clears the flag; it also runs by itself after LOG_COUNT_MAX lines.
 */
package com.vivo.common.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread


import java.io.File
import java.io.FileWriter

object LogCaptureUtil {
    private const val CLICK_COUNT = 10
    private const val LOG_COUNT_MAX = 100000

    private lateinit var mLogThread: HandlerThread
    private var mLogCount = 0
    private var mLogLineCount = 0
    private var mLastTime = 0L            //上一次点击设置的时间
    private var mLogHandler: Handler? = null

    private var stopCapture = false
    private var mLogFile: File? = null
    private var mLogcatPath = "${CommonUtil.appContext.getExternalFilesDir(null)?.absolutePath}${File.separator}logcat.txt"

    private fun getLogcatFile(): File {
        val file = File(mLogcatPath)
        //如果绝对文件名的文件存在一个指定的目录
        if (file.exists()) {
            // Deleting first makes every capture start with an empty file.
            file.delete()
        }
        file.createNewFile()
        return file
    }

    /**
     * 快速连续点击达到指定次数时，开启log捕获
     */
    fun checkStartLogCapture(): Boolean {
        if(CommonUtil.isVivoPhone())return false
        val currentTime = System.currentTimeMillis()
        // A click counts only if it is the first one or comes within 500 ms of the previous click;
        // a slower click starts a new count.
        if (mLastTime == 0L || currentTime - mLastTime < 500) {
            mLogCount++
        } else {
            mLogCount = 1
        }
        // Example: ten clicks each under 500 ms apart reach 10 here, and reset zeroes both
        // counters so the next sequence starts over.
        if (mLogCount >= CLICK_COUNT) {
            reset()
            return true
        }
        // The time is stored only for clicks that do not trigger capture.
        mLastTime = currentTime
        return false
    }

    fun getLogFilePath(): String? {
        return mLogFile?.absolutePath
    }

    /**
     * 重置时间
     */
    fun reset() {
        mLogCount = 0
        mLastTime = 0L
    }

    @SuppressLint("SecDev_Perf_04")
    fun startLogCapture() {
        mLogLineCount = 0
        mLogThread = HandlerThread("LogThread")
        mLogThread.start()
        mLogHandler = Handler(mLogThread.looper)
        FCLogUtil.mWriteToFile = true
        mLogFile = getLogcatFile()
    }

    fun stopLogCapture() {
        mLogThread?.quit()
        reset()
        FCLogUtil.mWriteToFile = false
    }

    fun writeToLogFile(tag: String?, log: String?) {
        mLogHandler?.post {
            val msg = "${tag}:${log}"
            val content = "${getCurrentTimeAll()}:${msg}\n"
            var writer: FileWriter? = null
            try {
                // Opening with append true adds each line after the earlier ones instead of
                // overwriting the file.
                writer = FileWriter(mLogFile, true)
                writer.write(content)
                // mLogLineCount counts written lines; once more than LOG_COUNT_MAX lines are
                // written, capture stops itself.
                mLogLineCount++
                if(mLogLineCount > LOG_COUNT_MAX) {
                    // Quitting from inside this task lets the current write finish before the
                    // looper stops.
                    stopLogCapture()
                }
            } catch (e: Exception) {
                // A failed write is logged and not counted, because the count comes after write.
                FCLogUtil.e("FC.DateTimeUtils", "${e.message}")
            } finally {
                // The writer is flushed and closed even on failure; it stays null if the
                // FileWriter constructor threw.
                writer?.flush()
                writer?.close()
            }
        }
    }
}

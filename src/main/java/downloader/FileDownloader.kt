package downloader

import android.content.Context
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads files over HTTP into a folder, and tells each URL's watchers how its download goes
 * (started with progress, completed or failed), the last event first.
 */
class FileDownloader private constructor() {

    private val client = OkHttpClient()
    private val statuses = ConcurrentHashMap<String, Subject<DownloadTaskInfo>>()

    /**
     * Downloads url into savePath/fileName when subscribed, on an I/O thread; completes when the
     * file is written, and reports a failure through the URL's status instead of an error.
     */
    fun serviceDownload(url: String, fileName: String, savePath: String): Observable<DownloadTaskInfo> =
        Observable.fromCallable { download(url, fileName, savePath) }.subscribeOn(Schedulers.io())

    /** The events of url's download, beginning with the last one sent. */
    fun receiveDownloadStatus(url: String): Observable<DownloadTaskInfo> = status(url)

    private fun status(url: String): Subject<DownloadTaskInfo> =
        statuses.getOrPut(url) { BehaviorSubject.create<DownloadTaskInfo>().toSerialized() }

    private fun download(url: String, fileName: String, savePath: String): DownloadTaskInfo {
        val status = status(url)
        var done = 0L
        var total = 0L
        val event = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
                total = body.contentLength().coerceAtLeast(0L)
                status.onNext(DownloadTaskInfo(DownloadTaskInfo.STARTED, url, fileName, savePath, DownloadTaskInfo.DownloadStatus(0L, total)))
                File(savePath).mkdirs()
                File(savePath, fileName).outputStream().use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            status.onNext(DownloadTaskInfo(DownloadTaskInfo.STARTED, url, fileName, savePath, DownloadTaskInfo.DownloadStatus(done, total)))
                        }
                    }
                }
            }
            DownloadTaskInfo(DownloadTaskInfo.COMPLETED, url, fileName, savePath, DownloadTaskInfo.DownloadStatus(done, if (total == 0L) done else total))
        } catch (e: IOException) {
            DownloadTaskInfo(DownloadTaskInfo.FAILED, url, fileName, savePath, DownloadTaskInfo.DownloadStatus(done, total))
        }
        status.onNext(event)
        return event
    }

    companion object {
        @Volatile
        private var instance: FileDownloader? = null

        @JvmStatic
        fun getInstance(context: Context): FileDownloader =
            instance ?: synchronized(this) { instance ?: FileDownloader().also { instance = it } }
    }
}

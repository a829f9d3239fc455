package downloader

/**
 * One event of a file download: eventCode is 9992 while it runs (with the progress in
 * downloadStatus), 9994 when it has completed and 9995 when it has failed.
 */
class DownloadTaskInfo(
    val eventCode: Int,
    val url: String,
    val fileName: String,
    val savePath: String,
    val downloadStatus: DownloadStatus
) {
    class DownloadStatus(val downloadSize: Long, val totalSize: Long)

    companion object {
        const val STARTED = 9992
        const val COMPLETED = 9994
        const val FAILED = 9995
    }
}

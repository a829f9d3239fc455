/*
 * Looks up download tasks by link in a shared map. createTask chooses a resumable or plain source
 * from the task's resumable flag. checkSegments memory-maps the task's file and scans pairs of
 * longs for the first pair whose first value does not exceed its second.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import app.task.DownloadSource;
import app.task.DownloadTask;
import app.util2.AppUtils;
import app.util2.TimestampFile;

public final class DownloadTaskStore {
    /**
     * Keyed by link; both methods cast each value to DownloadTask, and a link missing from the map
     * ends in a NullPointerException.
     */
    public HashMap tasks;

    public final DownloadSource createTask(String link) {
        return ((DownloadTask) this.tasks.get(link)).resumable
                ? new DownloadSource.Resumable((DownloadTask) this.tasks.get(link))
                : new DownloadSource.Plain((DownloadTask) this.tasks.get(link));
    }

    public final boolean checkSegments(String str) throws IOException {
        DownloadTask downloadTask = (DownloadTask) this.tasks.get(str);
        TimestampFile timestampFile = downloadTask.timestampFile;
        File file = downloadTask.getFile();
        timestampFile.getClass();
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            // The read-write mapping covers timestampFile.primary bytes and must hold secondary
            // pairs of 8-byte longs, so secondary 3 needs 48 bytes; a shorter mapping makes
            // getLong throw.
            ByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0L, timestampFile.primary);
            // Each entry is a pair of longs; a pair whose first value does not exceed the second ends the check
            for (int i = 0; i < timestampFile.secondary; i++) {
                // The left getLong reads the pair's first value and the right one its second: pair
                // (5, 9) returns true, while (9, 5) moves on to the next pair.
                if (buffer.getLong() <= buffer.getLong()) {
                    return true;
                }
            }
            return false;
        } finally {
            AppUtils.closeQuietly(channel);
            AppUtils.closeQuietly(randomAccessFile);
        }
    }
}

/*
 * Stores a last-modified time as one 8-byte epoch-millisecond long, written big-endian at the
 * start of the file. The time comes from an HTTP-style date header when one is given, else from
 * the current clock.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimestampFile {
    public int primary;
    public int secondary;

    public static void writeTimestamp(File timestamp, String dateHeader) throws IOException, ParseException {
        RandomAccessFile timestampFile = null;

        try {
            timestampFile = new RandomAccessFile(timestamp, "rw");
            // Forces the file to exactly 8 bytes, so nothing stale remains after the long.
            timestampFile.setLength(8L);
            timestampFile.seek(0L);
            Date lastModifyDate;
            if (TextUtils.isEmpty(dateHeader)) {
                lastModifyDate = new Date();
            } else {
                // Locale.US keeps day and month names in English whatever the device locale. A
                // header in another format throws ParseException after the file has already been
                // resized.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                lastModifyDate = sdf.parse(dateHeader);
            }

            timestampFile.writeLong(lastModifyDate.getTime());
        } finally {
            // Also runs when parsing throws, so the file handle is released either way.
            AppUtils.closeQuietly(timestampFile);
        }
    }
}

/*
 * Pairs a gzip reader over a compressed log file with that file's name and the source entry's time
 * in milliseconds.
 */
package com.vivo.ic.crashcollector.crash;

import java.util.zip.GZIPInputStream;

public final class CompressedLog {
    public final String fileName;
    public final GZIPInputStream stream;
    public final long timestamp;

    public CompressedLog(long timestamp, GZIPInputStream gzipInputStream, String gzFileName) {
        this.timestamp = timestamp;
        this.stream = gzipInputStream;
        this.fileName = gzFileName;
    }
}

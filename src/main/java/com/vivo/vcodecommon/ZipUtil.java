package com.vivo.vcodecommon;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip of a request body; null where it can't be compressed. */
public final class ZipUtil {
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (Exception e) {
            return null;
        }
        return out.toByteArray();
    }
}

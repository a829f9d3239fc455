package com.evmerel.account.base.passport.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a response body as UTF-8 text, unzipping it first when it is gzip-compressed.
 */
public final class AccountGzipUtils {

    public static String getJsonStringFromGZIPInputStream(InputStream inputStream) throws IOException {
        BufferedInputStream buffered = new BufferedInputStream(inputStream);
        buffered.mark(2);
        int first = buffered.read();
        int second = buffered.read();
        buffered.reset();
        InputStream source = (first == 0x1f && second == 0x8b) ? new GZIPInputStream(buffered) : buffered;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = source.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            source.close();
        }
    }
}

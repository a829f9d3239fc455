/*
 * Reads a whole input stream into a UTF-8 String. It peeks at the first two bytes to detect gzip
 * and decompresses when they match. Any exception is printed and gives null.
 */
package com.evmerel.account.base;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Thread-safe
 *
 */
public final class StreamUtils {
    /**
     * Reads the stream as a UTF-8 string, decompressing it first if it is gzip
     *
     * @param responseStream input stream
     * @return string
     */
    public static String readStreamAsString(InputStream responseStream) {
        String result = null;
        BufferedInputStream bis = null;
        try {
            InputStream inputStream;
            bis = new BufferedInputStream(responseStream);
            // mark(2) with reset lets the reader or gzip decoder read the two peeked header bytes
            // again.
            bis.mark(2);
            // magic number for GZIPInputStream
            byte[] header = new byte[2];
            int readResult = bis.read(header);
            bis.reset();
            final int gzipMagic = 0x1f8b;
            // Gzip data starts with 0x1f 0x8b, giving (0x1f << 8) | 0x8b = 0x1f8b. The low byte is
            // masked with 0xff because 0x8b is negative as a signed byte. An empty stream gives
            // readResult -1 and is read as plain text, producing "".
            int gzipInt = (((int) header[0] << 8) | ((int) header[1] & 0xff));
            //if gzip then decompress it
            if (readResult != -1 && gzipInt == gzipMagic) {
                inputStream = new GZIPInputStream(bis);
            } else {
                inputStream = bis;
            }

            InputStreamReader bf = new InputStreamReader(inputStream, "utf-8");
            final int bufferSize = 100;
            char[] buf = new char[bufferSize];
            StringBuffer sb = new StringBuffer();
            int n;
            // Reads up to 100 chars at a time until read returns -1 at end of stream.
            while ((n = bf.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }

            result = sb.toString();
            bis.close();
            bf.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If an exception fired before the closes above, this still closes the buffered
            // stream, and result stays null.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}

/*
 * Downloads an image from a URL on whatever thread runs it, decodes it into a Bitmap and stores it
 * as a PNG in the shared ImageCache directory. run() opens the connection, readBytes drains the
 * response into memory, BitmapFactory decodes the bytes, and saveBitmap writes the result under a
 * file named by hashing the URL. The PNG goes to a .tmp sibling first and is renamed to the cache
 * name only after compression reports success. Exceptions are logged rather than passed to the
 * caller.
 */
package app.tips;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.logging.SystemCompatUtils;

import app.util2.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class ImageDownloader implements Runnable {
    public final String imageUrl;

    public ImageDownloader(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then returns every byte read.
     * Both streams are closed in finally even when a read throws, so callers must not reuse
     * inputStream afterwards.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            byteArrayOutputStream.close();
            inputStream.close();
        }
    }

    // Writes the bitmap to a temporary file first and then renames it into the cache.
    public static void saveBitmap(String url, Bitmap bitmap) {
        // A null or already recycled bitmap is ignored, and nothing is written.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                ImageCache imageCache = ImageCache.SingletonHolder.INSTANCE;
                File cacheDir = imageCache.cacheDir;
                imageCache.jsonConverter.getClass();
                // The file name depends only on the URL, so repeated saves of one URL target the
                // same cache file.
                File cacheFile = new File(cacheDir, AppUtils.sha256Base36(url));
                File tmpFile = new File(cacheFile.getAbsolutePath() + ".tmp");
                BufferedOutputStream outputStream = null;
                boolean compressed = false;
                try {
                    try {
                        outputStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
                        // PNG is lossless, so the quality value of 100 has no effect. The
                        // compressed flag stays false if opening the file or encoding fails.
                        compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (Exception e) {
                        // Exceptions are logged and swallowed here; the false compressed flag then
                        // triggers the cleanup below.
                        SystemCompatUtils.infoLog("ImageDownloader", "savaBitmap2DiskCache:" + e.toString());
                    }
                } catch (Throwable th) {
                    // Only throwables that are not Exceptions reach this point; the stream is
                    // closed and the temporary file removed before rethrowing.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    tmpFile.delete();
                    throw th;
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // If encoding or the rename fails, the temporary file is deleted so no .tmp file
                // is left beside the cache entry.
                if (!compressed || !tmpFile.renameTo(cacheFile)) {
                    tmpFile.delete();
                }
            }
        }
    }

    @Override
    public final void run() {
        String url = this.imageUrl;
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            // A non-HTTP URL makes this cast throw ClassCastException, which the catch below logs.
            // A length of -1 means the server sent none, so the default buffer size is used.
            int contentLength = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            inputStream = connection.getInputStream();
            bufferedInputStream = contentLength > 0
                    ? new BufferedInputStream(inputStream, contentLength)
                    : new BufferedInputStream(inputStream);
            // The whole body is held in memory before decoding, and readBytes closes inputStream
            // when it finishes.
            byte[] bytes = readBytes(inputStream);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The bitmap is saved before it is recycled, because saveBitmap skips recycled
            // bitmaps.
            saveBitmap(url, bitmap);
            bitmap.recycle();
        } catch (Exception e) {
            SystemCompatUtils.errorLogThrowable("ImageDownloader", e);
        } finally {
            // Closing again after readBytes has already closed the stream is harmless; errors from
            // close are only logged.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                SystemCompatUtils.errorLogThrowable("ImageDownloader", e);
            }
        }
    }
}

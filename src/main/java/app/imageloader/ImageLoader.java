/*
 * Loads images from URLs into ImageView widgets off the main thread and keeps decoded bitmaps in
 * one shared memory cache of soft references. getInstance lazily builds a singleton whose
 * constructor also creates the shared CacheHolder and a five-thread pool. Each LoadImageTask
 * clears its view first, then tags the view with its URL and returns a cached bitmap, or
 * downloads, downsamples and decodes the image. onPostExecute shows and caches the result only
 * while the view's tag still matches, then drops the task from the static pending list.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vivo.common.thread.OptimizedExecutors;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import app.logging.SystemCompatUtils;

public final class ImageLoader {
  public static ImageLoader instance;
  public static CacheHolder cacheHolder;
  public static final Object lock = new Object();
  public final ExecutorService executor;
  public static final LinkedList<LoadImageTask> pendingTasks = new LinkedList<>();

  public ImageLoader() {
    // Double-checked creation lets concurrent constructors share one holder; every construction
    // reassigns cacheHolder, but always to that same instance.
    if (CacheHolder.instance == null) {
      synchronized (CacheHolder.lock) {
        if (CacheHolder.instance == null) {
          CacheHolder holder = new CacheHolder();
          // The budget is one eighth of the heap limit in bytes, to match BitmapLruCache's
          // byte-count sizing; a 256 MB heap gives 33554432 bytes.
          holder.memoryCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
          CacheHolder.instance = holder;
        }
      }
    }
    cacheHolder = CacheHolder.instance;
    executor = OptimizedExecutors.newFixedThreadPool(5);
  }

  public static ImageLoader getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ImageLoader();
        }
      }
    }
    return instance;
  }

  public static final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Held weakly so a pending task does not keep a discarded view alive; each callback checks it
     * for null.
     */
    public WeakReference<ImageView> imageViewRef;
    public String url;
    public int reqWidth;
    public int reqHeight;

    @Override
    public final Bitmap doInBackground(String[] params) {
      // Exactly one parameter, the URL, is expected; any other count yields null, and then
      // onPostExecute shows nothing.
      if (params.length != 1)
        return null;
      url = params[0];
      ImageView imageView = imageViewRef.get();
      // The tag records the URL this view last asked for, which onPostExecute compares before
      // showing a result.
      if (imageView != null)
        imageView.setTag(url);
      Bitmap bitmap = null;
      if (cacheHolder != null) {
        BitmapLruCache memoryCache = cacheHolder.memoryCache;
        SoftReference<Bitmap> reference;
        if (memoryCache != null && (reference = memoryCache.get(url)) != null) {
          bitmap = reference.get();
        }
        // A soft reference cleared by the collector falls through to a fresh download.
        if (bitmap != null) {
          return bitmap;
        }
      }

      InputStream stream = null;
      BufferedInputStream bufferedStream = null;
      try {
        URLConnection connection = new URL(url).openConnection();
        // A non-HTTP URL fails this cast; the exception is caught below and the task returns null.
        int contentLength = ((HttpURLConnection) connection).getContentLength();
        connection.connect();
        stream = connection.getInputStream();
        // an unknown content length (-1) is not a valid buffer size
        bufferedStream = contentLength > 0
          ? new BufferedInputStream(stream, contentLength)
          : new BufferedInputStream(stream);
        // readStream reads the whole body into memory and closes the raw stream itself.
        byte[] bytes = readStream(stream);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass decodes only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        int inHeight = options.outHeight;
        int inWidth = options.outWidth;
        int reqWidth = this.reqWidth;

        // The smaller of the two rounded ratios becomes the sample size: height 1000 and width 800
        // against a requested 300 by 400 give round(3.33)=3 and round(2.0)=2, so 2.
        if (inHeight > this.reqHeight || inWidth > reqWidth) {
          final int halfHeight = Math.round((float) inHeight / (float) this.reqHeight);
          final int halfWidth = Math.round((float) inWidth / (float) reqWidth);

          sampleSize = Math.min(halfHeight, halfWidth);
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

      } catch (Exception e) {
        // Network, cast and decode failures alike are logged and give null.
        SystemCompatUtils.errorLogThrowable("ImageLoader", e);
        bitmap = null;
      } finally {
        try {
          if (bufferedStream != null) {
            bufferedStream.close();
          }
          if (stream != null) {
            stream.close();
          }
        } catch (IOException e) {
          SystemCompatUtils.errorLogThrowable("ImageLoader", e);
        }
      }
      return bitmap;
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
      ByteArrayOutputStream tmpS = new ByteArrayOutputStream();
      try {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
          tmpS.write(buffer, 0, length);
        }
      } finally {
        tmpS.close();
        inputStream.close();
      }
      return tmpS.toByteArray();
    }

    @Override
    public final void onPreExecute() {
      super.onPreExecute();
      ImageView imageView = imageViewRef.get();
      if (imageView != null) {
        imageView.setImageResource(android.R.color.transparent);
      }
    }

    @Override
    public final void onPostExecute(Bitmap result) {
      super.onPostExecute(result);
      ImageView imageView = imageViewRef.get();
      if (imageView != null && result != null) {
        Object tag = imageView.getTag();
        // A view since tagged with another URL is skipped, so a recycled view does not show a
        // stale image; a cache hit is put again here under a new soft reference.
        if (tag instanceof String && TextUtils.equals((String) tag, url)) {
          imageView.setImageBitmap(result);
          if (cacheHolder != null) {
            BitmapLruCache memoryCache = cacheHolder.memoryCache;
            if (memoryCache != null) {
              memoryCache.put(url, new SoftReference<>(result));
            }
          }
        }
      }
      // Removal happens whether or not anything was shown.
      if (pendingTasks != null) {
        pendingTasks.remove(this);
      }
    }
  }
}

package app.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * Memory cache whose entries the garbage collector may clear under memory pressure.
 */
public final class BitmapLruCache extends LruCache<String, SoftReference<Bitmap>> {
  public BitmapLruCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public final int sizeOf(String key, SoftReference<Bitmap> value) {
    Bitmap bitmap = value.get();
    // A cleared entry counts with the default size of one, so the total can exceed real usage.
    return null == bitmap ? super.sizeOf(key, value) : bitmap.getByteCount();
  }
}

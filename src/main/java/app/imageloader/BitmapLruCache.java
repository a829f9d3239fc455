package app.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Memory cache whose entries the garbage collector may clear under memory pressure.
 */
public final class BitmapLruCache extends LruCache<String, SoftReference<Bitmap>> {
  private final Map<SoftReference<Bitmap>, Integer> sizes = new WeakHashMap<>();
  public BitmapLruCache(int maxSize) {
    super(maxSize);
  }

  @Override
  public final synchronized int sizeOf(String key, SoftReference<Bitmap> value) {
    Integer size = sizes.get(value);
    if (null == size) {
      Bitmap bitmap = value.get();
      // An entry already cleared when first sized counts with the default size of one; each
      // entry keeps the size it was first given, so the total can exceed real usage.
      size = null == bitmap ? super.sizeOf(key, value) : bitmap.getByteCount();
      sizes.put(value, size);
    }
    return size;
  }
}

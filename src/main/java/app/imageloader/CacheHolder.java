/*
 * Shared holder for the one bitmap memory cache, created under lock.
 */
package app.imageloader;

public final class CacheHolder {
  public BitmapLruCache memoryCache;
  public static final Object lock = new Object();
  public static CacheHolder instance;
}

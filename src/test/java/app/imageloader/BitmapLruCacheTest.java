/*
 * Checks that the cache counts its size in bitmap bytes and stops counting a collected bitmap once
 * its key is put again. After the second put, only the reloaded 10 by 10 ARGB_8888 bitmap (400
 * bytes) is counted.
 */
package app.imageloader;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.SoftReference;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

    /** As ImageLoader does when a url whose cached bitmap the collector cleared is shown again. */
    @Test
    public void aClearedEntryReplacedByItsReloadLeavesOnlyTheNewBitmapCounted() {
        // A 1 MiB limit leaves room for both bitmaps, so no entry is evicted for size.
        BitmapLruCache cache = new BitmapLruCache(1 << 20);
        SoftReference<Bitmap> first = new SoftReference<>(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.put("u", first);
        // This is what the collector does when it frees the first bitmap while the cache still
        // holds its entry.
        first.clear();
        Bitmap reloaded = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        cache.put("u", new SoftReference<>(reloaded));

        assertEquals(reloaded.getByteCount(), cache.size());
    }
}

/*
 * Static helpers for estimating bitmap memory, null-aware equality and hash folding, copying sets
 * without nulls, checking the current thread and validating target dimensions.
 */
package bitmaputil;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class CommonUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Four chars per hex digit, 64 in all.
     */
    public static final char[] CHAR_BUFFER = new char[HEX_DIGITS.length * 4];
    /**
     * Pixel count times bytes per pixel. For example, 100x50 in RGB_565 gives 5000*2 = 10000. A
     * null config, and any config not listed, counts as 4 bytes per pixel.
     */
    public static int getBitmapSize(int width, int height, Bitmap.Config config) {
        int size = 4;
        int pixels = width * height;

        Bitmap.Config safeConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        switch(safeConfig) {
            case ALPHA_8:
                size = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                size = 2;
                break;
            case RGBA_F16:
                size = 8;
                break;
            default:
                break;
        }

        return pixels * size;
    }

    @TargetApi(19)
    public static int getAllocationSize(Bitmap bitmap) {
        // A recycled bitmap is rejected before any size query.
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Fallback: height times bytes per row, which includes any row padding.
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static boolean objectsEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * Keeps the set's iteration order. Capacity is sized to the whole set even though nulls are
     * dropped.
     */
    public static <T> ArrayList<T> copyNonNull(Set<? extends T> set) {
        ArrayList<T> out = new ArrayList(set.size());
        Iterator iterator = set.iterator();

        while(iterator.hasNext()) {
            T element = (T) iterator.next();
            if (element != null) {
                out.add(element);
            }
        }

        return out;
    }

    /**
     * Folds with multiplier 31, the new value second. For example, combineHash(5, 2) is 2*31+5 =
     * 67.
     */
    public static int combineHash(int next, int total) {
        return total * 31 + next;
    }

    /**
     * A null object contributes 0.
     */
    public static int addHash(int total, Object o) {
        return combineHash(o == null ? 0 : o.hashCode(), total);
    }

    /**
     * True on any thread whose looper is not the main one, including threads with no looper.
     */
    public static boolean isOnBackgroundThread() {
        return !(Looper.myLooper() == Looper.getMainLooper());
    }

    /**
     * Each side must be positive or exactly Integer.MIN_VALUE. Zero and other negatives fail.
     */
    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}

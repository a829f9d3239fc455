package com.evmerel.account.base;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

/**
 * Reads an avatar that the account app's provider hands out, and closes what was opened for it.
 */
public final class AvatarIoUtils {
    private AvatarIoUtils() {
    }

    /**
     * Returns null for a null descriptor or an unreadable image; the descriptor is closed.
     */
    public static Bitmap decodeBitmap(ParcelFileDescriptor pfd) {
        if (pfd == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl", "decodeBitmap", e);
            return null;
        } finally {
            try {
                pfd.close();
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl", "close", e);
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}

/*
 * Wraps a non-null object as a Glide Key. The disk cache digest is built from the bytes of the
 * object's toString in Key.CHARSET. equals and hashCode, however, go to the object itself. Two
 * equal objects with different string forms therefore compare equal but write different digests.
 */
package cachekey;

import java.security.MessageDigest;

import app.util2.AppUtils;
import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        AppUtils.checkNotNullWithMessage(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}

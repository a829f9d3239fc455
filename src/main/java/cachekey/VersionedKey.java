/*
 * Pairs a Key with an int version, and two keys are equal only when both parts match. The digest
 * gets the inner key's bytes followed by the version as four big-endian bytes. Version 2 appends
 * 00 00 00 02, so changing the version changes the disk cache entry.
 */
package cachekey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import bitmaputil.CommonUtils;
import com.bumptech.glide.load.Key;

public final class VersionedKey implements Key {
    public final Key key;
    public final int version;

    public VersionedKey(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof VersionedKey) {
            VersionedKey versionedKey = (VersionedKey) obj;
            return this.version == versionedKey.version && this.key.equals(versionedKey.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return CommonUtils.addHash(this.version, this.key);
    }
}

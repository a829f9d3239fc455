/*
 * Wraps a byte array as a Glide Resource so raw bytes can move through Glide's pipeline, reporting
 * the array length as its size.
 */
package app.buffer;

import com.bumptech.glide.load.engine.Resource;

import app.util2.AppUtils;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        // Null is rejected here so getSize and get never see a null array.
        AppUtils.checkNotNullWithMessage(bytes, "Argument must not be null");
        this.data = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public void recycle() {
    }
}

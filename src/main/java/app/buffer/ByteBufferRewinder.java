/*
 * Lets Glide read one ByteBuffer more than once: the factory wraps a buffer, and each rewindAndGet
 * resets its position before returning that same instance.
 */
package app.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public Object rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        // Only the position is reset; the limit is left as is, so a reader that shrank it sees the
        // shorter limit next time.
        byteBuffer.position(0);
        return byteBuffer;
    }

    @Override
    public void cleanup() {
    }

    public static final class Factory implements DataRewinder.Factory {
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object o) {
            ByteBuffer byteBuffer = (ByteBuffer) o;
            return new ByteBufferRewinder(byteBuffer);
        }
    }
}

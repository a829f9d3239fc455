package bitmaputil;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a decoded image's bytes to a cache file (through Glide's ByteBufferUtil), and describes
 * the array behind a buffer so that callers can use it without copying.
 */
public final class ByteBufferFileWriter {
    /** The size of the chunks that are copied at a time. */
    public static final int bufferSize = 16384;

    private ByteBufferFileWriter() {
    }

    /** The array behind a buffer, and the part of it that the buffer covers. */
    public static final class BackingArray {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public BackingArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }
}

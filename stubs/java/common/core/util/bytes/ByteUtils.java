package common.core.util.bytes;

/**
 * Stand-in (key SDK, not served): big-endian reads of the protocol's 1, 2, 4 and 8 byte fields.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static int bytesToInt(byte[] bytes) {
        return (int) bytesToLong(bytes);
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}

package header;

/**
 * Stand-in (key SDK, not served): reads the package type of a protocol header.
 */
public final class ProtocolHeaderReader {
    private ProtocolHeaderReader() {
    }

    /** The first two bytes as a big-endian unsigned short. */
    public static int readShort(byte[] bytes) {
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}

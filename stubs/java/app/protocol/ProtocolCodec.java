package app.protocol;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in (key SDK, not served): reads the random-key package that SecurityKeyImpl writes:
 * total header length (2), CRC32 of the header from byte 10 (8), tag 4 with the package name,
 * tag 7 with the IV, AAD, GCM tag (16) and public key (65), three empty length fields, then the
 * cipher text.
 */
public final class ProtocolCodec {
    private ProtocolCodec() {
    }

    /** A length field (4 bytes, big-endian) with no data after it. */
    public static byte[] emptyLV(int length) {
        return new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length};
    }

    public static Object decode(byte[] data) throws SecurityKeyException {
        try {
            int headerLen = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
            if (headerLen < 13 || headerLen > data.length) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            long crc = 0;
            for (int i = 2; i < 10; i++) {
                crc = (crc << 8) | (data[i] & 0xff);
            }
            CRC32 crc32 = new CRC32();
            crc32.update(data, 10, headerLen - 10);
            if (crc != crc32.getValue()) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            ProtocolPackage pkg = new ProtocolPackage();
            int pos = 12;
            int nameLen = data[pos++] & 0xff;
            pkg.packageName = new String(data, pos, nameLen, StandardCharsets.UTF_8);
            pos += nameLen + 3;
            int ivLen = data[pos++] & 0xff;
            pkg.iv = Arrays.copyOfRange(data, pos, pos += ivLen);
            int aadLen = data[pos++] & 0xff;
            pkg.aad = Arrays.copyOfRange(data, pos, pos += aadLen);
            int gmacLen = data[pos++] & 0xff;
            pkg.gmac = Arrays.copyOfRange(data, pos, pos += gmacLen);
            int keyLen = data[pos++] & 0xff;
            pkg.eccPubKey = Arrays.copyOfRange(data, pos, pos + keyLen);
            pkg.body = Arrays.copyOfRange(data, headerLen, data.length);
            return pkg;
        } catch (IndexOutOfBoundsException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }
}

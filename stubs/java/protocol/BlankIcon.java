package protocol;

import android.util.Base64;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Stand-in (key SDK, not served): the SDK's Base64 alphabet and decoder (URL-safe or standard
 * input, padding optional). Undecodable input fails with code 184.
 */
public final class BlankIcon {
    public static final char[] alphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private BlankIcon() {
    }

    public static byte[] decode(String str) throws SecurityKeyException {
        try {
            return Base64.decode(str.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new SecurityKeyException("base64 decode failed", 184);
        }
    }
}

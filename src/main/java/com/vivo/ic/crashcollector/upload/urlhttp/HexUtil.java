/*
 * Turns bytes into lower-case hexadecimal text, two characters per byte, high half first.
 */
package com.vivo.ic.crashcollector.upload.urlhttp;

/**
 * Lower-case hexadecimal text of bytes.
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf drops sign extension: byte -1 gives 15 and 15, so "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}

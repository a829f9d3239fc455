package com.vivo.ic.crashcollector.upload.urlhttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The id that groups crashes with one stack: the MD5 of the simplified stack text, "" when there
 * is none.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String strDeDuplicationMd5(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}

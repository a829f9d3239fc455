package com.vivo.ic.crashcollector.upload.urlhttp;

/**
 * Masks a device identifier before it is sent: only its first and last three characters stay
 * readable; null and empty stay as they are.
 */
public final class DataMasker {
    private DataMasker() {
    }

    public static String mask(String id) {
        if (id == null || id.length() <= 6) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 3));
        for (int i = 3; i < id.length() - 3; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 3)).toString();
    }
}

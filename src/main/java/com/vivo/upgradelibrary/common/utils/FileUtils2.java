package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/** Hashes of the upgrade library's files: SHA-256 of a downloaded package and its CRC32 checksum. */
public final class FileUtils2 {
    private static final String TAG = "FileUtils2";

    /** The file's SHA-256 as lower-case hex, or null when it can't be read. */
    public static String sha256(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.info(TAG, "sha256 failed: " + e.getMessage());
            return null;
        }
    }

    /** The file by its canonical path, so a link names what it points at; else its absolute path. */
    public static File resolveFile(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    /** The file's CRC32, or -1 when it can't be read. */
    public static long checksum(File file) {
        try (InputStream in = new FileInputStream(file)) {
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
            return crc.getValue();
        } catch (IOException e) {
            Logger.info(TAG, "checksum failed: " + e.getMessage());
            return -1L;
        }
    }
}

package com.vivo.vcodecommon;

import android.text.TextUtils;

/**
 * The tracker's naming and validity rules: log tags, module and event ids, uploaded file sizes and
 * the file uris the upload server answers with.
 */
public final class RuleUtil {
    /** Prefix of every log tag of the tracker, so that its lines can be filtered together. */
    public static final String TAG_PREFIX = "VCode/";
    /** Longest module or event id the server keeps. */
    public static final int MAX_ID_LENGTH = 64;
    /** Largest data event (bytes) that is uploaded. */
    public static final int MAX_FILE_SIZE = 2 * 1024 * 1024;

    private RuleUtil() {
    }

    public static String genTag(String name) {
        return TAG_PREFIX + name;
    }

    public static String genTag(Class<?> clazz) {
        return genTag(clazz.getSimpleName());
    }

    /** A module id is 1 to 64 letters and digits, such as "A562" or a legacy numeric id. */
    public static boolean isLegalModuleId(String moduleId) {
        if (TextUtils.isEmpty(moduleId) || moduleId.length() > MAX_ID_LENGTH) {
            return false;
        }
        for (int i = 0; i < moduleId.length(); i++) {
            char c = moduleId.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /** An event id is 1 to 64 printable characters without blanks, such as "A562|10031". */
    public static boolean isLegalEventId(String eventId) {
        if (TextUtils.isEmpty(eventId) || eventId.length() > MAX_ID_LENGTH) {
            return false;
        }
        for (int i = 0; i < eventId.length(); i++) {
            char c = eventId.charAt(i);
            if (c <= ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }

    public static boolean isLegalFileSize(long size) {
        return size > 0 && size <= MAX_FILE_SIZE;
    }

    /** The upload server answers with the stored file's address: an http(s) url. */
    public static boolean isLegalFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http://") || uri.startsWith("https://"));
    }
}

package com.vivo.ic.crashcollector.upload.urlhttp;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A multipart/form-data upload of a crash log: its boundary, headers, form fields and the byte
 * range sent so far.
 */
public final class MultipartRequest {
    public static final String BOUNDARY = "----CrashCollectorBoundary7MA4YWxkTrZu0gW";

    public long start;
    public long end;

    public void setHeaders(HttpURLConnection connection) {
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    /** The form fields, each as one part; entries with a null value are left out. */
    public static String buildParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append("--").append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                        .append(entry.getValue());
            }
        }
        return sb.toString();
    }
}

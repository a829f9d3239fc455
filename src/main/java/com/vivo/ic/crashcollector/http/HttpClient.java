/*
 * Sends a form-encoded body by POST and reads the reply as UTF-8 text. openConnection writes the
 * body and returns the connection, which the caller then hands to readResponse on that same
 * connection.
 */
package com.vivo.ic.crashcollector.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a form-encoded query to the collector's server and reads its answer.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static HttpURLConnection openConnection(String url, String encodedQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 15 seconds, so a stalled server makes the call throw rather than wait.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        try {
            // A null query posts an empty body.
            out.write((encodedQuery == null ? "" : encodedQuery).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return connection;
    }

    public static String readResponse(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // The bytes are decoded only once the stream ends, so a character split across two
            // 4096-byte chunks stays whole.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}

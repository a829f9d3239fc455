/*
 * Resolves a host name through an HTTP DNS service that is reached by IP address rather than
 * through the system resolver. The candidate servers come from serverIps, which starts from an
 * encoded built-in value and is replaced or cleared by the update response parser. resolveHost
 * turns that list into https URLs, posts a signed JSON query to each server in turn from a random
 * start, and returns the first non-empty IP list. A null result means the list was cleared or no
 * server answered with addresses.
 */
package com.vivo.upgradelibrary.normal.httpdns;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.upgradelibrary.common.network.HttpConnectionFactory;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpDnsHelper {
    /**
     * Read as a JSON array of IP strings by buildUrls; null turns resolution off entirely.
     */
    public static String serverIps = new String(Base64.decode("WzE4Mi45Mi4yMTAuMTEzLDM5LjEwNS42Ljc4XQ==", 0));

    private static List<String> buildUrls() {
        if (serverIps == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(serverIps);
            for (int i = 0; i < jSONArray.length(); i++) {
                String string = jSONArray.getString(i);
                if (DeviceUtils.isIpAddress(string)) {
                    arrayList.add("https://" + string + "/index");
                }
            }
        } catch (Exception e2) {
            Logger.error("HttpDnsUtils", e2.getMessage());
        }
        if (arrayList.isEmpty()) {
            arrayList.add("https://" + new String(Base64.decode("MTgyLjkyLjIxMC4xMTM=", 0)) + "/index");
            arrayList.add("https://" + new String(Base64.decode("MzkuMTA1LjYuNzg=", 0)) + "/index");
        }
        return arrayList;
    }

    /**
     * Returns null for an empty host, for a null server list, or when every server fails.
     */
    public static List<String> resolveHost(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        List<String> buildUrls = buildUrls();
        if (buildUrls != null && !buildUrls.isEmpty()) {
            int size = buildUrls.size();
            // start at a random server and try each one once
            int nextInt = new Random().nextInt(size);
            // The body is built once, so every server receives the same timestamp and signature.
            String buildRequestBody = buildRequestBody(str);
            int i = 0;
            while (i < size) {
                HttpsURLConnection connection = null;
                try {
                    connection = HttpConnectionFactory.openConnection(new URL(buildUrls.get(nextInt)), buildRequestBody, 10000, 10000, "httpdns.upgrade.example", "application/json; charset=UTF-8");
                    int responseCode = connection.getResponseCode();
                    Logger.debug("HttpDnsUtils", "http dns request rep:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        String readStream;
                        try {
                            readStream = readStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        List<String> parseIps = parseIps(readStream);
                        // A 200 response whose "ips" list is missing or empty counts as a failure,
                        // and the next server is tried.
                        if (parseIps != null && !parseIps.isEmpty()) {
                            return parseIps;
                        }
                    }
                } catch (Exception e2) {
                    Logger.error("HttpDnsUtils", e2.getMessage());
                } finally {
                    // The connection is closed after every attempt, including the successful one
                    // that returns.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                i++;
                // Steps to the next server with wrap-around: with 3 servers and a start of 2, the
                // order is 2, 0, 1.
                int i2 = nextInt + 1;
                int i3 = i2 % size;
                nextInt = i3;
            }
        }
        return null;
    }

    /**
     * Signs the query with a SHA-256 digest of the host, a fixed separator and the current time in
     * whole seconds. That same seconds value is sent as "timestamp". If the digest or a put
     * throws, the fields added so far are returned.
     */
    private static String buildRequestBody(String str) {
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        String str2 = str + "-vivo-" + currentTimeMillis;
        JSONObject jSONObject = new JSONObject();
        try {
            String sign = FileUtils2.digest("SHA-256", str2.getBytes("UTF-8"));
            jSONObject.put("query", 4);
            jSONObject.put("host", str);
            jSONObject.put("timestamp", currentTimeMillis);
            jSONObject.put("from", ModuleBridgeManager.getInstance().getAppId());
            jSONObject.put("sign", sign);
        } catch (Exception unused) {
        }
        return jSONObject.toString();
    }

    /**
     * Converts each "ips" element with String.valueOf, without the IP check used for server
     * entries. Returns null when the body is not JSON or has no "ips" array, and an empty list for
     * an empty array.
     */
    private static List<String> parseIps(String str) {
        ArrayList arrayList = null;
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("ips");
            if (optJSONArray != null) {
                arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(String.valueOf(optJSONArray.get(i)));
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 at end of stream, then decodes
     * the bytes with the platform default charset.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        int read;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        do {
            read = inputStream.read(bArr);
            if (read > 0) {
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } while (read > 0);
        return byteArrayOutputStream.toString();
    }
}

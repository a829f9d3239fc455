package protocol;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (key SDK, not served): the query-string helpers that SecurityKeyCipher signs and
 * encrypts through.
 */
public final class JobManager {
    private JobManager() {
    }

    /** A copy of the map without null keys or values. */
    public static Map<String, String> toHashMap(Map<String, String> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /** "k1=v1&k2=v2", keys sorted when sort is set, values URL-encoded when encode is set. */
    public static String toQueryString(Map<String, String> map, boolean sort, boolean encode)
            throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(map.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = map.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value == null ? "" : encode ? URLEncoder.encode(value, "utf-8") : value);
        }
        return sb.toString();
    }

    /** The decoded parameters of a URL's query, in their order. */
    public static Map<String, String> parseQuery(String url) throws SecurityKeyException {
        Map<String, String> result = new LinkedHashMap<>();
        int start = url.indexOf('?');
        if (start < 0 || start == url.length() - 1) {
            return result;
        }
        try {
            for (String pair : url.substring(start + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, "utf-8"), URLDecoder.decode(value, "utf-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new SecurityKeyException("invalid request params!", 103);
        }
        return result;
    }
}

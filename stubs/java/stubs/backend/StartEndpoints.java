package stubs.backend;

import com.vivo.common.net.URL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's endpoints that the start part's code calls: the licence version that each
 * account has agreed to, kept under {@link #LICENCE_VERSIONS} by the account's openId (the header
 * the app sends when signed in). The app reads it back at each start and sends the version it
 * shows once the user agrees (a multipart form with "licenseVersion"). An account that never sent
 * one has agreed to none (0).
 */
public final class StartEndpoints {
    public static final String LICENCE_VERSIONS = "licenceVersions";

    private StartEndpoints() {
    }

    public static void register(BackendServer server) {
        server.store.putIfAbsent(LICENCE_VERSIONS, new ConcurrentHashMap<String, Integer>());

        server.on(URL.INSTANCE.getACCOUNT_LICENSE_VERSION_QUERY(),
                request -> BackendServer.ok(versions(server).getOrDefault(openId(request), 0)));

        server.on(URL.INSTANCE.getACCOUNT_LICENSE_VERSION_UPDATE(), request -> {
            String version = formField(request.body, "licenseVersion");
            if (version == null) {
                return "{\"code\":400,\"msg\":\"no licenseVersion\"}";
            }
            versions(server).put(openId(request), Integer.valueOf(version.trim()));
            return BackendServer.ok(null);
        });
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Integer> versions(BackendServer server) {
        return (Map<String, Integer>) server.store.get(LICENCE_VERSIONS);
    }

    private static String openId(BackendServer.Request request) {
        return request.headers.getOrDefault("openid", "");
    }

    /** The value of one field of a multipart/form-data body. */
    private static String formField(String body, String name) {
        int at = body == null ? -1 : body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }
}

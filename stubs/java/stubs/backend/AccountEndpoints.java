package stubs.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account sign-in service (part account), which is not rebuilt: it keeps each
 * sign-in call the client sends, in order, under "account.requests" (the path and the form
 * parameters), and answers that the request was taken, with no account data.
 */
public final class AccountEndpoints {
    public static final String REQUESTS = "account.requests";
    private static final String[] PATHS = {"/usrprd/v5/smsLogin/p1", "/usrlg/v5/login/manual"};

    private AccountEndpoints() {
    }

    public static void register(BackendServer server) {
        List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
        server.store.put(REQUESTS, requests);
        for (String path : PATHS) {
            server.on(path, r -> {
                Map<String, String> kept = new LinkedHashMap<>(r.params);
                kept.put("path", r.path);
                requests.add(kept);
                return "{\"code\":0,\"msg\":\"ok\"}";
            });
        }
    }
}

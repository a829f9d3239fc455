package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.common.net.URL;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend stand-in's endpoints that common's own code calls: the parent's role, the bound
 * children and their devices, and the reports the app sends (errors, FAQ logs).
 * The bound children live in the store under {@link #CHILDREN} (a JsonArray of the app's
 * ChildAccountDTO objects), where the binding endpoints put them. Whether the parent has messages
 * not yet read is kept under {@link #UNREAD} (a test puts true as a child's device would); the
 * app's read report clears it.
 */
public final class CommonEndpoints {
    public static final String CHILDREN = "children";
    public static final String REPORTS = "reports";
    public static final String UNREAD = "unreadMessages";

    private CommonEndpoints() {
    }

    public static void register(BackendServer server) {
        server.store.putIfAbsent(CHILDREN, new JsonArray());
        server.store.putIfAbsent(REPORTS, new CopyOnWriteArrayList<JsonObject>());

        server.on(URL.INSTANCE.getGET_CHILD_ACCOUNT_LISTS(), request -> BackendServer.ok(children(server)));

        server.on(URL.INSTANCE.getQUERY_ACCOUNT_ROLE(), request -> {
            JsonObject role = new JsonObject();
            role.addProperty("role", "parent");
            role.addProperty("hasChildren", children(server).size() > 0);
            role.addProperty("isGuard", children(server).size() > 0);
            return BackendServer.ok(role);
        });

        server.on(URL.INSTANCE.getGET_CHILD_DEVICE_LIST(), request -> {
            JsonObject child = child(server, request.params.get("childAccount"));
            return BackendServer.ok(child == null || !child.has("deviceList") ? new JsonArray() : child.get("deviceList"));
        });

        server.store.putIfAbsent(UNREAD, Boolean.FALSE);
        server.on(URL.INSTANCE.getGET_RED_DOT_STATUS(), request -> BackendServer.ok(server.store.get(UNREAD)));
        server.on(URL.INSTANCE.getMESSAGE_HISTORY_READ_POST(), request -> {
            server.store.put(UNREAD, Boolean.FALSE);
            return BackendServer.ok(null);
        });

        BackendServer.Endpoint keep = request -> {
            reports(server).add(request.json());
            return BackendServer.ok(null);
        };
        server.on(URL.INSTANCE.getPOST_SERVER_EXCEPTION(), keep);
        server.on(URL.INSTANCE.getFAQ_DATA_POST(), keep);
    }

    static JsonArray children(BackendServer server) {
        return (JsonArray) server.store.get(CHILDREN);
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> reports(BackendServer server) {
        return (List<JsonObject>) server.store.get(REPORTS);
    }

    static JsonObject child(BackendServer server, String account) {
        for (int i = 0; i < children(server).size(); i++) {
            JsonObject c = children(server).get(i).getAsJsonObject();
            if (c.has("account") && c.get("account").getAsString().equals(account)) {
                return c;
            }
        }
        return null;
    }
}

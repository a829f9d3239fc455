package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vivo.common.net.URL;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend stand-in's endpoints that common's own code calls: the parent's role, the bound
 * children and their devices, the child's data of the day for Home, the parent's device bound for
 * pushes, and the reports the app sends (errors, FAQ logs).
 * The bound children live in the store under {@link #CHILDREN} (a JsonArray of the app's
 * ChildAccountDTO objects), where the binding endpoints put them; a child's devices are her
 * "deviceList". What her devices report for Home (remainingTime, useTime, appRank, ... of the app's
 * HomeData) is kept under {@link #HOME} by account (a test puts it there, as a device would).
 * Whether the parent has messages not yet read is kept under {@link #UNREAD} (a test puts true as a
 * child's device would); the app's read report clears it.
 */
public final class CommonEndpoints {
    public static final String CHILDREN = "children";
    public static final String REPORTS = "reports";
    public static final String UNREAD = "unreadMessages";
    public static final String HOME = "homeData";
    /** The parent's device bound for pushes (pushId, pushChannel, emmcid), by the account's openId. */
    public static final String ACCESS = "deviceAccess";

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

        server.store.putIfAbsent(HOME, new JsonObject());
        server.on(URL.INSTANCE.getGET_MAIN_CHILD_DATA_PULL_V3(), request -> home(server, request.params.get("childAccount")));

        server.store.putIfAbsent(ACCESS, new JsonObject());
        server.on(URL.INSTANCE.getPARENT_DEVICE_BIND(), request -> {
            JsonObject device = new JsonObject();
            request.params.forEach(device::addProperty);
            ((JsonObject) server.store.get(ACCESS)).add(request.headers.getOrDefault("openid", ""), device);
            return BackendServer.ok(null);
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

    /**
     * Home's answer for a child (HomeData): her account, name and devices as kept, with what her
     * devices reported. A child not bound answers 1000003002, one with no device 1000003032 (with
     * her account and name), one whose every device has its guard paused 1000006006.
     */
    private static String home(BackendServer server, String account) {
        JsonObject child = child(server, account);
        if (child == null) {
            return answer(1000003002, "child not bound", null);
        }
        JsonObject kept = ((JsonObject) server.store.get(HOME)).getAsJsonObject(account);
        JsonObject home = kept == null ? new JsonObject() : kept.deepCopy();
        home.addProperty("childAccount", account);
        home.add("showAccount", child.get("showAccount"));
        home.add("childNickName", child.get("nickName"));
        home.add("childAvatar", child.get("avatar"));
        JsonArray devices = child.has("deviceList") ? child.getAsJsonArray("deviceList") : new JsonArray();
        if (devices.size() == 0) {
            return answer(1000003032, "no device", home);
        }
        JsonArray types = new JsonArray();
        boolean guarded = false;
        for (int i = 0; i < devices.size(); i++) {
            JsonObject device = devices.get(i).getAsJsonObject();
            int paused = device.has("pauseGuardStatus") ? device.get("pauseGuardStatus").getAsInt() : 0;
            guarded |= paused == 0 || paused == 2;
            if (!types.contains(device.get("deviceType"))) {
                types.add(device.get("deviceType"));
            }
        }
        if (!guarded) {
            return answer(1000006006, "guard paused", null);
        }
        home.add("deviceList", devices);
        home.add("deviceType", types);
        return BackendServer.ok(home);
    }

    private static String answer(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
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

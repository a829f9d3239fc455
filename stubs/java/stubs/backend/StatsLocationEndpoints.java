package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The backend stand-in's endpoints of part stats-location: the child's geofences, location mode,
 * position and track, and the usage figures and remind records. The parent's changes (fences, the
 * location mode) are kept as the app sends them. What a child's device would upload (positions,
 * track points, usage reports, remind records) is kept through {@link #report}, the way the
 * device would hand it in, and the reads answer from what is kept.
 * Paths are those of com.vivo.common.net.URL under URLConfig's base.
 */
public final class StatsLocationEndpoints {
    public static final String FENCE_LIST = "/guard/safe/fence";
    public static final String FENCE_ADD = "/guard/safe/fence/add";
    public static final String FENCE_EDIT = "/guard/safe/fence/edit";
    public static final String FENCE_DELETE = "/guard/safe/fence/delete";
    public static final String LOCATION_MODE = "/guard/setting/locationMode";
    public static final String LOCATION_MODE_EDIT = "/guard/setting/locationMode/edit";
    public static final String LOCATION_PATH = "/guard/location/hisTrack";
    public static final String CHILD_LOCATION = "/guard/v3/stat/location";
    /** Home's and the map's position of the child: the latest position any of its devices reported. */
    public static final String HOME_LOCATION = "/guard/curLocation";
    public static final String USAGE_STATS = "/guard/v2/stat";
    public static final String SIX_DAYS_USAGE_STATS = "/guard/stat/sixDays";
    public static final String APP_USAGE_DETAIL = "/guard/v2/stat/appUseDetail";
    public static final String TYPE_USAGE_DETAIL = "/guard/v2/stat/appTypeUse/detail";
    public static final String HEALTH_REMIND = "/guard/eyeProtect/info";
    public static final String GAZE_REMIND = "/guard/concentration/info";

    /** The answer code for a device that has reported nothing (offline). */
    public static final int CODE_DEVICE_OFFLINE = 1000004001;
    /** The mode a device starts in until the parent changes it: not opened, normal ("5"). */
    private static final String DEFAULT_MODE = "5";

    public static final String FENCES = "statsLocation.fences";
    public static final String MODES = "statsLocation.modes";
    public static final String REPORTS = "statsLocation.reports";

    private StatsLocationEndpoints() {
    }

    public static void register(BackendServer server) {
        server.store.putIfAbsent(FENCES, new JsonObject());
        server.store.putIfAbsent(MODES, new JsonObject());
        server.store.putIfAbsent(REPORTS, new JsonArray());

        server.on(FENCE_LIST, r -> BackendServer.ok(fences(server, r.params.get("childAccount"))));
        server.on(FENCE_ADD, r -> {
            JsonObject sent = r.json();
            JsonArray list = fences(server, string(sent, "childAccount"));
            synchronized (list) {
                int id = 1;
                for (JsonElement f : list) {
                    id = Math.max(id, f.getAsJsonObject().get("id").getAsInt() + 1);
                }
                list.add(fence(id, sent));
                return BackendServer.ok(id);
            }
        });
        server.on(FENCE_EDIT, r -> {
            JsonObject sent = r.json();
            JsonArray list = fences(server, string(sent, "childAccount"));
            int id = sent.get("id").getAsInt();
            synchronized (list) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        list.set(i, fence(id, sent));
                        return BackendServer.ok(id);
                    }
                }
            }
            return error(404, "no such fence");
        });
        server.on(FENCE_DELETE, r -> {
            JsonArray list = fences(server, r.params.get("childAccount"));
            int id = Integer.parseInt(r.params.get("id"));
            synchronized (list) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                        list.remove(i);
                        return BackendServer.ok(null);
                    }
                }
            }
            return error(404, "no such fence");
        });

        server.on(LOCATION_MODE, r -> BackendServer.ok(mode(server, r.params.get("childAccount"), r.params.get("childDeviceId"))));
        server.on(LOCATION_MODE_EDIT, r -> {
            JsonObject sent = r.json();
            JsonObject setting = sent.getAsJsonObject("locationModeSetting");
            JsonObject mode = new JsonObject();
            mode.addProperty("isOpened", setting.has("isOpened") && setting.get("isOpened").getAsBoolean());
            mode.addProperty("locationMode", setting.has("locationMode") ? setting.get("locationMode").getAsString() : DEFAULT_MODE);
            ((JsonObject) server.store.get(MODES)).add(modeKey(string(sent, "childAccount"), string(sent, "deviceId")), mode);
            return BackendServer.ok(null);
        });
        server.on(LOCATION_PATH, r -> {
            JsonObject mode = mode(server, r.params.get("childAccount"), r.params.get("childDeviceId"));
            JsonElement kept = reported(server, LOCATION_PATH, r.params);
            JsonObject path = new JsonObject();
            path.addProperty("isOpened", mode.get("isOpened").getAsBoolean());
            path.add("locations", kept != null && kept.isJsonObject() && kept.getAsJsonObject().has("locations")
                    ? kept.getAsJsonObject().get("locations") : new JsonArray());
            path.addProperty("licenseVersion", kept != null && kept.isJsonObject() && kept.getAsJsonObject().has("licenseVersion")
                    ? kept.getAsJsonObject().get("licenseVersion").getAsInt() : 1);
            if (kept != null && kept.isJsonObject() && kept.getAsJsonObject().has("childAppVersion")) {
                path.add("childAppVersion", kept.getAsJsonObject().get("childAppVersion"));
            }
            return BackendServer.ok(path);
        });
        server.on(CHILD_LOCATION, r -> {
            JsonElement kept = reported(server, CHILD_LOCATION, r.params);
            return kept == null ? error(CODE_DEVICE_OFFLINE, "device offline") : BackendServer.ok(kept);
        });
        server.on(HOME_LOCATION, r -> {
            JsonElement kept = reported(server, CHILD_LOCATION, r.params, "deviceId");
            return kept == null ? error(CODE_DEVICE_OFFLINE, "device offline") : BackendServer.ok(kept);
        });
        for (String path : new String[]{USAGE_STATS, SIX_DAYS_USAGE_STATS, APP_USAGE_DETAIL, TYPE_USAGE_DETAIL}) {
            server.on(path, r -> {
                // The figures the device reported, with the app limits as the parent last set them (a type's detail: its type's alone).
                JsonElement kept = reported(server, path, r.params);
                if (kept != null && kept.isJsonObject()) {
                    kept = kept.deepCopy();
                    JsonObject limits = new AppmanagerEndpoints.Store(server).appLimit(r.params.get("childAccount"));
                    if (path.equals(TYPE_USAGE_DETAIL)) {
                        JsonArray own = new JsonArray();
                        for (JsonElement event : limits.getAsJsonArray("limitSetEvents")) {
                            JsonObject e = event.getAsJsonObject();
                            for (JsonElement c : e.has("limitContents") ? e.getAsJsonArray("limitContents") : new JsonArray()) {
                                JsonObject content = c.getAsJsonObject();
                                if (content.has("mType") && content.get("mType").getAsInt() == 2 && content.has("mAppTypeId")
                                        && content.get("mAppTypeId").getAsString().equals(r.params.get("appTypeId"))) {
                                    own.add(e);
                                    break;
                                }
                            }
                        }
                        limits.add("limitSetEvents", own);
                    }
                    kept.getAsJsonObject().add("appLimitSetting", limits);
                }
                return BackendServer.ok(kept);
            });
        }
        for (String path : new String[]{HEALTH_REMIND, GAZE_REMIND}) {
            server.on(path, r -> {
                JsonElement kept = reported(server, path, r.params);
                return BackendServer.ok(kept == null ? new JsonArray() : kept);
            });
        }
    }

    /**
     * Keeps what a child's device hands in for a read: [data] answers the calls to [path] whose
     * parameters include all of [selectors] (childAccount, deviceId, interval, appointDate, ...).
     * The latest report that fits wins; a read may take any value of the selectors it names in [anyOf].
     */
    public static void report(BackendServer server, String path, Map<String, String> selectors, String json) {
        JsonObject entry = new JsonObject();
        entry.addProperty("path", path);
        JsonObject sel = new JsonObject();
        selectors.forEach(sel::addProperty);
        entry.add("selectors", sel);
        entry.add("data", JsonParser.parseString(json));
        JsonArray reports = (JsonArray) server.store.get(REPORTS);
        synchronized (reports) {
            reports.add(entry);
        }
    }

    static JsonElement reported(BackendServer server, String path, Map<String, String> params, String... anyOf) {
        JsonArray reports = (JsonArray) server.store.get(REPORTS);
        synchronized (reports) {
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject entry = reports.get(i).getAsJsonObject();
                if (!entry.get("path").getAsString().equals(path)) {
                    continue;
                }
                boolean fits = true;
                for (Map.Entry<String, JsonElement> s : entry.getAsJsonObject("selectors").entrySet()) {
                    fits &= java.util.Arrays.asList(anyOf).contains(s.getKey()) || s.getValue().getAsString().equals(params.get(s.getKey()));
                }
                if (fits) {
                    return entry.get("data");
                }
            }
        }
        return null;
    }

    static JsonArray fences(BackendServer server, String childAccount) {
        JsonObject all = (JsonObject) server.store.get(FENCES);
        synchronized (all) {
            String key = childAccount == null ? "" : childAccount;
            if (!all.has(key)) {
                all.add(key, new JsonArray());
            }
            return all.getAsJsonArray(key);
        }
    }

    /** A kept fence in the shape the app reads (FenceDTO), from what the app sent (SingleRail*DTO). */
    private static JsonObject fence(int id, JsonObject sent) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        for (String k : new String[]{"fenceName", "addressName", "radius", "type"}) {
            if (sent.has(k)) {
                f.add(k, sent.get(k));
            }
        }
        JsonObject loc = new JsonObject();
        JsonObject sentLoc = sent.has("fenceLocation") ? sent.getAsJsonObject("fenceLocation") : new JsonObject();
        loc.addProperty("latitude", sentLoc.has("latitude") ? sentLoc.get("latitude").getAsString() : "");
        loc.addProperty("longitude", sentLoc.has("longitude") ? sentLoc.get("longitude").getAsString() : "");
        f.add("fenceLocation", loc);
        f.add("period", sent.has("period") ? sent.get("period") : new JsonArray());
        f.addProperty("radiusType", sent.has("radiusType") ? sent.get("radiusType").getAsInt() : 0);
        return f;
    }

    private static JsonObject mode(BackendServer server, String childAccount, String deviceId) {
        JsonObject modes = (JsonObject) server.store.get(MODES);
        JsonObject kept = modes.getAsJsonObject(modeKey(childAccount, deviceId));
        if (kept != null) {
            return kept;
        }
        JsonObject mode = new JsonObject();
        mode.addProperty("isOpened", false);
        mode.addProperty("locationMode", DEFAULT_MODE);
        return mode;
    }

    private static String modeKey(String childAccount, String deviceId) {
        return childAccount + "|" + deviceId;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }
}

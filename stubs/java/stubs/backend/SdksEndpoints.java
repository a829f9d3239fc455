package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in endpoints of part sdks on the backend stand-in server: the upgrade SDK's check
 * ("/appSelfUpgrade") and its operation report ("/userOperationLog"), on the paths the SDK
 * builds. The check answers from the newest version kept for the package under
 * "sdks.upgrade.<pkgName>" (the JSON of the answer's data: versionCode, versionName, downloadUrl,
 * apkSize, apkSha256, level, notifyContent), which a run or a test puts there; with none kept it
 * answers that there is no new version. Reports are kept, in order, under "sdks.upgrade.reports".
 */
public final class SdksEndpoints {
    public static final String UPGRADE_PREFIX = "sdks.upgrade.";
    public static final String REPORTS = "sdks.upgrade.reports";

    private SdksEndpoints() {
    }

    public static void register(BackendServer server) {
        server.on("/appSelfUpgrade", r -> {
            String pkgName = r.params.get("pkgName");
            Object kept = pkgName == null ? null : server.store.get(UPGRADE_PREFIX + pkgName);
            JsonObject answer = new JsonObject();
            answer.addProperty("retcode", 0);
            answer.addProperty("message", kept == null ? "no new version" : "success");
            if (kept != null) {
                JsonObject data = JsonParser.parseString(kept.toString()).getAsJsonObject();
                data.addProperty("pkgName", pkgName);
                answer.add("data", data);
            }
            return answer.toString();
        });
        server.on("/userOperationLog", r -> {
            reports(server).add(r.params);
            return "{\"retcode\":0,\"message\":\"success\"}";
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> reports(BackendServer server) {
        return (List<Map<String, String>>) server.store.computeIfAbsent(REPORTS, k -> new CopyOnWriteArrayList<Map<String, String>>());
    }
}

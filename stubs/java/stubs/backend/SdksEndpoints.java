package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in endpoints of part sdks on the backend stand-in server: the upgrade SDK's check
 * ("/appSelfUpgrade") and its operation report ("/userOperationLog"), on the paths the SDK
 * builds. The check answers from the newest version kept for the package under
 * "sdks.upgrade.<pkgName>" (the JSON of the answer's data: versionCode, versionName, apkSize,
 * apkSha256, level, notifyContent, and the version's file as text under "apk"), which a run or a
 * test puts there; with none kept it answers that there is no new version. Its downloadUrl,
 * "/appSelfUpgrade/apk/<pkgName>/<versionCode>", is where the server's files serve the file kept
 * with that version; a version kept without a file has none there (404). Reports are kept, in
 * order, under "sdks.upgrade.reports".
 * The tips server's features request ("/v5/tips/getFeatureInfo") answers from the features kept
 * for the host package under "sdks.tips.features.<pkg>" (JSON: type, typeId, functions), with
 * code 1 and no data when none are kept. The tracker's report receiver is TrackerReports'.
 */
public final class SdksEndpoints {
    public static final String UPGRADE_PREFIX = "sdks.upgrade.";
    public static final String REPORTS = "sdks.upgrade.reports";
    public static final String TIPS_FEATURES_PREFIX = "sdks.tips.features.";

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
                // The version's file is served among the server's files at its download address; one kept without a file has none there.
                String file = "/appSelfUpgrade/apk/" + pkgName + "/" + data.get("versionCode").getAsString();
                JsonElement apk = data.remove("apk");
                if (apk == null) {
                    server.files.remove(file);
                } else {
                    server.files.put(file, apk.getAsString().getBytes(StandardCharsets.UTF_8));
                }
                data.addProperty("pkgName", pkgName);
                data.addProperty("downloadUrl", server.baseUrl() + file);
                answer.add("data", data);
            }
            return answer.toString();
        });
        server.on("/v5/tips/getFeatureInfo", r -> {
            String pkg = r.params.get("pkg");
            Object kept = pkg == null ? null : server.store.get(TIPS_FEATURES_PREFIX + pkg);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", kept == null ? 1 : 0);
            if (kept != null) {
                answer.add("data", JsonParser.parseString(kept.toString()).getAsJsonObject());
            }
            return answer.toString();
        });
        server.on("/userOperationLog", r -> {
            reports(server).add(r.params);
            return "{\"retcode\":0,\"message\":\"success\"}";
        });
        TrackerReports.register(server);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> reports(BackendServer server) {
        return (List<Map<String, String>>) server.store.computeIfAbsent(REPORTS, k -> new CopyOnWriteArrayList<Map<String, String>>());
    }
}

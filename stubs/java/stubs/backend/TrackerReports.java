package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the tracker's report receiver, on the backend stand-in server (registered by
 * SdksEndpoints). The first commit's default report hosts are fixed https addresses, but a
 * module's config answer may name the address of its kept single events' uploads
 * (module.singleDelayUrl, read at home); this receiver answers on that path,
 * "/api/v1/data/reportod". It keeps each upload, in order, under "sdks.tracker.reports": the
 * query's mid and ver and, for a plain upload (ver 2), its gzip body unpacked (the JSON that the
 * tracker posts: mid, events with eventId, params...); an encrypted one is kept as it came
 * (Base64, under "data"). It answers code 200, which the tracker's upload takes as received.
 */
public final class TrackerReports {
    public static final String REPORTS = "sdks.tracker.reports";

    private TrackerReports() {
    }

    static void register(BackendServer server) {
        server.on("/api/v1/data/reportod", r -> {
            JsonObject kept = new JsonObject();
            kept.addProperty("mid", r.params.get("mid"));
            kept.addProperty("ver", r.params.get("ver"));
            if ("2".equals(r.params.get("ver"))) {
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(r.bytes))) {
                    kept.add("body", JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            } else {
                kept.addProperty("data", Base64.getEncoder().encodeToString(r.bytes));
            }
            reports(server).add(kept);
            return "{\"code\":200,\"msg\":\"success\"}";
        });
    }

    /** The uploads kept so far, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> reports(BackendServer server) {
        return (List<JsonObject>) server.store.computeIfAbsent(REPORTS, k -> new CopyOnWriteArrayList<JsonObject>());
    }
}

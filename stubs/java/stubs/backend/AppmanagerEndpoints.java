package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in endpoints of part appmanager (app and time controls, notifications) on the backend
 * stand-in server. Each child's settings are kept as the app sends them, under
 * "appmanager.<setting>.<childAccount>" in the server's store, and reads answer from what is kept; the minor guide's
 * minor switch and birthday are kept on the child herself ({@link CommonEndpoints#CHILDREN}), where her details read them.
 * What the child's devices send (their installed apps, devices, older devices, what they support, requests and messages)
 * is kept under "appmanager.apps.<child>", "appmanager.devices.<child>", "appmanager.oldDevices.<child>",
 * "appmanager.compatible.<child>" and "appmanager.messages"; a run or a test puts it there, since no child device is
 * rebuilt. Paths are the app's own (URL.kt under URLConfig's bases).
 */
public final class AppmanagerEndpoints {
    /** The answer to a request for something that a parent already answered. */
    public static final int ALREADY_PROCESSED = 1000005001;
    private static final String PREFIX = "appmanager.";
    private static final Gson GSON = new Gson();

    private AppmanagerEndpoints() {
    }

    public static void register(BackendServer server) {
        Store s = new Store(server);
        // notifications
        server.on("/guard/v2/messageHistory", r -> BackendServer.ok(s.messagePage(r.params)));
        server.on("/guard/v2/messageHistory/type", r -> BackendServer.ok(s.messageTypes()));
        server.on("/guard/v2/messageHistoryByDate", r -> BackendServer.ok(s.messageIdsByDate(r.params.get("type"))));
        server.on("/guard/messageHistory/delete", r -> BackendServer.ok(s.deleteMessages(r.json())));
        server.on("/guard/appLimit/extend/verify", r -> s.answerRequest(r.json(), "agree"));
        server.on("/guard/appLimit/extend/reject", r -> s.answerRequest(r.json(), r.json().has("handle") && "3".equals(r.json().get("handle").getAsString()) ? "todayRefuse" : "refuse"));
        server.on("/guard/banTime/cancel", r -> s.answerRequest(r.json(), r.json().has("handle") && "1".equals(r.json().get("handle").getAsString()) ? "agree" : "refuse"));
        server.on("/guard/app/installUninstall/handle", r -> s.answerRequest(r.json(),
                r.json().has("operation") && r.json().get("operation").getAsInt() == 1 ? "agree" : "refuse"));
        server.on("/guard/push/receive/confirm", r -> BackendServer.ok(s.add("received", r.json())));
        server.on("/guard/click/fence", r -> BackendServer.ok(s.add("fenceClicks", r.json())));
        server.on("/guard/device/switch/edit", r -> BackendServer.ok(s.add("healthy", r.json())));
        // settings kept whole
        server.on("/guard/v3/setting/eyeProtect", r -> BackendServer.ok(s.get("vision", r, defaultVision())));
        server.on("/guard/v3/setting/eyeProtect/edit", r -> s.keep("vision", r.json(), "eyeProtectSetting"));
        server.on("/guard/compatibleList", r -> BackendServer.ok(s.get("compatible", r, new JsonArray())));
        server.on("/guard/setting/appInstall", r -> BackendServer.ok(s.get("install", r, obj("install", 1, "uninstall", 1))));
        server.on("/guard/setting/appInstall/edit", r -> s.keep("install", r.json(), "appInstallSetting"));
        server.on("/guard/v3/setting/pullConcentrationort", r -> BackendServer.ok(s.get("devote", r, JsonNull.INSTANCE)));
        server.on("/guard/v2/setting/concentration/edit", r -> s.keep("devote", r.json(), "concentrationSetting"));
        server.on("/guard/setting/minor/guide/submit", r -> BackendServer.ok(s.submitGuide(r.json())));
        // installed apps and always allowed apps
        server.on("/guard/child/appList", r -> BackendServer.ok(s.apps(child(r))));
        server.on("/guard/child/appList/v2", r -> BackendServer.ok(s.appsByType(child(r))));
        server.on("/guard/setting/whiteList", r -> BackendServer.ok(s.whiteList(child(r))));
        server.on("/guard/setting/whiteList/edit/v2", r -> s.editWhiteList(r.json()));
        // device limit: disable (ban) time sections and available time
        server.on("/guard/setting/device/limit", r -> BackendServer.ok(s.deviceLimit(child(r))));
        server.on("/guard/v2/setting/banTime", r -> BackendServer.ok(s.banTime(child(r))));
        server.on("/guard/setting/banTimeV2/swtich/edit", r -> s.setSwitch("banTime", r.json()));
        server.on("/guard/v2/setting/banTimeV2/section/update", r -> s.editBanSection(r.json()));
        server.on("/guard/v2/setting/banTime/edit", r -> s.editBanTimeOld(r.json()));
        server.on("/guard/setting/availableTime", r -> BackendServer.ok(s.availableTimeDo(child(r))));
        server.on("/guard/setting/availableTime/edit", r -> s.editAvailableTimeDo(r.json()));
        server.on("/guard/setting/availableTime/switch/edit", r -> s.setSwitch("available", r.json()));
        server.on("/guard/setting/availableTime/section/add", r -> s.editAvailableDays(r.json(), false));
        server.on("/guard/setting/availableTime/section/edit", r -> s.editAvailableDays(r.json(), false));
        server.on("/guard/setting/availableTime/section/delete", r -> s.editAvailableDays(r.json(), true));
        // app limit rules
        server.on("/guard/setting/appLimit", r -> BackendServer.ok(s.appLimit(child(r))));
        server.on("/guard/setting/appLimit/rule/add", r -> s.addLimitRules(r.json()));
        server.on("/guard/setting/appLimit/rule/edit", r -> s.editLimitRule(r.json()));
        server.on("/guard/setting/appLimit/rule/delete", r -> s.deleteLimitRules(r.json()));
        server.on("/guard/setting/appLimit/openSert", r -> s.setSwitch("appLimit", r.json()));
        server.on("/guard/setting/appLimit/minor/app/delete", r -> s.removeAppFromRule(r.json()));
    }

    private static String child(BackendServer.Request r) {
        String child = r.params.get("childAccount");
        if (child == null && r.json().has("childAccount")) {
            child = r.json().get("childAccount").getAsString();
        }
        return child == null ? "" : child;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject defaultVision() {
        return obj("eyeSwitch", false, "lightRemindSwitch", false,
                "restRemindSetting", obj("isOpened", false, "restRemindValue", 30, "singleRestValue", 5),
                "walkRemindSwitch", false, "shakeRemindSwitch", false, "distanceRemindSwitch", false,
                "lyingRemindSwitch", false, "sittingRemindSwitch", false);
    }

    private static String transaction() {
        return BackendServer.ok(obj("transactionId", UUID.randomUUID().toString()));
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** What the endpoints keep, in the server's store. */
    static final class Store {
        private static final String[] DAY_FIELDS = {"monDayCanUseTime", "tuesDayCanUseTime", "wednesDayCanUseTime",
                "thursDayCanUseTime", "friDayCanUseTime", "saturDayCanUseTime", "sunDayCanUseTime"};
        private final Map<String, Object> store;
        private final BackendServer server;

        Store(BackendServer server) {
            this.store = server.store;
            this.server = server;
        }

        private JsonElement read(String key, JsonElement fallback) {
            synchronized (store) {
                Object v = store.get(PREFIX + key);
                if (v == null) {
                    return fallback.deepCopy();
                }
                return v instanceof JsonElement ? ((JsonElement) v).deepCopy() : JsonParser.parseString(GSON.toJson(v));
            }
        }

        private void write(String key, JsonElement value) {
            synchronized (store) {
                store.put(PREFIX + key, value);
            }
        }

        JsonElement get(String setting, BackendServer.Request r, JsonElement fallback) {
            return read(setting + "." + child(r), fallback);
        }

        /** Keeps the member of the body that holds the setting. */
        String keep(String setting, JsonObject body, String member) {
            if (!body.has("childAccount") || !body.has(member)) {
                return error(-1, "missing childAccount or " + member);
            }
            write(setting + "." + body.get("childAccount").getAsString(), body.get(member));
            return transaction();
        }

        synchronized Object add(String list, JsonObject item) {
            JsonArray a = read(list, new JsonArray()).getAsJsonArray();
            a.add(item);
            write(list, a);
            return "";
        }

        // ---- messages ----

        private JsonArray messages() {
            return read("messages", new JsonArray()).getAsJsonArray();
        }

        private static long time(JsonObject m) {
            try {
                return Long.parseLong(m.get("messageTime").getAsString());
            } catch (RuntimeException e) {
                return 0L;
            }
        }

        private static String type(JsonObject m) {
            return m.has("messageType") ? m.get("messageType").getAsString() : "";
        }

        private List<JsonObject> messagesOfType(String type) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : messages()) {
                JsonObject m = e.getAsJsonObject();
                if (type == null || type.isEmpty() || type.equals(type(m))) {
                    out.add(m);
                }
            }
            out.sort((a, b) -> Long.compare(time(b), time(a)));
            return out;
        }

        /** One page of the messages of a type (all types without one), newest first. */
        JsonObject messagePage(Map<String, String> params) {
            List<JsonObject> all = messagesOfType(params.get("type"));
            int page = Math.max(1, parse(params.get("curPage"), 1));
            int size = Math.max(1, parse(params.get("pageSize"), 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            return obj("list", list, "curPage", page, "pageSize", size, "total", all.size());
        }

        JsonArray messageTypes() {
            Map<String, Boolean> types = new LinkedHashMap<>();
            for (JsonObject m : messagesOfType(null)) {
                types.put(type(m), true);
            }
            JsonArray out = new JsonArray();
            types.keySet().forEach(t -> out.add(obj("typeName", t, "typeKey", t)));
            return out;
        }

        private static String date(JsonObject m) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time(m)));
        }

        /** The ids of the messages of a type by date, as a delete may take them. */
        JsonObject messageIdsByDate(String type) {
            Map<String, JsonArray> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject m : messagesOfType(type)) {
                byDate.computeIfAbsent(date(m), d -> new JsonArray()).add(m.get("id"));
            }
            JsonObject idMap = new JsonObject();
            byDate.forEach(idMap::add);
            return obj("idMap", idMap);
        }

        /** Deletes all messages (all 0), all of a type (all 1), or the chosen ids and dates. */
        synchronized Object deleteMessages(JsonObject body) {
            int all = body.has("all") ? parse(body.get("all").getAsString(), -1) : -1;
            String type = body.has("type") ? body.get("type").getAsString() : "";
            List<Long> ids = new ArrayList<>();
            if (body.has("ids")) {
                body.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsLong()));
            }
            List<String> dates = new ArrayList<>();
            if (body.has("choiceDates")) {
                body.getAsJsonArray("choiceDates").forEach(e -> dates.add(e.getAsString()));
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : messages()) {
                JsonObject m = e.getAsJsonObject();
                boolean ofType = type.isEmpty() || type.equals(type(m));
                boolean delete = (all == 0) || (all == 1 && ofType)
                        || (ofType && dates.contains(date(m)))
                        || (m.has("id") && ids.contains(m.get("id").getAsLong()));
                if (!delete) {
                    kept.add(m);
                }
            }
            write("messages", kept);
            return "";
        }

        /** A parent's answer to a child's request: a request is answered once. */
        synchronized String answerRequest(JsonObject body, String status) {
            String authId = body.has("authId") ? body.get("authId").getAsString() : null;
            if (authId == null || authId.isEmpty()) {
                return error(-1, "missing authId");
            }
            JsonArray all = messages();
            JsonObject request = null;
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                JsonObject extra = m.has("extraParam") ? m.getAsJsonObject("extraParam") : null;
                if (extra != null && extra.has("authId") && authId.equals(extra.get("authId").getAsString())) {
                    request = m;
                }
            }
            if (request == null) {
                return error(-1, "no such request");
            }
            if (request.has("handleStatus") && request.get("handleStatus").getAsInt() != 1) {
                return error(ALREADY_PROCESSED, "the request was already answered");
            }
            request.addProperty("handleStatus", 2);
            request.addProperty("showStatus", status);
            write("messages", all);
            JsonObject answer = body.deepCopy();
            answer.addProperty("status", status);
            add("answers", answer);
            return BackendServer.ok("");
        }

        /** The minor guide's settings become the child's: her minor switch and birthday, disable and available time, always allowed apps, app limits, eye care. */
        synchronized Object submitGuide(JsonObject body) {
            add("minorGuide", body);
            String child = body.get("childAccount").getAsString();
            JsonObject kid = CommonEndpoints.child(server, child);
            if (kid != null && body.has("minorSwitch")) {
                kid.add("minorSwitch", body.get("minorSwitch"));
            }
            if (kid != null && body.has("childBirthday") && !body.get("childBirthday").getAsString().isEmpty()) {
                kid.add("childBirthday", body.get("childBirthday"));
            }
            if (body.has("banTimeSettingV2") && body.get("banTimeSettingV2").isJsonObject()) {
                JsonObject ban = body.getAsJsonObject("banTimeSettingV2");
                JsonArray sections = ban.has("banTimeSectionList") && ban.get("banTimeSectionList").isJsonArray()
                        ? ban.getAsJsonArray("banTimeSectionList") : new JsonArray();
                sections.forEach(e -> e.getAsJsonObject().addProperty("id", UUID.randomUUID().toString()));
                write("banTime." + child, obj("isOpened", ban.get("isOpened").getAsBoolean(), "banTimeSectionList", sections));
            }
            if (body.has("availableTimeSetting") && body.get("availableTimeSetting").isJsonObject()) {
                JsonObject available = body.getAsJsonObject("availableTimeSetting");
                String[] deleted = {"monDayDelete", "tuesDayDelete", "wedDayDelete", "thursDayDelete", "friDayDelete", "satDayDelete", "sunDayDelete"};
                JsonObject days = new JsonObject();
                for (int day = 1; day <= 7; day++) {
                    if (available.has(DAY_FIELDS[day - 1]) && !(available.has(deleted[day - 1]) && available.get(deleted[day - 1]).getAsBoolean())) {
                        days.addProperty(String.valueOf(day), available.get(DAY_FIELDS[day - 1]).getAsLong());
                    }
                }
                write("available." + child, obj("isOpened", available.has("isOpened") && available.get("isOpened").getAsBoolean(), "days", days));
            }
            if (body.has("whiteListSetting") && body.get("whiteListSetting").isJsonArray()) {
                editWhiteList(obj("childAccount", child, "whiteListSetting", body.get("whiteListSetting")));
            }
            if (body.has("appLimitSetting") && body.get("appLimitSetting").isJsonObject()) {
                JsonObject limit = body.getAsJsonObject("appLimitSetting");
                write("appLimit." + child, obj("isOpened", !limit.has("isOpened") || limit.get("isOpened").getAsBoolean(), "limitSetEvents", new JsonArray()));
                if (limit.has("limitSetEvents") && limit.get("limitSetEvents").isJsonArray()) {
                    addLimitRules(obj("childAccount", child, "events", limit.get("limitSetEvents")));
                }
            }
            if (body.has("eyeProtectSetting") && body.get("eyeProtectSetting").isJsonObject()) {
                write("vision." + child, body.get("eyeProtectSetting"));
            }
            return "";
        }

        // ---- apps and always allowed apps ----

        /** The child's installed apps as her device reported them (an app without an icon address gets an empty one). */
        JsonArray apps(String child) {
            JsonArray apps = read("apps." + child, new JsonArray()).getAsJsonArray();
            apps.forEach(a -> {
                if (!a.getAsJsonObject().has("icon")) a.getAsJsonObject().addProperty("icon", "");
            });
            return apps;
        }

        /** The child's installed apps by type, each with its kept "always allowed" state. */
        JsonArray appsByType(String child) {
            JsonObject allowed = read("whiteList." + child, new JsonObject()).getAsJsonObject();
            Map<Integer, JsonObject> types = new TreeMap<>();
            for (JsonElement e : apps(child)) {
                JsonObject app = e.getAsJsonObject();
                String pkg = app.get("pkgName").getAsString();
                int type = app.has("appTypeId") ? app.get("appTypeId").getAsInt() : 0;
                JsonObject state = obj("packageName", pkg, "appTypeId", type, "whiteListFlag", allowed.has(pkg) ? allowed.get(pkg).getAsInt() : 0,
                        "banSwitchFlag", 0, "appTypeLimitFlag", 0, "appLimitFlag", 0, "limitTime", 0);
                JsonObject item = app.deepCopy();
                item.addProperty("appTypeId", type);
                item.add("appStateDTO", state);
                types.computeIfAbsent(type, t -> obj("appTypeId", t, "appTypeName", app.has("appTypeName") ? app.get("appTypeName").getAsString() : "",
                        "appList", new JsonArray())).getAsJsonArray("appList").add(item);
            }
            JsonArray out = new JsonArray();
            types.values().forEach(out::add);
            return out;
        }

        /** The child's installed apps, each with its kept "always allowed" state. */
        JsonArray whiteList(String child) {
            JsonObject allowed = read("whiteList." + child, new JsonObject()).getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : apps(child)) {
                JsonObject app = e.getAsJsonObject();
                String pkg = app.get("pkgName").getAsString();
                out.add(obj("appName", app.has("appName") ? app.get("appName").getAsString() : pkg, "packageName", pkg,
                        "appIcon", app.has("icon") ? app.get("icon").getAsString() : "",
                        "neverLimitSwitchOpened", allowed.has(pkg) ? allowed.get(pkg).getAsInt() : 0,
                        "accountId", child, "minorState", app.has("minorState") ? app.get("minorState").getAsInt() : 1,
                        "appTypeId", app.has("appTypeId") ? app.get("appTypeId").getAsInt() : 0));
            }
            return out;
        }

        synchronized String editWhiteList(JsonObject body) {
            if (!body.has("childAccount") || !body.has("whiteListSetting")) {
                return error(-1, "missing childAccount or whiteListSetting");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject allowed = read("whiteList." + child, new JsonObject()).getAsJsonObject();
            for (JsonElement e : body.getAsJsonArray("whiteListSetting")) {
                JsonObject edit = e.getAsJsonObject();
                allowed.addProperty(edit.get("packageName").getAsString(), edit.get("neverLimitSwitchOpened").getAsInt());
            }
            write("whiteList." + child, allowed);
            return transaction();
        }

        // ---- device limit ----

        JsonObject banTime(String child) {
            JsonObject ban = read("banTime." + child, obj("isOpened", false, "banTimeSectionList", new JsonArray()))
                    .getAsJsonObject();
            ban.addProperty("childAccount", child);
            if (!ban.has("banTimeSectionList")) {
                ban.add("banTimeSectionList", new JsonArray());
            }
            JsonArray devices = read("devices." + child, new JsonArray()).getAsJsonArray();
            ban.add("newDevices", devices);
            ban.add("oldDevices", read("oldDevices." + child, new JsonArray()));
            return ban;
        }

        /** The available time per day (1 Monday ... 7 Sunday, in ms) and its switch. */
        private JsonObject available(String child) {
            return read("available." + child, obj("isOpened", false, "days", new JsonObject())).getAsJsonObject();
        }

        JsonObject deviceLimit(String child) {
            JsonObject available = available(child);
            Map<Long, JsonArray> byTime = new LinkedHashMap<>();
            JsonObject days = available.getAsJsonObject("days");
            for (int day = 1; day <= 7; day++) {
                if (days.has(String.valueOf(day))) {
                    byTime.computeIfAbsent(days.get(String.valueOf(day)).getAsLong(), t -> new JsonArray()).add(day);
                }
            }
            JsonArray sections = new JsonArray();
            byTime.forEach((time, dayList) -> sections.add(obj("canUseTime", time, "day", dayList, "isDelete", false, "showDays", "")));
            return obj("banTime", banTime(child),
                    "availableTime", obj("isOpened", available.get("isOpened").getAsBoolean(), "sectionList", sections));
        }

        synchronized String setSwitch(String setting, JsonObject body) {
            if (!body.has("childAccount") || !body.has("isOpened")) {
                return error(-1, "missing childAccount or isOpened");
            }
            String key = setting + "." + body.get("childAccount").getAsString();
            JsonObject kept = read(key, new JsonObject()).getAsJsonObject();
            kept.addProperty("isOpened", Boolean.parseBoolean(body.get("isOpened").getAsString()));
            if ("available".equals(setting) && !kept.has("days")) {
                kept.add("days", new JsonObject());
            }
            write(key, kept);
            return transaction();
        }

        /** Adds (1), edits (2) or deletes (3) a disable time section. */
        synchronized String editBanSection(JsonObject body) {
            if (!body.has("childAccount") || !body.has("banTimeSectionSetting")) {
                return error(-1, "missing childAccount or banTimeSectionSetting");
            }
            String child = body.get("childAccount").getAsString();
            int operate = body.has("operate") ? body.get("operate").getAsInt() : 1;
            JsonObject section = body.getAsJsonObject("banTimeSectionSetting");
            JsonObject ban = read("banTime." + child, obj("isOpened", true)).getAsJsonObject();
            JsonArray sections = ban.has("banTimeSectionList") ? ban.getAsJsonArray("banTimeSectionList") : new JsonArray();
            String id = section.has("id") ? section.get("id").getAsString() : "";
            JsonArray kept = new JsonArray();
            for (JsonElement e : sections) {
                if (operate == 1 || !id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    kept.add(e);
                }
            }
            if (operate != 3) {
                if (operate == 1 || id.isEmpty()) {
                    section.addProperty("id", UUID.randomUUID().toString());
                }
                section.addProperty("accountId", child);
                kept.add(section);
            }
            ban.add("banTimeSectionList", kept);
            write("banTime." + child, ban);
            // an added section's id comes back with the answer (AppManagerBean.banTimeId)
            return BackendServer.ok(obj("transactionId", UUID.randomUUID().toString(), "banTimeId", section.has("id") ? section.get("id").getAsString() : ""));
        }

        /** The disable time of old devices: one section. */
        synchronized String editBanTimeOld(JsonObject body) {
            if (!body.has("childAccount")) {
                return error(-1, "missing childAccount");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject ban = read("banTime." + child, obj("isOpened", true)).getAsJsonObject();
            ban.add("banTimeSetting", obj("isOpened", true, "startTime", body.get("startTime").getAsLong(),
                    "endTime", body.get("endTime").getAsLong(), "accountId", child));
            write("banTime." + child, ban);
            return BackendServer.ok("");
        }

        /** The available time as one object with a field a day. */
        JsonObject availableTimeDo(String child) {
            JsonObject available = available(child);
            JsonObject days = available.getAsJsonObject("days");
            JsonObject out = obj("isOpened", available.get("isOpened").getAsBoolean(), "mTimeMode", 1, "accountId", child);
            for (int day = 1; day <= 7; day++) {
                out.addProperty(DAY_FIELDS[day - 1], days.has(String.valueOf(day)) ? days.get(String.valueOf(day)).getAsLong() : 0L);
            }
            return out;
        }

        synchronized String editAvailableTimeDo(JsonObject body) {
            if (!body.has("childAccount") || !body.has("availableTimeSetting")) {
                return error(-1, "missing childAccount or availableTimeSetting");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject setting = body.getAsJsonObject("availableTimeSetting");
            JsonObject days = new JsonObject();
            for (int day = 1; day <= 7; day++) {
                if (setting.has(DAY_FIELDS[day - 1])) {
                    days.addProperty(String.valueOf(day), setting.get(DAY_FIELDS[day - 1]).getAsLong());
                }
            }
            write("available." + child, obj("isOpened", setting.has("isOpened") && setting.get("isOpened").getAsBoolean(), "days", days));
            return BackendServer.ok("");
        }

        /** Sets the days of a section to its time (the previous days of an edited one are freed), or frees them. */
        synchronized String editAvailableDays(JsonObject body, boolean delete) {
            if (!body.has("childAccount") || !body.has("section")) {
                return error(-1, "missing childAccount or section");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject section = body.getAsJsonObject("section");
            JsonObject available = available(child);
            JsonObject days = available.getAsJsonObject("days");
            if (section.has("preDayList") && !section.get("preDayList").isJsonNull()) {
                section.getAsJsonArray("preDayList").forEach(d -> days.remove(d.getAsString()));
            }
            if (section.has("resultDayList") && !section.get("resultDayList").isJsonNull()) {
                for (JsonElement d : section.getAsJsonArray("resultDayList")) {
                    if (delete) {
                        days.remove(d.getAsString());
                    } else {
                        days.addProperty(d.getAsString(), section.get("canUseTime").getAsLong());
                    }
                }
            }
            if (!delete) {
                available.addProperty("isOpened", true);
            }
            write("available." + child, available);
            return transaction();
        }

        // ---- app limit rules ----

        JsonObject appLimit(String child) {
            JsonObject limit = read("appLimit." + child, obj("isOpened", true, "limitSetEvents", new JsonArray())).getAsJsonObject();
            if (!limit.has("limitSetEvents")) {
                limit.add("limitSetEvents", new JsonArray());
            }
            if (!limit.has("isOpened")) {
                limit.addProperty("isOpened", true);
            }
            return limit;
        }

        synchronized String addLimitRules(JsonObject body) {
            if (!body.has("childAccount") || !body.has("events")) {
                return error(-1, "missing childAccount or events");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject limit = appLimit(child);
            JsonArray events = limit.getAsJsonArray("limitSetEvents");
            int next = 1;
            for (JsonElement e : events) {
                next = Math.max(next, e.getAsJsonObject().get("eventId").getAsInt() + 1);
            }
            for (JsonElement e : body.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                event.addProperty("eventId", next++);
                events.add(event);
            }
            write("appLimit." + child, limit);
            return transaction();
        }

        synchronized String editLimitRule(JsonObject body) {
            if (!body.has("childAccount") || !body.has("event")) {
                return error(-1, "missing childAccount or event");
            }
            String child = body.get("childAccount").getAsString();
            JsonObject event = body.getAsJsonObject("event");
            JsonObject limit = appLimit(child);
            JsonArray events = limit.getAsJsonArray("limitSetEvents");
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getAsJsonObject().get("eventId").getAsInt() == event.get("eventId").getAsInt()) {
                    events.set(i, event);
                    write("appLimit." + child, limit);
                    return transaction();
                }
            }
            return error(-1, "no such rule");
        }

        synchronized String deleteLimitRules(JsonObject body) {
            if (!body.has("childAccount") || !body.has("eventIds")) {
                return error(-1, "missing childAccount or eventIds");
            }
            String child = body.get("childAccount").getAsString();
            List<Integer> ids = new ArrayList<>();
            body.getAsJsonArray("eventIds").forEach(e -> ids.add(e.getAsInt()));
            JsonObject limit = appLimit(child);
            JsonArray kept = new JsonArray();
            for (JsonElement e : limit.getAsJsonArray("limitSetEvents")) {
                if (!ids.contains(e.getAsJsonObject().get("eventId").getAsInt())) {
                    kept.add(e);
                }
            }
            limit.add("limitSetEvents", kept);
            write("appLimit." + child, limit);
            return transaction();
        }

        synchronized String removeAppFromRule(JsonObject body) {
            if (!body.has("childAccount") || !body.has("removeAppPkg") || !body.has("eventId")) {
                return error(-1, "missing childAccount, removeAppPkg or eventId");
            }
            String child = body.get("childAccount").getAsString();
            String pkg = body.get("removeAppPkg").getAsString();
            int eventId = parse(body.get("eventId").getAsString(), -1);
            JsonObject limit = appLimit(child);
            for (JsonElement e : limit.getAsJsonArray("limitSetEvents")) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("eventId").getAsInt() == eventId && event.has("limitContents")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement item : event.getAsJsonArray("limitContents")) {
                        JsonObject info = item.getAsJsonObject();
                        if (!(info.has("mPkgName") && pkg.equals(info.get("mPkgName").getAsString()))) {
                            kept.add(info);
                        }
                    }
                    event.add("limitContents", kept);
                }
            }
            write("appLimit." + child, limit);
            return BackendServer.ok("");
        }

        private static int parse(String s, int fallback) {
            try {
                return Integer.parseInt(s);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }
}

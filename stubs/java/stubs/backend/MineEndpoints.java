package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in endpoints of part mine (binding child devices, child accounts, the time-management
 * password and its security question, guard applications) on the backend stand-in server.
 * The signed-in parent's bound children are kept where part common's endpoints read them, under
 * {@link CommonEndpoints#CHILDREN} (the app's ChildAccountDTO objects), each child's uploaded avatar picture in the server's
 * files (served at the child's avatar address); each child's password and question under "mine.secret", guard applications
 * under "mine.applies". A child device that shows a bind QR code is known to the server under its
 * authId in "mine.devices": no child device is rebuilt, so a run or a test puts it there with
 * {@link #offerChildDevice}. A confirmed bind leaves its notice for the parent's bind-result poll
 * under "mine.bindNotices". The stand-in keeps one family: the signed-in parent also stands as
 * the organizer to whom applications go. Paths are the app's own (URL.kt under URLConfig's bases).
 */
public final class MineEndpoints {
    /** The QR code's authId is unknown or has expired. */
    public static final int INVALID_CODE = 1000005007;
    /** The child account is already bound to this parent. */
    public static final int ALREADY_BOUND = 1000005001;
    /** The child device is logged in with the parent's own account (its openId is the caller's). */
    public static final int BIND_ONESELF = 1000005008;
    /** The child device has no account and the parent has no child account yet. */
    public static final int CREATE_ACCOUNT = 1000005015;
    /** The child device has no account: the parent picks one of the children. */
    public static final int SELECT_ACCOUNT = 1000005016;
    /** The child is guarded by another family's organizer: the parent may apply. */
    public static final int NO_GUARD_PERMISSION = 1000005018;
    /** The parent's name and account as the stand-in's answers give them. */
    public static final String PARENT_ACCOUNT = "parent";
    private static final int FAILED = 1000005000;
    private static final Gson GSON = new Gson();

    private MineEndpoints() {
    }

    public static void register(BackendServer server) {
        Store s = new Store(server);
        // binding a child device
        server.on("/guard/v4/account/bind", r -> s.requestBind(str(r, "authId"), r.headers.get("openid")));
        server.on("/guard/bind/child/info", r -> s.bindInfo(str(r, "authId")));
        server.on("/guard/v2/account/bind/confirm", r -> s.confirmBind(str(r, "authId")));
        server.on("/guard/guard/confirm", r -> s.confirmBind(str(r, "authId")));
        server.on("/guard/bind/result", r -> BackendServer.ok(s.notices.isEmpty() ? null : s.notices.remove(0)));
        server.on("/guard/remote/access", r -> s.remoteLogin(str(r, "authId"), str(r, "openId")));
        // child accounts
        server.on("/guard/child/account/info", r -> s.details(str(r, "childAccount")));
        server.on("/guard/child/nickname/edit", r -> s.edit(str(r, "childAccount"), "nickName", str(r, "nickName")));
        server.on("/guard/child/avatar/edit", r -> s.editAvatar(server, r));
        server.on("/guard/setting/minorSwitch/edit", r -> s.edit(str(r, "childAccount"), "minorSwitch", r.json().get("minorSwitch")));
        server.on("/guard/account/child/birthday/edit", r -> s.edit(str(r, "childAccount"), "childBirthday", str(r, "childBirthday")));
        server.on("/guard/account/allUnBind", r -> s.unbind(str(r, "childAccount")));
        // the time-management password and its security question
        server.on("/guard/device/secret", r -> s.setSecret(r.json()));
        server.on("/guard/device/secret/check", r -> s.checkSecret(str(r, "childAccount"), str(r, "secretCode")));
        server.on("/guard/device/secret/edit", r -> s.modifySecret(r.json()));
        server.on("/guard/device/secret/question", r -> "GET".equals(r.method)
                ? s.question(str(r, "childAccount")) : s.changeQuestion(r.json()));
        server.on("/guard/device/secret/answer", r -> s.checkAnswer(str(r, "childAccount"), str(r, "answer")));
        server.on("/guard/device/secret/list", r -> s.devices(str(r, "childAccount")));
        // guard applications
        server.on("/guard/guardApply/apply", r -> s.apply(str(r, "authId"), str(r, "openId")));
        server.on("/guard/guardApply/unhandledList/count", r -> BackendServer.ok(s.unhandledCount()));
        server.on("/guard/guardApply/unhandledList", r -> BackendServer.ok(s.unhandled()));
        server.on("/guard/guardApply/handle", r -> s.handleApply(r.json()));
    }

    /**
     * What a child device does when it shows its bind QR code: the server learns the device under
     * authId. info holds deviceName, deviceType and, when a child account is logged in on it,
     * account, showAccount, nickName, avatar and openId; guardName and guardAccount when another
     * family's organizer guards that child.
     */
    public static void offerChildDevice(BackendServer server, String authId, JsonObject info) {
        new Store(server).devices.put(authId, info);
    }

    /** A value the app sent: a JSON field, a query or form parameter, or a multipart form field. */
    private static String str(BackendServer.Request r, String name) {
        JsonElement e = r.json().get(name);
        if (e != null && !e.isJsonNull()) {
            return e.getAsString();
        }
        String p = r.params.get(name);
        if (p != null) {
            return p;
        }
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(r.body);
        return m.find() ? m.group(1) : null;
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The kept state, in the server's store. */
    private static final class Store {
        final Map<String, JsonObject> devices;
        final Map<String, JsonObject> secrets;
        final JsonArray children;
        final List<JsonObject> applies;
        /** authId → the child account the parent may now confirm. */
        final Map<String, JsonObject> pending;
        /** The bind notices the parent's bind-result poll has not fetched yet. */
        final List<JsonObject> notices;

        @SuppressWarnings("unchecked")
        Store(BackendServer server) {
            devices = (Map<String, JsonObject>) server.store.computeIfAbsent("mine.devices", k -> new ConcurrentHashMap<>());
            secrets = (Map<String, JsonObject>) server.store.computeIfAbsent("mine.secret", k -> new ConcurrentHashMap<>());
            children = (JsonArray) server.store.computeIfAbsent(CommonEndpoints.CHILDREN, k -> new JsonArray());
            applies = (List<JsonObject>) server.store.computeIfAbsent("mine.applies", k -> new ArrayList<>());
            pending = (Map<String, JsonObject>) server.store.computeIfAbsent("mine.pending", k -> new ConcurrentHashMap<>());
            notices = (List<JsonObject>) server.store.computeIfAbsent("mine.bindNotices", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        }

        private JsonObject child(String account) {
            for (JsonElement e : children) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("account") && c.get("account").getAsString().equals(account)) {
                    return c;
                }
            }
            return null;
        }

        synchronized String requestBind(String authId, String callerOpenId) {
            JsonObject device = authId == null ? null : devices.get(authId);
            if (device == null) {
                return error(INVALID_CODE, "invalid code");
            }
            String account = device.has("account") ? device.get("account").getAsString() : null;
            if (account == null) {
                return error(children.size() == 0 ? CREATE_ACCOUNT : SELECT_ACCOUNT, "no account on the device");
            }
            if (device.has("openId") && device.get("openId").getAsString().equals(callerOpenId)) {
                return error(BIND_ONESELF, "the device uses the parent's account");
            }
            if (child(account) != null) {
                return error(ALREADY_BOUND, "already bound");
            }
            if (device.has("guardAccount")) {
                return error(NO_GUARD_PERMISSION, "guarded by another organizer");
            }
            pending.put(authId, device);
            JsonObject result = new JsonObject();
            result.addProperty("parentRole", "guardian");
            result.addProperty("guardName", PARENT_ACCOUNT);
            result.addProperty("guardAccount", PARENT_ACCOUNT);
            for (String key : new String[]{"showAccount", "nickName", "avatar", "deviceName", "openId"}) {
                result.addProperty(key, device.has(key) ? device.get(key).getAsString() : "");
            }
            return BackendServer.ok(result);
        }

        synchronized String bindInfo(String authId) {
            JsonObject device = authId == null ? null : devices.get(authId);
            if (device == null) {
                return error(INVALID_CODE, "invalid code");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"openId", "nickName", "showAccount", "avatar", "deviceName"}) {
                if (device.has(key)) {
                    info.add(key, device.get(key));
                }
            }
            return BackendServer.ok(info);
        }

        /** The parent confirms: the child of a requested bind becomes one of the parent's children. */
        synchronized String confirmBind(String authId) {
            JsonObject device = authId == null ? null : pending.remove(authId);
            if (device == null) {
                return error(INVALID_CODE, "no bind request for this code");
            }
            String account = device.get("account").getAsString();
            if (child(account) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("account", account);
                c.addProperty("showAccount", device.has("showAccount") ? device.get("showAccount").getAsString() : account);
                c.addProperty("nickName", device.has("nickName") ? device.get("nickName").getAsString() : "");
                c.addProperty("avatar", device.has("avatar") ? device.get("avatar").getAsString() : "");
                c.addProperty("guardRole", "guardian");
                c.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                JsonArray types = new JsonArray();
                types.add(device.has("deviceType") ? device.get("deviceType").getAsString() : "phone");
                c.add("deviceType", types);
                c.addProperty("openId", device.has("openId") ? device.get("openId").getAsString() : "");
                c.addProperty("minorSwitch", false);
                c.addProperty("childBirthday", "");
                JsonArray list = new JsonArray();
                JsonObject d = new JsonObject();
                d.addProperty("deviceId", authId);
                d.addProperty("deviceName", device.has("deviceName") ? device.get("deviceName").getAsString() : "");
                d.addProperty("deviceType", types.get(0).getAsString());
                list.add(d);
                c.add("deviceList", list);
                children.add(c);
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("messageId", UUID.randomUUID().toString());
            notice.addProperty("messageType", "account_bind_notice_guard");
            JsonObject extra = new JsonObject();
            extra.addProperty("childAccount", account);
            notice.add("extraParam", extra);
            notices.add(notice);
            JsonObject result = new JsonObject();
            result.addProperty("childAccount", account);
            return BackendServer.ok(result);
        }

        /** The parent logs the child device in with one of the children (by openId), then binds. */
        synchronized String remoteLogin(String authId, String openId) {
            JsonObject device = authId == null ? null : devices.get(authId);
            if (device == null) {
                return error(INVALID_CODE, "invalid code");
            }
            for (JsonElement e : children) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("openId") && c.get("openId").getAsString().equals(openId)) {
                    for (String key : new String[]{"account", "showAccount", "nickName", "avatar", "openId"}) {
                        device.add(key, c.get(key));
                    }
                    return BackendServer.ok(true);
                }
            }
            return error(FAILED, "no such child");
        }

        synchronized String details(String account) {
            JsonObject c = account == null ? null : child(account);
            if (c == null) {
                return error(FAILED, "no such child");
            }
            JsonObject d = new JsonObject();
            d.add("nickName", c.get("nickName"));
            d.add("avatar", c.get("avatar"));
            d.add("vivoAccount", c.get("showAccount"));
            d.add("deviceList", c.get("deviceList"));
            d.add("guardRole", c.get("guardRole"));
            // The account service knows a child's phone by the account: a mobile number is one.
            d.addProperty("hasPhoneNum", c.get("showAccount").getAsString().matches("1\\d{10}"));
            d.add("spaceId", c.get("spaceId"));
            d.add("openId", c.get("openId"));
            d.add("minorSwitch", c.get("minorSwitch"));
            d.addProperty("minorGuide", false);
            d.add("birthday", c.get("childBirthday"));
            return BackendServer.ok(d);
        }

        synchronized String edit(String account, String field, Object value) {
            JsonObject c = account == null ? null : child(account);
            if (c == null || value == null) {
                return error(FAILED, "no such child");
            }
            c.add(field, GSON.toJsonTree(value));
            return BackendServer.ok(value instanceof JsonElement ? "" : String.valueOf(value));
        }

        /** Keeps the picture sent as the form's "avatar" file and serves it as the child's avatar. */
        synchronized String editAvatar(BackendServer server, BackendServer.Request r) {
            String account = str(r, "childAccount");
            String type = r.headers.getOrDefault("content-type", "");
            String sent = new String(r.bytes, StandardCharsets.ISO_8859_1);
            int at = sent.indexOf("name=\"avatar\"");
            int start = at < 0 ? -1 : sent.indexOf("\r\n\r\n", at) + 4;
            int end = start < 4 ? -1 : sent.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
            if (end < 0) {
                return error(FAILED, "no picture");
            }
            // A new picture gets a new address (its hash), so the app sees the avatar changed.
            byte[] picture = Arrays.copyOfRange(r.bytes, start, end);
            String path = "/avatar/" + account;
            String answer = edit(account, "avatar", server.baseUrl() + path + "?" + Integer.toHexString(Arrays.hashCode(picture)));
            if (child(account) != null) {
                server.files.put(path, picture);
            }
            return answer;
        }

        synchronized String unbind(String account) {
            JsonObject c = account == null ? null : child(account);
            if (c == null) {
                return error(FAILED, "no such child");
            }
            children.remove(c);
            secrets.remove(account);
            return BackendServer.ok("");
        }

        synchronized String setSecret(JsonObject sent) {
            String account = sent.has("childAccount") ? sent.get("childAccount").getAsString() : null;
            if (account == null || child(account) == null || !sent.has("secretCode")) {
                return error(FAILED, "no such child");
            }
            JsonObject secret = new JsonObject();
            secret.add("secretCode", sent.get("secretCode"));
            secret.add("question", sent.get("question"));
            secret.add("answer", sent.get("answer"));
            secrets.put(account, secret);
            return BackendServer.ok(true);
        }

        synchronized String checkSecret(String account, String code) {
            JsonObject secret = account == null ? null : secrets.get(account);
            if (secret == null) {
                return error(FAILED, "no password set");
            }
            return BackendServer.ok(secret.get("secretCode").getAsString().equals(code));
        }

        /** "normal" needs the old code; any other type (a forgotten password) replaces it. */
        synchronized String modifySecret(JsonObject sent) {
            String account = sent.has("childAccount") ? sent.get("childAccount").getAsString() : null;
            JsonObject secret = account == null ? null : secrets.get(account);
            if (secret == null || !sent.has("secretCode")) {
                return error(FAILED, "no password set");
            }
            String type = sent.has("modifyType") ? sent.get("modifyType").getAsString() : "";
            if ("normal".equals(type) && !(sent.has("oldSecretCode")
                    && sent.get("oldSecretCode").getAsString().equals(secret.get("secretCode").getAsString()))) {
                return BackendServer.ok(false);
            }
            secret.add("secretCode", sent.get("secretCode"));
            return BackendServer.ok(true);
        }

        synchronized String question(String account) {
            JsonObject secret = account == null ? null : secrets.get(account);
            if (secret == null) {
                return error(FAILED, "no password set");
            }
            return BackendServer.ok(secret.get("question").getAsString());
        }

        synchronized String changeQuestion(JsonObject sent) {
            String account = sent.has("childAccount") ? sent.get("childAccount").getAsString() : null;
            JsonObject secret = account == null ? null : secrets.get(account);
            if (secret == null) {
                return error(FAILED, "no password set");
            }
            secret.add("question", sent.get("question"));
            secret.add("answer", sent.get("answer"));
            return BackendServer.ok(true);
        }

        synchronized String checkAnswer(String account, String answer) {
            JsonObject secret = account == null ? null : secrets.get(account);
            if (secret == null) {
                return error(FAILED, "no password set");
            }
            return BackendServer.ok(secret.get("answer").getAsString().equals(answer));
        }

        /** The child's devices; open tells whether the child has a password. */
        synchronized String devices(String account) {
            JsonObject c = account == null ? null : child(account);
            if (c == null) {
                return error(FAILED, "no such child");
            }
            JsonObject o = new JsonObject();
            o.addProperty("open", secrets.containsKey(account));
            o.addProperty("allSupport", true);
            JsonArray list = new JsonArray();
            for (JsonElement e : c.has("deviceList") ? c.getAsJsonArray("deviceList") : new JsonArray()) {
                JsonObject d = new JsonObject();
                d.addProperty("deviceVendor", "");
                d.addProperty("deviceModel", e.getAsJsonObject().get("deviceName").getAsString());
                d.add("deviceType", e.getAsJsonObject().get("deviceType"));
                d.add("updateTime", c.get("updateTime"));
                list.add(d);
            }
            o.add("newDeviceList", list);
            o.add("oldDeviceList", new JsonArray());
            return BackendServer.ok(o);
        }

        /** The parent asks the organizer who guards the device's child to let them guard too. */
        synchronized String apply(String authId, String openId) {
            JsonObject device = authId == null ? null : devices.get(authId);
            if (device == null) {
                return error(INVALID_CODE, "invalid code");
            }
            JsonObject a = new JsonObject();
            String messageId = UUID.randomUUID().toString();
            a.addProperty("messageId", messageId);
            a.addProperty("messageType", "guard_apply");
            a.addProperty("content", PARENT_ACCOUNT);
            a.addProperty("deeplink", "");
            String now = String.valueOf(System.currentTimeMillis());
            a.addProperty("messageTime", now);
            a.addProperty("expireTime", "");
            JsonObject extra = new JsonObject();
            extra.addProperty("messageId", messageId);
            extra.addProperty("authId", authId);
            extra.addProperty("openId", openId == null ? "" : openId);
            a.add("extraParam", extra);
            a.addProperty("currentTime", now);
            a.addProperty("handleStatus", 0);
            a.add("childAccount", device.get("account"));
            a.addProperty("headIcon", "");
            a.addProperty("handle", 0);
            a.addProperty("id", applies.size() + 1);
            applies.add(a);
            JsonObject organizer = new JsonObject();
            organizer.addProperty("parentRole", "guardian");
            organizer.add("guardName", device.get("guardName"));
            organizer.add("guardAccount", device.get("guardAccount"));
            return BackendServer.ok(organizer);
        }

        synchronized int unhandledCount() {
            return unhandled().size();
        }

        synchronized JsonArray unhandled() {
            JsonArray a = new JsonArray();
            applies.stream().filter(x -> x.get("handleStatus").getAsInt() == 0).forEach(x -> a.add(x.deepCopy()));
            return a;
        }

        /** The organizer agrees (operation "1") or refuses (any other) an application; the app sends back its extraParam. */
        synchronized String handleApply(JsonObject sent) {
            String id = sent.has("messageId") ? sent.get("messageId").getAsString() : null;
            for (JsonObject a : applies) {
                if (a.get("messageId").getAsString().equals(id)) {
                    if (a.get("handleStatus").getAsInt() != 0) {
                        return error(ALREADY_BOUND, "already handled");
                    }
                    int handle = sent.has("operation") ? sent.get("operation").getAsInt() : 2;
                    a.addProperty("handleStatus", handle == 1 ? 1 : 2);
                    a.addProperty("handle", handle);
                    return BackendServer.ok(handle == 1 ? "agree" : "refuse");
                }
            }
            return error(FAILED, "no such application");
        }
    }
}

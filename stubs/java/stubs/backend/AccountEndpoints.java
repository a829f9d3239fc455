package stubs.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account sign-in service (part account), which is not rebuilt: it keeps each
 * sign-in call the client sends, in order, under "account.requests" (the path and the form
 * parameters). An SMS code request is taken, with a random number for the next step; a password
 * or SMS code sign-in is granted for any account, with an openid that stays the same for that
 * account and a new token each time.
 */
public final class AccountEndpoints {
    public static final String REQUESTS = "account.requests";
    private static final String SMS_CODE = "/usrprd/v5/smsLogin/p1";
    private static final String SMS_LOGIN = "/usrprd/v5/smsLogin/p2";
    private static final String PASSWORD_LOGIN = "/usrlg/v5/login/manual";

    private AccountEndpoints() {
    }

    public static void register(BackendServer server) {
        List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
        server.store.put(REQUESTS, requests);
        for (String path : new String[] {SMS_CODE, SMS_LOGIN, PASSWORD_LOGIN}) {
            server.on(path, r -> {
                Map<String, String> kept = new LinkedHashMap<>(r.params);
                kept.put("path", r.path);
                requests.add(kept);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("msg", "");
                if (PASSWORD_LOGIN.equals(path)) {
                    answer.add("data", account(r.params.get("account")));
                } else if (SMS_LOGIN.equals(path)) {
                    answer.add("data", account(r.params.get("phone")));
                } else {
                    // The code is taken: the client sends this number back with the code.
                    JsonObject data = new JsonObject();
                    data.addProperty("randomNum", UUID.randomUUID().toString());
                    answer.add("data", data);
                }
                return answer.toString();
            });
        }
    }

    /** The signed-in account, as the client reads it (AccountInfo's names). */
    private static JsonObject account(String account) {
        JsonObject data = new JsonObject();
        data.addProperty("openid", UUID.nameUUIDFromBytes(account.getBytes()).toString().replace("-", ""));
        data.addProperty("vivotoken", UUID.randomUUID().toString());
        data.addProperty("uuid", UUID.nameUUIDFromBytes(("uuid" + account).getBytes()).toString());
        data.addProperty("loginAccount", account);
        data.addProperty("phonenum", account.matches("[0-9]+") ? account : "");
        data.addProperty("email", account.contains("@") ? account : "");
        return data;
    }
}

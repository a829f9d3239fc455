package stubs.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the account sign-in service (part account), which is not rebuilt: it keeps each
 * sign-in call the client sends, in order, under "account.requests" (the path and the form
 * parameters). An SMS code request sends a six-digit code, kept by phone under "account.sms",
 * with a random number for the next step. A password sign-in is granted for any account. An SMS
 * code sign-in or registration is granted only for the code and random number last sent to that
 * phone; the sign-in of a phone the stand-in holds no account for asks for a password (11102), and
 * the registration (SMS step 3) keeps the account under "account.accounts" (phone to the password
 * as sent). A grant carries an openid that stays the same for that account and a new token.
 */
public final class AccountEndpoints {
    public static final String REQUESTS = "account.requests";
    private static final String SMS_CODE = "/usrprd/v5/smsLogin/p1";
    private static final String SMS_LOGIN = "/usrprd/v5/smsLogin/p2";
    private static final String PASSWORD_LOGIN = "/usrlg/v5/login/manual";
    private static final String SMS_REGISTER = "/usrprd/v5/smsLogin/p3";
    public static final String SMS = "account.sms";
    public static final String ACCOUNTS = "account.accounts";

    private AccountEndpoints() {
    }

    public static void register(BackendServer server) {
        List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
        server.store.put(REQUESTS, requests);
        Map<String, String> sms = new ConcurrentHashMap<>();
        Map<String, String> randomNums = new ConcurrentHashMap<>();
        Map<String, String> accounts = new ConcurrentHashMap<>();
        server.store.put(SMS, sms);
        server.store.put(ACCOUNTS, accounts);
        for (String path : new String[] {SMS_CODE, SMS_LOGIN, PASSWORD_LOGIN, SMS_REGISTER}) {
            server.on(path, r -> {
                Map<String, String> kept = new LinkedHashMap<>(r.params);
                kept.put("path", r.path);
                requests.add(kept);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("msg", "");
                String phone = r.params.get("phone");
                if (PASSWORD_LOGIN.equals(path)) {
                    answer.add("data", account(r.params.get("account")));
                } else if (SMS_CODE.equals(path)) {
                    // The code is sent: the client sends this number back with the code.
                    sms.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
                    randomNums.put(phone, UUID.randomUUID().toString());
                    JsonObject data = new JsonObject();
                    data.addProperty("randomNum", randomNums.get(phone));
                    answer.add("data", data);
                } else if (phone == null || r.params.get("code") == null || !r.params.get("code").equals(sms.get(phone))
                        || !String.valueOf(r.params.get("randomNum")).equals(randomNums.get(phone))) {
                    answer.addProperty("code", 10103);
                    answer.addProperty("msg", "wrong verification code");
                } else if (SMS_REGISTER.equals(path)) {
                    accounts.put(phone, String.valueOf(r.params.get("pwd")));
                    sms.remove(phone);
                    answer.add("data", account(phone));
                } else if (accounts.containsKey(phone)) {
                    answer.add("data", account(phone));
                } else {
                    // No account yet: the client asks for a password and sends it with this code.
                    answer.addProperty("code", 11102);
                    JsonObject data = new JsonObject();
                    data.addProperty("randomNum", randomNums.get(phone));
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

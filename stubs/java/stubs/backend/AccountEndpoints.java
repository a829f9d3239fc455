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
 * <p>
 * Settings (system properties, read at each call) make the service ask for a step before it grants
 * a password sign-in; the step's random number is good for that account until the step is done.
 * "account.asks": "simplePwd" (10111: the password is too simple; the reset with the random number
 * keeps the new password as sent and grants, and so does keeping the password this time, finishLogin
 * with the random number; "account.idVerify" "0" lets the client reset it
 * without the verification page, anything else asks for the page first), "identity" (10107: a code
 * sent to the account grants), "slider" (10105: the sign-in is granted when it is sent again with
 * the slider's ticket and the random number), "bindPhone" (10231: a code sent to the phone to bind
 * grants, and the phone is kept by account under "account.phones"), "locked" (10212: the account
 * is locked, with the service's message), "bindOptional" (10232: granted, and a phone may be bound
 * with the step's random number; the binding answers the bound phone and its masked form). "account.sms" "slider": an
 * SMS code request asks for the slider first (10110) and sends the code once it carries a ticket;
 * "replay": the SMS sign-in of a phone it holds an account for asks whether that account, the
 * number's earlier one, is the user's (10152, with the account as its nickname and a random number),
 * and the fast sign-in (fastLogin) with that random number grants it, or a new account for the number
 * (regUnbind) with it keeps the password as sent and grants; "replayVerify": the same, and
 * the account is to be verified first (assistVerify, on the service's page, which is not rebuilt);
 * "simplePwd": the SMS sign-in of an account is answered with its too-simple password (10111, the
 * account with a random number for the reset, as for a password sign-in).
 * <p>
 * An account registered on the service's own register page (not rebuilt) signs in by its openid
 * and token: the account's details (user/show) or the sign-in's finish (finishLogin).
 * <p>
 * Google sign-in (googleLogin): without an id token it answers the third-party sign-in switches;
 * an id token names its Google account, which signs in the account linked to it under
 * "account.google"; an unlinked one is asked for a password (10112, with the account's name and a
 * random number), and googleReg with that random number registers the account and links it. With
 * "account.google" "noGrant" the Google account's email is not granted (14113). The registration's
 * age check (getAgeConfirmInfo) asks the user to confirm the region's age.
 * <p>
 * A signed-in account's sign-out (logout) and the deletion page's closing check (checkExist) are
 * kept like every call; the check answers 10115 once the account is no longer held (the deletion
 * page, which closes it, is the service's own web page and not rebuilt).
 */
public final class AccountEndpoints {
    public static final String REQUESTS = "account.requests";
    private static final String SMS_CODE = "/usrprd/v5/smsLogin/p1";
    private static final String SMS_LOGIN = "/usrprd/v5/smsLogin/p2";
    private static final String PASSWORD_LOGIN = "/usrlg/v5/login/manual";
    private static final String SMS_REGISTER = "/usrprd/v5/smsLogin/p3";
    private static final String RESET_PWD = "/usrprd/v5/security/simplePwd/resetPwd";
    private static final String ID_SEND_CODE = "/usrprd/v5/security/sendCode";
    private static final String ID_VERIFY_CODE = "/usrprd/v5/security/verifyCode";
    private static final String BIND_SEND_CODE = "/usrprd/v5/security/bind/sendCode";
    private static final String BIND_VERIFY_CODE = "/usrprd/v5/security/bind/verifyCode";
    private static final String CHECK_EXIST = "/usrprd/v5/close/checkExist";
    private static final String LOGOUT = "/usrlg/v5/s6/logout";
    private static final String FAST_LOGIN = "/usrlg/v5/fastLogin";
    private static final String FINISH_LOGIN = "/usrlg/v5/finishLogin";
    private static final String USER_SHOW = "/usrprd/v5/s6/user/show";
    private static final String GOOGLE_LOGIN = "/usrlg/v5/googleLogin";
    private static final String GOOGLE_REG = "/usrprd/v5/googleReg";
    private static final String AGE_CONFIRM = "/usrprd/v5/register/getAgeConfirmInfo";
    private static final String REG_UNBIND = "/usrprd/v5/register/regUnbind";
    /** Google accounts linked to an account: id token to account. */
    public static final String GOOGLE = "account.google";
    public static final String PHONES = "account.phones";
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
        // A step's random number: to the account that is asked for it, and to the phone to bind.
        Map<String, String> steps = new ConcurrentHashMap<>();
        Map<String, String> bindPhones = new ConcurrentHashMap<>();
        Map<String, String> phones = new ConcurrentHashMap<>();
        server.store.put(PHONES, phones);
        Map<String, String> google = new ConcurrentHashMap<>();
        server.store.put(GOOGLE, google);
        for (String path : new String[] {SMS_CODE, SMS_LOGIN, PASSWORD_LOGIN, SMS_REGISTER, RESET_PWD, ID_SEND_CODE,
                ID_VERIFY_CODE, BIND_SEND_CODE, BIND_VERIFY_CODE, CHECK_EXIST, LOGOUT, FAST_LOGIN, FINISH_LOGIN, USER_SHOW, GOOGLE_LOGIN, GOOGLE_REG,
                AGE_CONFIRM, REG_UNBIND}) {
            server.on(path, r -> {
                Map<String, String> kept = new LinkedHashMap<>(r.params);
                kept.put("path", r.path);
                requests.add(kept);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("msg", "");
                String phone = r.params.get("phone");
                String randomNum = r.params.get("randomNum");
                String owner = randomNum == null ? null : steps.get(randomNum);
                String asks = System.getProperty("account.asks", "");
                if (PASSWORD_LOGIN.equals(path)) {
                    String account = r.params.get("account");
                    boolean slid = r.params.get("ticket") != null && account.equals(owner);
                    JsonObject data = new JsonObject();
                    if (asks.isEmpty() || slid && "slider".equals(asks)) {
                        steps.remove(String.valueOf(randomNum));
                        data = account(account);
                    } else if ("slider".equals(asks)) {
                        answer.addProperty("code", 10105);
                        data.addProperty("verifyParams", slider(server, step(steps, account)));
                    } else if ("simplePwd".equals(asks)) {
                        answer.addProperty("code", 10111);
                        data.addProperty("idVerifyFlag", "0".equals(System.getProperty("account.idVerify")) ? 0 : 1);
                    } else if ("locked".equals(asks)) {
                        answer.addProperty("code", 10212);
                        answer.addProperty("msg", "too many wrong passwords: the account is locked for 24 hours");
                    } else if ("identity".equals(asks)) {
                        answer.addProperty("code", 10107);
                        data.addProperty("account", account);
                        data.addProperty("codeType", "107");
                    } else if ("bindOptional".equals(asks)) {
                        // Granted, with a suggestion to bind a phone (the step's random number).
                        answer.addProperty("code", 10232);
                        data = account(account);
                    } else {
                        answer.addProperty("code", 10231);
                        data.addProperty("openid", account(account).get("openid").getAsString());
                    }
                    if (answer.get("code").getAsInt() != 0 && !data.has("randomNum")) {
                        data.addProperty("randomNum", step(steps, account));
                    }
                    answer.add("data", data);
                } else if (RESET_PWD.equals(path) || ID_SEND_CODE.equals(path) || ID_VERIFY_CODE.equals(path)
                        || BIND_SEND_CODE.equals(path) || BIND_VERIFY_CODE.equals(path)) {
                    // A step of a sign-in the service asked for: only with the step's random number.
                    String to = BIND_SEND_CODE.equals(path) ? r.params.get("account") : BIND_VERIFY_CODE.equals(path)
                            ? bindPhones.get(String.valueOf(randomNum)) : owner;
                    String code = r.params.get("verifyCode");
                    if (owner == null) {
                        answer.addProperty("code", 10104);
                        answer.addProperty("msg", "the verification has expired");
                    } else if (ID_SEND_CODE.equals(path) || BIND_SEND_CODE.equals(path)) {
                        sms.put(to, String.format("%06d", new SecureRandom().nextInt(1000000)));
                        if (BIND_SEND_CODE.equals(path)) {
                            bindPhones.put(randomNum, to);
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("randomNum", randomNum);
                        answer.add("data", data);
                    } else if (!RESET_PWD.equals(path) && (to == null || code == null || !code.equals(sms.get(to)))) {
                        answer.addProperty("code", 10103);
                        answer.addProperty("msg", "wrong verification code");
                    } else {
                        steps.remove(randomNum);
                        if (RESET_PWD.equals(path)) {
                            accounts.put(owner, String.valueOf(r.params.get("newPwd")));
                        } else {
                            sms.remove(to);
                        }
                        if (BIND_VERIFY_CODE.equals(path)) {
                            phones.put(owner, to);
                        }
                        JsonObject data = account(owner);
                        if (BIND_VERIFY_CODE.equals(path)) {
                            data.addProperty("phonenum", to);
                            data.addProperty("account", to);
                            data.addProperty("encryptAccount", to.substring(0, 3) + "****" + to.substring(to.length() - 4));
                        }
                        answer.add("data", data);
                    }
                } else if ((FINISH_LOGIN.equals(path) || USER_SHOW.equals(path)) && randomNum == null) {
                    // After a registration on the service's own page: the account of the openid.
                    String openid = String.valueOf(r.params.get("openid"));
                    String held = accounts.keySet().stream()
                            .filter(a -> account(a).get("openid").getAsString().equals(openid)).findFirst().orElse(null);
                    if (held == null || r.params.get("vivotoken") == null) {
                        answer.addProperty("code", 20002);
                        answer.addProperty("msg", "not signed in");
                    } else {
                        answer.add("data", account(held));
                    }
                } else if (FINISH_LOGIN.equals(path)) {
                    // Keeping a too-simple password this time: the step's random number grants.
                    if (owner == null) {
                        answer.addProperty("code", 10104);
                        answer.addProperty("msg", "the verification has expired");
                    } else {
                        steps.remove(randomNum);
                        answer.add("data", account(owner));
                    }
                } else if (GOOGLE_LOGIN.equals(path) && r.params.get("idToken") == null) {
                    // The third-party sign-in switches: all on, Google's (17) among them.
                    JsonObject data = new JsonObject();
                    data.addProperty("mainSwitch", "on");
                    JsonObject item = new JsonObject();
                    item.addProperty("authAppType", "17");
                    item.addProperty("subSwitch", "on");
                    com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                    list.add(item);
                    data.add("list", list);
                    answer.add("data", data);
                } else if (GOOGLE_LOGIN.equals(path)) {
                    String token = r.params.get("idToken");
                    JsonObject data = new JsonObject();
                    if (google.containsKey(token)) {
                        data = account(google.get(token));
                    } else if ("noGrant".equals(System.getProperty("account.google"))) {
                        answer.addProperty("code", 14113);
                        answer.addProperty("msg", "the Google account's email is not granted to this app");
                    } else {
                        // No account yet: the client sets a password and registers with this number.
                        answer.addProperty("code", 10112);
                        data.addProperty("accountName", token);
                        data.addProperty("randomNum", step(steps, token));
                    }
                    answer.add("data", data);
                } else if (GOOGLE_REG.equals(path)) {
                    if (owner == null || r.params.get("pwd") == null) {
                        answer.addProperty("code", 10104);
                        answer.addProperty("msg", "the verification has expired");
                    } else {
                        steps.remove(randomNum);
                        accounts.put(owner, r.params.get("pwd"));
                        google.put(owner, owner);
                        answer.add("data", account(owner));
                    }
                } else if (AGE_CONFIRM.equals(path)) {
                    // The region's registration age: the client asks the user to confirm it.
                    JsonObject data = new JsonObject();
                    data.addProperty("msg", "Are you at least 16 years old?");
                    data.addProperty("popFlag", true);
                    answer.add("data", data);
                } else if (FAST_LOGIN.equals(path)) {
                    String account = String.valueOf(r.params.get("account"));
                    if (account.equals(owner) && accounts.containsKey(account)) {
                        steps.remove(randomNum);
                        answer.add("data", account(account));
                    } else {
                        answer.addProperty("code", 10104);
                        answer.addProperty("msg", "the verification has expired");
                    }
                } else if (REG_UNBIND.equals(path)) {
                    // A new account for the number instead of its earlier one: the relay step's random number.
                    String account = String.valueOf(r.params.get("account"));
                    if (!account.equals(owner) || r.params.get("pwd") == null) {
                        answer.addProperty("code", 10104);
                        answer.addProperty("msg", "the verification has expired");
                    } else {
                        steps.remove(randomNum);
                        accounts.put(account, r.params.get("pwd"));
                        answer.add("data", account(account));
                    }
                } else if (LOGOUT.equals(path) || CHECK_EXIST.equals(path)) {
                    // Signing out ends a session of a signed-in account; after the deletion page
                    // closed an account (no longer held), its check answers 10115.
                    String openid = String.valueOf(r.params.get("openid"));
                    if (r.params.get("vivotoken") == null) {
                        answer.addProperty("code", 20002);
                        answer.addProperty("msg", "not signed in");
                    } else if (CHECK_EXIST.equals(path) && accounts.keySet().stream()
                            .noneMatch(a -> account(a).get("openid").getAsString().equals(openid))) {
                        answer.addProperty("code", 10115);
                        answer.addProperty("msg", "the account does not exist");
                    }
                } else if (SMS_CODE.equals(path) && "slider".equals(System.getProperty("account.sms"))
                        && (r.params.get("ticket") == null || !phone.equals(steps.remove(String.valueOf(randomNum))))) {
                    answer.addProperty("code", 10110);
                    JsonObject data = new JsonObject();
                    String next = step(steps, phone);
                    data.addProperty("randomNum", next);
                    data.addProperty("picUrl", slider(server, next));
                    answer.add("data", data);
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
                } else if (SMS_LOGIN.equals(path) && System.getProperty("account.sms", "").startsWith("replay")
                        && accounts.containsKey(phone)) {
                    sms.remove(phone);
                    answer.addProperty("code", 10152);
                    JsonObject data = new JsonObject();
                    data.addProperty("randomNum", step(steps, phone));
                    data.addProperty("nickName", phone);
                    data.addProperty("assistVerify", "replayVerify".equals(System.getProperty("account.sms")));
                    answer.add("data", data);
                } else if (SMS_LOGIN.equals(path) && "simplePwd".equals(System.getProperty("account.sms"))
                        && accounts.containsKey(phone)) {
                    // Signed in, but the password is too simple: change it now or keep it this time.
                    sms.remove(phone);
                    answer.addProperty("code", 10111);
                    JsonObject data = account(phone);
                    data.addProperty("randomNum", step(steps, phone));
                    data.addProperty("simplePwdNoteBox", 1);
                    data.addProperty("idVerifyFlag", "0".equals(System.getProperty("account.idVerify")) ? 0 : 1);
                    answer.add("data", data);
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

    /** A new random number for a step the service asks of an account (or a phone). */
    private static String step(Map<String, String> steps, String account) {
        String randomNum = UUID.randomUUID().toString();
        steps.put(randomNum, account);
        return randomNum;
    }

    /** Where the client's slider page loads the slider from, and what it hands it. */
    private static String slider(BackendServer server, String randomNum) {
        JsonObject params = new JsonObject();
        params.addProperty("sdkUrl", server.baseUrl() + "/slider/sdk.js");
        params.addProperty("sdkParams", "{\"randomNum\":\"" + randomNum + "\"}");
        return params.toString();
    }

    /** The signed-in account, as the client reads it (AccountInfo's names). */
    public static JsonObject account(String account) {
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

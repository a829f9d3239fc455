/*
 * Builds and appends common request parameters. addCommonParams fills a map with device, locale,
 * time, nonce and account fields, without touching keys the caller already set. getEncodedParams
 * URL-encodes a whole map. appendParams adds a map's entries to a url as &name=value pairs,
 * splitting values that carry further pairs, then turns the first & into ? when the url has no ?.
 */
package com.evmerel.account.base.passport;

import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParamUtils {

    /**
     * Caller keys are never replaced, and empty values, such as a missing regionCode, are skipped.
     * timeStamp and nounce change on each call. Token and openid are added only for a logged-in
     * account and only when they are non-empty.
     */
    public static void addCommonParams(HashMap<String, String> params) {
        putIfAbsent(params, "imei", "123456789012345");
        putIfAbsent(params, "model", Build.MODEL);
        putIfAbsent(params, "ec", "0123456789012345678901234567890123456789012345678901");
        putIfAbsent(params, "locale", ParamUtils.getLocale());  //当前区域
        putIfAbsent(params, "verCode", "sysapk_6.2.4.0");
        putIfAbsent(params, "verCodeInt", String.valueOf(6240));
        putIfAbsent(params, "androidVer", Build.VERSION.RELEASE);
        putIfAbsent(params, "timeStamp", String.valueOf(System.currentTimeMillis()));    //请求时间
        putIfAbsent(params, "nounce", UUID.randomUUID().toString());   //请求随机数
        putIfAbsent(params, "manufacturer", Build.MANUFACTURER);
        putIfAbsent(params, "countryCode", OverseaChecker.region);
        putIfAbsent(params, "from", "null");
        putIfAbsent(params, "detail", "null");
        // 无障碍模式的支持
        putIfAbsent(params, "isBarrierFree", FunctionUtils.isTalkBackEnabled() ? "1" : "0");
        putIfAbsent(params, "regionCode", AccountInfoManager.getInstance().accountStore.getAccountInfo("regionCode"));

        if (AccountInfoManager.getInstance().isLogin()) {
            //account already log on
            String vivoToken = AccountInfoManager.getInstance().getvivoToken();
            if (!TextUtils.isEmpty(vivoToken)) {
                putIfAbsent(params, "vivotoken", AccountInfoManager.getInstance().getvivoToken());
            }
            String openId = AccountInfoManager.getInstance().accountStore.getAccountInfo("openid");
            if (!TextUtils.isEmpty(openId)) {
                putIfAbsent(params, "openid", AccountInfoManager.getInstance().getOpenid());
            }
        }

        putIfAbsent(params, "brand", ParamUtils.brand);
    }

    /**
     * Only absent keys with non-empty values are stored, so the first non-empty value put for a
     * key is kept.
     */
    public static void putIfAbsent(HashMap<String, String> params, String key, String value) {
        if (!params.containsKey(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** The keys and values URL-encoded (UTF-8), an empty value for a missing one. */
    public static HashMap<String, String> getEncodedParams(Map<String, String> params) {
        HashMap<String, String> encoded = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
            try {
                encoded.put(URLEncoder.encode(entry.getKey(), "utf-8"), URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                encoded.put(entry.getKey(), value);
            }
        }
        return encoded;
    }

    /**
     * The pair is always joined with &, and appendParams fixes the first separator afterwards. If
     * encoding fails, the raw text is kept. Example: u?x=1, k and a b give u?x=1&k=a+b.
     */
    public static String appendParam(String url, String name, String value) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return url + "&" + name + "=" + value;
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        // A null url is returned unchanged; an entry with an empty key is skipped.
        if (url == null) {
            return url;
        }
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || TextUtils.isEmpty(key)) {
                continue;
            }
            String[] kvPairs = null;
            // A value of only spaces is not split. A trailing & gives a single piece, so a& is
            // appended whole and encoded as a%26.
            if (value != null && value.trim().length() > 0) {
                kvPairs = value.split("&");
            }
            // 如果该参数的值中本身包含url参数，将其解析成同级的参数
            if (kvPairs != null && kvPairs.length > 1) {
                // Example: key k with value a&b=1&c=2 appends k=a. The rest, b=1&c=2, is parsed
                // into b and c, which the recursive call appends in map order.
                url = appendParam(url, key, kvPairs[0]);
                value = value.substring(kvPairs[0].length() + 1);
                // 如果参数的值中还包含url参数，就再解析出同级的参数
                HashMap<String, String> newParams = new HashMap<String, String>();
                if (value != null && value.trim().length() > 0) {
                    // Pieces without = are dropped by this pattern, and a repeated name keeps its
                    // last value.
                    String pattern = "([^&]*)[=]([^&]*)";
                    Pattern pt = Pattern.compile(pattern);
                    Matcher matcher = pt.matcher(value);

                    while (matcher.find()) {
                        newParams.put(matcher.group(1), matcher.group(2));
                    }
                }
                url = appendParams(url, newParams);
            } else {
                url = appendParam(url, key, value);
            }
        }
        // 防止URL中没有参数，将第一个&换成?
        if (url.contains("?")) {
            return url;
        }
        // Example: host/p with k=v becomes host/p&k=v, then host/p?k=v; a url that already has ?
        // keeps its &.
        return url.replaceFirst("&", "?");
    }
}

package com.evmerel.account.base.passport;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A passport screen that sends sign-in requests: it adds the caller's "from" and "detail" and
 * the authorizing app's random number to their parameters.
 */
public abstract class OauthView extends BaseTitleActivity implements AccountView {
    /** Random number of the app that asked for authorization, "" when none. */
    public String authAppRandomNum = "";

    public HashMap addCommonParams(HashMap params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        appendFromDetailParams((Map<String, String>) params);
        if (!TextUtils.isEmpty(authAppRandomNum)) {
            params.put("authAppRandomNum", authAppRandomNum);
        }
        return params;
    }

    @Override
    public HashMap processParams(HashMap params) {
        return addCommonParams(params);
    }

    public void appendCommonParams(HashMap params) {
        addCommonParams(params);
    }
}

/*
 * Shows the help page in a web screen, adding country, device type, language and source parameters
 * to a fixed help URL. onReceivedTitle clears titles that look like a URL or are "about:blank", so
 * the header shows only real page titles. onCancel goes through onBackPressed rather than finish.
 */
package com.evmerel.account.base.passport.activity;

import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.OverseaChecker;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.UrlParamUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 常见问题
 */
public class QuestionForLoginActivity extends BaseWebActivity {

    @Override
    public final void onCancel() {
        onBackPressed();
    }

    @Override
    public final void initTitle() {
        super.initTitle();
        initLinks();
    }

    @Override
    public final String getUrl() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("country", OverseaChecker.region);
        hashMap.put("deviceType", "app");
        hashMap.put("lang", ParamUtils.getLanguage());
        hashMap.put("from", "com.evmerel.account");
        String stateUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        return UrlParamUtils.appendParams("https://usrsys.example/#/help", hashMap);
    }

    @Override
    public final void onReceivedTitle(String title) {
        // 标题为网址或空白页时不显示
        Pattern pattern = Pattern.compile("^(((https?|ftp|file):\\/\\/)?(([a-zA-Z0-9]+-?)+[a-zA-Z0-9]+\\.)+(([a-zA-Z0-9]+-?)+[a-zA-Z0-9]+))(:\\d+)?(\\/.*)?(\\?.*)?(#.*)?$");
        boolean isMatch = pattern.matcher(title).matches();
        if (isMatch || "about:blank".equals(title)) {
            title = "";
        }
        setTitleText(title);
    }
}

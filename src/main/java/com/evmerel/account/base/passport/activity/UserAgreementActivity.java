/*
 * Shows the user agreement as a web page. onActivityCreate takes the region code from the
 * "regionCode" extra, and getUrl appends it and the current language as the "regionCode" and
 * "locale" query parameters to PassportUrls.regProUrl.
 */
package com.evmerel.account.base.passport.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.account.base.passport.PassportUrls;
import com.evmerel.account.base.passport.BaseWebActivity;
import com.evmerel.account.base.passport.ParamUtils;
import com.evmerel.account.base.passport.R;

public class UserAgreementActivity extends BaseWebActivity {
    public String regionCode;

    public UserAgreementActivity() {
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.regionCode = intent.getStringExtra("regionCode");
    }

    @Override
    public final void initData() {
        super.initData();
        this.setTitleRes(R.string.accountsdk_account_agreement_title);
    }

    @Override
    public final String getUrl() {
        // Uri.Builder keeps the base address's existing query and URL-encodes each appended value.
        Uri.Builder builder = Uri.parse(PassportUrls.regProUrl).buildUpon();
        builder.appendQueryParameter("regionCode", this.regionCode);
        builder.appendQueryParameter("locale", ParamUtils.getLang());
        return builder.build().toString();
    }
}

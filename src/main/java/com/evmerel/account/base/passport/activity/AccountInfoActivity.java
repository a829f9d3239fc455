/*
 * Opens the account's info page, whose delete entry starts the deletion flow for a result under
 * REQUEST_DELETE_ACCOUNT. The name, phone and email are read again on every resume, so they follow
 * changes made on other screens. A resume with no login closes the page.
 */
package com.evmerel.account.base.passport.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmerel.account.base.passport.AccountDeleteRouter;
import com.evmerel.account.base.passport.AccountInfoManager;
import com.evmerel.account.base.passport.PrivacyActivity;
import com.evmerel.account.base.passport.R;

/**
 * The account's security center: the signed-in account's name, phone and email, and the way to
 * delete the account.
 */
public class AccountInfoActivity extends PrivacyActivity {
    public static final int REQUEST_DELETE_ACCOUNT = 1;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.accountsdk_activity_account_info);
        findViewById(R.id.account_info_delete).setOnClickListener(
                v -> new AccountDeleteRouter().deleteAccountForResult(this, REQUEST_DELETE_ACCOUNT));
    }

    @Override
    public final void onViewsReady() {
        setTitleRes(R.string.accountsdk_account_and_safe);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here, not at creation, also covers returning from the deletion page.
        AccountInfoManager account = AccountInfoManager.getInstance();
        ((TextView) findViewById(R.id.account_info_name)).setText(account.getUserName(false));
        ((TextView) findViewById(R.id.account_info_phone)).setText(account.getPhonenum(false));
        ((TextView) findViewById(R.id.account_info_email)).setText(account.getEmail(false));
        // A deleted (or signed-out) account leaves nothing to show here.
        if (!account.isLogin()) {
            finish();
        }
    }
}

/*
 * Opens a clicked banner link in BannerWebActivity. The url goes as "load_url" and the current
 * shared agreement flag as "selected_checkbox".
 */
package com.evmerel.account.base.passport;

import android.content.Intent;

import com.evmerel.account.base.passport.activity.BannerWebActivity;

public final class BannerOpenListener implements BannerListener {

    public final PrivacyActivity activity;

    public BannerOpenListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinkClicked(String url) {
        // The flag is read at click time, so the new page gets the checkbox state as it is now.
        boolean checked = AgreementState.getInstance().agreed;
        Intent intent = new Intent(activity, BannerWebActivity.class);
        intent.putExtra("load_url", url);
        intent.putExtra("selected_checkbox", checked);
        activity.startActivity(intent);
    }
}

/*
 * Returns a new OauthManagerOverSeaFragment on every call, typed as a plain Fragment.
 */
package com.evmerel.account.base.passport.fragment;

import androidx.fragment.app.Fragment;

public class OauthManagerFragmentFactory {

    public static Fragment createOauthManagerFragment() {
        return new OauthManagerOverSeaFragment();
    }
}

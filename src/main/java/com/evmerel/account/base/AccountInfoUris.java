/*
 * Holds the parsed content URI that addresses the account-info provider.
 */
package com.evmerel.account.base;

import android.net.Uri;

public final class AccountInfoUris {

    public static final Uri accountInfoUri =
        Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");

}

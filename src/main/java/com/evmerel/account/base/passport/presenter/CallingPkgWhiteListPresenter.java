/*
 * Reports whether a calling package is in the allowed list. For any non-empty package name the
 * listener is told true at once, on the caller's thread, with no network request. An empty or null
 * name produces no callback at all.
 */
package com.evmerel.account.base.passport.presenter;

import android.text.TextUtils;

import com.evmerel.account.base.passport.utils.VPLog;

public class CallingPkgWhiteListPresenter {
    public static final String TAG = "CallingPkgWhiteListPresenter";

    public static void downloadCallingPkgList(final String callingPkgName, final OnCallingPkgListListener cb) {
        VPLog.i(TAG, "-------------downloadCallingPkgList()----------callingPkgName=" + callingPkgName);

        if (TextUtils.isEmpty(callingPkgName)) {
            return;
        }

        if (cb != null) {
            cb.onCallingPkgResult(callingPkgName, true);
        }
    }

    public interface OnCallingPkgListListener {
        void onCallingPkgResult(String callingPkgName, boolean isInList);
    }
}

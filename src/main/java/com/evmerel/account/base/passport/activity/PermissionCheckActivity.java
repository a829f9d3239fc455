/*
 * Dialog-style base activity that keeps the soft keyboard hidden and stores a permission flag for
 * subclasses. isAllPermissionGranted logs and returns mHasAllPermission, which stays false until
 * assigned. onAllPermissionGranted here only logs; subclasses such as LoginMsgVerifyBaseActivity
 * call it through super and add their own work.
 */
package com.evmerel.account.base.passport.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.evmerel.account.base.passport.utils.PermissionsHelper;
import com.evmerel.account.base.passport.utils.VPLog;

public class PermissionCheckActivity extends BaseDialogActivity implements PermissionsHelper.PermissionListener {
    public static final String TAG = "PermissionCheckActivity";

    public PermissionsHelper mPermissionHelper;
    //需要判断的权限全部授予
    public boolean mHasAllPermission;

    @Override
    public void hideInputMode() {
        // The keyboard stays hidden on entry, and ADJUST_RESIZE makes the window shrink if the
        // keyboard is opened later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    public boolean isAllPermissionGranted() {
        VPLog.i(TAG, "isAllPermissionGranted: " + mHasAllPermission);
        return mHasAllPermission;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAllPermissionGranted() {
        // Logs only; overriding subclasses call super first and then add their own handling.
        VPLog.e(TAG, "onAllPermissionGranted...");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

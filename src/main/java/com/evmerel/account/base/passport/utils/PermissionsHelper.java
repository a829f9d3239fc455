/*
 * Holds an activity and a listener and builds a modal alert that names the denied permissions
 * using their tip texts. The alert offers either to open this app's system settings page or to
 * cancel. Both buttons record in preferences that the dialog has been shown and then dismiss it.
 */
package com.evmerel.account.base.passport.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.widget.AccountAlertDialog;

import java.util.List;

/**
 * Shows a dialog guiding the user to grant missing permissions in the app settings.
 */
public class PermissionsHelper {

    public static final String TAG = "PermissionsHelper";

    /**
     * Only PHONE_PERMISSION is in the basic set.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 10;
    public static final String PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String[] ALL_BASIC_PERMISSIONS = new String[]{
        PHONE_PERMISSION};

    public Activity mActivity;
    public PermissionListener mListener;

    public PermissionsHelper(Activity activity, PermissionListener pPermissionListener) {
        VPLog.d(TAG, "PermissionHelper has created");
        this.mActivity = activity;
        this.mListener = pPermissionListener;
    }

    /**
     * callback
     */
    public interface PermissionListener {
        /**
         * onAllPermissionGranted
         */
        void onAllPermissionGranted();
    }

    private void show(List<String> permissions) {
        String msg = "";
        for (int i = 0; i < permissions.size(); i++) {
            // Tips are joined with commas and no spaces. A permission that is not in the map adds
            // an empty entry, so [phone, unknown] gives "phoneTip,".
            msg += PermisonMapUtils.getPermissonName(permissions.get(i));
            if (i != permissions.size() - 1) {
                msg += ",";
            }
        }

        // Brand replacement runs on the template before formatting, so tip texts inserted through
        // the format slot are not rewritten.
        String format = String.format(PassportUtils.getStringReplaceBrand(mActivity
            .getString(R.string.accountsdk_permission_tips)), msg);

        AccountAlertDialog builder = new AccountAlertDialog(mActivity);
        builder.setTitle(mActivity.getString(R.string.accountsdk_cue));
        builder.setMessage(format);

        //open app settings
        builder.setPositiveButton(mActivity.getString(R.string.accountsdk_permission_set),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system details page for this app's own package, where the user can
                    // grant permissions by hand.
                    mActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + mActivity.getPackageName())));
                    // Recorded before dismissing, so the flag is set even though the user may not
                    // grant anything in settings.
                    PassportUtils.setPermissionDialogShowed(mActivity, true);
                    dialog.dismiss();
                }
        });

        //cancel
        builder.setNegativeButton(mActivity.getString(R.string.accountsdk_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PassportUtils.setPermissionDialogShowed(mActivity, true);
                    dialog.dismiss();
                }
        });

        //touching outside does not cancel the dialog
        builder.setCanceledOnTouchOutside(false);
        builder.show();

    }
}

/*
 * Opens the account app's organizer password check screen for a result, passing the verification
 * type and logout flag as extras. If the launch throws, it sends RESULT_CANCELED for the same
 * request code instead, so the caller's result handler still runs unless that send also fails.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import logging.AccountLog;

public class VerifyFamilyOrganizerPwdPresenter {
    private static final String VERIFY_ACTION = "com.evmerel.account.ORGANIZE_VERIFY_DIALOG";
    private static final String TAG = "VerifyFamilyOrganizerPwdPresenter";

    public static void verifyPassword(Activity activity, int requestCode, boolean isLogout){
        AccountLog.info(TAG, "verifyPassword start");
        Intent intent = new Intent(VERIFY_ACTION);
        intent.putExtra("verifyType", 2);
        intent.putExtra("isLogout", isLogout);
        intent.setPackage("com.evmerel.account");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e){
            AccountLog.error(TAG, "", e);
            try {
                // A pending result made from this activity goes to its onActivityResult with
                // requestCode, so sending RESULT_CANCELED looks like a user cancel; one-shot lets
                // it fire only once.
                activity.createPendingResult(requestCode, new Intent(),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(Activity.RESULT_CANCELED);
            } catch (Exception sendError) {
                AccountLog.error(TAG, "", sendError);
            }
        }
        AccountLog.info(TAG, "verifyPassword end");
    }
}

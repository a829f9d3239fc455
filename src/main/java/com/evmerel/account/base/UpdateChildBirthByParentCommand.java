/*
 * A command that asks the account service about a child's real-name status. On success it opens
 * the account app's birth-date dialog through a deep link, passing a ResultReceiver so the
 * dialog's outcome reaches the command listener. Only the child openid goes into the request; the
 * birth date is kept until the callback and sent to the dialog. The caller's Activity is held
 * weakly, so if it is gone by then the listener gets -2 instead of the dialog.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.account.base.resultreceiver.UpdateChildBirthResultReceiver;

import java.lang.ref.WeakReference;

public final class UpdateChildBirthByParentCommand extends BaseCommand {
    /**
     * Weak so that a pending command does not keep the caller's Activity alive.
     */
    public final WeakReference<Activity> activityRef;
    public final OnCommandListener listener;

    public final String childOpenid;
    public final String birthDate;

    public UpdateChildBirthByParentCommand(Activity ctx, final String childOpenid, final String birth, final OnCommandListener listener) {
        activityRef = new WeakReference<>(ctx);
        final OnCommandListener tempListener = listener;
        this.listener = tempListener;
        this.childOpenid = childOpenid;
        this.birthDate = birth;
    }

    @Override
    public final String getCommandId() {
        return "updateChildBirthByParent";
    }

    @Override
    public final void fillParams(Bundle bundleArgs) {
        // Only the openid is sent; birthDate is used later, in onCallback.
        bundleArgs.putString("BUNDLE_KEY_CHILD_OPENID", childOpenid);
    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        if (this.listener == null) {
            AccountSdkLog.logDebug("UpdateChildBirthByParentCommand", "mListener is null");
        } else if (resultBundle == null) {
            AccountSdkLog.logDebug("UpdateChildBirthByParentCommand", "resultBundle is null");
            // Results here are delivered right away on the thread calling onCallback, not posted
            // to the main thread.
            listener.onCallBack(new AccountSDKRspCode(-3, "参数异常"), null);
        } else {
            int resState = resultBundle.getInt("stat", -1);
            String msg = resultBundle.getString("msg");
            Bundle data = resultBundle.getBundle("data");
            AccountSdkLog.logDebug("UpdateChildBirthByParentCommand", "callback stat" + resState);
            // The dialog opens only when stat is 0 and data is present. Stat 0 with null data goes
            // to the else branch, and the listener gets code 0 with the message. Missing booleans
            // read as false.
            if (resState == 0 && data != null) {
                boolean realName = data.getBoolean("BUNDLE_KEY_REAL_NAME");
                boolean nonage = data.getBoolean("BUNDLE_KEY_REAL_NAME_IS_NONAGE");
                boolean birthdaySame = data.getBoolean("BUNDLE_KEY_REAL_NAME_BIRTHDAY_IS_IDENTICAL");
                Activity act = activityRef.get();
                WeakReference<Activity> refIns;
                if (act != null) {
                    refIns = new WeakReference<>(act);
                } else {
                    refIns = null;
                }

                String bDate = birthDate;
                String openId = childOpenid;
                OnCommandListener resultListener = listener;
                // A null reference or a collected Activity means no dialog, and the listener is
                // told -2 instead.
                if (refIns != null && refIns.get() != null) {
                    UpdateChildBirthResultReceiver resultReceiver =
                            new UpdateChildBirthResultReceiver(MainThreadHandler.getInstance());
                    resultReceiver.commandListener = resultListener;
                    final Intent resultIntent = new Intent("android.intent.action.VIEW");
                    resultIntent.setPackage("com.evmerel.account");
                    resultIntent.setData(Uri.parse("bbkaccount://account.evmerel.com/birthDialog"));
                    resultIntent.putExtra("BUNDLE_KEY_BIRTH", bDate);
                    resultIntent.putExtra("BUNDLE_KEY_CHILD_OPENID", openId);
                    resultIntent.putExtra("BUNDLE_KEY_REAL_NAME", realName);
                    resultIntent.putExtra("BUNDLE_KEY_REAL_NAME_IS_NONAGE", nonage);
                    resultIntent.putExtra("BUNDLE_KEY_REAL_NAME_BIRTHDAY_IS_IDENTICAL", birthdaySame);
                    Bundle extraBundle = new Bundle();
                    extraBundle.putParcelable("BUNDLE_KEY_RESULT_RECEIVER", resultReceiver);
                    // Sets the class loader the bundle uses to rebuild the receiver when it is
                    // read back.
                    extraBundle.setClassLoader(UpdateChildBirthResultReceiver.class.getClassLoader());
                    resultIntent.putExtra("BUNDLE_KEY_BIRTH_EXTRA_BUNDLE", extraBundle);
                    // CLEAR_TOP reuses an existing instance of the target activity in the task
                    // rather than stacking another.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    refIns.get().startActivity(resultIntent);
                } else if (resultListener != null) {
                    resultListener.onCallBack(new AccountSDKRspCode(-2, "校验客户端异常"), null);
                }
            } else {
                listener.onCallBack(new AccountSDKRspCode(resState, msg), null);
            }
        }
    }
}

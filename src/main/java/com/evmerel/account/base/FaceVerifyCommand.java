/*
 * A command with id "faceVerify" that sends clientId and fromcontext; its callback is moved to the
 * main thread before deliver reads it. deliver passes a non-zero stat straight to the listener. On
 * stat 0 it opens the account app's faceVerify link with a FaceVerifyResultReceiver that holds the
 * same listener, so the final result arrives later through that receiver. The activity is held
 * weakly, and a cleared or finishing activity is reported as -2.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.resultreceiver.FaceVerifyResultReceiver;

import java.lang.ref.WeakReference;

/**
 * Asks the account app whether the account can verify by face; when it can, opens the account
 * app's face verify screen, which answers through a {@link FaceVerifyResultReceiver}.
 */
public final class FaceVerifyCommand extends BaseCommand {
    /**
     * Weak, so a pending command does not keep a closed screen in memory; deliver checks it for
     * null.
     */
    public final WeakReference<Activity> activityRef;
    public final String clientId;
    public final String fromContext;
    public final OnFaceVerifyResultListener listener;

    public FaceVerifyCommand(Activity activity, String clientId, String fromContext,
            OnFaceVerifyResultListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.clientId = clientId;
        this.fromContext = fromContext;
        this.listener = listener;
    }

    @Override
    public String getCommandId() {
        return "faceVerify";
    }

    @Override
    public void fillParams(Bundle params) {
        params.putString("clientId", clientId);
        params.putString("fromcontext", fromContext);
    }

    @Override
    public void onCallback(String commandId, final Bundle resultBundle) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deliver(resultBundle);
            }
        });
    }

    /**
     * Checks run in order: null listener, null bundle (-3), stat, then activity state. A missing
     * "stat" reads as -1 and is passed on as a failure; for example, stat 5 with msg "x" gives
     * faceVerifyResult(5, "x", null).
     */
    void deliver(Bundle resultBundle) {
        if (listener == null) {
            AccountSdkLog.logDebug(tag, "mListener is null");
            return;
        }
        if (resultBundle == null) {
            listener.faceVerifyResult(-3, "\u53c2\u6570\u5f02\u5e38", null);
            return;
        }
        int stat = resultBundle.getInt("stat", -1);
        String msg = resultBundle.getString("msg");
        Activity activity = activityRef.get();
        if (stat != 0) {
            listener.faceVerifyResult(stat, msg, null);
        } else if (activity == null || activity.isFinishing()) {
            listener.faceVerifyResult(-2, "\u6821\u9a8c\u5ba2\u6237\u7aef\u5f02\u5e38", null);
        } else {
            FaceVerifyResultReceiver receiver = new FaceVerifyResultReceiver();
            receiver.faceVerifyListener = listener;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("bbkaccount://account.evmerel.com/faceVerify"));
            intent.setPackage("com.evmerel.account");
            intent.putExtra("clientId", clientId);
            intent.putExtra("fromcontext", fromContext);
            // The receiver travels in the intent under BUNDLE_KEY_RESULT_RECEIVER, and the face
            // screen's answer comes back through it.
            intent.putExtra("BUNDLE_KEY_RESULT_RECEIVER", receiver);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // A launch failure reaches the listener as -2, with the same message as the
                // finishing-activity case.
                AccountSdkLog.logErrorThrowable(tag, "", e);
                listener.faceVerifyResult(-2, "\u6821\u9a8c\u5ba2\u6237\u7aef\u5f02\u5e38", null);
            }
        }
    }
}

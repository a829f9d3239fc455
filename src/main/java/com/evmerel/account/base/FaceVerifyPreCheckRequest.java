/*
 * Command that runs a face verification pre-check. fillParams supplies the client id and business
 * scene, and onCallback reads the reply. On stat 0 it starts the face verification activity with
 * the reply's random number and a result receiver that reports to the listener. Any other outcome
 * is reported to the listener directly.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.resultreceiver.FaceVerifyResultReceiver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class FaceVerifyPreCheckRequest extends BaseCommand {
    public final String clientId;
    public final String bizScene;
    /**
     * Held weakly so a finished activity can be collected while the request is pending. A cleared
     * reference ends in an error callback instead of a launch.
     */
    public final WeakReference<Activity> activityRef;
    public final OnFaceVerifyResultListener resultListener;

    @Override
    public final String getCommandId() {
        return "faceVerifyPreCheck";
    }

    @Override
    public final void fillParams(Bundle bundle) {
        bundle.putString("clientId", this.clientId);
        bundle.putString("bizScene", this.bizScene);
    }

    @Override
    public final void onCallback(String str, Bundle bundle) {
        // A missing reply bundle is reported as code -2 with a fixed client error message.
        if (bundle == null) {
            this.resultListener.faceVerifyResult(-2, "客户端异常", "");
            return;
        }
        // A missing stat defaults to -1, which takes the failure branch and reaches the listener
        // as -1 with msg, which may be null.
        int stat = bundle.getInt("stat", -1);
        String msg = bundle.getString("msg");
        if (stat == 0) {
            String randomNum = bundle.getString("randomNum");
            Activity activity = this.activityRef.get();
            Reference<Activity> reference;
            if (activity != null) {
                reference = new WeakReference<>(activity);
            } else {
                reference = null;
            }
            if (reference != null && reference.get() != null) {
                // The receiver hands the face verification result back to the listener
                FaceVerifyResultReceiver receiver = new FaceVerifyResultReceiver();
                receiver.faceVerifyListener = this.resultListener;
                Intent intent = new Intent("com.evmerel.account.faceVerify");
                Bundle extraBundle = new Bundle();
                extraBundle.putParcelable("result_receiver", receiver);
                extraBundle.setClassLoader(FaceVerifyResultReceiver.class.getClassLoader());
                intent.putExtra("extra_bundle", extraBundle);
                intent.putExtra("clientId", this.clientId);
                intent.putExtra("bizScene", this.bizScene);
                intent.putExtra("randomNum", randomNum);
                // CLEAR_TOP brings an existing face verification activity in the task forward and
                // clears the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                reference.get().startActivity(intent);
            } else {
                // Reached when the activity was collected before the reply arrived; the listener
                // gets -2 with a fixed message.
                this.resultListener.faceVerifyResult(-2, "校验客户端异常", "");
            }
        } else {
            this.resultListener.faceVerifyResult(stat, msg, "");
        }
    }

    public FaceVerifyPreCheckRequest(Activity activity, String str, String str2, OnFaceVerifyResultListener onFaceVerifyResultListener) {
        this.clientId = str;
        this.bizScene = str2;
        this.activityRef = new WeakReference<>(activity);
        this.resultListener = onFaceVerifyResultListener;
    }
}

/*
 * Turns a face-verification result bundle into a call on faceVerifyListener, which callers assign
 * after construction; while it is null, results are dropped. The null handler lets results arrive
 * on whatever thread sends them.
 */
package com.evmerel.account.base.resultreceiver;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.evmerel.account.base.OnFaceVerifyResultListener;

public class FaceVerifyResultReceiver extends ResultReceiver {
    public OnFaceVerifyResultListener faceVerifyListener;

    public FaceVerifyResultReceiver() {
        super(null);
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        super.onReceiveResult(i, bundle);
        if (this.faceVerifyListener != null) {
            int code = bundle.getInt("code");
            String msg = bundle.getString("msg");
            // -1 (the value of Activity.RESULT_OK) carries faceVerifyResult; every other code
            // passes an empty string.
            if (i == -1) {
                String faceVerifyResult = bundle.getString("faceVerifyResult");
                this.faceVerifyListener.faceVerifyResult(code, msg, faceVerifyResult);
            } else {
                this.faceVerifyListener.faceVerifyResult(code, msg, "");
            }
        }
    }
}

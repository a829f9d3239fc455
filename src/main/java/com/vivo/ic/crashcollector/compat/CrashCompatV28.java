package com.vivo.ic.crashcollector.compat;

import android.os.IBinder;
import android.os.Message;

/** Android 9 and later: lifecycle messages are client transactions that carry the activity token. */
public class CrashCompatV28 extends CrashCompatV26 {
    @Override
    protected IBinder token(Message msg) throws Exception {
        if (msg.obj != null && msg.obj.getClass().getName().equals("android.app.servertransaction.ClientTransaction")) {
            return (IBinder) field(msg.obj, "mActivityToken");
        }
        return super.token(msg);
    }
}

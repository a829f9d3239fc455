/*
 * Android service that builds the shared message dispatcher's handler and Messenger on creation,
 * hands that Messenger's binder to binding clients, and tears both down on destroy. Static flags
 * on the dispatcher record whether setup ran and whether the message receiver loaded.
 */
package com.vivo.vmcssdk.penetrate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import lib.base.common.log.LogUtils;
import lib.sdk.penetrate.SdkRuntime;
import lib.sdk.penetrate.message.MessageDispatcher;

public class PenetrateService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        Log.d(LogUtils.buildTag("Dispatcher"), "create");
        // The started flag limits setup to one run until onDestroy clears it, so an existing
        // handler and messenger are not replaced.
        if (!MessageDispatcher.started.get()) {
            dispatcher.handler = new MessageDispatcher.MessageHandler(SdkRuntime.getInstance().looper, (byte) 0);
            dispatcher.messenger = new Messenger(dispatcher.handler);
            try {
                // Load the message receiver singleton by name so it is created before messages arrive
                Class.forName("com.vivo.vmcssdk.PenetrateMessage").getMethod("getInstance").invoke(null);
                // Set only if reflection succeeds; on failure the error is logged and setup still
                // completes.
                MessageDispatcher.receiverLoaded.set(true);
            } catch (Exception e) {
                LogUtils.log("Dispatcher", "Invoke PenetrateMessage err!!!");
            }
            MessageDispatcher.started.set(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        Log.d(LogUtils.buildTag("Dispatcher"), "destroy");
        Handler handler = dispatcher.handler;
        if (handler != null) {
            // A null token removes every pending callback and message before the references are
            // dropped.
            handler.removeCallbacksAndMessages(null);
            dispatcher.handler = null;
            dispatcher.messenger = null;
        }
        MessageDispatcher.started.set(false);
        MessageDispatcher.receiverLoaded.set(false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Messenger messenger = MessageDispatcher.getInstance().messenger;
        // Returns null when no messenger exists, such as after onDestroy.
        return messenger != null ? messenger.getBinder() : null;
    }

}

/*
 * Handles the binding to a remote smart-notification helper service: on connect it stores the
 * binder proxy in LibUtil.smartNotiHelper. It then asks the service two questions on a background
 * thread and tells the listener whether a smart notification may be shown. An unbind is attempted
 * after every run. On disconnect the shared helper is cleared.
 */
package app.imageloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.tipssdk.ISmartNotiHelper;
import com.vivo.tipssdk.callback.OnSmartNotiConditionListener;

import app.logging.SystemCompatUtils;

public final class SmartNotiServiceConnection implements ServiceConnection {
  public final Context context;
  public final OnSmartNotiConditionListener listener;

  public SmartNotiServiceConnection(Context context, OnSmartNotiConditionListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    LibUtil.smartNotiHelper = ISmartNotiHelper.Stub.asInterface(service);
    BackgroundExecutor.execute(new Runnable() {
      @Override
      public final void run() {
        try {
          // With a null context no answer reaches the listener.
          if (context != null) {
            boolean isSaveContinue = LibUtil.smartNotiHelper.isSaveContinue();
            ISmartNotiHelper helper = LibUtil.smartNotiHelper;
            boolean result = false;

            // The check applies only when LibUtil.getTipsVersionCode is at least 11100 on
            // non-overseas devices or above 1000000 on overseas ones; otherwise neither block
            // calls the listener.
            if (helper != null &&
            (!DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) >= 11100 ||
             DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) > 1000000)) {
              SystemCompatUtils.infoLog("LibUtil_smartNotiCondition",
                "isSaveContinue = " + isSaveContinue);
              // With save-continue off the answer is false at once; the finally below still runs
              // after this return.
              if (!isSaveContinue) {
                listener.canShowSmartNoti(false);
                try {
                  context.unbindService(LibUtil.helperRef);
                  SystemCompatUtils.infoLog("LibUtil_smartNotiCondition", "unbind service connection");
                } catch (Exception e) {
                  SystemCompatUtils.errorLogThrowable("LibUtil_smartNotiCondition", e);
                }
                return;
              }
            }

            if (LibUtil.smartNotiHelper != null &&
            (!DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) >= 11100 ||
             DeviceUtils.isOverseas() && LibUtil.getTipsVersionCode(context) > 1000000)) {
              boolean isShowAieNoti = LibUtil.smartNotiHelper.isShowAieNoti();
              SystemCompatUtils.infoLog("LibUtil_smartNotiCondition",
                "isShowAieNoti = " + isShowAieNoti);
              // True only when save-continue is on and isShowAieNoti is false.
              result = !isShowAieNoti && isSaveContinue;
              listener.canShowSmartNoti(result);
            }
          }
        } catch (Exception e) {
          // logged and answered with false; the service is still unbound below
          SystemCompatUtils.errorLogThrowable("LibUtil_smartNotiCondition", e);
          LibUtil.notifyConditionListener(listener, false);
        } finally {
          try {
            context.unbindService(LibUtil.helperRef);
            SystemCompatUtils.infoLog("LibUtil_smartNotiCondition", "unbind service connection");
          } catch (Exception e) {
            SystemCompatUtils.errorLogThrowable("LibUtil_smartNotiCondition", e);
          }
        }
      }
    });
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // Cleared so later readers of the shared helper see null instead of the disconnected proxy.
    LibUtil.smartNotiHelper = null;
  }
}

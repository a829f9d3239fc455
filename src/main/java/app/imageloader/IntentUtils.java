/*
 * Static helpers read typed Intent extras, check whether an intent resolves to exported
 * activities, any broadcast receivers or exported system services, and start an activity without
 * throwing. Each check queries PackageManager and logs its verdict. Failures are logged and
 * reported as false or null rather than thrown.
 */
package app.imageloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

import app.logging.SystemCompatUtils;

public final class IntentUtils {
  /**
   * The runtime type of defaultValue picks the getter, so the caller's default decides how the
   * extra is read; any other type, including a null default, reads a String with no default
   * applied.
   */
  public static <T> T getExtra(Intent intent, String name, T defaultValue) {
    Object returnValue;
    try {
      if (defaultValue instanceof Boolean) {
        returnValue = defaultValue;
        // Only the Boolean branch checks for a null intent; in the others a null intent throws
        // inside the try, and the catch yields null.
        if (intent != null)
          returnValue = intent.getBooleanExtra(name, (Boolean) defaultValue);
      } else if (defaultValue instanceof Integer) {
        returnValue = intent.getIntExtra(name, (Integer) defaultValue);
      } else if (defaultValue instanceof Long) {
        returnValue = intent.getLongExtra(name, (Long) defaultValue);
      } else if (defaultValue instanceof Float) {
        returnValue = intent.getFloatExtra(name, (Float) defaultValue);
      } else if (defaultValue instanceof Short) {
        returnValue = intent.getShortExtra(name, (Short) defaultValue);
      } else if (defaultValue instanceof Character) {
        returnValue = intent.getCharExtra(name, (Character) defaultValue);
      } else if (defaultValue instanceof Byte) {
        returnValue = intent.getByteExtra(name, (Byte) defaultValue);
      } else {
        returnValue = intent.getStringExtra(name);
      }
    } catch (Exception e) {
      // On any exception the result is null, not the default.
      SystemCompatUtils.errorLogException("IntentUtils", e.getMessage(), e);
      returnValue = null;
    }

    return (T) returnValue;
  }

  public static boolean isActivityAvailable(Context context, Intent intent) {
    boolean returnValue = false;
    // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, as an implicit
    // startActivity requires.
    List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
      PackageManager.MATCH_DEFAULT_ONLY);
    boolean available = infos != null && infos.size() > 0;
    // True only when at least one activity matches and every match that has activity info is
    // exported; a single unexported match makes the whole answer false.
    if (available) {
      returnValue = true;
      for (ResolveInfo resolveInfo : infos) {
        ActivityInfo info = resolveInfo.activityInfo;
        if (info != null) {
          if (!info.exported) {
            returnValue = false;
            break;
          }
        }
      }
    }
    SystemCompatUtils.infoLog("IntentUtils", "isIntentAvaliable(intent):" + returnValue);
    return returnValue;
  }

  public static boolean isBroadcastAvailable(Context context, Intent intent) {
    boolean value = false;
    PackageManager pm = context.getPackageManager();
    try {
      List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent, 0);
      // Any matching receiver is enough; exported state is not checked here, unlike in the
      // activity and service checks.
      if (infos != null && infos.size() > 0) {
        value = true;
        SystemCompatUtils.infoLog("IntentUtils", "isIntentBroadcastAvaliable:" + value);
        return true;
      }
    } catch(Exception e){
      SystemCompatUtils.errorLog("IntentUtils","e = " + e.getMessage());
    }
    SystemCompatUtils.infoLog("IntentUtils", "isIntentBroadcastAvaliable:" + value);
    return value;
  }

  public static boolean isServiceAvailable(Context context, Intent intent) {
    PackageManager pm = context.getPackageManager();
    try {
      // MATCH_SYSTEM_ONLY considers only services in system apps; any match that is not exported
      // makes the answer false.
      List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
      if (resolveInfoList != null && resolveInfoList.size() > 0) {
        for (ResolveInfo resolveInfo : resolveInfoList) {
          ServiceInfo info = resolveInfo.serviceInfo;
          if (info != null) {
            if (!info.exported) {
              SystemCompatUtils.infoLog("IntentUtils", "isIntentServiceAvaliable:" + false);
              return false;
            }
          }
        }
        SystemCompatUtils.infoLog("IntentUtils", "isIntentServiceAvaliable:" + true);
        return true;
      }
    } catch(Exception e){
      SystemCompatUtils.errorLog("IntentUtils","e = " + e.getMessage());
    }
    SystemCompatUtils.infoLog("IntentUtils", "isIntentServiceAvaliable:" + false);
    return false;
  }

  /**
   * Returns true only if startActivity returned without throwing; a SecurityException gets its own
   * log message, and any other exception is logged and answered with false.
   */
  public static boolean tryStartActivity(Context context, Intent intent) {
    boolean started = false;
    try {
      context.startActivity(intent, null);
      started = true;
    } catch (SecurityException e) {
      SystemCompatUtils.errorLogException("IntentUtils",
        "Tips does not have the permission to launch intent=" + intent, e);
    } catch (Exception e) {
      SystemCompatUtils.errorLogException("IntentUtils", "Unable to launch intent=" + intent, e);
    }
    return started;
  }
}

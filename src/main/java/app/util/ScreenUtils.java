/*
 * Classifies the current screen as NORMAL, FOLD_PORT or FOLD_LAND and converts dp to pixels.
 * getScreenState checks the cached device type, then whether the configuration reports the inner
 * screen, then the orientation. Any exception falls back to NORMAL.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.FtDeviceInfo;
import android.util.TypedValue;

import app.util2.AppUtils;

public final class ScreenUtils {
  public static String foldableDeviceType ="";
  public static final int NORMAL = 0;
  public static final int FOLD_LAND = 2;
  public static final int FOLD_PORT = 1;

  public static int dpToPx(float dp, Context context) {
    // TypedValue returns a float that the cast truncates: 1.5 dp at density 3.0 gives 4.5,
    // returned as 4.
    return (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, context.getResources().getDisplayMetrics());
  }

  public static int getScreenState(Context context) {
    try {
      if (!isFoldableDevice()) {
        AppUtils.logDebug("ScreenUtils","getScreenState: not foldable device, return NORMAL");
        return NORMAL;
      } else {
        Configuration config = context.getResources().getConfiguration();
        boolean isInnerScreen = isInnerScreen(config);
        AppUtils.logDebug("ScreenUtils","getScreenState: isInnerScreen = " + isInnerScreen);
        // Only the inner screen of a foldable is split by orientation; the outer screen counts as
        // NORMAL.
        if (!isInnerScreen) {
          AppUtils.logDebug("ScreenUtils","getScreenState: using outer screen, return NORMAL");
          return NORMAL;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          AppUtils.logDebug("ScreenUtils","getScreenState: foldable device in landscape, return FOLD_LAND");
          return FOLD_LAND;
        } else {
          AppUtils.logDebug("ScreenUtils","getScreenState: foldable device in portrait, return FOLD_PORT");
          return FOLD_PORT;
        }
      }
    } catch (Exception e) {
      AppUtils.logDebug("ScreenUtils","getScreenState: exception occurred = " + e);
      return NORMAL;
    }
  }

  public static boolean isFoldableDevice() {
    AppUtils.logDebug("ScreenUtils", "isFoldableDevice: " + foldableDeviceType);
    // The device type is queried only while it is empty. A failed query stores "-1", so it is not
    // retried and the device counts as not foldable.
    if (TextUtils.isEmpty(foldableDeviceType)) {
      try {
        foldableDeviceType = FtDeviceInfo.getDeviceType();
      } catch (Exception e) {
        AppUtils.logDebug("ScreenUtils", "isFoldableDevice: e = " + e);
        foldableDeviceType = "-1";
      } catch (Error error) {
        AppUtils.logDebug("ScreenUtils", "isFoldableDevice: error = " + error);
        foldableDeviceType = "-1";
      }
    }
    return TextUtils.equals(foldableDeviceType, "foldable");
  }

  public static boolean isInnerScreen(Configuration configuration) {
    try {
      if (isFoldableDevice()) {
        // Keeps the two screenLayout bits the log calls the long mask; only a masked value of 32
        // means the outer screen. For example, 0x24 & 48 = 32 gives false, and 0x14 & 48 = 16
        // gives true.
        int maskedScreenLayout = configuration.screenLayout & 48;
        AppUtils.logDebug("ScreenUtils","isInnerScreenByFoldable: screenLayoutLongMask = " + maskedScreenLayout);
        return maskedScreenLayout != 32;
      } else {
        return false;
      }
    } catch (Exception e) {
      AppUtils.logDebug("ScreenUtils","isInnerScreenByFoldable: e = " + e);
      return false;
    }
  }
}

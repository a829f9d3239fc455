/*
 * Decides, through reflection on hidden platform members, whether a Context is shown in a split or
 * embedded layout. The check depends on the SDK level: Activity.canBeBreak below 33, and above
 * that the window configuration's isEmbedding and getWindowingMode, plus inSplitScreenMode from
 * 34. When that check does not answer yes, a final check asks a SplitController instance, looked
 * up once in the static initializer, whether the activity is embedded. Reflected members are
 * cached in static fields on first use and shared by every call.
 */
package app.dimen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName SplitLayoutUtils
 * @Description 分屏相关的工具类
 */
public final class SplitLayoutUtils {
    /**
     * Null when the embedding extension classes are absent or the lookup failed. On SDK 33 and
     * above the fallback then reports not embedded.
     */
    public static final Object splitController;
    public static final Method isActivityEmbeddedMethod;
    public static Method isEmbeddingMethod;
    public static Method windowingModeMethod;
    public static Method inSplitScreenMethod;
    public static Field windowConfigField;

    static {
        Object controller = null;
        Method embeddedMethod = null;

        // Any Throwable, including a missing class, is caught and logged, so a failed lookup does
        // not stop this class from loading. Both fields then stay null.
        try {
            Class<?> splitControllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
            Method getInstanceMethod = splitControllerClass.getDeclaredMethod("getInstance");
            controller = getInstanceMethod.invoke((Object) null);
            if (controller != null) {
                embeddedMethod = controller.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                embeddedMethod.setAccessible(true);
            }
        } catch (Throwable error) {
            VLogUtils.d("VGridDelegateUtils", "get mActivityEmbedding error", error);
        }

        splitController = controller;
        isActivityEmbeddedMethod = embeddedMethod;
    }

    public SplitLayoutUtils() {
    }

    /**
     * Looks up Activity.canBeBreak once and caches it in isEmbeddingMethod. The context must be an
     * Activity for the reflective call to succeed, and reflection errors reach the caller.
     */
    public static boolean canActivityBreak(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (isEmbeddingMethod == null) {
            isEmbeddingMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
            isEmbeddingMethod.setAccessible(true);
        }

        return (Boolean) isEmbeddingMethod.invoke(context);
    }

    public static boolean isSplitLayout(Context context) {
        boolean isVivoPhone = VDeviceUtils.isVivoPhone();
        boolean splitResult = false;
        // When both device checks hold, the device is reported as not split before any reflection
        // runs.
        if (isVivoPhone && VDeviceUtils.isCommonPhone()) {
            VLogUtils.d("VGridDelegateUtils", "currentDeviceType is phone");
            return false;
        }

        boolean isSplit = false;
        // Labelled blocks steer the result. break resultCheck skips the error log and goes to the
        // isSplit test. break errorLog logs the error and then tests isSplit. break windowCheck
        // skips both and goes to the embedding fallback.
        windowCheck:
        {
            resultCheck:
            {
                Exception error;
                errorLog:
                {
                    Object windowConfig;
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Below SDK 33 only canBeBreak is asked. true returns through the isSplit
                        // test; false moves on to the fallback.
                        if (sdkInt < 33) {
                            isSplit = canActivityBreak(context);
                            break resultCheck;
                        }

                        // Newer releases expose the embedding state through the hidden window configuration
                        Class<?> configurationClass = Class.forName("android.content.res.Configuration");
                        if (windowConfigField == null) {
                            windowConfigField = configurationClass.getField("windowConfiguration");
                        }

                        // The windowConfiguration of the current resources configuration is the
                        // receiver for every later reflected call.
                        windowConfig = windowConfigField.get(context.getResources().getConfiguration());
                        Class windowConfigClass = windowConfig.getClass();
                        if (isEmbeddingMethod == null) {
                            isEmbeddingMethod = windowConfigClass.getDeclaredMethod("isEmbedding");
                            isEmbeddingMethod.setAccessible(true);
                        }

                        if (windowingModeMethod == null) {
                            windowingModeMethod = windowConfigClass.getDeclaredMethod("getWindowingMode");
                            windowingModeMethod.setAccessible(true);
                        }

                        // SDK 33: an embedded window with a windowing mode other than 1 and 6
                        // counts as split. Example: isEmbedding true with mode 5 returns true,
                        // while mode 1 or 6 goes to the fallback.
                        if (sdkInt < 34) {
                            if ((Boolean) isEmbeddingMethod.invoke(windowConfig) && (Integer) windowingModeMethod.invoke(windowConfig) != 1 && (Integer) windowingModeMethod.invoke(windowConfig) != 6) {
                                return true;
                            }
                            break windowCheck;
                        }

                        // On SDK 34 and above this only looks up inSplitScreenMode. If the lookup
                        // throws, isSplit is set from isEmbedding and the windowing mode by the
                        // same 1 and 6 rule as on SDK 33.
                        try {
                            if (inSplitScreenMethod == null) {
                                inSplitScreenMethod = windowConfigClass.getDeclaredMethod("inSplitScreenMode");
                                inSplitScreenMethod.setAccessible(true);
                            }
                            isSplit = false;
                        } catch (Exception inSplitError) {
                            VLogUtils.d("VGridDelegateUtils", "inSplitScreenMode error: " + inSplitError);
                            if (!(Boolean) isEmbeddingMethod.invoke(windowConfig) || (Integer) windowingModeMethod.invoke(windowConfig) == 1) {
                                isSplit = false;
                            } else if ((Integer) windowingModeMethod.invoke(windowConfig) == 6) {
                                isSplit = false;
                            } else {
                                isSplit = true;
                            }
                        }
                    } catch (Exception e) {
                        error = e;
                        break errorLog;
                    }

                    try {
                        // Embedded with a mode other than 1: returns true if not in split-screen
                        // mode, or if in it with a mode other than 6. Every other case goes to the
                        // fallback.
                        if ((Boolean) isEmbeddingMethod.invoke(windowConfig) && (Integer) windowingModeMethod.invoke(windowConfig) != 1) {
                            if (!(Boolean) inSplitScreenMethod.invoke(windowConfig)) {
                                return true;
                            }

                            if ((Integer) windowingModeMethod.invoke(windowConfig) != 6) {
                                return true;
                            }
                        }
                        break windowCheck;
                    } catch (Exception e) {
                        error = e;
                    }
                }

                VLogUtils.d("VGridDelegateUtils", "isSplitLayout error: " + error);
            }

            if (isSplit) {
                return true;
            }
        }

        // Fallback: below SDK 33 canBeBreak is asked again, otherwise
        // SplitController.isActivityEmbedded is called. Any exception counts as not embedded.
        boolean isEmbedded;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                isEmbedded = canActivityBreak(context);
            } else {
                Object controller = splitController;
                if (controller != null) {
                    isEmbedded = (Boolean) isActivityEmbeddedMethod.invoke(controller, context);
                } else {
                    isEmbedded = false;
                }
            }
        } catch (Exception e) {
            VLogUtils.d("VGridDelegateUtils", "activityEmbeddingControllerError: " + e);
            isEmbedded = false;
        }

        VLogUtils.d("VGridDelegateUtils", "activityEmbeddingController isSplit=" + isEmbedded);
        if (!isEmbedded) {
            // splitResult is never changed, so this branch returns false.
            return splitResult;
        }

        return true;
    }
}

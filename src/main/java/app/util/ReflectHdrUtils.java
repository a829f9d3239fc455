/*
 * Detects whether the display stack supports an HDR UI and, only when it does, passes HDR settings
 * to Paint and Shader objects, all through reflection on non-public methods. isHdrSupported
 * fetches an application context through ActivityThread when none is cached. checkHdrSupport then
 * queries DisplayManager once and stores the answer in static flags that later calls reuse. The
 * Paint and Shader methods, once looked up, are cached in static fields. The generic helpers
 * search a class and its superclasses for a declared method, either swallowing failures or turning
 * a missing method into an exception. getSystemProperty calls SystemProperties.get reflectively.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.display.DisplayManager;
import android.util.AndroidRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util2.AppUtils;

public final class ReflectHdrUtils {
    /**
     * HDR Support Detection
     * Checks once if HDR is supported using DisplayManager reflection,
     * obtaining the application context via reflection when none is cached
     * @return true if HDR is supported by the system
     */
    public static boolean isHdrSupported() {
        // The check repeats until a context is found: without one, checkHdrSupport is skipped and
        // isHdrChecked stays false, so the next call tries again.
        if (!isHdrChecked) {
            Context appContext = context;
            if (appContext == null) {
                try {
                    Method currentApplication = Class.forName("android.app.ActivityThread")
                            .getDeclaredMethod("currentApplication");
                    currentApplication.setAccessible(true);
                    Application application = (Application) currentApplication.invoke(null);
                    if (application != null) {
                        // Cached so later calls and retries skip the reflective lookup.
                        context = application.getApplicationContext();
                        AppUtils.logDebug("ViewHdrUtils", "Successfully get ApplicationContext via reflection");
                        appContext = context;
                    } else {
                        AppUtils.logWarning("ViewHdrUtils", "ApplicationContext is not available");
                    }
                } catch (Exception e) {
                    AppUtils.logWarning("ViewHdrUtils", "Failed to get ApplicationContext via reflection: " + e.getMessage());
                    AppUtils.logWarning("ViewHdrUtils", "ApplicationContext is not available");
                }
            }
            if (appContext != null) {
                checkHdrSupport(appContext);
            }
        }

        // Once isHdrSupported is true, the cache is set to TRUE if still null and its value is
        // returned, so a cache holding FALSE turns the answer to false.
        if (isHdrSupported) {
            if (isHdrSupportedCache == null) {
                isHdrSupportedCache = Boolean.TRUE;
            }
            if (isHdrSupportedCache) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static state written by checkHdrSupport and isHdrSupported and read by every later call.
     */
    public static boolean isHdrChecked;
    public static boolean isHdrSupported;
    public static Boolean isHdrSupportedCache;
    public static Context context;

    public static void checkHdrSupport(Context ctx) {
        if (!isHdrChecked) {
            // Marked as checked before the query, so a failing reflective call still counts as
            // done and support stays false.
            isHdrChecked = true;
            try {
                DisplayManager displayManager = (DisplayManager) ctx.getSystemService(Context.DISPLAY_SERVICE);
                Method method = DisplayManager.class.getDeclaredMethod("isUltraHdrUiSupport");
                isHdrSupported = (boolean) method.invoke(displayManager);
                AppUtils.logDebug("ViewHdrUtils", "checkIsSupportHDR:" + isHdrSupported);
            } catch (Exception e) {
                AppUtils.logDebug("ViewHdrUtils", "checkIsSupportHDR: false");
            }
        }
    }

    /**
     * Reflection method cache
     */
    public static Method setPaintHdrInfoMethod;
    public static Method setShaderHdrInfoMethod;

    /**
     * Searches clazz and then each superclass below Object for a declared method with exactly
     * these parameter types, returning the first match or null. getDeclaredMethod sees private
     * members but not inherited ones, hence the loop.
     */
    public static Method findDeclaredMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        Class<?> current = clazz;
        while (current != Object.class) {
            try {
                return current.getDeclaredMethod(methodName, paramTypes);
            } catch (Exception ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Quietly invoke a method without throwing exceptions
     * @param target Target object
     * @param methodName Method name
     * @param paramTypes Parameter types
     * @param args Arguments
     */
    public static void invokeMethodQuietly(Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        // Returns silently both when no method matches and when the call itself throws; the
        // invoked method's return value is discarded.
        Method method = findDeclaredMethod(target.getClass(), methodName, paramTypes);
        if (method == null) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (Exception ignored) {
        }
    }

    /**
     * Invoke private method
     */
    public static Object invokeMethod(Object obj, String methodName, Object... params) throws IllegalAccessException, InvocationTargetException {
        Object objAs = obj;
        Class objClass = objAs.getClass();
        Method method = null;
        Class<?>[] paramsTypes = new Class[params.length];
        int i = 0;
        int length = params.length;
        // Boxed Integer, Float, Double and Boolean arguments map to primitive types, so
        // invokeMethod(o, "m", 5) finds m(int) but not m(Integer). Other arguments must match
        // their exact runtime class, and a null argument throws NullPointerException.
        while (i < length) {
            if (params[i].getClass() == Integer.class) {
                paramsTypes[i] = Integer.TYPE;
            } else if (params[i].getClass() == Float.class) {
                paramsTypes[i] = Float.TYPE;
            } else if (params[i].getClass() == Double.class) {
                paramsTypes[i] = Double.TYPE;
            } else if (params[i].getClass() == Boolean.class) {
                paramsTypes[i] = Boolean.TYPE;
            } else {
                paramsTypes[i] = params[i].getClass();
            }
            i++;
        }
        // Lookup failures are ignored so the search moves on to the superclass, stopping before
        // Object.
        while (true) {
            if (objClass == Object.class) {
                break;
            }
            try {
                method = objClass.getDeclaredMethod(methodName, paramsTypes);
                if (method != null) {
                    break;
                }
            } catch (Exception e) {
            }
            objClass = objClass.getSuperclass();
        }

        // A method missing from every class below Object becomes an AndroidRuntimeException.
        // Exceptions from the invoked method surface as InvocationTargetException.
        if (method == null) {
            throw new AndroidRuntimeException("can not find method: " + methodName);
        }

        method.setAccessible(true);
        return method.invoke(objAs, params);
    }

    /**
     * Invokes android.os.SystemProperties.get with the given arguments.
     * @return the property value, or null on failure
     */
    public static Object getSystemProperty(Object... params) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method;
            Class<?>[] paramsTypes = new Class[params.length];
            int i = 0;
            int length = params.length;
            while (i < length) {
                // Parameter types are the arguments' runtime classes, so two String arguments
                // select get(String, String), where the second is the default. Any failure is
                // logged and returned as null.
                paramsTypes[i] = params[i].getClass();
                i++;
            }
            method = systemProperties.getMethod("get", paramsTypes);
            method.setAccessible(true);
            return method.invoke(null, params);
        } catch (Exception e) {
            AppUtils.logError("RefUtils", "invokeStaticMethod " + e.getMessage());
        }
        return null;
    }

    /**
     * 采用 setHdrInfo（boolean, float） 的方案
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void setShaderHdrInfo(float ratio, Shader shader) {
        if (isHdrSupported()) {
            try {
                // The reflective lookup happens only once; the cached Method is reused for every
                // later shader.
                if (setShaderHdrInfoMethod == null) {
                    setShaderHdrInfoMethod = Shader.class.getDeclaredMethod("setHdrInfo", boolean.class, float.class);
                    setShaderHdrInfoMethod.setAccessible(true);
                }
                // Always passes true as the enable flag, and does nothing when HDR is unsupported.
                setShaderHdrInfoMethod.invoke(shader, true, ratio);
            } catch (Exception e) {
                AppUtils.logError("ViewHdrUtils", "sSetShaderHdrInfo error");
            }
        }
    }

    /**
     * 采用 setHdrInfo（boolean, float） 的方案
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void setPaintHdrInfo(Paint paint, boolean hdrEnabled, float ratio) {
        if (isHdrSupported()) {
            try {
                if (setPaintHdrInfoMethod == null) {
                    setPaintHdrInfoMethod = Paint.class.getDeclaredMethod("setHdrInfo", boolean.class, float.class);
                    setPaintHdrInfoMethod.setAccessible(true);
                }
                // Unlike the shader variant, this one lets the caller choose the enable flag.
                setPaintHdrInfoMethod.invoke(paint, hdrEnabled, ratio);
            } catch (Exception e) {
                AppUtils.logError("ViewHdrUtils", "sSetPaintHdrInfo error");
            }
        }
    }
}

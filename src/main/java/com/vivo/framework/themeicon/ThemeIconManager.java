/*
 * Client-side wrapper that gives app code one shared object for querying the system theme-icon
 * service over Binder and for registering change listeners with it. getInstance builds the object
 * lazily, and its constructor fills the static service cache. Every query first calls getService,
 * which looks the binder up by name only while that cache is still null, and wraps it with
 * IThemeIconManager.Stub.asInterface. Each public method forwards one call to that interface, logs
 * through debugThemeCustom when the debug system properties are set, and turns a missing service
 * or any thrown exception into a fixed fallback value instead of passing it on.
 */
package com.vivo.framework.themeicon;

import android.compat.annotation.UnsupportedAppUsage;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;


import vivo.util.VLog;

import vivo.app.themeicon.AbsThemeIconManager;
import vivo.app.themeicon.IThemeIconManager;
import vivo.app.themeicon.SystemColorListener;
import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconManager extends AbsThemeIconManager {
    /**
     * Lazily created shared instance. It is created only under the class lock, so racing first
     * callers end up with the same object.
     */
    private static ThemeIconManager sInstance;
    /**
     * Cached interface to the remote service. It stays null until a lookup of "theme_icon_service"
     * succeeds, and once set it is kept for the life of the process because the shown code never
     * clears it.
     */
    private static IThemeIconManager sService;
    /**
     * Both debug flags are read once, when the instance is built, so later changes to these
     * properties are not seen by an instance that already exists.
     */
    private final boolean DEBUG_THEME_CUSTOM = SystemProperties.getBoolean("persist.sys.debug.themeCustom", false);
    private final boolean DEBUG_THEME_CUSTOM_TRACE = SystemProperties.getBoolean("persist.sys.debug.themeCustom.trace", false);

    private void debugThemeCustom(String methodName) {
        debugThemeCustom(methodName, "");
    }

    /**
     * The trace flag wins over the plain flag: it logs the message together with a fresh exception
     * whose stack trace shows the caller's path, while the plain flag logs the message alone. For
     * example, ("registerSystemFilletChangeListener", ", callback = X") logs
     * "registerSystemFilletChangeListener, callback = X".
     */
    private void debugThemeCustom(String methodName, String extInfo) {
        if (this.DEBUG_THEME_CUSTOM_TRACE) {
            VLog.i("ThemeIconManager", methodName + extInfo, new RuntimeException().fillInStackTrace());
        } else if (this.DEBUG_THEME_CUSTOM) {
            VLog.i("ThemeIconManager", methodName + extInfo);
        }
    }

    @UnsupportedAppUsage
    public static ThemeIconManager getInstance() {
        // The unlocked check skips locking once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each constructing an instance.
        if (sInstance == null) {
            synchronized (ThemeIconManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeIconManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Primes the service cache. If the service is not yet registered, sService stays null and each
     * later query tries the lookup again.
     */
    private ThemeIconManager() {
        sService = getService();
    }

    /**
     * The lookup is repeated on every call while the cache is null, so a service that registers
     * after this process starts is still picked up. Once the cache is filled, the lock is no
     * longer taken.
     */
    private static IThemeIconManager getService() {
        if (sService == null) {
            synchronized (ThemeIconManager.class) {
                if (sService == null) {
                    IBinder iBinder = ServiceManager.getService("theme_icon_service");
                    // A null binder means nothing is registered under that name. Leaving the cache
                    // null lets the next call retry instead of storing a dead result.
                    if (iBinder != null) {
                        sService = IThemeIconManager.Stub.asInterface(iBinder);
                    }
                }
            }
        }
        return sService;
    }

    @UnsupportedAppUsage
    public int getSystemColorMode() {
        // -1 comes back both when the service is unavailable and when the call throws, so callers
        // cannot tell those cases from each other.
        int colorMode = -1;
        IThemeIconManager service = getService();
        // The debug call sits inside the try, so an exception from logging is caught and turned
        // into the same -1 result.
        try {
            debugThemeCustom("getSystemColorMode");
            if (service != null) {
                colorMode = service.getSystemColorMode();
            }
        } catch (Exception e) {
            VLog.e("ThemeIconManager", "getSystemColorMode exception", e);
        }
        return colorMode;
    }

    @UnsupportedAppUsage
    public int[] getSystemColorWheelIntArray() {
        IThemeIconManager service = getService();
        if (service != null) {
            try {
                debugThemeCustom("getSystemColorWheelIntArray");
                return service.getSystemColorWheelIntArray();
            } catch (Exception e) {
                VLog.e("ThemeIconManager", "getSystemColorWheelIntArray exception = " + e);
            }
        }
        // Fallback when the service is absent or the call throws: a new array of fifteen zeros, so
        // this path never returns null.
        return new int[15];
    }

    @UnsupportedAppUsage
    public int getSystemFillet() {
        // Returns -1 when no service is available or the remote call throws; otherwise returns the
        // service's value.
        int fillet = -1;
        IThemeIconManager service = getService();
        try {
            debugThemeCustom("getSystemFillet");
            if (service != null) {
                fillet = service.getSystemFillet();
            }
        } catch (Exception e) {
            VLog.e("ThemeIconManager", "getSystemFillet exception", e);
        }
        return fillet;
    }

    @UnsupportedAppUsage
    public int getSystemFilletLevel() {
        // Same pattern as getSystemFillet, but for the level value, with -1 as the fallback.
        int filletLevel = -1;
        IThemeIconManager service = getService();
        try {
            debugThemeCustom("getSystemFilletLevel");
            if (service != null) {
                filletLevel = service.getSystemFilletLevel();
            }
        } catch (Exception e) {
            VLog.e("ThemeIconManager", "getSystemFilletLevel exception", e);
        }
        return filletLevel;
    }

    @UnsupportedAppUsage
    public int getSystemPrimaryColor() {
        // -1 is the fallback here as well, so a caller treating the result as a color cannot tell
        // a failure from a service that really returned -1.
        int primaryColor = -1;
        IThemeIconManager service = getService();
        try {
            debugThemeCustom("getSystemPrimaryColor");
            if (service != null) {
                primaryColor = service.getSystemPrimaryColor();
            }
        } catch (Exception e) {
            VLog.e("ThemeIconManager", "getSystemPrimaryColor exception", e);
        }
        return primaryColor;
    }

    @UnsupportedAppUsage
    public int getSystemSecondaryColor() {
        // Mirrors getSystemPrimaryColor for the secondary color, with the same -1 fallback.
        int secondaryColor = -1;
        IThemeIconManager service = getService();
        try {
            debugThemeCustom("getSystemSecondaryColor");
            if (service != null) {
                secondaryColor = service.getSystemSecondaryColor();
            }
        } catch (Exception e) {
            VLog.e("ThemeIconManager", "getSystemSecondaryColor exception", e);
        }
        return secondaryColor;
    }

    @UnsupportedAppUsage
    public boolean isEnableSystemColorMode() {
        IThemeIconManager service = getService();
        // A missing service or a failed call reads as false, the same as the service reporting
        // that the mode is disabled.
        boolean isEnableSystemColor = false;
        if (service != null) {
            try {
                debugThemeCustom("isEnableSystemColorMode");
                isEnableSystemColor = service.isEnableSystemColorMode();
            } catch (Exception e) {
                VLog.e("ThemeIconManager", "isEnableSystemColorMode exception = " + e);
            }
        }
        return isEnableSystemColor;
    }

    @UnsupportedAppUsage
    public boolean registerSystemColorChangeListener(SystemColorListener systemcallback) {
        // A null callback or a missing service returns false without contacting the service.
        // Otherwise the result is the service's own reply, or false if the call throws.
        boolean isEnable = false;
        IThemeIconManager service = getService();
        if (systemcallback != null && service != null) {
            try {
                debugThemeCustom("registerSystemColorChangeListener", ", callback = " + systemcallback);
                isEnable = service.registerSystemColorChangeListener(systemcallback);
            } catch (Exception e) {
                VLog.e("ThemeIconManager", "registerSystemColorChangeListener exception", e);
            }
        }
        return isEnable;
    }

    @UnsupportedAppUsage
    public boolean registerSystemColorWheelChangeListener(SystemColorWheelListener systemcallback) {
        // Same guard and fallback as registerSystemColorChangeListener; the listener is handed to
        // the service's color-wheel registration.
        boolean isEnable = false;
        IThemeIconManager service = getService();
        if (systemcallback != null && service != null) {
            try {
                debugThemeCustom("registerSystemColorWheelChangeListener", ", callback = " + systemcallback);
                isEnable = service.registerSystemColorWheelChangeListener(systemcallback);
            } catch (Exception e) {
                VLog.e("ThemeIconManager", "registerSystemColorWheelChangeListener exception", e);
            }
        }
        return isEnable;
    }

    @UnsupportedAppUsage
    public boolean registerSystemFilletChangeListener(SystemFilletListener systemcallback) {
        // Same guard and fallback as the other register methods; the listener is handed to the
        // service's fillet registration.
        boolean isEnable = false;
        IThemeIconManager service = getService();
        if (systemcallback != null && service != null) {
            try {
                debugThemeCustom("registerSystemFilletChangeListener", ", callback = " + systemcallback);
                isEnable = service.registerSystemFilletChangeListener(systemcallback);
            } catch (Exception e) {
                VLog.e("ThemeIconManager", "registerSystemFilletChangeListener exception", e);
            }
        }
        return isEnable;
    }
}

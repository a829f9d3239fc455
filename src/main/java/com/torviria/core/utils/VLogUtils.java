/*
 * Wraps the platform logger with two switches: debug and verbose output follow sIsDebugOn, read
 * once from a system property when the class loads, while info, warn, error and wtf follow
 * sVivoLogOn, which init sets. Every tag gets the fixed prefix, either as "TorviRia/tag" or, for
 * single-argument calls, with the caller's class and method prepended to the message. Each enabled
 * call first runs logAllAarVersion, which on the first call with debug on writes the LOG_TAG field
 * of a fixed list of BuildConfig classes and then never again.
 */
package com.torviria.core.utils;

import vivo.util.VLog;

/**
 * description: 打印日志工具类
 */
public class VLogUtils {
    private static final String TAG = "TorviRia";
    /**
     * Defaults to true; init(false) silences info, warn, error and wtf, while debug and verbose
     * stay controlled by sIsDebugOn.
     */
    private static boolean sVivoLogOn = true;
    /**
     * Public and non-final, so code may flip debug output at runtime; the property itself is only
     * read at class load.
     */
    public static boolean sIsDebugOn = VSystemPropertiesUtils.get("com.torviria.debug", 0) == 1;
    /**
     * Set once the version dump has run and never reset.
     */
    private static boolean isAarVersionLogged = false;

    public static void d(String msg) {
        if (sIsDebugOn) {
            logAllAarVersion();
            // Takes the stack frame at index 3 as the caller, so wrapping this method in another
            // helper shifts which frame is reported. The message becomes, for example,
            // "com.a.Foo#bar--> text".
            StackTraceElement temp = Thread.currentThread().getStackTrace()[3];
            String className = temp.getClassName();
            String methodName = temp.getMethodName();
            String tagH = className + "#" + methodName + "--> ";
            VLog.d(TAG, tagH + msg);
        }
    }

    /**
     * Same shape as d(String) but gated by sVivoLogOn, so error output still appears when debug is
     * off.
     */
    public static void e(String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            StackTraceElement temp = Thread.currentThread().getStackTrace()[3];
            String className = temp.getClassName();
            String methodName = temp.getMethodName();
            String tagH = className + "#" + methodName + "--> ";
            VLog.e(TAG, tagH + msg);
        }
    }

    public static void i(String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            StackTraceElement temp = Thread.currentThread().getStackTrace()[3];
            String className = temp.getClassName();
            String methodName = temp.getMethodName();
            String tagH = className + "#" + methodName + "--> ";
            VLog.i(TAG, tagH + msg);
        }
    }

    public static void v(String msg) {
        if (sIsDebugOn) {
            logAllAarVersion();
            StackTraceElement temp = Thread.currentThread().getStackTrace()[3];
            String className = temp.getClassName();
            String methodName = temp.getMethodName();
            String tagH = className + "#" + methodName + "--> ";
            VLog.v(TAG, tagH + msg);
        }
    }

    public static void w(String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            StackTraceElement temp = Thread.currentThread().getStackTrace()[3];
            String className = temp.getClassName();
            String methodName = temp.getMethodName();
            String tagH = className + "#" + methodName + "--> ";
            VLog.w(TAG, tagH + msg);
        }
    }

    /**
     * Tagged forms join the prefix and the caller's tag with a slash, so tag "Net" logs under
     * "TorviRia/Net"; no stack walk is done.
     */
    public static void wtf(String tag, String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.wtf(TAG + "/" + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            logAllAarVersion();
            VLog.d(TAG + "/" + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.i(TAG + "/" + tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            logAllAarVersion();
            VLog.v(TAG + "/" + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.w(TAG + "/" + tag, msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.wtf(TAG + "/" + tag, msg, tr);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sIsDebugOn) {
            logAllAarVersion();
            VLog.d(TAG + "/" + tag, msg, tr);
        }
    }

    /**
     * Behaves like the Throwable overload below; a call with an Exception argument binds here
     * because it is the more specific match.
     */
    public static void e(String tag, String msg, Exception tr) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg, tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.i(TAG + "/" + tag, msg, tr);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sIsDebugOn) {
            logAllAarVersion();
            VLog.v(TAG + "/" + tag, msg, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sVivoLogOn) {
            logAllAarVersion();
            VLog.e(TAG + "/" + tag, msg, tr);
        }
    }

    public static void init(boolean logOn) {
        sVivoLogOn = logOn;
    }

    /**
     * Reads the static LOG_TAG field of the named class by reflection; any Exception from the
     * lookup, such as a class not on the classpath, is logged as an error instead of being thrown.
     * Both lines use the tag "TorviRiaWidget", with no slash.
     */
    private static void logAarVersion(String ClassName) {
        try {
            Object version = VReflectionUtils.getStaticFieldValue(ClassName, "LOG_TAG");
            VLog.d(TAG + "Widget", "aar version: " + version);
        } catch (Exception e) {
            VLog.e(TAG + "Widget", "error = " + e);
        }
    }

    private static void logAllAarVersion() {
        // Checks sIsDebugOn too, so with debug off nothing is marked and the dump still happens on
        // the first enabled call after debug is switched on.
        if (!isAarVersionLogged && sIsDebugOn) {
            // Marked before the lookups so a failing lookup cannot make the list run again; the
            // dump costs one reflective read per listed class.
            isAarVersionLogged = true;
            logAarVersion("com.torviria.core.BuildConfig");
            logAarVersion("com.torviria.widget.responsive.BuildConfig");
            logAarVersion("com.torviria.widget.button.BuildConfig");
            logAarVersion("com.torviria.widget.selection.BuildConfig");
            logAarVersion("com.torviria.widget.vclickdrawable.BuildConfig");
            logAarVersion("com.torviria.widget.components.BuildConfig");
            logAarVersion("com.torviria.widget.edittext.BuildConfig");
            logAarVersion("com.torviria.widget.edittextlayout.BuildConfig");
            logAarVersion("com.torviria.widget.drawable.BuildConfig");
            logAarVersion("com.torviria.widget.navigation.BuildConfig");
            logAarVersion("com.torviria.widget.sidenavigation.BuildConfig");
            logAarVersion("com.torviria.widget.vlinearmenu.BuildConfig");
            logAarVersion("androidx.preference.BuildConfig");
            logAarVersion("com.torviria.widget.vbadgedrawable.BuildConfig");
            logAarVersion("com.torviria.widget.components.indexbar.BuildConfig");
            logAarVersion("com.torviria.widget.listitem.BuildConfig");
            logAarVersion("com.torviria.widget.pageindicator.BuildConfig");
            logAarVersion("com.torviria.widget.recyclerview.BuildConfig");
            logAarVersion("com.torviria.widget.scrollbar.BuildConfig");
            logAarVersion("com.torviria.widget.vgearseekbar.BuildConfig");
            logAarVersion("com.torviria.widget.recommend.BuildConfig");
            logAarVersion("com.torviria.widget.sideslip.BuildConfig");
            logAarVersion("com.torviria.widget.timepicker.BuildConfig");
            logAarVersion("com.torviria.widget.tipscard.BuildConfig");
            logAarVersion("com.torviria.widget.launchersplash.BuildConfig");
            logAarVersion("com.torviria.widget.about.BuildConfig");
            logAarVersion("com.torviria.widget.blank.BuildConfig");
            logAarVersion("com.vivo.privacycompliance.BuildConfig");
            logAarVersion("com.torviria.widget.address.BuildConfig");
            logAarVersion("com.torviria.widget.dialog.BuildConfig");
            logAarVersion("com.torviria.widget.popup.BuildConfig");
            logAarVersion("com.torviria.widget.sheet.BuildConfig");
            logAarVersion("com.torviria.widget.snackbar.BuildConfig");
            logAarVersion("com.torviria.widget.spinner.BuildConfig");
            logAarVersion("com.torviria.widget.tipspopupwindow.BuildConfig");
            logAarVersion("com.vivo.widget.hover.BuildConfig");
            logAarVersion("com.torviria.widget.guide.BuildConfig");
            logAarVersion("com.torviria.widget.vcoordinatorlayout.BuildConfig");
            logAarVersion("com.torviria.widget.vholdinglayout.BuildConfig");
            logAarVersion("com.torviria.widget.search.BuildConfig");
            logAarVersion("com.torviria.widget.tabs.BuildConfig");
            logAarVersion("com.torviria.widget.toolbar.BuildConfig");
        }
    }

    public static void s(String tag, String msg) {
    }

}

/*
 * A reflection bridge for the 600 API, where the listener and exit-callback interfaces are
 * imported types. Before querying, the helper must be initialized with the application and an
 * identifier-type argument. initializeHelper chooses that argument type and the initialize
 * overload. startQuery calls initializeHelper, builds the configure object, proxies
 * OnUpgradeQueryListener to the given handler, and runs doQueryProgress on the instance from
 * getInstance. Failures are swallowed, though downloadProgress logs its errors, and getStat falls
 * back to 0.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateRecommendHandler;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

/**
 * 升级 600 版本反加载
 */
public final class UpgradeReflectorSdk600 extends UpgradeReflector {

    /** UpgradeSdk Helper  */
	public static Class helperClass;
	/** Context */
	public static Context appContext;

    /**
     * 初始化 UpgradeSdk600 Helper
     */
    public static void initializeHelper() {
        // Identifier.class is a class literal, so if the class is absent an error is thrown here,
        // caught, and logged.
        Class superClass = null;
        try {
            superClass = Identifier.class;
        } catch (Throwable th) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK UpgradeUtilSDK600", "not find identifier");
        }

        // Falls back to AdapterAndroidQ by name; if neither type resolves, initialize is never
        // called.
        if (superClass == null) {
            try {
                superClass = Class.forName("com.vivo.upgradelibrary.utils.AdapterAndroidQ");
            } catch (Throwable th2) {
                boolean debug = LogUtils2.DEBUG;
                VLog.e("CrashSDK UpgradeUtilSDK600", "not find AdapterAndroidQ");
            }
        }
        if (superClass == null) {
            return;
        }
        // Tries initialize(Application, type) first and then initialize(Context, type); if neither
        // exists, it returns without initializing.
        Method initializeMethod = null;
        try {
            initializeMethod = helperClass.getDeclaredMethod("initialize", new Class[]{Application.class, superClass});
        } catch (NoSuchMethodException e) {
        }
        if (initializeMethod == null) {
            try {
                initializeMethod = helperClass.getDeclaredMethod("initialize", new Class[]{Context.class, superClass});
            } catch (NoSuchMethodException e2) {
            }
        }
        if (initializeMethod == null) {
            return;
        }
        try {
            // Passes the application context and null as the second argument; any invocation
            // failure is ignored.
            initializeMethod.invoke(helperClass.getDeclaredMethod("getInstance").invoke(null, new Object[0]), new Object[]{appContext, null});
        } catch (Exception e5) {
        }
    }

    public UpgradeReflectorSdk600(Context context) {
        // The context and helper class go into static fields, so every instance uses the most
        // recent values.
        appContext = context.getApplicationContext();
        try {
            helperClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper");
        } catch (Throwable e) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK UpgradeUtilSDK600", "init UpgradeSDK 600 error", e);
        }
    }

    @Override
    public final void downloadProgress(Object obj) {
        try {
            // Unlike the 400 and 500 versions, failures here are logged.
            helperClass.getDeclaredMethod("doDownloadProgress", new Class[]{AppUpdateInfo.class}).invoke(helperClass.getDeclaredMethod("getInstance").invoke(null, new Object[0]), new Object[]{obj});
        } catch (Throwable th) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK UpgradeUtilSDK600", "error", th);
        }
    }

    @Override
    public final int getStat(Object obj) {
        try {
            // A wrong object type or a missing stat field gives 0.
            return AppUpdateInfo.class.getField("stat").getInt(obj);
        } catch (Throwable th) {
            return 0;
        }
    }

    @Override
    public final void stopQuery() {
        try {
            helperClass.getDeclaredMethod("doStopQuery").invoke(helperClass.getDeclaredMethod("getInstance").invoke(null));
        } catch (Exception e) {
        }
    }

    @Override
    public final void startQuery(UpdateRecommendHandler updateRecommendHandler) {
        try {
            // Initialization runs again on every query start.
            initializeHelper();
            Method doQueryProgressMethod = this.helperClass.getDeclaredMethod("doQueryProgress", new Class[]{UpgradeConfigure.class, OnUpgradeQueryListener.class, OnExitApplicationCallback.class});
            // 67109378 is passed unchanged; default flags are turned off on the returned
            // configure.
            Object getConfigureMethodinvoke = UpgradeConfigure.class.getDeclaredMethod("getConfigure", new Class[]{Integer.TYPE}).invoke(null, new Object[]{67109378});
            Method setUseDefultFlagsMethod = UpgradeConfigure.class.getDeclaredMethod("setUseDefultFlags", new Class[]{Boolean.TYPE});
            if (setUseDefultFlagsMethod == null) {
                return;
            }
            setUseDefultFlagsMethod.invoke(getConfigureMethodinvoke, new Object[]{Boolean.valueOf(false)});
            // The proxy is built with the listener interface's own class loader so the interface
            // resolves.
            ClassLoader classLoader = OnUpgradeQueryListener.class.getClassLoader();
            if (classLoader == null) {
                return;
            }
            Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{OnUpgradeQueryListener.class}, updateRecommendHandler);
            Object getDeclaredMethodinvoke = this.helperClass.getDeclaredMethod("getInstance").invoke(null, new Object[0]);
            if (doQueryProgressMethod == null) {
                return;
            }
            // Listener callbacks go to updateRecommendHandler, and the exit callback is null.
            doQueryProgressMethod.invoke(getDeclaredMethodinvoke, new Object[]{getConfigureMethodinvoke, newProxyInstance, null});
        } catch (Throwable th) {
        }
    }
}

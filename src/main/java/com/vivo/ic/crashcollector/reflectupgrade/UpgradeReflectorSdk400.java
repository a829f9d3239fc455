/*
 * Drives the upgrade library's UpgrageModleHelper through reflection for its 400 API. The
 * constructor fetches the helper instance once and keeps it in a static field. startQuery builds a
 * configure object and turns off its default flags. It then wraps the given UpdateRecommendHandler
 * in a dynamic proxy of OnUpgradeQueryListener and calls doQueryProgress with the application
 * context. Reflection failures are swallowed, so with a missing or different library the calls do
 * nothing and getStat returns 0. The fields are static and shared by all instances, so the latest
 * constructor call sets them.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateRecommendHandler;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.upgradelibrary.UpgradeConfigure;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

/**
 * 400 版本升级反加载
 */
public final class UpgradeReflectorSdk400 extends UpgradeReflector {
	
    /** Context */
	public static Context appContext;
    /** UpgradeSdk Helper 类 */
    public static Class helperClass;
    /** 辅助类单例 */
    public static Object helperInstance;

    /**
     * If the lookup or getInstance fails, the error is logged and the statics keep their earlier
     * values, possibly null; later calls then fail inside their own catch blocks.
     */
    public UpgradeReflectorSdk400(Context context) {
        appContext = context.getApplicationContext();
        try {
            helperClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper");
            helperInstance = helperClass.getDeclaredMethod("getInstance").invoke(null);
        } catch (Throwable e) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK UpgradeUtilSDK400", "init UpgradeSDK 400 error", e);
        }
    }

    @Override
    public final void downloadProgress(Object obj) {
        try {
            // The parameter type is looked up by name on each call, so obj must be an instance of
            // the nested JsonPraserManager$AppUpdateInfo class.
            helperClass.getDeclaredMethod("doDownloadProgress", new Class[]{Class.forName("com.vivo.upgradelibrary.network.JsonPraserManager$AppUpdateInfo")}).invoke(helperInstance, new Object[]{obj});
        } catch (Throwable th) {
        }
    }

    @Override
    public final int getStat(Object obj) {
        try {
            // Reads the public int field stat; a wrong object type or a missing field gives 0.
            return Class.forName("com.vivo.upgradelibrary.network.JsonPraserManager$AppUpdateInfo").getField("stat").getInt(obj);
        } catch (Throwable th) {
            return 0;
        }
    }

    @Override
    public final void stopQuery() {
        try {
            // Unlike the other methods, this catches Exception rather than Throwable.
            helperClass.getDeclaredMethod("doStopQuery").invoke(helperInstance);
        } catch (Exception e) {
        }
    }

    /** 开始查询升级 */
    @Override
    public final void startQuery(UpdateRecommendHandler updateRecommendHandler) {
        try {
            Class onUpgradeQueryListenerClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnUpgradeQueryListener");
            Class onExitApplicationCallbackClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnExitApplicationCallback");
            Method doQueryProgressMethod = helperClass.getDeclaredMethod("doQueryProgress", new Class[]{Context.class, UpgradeConfigure.class, onUpgradeQueryListenerClass, onExitApplicationCallbackClass});
            if (doQueryProgressMethod != null) {
                // 67109378 is passed unchanged to getConfigure, and setUseDefultFlags(false) is
                // applied to the returned configure before the query.
                Object getConfigureMethodinvoke = UpgradeConfigure.class.getDeclaredMethod("getConfigure", new Class[]{Integer.TYPE}).invoke(null, new Object[]{67109378});
                Method setUseDefultFlagsMethod = UpgradeConfigure.class.getDeclaredMethod("setUseDefultFlags", new Class[]{Boolean.TYPE});
                if (setUseDefultFlagsMethod != null) {
                    setUseDefultFlagsMethod.invoke(getConfigureMethodinvoke, new Object[]{Boolean.valueOf(false)});
                    ClassLoader classLoader = onUpgradeQueryListenerClass.getClassLoader();
                    if (classLoader != null) {
                        // The proxy sends every listener callback to updateRecommendHandler as its
                        // InvocationHandler. It is built with the listener's own class loader so
                        // the interface resolves.
                        Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{onUpgradeQueryListenerClass}, updateRecommendHandler);
                        // The exit-application callback is passed as null.
                        doQueryProgressMethod.invoke(helperInstance, new Object[]{appContext, getConfigureMethodinvoke, newProxyInstance, null});
                    }
                }
            }
        } catch (Throwable th) {
        }
    }
}

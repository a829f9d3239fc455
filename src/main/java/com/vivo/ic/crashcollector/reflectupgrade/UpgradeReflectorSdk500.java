/*
 * The same reflection bridge for the 500 API, which differs in four ways. getInstance is called on
 * every use instead of being cached. AppUpdateInfo is referenced directly. doQueryProgress takes
 * no Context. startQuery first calls initialize(Context) on the helper and ignores any failure of
 * that step. Only the helper class and the application context are kept, both in static fields
 * shared by all instances.
 */
package com.vivo.ic.crashcollector.reflectupgrade;

import android.content.Context;

import com.vivo.ic.crashcollector.model.UpdateRecommendHandler;
import com.vivo.ic.crashcollector.utils.LogUtils2;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import vivo.util.VLog;

/**
 * 500 版本升级反加载
 */
public final class UpgradeReflectorSdk500 extends UpgradeReflector {

    /** UpgradeSdk Helper 类 */
	public static Class helperClass;
	/** Context */
	public static Context appContext;

    /**
     * If the helper class is missing, the error is logged, helperClass keeps its earlier value,
     * and each later call fails inside its own catch.
     */
    public UpgradeReflectorSdk500(Context context) {
        appContext = context.getApplicationContext();
        try {
            helperClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper");
        } catch (Throwable e) {
            boolean debug = LogUtils2.DEBUG;
            VLog.e("CrashSDK UpgradeUtilSDK500", "init UpgradeSDK 500 error", e);
        }
    }

    @Override
    public final void downloadProgress(Object obj) {
        try {
            // obj must be an AppUpdateInfo; failures are dropped without logging.
            helperClass.getDeclaredMethod("doDownloadProgress", new Class[]{AppUpdateInfo.class}).invoke(helperClass.getDeclaredMethod("getInstance").invoke(null), new Object[]{obj});
        } catch (Throwable th) {
        }
    }

    @Override
    public final int getStat(Object obj) {
        try {
            // Any reflection failure gives 0.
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

    /** 开始查询升级 */
    @Override
    public final void startQuery(UpdateRecommendHandler updateRecommendHandler) {
        try {
            try {
                // A failed initialize is ignored so that the query is still attempted.
                helperClass.getDeclaredMethod("initialize", new Class[]{Context.class}).invoke(helperClass.getDeclaredMethod("getInstance").invoke(null), new Object[]{appContext});
            } catch (Exception e) {
            }
            Class onUpgradeQueryListenerClass = Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnUpgradeQueryListener");
            Method doQueryProgressMethod = helperClass.getDeclaredMethod("doQueryProgress", new Class[]{UpgradeConfigure.class, onUpgradeQueryListenerClass, Class.forName("com.vivo.upgradelibrary.UpgrageModleHelper$OnExitApplicationCallback")});
            // The same configure code as the other versions, with default flags turned off before
            // the query.
            Object getConfigureMethodinvoke = UpgradeConfigure.class.getDeclaredMethod("getConfigure", new Class[]{Integer.TYPE}).invoke(null, new Object[]{67109378});
            Method setUseDefultFlagsMethod = UpgradeConfigure.class.getDeclaredMethod("setUseDefultFlags", new Class[]{Boolean.TYPE});
            if (setUseDefultFlagsMethod != null) {
                setUseDefultFlagsMethod.invoke(getConfigureMethodinvoke, new Object[]{Boolean.valueOf(false)});
                ClassLoader classLoader = onUpgradeQueryListenerClass.getClassLoader();
                if (classLoader != null) {
                    // Listener callbacks reach updateRecommendHandler through this proxy, and the
                    // exit callback passed below is null.
                    Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{onUpgradeQueryListenerClass}, updateRecommendHandler);
                    Object getDeclaredMethodinvoke = helperClass.getDeclaredMethod("getInstance").invoke(null);
                    if (doQueryProgressMethod != null) {
                        doQueryProgressMethod.invoke(getDeclaredMethodinvoke, new Object[]{getConfigureMethodinvoke, newProxyInstance, null});
                    }
                }
            }
        } catch (Throwable th) {
        }
    }
}

/*
 * Process-wide registry through which the upgrade modules reach the application, callbacks,
 * providers and the classes they instantiate. One eager instance lives in ModuleBridgeHolder;
 * setters fill its fields and getters read them, with several getters substituting built-in
 * defaults (NoOpCallback, EmptyEncryptionProvider, DefaultModuleConfig) while a field is still
 * null. The create methods build a fresh object by reflection from a registered class on every
 * call. init must receive the application, since it loads package info and hands PathManager its
 * context, and the context and device-info getters rely on that stored application.
 */
package com.vivo.upgradelibrary.common.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.upgradelibrary.common.callback.UpgradeCallback;
import com.vivo.upgradelibrary.common.handler.UpgradeHandler;
import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;
import com.vivo.upgradelibrary.common.interfaces.OnInstallCallback;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.bridge.CipherBridge;
import com.vivo.upgradelibrary.common.manager.bridge.DeviceInfoProvider;
import com.vivo.upgradelibrary.common.manager.bridge.EncryptionProvider;
import com.vivo.upgradelibrary.common.manager.bridge.IdentifierParamsProvider;
import com.vivo.upgradelibrary.common.manager.bridge.ModuleConfig;
import com.vivo.upgradelibrary.common.upgrade.BaseUpgrade;
import com.vivo.upgradelibrary.common.upgrade.UpgradeHost;
import com.vivo.upgradelibrary.common.install.Installable;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashMap;

/**
 * 针对组件化升级SDK资源的初始化管理
 */
public final class ModuleBridgeManager {
    private Application application;
    private IIdentifierInter identifier;
    private ModuleConfig moduleConfig;
    private CipherBridge cipher;
    private UpgradeCallback upgradeCallback;
    private DeviceInfoProvider deviceInfoProvider;
    private UpgradeHost eventDispatcher;
    private EncryptionProvider encryptionProvider;
    private Class<? extends UpgradeHandler<AppUpdateInfo>> upgradeHandlerClass;
    private Installable reporter;
    private Class<? extends AppUpdateInfo> upgradeInfoClass;
    private Class<? extends IdentifierParamsProvider> updateStrategyClass;
    private HashMap<Integer, Class<? extends BaseUpgrade>> moduleMap;
    private ICountryCode countryCode;
    private String channel;
    /**
     * Stays 0 until resetVersion runs; no setter takes a caller value.
     */
    private int version;
    private String appId;
    private OnInstallCallback installCallback;

    /**
     * Private so the only instance is the one held by ModuleBridgeHolder.
     */
    private ModuleBridgeManager() {
    }

    public static ModuleBridgeManager getInstance() {
        return ModuleBridgeHolder.getInstance();
    }

    public final ICountryCode getCountryCode() {
        return countryCode;
    }

    public final IIdentifierInter getIdentifier() {
        return identifier;
    }

    /**
     * Prefers the application context, else the Application itself, which is null before init.
     */
    public final Context getContext() {
        if (application != null && application.getApplicationContext() != null) {
            return application.getApplicationContext();
        }
        return application;
    }

    public final UpgradeCallback getUpgradeCallback() {
        // Created lazily and then kept, so callers never get null; this also happens after
        // setUpgradeCallback(null).
        if (upgradeCallback == null) {
            upgradeCallback = new NoOpCallback(this);
        }
        return upgradeCallback;
    }

    public final DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public final String getDeviceId() {
        // Without a provider the id is empty; otherwise the provider receives the Application
        // stored by init.
        if (deviceInfoProvider == null) {
            return "";
        }
        return deviceInfoProvider.getDeviceId(application);
    }

    public final String getDeviceName() {
        // Same fallback as getDeviceId: empty without a provider.
        if (deviceInfoProvider == null) {
            return "";
        }
        return deviceInfoProvider.getDeviceName(application);
    }

    public final UpgradeHost getEventDispatcher() {
        return eventDispatcher;
    }

    public final EncryptionProvider getEncryptionProvider() {
        // Lazily created and cached; it returns empty strings, so every encoded value is empty
        // until a real provider is set.
        if (encryptionProvider == null) {
            encryptionProvider = new EmptyEncryptionProvider(this);
        }
        return encryptionProvider;
    }

    public final UpgradeHandler<AppUpdateInfo> createUpgradeHandler() {
        UpgradeHandler<AppUpdateInfo> handler = null;
        // Builds a new handler on each call through the declared no-argument constructor; an unset
        // class (NullPointerException) or a failing constructor is caught and logged and leaves
        // the result null, so callers must check for null.
        try {
            handler = (UpgradeHandler<AppUpdateInfo>) upgradeHandlerClass.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Logger.error("ModuleBridgeManager", "Exception:" + e, e);
        }
        return handler;
    }

    public final Installable getReporter() {
        return reporter;
    }

    public final IdentifierParamsProvider createUpdateStrategy() {
        IdentifierParamsProvider updateStrategy = null;
        // Unlike the other create methods, any failure here falls back to a DefaultUpdateStrategy
        // built with this manager, so the result is not null.
        try {
            updateStrategy = (IdentifierParamsProvider) updateStrategyClass.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Logger.error("ModuleBridgeManager", "Exception:" + e, e);
            updateStrategy = new DefaultUpdateStrategy(this);
        }
        return updateStrategy;
    }

    public final AppUpdateInfo createUpgradeInfo() {
        AppUpdateInfo upgradeInfo = null;
        // Returns null when no class is registered or instantiation fails.
        try {
            upgradeInfo = (AppUpdateInfo) upgradeInfoClass.getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Logger.error("ModuleBridgeManager", "Exception:" + e, e);
        }
        return upgradeInfo;
    }

    public final HashMap<Integer, Class<? extends BaseUpgrade>> getModuleMap() {
        // Returns the stored map itself, or null before setModuleMap.
        return moduleMap;
    }

    public final void resetVersion() {
        // Assigns a fixed constant; this is the only place version changes.
        this.version = 10000410;
    }

    public final int getVersion() {
        return version;
    }

    public final String getAppId() {
        return appId;
    }

    public final ModuleConfig getModuleConfig() {
        // Lazily created and kept, so getModuleConfig never returns null.
        if (moduleConfig == null) {
            moduleConfig = new DefaultModuleConfig(this);
        }
        return moduleConfig;
    }

    public final CipherBridge getCipher() {
        return cipher;
    }

    public final OnInstallCallback getInstallCallback() {
        return installCallback;
    }

    public final void setEncryptionProvider(EncryptionProvider encryptionProvider) {
        this.encryptionProvider = encryptionProvider;
    }

    public final void setUpgradeInfoClass(Class<? extends AppUpdateInfo> anyClass) {
        this.upgradeInfoClass = anyClass;
    }

    public final void setUpdateStrategyClass(Class<? extends IdentifierParamsProvider> anyClass) {
        this.updateStrategyClass = anyClass;
    }

    public final void setCipher(CipherBridge cipher2) {
        this.cipher = cipher2;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public final void setUpgradeCallback(UpgradeCallback upgradeCallback) {
        // The callback is stored before its init() runs; null is stored too, which makes
        // getUpgradeCallback hand out a NoOpCallback.
        this.upgradeCallback = upgradeCallback;
        if(upgradeCallback != null){
            upgradeCallback.init();
        }
    }

    public final void setReporter(Installable installable) {
        this.reporter = installable;
    }

    public final void setEventDispatcher(UpgradeHost upgradeHost) {
        // Null is ignored, so once a dispatcher is set this method cannot clear it.
        if (upgradeHost != null) {
            this.eventDispatcher = upgradeHost;
        }
    }

    public final void setCountryCode(ICountryCode countryCode2) {
        countryCode = countryCode2;
    }

    public final void setIdentifier(IIdentifierInter identifier2) {

        // Null is replaced by DefaultIdentifier, so after any call getIdentifier is non-null;
        // before the first call it is null.
        if(identifier2 != null){
            this.identifier = identifier2;
        } else {
            this.identifier = new DefaultIdentifier(this);
        }
    }

    public final void setInstallCallback(OnInstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    public final void setUpgradeHandlerClass(Class<? extends UpgradeHandler<AppUpdateInfo>> upgradeHandlerClass2) {
        this.upgradeHandlerClass = upgradeHandlerClass2;
    }

    public final void setAppId(String appId2) {
        this.appId = appId2;
    }

    public final void setModuleMap(HashMap<Integer, Class<? extends BaseUpgrade>> moduleMap) {
        this.moduleMap = moduleMap;
    }

    public final boolean init(Application app) {
        // Stored before package loading so getContext works even when init then returns false.
        this.application = app;
        // Returns false and skips PathManager setup when package info cannot be loaded; app should
        // be non-null, since setContext below calls a method on it.
        if (!PackageInfoManager.PackageInfoHolder.getInstance().loadPackageInfo(app)) {
            return false;
        }
        // Gives PathManager the context it needs for internal download paths and pre-download
        // files.
        PathManager.PathManagerHolder.getInstance().setContext(app);
        SystemUtils.updateTalkBackState();

        return true;
    }


    public static final class ModuleBridgeHolder {
        /**
         * Created eagerly when the holder class is initialised, which the JVM does once.
         */
        private static ModuleBridgeManager instance = new ModuleBridgeManager();

        public static ModuleBridgeManager getInstance() {
            return instance;
        }
    }
}

/*
 * Maps a package name to an SDK entry from the server config by substring match. findSdkByPackage
 * scans ConfigHolder.config.limits.sdkInfoList in list order and returns the first SdkInfo holding
 * a non-empty package that the given name contains. With no config it matches nothing, and an
 * empty name returns null. getInstance creates the single instance lazily with double-checked
 * locking on a volatile field.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigConstants;
import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.model.SdkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * SDK 组件注册表管理类，根据包名匹配配置中的重点 SDK 信息。
 * 使用懒加载单例模式。
 */
public final class SdkComponentRegistry {
    public static volatile SdkComponentRegistry instance;

    public static SdkInfo findSdkByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        ConfigInfo config = ConfigHolder.config.limits;
        List<SdkInfo> sdkList = (config == null) ? new ArrayList<>() : config.sdkInfoList;

        // When config exists, sdkInfoList and each entry's pkgNameList must be non-null, because
        // both are iterated directly.
        for (SdkInfo sdkInfo : sdkList) {
            if (sdkInfo == null) {
                continue;
            }
            List<String> pkgList = (List<String>) sdkInfo.pkgNameList;
            for (String pkg : pkgList) {
                if(TextUtils.isEmpty(pkg)){
                    continue;
                }
                // Matching uses contains, not a prefix test: "com.vivo.ic" matches
                // "com.vivo.ic.webview.Foo" and any name that holds that text anywhere. An
                // earlier, broader entry therefore wins over a later, more specific one.
                if (packageName.contains(pkg)) {
                    if("com.vivo.ic.crashcollector".equals(pkg)) {//兼容crashcollector的兼容包
                        if (packageName.contains(ConfigConstants.COMPATIBLE_PACKAGE_NAME)){
                            // continue moves on to the next package in this entry's list, not to
                            // the next SDK entry.
                            continue;
                        }
                    }
                    return sdkInfo;
                }
            }
        }
        return null;
    }

    // 懒加载单例获取方法（线程安全）
    public static SdkComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (SdkComponentRegistry.class) {
                if (instance == null) {
                    instance = new SdkComponentRegistry();
                }
            }
        }
        return instance;
    }

    // 构造函数，硬编码包名到 SDK 名的映射
    public SdkComponentRegistry() {
        TreeMap<String, String> pkg2SdkName = new TreeMap<>(new ReverseStringComparator());

        pkg2SdkName.put("com.vivo.analytics", "vivoComponent_com.vivo.analytics_dataAnalytics"); // 数字埋点
        pkg2SdkName.put("com.vivo.security", "vivoComponent_officiallib_securitysdk"); // 安全 sdk
        pkg2SdkName.put("com.vivo.ic", "vivoComponent_com.vivo.ic_commonLib"); // 公共基础
        pkg2SdkName.put("com.vivo.ic.webview", "vivoComponent_com.vivo.ic.webview_webview");
        pkg2SdkName.put("com.vivo.upgradelibrary", "vivoComponent_com.vivo.cn_upgrade_common"); // 升级
        pkg2SdkName.put("com.evmerel.account.base", "vivoComponent_com.vivo.cn_AccountSdk");
    }
}

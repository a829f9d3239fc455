package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.vivostyledialog.DialogFactory;

/**
 * 屏蔽不同手机系统的差异
 */
public interface OsAdapter {

    /**
     * 设置当前手机系统的主题
     */
    void applyTheme(Activity activity);

    /**
     * 是否为vivo手机, 包括VOS手机和FOS平板
     */
    boolean isVivo();

    /**
     * 判断是否为海外版系统
     */
    boolean isOverseas();

    /**
     * 获取手机的型号名称
     */
    String getModel();

    /**
     * 获取手机系统的类型: VOS, FOS, OTHER
     */
    OsType getOsType();

    /**
     * 获取用户的地区
     */
    String getRegion();

    /**
     * 是否为平板
     */
    boolean isPad();

    /**
     * 创建样式弹窗
     */
    DialogFactory createDialog();
}

package com.evmerel.account.base.passport.mvp;

import java.util.HashMap;
import java.util.Map;

/**
 * Operations every activity-level view offers to presenters.
 */
public interface IBaseView {
    /**
     * 退出
     */
    void finish();

    /**
     * toast
     *
     * @param text     toast文本
     * @param duration 持续时间
     */
    void showToast(String text, int duration);

    /**
     * toast
     *
     * @param resId    toast文本的资源id
     * @param duration 持续时间
     */
    void showToast(int resId, int duration);

    /**
     * 展示加载是否可取消的对话框
     *
     * @param msg
     */
    void showLoadingDialog(String msg, boolean isCanCancel);

    /**
     * 展示加载的对话框
     *
     * @param msg
     */
    void showLoadingDialog(String msg);

    /**
     * 消除加载中的对话框
     */
    void dismissLoadingDialog();

    /**
     * 展示网络异常的对话框
     */
    void showNetErrorDialog();

    /**
     * 消除网络异常的对话框
     */
    void dismissNetErrorDialog();

    /**
     * Adds the view's detail parameters to the given request map; callers here rely on changes to
     * that map.
     */
    Map<String, String> appendFromDetailParams(Map<String, String> ap);

    /**
     * Supplies the base parameter set for requests from this view.
     */
    HashMap<String, String> getBasicNonPierceParams();

    /**
     * Returns the third-party random number, which may be empty; modifyPwdNextTime sends it only
     * when non-empty.
     */
    String getAuthRandomNum();
}

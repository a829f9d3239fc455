package com.evmerel.account.base.passport.mvp;

import android.app.Activity;

/**
 * View operations for fragments, which have no finish and must report whether an activity still
 * holds them.
 */
public interface IBaseFragmentView {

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
     * 当前fragment是否正连接在一个activity上
     */
    boolean isActive();

    /**
     * Opens the token verification screen from the fragment.
     */
    void showTokenVerifyActivity();

    /**
     * Returns the hosting activity, which may be absent once isActive is false.
     */
    Activity getActivity();

}

/*
 * Groups eight public int title-bar settings, each 0 until assigned; the class has no methods.
 */
package com.evmerel.account.base.passport.bean;

public class TitleBarConfig{
    public int mTopLayoutBackgroudRes;
    public int mStatusBarBackgroud;
    public int mTitleText;
    public int mTitleTextColor;
    public int mLeftButtonDrawable;
    public int mRightText;
    public int mRightTextColor;
    public int mLineColor;
}

/*
 * Pairs a success flag with an int code, set through the constructor or setters; toString prints
 * the code in single quotes, e.g. IdentifyEvent{mIssuc=true, mCode='0'}.
 */
package com.evmerel.account.base.passport.bean;

public class IdentifyEvent {
    public boolean mIssuc;
    public int mCode;

    public IdentifyEvent(boolean mIssuc, int code) {
        this.mIssuc = mIssuc;
        this.mCode = code;
    }

    public boolean isIssuc() {
        return mIssuc;
    }

    public void setIssuc(boolean issuc) {
        this.mIssuc = issuc;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }


    @Override
    public String toString() {
        return "IdentifyEvent{" +
                "mIssuc=" + mIssuc +
                ", mCode='" + mCode + '\'' +
                '}';
    }
}

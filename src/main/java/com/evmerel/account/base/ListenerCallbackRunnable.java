/*
 * Pairs one result with its owning GetDynAvatarSupportCommand, so the result can be posted and
 * later handed to that command's listener.
 */
package com.evmerel.account.base;

import android.os.Bundle;

// Delivers a command result to the owner's listener
public final class ListenerCallbackRunnable implements Runnable{
    public final AccountSDKRspCode rspCode;
    public final Bundle data;
    public final GetDynAvatarSupportCommand owner;
    public ListenerCallbackRunnable(GetDynAvatarSupportCommand owner,AccountSDKRspCode rspCode, Bundle data){
        this.owner = owner;
        this.rspCode = rspCode;
        this.data = data;
    }

    @Override
    public void run() {
        // mListener is read when run executes, not at construction, and it is called without a
        // null check.
        owner.mListener.onCallBack(rspCode,data);
    }
}

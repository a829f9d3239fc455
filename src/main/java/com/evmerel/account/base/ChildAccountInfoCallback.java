/*
 * Command with id "childAccountInfo" that turns a reply Bundle into a listener call. A null Bundle
 * gives code -7 with a null Bundle. Otherwise the listener gets code 0 and a new Bundle holding
 * only the child avatar, nickname and vivoid strings copied from the reply.
 */
package com.evmerel.account.base;

import android.os.Bundle;

public final class ChildAccountInfoCallback extends BaseCommand {
    public final OnGetChildAccountInfoListener listener;
    public ChildAccountInfoCallback(OnGetChildAccountInfoListener listener){
        this.listener = listener;
    }

    @Override
    public void onCallback(String key, Bundle data) {
        // The key argument is not consulted. The listener is called without a null check, so it
        // must be non-null.
        if (data == null) {
            listener.getChildInfo(new AccountSDKRspCode(-7, "获取失败"),null);
            return;
        }
        String childAvatar = data.getString("childAvatar");
        String childNickName = data.getString("childNickName");
        String childVivoId = data.getString("childVivoid");
        Bundle result = new Bundle();
        result.putString("childAvatar", childAvatar);
        result.putString("childNickName", childNickName);
        result.putString("childVivoid", childVivoId);
        listener.getChildInfo(new AccountSDKRspCode(0, "success"),result);
    }

    @Override
    public String getCommandId() {
        return "childAccountInfo";
    }
}

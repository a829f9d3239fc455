/*
 * Command with id "getNickNameRealName" that sends the caller's package name and relays nickname
 * and avatar fields to OnNickNameRealTimeListener. The context is held weakly so that a pending
 * command does not keep it alive. unregisterListener cancels the command and drops that reference.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class GetNickNameRealNameCommand extends BaseCommand {
    public final OnNickNameRealTimeListener nickNameListener;
    public WeakReference<Context> contextRef;

    public GetNickNameRealNameCommand(OnNickNameRealTimeListener listener, Context context) {
        this.nickNameListener = listener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final String getCommandId() {
        return "getNickNameRealName";
    }

    @Override
    public final void fillParams(Bundle params) {
        // The referent can be cleared by garbage collection or by unregisterListener; in either
        // case cpPkgName is left out.
        if (contextRef != null && contextRef.get() != null) {
            params.putString("cpPkgName", contextRef.get().getPackageName());
        }

    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        try {
            if (resultBundle == null) {
                nickNameListener.onNickNameRealTime(new AccountSDKRspCode(-3, "参数异常"), null);
                return;
            }
            int stat = resultBundle.getInt("stat", -1);
            String msg = resultBundle.getString("msg");
            Bundle bundle = new Bundle();
            // Data is copied only for these four codes; other codes deliver an empty Bundle.
            if (stat == -3 || stat == 20002
                    || stat == -1 || stat == 0) {
                //昵称任意一个兜底
                String nickName = resultBundle.getString("nickName");
                String tip = resultBundle.getString("tip");
                // An empty nickName falls back to tip; for example nickName "" with tip "Guest"
                // yields "Guest", while an empty tip keeps the original value, which may be null.
                if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(tip)) {
                    bundle.putString("nickName", tip);
                } else {
                    bundle.putString("nickName", nickName);
                }
                String smallAvatar = resultBundle.getString("smallAvatar");
                String biggerAvatar = resultBundle.getString("biggerAvatar");
                bundle.putString("smallAvatar", smallAvatar);
                bundle.putString("biggerAvatar", biggerAvatar);

            }
            if (nickNameListener != null) {
                nickNameListener.onNickNameRealTime(new AccountSDKRspCode(stat, msg), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void unregisterListener() {
        // cancel comes from BaseCommand; clearing contextRef afterwards also makes any later
        // fillParams skip the package name.
        cancel();
        contextRef = null;
    }
}

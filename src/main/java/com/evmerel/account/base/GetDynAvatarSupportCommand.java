/*
 * Command with id "getDynAvatarSupport" that turns the result Bundle into an AccountSDKRspCode
 * plus a data Bundle. It hands both to OnCommandListener on the main thread through
 * ListenerCallbackRunnable.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.os.Bundle;

/**
 * 获取账号是否支持动态头像
 */
public final class GetDynAvatarSupportCommand extends BaseCommand {

    public final OnCommandListener mListener;

    public GetDynAvatarSupportCommand(OnCommandListener listener) {
        mListener = listener;
    }

    @Override
    public final String getCommandId() {
        return "getDynAvatarSupport";
    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        // Without a listener there is nothing to deliver, so even a null bundle is ignored here.
        if (mListener == null) {
            AccountSdkLog.logDebug(tag, "mListener is null");
            return;
        }

        // A missing bundle is reported as -3 with a parameter-error message and no data.
        if (resultBundle == null) {
            AccountSdkLog.logDebug(tag, "resultBundle is null");
            AccountSDKRspCode accountSDKRspCode = new AccountSDKRspCode(-3, "参数异常");
            MainThreadHandler.getInstance().post(new ListenerCallbackRunnable(this, accountSDKRspCode, null));
            return;
        }
        // A missing stat reads as -1; msg and data may be null and are passed on as they are.
        int stat = resultBundle.getInt("stat", -1);
        String msg = resultBundle.getString("msg");
        Bundle data = resultBundle.getBundle("data");
        AccountSdkLog.logDebug(tag, "callback stat" + stat);
        AccountSDKRspCode accountSDKRspCode = new AccountSDKRspCode(stat, msg);
        MainThreadHandler.getInstance().post(new ListenerCallbackRunnable(this, accountSDKRspCode, data));
    }

}

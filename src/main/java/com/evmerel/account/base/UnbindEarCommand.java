/*
 * A command that asks the account service to unbind a device, given its serial number and main and
 * side Bluetooth addresses. fillParams writes them into the request bundle. onCallback turns the
 * reply into an AccountSDKRspCode and a data bundle, which CallBackResultTask posts to the main
 * thread.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;

import android.os.Bundle;
import android.text.TextUtils;

public final class UnbindEarCommand extends BaseCommand {

    public final OnCommandListener listener;
    public final String deviceSn;
    public final String mainMac;
    public final String sideMac;

    public UnbindEarCommand(String deviceSn, String mainBtMac, String sideBtMac, OnCommandListener listener) {
        this.listener = listener;
        this.deviceSn = deviceSn;
        this.mainMac = mainBtMac;
        this.sideMac = sideBtMac;
    }

    @Override
    public final String getCommandId() {
        return "UnBindEar";
    }

    @Override
    public final void fillParams(Bundle bundleArgs) {
        // The serial number and main address are required, while the side address may be empty.
        // Invalid input posts a -3 result and leaves the bundle unfilled.
        if (TextUtils.isEmpty(deviceSn) || TextUtils.isEmpty(mainMac)) {
            AccountSdkLog.logDebug(tag, "checkValid false");
            final AccountSDKRspCode rspCode = new AccountSDKRspCode(-3, "入参异常");

            MainThreadHandler.getInstance().post(new CallBackResultTask(this, rspCode, null));
        } else {
            bundleArgs.putString("BUNDLE_KEY_DEVICE_SN", deviceSn);
            bundleArgs.putString("BUNDLE_KEY_MAIN_MAC", mainMac);
            bundleArgs.putString("BUNDLE_KEY_SIDE_MAC", sideMac);
        }
    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        // With no listener, the result is dropped and nothing is posted.
        if (this.listener == null) {
            AccountSdkLog.logDebug(tag, "mListener is null");
        } else if (resultBundle == null) {
            AccountSdkLog.logDebug(tag, "resultBundle is null");
            final AccountSDKRspCode rspCode = new AccountSDKRspCode(-3, "回参异常");
            MainThreadHandler.getInstance().post(new CallBackResultTask(this, rspCode, null));
        } else {
            // A missing "stat" reads as -1 and is passed on as the result code.
            final int state = resultBundle.getInt("stat", -1);
            final String msg = resultBundle.getString("msg");
            final Bundle data = resultBundle.getBundle("data");
            AccountSdkLog.logDebug(tag, "callback stat" + state);
            final AccountSDKRspCode rspCode = new AccountSDKRspCode(state, msg);
            MainThreadHandler.getInstance().post(new CallBackResultTask(this, rspCode, data));
        }
    }
}

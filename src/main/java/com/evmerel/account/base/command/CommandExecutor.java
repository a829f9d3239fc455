/*
 * Static entry points that each build one command, start it and return it, so the caller can later
 * cancel it or unregister its listener. The methods differ only in the command class and its
 * constructor arguments. start() either sends the command to the service at once or queues it
 * until the service is bound. Once a command is registered in CommandManager, it is removed when a
 * matching reply arrives, when the service disconnects, or when cancel() is called.
 */
package com.evmerel.account.base.command;

import android.app.Activity;
import android.content.Context;

import logging.AccountLog;

import com.evmerel.account.base.GetNickNameRealNameCommand;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.OpenTokenOverseaRequest;
import com.evmerel.account.base.OnAccountsLoginListener;
import com.evmerel.account.base.OnChildAutoLoginListener;
import com.evmerel.account.base.OnGetChildAccountInfoListener;
import com.evmerel.account.base.OnNickNameRealTimeListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;

public class CommandExecutor {
    private static final String TAG = "CommandExecutor";

    public static AbsCommand getOpenToken(boolean showDialog, Activity activity,
            OnAccountInfoRemouteResultListener resultListener) {
        AccountLog.info(TAG, "getOpenToken");
        AbsCommand command = new GetOpenTokenCommand(showDialog, activity, resultListener);
        command.start();
        return command;
    }

    /**
     * This form sets removeAccount to false.
     */
    public static AbsCommand accountPasswordVerify(String password, OnPasswordInfoVerifyListener listener) {
        return accountPasswordVerify(password, false, listener);
    }

    public static AbsCommand accountPasswordVerify(String password, boolean removeAccount, OnPasswordInfoVerifyListener listener) {
        AbsCommand command = new AccountPasswordVerifyCommand(password, removeAccount, listener);
        command.start();
        return command;
    }

    public static AbsCommand getChildAccountInfo(OnGetChildAccountInfoListener listener) {
        AccountLog.info(TAG, "getChildAccountInfo");
        AbsCommand command = new GetChildAccountInfoCommand(listener);
        command.start();
        return command;
    }

    public static AbsCommand childAutoLogin(OnChildAutoLoginListener listener) {
        AccountLog.info(TAG, "childAutoLogin");
        AbsCommand command = new ChildAutoLoginCommand(listener);
        command.start();
        return command;
    }

    public static AbsCommand isLogin(OnAccountsLoginListener listener) {
        IsAccountLoginCommand command = new IsAccountLoginCommand(listener);
        command.start();
        return command;
    }

    /**
     * Takes the same arguments as getOpenToken plus a from string, and logs the same text as
     * getOpenToken.
     */
    public static AbsCommand getOpenTokenOversea(boolean showDialog, String from, Activity activity, OnAccountInfoRemouteResultListener resultListener) {
        AccountLog.info(TAG, "getOpenToken");
        AbsCommand command = new OpenTokenOverseaRequest(showDialog, from, activity, resultListener);
        command.start();
        return command;
    }

    public static AbsCommand getNickNameRealTime(OnNickNameRealTimeListener nickListener, Context context) {
        AccountLog.info(TAG, "getNickNameRealTime");
        AbsCommand command = new GetNickNameRealNameCommand(nickListener, context);
        command.start();
        return command;
    }
}

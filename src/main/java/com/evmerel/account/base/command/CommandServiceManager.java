/*
 * Connects to the account app's command service over AIDL and forwards command bundles to it.
 * Commands that arrive before the connection is up are created and queued in mPrepareCommands, and
 * a bind is requested. When the connection comes up, onServiceConnected registers this process's
 * callback, then registers and runs each queued command in order. Replies come back through
 * CommandCallBackImp and are posted to the main thread, where CommandManager routes them.
 */
package com.evmerel.account.base.command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import logging.AccountLog;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定service，和service交互commandBundle
 */
public class CommandServiceManager {
    private static final String TAG = "CommandServiceManager";
    private static volatile CommandServiceManager sCommandServiceManager;
    private CommandServiceAIDL mCommandServiceAIDL;
    /**
     * The direct path in bindCommandService needs both this flag and mCommandServiceAIDL to be
     * set. This flag becomes true only after callback registration and the queue flush have both
     * succeeded.
     */
    private boolean mIsBound;

    public CommandServiceConnection mCommandServiceConnection;
    private CommandCallBackImp mCommandCallBack;
    /**
     * Holds commands that have been created but not yet sent; it is cleared after a successful
     * connection.
     */
    private List<AbsCommand> mPrepareCommands = new ArrayList<AbsCommand>();

    private CommandServiceManager() {
        mCommandServiceConnection = new CommandServiceConnection();
        mCommandCallBack = new CommandCallBackImp();
    }

    /**
     * setPackage makes the intent explicit, which Android requires for bindService.
     */
    private Intent getCommandServiceIntent() {
        Intent intent = new Intent("com.evmerel.account.commandService");
        intent.setPackage("com.evmerel.account");
        return intent;
    }

    public static CommandServiceManager getInstance() {
        if (sCommandServiceManager == null) {
            synchronized (CommandServiceManager.class) {
                if (sCommandServiceManager == null) {
                    sCommandServiceManager = new CommandServiceManager();
                }
            }
        }
        return sCommandServiceManager;
    }

    /**
     * Both paths call createCommand() first, so the ID exists before the command is registered or
     * queued. While the service is unbound, every call requests a bind again; for example, three
     * commands issued before the connection completes produce three bind requests and three queue
     * entries.
     */
    public void bindCommandService(AbsCommand command) {
        AccountLog.info(TAG, "bindCommandService");
        if (mIsBound && mCommandServiceAIDL != null) {
            AccountLog.info(TAG, "Service is Connected");
            // 服务绑定成功直接调用命令
            command.createCommand();
            CommandManager.getInstance().addCommand(command);
            command.operation();
        } else {
            AccountLog.info(TAG, "Service is not Connected");
            // 先缓存命令，等绑定服务成功后，开始顺序执行命令
            command.createCommand();
            mPrepareCommands.add(command);
            AccountBaseLib.getContext().bindService(getCommandServiceIntent(), mCommandServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Any exception from the remote call is caught and logged here. The caller gets no error
     * signal, and the command stays pending.
     */
    public void doCommand(String currentProcess, Bundle commandsBundle) {
        AccountLog.info(TAG, "doCommand packageName : " + currentProcess);
        try {
            mCommandServiceAIDL.doCommand(currentProcess, commandsBundle);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }


    public class CommandServiceConnection implements ServiceConnection {

        private CommandServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            AccountLog.info(TAG, "onServiceConnected");
            mCommandServiceAIDL = CommandServiceAIDL.Stub.asInterface(binder);
            try {
                // The callback is registered before the queued commands are sent, so their replies
                // can be delivered. If registration throws, the interface is dropped and the
                // service is unbound. Queued commands stay in mPrepareCommands until a later
                // successful connection.
                mCommandServiceAIDL.registerCommandCallBack(Utils.getPkgNameAndPID(AccountBaseLib.getContext()), mCommandCallBack);

                for (AbsCommand command : mPrepareCommands) {
                    if (command != null) {
                        CommandManager.getInstance().addCommand(command);
                        command.operation();
                    }
                }
                mPrepareCommands.clear();
                mIsBound = true;
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
                mCommandServiceAIDL = null;
                AccountBaseLib.getContext().unbindService(mCommandServiceConnection);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AccountLog.info(TAG, "onServiceDisconnected");
            // Clearing these fields makes the next command start a new bind, and every pending
            // command receives a stat -2 callback.
            mCommandServiceAIDL = null;
            mIsBound = false;
            CommandManager.getInstance().callBackDisconnected();
        }
    }

    public class CommandCallBackImp extends CommandCallBack.Stub {

        private CommandCallBackImp() {
        }

        @Override
        public void onResult(final String packageName, final Bundle bundle) {
            AccountLog.info(TAG, "CommandCallBackImp onResult packageName : " + packageName);
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommandManager.getInstance().callBackResult(packageName, bundle);
                }
            });
        }
    }
}

/*
 * Holds every command waiting for a reply from the command service and routes each reply bundle to
 * the matching commands. Replies reach callBackResult on the main thread through
 * CommandServiceManager's callback. callBackDisconnected fails all pending commands when the
 * service connection drops. Each matched command is removed right after its callback, so later
 * replies skip it.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;
import android.text.TextUtils;

import logging.AccountLog;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理Command，注册和取消注册
 */
public class CommandManager {

    private static final String TAG = "CommandManager";
    private static volatile CommandManager sCommandManager;

    /**
     * Copy-on-write list: each add or remove copies the array, and an iterator sees the list as it
     * was when the iterator was created. This is why the loops below can remove commands without
     * throwing or skipping entries.
     */
    private CopyOnWriteArrayList<AbsCommand> mCommands = new CopyOnWriteArrayList<AbsCommand>();


    public void addCommand(AbsCommand command) {
        if (command != null) {
            AccountLog.info(TAG, "addCommand commandID : " + command.getCommandID());
            mCommands.add(command);
        }
    }

    public void removeCommand(AbsCommand command) {
        if (command != null) {
            AccountLog.info(TAG, "removeCommand commandID : " + command.getCommandID());
            mCommands.remove(command);
        }
    }

    /**
     * Double-checked lazy singleton. Declaring the field volatile makes the fully constructed
     * instance visible to other threads.
     */
    public static CommandManager getInstance() {
        if (sCommandManager == null) {
            synchronized (CommandManager.class) {
                if (sCommandManager == null) {
                    sCommandManager = new CommandManager();
                }
            }
        }
        return sCommandManager;
    }

    /**
     * All commands share one bundle with stat -2, so a command that changes the bundle affects
     * every command called after it.
     */
    public void callBackDisconnected() {
        AccountLog.info(TAG, "callBackDisconnected");
        Bundle bundle = new Bundle();
        bundle.putInt("stat", -2);
        bundle.putString("msg", "service_disconnected");
        for (AbsCommand command : mCommands) {
            command.callBack(command.mCommandID, bundle);
            CommandManager.getInstance().removeCommand(command);
        }
    }

    public void callBackResult(String packageName, Bundle bundle) {
        AccountLog.info(TAG, "callBackResult packageName : " + packageName);


        // The routing keys are removed before any callback runs, so commands never see commandID,
        // commandType or commandNotifyAll in the bundle. The ID is passed to callBack as a
        // separate argument instead.
        String commandID = bundle.getString("commandID");
        bundle.remove("commandID");
        String commandType = bundle.getString("commandType");
        bundle.remove("commandType");
        boolean notifyAll = bundle.getBoolean("commandNotifyAll", false);
        bundle.remove("commandNotifyAll");

        String currentProcess = Utils.getPkgNameAndPID(AccountBaseLib.getContext());

        // Example: a reply tagged with another process's string for type getOpenToken reaches
        // every pending getOpenToken command, whatever its ID. A null packageName also lands in
        // this branch, since equals(null) returns false.
        if (!currentProcess.equals(packageName)) {
            // 如果其他进程回调回来，遍历所有类型相同的Command，全部回调
            for (AbsCommand command : mCommands) {
                if (command != null) {
                    if (!TextUtils.isEmpty(command.mCommandType) && command.mCommandType.equals(commandType)) {
                        command.callBack(commandID, bundle);
                        CommandManager.getInstance().removeCommand(command);
                    }
                }
            }
        } else {
            Iterator<AbsCommand> iterator = mCommands.iterator();
            // When commandNotifyAll is true, replies from this process are matched by type only,
            // the same way as in the other-process branch above.
            if (notifyAll) {
				/* 遍历所有类型命令，找到type相同的，回调*/
				while (iterator.hasNext()) {
					AbsCommand command = iterator.next();
					if (command != null) {
						if (!TextUtils.isEmpty(command.mCommandType) && command.mCommandType.equals(commandType)) {
                            command.callBack(commandID, bundle);
                            CommandManager.getInstance().removeCommand(command);
                        }
                    }
				}
            } else {
				/*在主进程中，找到命令集合里面，type和id都相同的，回调*/
                while (iterator.hasNext()) {
                    // Both type and ID must be non-empty and must match, so a command whose
                    // createCommand() never set an ID is never matched here.
                    AbsCommand command = iterator.next();
                    if (command != null) {
                        if (!TextUtils.isEmpty(command.mCommandType) && command.mCommandType.equals(commandType)) {
                            if (!TextUtils.isEmpty(command.mCommandID) && command.mCommandID.equals(commandID)) {
                                command.callBack(commandID, bundle);
                                CommandManager.getInstance().removeCommand(command);
                            }
                        }
                    }
                }
            }
        }
    }

}

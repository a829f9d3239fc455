/*
 * Tracks live commands in a shared list. When removing one leaves the list empty, it unbinds the
 * command service connection held by CommandServiceManager. Unbind errors are logged as an
 * already-unbound service and ignored.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.command.CommandServiceManager;

import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandManager {

    public volatile static CommandManager instance;
    /**
     * Copy-on-write, so removal can run while other threads iterate over the commands.
     */
    public final CopyOnWriteArrayList<BaseCommand> commands = new CopyOnWriteArrayList<>();

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * 移除command
     *
     * @param command : 需要移除的command
     */
    public final void removeCommand(BaseCommand command) {
        if (command != null) {
            AccountSdkLog.logDebug("CommandManager", "removeCommand commandID : " + command.getCommandID());
            commands.remove(command);
            // Only the removal that empties the list triggers the unbind. Removing a command that
            // is not in the list still reaches this check.
            if (commands.size() == 0) {
                CommandServiceManager commandServiceManager = CommandServiceManager.getInstance();
                AccountSdkLog.logDebug("CommandServiceManager", "unBindCommandService");
                try {
                    AccountBaseLib.getContext().unbindService(commandServiceManager.mCommandServiceConnection);
                } catch (Exception e) {
                    AccountSdkLog.logDebug("CommandServiceManager", "service has been unbinded!!!");
                }
            }
        }
    }
}

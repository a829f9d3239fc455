/*
 * Base class for a command that is sent to the account command service in another process. A
 * subclass supplies the command type, any extra bundle parameters and a callBack that handles the
 * reply. start() records the caller's package-and-PID string and hands the command to
 * CommandServiceManager, which calls createCommand() and then operation() once the service is
 * bound. createCommand() must run after start(), because the ID is built from mCommandProcess.
 * Cancelling, whether directly or through unregisterListener(), only removes the command from
 * CommandManager, so its reply is no longer delivered.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import logging.AccountLog;

import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbsCommand implements UnRegisterble {
    public final String TAG = this.getClass().getSimpleName();
    private static final String TAG_COMMAND = "_command_";
    /**
     * This counter is shared by every command in the process, so command IDs stay distinct for a
     * given process string.
     */
    private static AtomicLong sIndex = new AtomicLong(1);
    public String mCommandID;
    /**
     * This field is set during field initialisation by calling the subclass's getCommandType().
     * That happens before the subclass constructor body runs, so an override must not rely on
     * subclass fields.
     */
    public String mCommandType = getCommandType();
    public String mCommandProcess;
    public Bundle mCommandBundle;

    public abstract String getCommandType();

    public void appendParams(Bundle bundle) {

    }

    public abstract void callBack(String commandID, Bundle bundle);

    public void setCommandBundle(Bundle commandBundle) {
        mCommandBundle = commandBundle;
    }

    public String getCommandID() {
        return mCommandID;
    }

    public void setCommandID(String commandID) {
        mCommandID = commandID;
    }

    public void setCommandType(String commandType) {
        mCommandType = commandType;
    }

    public String getCommandProcess() {
        return mCommandProcess;
    }

    public Bundle getCommandBundle() {
        return mCommandBundle;
    }

    public void cancel() {
        AccountLog.info(TAG, "Command cancel CommandID : " + mCommandID + ", CommandType : " + mCommandType);
        CommandManager.getInstance().removeCommand(this);
    }

    public void start() {
        AccountLog.info(TAG, "Command start");
        mCommandProcess = Utils.getPkgNameAndPID(AccountBaseLib.getContext());
        CommandServiceManager.getInstance().bindCommandService(this);
    }

    public void createCommand() {
        AccountLog.info(TAG, "Command createCommand");
        // Example: with process string P, the first call builds P_command_1 and the next builds
        // P_command_2.
        mCommandID = mCommandProcess + TAG_COMMAND + sIndex.getAndIncrement();

        if (mCommandBundle == null) {
            mCommandBundle = new Bundle();
        }
        mCommandBundle.putString("commandID", mCommandID);
        mCommandBundle.putString("commandType", mCommandType);

        AccountLog.info(TAG, "createCommand commandID :" + mCommandID + ", commandType :" + mCommandType);

        // Subclass parameters are added after commandID and commandType, so a subclass that writes
        // either key would overwrite it.
        appendParams(mCommandBundle);
    }

    public void operation() {
        AccountLog.info(TAG, "Command operation");
        doCommand();
    }

    public void doCommand() {
        CommandServiceManager.getInstance().doCommand(mCommandProcess, mCommandBundle);
    }

    @Override
    public void unregisterListener() {
        cancel();
    }
}

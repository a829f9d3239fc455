package com.evmerel.account.base;

import android.os.Bundle;

import com.evmerel.account.base.command.AbsCommand;

/**
 * Base of this package's account commands: an {@link AbsCommand} under the hook names that the
 * commands here override.
 */
public abstract class BaseCommand extends AbsCommand {
    public final String tag = TAG;

    public abstract String getCommandId();

    public void fillParams(Bundle params) {
    }

    public abstract void onCallback(String commandId, Bundle resultBundle);

    @Override
    public String getCommandType() {
        return getCommandId();
    }

    @Override
    public void appendParams(Bundle bundle) {
        fillParams(bundle);
    }

    @Override
    public void callBack(String commandID, Bundle bundle) {
        onCallback(commandID, bundle);
    }

    public void execute() {
        start();
    }
}

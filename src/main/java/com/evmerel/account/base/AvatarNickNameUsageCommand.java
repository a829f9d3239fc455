package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Asks the account app where the account's avatar and nickname may be used.
 */
public final class AvatarNickNameUsageCommand extends ResultCommand {
    public final String clientId;

    public AvatarNickNameUsageCommand(String clientId, OnCommandListener listener) {
        super(listener);
        this.clientId = clientId;
    }

    @Override
    public String getCommandId() {
        return "getAvatarNickNameUsage";
    }

    @Override
    public void fillParams(Bundle params) {
        params.putString("clientId", clientId);
    }
}

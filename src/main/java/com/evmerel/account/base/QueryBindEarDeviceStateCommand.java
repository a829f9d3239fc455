/*
 * Sends clientId, vivotoken and type under the "queryBindEarDeviceState" command; ResultCommand
 * turns the reply into stat, msg and the "data" bundle for the listener on the main thread.
 */
package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Asks the account app for the ear bind state of the account.
 */
public final class QueryBindEarDeviceStateCommand extends ResultCommand {
    public final String clientId;
    public final String vivoToken;
    public final String type;

    public QueryBindEarDeviceStateCommand(String clientId, String vivoToken, String type, OnCommandListener listener) {
        super(listener);
        this.clientId = clientId;
        this.vivoToken = vivoToken;
        this.type = type;
    }

    @Override
    public String getCommandId() {
        return "queryBindEarDeviceState";
    }

    @Override
    public void fillParams(Bundle params) {
        params.putString("clientId", clientId);
        // The token's key is the lower-case "vivotoken", not the field name.
        params.putString("vivotoken", vivoToken);
        params.putString("type", type);
    }
}

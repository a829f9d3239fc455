/*
 * Command that asks the account app to bind an earphone. It sends its five fields as string
 * parameters under the command id "bindEarDevice".
 */
package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Asks the account app to bind an earphone to the account.
 */
public final class BindEarDeviceCommand extends ResultCommand {
    public final String clientId;
    public final String vivoToken;
    public final String deviceInfo;
    public final String iconType;
    public final String type;

    public BindEarDeviceCommand(String clientId, String vivoToken, String deviceInfo,
            String iconType, String type, OnCommandListener listener) {
        super(listener);
        this.clientId = clientId;
        this.vivoToken = vivoToken;
        this.deviceInfo = deviceInfo;
        this.iconType = iconType;
        this.type = type;
    }

    @Override
    public String getCommandId() {
        return "bindEarDevice";
    }

    @Override
    public void fillParams(Bundle params) {
        // Each field is put under its own key, so a null field is stored as a null value instead
        // of being left out.
        params.putString("clientId", clientId);
        params.putString("vivotoken", vivoToken);
        params.putString("deviceInfo", deviceInfo);
        params.putString("iconType", iconType);
        params.putString("type", type);
    }
}

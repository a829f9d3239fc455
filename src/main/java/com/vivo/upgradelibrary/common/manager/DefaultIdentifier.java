/*
 * Supplies placeholder device identifiers that ModuleBridgeManager installs when setIdentifier
 * gets null: every id getter returns an empty string.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;

final class DefaultIdentifier implements IIdentifierInter {
    /**
     * Kept from construction; nothing in this class reads it.
     */
    final ModuleBridgeManager bridge;

    public DefaultIdentifier(ModuleBridgeManager moduleBridgeManager) {
        bridge = moduleBridgeManager;
    }

    @Override
    public final String getGaid() {
        return "";
    }

    /**
     * Always returns true, so callers see the advertising id as limited.
     */
    @Override
    public final boolean getGaidLimited() {
        return true;
    }

    @Override
    public final String getGuid() {
        return "";
    }

    @Override
    public final String getImei() {
        return "";
    }

    @Override
    public final String getSn() {
        return "";
    }

    @Override
    public final String getVaid() {
        return "";
    }
}

/*
 * Encryption provider that ModuleBridgeManager falls back to when none is set; encode,
 * encodeParams and decode all ignore their input and return an empty string, so no value is ever
 * transformed.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.common.manager.bridge.EncryptionProvider;

final class EmptyEncryptionProvider implements EncryptionProvider {
    final ModuleBridgeManager bridge;

    public EmptyEncryptionProvider(ModuleBridgeManager moduleBridgeManager) {

        bridge = moduleBridgeManager;
    }

    @Override
    public final String encode(String value) {

        return "";
    }

    @Override
    public final String encodeParams(String... values) {

        return "";
    }

    @Override
    public final String decode(String value) {

        return "";
    }

}

/*
 * Cipher bridge whose encrypt and parseDecode always throw an Exception, so any caller must catch
 * it and treat encryption and decoding as unavailable.
 */
package com.vivo.upgradelibrary.common.manager;

import com.vivo.upgradelibrary.common.manager.bridge.CipherBridge;

public final class UnsupportedCipher implements CipherBridge {
    @Override
    public final String encrypt() throws Exception {
        throw new Exception("encrypt : no com.vivo.security.SecurityCipher");
    }

    @Override
    public final String parseDecode() throws Exception {
        throw new Exception("parseDecode : no com.vivo.security.SecurityCipher");
    }
}

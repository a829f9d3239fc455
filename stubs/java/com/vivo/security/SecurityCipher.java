package com.vivo.security;

import android.content.Context;

/**
 * Stand-in for the phone maker's security SDK cipher, whose keys live in a device key store that
 * can't be had: every call fails as the SDK does without its key store, and the callers keep the
 * plain text.
 */
public class SecurityCipher {
    public SecurityCipher(Context context) {
    }

    public String encodeString(String plain) throws Exception {
        throw new Exception("no device key store");
    }

    public String decodeString(String encoded) throws Exception {
        throw new Exception("no device key store");
    }
}

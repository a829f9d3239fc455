package com.vivo.security;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the phone maker's security SDK request cipher (device key store, not served): the
 * call fails as the SDK does without its key store, and the callers post the plain parameters.
 */
public class VivoSecurityCipher extends SecurityCipher {
    public VivoSecurityCipher(Context context) {
        super(context);
    }

    public Map aesEncryptPostParams(Map params) throws Exception {
        throw new Exception("no device key store");
    }
}

package com.vivo.seckeysdk.utils;

/**
 * A failure of the key SDK, with its error code (negative codes for local failures, the protocol's
 * codes such as 103, 181 or 602 otherwise).
 */
public class SecurityKeyException extends Exception {
    private final int errorCode;

    public SecurityKeyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** True when the failure comes from a missing key (207): a new key has to be negotiated. */
    public boolean needUpdateKey() {
        return errorCode == 207;
    }
}

package com.github.gzuliyujiang.oaid;

/**
 * Stand-in for the exception of the Android_CN_OAID library (not served on Maven Central):
 * the error that an OAID request hands to its callback.
 */
public class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the phone maker's push SDK exception (the SDK is not served): thrown when the push
 * client is set up without the user's privacy consent.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}

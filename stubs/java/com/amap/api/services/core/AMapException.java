/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final String AMAP_CLIENT_NETWORK_EXCEPTION = "http or socket connection failed - ConnectionException";
    private int errorCode = CODE_AMAP_SUCCESS;

    public AMapException(String message) { super(message); }

    public AMapException(String message, int code) {
        super(message);
        errorCode = code;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return getMessage(); }
}

package com.vivo.vcodeimpl.http;

/**
 * A failed tracker request, with its code: 1 timeout, 2 SSL, 5 encryption, 6 no data, 7
 * compression, and the server's answer code otherwise.
 */
public class NetworkException extends RuntimeException {
    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

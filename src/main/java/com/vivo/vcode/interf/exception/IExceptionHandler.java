package com.vivo.vcode.interf.exception;

/**
 * Records an uncaught exception of the app for the tracker's reports.
 */
public interface IExceptionHandler {
    void handle(Thread thread, Throwable throwable, boolean immediate);
}

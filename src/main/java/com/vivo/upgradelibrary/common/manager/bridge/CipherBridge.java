package com.vivo.upgradelibrary.common.manager.bridge;

/**
 * The cipher the upgrade SDK uses for its requests and answers.
 */
public interface CipherBridge {
    String encrypt() throws Exception;

    String parseDecode() throws Exception;
}

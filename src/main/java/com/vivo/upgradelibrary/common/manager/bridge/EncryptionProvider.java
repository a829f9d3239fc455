package com.vivo.upgradelibrary.common.manager.bridge;

/**
 * Encrypts the upgrade SDK's requests and decrypts the answers, where the app provides it.
 */
public interface EncryptionProvider {
    String encode(String value);

    String encodeParams(String... values);

    String decode(String value);
}

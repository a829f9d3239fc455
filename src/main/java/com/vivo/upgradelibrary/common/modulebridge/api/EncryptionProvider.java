package com.vivo.upgradelibrary.common.modulebridge.api;

/**
 * Gives the upgrade SDK the hashes it checks files and requests with.
 */
public interface EncryptionProvider {
    String getSha256(String str);

    String getChecksum(String... strr);

    String identity(String str);
}

/*
 * Implements the bridge's EncryptionProvider with file-based hashing. Strings are treated as file
 * paths and handed to FileUtils2, while identity passes its argument through unchanged.
 */
package com.vivo.upgradelibrary.normal;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.modulebridge.api.EncryptionProvider;
import com.vivo.upgradelibrary.common.utils.FileUtils2;

import java.io.File;

public final class FileHashProvider implements EncryptionProvider {

    @Override
    public String getSha256(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            Logger.info("NormalHashArithmetic", "getSha256 path: " + str);
            return FileUtils2.sha256(str);
        }
    }

    /**
     * Only the first argument is used. Null, no arguments or an empty first path yield null;
     * otherwise the checksum long is returned as a decimal string.
     */
    @Override
    public String getChecksum(String... strr) {
        if (strr != null && strr.length != 0) {
            String str = strr[0];
            if (TextUtils.isEmpty(str)) {
                return null;
            } else {
                File file = FileUtils2.resolveFile(new File(str));
                return Long.toString(FileUtils2.checksum(file));
            }
        } else {
            return null;
        }
    }

    @Override
    public String identity(String str) {
        return str;
    }
}

/*
 * Parses and validates a binary security header that arrives as a Base64 string. buildForMethod
 * and buildForConstructor decode the text and pass the bytes to the constructor with the tag they
 * require. The constructor checks the declared header length and, when asked, a CRC32 over the
 * body, then calls parseHeader. parseHeader walks the length-prefixed fields, checks the version,
 * tag and package name, and stores the cipher mode, sub tag and payload in fields. getCipherMode
 * keeps parsed packages in a static map keyed by the encoded string, so later calls with the same
 * string reuse the object.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;

import common.core.util.bytes.ByteUtils;
import common.security.key.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

import vivo.util.VLog;

public class SecurityLevelProtocolPackage {
    /**
     * Shared cache filled by getCipherMode and keyed by the Base64 text itself. A string that
     * fails to parse is not stored, so it is parsed again on every call.
     */
    public static HashMap<String, SecurityLevelProtocolPackage> protocolPackages = new HashMap();
    /**
     * Set by parseHeader from bytes 14 to 17 of the body, with no range check.
     */
    public int cipherMode;
    public Context context;
    public String expectedPackage;
    public String charset = "UTF-8";
    /**
     * The whole decoded buffer; every offset used in parseHeader is an absolute position in this
     * array.
     */
    public byte[] entryBody = null;
    /**
     * Stays an empty array unless the body carries a payload field after the sub tag.
     */
    public byte[] payload = new byte[0];
    /**
     * Stays empty when the body ends right after the extra data field.
     */
    public String subTag = "";
    public boolean verifyCrc = true;

    public SecurityLevelProtocolPackage(Context context, String expectedPackage, byte[] content, boolean verifyCrc, String expectedTag) throws SecurityKeyException {
        // Null or empty content is rejected with code 1000 before any byte is read.
        if (content == null || content.length == 0) {
            throw new SecurityKeyException("Entry body must not be empty", 1000);
        }
        this.context = context;
        this.expectedPackage = expectedPackage;
        this.entryBody = content;
        this.verifyCrc = verifyCrc;
        byte[] headerByte = new byte[4];
        System.arraycopy(this.entryBody, 0, headerByte, 0, 4);
        // The first four bytes give the declared header length. It is only checked to be positive
        // and not larger than the content; later offsets do not depend on it.
        int headerLen = ByteUtils.bytesToInt(headerByte);
        if (headerLen <= 0) {
            throw new SecurityKeyException("Illegal header length:" + headerLen, 181);
        } else if (content.length < headerLen) {
            throw new SecurityKeyException("Header length great than entry length,entry length:" + content.length + ",header length:" + headerLen, 181);
        } else {
            // Bytes 4 to 11 hold the expected CRC32 as a long. The checksum covers everything from
            // byte 12 to the end, including the version and all fields; for a 40-byte body, 28
            // bytes are checksummed. A mismatch throws code 1000.
            if (verifyCrc) {
                byte[] crc32Bs = new byte[8];
                byte[] secretBodys = new byte[(content.length - 12)];
                System.arraycopy(content, 4, crc32Bs, 0, 8);
                System.arraycopy(this.entryBody, 12, secretBodys, 0, this.entryBody.length - 12);
                long crc32 = ByteUtils.bytesToLong(crc32Bs);
                CRC32 checksum = new CRC32();
                checksum.update(secretBodys);
                long checksumValue = checksum.getValue();
                if (crc32 != checksumValue) {
                    throw new SecurityKeyException("header data verify failed，expect the CRC for " + crc32 + " but get" + checksumValue, 1000);
                }
            }
            try {
                // Field parsing runs only after the CRC check, so a corrupted body is rejected
                // before any field is interpreted.
                parseHeader(expectedTag);
            } catch (UnsupportedEncodingException e) {
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            }
        }
    }

    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    /**
     * Returns the cipher mode stored in the header. The package is built and cached on first use,
     * and the cached object is returned on later calls. Any SecurityKeyException is logged and the
     * fixed value 4 is returned instead, so callers never see the exception.
     */
    public static int getCipherMode(Context context, String methodSecurityData) {
        try {
            SecurityLevelProtocolPackage spg = protocolPackages.get(methodSecurityData);
            if (spg == null) {
                // A null expectedPackage means the package name in the header must equal the app's
                // own package name exactly.
                spg = buildForMethod(context, null, methodSecurityData);
                protocolPackages.put(methodSecurityData, spg);
            }
            int cipherMode = spg.cipherMode;
            LogUtils.log("SecurityKey", "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + cipherMode + ",mode=" + SecurityKeyCipher.modeToString(cipherMode));
            return cipherMode;
        } catch (SecurityKeyException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return 4;
        }
    }

    public static SecurityLevelProtocolPackage buildForMethod(Context context, String expectedPackage, String methodSecurityData) throws SecurityKeyException {
        try {
            // A malformed Base64 string surfaces as IllegalArgumentException, which is rethrown as
            // SecurityKeyException with code -1000 so callers deal with one exception type.
            byte[] decoded = Base64.decode(methodSecurityData, 3);
            return new SecurityLevelProtocolPackage(context, expectedPackage, decoded, true, "forMethod");
        } catch (IllegalArgumentException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    /**
     * Same path as buildForMethod, but the tag must be "forConstructor"; a body tagged "forMethod"
     * fails with code 181.
     */
    public static SecurityLevelProtocolPackage buildForConstructor(Context context, String expectedPackage, String constructorSecurityData) throws SecurityKeyException {
        try {
            byte[] decoded = Base64.decode(constructorSecurityData, 3);
            return new SecurityLevelProtocolPackage(context, expectedPackage, decoded, true, "forConstructor");
        } catch (IllegalArgumentException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    // Layout after the CRC: version (2 bytes), cipher mode (4 bytes), then one-byte length prefixed
    // tag, package name, extra data, sub tag, payload and trailer.
    public void parseHeader(String expectedTag) throws SecurityKeyException, UnsupportedEncodingException {
        byte[] versionByte = new byte[2];
        System.arraycopy(this.entryBody, 12, versionByte, 0, 2);
        // The version is read from bytes 12 and 13 and must equal 1, otherwise code 181 is thrown.
        int version = ByteUtils.bytesToInt(versionByte);
        if (version != 1) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + SecurityLevelProtocolPackage.class, 181);
        } else if (this.entryBody.length < 19) {
            throw new SecurityKeyException("crypto header problem", 150);
        } else {
            byte[] modeByte = new byte[4];
            System.arraycopy(this.entryBody, 14, modeByte, 0, 4);
            this.cipherMode = Integer.valueOf(ByteUtils.bytesToInt(modeByte));
            // The tag length byte is at offset 18, which the length-19 check above covers.
            byte[] tagLengthByte = {this.entryBody[18]};
            Integer tagLength = Integer.valueOf(ByteUtils.bytesToInt(tagLengthByte));
            byte[] tagsByte = new byte[tagLength.intValue()];
            // Each length check compares against the end of the field's data. A field that is one
            // byte short returns code 150.
            if (this.entryBody.length < tagLength.intValue() + 20) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(this.entryBody, 19, tagsByte, 0, tagLength.intValue());
            String tag = new String(tagsByte, this.charset);
            // The tag must match expectedTag exactly; a prefix or a different case is rejected
            // with code 181.
            if (!expectedTag.equals(tag)) {
                throw new SecurityKeyException("Unsupported tag=" + tag + " for this Header + " + SecurityLevelProtocolPackage.class, 181);
            }
            byte[] packageLengthByte = {this.entryBody[tagLength.intValue() + 19]};
            Integer packageLength = Integer.valueOf(ByteUtils.bytesToInt(packageLengthByte));
            byte[] packagesByte = new byte[packageLength.intValue()];
            // Continuing the example, a 15-byte package name starts at byte 29 and ends at 43. The
            // extra data length byte is at 44, so the body must be at least 45 bytes.
            if (this.entryBody.length < tagLength.intValue() + 21 + packageLength.intValue()) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(this.entryBody, tagLength.intValue() + 20, packagesByte, 0, packageLength.intValue());
            String packageName = new String(packagesByte, this.charset);
            String appPackageName = this.context.getPackageName();
            // With no expected package, the header name must equal the app's package name.
            // Otherwise expectedPackage must start with it: an expected "com.example.app.sub"
            // accepts a header name of "com.example.app".
            if (TextUtils.isEmpty(this.expectedPackage)) {
                if (!appPackageName.equals(packageName)) {
                    throw new SecurityKeyException("Unsupported protocol_packageName of:" + packageName + " for this Header + " + SecurityLevelProtocolPackage.class + ",expected to be app_packageName=" + appPackageName + ", but " + packageName, 181);
                }
            } else if (!this.expectedPackage.startsWith(packageName)) {
                throw new SecurityKeyException("Unsupported protocol_packageName of:" + packageName + " for this Header + " + SecurityLevelProtocolPackage.class + ",expected to be " + this.expectedPackage + ", but " + packageName, 181);
            }
            // The extra data length byte comes straight after the package name; the extra data is
            // then bounds-checked and decoded as UTF-8.
            byte[] extraDataLengthByte = {this.entryBody[tagLength.intValue() + 20 + packageLength.intValue()]};
            Integer extraDataLength = Integer.valueOf(ByteUtils.bytesToInt(extraDataLengthByte));
            byte[] extraDatasByte = new byte[extraDataLength.intValue()];
            if (this.entryBody.length < tagLength.intValue() + 21 + packageLength.intValue() + extraDataLength.intValue()) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(this.entryBody, tagLength.intValue() + 21 + packageLength.intValue(), extraDatasByte, 0, extraDataLength.intValue());
            String extraData = new String(extraDatasByte, this.charset);
            // A strict less-than means at least one byte is left, which is the sub tag length
            // byte. If the body ends exactly after the extra data, subTag stays "" and payload
            // stays empty.
            if (tagLength.intValue() + 21 + packageLength.intValue() + extraDataLength.intValue() < this.entryBody.length) {
                byte[] subTagLengthByte = {this.entryBody[tagLength.intValue() + 21 + packageLength.intValue() + extraDataLength.intValue()]};
                Integer subTagLength = Integer.valueOf(ByteUtils.bytesToInt(subTagLengthByte));
                byte[] subTagsByte = new byte[subTagLength.intValue()];
                if (this.entryBody.length < tagLength.intValue() + 22 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue()) {
                    throw new SecurityKeyException("crypto header problem", 150);
                }
                System.arraycopy(this.entryBody, tagLength.intValue() + 22 + packageLength.intValue() + extraDataLength.intValue(), subTagsByte, 0, subTagLength.intValue());
                this.subTag = new String(subTagsByte, this.charset);
                // The same pattern makes the payload optional: it is read only if a byte remains
                // after the sub tag. A declared length that runs past the end throws code 150.
                if (tagLength.intValue() + 22 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() < this.entryBody.length) {
                    byte[] payloadLengthByte = {this.entryBody[tagLength.intValue() + 22 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue()]};
                    Integer payloadLength = Integer.valueOf(ByteUtils.bytesToInt(payloadLengthByte));
                    byte[] payloadsByte = new byte[payloadLength.intValue()];
                    if (this.entryBody.length < tagLength.intValue() + 23 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() + payloadLength.intValue()) {
                        throw new SecurityKeyException("crypto header problem", 150);
                    }
                    System.arraycopy(this.entryBody, tagLength.intValue() + 23 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue(), payloadsByte, 0, payloadLength.intValue());
                    this.payload = payloadsByte;
                    // A trailer is read only when bytes remain after the payload. It is
                    // bounds-checked like the other fields, and an overrun throws code 150.
                    if (tagLength.intValue() + 23 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() + payloadLength.intValue() < this.entryBody.length) {
                        byte[] trailerLengthByte = {this.entryBody[tagLength.intValue() + 23 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() + payloadLength.intValue()]};
                        Integer trailerLength = Integer.valueOf(ByteUtils.bytesToInt(trailerLengthByte));
                        byte[] trailerDatasByte = new byte[trailerLength.intValue()];
                        if (this.entryBody.length < tagLength.intValue() + 24 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() + payloadLength.intValue() + trailerLength.intValue()) {
                            throw new SecurityKeyException("crypto header problem", 150);
                        }
                        System.arraycopy(this.entryBody, tagLength.intValue() + 24 + packageLength.intValue() + extraDataLength.intValue() + subTagLength.intValue() + payloadLength.intValue(), trailerDatasByte, 0, trailerLength.intValue());
                    }
                }
            }
        }
    }
}

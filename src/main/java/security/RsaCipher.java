/*
 * Encrypts data with an RSA public key. A static initializer tries to load and register the Bouncy
 * Castle provider by reflection and stores its name in PROVIDER_NAME, which encrypt then uses to
 * choose where the cipher comes from. Inputs longer than one block are split into fixed-size
 * chunks whose ciphertexts are concatenated in order.
 */
package security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {

    /**
     * Holds "BC" when Bouncy Castle was found and registered, otherwise null, in which case
     * encrypt asks for the cipher without naming a provider.
     */
    public static final String PROVIDER_NAME;

    static {
        String provider = null;
        try {
            // Loading the provider by class name keeps Bouncy Castle optional: any failure here,
            // such as the class being absent, is swallowed and leaves the provider null.
            Provider provider2 = (Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance();
            Security.addProvider(provider2);
            provider = "BC";
        } catch (Exception ignored) {

        }
        PROVIDER_NAME = provider;
        checkAlgorithm("RSA", PROVIDER_NAME);
    }

    /**
     * 检查算法是否可用，异常均忽略
     */
    private static void checkAlgorithm(String alg, String provider) {
        try {
            KeyFactory kf;
            if (provider == null) {
                kf = KeyFactory.getInstance(alg);
            } else {
                try {
                    kf = KeyFactory.getInstance(alg, provider);
                } catch (NoSuchProviderException e) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    /**
     * 加密
     *
     * @param publicKey RSA公钥
     * @param data      带加密的数据
     * @return 加密后的数据
     * @throws InvalidKeyException        非法的密钥
     * @throws NoSuchAlgorithmException   不支持的算法
     * @throws NoSuchProviderException    不支持的提供者
     * @throws IllegalBlockSizeException  填充后数据块长度不合法
     * @throws NoSuchPaddingException     不支持的填充方式
     */
    public static byte[] encrypt(PublicKey publicKey, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null key or null input yields an empty array rather than an exception.
        if (data == null || publicKey == null) {
            return new byte[0];
        }
        Cipher cipher;
        if (PROVIDER_NAME == null) {
            cipher = Cipher.getInstance("RSA/NONE/NoPadding");
        } else {
            cipher = Cipher.getInstance("RSA/NONE/NoPadding", PROVIDER_NAME);
        }
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        // Inputs of at most 245 bytes go through a single doFinal call; anything longer is
        // encrypted chunk by chunk below.
        int bufLen = 245;
        if (inputLen <= bufLen) {
            try {
                return cipher.doFinal(data);
            } catch (BadPaddingException e) {
                throw new RuntimeException(e);
            }
        }

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            int offSet = 0;
            // Each pass encrypts the next chunk, and the update step sets offSet to i times 245
            // after i is incremented; for 600 bytes the chunks are 0-244, 245-489 and 490-599,
            // then offSet becomes 735 and the loop stops.
            for (int i = 0; inputLen - offSet > 0; offSet = i * bufLen) {
                byte[] cache;
                if (inputLen - offSet > bufLen) {
                    cache = cipher.doFinal(data, offSet, bufLen);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
            }
            return out.toByteArray();
        } catch (BadPaddingException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}

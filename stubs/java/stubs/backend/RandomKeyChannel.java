package stubs.backend;

import app.protocol.ProtocolCodec;
import app.protocol.ProtocolPackage;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the backend's half of the key SDK's random-key packages: the server's P-256 key
 * pair (made at start; its public key goes to the app through the setting
 * {@code familycare.backend.key}), the opening of a package the app sealed (ECDH with the
 * package's public key, SHA-256 of the secret as the AES-256-GCM key) and the sealing of an
 * answer with the same key, in the package the app's SecurityKeyImpl reads.
 */
final class RandomKeyChannel {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final KeyPair keys;

    /** What one opened package gives: its text, and what an answer to it is sealed with. */
    static final class Opened {
        final String text;
        final byte[] key;
        final ProtocolPackage pkg;

        Opened(String text, byte[] key, ProtocolPackage pkg) {
            this.text = text;
            this.key = key;
            this.pkg = pkg;
        }
    }

    RandomKeyChannel() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keys = generator.generateKeyPair();
    }

    /** The public key, uncompressed (04||X||Y), in hex. */
    String publicKeyHex() {
        ECPoint w = ((ECPublicKey) keys.getPublic()).getW();
        StringBuilder sb = new StringBuilder("04");
        for (BigInteger c : new BigInteger[]{w.getAffineX(), w.getAffineY()}) {
            sb.append(String.format("%064x", c));
        }
        return sb.toString();
    }

    /** Opens a jvq_param (Base64 of a package); throws when it can't be read or authenticated. */
    Opened open(String param) throws Exception {
        ProtocolPackage pkg = (ProtocolPackage) ProtocolCodec.decode(
                Base64.getUrlDecoder().decode(param.replace('+', '-').replace('/', '_').replace("=", "")));
        ECPublicKey own = (ECPublicKey) keys.getPublic();
        ECPoint peer = new ECPoint(new BigInteger(1, Arrays.copyOfRange(pkg.eccPubKey, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(pkg.eccPubKey, 33, 65)));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keys.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(peer, own.getParams())), true);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, pkg.iv));
        cipher.updateAAD(pkg.aad);
        byte[] sealed = ByteBuffer.allocate(pkg.body.length + pkg.gmac.length).put(pkg.body).put(pkg.gmac).array();
        return new Opened(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8), key, pkg);
    }

    /** Seals an answer for the app that sent [to]: Base64 of the package, as jvq_response holds it. */
    String seal(String answer, Opened to) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        byte[] aad = new byte[16];
        RANDOM.nextBytes(iv);
        RANDOM.nextBytes(aad);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(to.key, "AES"), new GCMParameterSpec(128, iv));
        cipher.updateAAD(aad);
        byte[] out = cipher.doFinal(answer.getBytes(StandardCharsets.UTF_8));
        byte[] name = to.pkg.packageName.getBytes(StandardCharsets.UTF_8);
        int headerLen = name.length + 141;
        // length, CRC (filled below), tag 4 and the name, tag 7 with the IV, AAD, GCM tag and the
        // app's public key (by which it finds the key), then three empty length fields
        ByteBuffer header = ByteBuffer.allocate(headerLen).putShort((short) headerLen).putLong(0)
                .putShort((short) 4).put((byte) name.length).put(name)
                .putShort((short) 7).put((byte) 18).put((byte) iv.length).put(iv).put((byte) aad.length).put(aad)
                .put((byte) 16).put(out, out.length - 16, 16).put((byte) 65).put(to.pkg.eccPubKey, 0, 65);
        CRC32 crc = new CRC32();
        crc.update(header.array(), 10, headerLen - 10);
        header.putLong(2, crc.getValue());
        byte[] pkg = Arrays.copyOf(header.array(), headerLen + out.length - 16);
        System.arraycopy(out, 0, pkg, headerLen, out.length - 16);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(pkg);
    }
}

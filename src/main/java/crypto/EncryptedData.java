package crypto;

/**
 * What the tracker's encryption gives: the cipher bytes with their iv (AES), or the text form
 * of the platform cipher (encText).
 */
public class EncryptedData {
    public byte[] data;
    public byte[] iv;
    public String encText;

    public EncryptedData() {
    }

    public EncryptedData(byte[] data, byte[] iv) {
        this.data = data;
        this.iv = iv;
    }
}

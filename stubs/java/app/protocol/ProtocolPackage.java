package app.protocol;

/**
 * Stand-in (key SDK, not served): the fields of a random-key package that ProtocolCodec reads.
 */
public class ProtocolPackage {
    public String packageName;
    public byte[] iv;
    public byte[] aad;
    public byte[] gmac;
    public byte[] eccPubKey;
    public byte[] body;
}

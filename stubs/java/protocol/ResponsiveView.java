package protocol;

import app.protocol.ProtocolCodec;
import app.protocol.ProtocolPackage;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Stand-in (key SDK, not served): a parsed protocol package as SecurityKeyCipher reads it: the
 * name of the cipher that wrote it, its key version (none for random-key packages) and its data.
 */
public final class ResponsiveView {
    public String cipherName;
    public int keyVersion;
    public byte[] data;

    public static ResponsiveView parse(byte[] bytes) throws SecurityKeyException {
        ProtocolPackage pkg = (ProtocolPackage) ProtocolCodec.decode(bytes);
        ResponsiveView view = new ResponsiveView();
        view.cipherName = pkg.packageName;
        view.data = pkg.body;
        return view;
    }
}

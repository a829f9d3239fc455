package masking;

import android.os.Build;

/**
 * Device data that the account client's requests carry.
 */
public final class DataMasker {
    private DataMasker() {
    }

    /** The device model. */
    public static String getModel() {
        return Build.MODEL;
    }
}

package vcode;

import android.os.Build;

import com.vivo.tipssdk.statistics.IIdentifierInter;

/**
 * The tips SDK's default identifiers: from Android 10 on, apps get the VAID and no longer the
 * IMEI or serial number.
 */
public class IdentifierProvider implements IIdentifierInter {
    @Override
    public boolean vaidSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public boolean imeiSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public boolean snSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}

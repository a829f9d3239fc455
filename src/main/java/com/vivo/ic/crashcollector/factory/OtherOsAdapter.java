/*
 * Serves devices from other makers: a fixed theme, Build.MODEL, the default locale's country and a
 * window-based dialog. It never reports a pad or a vivo device. Overseas status comes from a
 * setting on CrashCollector or from the locale.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;
import android.os.Build;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.model.IntHolder;
import com.vivo.ic.crashcollector.vivostyledialog.DialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.WindowDialogFactory;
import com.vivo.ic.crashsdk.R;

import java.util.Locale;

/**
 * 非vivo手机的实现
 */
public final class OtherOsAdapter implements OsAdapter {

    @Override
    public void applyTheme(Activity activity) {
        if (activity != null) {
            activity.setTheme(R.style.vivo_crash_other_os_Theme);
        }
    }

    @Override
    public boolean isVivo() {
        return false;
    }

    /**
     * With no setting, or value 0, the device counts as overseas when the default locale's country
     * differs from China's; 1 forces true and any other value forces false. For example, a null
     * holder with a US default locale gives true.
     */
    @Override
    public boolean isOverseas() {
        IntHolder holder = CrashCollector.getInstance().getOverSeaState();
        if (null == holder) {
            return !Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
        } else {
            int state = holder.value;
            switch (state) {
                case 0:
                    return !Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
                case 1:
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public OsType getOsType() {
        return OsType.OTHER;
    }

    @Override
    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public boolean isPad() {
        return false;
    }

    @Override
    public DialogFactory createDialog() {
        return new WindowDialogFactory();
    }
}

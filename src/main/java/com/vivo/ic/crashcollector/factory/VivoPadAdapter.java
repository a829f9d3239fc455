/*
 * Serves vivo tablets, reporting FOS, a pad, the vivo flag and the tablet theme. Model, overseas
 * state and region are read from DeviceNameUtil and from static fields on AppUtils rather than
 * from the locale.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.DeviceNameUtil;
import com.vivo.ic.crashcollector.vivostyledialog.AlertDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.DialogFactory;
import com.vivo.ic.crashsdk.R;

/**
 * vivo 平板实现
 */
public final class VivoPadAdapter implements OsAdapter {

    @Override
    public void applyTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setTheme(R.style.vivo_crash_vivo_pad_Theme);
    }

    @Override
    public boolean isVivo() {
        return true;
    }

    @Override
    public boolean isOverseas() {
        // Reads AppUtils fields as they are at call time, so results follow whatever values
        // AppUtils holds then.
        return AppUtils.overseas;
    }

    @Override
    public String getModel() {
        return DeviceNameUtil.getDeviceName();
    }

    @Override
    public OsType getOsType() {
        return OsType.FOS;
    }

    @Override
    public String getRegion() {
        return AppUtils.region;
    }

    @Override
    public boolean isPad() {
        return true;
    }

    @Override
    public DialogFactory createDialog() {
        return new AlertDialogFactory();
    }
}

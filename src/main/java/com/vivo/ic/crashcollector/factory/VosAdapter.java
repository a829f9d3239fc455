/*
 * Serves vivo phones; model, overseas state and region come from DeviceNameUtil and AppUtils, and
 * isPad is false.
 */
package com.vivo.ic.crashcollector.factory;

import android.app.Activity;

import com.vivo.ic.crashcollector.utils.AppUtils;
import com.vivo.ic.crashcollector.utils.DeviceNameUtil;
import com.vivo.ic.crashcollector.vivostyledialog.ContentDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.DialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.StyledAlertDialogFactory;
import com.vivo.ic.crashcollector.vivostyledialog.common.VivoRomUtil;
import com.vivo.ic.crashsdk.R;

/**
 * vos 系统实现
 */
public final class VosAdapter implements OsAdapter {

    /**
     * VivoRomUtil.isNotVos drives the theme, the reported OsType and the dialog factory together:
     * true gives the FOS theme, OsType.FOS and StyledAlertDialogFactory, false gives the VOS2
     * theme, OsType.VOS and ContentDialogFactory. The three methods must be kept in step when one
     * is changed.
     */
    @Override
    public void applyTheme(Activity activity) {
        if (activity == null) {
            return;
        }

        int theme = VivoRomUtil.isNotVos() ? R.style.vivo_crash_FOS_Theme : R.style.vivo_crash_VOS2_Theme;
        activity.setTheme(theme);
    }

    @Override
    public boolean isVivo() {
        return true;
    }

    @Override
    public boolean isOverseas() {
        return AppUtils.overseas;
    }

    @Override
    public String getModel() {
        return DeviceNameUtil.getDeviceName();
    }

    @Override
    public OsType getOsType() {
        return VivoRomUtil.isNotVos() ? OsType.FOS : OsType.VOS;
    }

    @Override
    public String getRegion() {
        return AppUtils.region;
    }

    @Override
    public boolean isPad() {
        return false;
    }

    @Override
    public DialogFactory createDialog() {
        return VivoRomUtil.isNotVos()
                ? new StyledAlertDialogFactory()
                : new ContentDialogFactory();
    }
}

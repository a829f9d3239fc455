/*
 * Receives theme color callbacks for one button. Each callback writes a color into both o and d
 * and then calls the static VFabButton.a with that button. Dynamic-color callbacks take the
 * primary palette entry at index 40 by day and 80 by night. System-color callbacks take entry 2 of
 * the supplied array, passed through overlayColorWhite at night, and the default callback copies m
 * into o and b into d.
 */
package fab.animation;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.fab.VFabButton;

public final class FabColorRomListener implements VThemeIconUtils.ISystemColorRom14 {

    public final VFabButton fabButton;


    public FabColorRomListener(VFabButton fabButton) {
        this.fabButton = fabButton;
    }

    @Override
    public final void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.1", "fabButton setMyDynamicColor");
        }
        VFabButton vFabButton = this.fabButton;
        // Both fields get the same palette entry here. The night callback differs only by using
        // MY_INDEX_80.
        vFabButton.o = VThemeIconUtils.getMyDynamicColorByType(vFabButton.a, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        vFabButton.d = VThemeIconUtils.getMyDynamicColorByType(vFabButton.a, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        VFabButton.a(vFabButton);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.1", "fabButton setMyDynamicColorNightMode");
        }
        VFabButton vFabButton = this.fabButton;
        vFabButton.o = VThemeIconUtils.getMyDynamicColorByType(vFabButton.a, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        vFabButton.d = VThemeIconUtils.getMyDynamicColorByType(vFabButton.a, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        VFabButton.a(vFabButton);
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.1", "fabButton setSystemColorByDayModeRom14");
        }
        // The array needs at least three entries, or this throws ArrayIndexOutOfBoundsException.
        // The same entry feeds both fields.
        int color = colors[2];
        VFabButton vFabButton = this.fabButton;
        vFabButton.o = color;
        vFabButton.d = color;
        VFabButton.a(vFabButton);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.1", "fabButton setSystemColorNightModeRom14");
        }
        VFabButton vFabButton = this.fabButton;
        vFabButton.o = VThemeIconUtils.overlayColorWhite(colors[2]);
        vFabButton.d = VThemeIconUtils.overlayColorWhite(colors[2]);
        VFabButton.a(vFabButton);
    }

    @Override
    public final void setViewDefaultColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.1.0.1", "fabButton setViewDefaultColor");
        }
        VFabButton vFabButton = this.fabButton;
        // This is the one callback where o and d can receive different values, because they are
        // copied from separate fields.
        vFabButton.o = vFabButton.m;
        vFabButton.d = vFabButton.b;
        VFabButton.a(vFabButton);
    }
}

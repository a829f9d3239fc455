/*
 * Recolours the badge of one InfoWindowView when VThemeIconUtils reports which colour mode
 * applies; each callback derives a colour for its mode and writes it to owner.badgeDrawable. All
 * but setViewDefaultColor compare it with the badge's current background first and skip the write
 * when nothing changed. Every callback dereferences owner.badgeDrawable, so the badge must exist
 * before the listener is registered.
 */
package infowindow;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.vmapview.gaode.R;

public final class SystemColorListener implements VThemeIconUtils.ISystemColorRom14 {

    public final InfoWindowView owner;

    public SystemColorListener(InfoWindowView owner) {
        this.owner = owner;
    }

    /**
     * description: 设置跟随手机系统颜色
     */
    @Override
    public final void setMyDynamicColor() {
        // The day variant takes the primary tone at index 40 through the light-context accessor;
        // the night variant below uses index 80 through the night-context accessor.
        int defColor = VThemeIconUtils.getMyDynamicColorByType(
                InfoWindowView.getLightContext(owner), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        if (defColor != owner.badgeDrawable.state.currentState.backgroundColor) {
            owner.badgeDrawable.setBackgroundColor(defColor, false);
        }
    }

    /**
     * description: 设置跟随手机系统颜色,且为暗色模式定义的取色
     */
    @Override
    public final void setMyDynamicColorNightMode() {
        int defColor = VThemeIconUtils.getMyDynamicColorByType(
                InfoWindowView.getNightContext(owner), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        if (defColor != owner.badgeDrawable.state.currentState.backgroundColor) {
            owner.badgeDrawable.setBackgroundColor(defColor, false);
        }
    }

    /**
     * description: 设置该组件为跟随系统颜色
     * param: retColor
     */
    @Override
    public final void setSystemColorByDayModeRom14(int[] retColor) {
        // The colour is the third entry of the supplied array, so the array must hold at least
        // three elements.
        int defColor = retColor[2];
        if (defColor != owner.badgeDrawable.state.currentState.backgroundColor) {
            owner.badgeDrawable.setBackgroundColor(defColor, false);
        }
    }

    /**
     * description: 设置该组件为跟随系统颜色,且为暗色模式定义的取色
     * param: retColor
     */
    @Override
    public final void setSystemColorNightModeRom14(int[] retColor) {
        // Night mode uses the same third entry, overlaid with white.
        int defColor = VThemeIconUtils.overlayColorWhite(retColor[2]);
        if (defColor != owner.badgeDrawable.state.currentState.backgroundColor) {
            owner.badgeDrawable.setBackgroundColor(defColor, false);
        }

    }

    /**
     * description: 设置该组件为跟随系统颜色
     */
    @Override
    public final void setSystemColorRom13AndLess(float mConfigColor) {
        // The colour comes from the system primary colour.
        int defColor = VThemeIconUtils.getSystemPrimaryColor();
        if (defColor != owner.badgeDrawable.state.currentState.backgroundColor) {
            owner.badgeDrawable.setBackgroundColor(defColor, false);
        }
    }

    /**
     * description: 设置非跟随系统颜色
     */
    @Override
    public final void setViewDefaultColor() {
        // The fixed badge colour resource is written without comparing it to the current
        // background.
        int badgeBg = VResUtils.getColor(InfoWindowView.getAppContext(owner),
                R.color.torviria_vmapviewgaode_infowindow_square_badge_color_rom16_0);
        owner.badgeDrawable.setBackgroundColor(badgeBg, false);

    }
}

package app.bririvo;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.bririvo.R;
import com.torviria.widget.bririvo.VBririVoBase;

public final class BannerColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VBririVoBase banner;

    public BannerColorListener(VBririVoBase banner) {
        this.banner = banner;
    }

    @Override
    public final void setMyDynamicColor() {
        VBririVoBase banner = this.banner;
        // Neutral tone at index 90 is stored in backgroundColor before it is applied, so that field always holds the
        // colour shown.
        banner.backgroundColor = VThemeIconUtils.getMyDynamicColorByType(banner.bridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        banner.setBackgroundColor(banner.backgroundColor);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VBririVoBase banner = this.banner;
        // cardStyle picks the card background colour resource over the default one in night mode.
        if (banner.cardStyle) {
            banner.backgroundColor = banner.bridge.getResources().getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
        } else {
            banner.backgroundColor = banner.bridge.getResources().getColor(R.color.torviria_vbannertip_background_color);
        }
        banner.setBackgroundColor(banner.backgroundColor);
    }

    /**
     * The remaining colour callbacks are empty, so in those modes the background stays whatever it
     * was last set to.
     */
    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
    }

    @Override
    public final void setViewDefaultColor() {
    }
}

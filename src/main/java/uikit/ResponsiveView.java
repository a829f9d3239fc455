package uikit;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.privacycompliance.ClickableSpanTextView;

/**
 * Gives a ClickableSpanTextView's spans the system colour (the surface colour of the day or night
 * palette), or its default colour where the system colour is not followed.
 */
public final class ResponsiveView implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView view;

    public ResponsiveView(ClickableSpanTextView view) {
        this.view = view;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        view.mNormalColor = colors[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        view.mNormalColor = colors[1];
    }

    @Override
    public void setViewDefaultColor() {
        view.mNormalColor = view.defaultColor;
    }
}

package callback;

import app.blur.BlurCallback;
import com.torviria.widget.sheet.VCustomRoundRectLayout;

/** Gives a sheet's round-rect layout its own background back where its blur (in the night mode set on it) can't be applied. */
public final class NightModeBlurCallback implements BlurCallback {
    public final VCustomRoundRectLayout layout;

    public NightModeBlurCallback(VCustomRoundRectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean isBlurSuccess) {
        if (!isBlurSuccess) {
            layout.updateBackground();
        }
    }
}

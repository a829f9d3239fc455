package callback;

import app.blur.BlurCallback;
import com.torviria.widget.sheet.VCustomRoundRectLayout;

/** Gives a sheet's round-rect layout its own background back where its blur can't be applied. */
public final class DefaultBlurCallback implements BlurCallback {
    public final VCustomRoundRectLayout layout;

    public DefaultBlurCallback(VCustomRoundRectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean isBlurSuccess) {
        if (!isBlurSuccess) {
            layout.updateBackground();
        }
    }
}

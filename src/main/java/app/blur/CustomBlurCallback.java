package app.blur;

import com.torviria.core.blur.VBlurLinearLayout;

/** Hands the result of a customised-material blur back to the layout that asked for it. */
public final class CustomBlurCallback implements BlurCallback {
    public final VBlurLinearLayout layout;

    public CustomBlurCallback(VBlurLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean isBlurSuccess) {
        VBlurLinearLayout.applyBlurResult(layout, isBlurSuccess);
    }
}

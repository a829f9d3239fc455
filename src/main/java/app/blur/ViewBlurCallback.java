package app.blur;

import com.torviria.core.blur.VBlurLinearLayout;

/**
 * Hands the result of a blur-linear-layout's blur request back to it: its material goes on where
 * the blur took, its plain background stays where it didn't.
 */
public class ViewBlurCallback implements BlurCallback {
    public final VBlurLinearLayout layout;

    public ViewBlurCallback(VBlurLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean isBlurSuccess) {
        VBlurLinearLayout.applyBlurResult(layout, isBlurSuccess);
    }
}

package app.blur;

import com.torviria.core.blur.VBlurLinearLayout;

/** Hands the result of a view blur (the layout's own material) back to the layout. */
public final class ViewBlurCallback implements BlurCallback {
    public final VBlurLinearLayout layout;

    public ViewBlurCallback(VBlurLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBlurResult(boolean isBlurSuccess) {
        VBlurLinearLayout.applyBlurResult(layout, isBlurSuccess);
    }
}

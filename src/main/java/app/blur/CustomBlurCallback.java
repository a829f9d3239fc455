package app.blur;

import com.torviria.core.blur.VBlurLinearLayout;

/**
 * The result of a blur-linear-layout's customised blur request, handed back the same way as a
 * plain one.
 */
public class CustomBlurCallback extends ViewBlurCallback {

    public CustomBlurCallback(VBlurLinearLayout layout) {
        super(layout);
    }
}

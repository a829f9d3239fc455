package scroll;

import app.blur.BlurScrollHandler;

/**
 * A scrolling view that brings its own blur handler.
 */
public interface DialogHolder {
    BlurScrollHandler<?> getBlurHandler();
}

package blank;

import android.view.View;

import app.blur.BlurScrollCallback;
import app.blur.ScrollBlurHelper;

/**
 * Blur progress of the blank (empty-state) view: nothing scrolls under the bars, so they stay
 * clear.
 */
public final class ScrollBlurHandler extends ScrollBlurHelper {

    @Override
    public void report(View target, View topView, View bottomView, float offsetY, BlurScrollCallback callback) {
        if (callback != null) {
            callback.onScrollTopCalculated(0);
            callback.onScrollBottomCalculated(0);
        }
    }
}

package app.blur;

import android.view.View;

/**
 * Works out, for one kind of scrolling view T, how far its content has slid under the top and
 * bottom bars, and reports it to a BlurScrollCallback.
 */
public interface BlurScrollHandler<T> {

    /** Called once when the handler is bound to its view. */
    default void init() {
    }

    /** Distances are measured against the top view from now on. */
    default void enableTopView() {
    }

    void calculateNestedScroll(View target, int deltaY, int realY, View topView, View bottomView, float offsetY, BlurScrollCallback callback);

    void calculateScroll(View target, int deltaY, int dy, View topView, View bottomView, BlurScrollCallback callback);

    void calculateNestedScrollOld(View target, View topView, View bottomView, BlurScrollCallback callback);

    int getScrollOffset();
}

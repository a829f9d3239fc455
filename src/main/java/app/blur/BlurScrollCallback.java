package app.blur;

/**
 * Receives the blur progress (0 clear .. 1 fully blurred) that a scroll handler works out for the
 * bars above and below a scrolling view.
 */
public interface BlurScrollCallback {

    void onScrollTopCalculated(float alpha);

    void onScrollBottomCalculated(float alpha);
}

package app.blur;

/** Told whether a view's background blur could be applied (false: the view shows its plain background). */
public interface BlurCallback {
    void onBlurResult(boolean isBlurSuccess);
}

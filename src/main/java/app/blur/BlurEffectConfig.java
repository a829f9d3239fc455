package app.blur;

/** How a view's background is blurred: its corners and clip, the blur type, content type and background colour. */
public class BlurEffectConfig {
    public boolean cornerEnabled;
    public boolean clipToOutline;
    public BlurCornerConfig cornerConfig;
    /** -1: the material's own type. */
    public int blurType = -1;
    public int contentType;
    public int backgroundColor;
    /** The blur material's alpha, kept so a rebuilt blur keeps it. */
    public float alpha = 1.0f;

    /** Run by update(): the owner applies the changed config to its blur. */
    public Runnable updateListener;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /** The config changed: its owner re-applies it. */
    public void update() {
        if (updateListener != null) {
            updateListener.run();
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}

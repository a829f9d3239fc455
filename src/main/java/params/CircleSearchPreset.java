package params;

/** Circling to search: the whole circle stays until the finger lifts. */
public final class CircleSearchPreset {
    public static final float strokeWidthDp = 30f;
    public static final float strokeBlurDp = 8f;
    public static final int strokeColor = 0x40FFFFFF;
    public static final float blurRadiusDp = 20f;
    public static final float glowRadiusDp = 30f;
    public static final float blurStrokeWidth = 30f * 1.6f;
    public static final float glowStrokeWidth = 30f;
    public static final float blurHdrRatio = 1.5f;
    public static final float glowHdrRatio = 2.0f;
    public static final float dotBlurDp = 4f;
    public static final float radius = 12f;
    public static final float minScale = 0.5f;
    public static final float fadeCircleSize = 30f;
    public static final float gradientCircleSize = 30f * 1.6f;
    public static final float fadeLength = 600f;
    public static final int fadeDuration = 500;
    public static final long pointLifetime = 600000L;

    public static final int emitRate = 40;
    public static final float arcStartAngle = 60f;
    public static final float arcEndAngle = 120f;
    public static final float emitterRadius = 20f;
    public static final float particleMinLife = 0.6f;
    public static final float speedScale = 40f;
    public static final float particleMinSize = 2f;
    public static final float particleMaxSize = 6f;
    public static final int particleStartColor = 0xFFFFFFFF;
    public static final int particleEndColor = 0x00FFFFFF;
    public static final float particleHdrRatio = 2.0f;

    public static final float offsetDp = 2f;
    public static final int colorA = 0xFF5B82FF;
    public static final int colorB = 0xFF7FD4FC;
    public static final int mode = 0;
    public static final int layer = 1;
    public static final int count = 3;
    public static final float alpha = 1f;

    private CircleSearchPreset() {
    }
}

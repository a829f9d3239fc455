package params;

/**
 * The settings of one smear look: the stroke, its blur and glow trails, the dot at the finger and
 * the particles it sheds. Sizes ending in Dp are in dp; hdr ratios brighten HDR screens; colours
 * are ARGB. PresetLoader fills it from a preset class.
 */
public final class SmearParams {
    public float strokeWidthDp;
    public float strokeBlurDp;
    public int strokeColor;
    public float blurRadiusDp;
    public float glowRadiusDp;
    public float blurStrokeWidth;
    public float glowStrokeWidth;
    public float blurHdrRatio;
    public float glowHdrRatio;
    public float dotBlurDp;
    public float radius;
    public float minScale;
    public float fadeCircleSize;
    public float gradientCircleSize;
    public float fadeLength;
    public int fadeDuration;
    public long pointLifetime;

    public int emitRate;
    public float arcStartAngle;
    public float arcEndAngle;
    public float emitterRadius;
    public float particleMinLife;
    public float speedScale;
    public float particleMinSize;
    public float particleMaxSize;
    public int particleStartColor;
    public int particleEndColor;
    public float particleHdrRatio;

    public float offsetDp;
    public int colorA;
    public int colorB;
    public int mode;
    public int layer;
    public int count;
    public float alpha;
}

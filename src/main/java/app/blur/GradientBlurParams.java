package app.blur;

/**
 * The settings of a gradient blur, which VBlurLinearLayout takes but does not draw: its layouts
 * blur evenly.
 */
public final class GradientBlurParams {
}

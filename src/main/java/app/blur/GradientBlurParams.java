package app.blur;

/**
 * The parameters of a gradient blur; a blur-linear-layout takes them but draws no gradient blur,
 * so they carry nothing.
 */
public class GradientBlurParams {
}

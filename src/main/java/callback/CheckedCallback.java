package callback;

/** Told when a switch's checked state changes (see VLoadingMoveBoolButton.LoadingCallback). */
public interface CheckedCallback {
}

package app.logging;

/** Told when the push client's account changes; type 0 is a sign-out. */
public interface GifEncoderCallback {
    void onAccountChange(int type);
}

package com.torviria.widget.motiontext.callback;

/** Told when a text effect that is still loading is cut short, with the text shown and a callback for the text that replaces it. */
public interface LoadingInterceptor {
    void interceptLoading(CharSequence text, ReplacingTextStateCallback callback);
}

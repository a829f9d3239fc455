package com.torviria.widget.motiontext.callback;

/** Hears the state of a text that replaces another one in a text effect. */
public interface ReplacingTextStateCallback {
}

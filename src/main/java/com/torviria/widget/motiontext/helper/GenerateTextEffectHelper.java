package com.torviria.widget.motiontext.helper;

import android.graphics.Canvas;

/** A text effect in which the text appears as it is generated, from a start index on. */
public interface GenerateTextEffectHelper {
    void onDraw(Canvas canvas);

    boolean isLoading();

    void interruptCurrentTask(CharSequence text, boolean immediately);

    void setPerTextEffectValidStart(int index);
}

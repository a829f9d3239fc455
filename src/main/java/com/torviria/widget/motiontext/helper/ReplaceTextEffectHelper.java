package com.torviria.widget.motiontext.helper;

import android.graphics.Canvas;

/** A text effect in which new text replaces the shown text: it draws its frame and tells whether it is still loading. */
public interface ReplaceTextEffectHelper {
    void onDraw(Canvas canvas);

    boolean isLoading();
}

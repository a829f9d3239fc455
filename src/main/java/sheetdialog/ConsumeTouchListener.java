package sheetdialog;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the sheet from reaching the outside view under it, which cancels the dialog. */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

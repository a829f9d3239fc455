package sheetsupport;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on a sheet from falling through to the views under it. */
public final class SheetTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Forwards touches from an enlarged area to an EditText. A touch inside touchBounds is clamped
 * into the clip rect, rebased to that rect's top-left corner and limited to the view's size. It is
 * then sent as a copied event straight to the EditText. Any other touch, or a target that is not
 * an EditText, gets the standard TouchDelegate handling.
 */
package app.search.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

public final class EditTextTouchDelegate extends TouchDelegate {
    public final Rect clipBounds;
    public final View view;
    public final Rect touchBounds;

    public EditTextTouchDelegate(Rect touchBounds, Rect visible, View view) {
        super(touchBounds, view);
        this.view = view;
        this.touchBounds = touchBounds;
        this.clipBounds = visible;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (this.touchBounds.contains((int) x, (int) y) && (this.view instanceof EditText)) {
            // Clamp the touch into the clip rect, then map it into the view's own coordinates.
            float[] location = new float[2];
            Rect clip = this.clipBounds;
            float left = clip.left;
            if (x < left) {
                x = left;
            } else {
                float right = clip.right;
                if (x > right) {
                    x = right;
                }
            }
            float top = clip.top;
            if (y < top) {
                y = top;
            } else {
                float bottom = clip.bottom;
                if (y > bottom) {
                    y = bottom;
                }
            }
            // Example: with clip (40, 10, 240, 60), a touch at (20, 5) clamps to (40, 10) and maps
            // to (0, 0); a touch at (300, 30) clamps x to 240, giving (200, 20).
            location[0] = x - left;
            location[1] = y - top;
            location[0] = Math.max(0.0f, Math.min(location[0], view.getWidth()));
            location[1] = Math.max(0.0f, Math.min(location[1], view.getHeight()));
            MotionEvent copy = MotionEvent.obtain(motionEvent);
            copy.setLocation(location[0], location[1]);
            EditText editText = (EditText) view;
            boolean handled = editText.dispatchTouchEvent(copy);
            copy.recycle();
            return handled;
        }
        return super.onTouchEvent(motionEvent);
    }
}

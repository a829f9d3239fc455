package collapsing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.widget.TextView;

import support.DialogHolder;

/**
 * The text layout of a toolbar text view that collapses with its bar: it draws the view's text
 * scaled by the view's CollapsingItem (from the expanded text size to the collapsed one as the bar
 * collapses), about the text's start edge.
 */
public class CollapsingLayout extends DialogHolder {
    private final TextView mTextView;
    private final CollapsingItem mItem;
    private float mScale = 1f;

    public CollapsingLayout(Layout layout, TextView textView, CollapsingItem item) {
        super(layout);
        mTextView = textView;
        mItem = item;
    }

    /** Takes the item's scale for the coming step. */
    public void prepareCollapse() {
        mScale = mItem == null ? 1f : mItem.getTextScale();
    }

    /** The view's measure is done: the next draw uses the item's current scale. */
    public void onMeasureFinished() {
        prepareCollapse();
    }

    @Override
    public void draw(Canvas canvas, Path highlight, Paint highlightPaint, int cursorOffsetVertical) {
        if (mScale == 1f) {
            super.draw(canvas, highlight, highlightPaint, cursorOffsetVertical);
            return;
        }
        int save = canvas.save();
        float pivotX = mTextView.getLayoutDirection() == TextView.LAYOUT_DIRECTION_RTL ? getWidth() : 0;
        canvas.scale(mScale, mScale, pivotX, getHeight() / 2f);
        super.draw(canvas, highlight, highlightPaint, cursorOffsetVertical);
        canvas.restoreToCount(save);
    }
}

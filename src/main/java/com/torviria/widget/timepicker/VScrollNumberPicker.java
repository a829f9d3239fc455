/*
 * Draws a list of strings as a vertical wheel. selected is the index shown in the middle at rest,
 * and offset is how far a drag or fling has moved the wheel away from it. Touch input and the
 * OverScroller move offset; settle() turns offset into whole items, moves selected by that many,
 * resets offset to 0 and notifies both listeners. onDraw works out which items to draw and where
 * from selected and offset, and onMeasure sizes the view from the widest item and visibleCount
 * rows. Setting the range or the selection from code snaps at once without notifying.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wheel of text items scrolled up and down, one item selected in the middle. The time pickers
 * use one wheel for hours, one for minutes and one for AM/PM; screens use it for lists of days.
 */
public class VScrollNumberPicker extends View {

    /** Told of the selected item's text whenever the wheel settles on another item. */
    public interface OnChangedListener {
        void onChanged(String oldValue, String newValue);
    }

    /** Told of the selected item and its index whenever the wheel settles on another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(VScrollNumberPicker picker, Object data, int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnChangedListener onChangedListener;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Index into items of the middle item at rest; kept within 0 to size - 1, and 0 for an empty
     * list.
     */
    private int selected;
    private int visibleCount = 5;
    /** The wheel's offset in px: positive moves the items down, toward the earlier ones. */
    private float offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean cyclic;
    private boolean atmospheric = true;
    private boolean curved;
    private boolean slideRtl;
    private float curtainRate;
    /**
     * 3 falls in the "anything else" case of setItemAlign, so items are centred by default.
     */
    private int itemAlign = 3;
    private int itemTextSize;
    private int selectedItemTextSize;
    private int itemSpace;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = Color.BLACK;
    private int vibrateNumber;
    private String pickText;

    public VScrollNumberPicker(Context context) {
        this(context, null);
    }

    public VScrollNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VScrollNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Default sizes are given in dp and converted to px: at density 2 they are 32, 40 and 32
        // px, which makes an item height of 40 + 32 = 72 px.
        itemTextSize = Math.round(16 * density);
        selectedItemTextSize = Math.round(20 * density);
        itemSpace = Math.round(16 * density);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** The numbers {@code min} to {@code max}, {@code visibleCount} of them shown at once. */
    public void setRange(int min, int max, int visibleCount) {
        // One string per number, so max below min gives an empty wheel; min 1 and max 12 give the
        // 12 texts "1" to "12".
        String[] values = new String[Math.max(0, max - min + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(min + i);
        }
        setRange(values, visibleCount);
    }

    /** The given texts, {@code visibleCount} of them shown at once. */
    public void setRange(String[] values, int visibleCount) {
        items.clear();
        if (values != null) {
            items.addAll(Arrays.asList(values));
        }
        this.visibleCount = Math.max(1, visibleCount);
        // Keeps the old selection when it still fits the new list, else moves it to the last item;
        // for an empty list min(selected, -1) is -1, and the max turns that into 0.
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        offset = 0;
        // Stops any running fling, so computeScroll does not settle against the replaced items.
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public void setOnSelectChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Whether the wheel has come to rest (no fling or settle running). */
    public boolean isScrollFinished() {
        return scroller.isFinished();
    }

    public int getSelectPosition() {
        return selected;
    }

    public String getSelectItemText() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    /** Selects the item at {@code index} without telling the listeners. */
    public void setScrollItemPositionByIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Stops a running fling and drops the drag offset, so the wheel rests exactly on the new
        // index; out-of-range indices clamp to the nearest end.
        scroller.forceFinished(true);
        offset = 0;
        selected = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    /** Selects the item whose text is {@code text}, if there is one, without telling the listeners. */
    public void setScrollItemPositionByRange(String text) {
        // indexOf compares with equals, so the first item with that text wins.
        int index = items.indexOf(text);
        if (index >= 0) {
            setScrollItemPositionByIndex(index);
        }
    }

    /** The text shown beside the selected item, such as a unit ("min"). */
    public void setPickText(String text) {
        pickText = text;
        invalidate();
    }

    /** Feedback given on each item passed: 0 for none. */
    public void setVibrateNumber(int number) {
        vibrateNumber = number;
    }

    /** Items away from the middle fade out. */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    /** 0 start (left), 1 end (right), anything else centred. */
    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    /** Items away from the middle shrink, as on a drum. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /** The last item is followed by the first again. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** The opacity (0 to 1) of the band drawn behind the selected item. */
    public void setCurtainRate(float rate) {
        curtainRate = rate;
        invalidate();
    }

    /** Mirrors the items' alignment for a right-to-left layout. */
    public void setSlidePosition(boolean rtl) {
        slideRtl = rtl;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextSize(int size) {
        selectedItemTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    private int itemHeight() {
        // Every row is as tall as the larger text size plus the gap, so rows keep one height
        // whether or not they are selected.
        return Math.max(itemTextSize, selectedItemTextSize) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are measured at the selected size; the unit text adds its own width plus half a
        // gap.
        paint.setTextSize(selectedItemTextSize);
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        if (pickText != null) {
            widest += paint.measureText(pickText) + itemSpace / 2f;
        }
        int width = Math.round(widest) + getPaddingLeft() + getPaddingRight();
        // Fits exactly visibleCount rows: 5 rows of 72 px give 360 px plus padding.
        int height = itemHeight() * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        // Middle of the area inside the padding; the selected row is centred on it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (curtainRate > 0) {
            paint.setColor(selectedItemTextColor);
            // The band takes the selected text colour with a tenth of the rate as opacity: rate 1
            // gives alpha round(25.5) = 26.
            paint.setAlpha(Math.round(255 * Math.min(1f, curtainRate) * 0.1f));
            canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, paint);
        }
        // In right-to-left mode start and end swap; centred stays centred.
        int align = slideRtl && itemAlign == 0 ? 1 : slideRtl && itemAlign == 1 ? 0 : itemAlign;
        paint.setTextAlign(align == 0 ? Paint.Align.LEFT : align == 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = align == 0 ? getPaddingLeft() : align == 1 ? getWidth() - getPaddingRight() : getWidth() / 2f;
        // Splits offset into whole rows and a remainder within half a row: with 40-px rows, offset
        // 50 gives shift 1 and rest 10, so the item before selected is drawn 10 px below the
        // centre.
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        // Draws one extra row on each side so rows entering at the edges show during a drag; 5
        // visible rows draw i from -3 to 3.
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selected - shift + i);
            // Past either end of a wheel that is not cyclic there is nothing to draw.
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + rest;
            // 0 at the centre, reaching 1 half the visible rows away: with 5 rows of 40 px the
            // scale is 100, so a row 80 px off has distance 0.8.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleCount / 2f + 0.5f)));
            // The row within half a row of the centre is drawn as selected, so during a drag the
            // highlight passes to whichever row crosses the middle.
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            float size = middle ? selectedItemTextSize : itemTextSize;
            if (curved) {
                // Shrinks down to cos(60°), half size, at the edge; distance 0.8 gives about 0.67
                // of the size.
                size *= (float) Math.cos(distance * Math.PI / 3);
            }
            paint.setTextSize(size);
            paint.setColor(middle ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                // Fades to 30 percent of the colour's own alpha at the edge; distance 0.8 leaves 1
                // - 0.56 = 0.44.
                paint.setAlpha(Math.round(Color.alpha(paint.getColor()) * (1f - distance * 0.7f)));
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so this puts the text's visual middle on y rather than its
            // baseline.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(items.get(index), x, baseline, paint);
            if (middle && pickText != null && !pickText.isEmpty()) {
                float textWidth = paint.measureText(items.get(index));
                // The point just past the item's text: for centred text that is x plus half its
                // width.
                float unitX = align == 0 ? x + textWidth : align == 1 ? x : x + textWidth / 2f;
                Paint.Align textAlign = paint.getTextAlign();
                // Align and size are changed only for the unit text, and the align is restored
                // after; the size is set again at the top of each row.
                paint.setTextAlign(align == 1 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                paint.setTextSize(itemTextSize);
                canvas.drawText(pickText, align == 1 ? x - textWidth - itemSpace / 4f : unitX + itemSpace / 4f, baseline, paint);
                paint.setTextAlign(textAlign);
            }
        }
    }

    /** The item at {@code position}, wrapped on a cyclic wheel; -1 beyond the ends of another. */
    private int indexAt(int position) {
        int count = items.size();
        if (cyclic) {
            // The double modulo keeps negative positions in range: -1 on a 60-item wheel gives
            // ((-1 % 60) + 60) % 60 = 59.
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the whole gesture to other views.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a fling where it is; offset keeps its value and the drag carries
                // on from there.
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement inside the touch slop does not move the wheel; lastY still follows the
                // finger, so once past the slop only the change since the previous event is
                // applied.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset += event.getY() - lastY;
                    clampOffset();
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the platform maximum; positive means the
                // finger moved down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!dragging) {
                    // A tap above or below the middle moves that many items.
                    float centerY = getHeight() / 2f;
                    // Counts rows from the centre, rounded: in a 200-px view with 40-px rows, a
                    // tap at y 170 is 70 px below, 1.75 rounds to 2, so offset drops by 80 and
                    // settle moves the selection 2 items later.
                    offset -= Math.round((event.getY() - centerY) / itemHeight()) * itemHeight();
                    clampOffset();
                    settle();
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // Flings the offset with no bounds; computeScroll clamps each step and stops
                    // at an end.
                    scroller.fling(0, Math.round(offset), 0, Math.round(velocity), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest item rather than leaving the
                // wheel between rows.
                settle();
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Keeps a wheel that is not cyclic between its first and last item. */
    private void clampOffset() {
        if (!cyclic) {
            int itemHeight = itemHeight();
            // The first item is at most selected rows above and the last the rest below: with 10
            // items, selected 3 and 40-px rows, offset stays within -240 to 120.
            float max = selected * (float) itemHeight;
            float min = -(items.size() - 1 - selected) * (float) itemHeight;
            offset = Math.max(min, Math.min(max, offset));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's position replaces offset on each frame of a fling.
            offset = scroller.getCurrY();
            float before = offset;
            clampOffset();
            // Hitting an end (the clamp changed the value) or the fling running out both stop the
            // scroller and snap to an item.
            if (before != offset || scroller.isFinished()) {
                scroller.forceFinished(true);
                settle();
            } else {
                // Otherwise another frame is requested so the scroller keeps being read.
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    /** Snaps to the nearest item, selects it and tells the listeners when it changed. */
    private void settle() {
        // Rows moved, rounded to the nearest: offset 50 with 40-px rows gives 1, which is one item
        // earlier.
        int shift = Math.round(offset / itemHeight());
        offset = 0;
        int old = selected;
        int index = indexAt(selected - shift);
        // On a wheel that is not cyclic, indexAt gives -1 past an end, and the raw position is
        // clamped to the list instead.
        selected = index < 0 ? Math.max(0, Math.min(items.size() - 1, selected - shift)) : index;
        invalidate();
        // Only a real change is reported: one haptic tick when vibrateNumber is above 0, then
        // onChanged with old and new text, then onItemSelected.
        if (old != selected) {
            if (vibrateNumber > 0) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            if (onChangedListener != null) {
                onChangedListener.onChanged(items.get(old), items.get(selected));
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, items.get(selected), selected);
            }
        }
    }
}

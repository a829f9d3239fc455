package com.torviria.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A row (or column) of dots, one a page, with the selected page's dot filled in the selected
 * colour and scaled up; a tap on a dot selects its page.
 */
public class PageIndicatorView extends View {

    /** Whether a long press (and the larger touch area around the dots) is on. */
    public static final class LongClick {
        public boolean enabled;
    }

    public final LongClick longClick = new LongClick();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int count;
    private int selectedPosition;
    private float radius;
    private int indicatorSpacing;
    private int strokeWidth;
    private float scaleFactor = 1.0f;
    private int selectedColor = 0xFF456FFF;
    private int unselectedColor = 0x33000000;
    private long animationDuration = 200L;
    private int animationType;
    private int colorType;
    private float flingDistance;
    private int orientation = LinearLayout.HORIZONTAL;
    private boolean followSystemColor;
    private int customLongClickBgColorId;
    private Interpolator interpolator;
    private VPageIndicator.OnPageLongPressListener onPageLongPressListener;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        indicatorSpacing = (int) (8 * density);
        strokeWidth = (int) density;
    }

    public int getIndicatorHotPaddingStartEnd() {
        return (int) (12 * density);
    }

    public int getIndicatorHotPaddingTopBottom() {
        return (int) (8 * density);
    }

    private float pitch() {
        return 2 * radius * scaleFactor + indicatorSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int along = (int) Math.ceil(count == 0 ? 0 : count * pitch() - indicatorSpacing);
        int across = (int) Math.ceil(2 * radius * scaleFactor);
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        setMeasuredDimension(resolveSize(horizontal ? along : across, widthMeasureSpec), resolveSize(horizontal ? across : along, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float big = radius * scaleFactor;
        for (int i = 0; i < count; i++) {
            float along = big + i * pitch();
            boolean selected = i == selectedPosition;
            paint.setColor(selected ? selectedColor : unselectedColor);
            float r = selected ? big : radius;
            if (orientation == LinearLayout.HORIZONTAL) {
                canvas.drawCircle(along, getHeight() / 2f, r, paint);
            } else {
                canvas.drawCircle(getWidth() / 2f, along, r, paint);
            }
        }
    }

    /** A tap on a dot selects its page. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && count > 0) {
            float along = orientation == LinearLayout.HORIZONTAL ? event.getX() - getLeft() : event.getY() - getTop();
            int index = Math.max(0, Math.min(count - 1, (int) (along / pitch())));
            // A held press with long press on goes to the listener instead of selecting.
            if (longClick.enabled && onPageLongPressListener != null
                    && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                onPageLongPressListener.onPageLongPress(index);
            } else {
                setSelection(index);
            }
        }
        return true;
    }

    public void setSelection(int position) {
        if (position >= 0 && position < count && position != selectedPosition) {
            selectedPosition = position;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selectedPosition = Math.min(selectedPosition, Math.max(0, this.count - 1));
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public float getRadiusOfFloat() {
        return radius;
    }

    public void setRadiusOfFloat(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public int getRadius() {
        return (int) radius;
    }

    public void setRadius(int radius) {
        setRadiusOfFloat(radius);
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public void setIndicatorSpacing(int spacing) {
        indicatorSpacing = spacing;
        requestLayout();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        requestLayout();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int type) {
        animationType = type;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public float getFlingDistance() {
        return flingDistance;
    }

    public void setFlingDistance(float distance) {
        flingDistance = distance;
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    public void setCustomLongClickBgColorId(int id) {
        customLongClickBgColorId = id;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** The indicator itself, read once a card has found it. */
    public PageIndicatorView getX0() {
        return this;
    }

    /** Stops any running animation of the dots when {@code cancel} is set, as on detaching. */
    public void q(boolean cancel) {
        if (cancel) {
            clearAnimation();
        }
    }

    public void setOnPageLongPressListener(VPageIndicator.OnPageLongPressListener listener) {
        onPageLongPressListener = listener;
    }
}

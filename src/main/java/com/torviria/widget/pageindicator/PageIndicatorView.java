package com.torviria.widget.pageindicator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VLogUtils;

import pageindicator.listeners.AdapterChangeListener;
import pageindicator.listeners.ColorAnimatorListener;
import pageindicator.listeners.PageChangeCallback;
import pageindicator.listeners.PageChangeListener;
import pageindicator.listeners.ScaleAnimatorListener;
import pageindicator.listeners.WormAnimatorListener;

/**
 * A row (or column) of dots, one a page, with the selected page's dot filled in the selected
 * colour and scaled up; a tap on a dot selects its page. A change of the selected page is animated
 * as the animation type says (0 scale, the default; 1 colour; 2 worm), and the dots follow the pager
 * that the layout names (indicatorViewPager, indicatorViewPager2) while it is dragged.
 */
public class PageIndicatorView extends View {

    public static final boolean DEBUG_ENABLED = VLogUtils.sIsDebugOn;
    private static final int ANIMATION_COLOR = 1;
    private static final int ANIMATION_WORM = 2;

    /** Takes the pager's scroll: the page it leaves and how far it has moved on to the next. */
    public static final class ScrollHandler {
        public final PageIndicatorView owner;

        ScrollHandler(PageIndicatorView owner) {
            this.owner = owner;
        }

        public void onScrolled(float positionOffset, int position) {
            owner.scrollOffset = positionOffset;
            owner.scrollPosition = position;
            owner.invalidate();
        }
    }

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
    public final ScrollHandler scrollHandler = new ScrollHandler(this);
    /** Set while the followed pager is dragged or settling; its scroll then moves the emphasis. */
    public boolean scrolling;
    private int scrollPosition;
    private float scrollOffset;
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /** The frames of the running selection animation, set by its listeners. */
    public int animatedColor;
    public int fadeColor;
    public int fadeReverseColor;
    public float scaleRadius;
    public float scaleReverseRadius;
    public float wormRectStart;
    public float wormRectEnd;
    public boolean wormRightSide;
    private Animator animator;
    private int lastPosition;
    private final int viewPagerId;
    private final int viewPager2Id;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        indicatorSpacing = (int) (8 * density);
        strokeWidth = (int) density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VPageIndicator);
        viewPagerId = a.getResourceId(R.styleable.VPageIndicator_indicatorViewPager, NO_ID);
        viewPager2Id = a.getResourceId(R.styleable.VPageIndicator_indicatorViewPager2, NO_ID);
        a.recycle();
    }

    /** Follows the pager that the layout names, once the indicator and the pager are in one window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View pager = getRootView().findViewById(viewPagerId);
        if (viewPager == null && pager instanceof ViewPager) {
            viewPager = (ViewPager) pager;
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            viewPager.addOnAdapterChangeListener(new AdapterChangeListener(this));
            refreshItems(false);
        }
        pager = getRootView().findViewById(viewPager2Id);
        if (viewPager2 == null && pager instanceof ViewPager2) {
            viewPager2 = (ViewPager2) pager;
            viewPager2.registerOnPageChangeCallback(new PageChangeCallback(this));
            refreshItems(false);
        }
    }

    /** Takes the page count and the current page from the followed pager; animated if asked. */
    public void refreshItems(boolean animate) {
        if (viewPager != null) {
            setCount(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        } else if (viewPager2 != null) {
            setCount(viewPager2.getAdapter() == null ? 0 : viewPager2.getAdapter().getItemCount());
        }
        int current = viewPager != null ? viewPager.getCurrentItem() : viewPager2 != null ? viewPager2.getCurrentItem() : selectedPosition;
        if (animate) {
            setSelection(current);
        } else if (current >= 0 && current < count) {
            selectedPosition = current;
            invalidate();
        }
    }

    /** The followed pager selected a page. */
    public static void setCurrentPage(PageIndicatorView owner, int position) {
        owner.setSelection(position);
    }

    /** The colour of a colour animation's frame: the animator runs through the ARGB evaluator, so its value is the colour. */
    public static int evaluateColor(ArgbEvaluator evaluator, Integer color) {
        return color;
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
        boolean running = animator != null && animator.isRunning();
        boolean worm = running && animationType == ANIMATION_WORM;
        for (int i = 0; i < count; i++) {
            float along = big + i * pitch();
            boolean selected = i == selectedPosition && !worm;
            int color = selected ? selectedColor : unselectedColor;
            float r = selected ? big : radius;
            if (scrolling && (i == scrollPosition || i == scrollPosition + 1)) {
                // While the pager is dragged the emphasis passes from its page to the next.
                float f = i == scrollPosition ? 1 - scrollOffset : scrollOffset;
                color = (Integer) argbEvaluator.evaluate(f, unselectedColor, selectedColor);
                r = radius + (big - radius) * f;
            } else if (running && animationType == ANIMATION_COLOR && i == selectedPosition) {
                color = animatedColor;
            } else if (running && !worm && (i == selectedPosition || i == lastPosition)) {
                color = i == selectedPosition ? fadeColor : fadeReverseColor;
                r = i == selectedPosition ? scaleRadius : scaleReverseRadius;
            }
            paint.setColor(color);
            if (orientation == LinearLayout.HORIZONTAL) {
                canvas.drawCircle(along, getHeight() / 2f, r, paint);
            } else {
                canvas.drawCircle(getWidth() / 2f, along, r, paint);
            }
        }
        if (worm) {
            paint.setColor(selectedColor);
            RectF rect = orientation == LinearLayout.HORIZONTAL
                    ? new RectF(wormRectStart, getHeight() / 2f - big, wormRectEnd, getHeight() / 2f + big)
                    : new RectF(getWidth() / 2f - big, wormRectStart, getWidth() / 2f + big, wormRectEnd);
            canvas.drawRoundRect(rect, big, big, paint);
        }
    }

    /** Animates the move from the last selected dot to the selected one, as the animation type says. */
    private void animateSelection() {
        if (animator != null) {
            animator.cancel();
        }
        float big = radius * scaleFactor;
        if (animationType == ANIMATION_COLOR) {
            ValueAnimator color = ValueAnimator.ofObject(argbEvaluator, unselectedColor, selectedColor);
            color.addUpdateListener(new ColorAnimatorListener(this));
            animator = color;
        } else if (animationType == ANIMATION_WORM) {
            // The leading edge reaches the new dot first, then the trailing edge follows it.
            wormRightSide = selectedPosition > lastPosition;
            float from = big + lastPosition * pitch();
            float to = big + selectedPosition * pitch();
            float side = wormRightSide ? big : -big;
            wormRectStart = from - big;
            wormRectEnd = from + big;
            ValueAnimator lead = ValueAnimator.ofFloat(from + side, to + side);
            lead.addUpdateListener(new WormAnimatorListener(this, false));
            ValueAnimator trail = ValueAnimator.ofFloat(from - side, to - side);
            trail.addUpdateListener(new WormAnimatorListener(this, true));
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(lead, trail);
            animator = set;
        } else {
            ValueAnimator scale = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofObject("FADE", argbEvaluator, unselectedColor, selectedColor),
                    PropertyValuesHolder.ofObject("FADE_REVERSE", argbEvaluator, selectedColor, unselectedColor),
                    PropertyValuesHolder.ofFloat("SCALE", radius, big),
                    PropertyValuesHolder.ofFloat("SCALE_REVERSE", big, radius));
            scale.addUpdateListener(new ScaleAnimatorListener(this));
            animator = scale;
        }
        animator.setDuration(animationType == ANIMATION_WORM ? animationDuration / 2 : animationDuration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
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
            lastPosition = selectedPosition;
            selectedPosition = position;
            // A page the pager's scroll has already reached is not animated again.
            if (!scrolling) {
                animateSelection();
            }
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
    public PageIndicatorView getIndicatorView() {
        return this;
    }

    /** Stops any running animation of the dots when {@code cancel} is set, as on detaching. */
    public void stopAnimation(boolean cancel) {
        if (cancel) {
            if (animator != null) {
                animator.cancel();
            }
            clearAnimation();
        }
    }

    public void setOnPageLongPressListener(VPageIndicator.OnPageLongPressListener listener) {
        onPageLongPressListener = listener;
        // As View.setOnLongClickListener does: a long-press listener turns long press on.
        longClick.enabled |= listener != null;
    }
}

package com.torviria.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.vivo.widget.hover.HoverEffect;

import tabs.listeners.TextAnimatorListener;
import tabs.listeners.TextEllipsizeAnimatorListener;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * The kit's tab strip: the tabs of VTabLayoutInternal over a divider line whose opacity follows
 * the blur of the bar it sits in.
 */
public class VTabLayout extends VTabLayoutInternal {
    /** TextView's hidden setEnableFLayout, looked up once by the start-over tab items. */
    public static java.lang.reflect.Method setEnableFLayoutMethod;

    private final Paint dividerPaint = new Paint();
    private final Paint indicatorPaint = new Paint();
    private float dividerLineAlpha;
    /** Tabs of a collapsing layout follow the offset of the coordinator above them. */
    public boolean isCollapsingTabLayout;
    /** Card style: the strip sits on a card and takes the card colour behind it. */
    public boolean cardStyleActive;
    /** The strip's height in dp, upright and in landscape. */
    public int tabLayoutHeight = 52;
    public int landscapeLayoutHeight = 44;
    /** 10: the title strip, tabs wrapped at the start. */
    public int tabLayoutType = 10;
    public boolean followSystemBackgroundColor = true;
    public boolean blurEnabled;
    public boolean embedToolBar;
    public HoverEffect hoverEffect;
    public float coordinatorOffset;
    /** Where the segment indicator stands behind the tabs; empty when there is none. */
    public final Rect segmentIndicatorBounds = new Rect();

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dividerPaint.setColor(0x1F000000);
        indicatorPaint.setColor(0xFF456FFF);
        setWillNotDraw(false);
    }

    public float getDividerAlpha() {
        return dividerLineAlpha;
    }

    /** The colour of the indicator under the selected tab, which each tab item draws. */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        for (Tab tab : tabs) {
            tab.tabView.item.setIndicatorColor(color);
        }
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.tabView.item.setIndicatorColor(indicatorPaint.getColor());
        return tab;
    }

    /** Id 0 names no colour and clears the background colour. */
    public void setBackgroundColorResId(int colorResId) {
        setBackgroundColor(colorResId == 0 ? 0 : getResources().getColor(colorResId, getContext().getTheme()));
    }

    public void setTabText(Tab tab, CharSequence text) {
        tab.setText(text);
    }

    /** The tab text's weight (medium). */
    public void setTextWeightAndFontScaleLevel(TextView textView) {
        VTextWeightUtils.setTextWeight60(textView);
    }

    /** 0 hides the divider under the tabs, 1 shows it fully. */
    public void setDividerAlpha(float alpha) {
        dividerLineAlpha = Math.max(0F, Math.min(1F, alpha));
        invalidate();
    }

    public int getTabLayoutType() {
        return tabLayoutType;
    }

    public void setCardStyle(boolean cardStyle) {
        cardStyleActive = cardStyle;
        invalidate();
    }

    public void setFollowSystemBackgroundColor(boolean follow) {
        followSystemBackgroundColor = follow;
    }

    public void setBlurEnable(boolean enable) {
        blurEnabled = enable;
        VBlurUtils.setBlurEffect(this, 2, false, enable, false, false, 1, null);
    }

    /** Inside a toolbar the toolbar draws the background. */
    public void setEmbedToolBar(boolean embed) {
        embedToolBar = embed;
        if (embed) {
            setBackground(null);
        }
    }

    public void setHoverEffect(HoverEffect effect) {
        hoverEffect = effect;
    }

    /** The coordinator's offset, -1 collapsed to 0 expanded; only a collapsing strip keeps it. */
    public void applyCoordinatorOffset(float offset, boolean animate) {
        if (isCollapsingTabLayout) {
            coordinatorOffset = offset;
            requestLayout();
        }
    }

    /** The scroll that centres the tab at position, moved offset of the way toward the next tab. */
    public int calculateScrollX(int position, float offset) {
        Tab tab = getTabAt(position);
        if (tab == null) {
            return 0;
        }
        Tab next = getTabAt(position + 1);
        int width = tab.tabView.getWidth();
        int nextWidth = next != null ? next.tabView.getWidth() : 0;
        int scrollX = tab.tabView.getLeft() + width / 2 - getWidth() / 2;
        return scrollX + (int) ((width + nextWidth) * 0.5F * offset);
    }

    private Tab tabOf(TextView textView) {
        for (Tab tab : tabs) {
            if (tab.textView == textView) {
                return tab;
            }
        }
        return null;
    }

    /** Brings the tab text to its selected or normal colour over duration ms. */
    public void startTextColorAnimation(TextView textView, long duration) {
        Tab tab = tabOf(textView);
        if (tab == null) {
            return;
        }
        VTabItemStartOverImpl item = tab.tabView.item;
        ValueAnimator animator = ValueAnimator.ofFloat(item.progress, tab.isSelected() ? 1F : 0F);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            item.progress = (Float) a.getAnimatedValue();
            item.refreshTextStyle();
        });
        animator.start();
    }

    /** Grows the tab text to its selected size (or back to the normal one) over duration ms. */
    public void animateTabTextSize(boolean selected, TextView textView, long duration) {
        Tab tab = tabOf(textView);
        if (tab == null) {
            return;
        }
        VTabItemStartOverImpl item = tab.tabView.item;
        ValueAnimator animator = ValueAnimator.ofFloat(selected ? 0F : 1F, selected ? 1F : 0F);
        animator.setDuration(duration);
        animator.addUpdateListener(new TextAnimatorListener(this, textView, new float[]{item.normalTextSize, item.selectedTextSize}));
        animator.addListener(new TextEllipsizeAnimatorListener(this, textView));
        animator.start();
    }

    /** The text size percent of the way from the normal size to the selected one. */
    public void setTextSizeSelectPercent(TextView textView, float selectedSize, float normalSize, float percent) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * percent);
    }

    public void setTextViewEllipsize(Tab tab) {
        tab.textView.setSingleLine(true);
        tab.textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSegmentIndicatorBounds(Rect bounds) {
        segmentIndicatorBounds.set(bounds);
        invalidate();
    }

    /** The tab under the segment indicator takes the indicator's scale. */
    public void updateSegmentAnimation(float scale, int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.tabView.setScaleX(scale);
            tab.tabView.setScaleY(scale);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!segmentIndicatorBounds.isEmpty()) {
            float radius = segmentIndicatorBounds.height() / 2F;
            canvas.drawRoundRect(segmentIndicatorBounds.left, segmentIndicatorBounds.top, segmentIndicatorBounds.right,
                    segmentIndicatorBounds.bottom, radius, radius, indicatorPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (dividerLineAlpha > 0F) {
            dividerPaint.setAlpha((int) (0x1F * dividerLineAlpha));
            float height = Math.max(1F, getResources().getDisplayMetrics().density * 0.67F);
            canvas.drawRect(getScrollX(), getHeight() - height, getScrollX() + getWidth(), getHeight(), dividerPaint);
        }
    }
}

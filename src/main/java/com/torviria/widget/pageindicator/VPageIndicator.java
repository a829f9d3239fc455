/*
 * Wraps one PageIndicatorView in a LinearLayout and forwards nearly all public getters and setters
 * to that child. The child is built from the same attribute set, and its long-click flag sets the
 * container's padding: zero when disabled, otherwise the child's hot paddings, a rule applied in
 * the constructor and again in setLongClickable. Touch events that reach the container, such as
 * those landing in that padding, go to the child's handleTouchEvent. Grid rules are stored and
 * read through GridRuleManager, keyed by this container.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;

import gridrule.GridRuleAware;
import gridrule.GridRule;
import gridmanager.GridRuleManager;

public class VPageIndicator extends LinearLayout implements GridRuleAware {

    public final PageIndicatorView indicator;

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing the same attrs gives the child the attributes set on this element; the padding
        // step below reads the child, so it must be built first.
        indicator = new PageIndicatorView(context, attrs);
        if (!indicator.longClick.enabled) {
            setPadding(0, 0, 0, 0);
        } else {
            // Example: a hot padding start/end of 8 and top/bottom of 4 gives padding 8, 4, 8, 4
            // (left, top, right, bottom), enlarging the area whose touches reach the child.
            int hotPddingH = indicator.getIndicatorHotPaddingStartEnd();
            int hotPddingV = indicator.getIndicatorHotPaddingTopBottom();
            setPadding(hotPddingH, hotPddingV, hotPddingH, hotPddingV);
        }
        addView(indicator);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.1");
        // 注册栅格规则生效
        GridRuleManager.getInstance().initGridRule(getView(), attrs, 0, 0);
    }

    @Override
    public final void bindGridRule(GridRule gridRule)
    {
        // Stored against getView(), which is this container, so getGridRule reads back the same
        // entry.
        GridRuleManager.getInstance().bindGridRule(getView(), gridRule);
    }

    @Override
    public GridRule getGridRule() {
        return GridRuleManager.getInstance().getGridRule(getView());
    }

    /**
     * Returns this container itself; the grid rule calls use it as their key.
     */
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        // The flag is written before the padding check below reads it, so the new padding always
        // matches the new value.
        PageIndicatorView.LongClick longClick = indicator.longClick;
        longClick.enabled = longClickable;
        // Keeps the child's own long-clickable state in step with the flag.
        indicator.setLongClickable(longClickable);
        if (!indicator.longClick.enabled) {
            setPadding(0, 0, 0, 0);
        } else {
            int hotPddingH = indicator.getIndicatorHotPaddingStartEnd();
            int hotPddingV = indicator.getIndicatorHotPaddingTopBottom();
            setPadding(hotPddingH, hotPddingV, hotPddingH, hotPddingV);
        }
    }

    /** Told the index of the dot that was long pressed. */
    public interface OnPageLongPressListener {
        void onPageLongPress(int index);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Whatever the child returns decides whether this container consumes the event; final so
        // subclasses cannot route touches elsewhere.
        return indicator.handleTouchEvent(event);
    }

    public long getAnimationDuration() {
        return indicator.getAnimationDuration();
    }

    public int getAnimationType() {
        return indicator.getAnimationType();
    }

    public int getColorType() {
        return indicator.getColorType();
    }

    public int getCount() {
        return indicator.getCount();
    }

    public float getFlingDistance() {
        return indicator.getFlingDistance();
    }

    public int getIndicatorSpacing() {
        return indicator.getIndicatorSpacing();
    }

    @Deprecated
    public int getRadius() {
        return indicator.getRadius();
    }

    public float getRadiusOfFloat() {
        return indicator.getRadiusOfFloat();
    }

    public float getScaleFactor() {
        return indicator.getScaleFactor();
    }

    public int getSelectedColor() {
        return indicator.getSelectedColor();
    }

    public int getSelectedPosition() {
        return indicator.getSelectedPosition();
    }

    public int getStrokeWidth() {
        return indicator.getStrokeWidth();
    }

    public int getUnselectedColor() {
        return indicator.getUnselectedColor();
    }

    public void setAnimationDuration(int duration) {
        indicator.setAnimationDuration(duration);
    }

    public void setAnimationType(int type) {
        indicator.setAnimationType(type);
    }

    public void setColorType(int colorType) {
        indicator.setColorType(colorType);
    }

    public void setCount(int count) {
        indicator.setCount(count);
    }

    public void setCustomLongClickBgColorId(int id) {
        indicator.setCustomLongClickBgColorId(id);
    }

    public void setFlingDistance(float distance) {
        indicator.setFlingDistance(distance);
    }

    public void setFollowSystemColor(boolean isFollow) {
        indicator.setFollowSystemColor(isFollow);
    }

    public void setIndicatorSpacing(int spacing) {
        indicator.setIndicatorSpacing(spacing);
    }

    public void setInterpolator(Interpolator interpolator) {
        indicator.setInterpolator(interpolator);
    }

    public void setOnPageLongPressListener(OnPageLongPressListener onPageLongPressListener) {
        indicator.setOnPageLongPressListener(onPageLongPressListener);
    }

    @Override
    public void setOrientation(int orientation) {
        // LinearLayout's constructor can call setOrientation before the indicator field is
        // assigned, hence the null check; super is not called, so only the child's orientation
        // changes and this layout keeps its default.
        if (indicator != null) {
            indicator.setOrientation(orientation);
        }
    }

    @Deprecated
    public void setRadius(int radius) {
        indicator.setRadius(radius);
    }

    public void setRadiusOfFloat(float radius) {
        indicator.setRadiusOfFloat(radius);
    }

    public void setScaleFactor(float scaleFactor) {
        indicator.setScaleFactor(scaleFactor);
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        indicator.setSelectedColor(selectedColor);
    }

    /**
     * Forwarded unchanged; any range handling for position belongs to the child.
     */
    public void setSelection(int position) {
        indicator.setSelection(position);
    }

    public void setStrokeWidth(int strokeWidth) {
        indicator.setStrokeWidth(strokeWidth);
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        indicator.setUnselectedColor(unselectedColor);
    }
}

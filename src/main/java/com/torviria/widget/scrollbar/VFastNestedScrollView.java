/*
 * Wraps a NestedScrollView so that a lazily built FastScroller draws and drives the vertical
 * scroll bar in place of the platform one. The scroller is created on the first call to
 * setFastScrollBarEnabled or setScrollBarEnabled, and until then every other scroller setter
 * returns without effect. Layout, scroll, configuration and detach callbacks keep it in step:
 * onLayout and computeScroll cache a vertical scroll range, onScrollChanged reports each scroll,
 * and onConfigurationChanged sets a flag that the next scroll consumes. Grid rules are kept by the
 * GridRuleManager singleton keyed by this view, and indent calls go to getIndentHelper, which
 * returns null here.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;

import gridmanager.GridRuleManager;

import gridrule.GridRule;
import gridrule.GridRuleAware;

import scrollbar.helpers.FastScroller;
import scrollbar.helpers.FastScrollerBuilder;
import scrollbar.helpers.IndentHelper;

/**
 * 适用于搭配FastScroller使用的NestedScrollView, 触摸事件中抛出的
 * java.lang.IllegalArgumentException 会被捕获
 */
public class VFastNestedScrollView extends NestedScrollView implements IndentHelper,GridRuleAware {
    /**
     * Built lazily by the two enable setters and never set back to null here, so every other
     * setter and callback checks it for null first.
     */
    public FastScroller fastScroll = null;
    /**
     * Cached vertical range, refreshed from computeVerticalScrollRange on every layout and, while
     * scrolled to the top, from getVerticalScrollRange in computeScroll.
     */
    public int verticalScrollRange = 0;
    /**
     * Set by onConfigurationChanged and cleared by the next onScrollChanged, which then asks the
     * scroller for one more update.
     */
    public boolean configChanged = false;
    /**
     * Stays true until the first layout that finds a scroller, so the scroller gets exactly one
     * onContentScrolled call to place itself before any scroll happens.
     */
    public boolean isOnCreate = true;

    public VFastNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off the platform vertical bar so only the FastScroller draws one.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
        // Registers this view with the GridRuleManager singleton, reading grid attributes from the
        // same attrs and defStyleAttr given to the parent.
        GridRuleManager.getInstance().initGridRule(getView(),attrs,defStyleAttr,0);
    }

    /**
     * Indent helper that the indent setters and getters delegate to.
     *
     * @return the indent helper, none by default
     */
    @Override
    public IndentHelper getIndentHelper(){
        return null;
    }

    public FastScroller getFastScroll() {
        return fastScroll;
    }

    public void setFastScrollBarEnabled(boolean enable) {
        if (fastScroll == null) {
            // The first call builds the scroller with both default bars applied; later calls reuse
            // it, so only the enabled flag changes.
            FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
            fastScrollerBuilder.applyDefaultScrollBar();
            fastScrollerBuilder.applyDefaultFastScrollBar();
            fastScroll = fastScrollerBuilder.build();
        }
        fastScroll.setFastScrollBarEnabled(enable);
    }

    public void setScrollBarEnabled(boolean enable) {
        if (fastScroll == null) {
            // Same lazy construction as setFastScrollBarEnabled, so whichever of the two runs
            // first creates the shared scroller.
            FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
            fastScrollerBuilder.applyDefaultScrollBar();
            fastScrollerBuilder.applyDefaultFastScrollBar();
            fastScroll = fastScrollerBuilder.build();
        }
        fastScroll.setScrollBarEnabled(enable);
    }

    public void setScrollBarColor(int color) {
        if (fastScroll == null) {
            // Before either enable setter has run there is no scroller, so the colour is dropped
            // rather than kept for later.
            return;
        }
        fastScroll.setScrollBarColor(color);
    }

    public void setScrollBarShow(boolean show) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setScrollBarShow(show);
    }

    public void setFastScrollBarShow(boolean show) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setFastScrollBarShow(show);
    }

    public void setTextPopupViewEnabled(boolean enable) {
        if (fastScroll == null) {
            return;
        }
        // Writes the scroller's field directly; this view requests no redraw.
        fastScroll.textPopupViewEnabled = enable;
    }

    public void setPopupViewAnimationDelta(int delta) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.popupViewAnimationDelta = delta;
    }

    public void setEditingMode(boolean editingMode) {
        if (fastScroll != null) {
            fastScroll.editingMode = editingMode;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VFastNestedScrollView", new StringBuilder().append("onLayout isOnCreate :").append(isOnCreate).toString());
        }
        // Cached on every layout, including layouts where nothing changed, before the one-time
        // position push below.
        verticalScrollRange = computeVerticalScrollRange();
        // A scroller built after the first layout is still caught, because the flag only flips
        // once a scroller is present.
        if (fastScroll != null && isOnCreate) {
            fastScroll.onContentScrolled();
            isOnCreate = false;
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScroll != null) {
            fastScroll.onContentScrolled();
            // A configuration change since the last scroll makes this scroll also request an
            // update; the flag is cleared on each scroll whether or not it was set.
            if (configChanged) {
                fastScroll.requestUpdate();
            }
            configChanged = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VFastNestedScrollView", new StringBuilder().append("onConfigurationChanged isOnCreate :").append(isOnCreate).append(", mFastScroll is null:").append(fastScroll == null).toString());
        }
        // Set even when no scroller exists yet, so the first scroll after one is built also
        // requests an update.
        configChanged = true;
        if (fastScroll != null) {
            fastScroll.reloadResources();
            fastScroll.requestUpdate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scroller sees the event first; when it consumes it, for example a drag on the fast
        // bar, the parent never handles it.
        if (fastScroll != null && fastScroll.handleTouchEvent(event)) {
            return true;
        }
        try {
            return super.onTouchEvent(event);
        }catch (IllegalArgumentException e){
            // Returning true reports the failed event as consumed.
            return true;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Same guard at dispatch level, which also covers events routed to children.
            return super.dispatchTouchEvent(ev);
        }catch (IllegalArgumentException e){
            return true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fastScroll != null) {
            // The field is not cleared, so after reattaching the same scroller is still used by
            // every setter and callback.
            fastScroll.detach();
        }
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // At the top the cache is refreshed through getVerticalScrollRange: a cache no larger than
        // the visible extent stays as is, any other is replaced by the live range.
        if (getScrollY() == 0) {
            verticalScrollRange = getVerticalScrollRange();
        }
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollOffset() {
        // This and the getters below only expose the protected compute methods publicly and do no
        // caching.
        return computeVerticalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollRange() {
        // Live range when the cache exceeds the visible extent, else the cache: with extent 1000,
        // a cache of 800 returns 800, while a cache of 3000 returns computeVerticalScrollRange(),
        // e.g. 3200 after content grew.
        return verticalScrollRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : verticalScrollRange;
    }

    @SuppressLint("RestrictedApi")
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @SuppressLint("RestrictedApi")
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public View getView() {
        // Used as the key under which GridRuleManager stores this view's rule.
        return this;
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        // The rule lives in the manager, not in a field, so getGridRule returns whatever the
        // manager holds for this view.
        GridRuleManager.getInstance().bindGridRule(getView(),gridRule);
    }

    @Override
    public GridRule getGridRule() {
        return GridRuleManager.getInstance().getGridRule(getView());
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        // With getIndentHelper returning null, every indent setter below does nothing and every
        // getter returns 0, or null for getVGridDelegate, unless a subclass overrides
        // getIndentHelper.
        if(getIndentHelper()!=null) {
            getIndentHelper().setCustomDefaultIndent(customDefaultIndent);
        }
    }

    @Override
    public int getCustomDefaultIndent() {
        // getIndentHelper is called twice, once for the check and once for the call, so an
        // override should return the same helper each time.
        return getIndentHelper() != null?getIndentHelper().getCustomDefaultIndent():0;
    }

    @Override
    public void setGridIndent(boolean isGridRule) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(isGridRule);
        }
    }

    @Override
    public int getGridIndent() {
        return getIndentHelper() != null ? getIndentHelper().getGridIndent() : 0;
    }

    @Override
    public void setSplitScreen(boolean splitFlag) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(splitFlag);
        }
    }

    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreenSize) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(isLeftSplitScreenSize);
        }
    }

    @Override
    public void setIndentType(int type) {
        if(getIndentHelper() != null) {
            getIndentHelper().setIndentType(type);
        }
    }

    @Override
    public int getIndentType() {
        return getIndentHelper() != null?getIndentHelper().getIndentType():0;
    }

    @Override
    public void setFoldPageMargin(int marginPx) {
        if(getIndentHelper()!=null) {
            getIndentHelper().setFoldPageMargin(marginPx);
        }
    }

    @Override
    public int getFoldPageMargin() {
        return getIndentHelper()!=null?getIndentHelper().getFoldPageMargin():0;
    }

    @Override
    public void setOffset(int offset) {
        if(getIndentHelper()!=null) {
            getIndentHelper().setOffset(offset);
        }
    }

    @Override
    public int getOffset() {
        return getIndentHelper()!=null?getIndentHelper().getOffset():0;
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        if(getIndentHelper()!=null) {
            getIndentHelper().setCardStyle(isCardStyle);
        }
    }

    @Override
    public Object getVGridDelegate() {
        return getIndentHelper()!=null?getIndentHelper().getVGridDelegate():null;
    }
}

/*
 * Extends ListView with an optional FastScroller and with pass-through indent and grid rule
 * settings. The scroller is built lazily by setFastScrollBarEnabled or setScrollBarEnabled, and
 * until then the other scroller setters do nothing. Once it exists, the list's callbacks feed it:
 * layouts cache the scroll range and report one initial scroll, and scroll changes report every
 * move and add an update after a configuration change. computeScroll passes on overscroll, touches
 * go to the scroller before the list, and detaching notifies it. Indent calls go through
 * getIndentHelper, and grid rules live in GridRuleManager keyed by the view.
 */
package com.torviria.widget.scrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torviria.core.utils.VLogUtils;

import gridrule.GridRule;
import gridrule.GridRuleAware;

import gridmanager.GridRuleManager;

import scrollbar.helpers.FastScroller;
import scrollbar.helpers.FastScrollerBuilder;
import scrollbar.helpers.IndentHelper;

public class VFastListView extends ListView implements IndentHelper, GridRuleAware {
    /**
     * Set by onConfigurationChanged; the next onScrollChanged with a scroller present requests one
     * extra update and clears it.
     */
    public boolean configurationChanged;
    /**
     * Null until setFastScrollBarEnabled or setScrollBarEnabled builds it. Other methods skip
     * their scroller work while it is null, and getFastScroll may return null.
     */
    public FastScroller fastScroll;
    /**
     * True from construction until the first onLayout that finds a scroller.
     */
    public boolean isOnCreate;
    public int pointerId;
    /**
     * The vertical scroll range cached at the latest layout.
     */
    public int scrollRange;
    public boolean useNewCalculationAlgo;

    @Override // gridrule.GridRuleAware
    public final void bindGridRule(GridRule gridRule) {
        // Rules are stored in the shared GridRuleManager, keyed by this view.
        GridRuleManager.getInstance().bindGridRule(getView(), gridRule);
    }

    @Override // scrollbar.helpers.IndentHelper
    public int getCustomDefaultIndent() {
        return getIndentHelper() != null ? getIndentHelper().getCustomDefaultIndent() : 0;
    }

    public FastScroller getFastScroll() {
        return this.fastScroll;
    }

    @Override // scrollbar.helpers.IndentHelper
    public int getFoldPageMargin() {
        return getIndentHelper() != null ? getIndentHelper().getFoldPageMargin() : 0;
    }

    @Override // scrollbar.helpers.IndentHelper
    public int getGridIndent() {
        return getIndentHelper() != null ? getIndentHelper().getGridIndent() : 0;
    }

    @Override // gridrule.GridRuleAware
    public GridRule getGridRule() {
        return GridRuleManager.getInstance().getGridRule(getView());
    }

    @Override // scrollbar.helpers.IndentHelper
    public IndentHelper getIndentHelper() {
        // Returning null makes every IndentHelper getter in this class answer 0 or null and every
        // setter do nothing, unless a subclass overrides this method.
        return null;
    }

    @Override // scrollbar.helpers.IndentHelper
    public int getIndentType() {
        return getIndentHelper() != null ? getIndentHelper().getIndentType() : 0;
    }

    @Override // scrollbar.helpers.IndentHelper
    public int getOffset() {
        return getIndentHelper() != null ? getIndentHelper().getOffset() : 0;
    }

    @Override // scrollbar.helpers.IndentHelper
    public Object getVGridDelegate() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getVGridDelegate();
        }
        return null;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Remembered so the next scroll event pushes another update.
        this.configurationChanged = true;
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("onConfigurationChanged isOnCreate :");
            sb.append(this.isOnCreate);
            sb.append(", mFastScroll is null:");
            // Logs only while the VLogUtils debug flag is on, recording whether the scroller
            // exists yet.
            VLogUtils.d("VFastListView", sb.append(this.fastScroll == null).toString());
        }
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller != null) {
            // Resources are reloaded for the new configuration before an update is requested.
            fastScroller.reloadResources();
            this.fastScroll.requestUpdate();
        }
    }

    @Override // android.widget.ListView, android.widget.AdapterView, android.view.ViewGroup
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for getVerticalScrollRange.
        this.scrollRange = computeVerticalScrollRange();
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder("onLayout isOnCreate :");
            VLogUtils.d("VFastListView", sb.append(this.isOnCreate).toString());
        }
        FastScroller fastScroller = this.fastScroll;
        // isOnCreate is cleared only when a scroller exists, so a scroller built later still gets
        // one onContentScrolled call at its first layout.
        if (fastScroller == null || !this.isOnCreate) {
            return;
        }
        fastScroller.onContentScrolled();
        this.isOnCreate = false;
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setCardStyle(boolean cardStyle) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(cardStyle);
        }
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setCustomDefaultIndent(int indent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(indent);
        }
    }

    public void setEditingMode(boolean editing) {
        // Ignored while no scroller exists; the flag is not kept for a scroller built later, and
        // the same holds for the other scroller setters.
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller != null) {
            fastScroller.editingMode = editing;
        }
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        // Both enabling methods build the same scroller with the default scroll bar and fast
        // scroll bar settings, so whichever runs first creates it and the other reuses it.
        if (this.fastScroll == null) {
            FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
            fastScrollerBuilder.applyDefaultScrollBar();
            fastScrollerBuilder.applyDefaultFastScrollBar();
            this.fastScroll = fastScrollerBuilder.build();
        }
        // Runs on every call, whether or not the scroller was just built.
        this.fastScroll.setFastScrollBarEnabled(enabled);
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setFoldPageMargin(int marginPx) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(marginPx);
        }
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setGridIndent(boolean gridIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(gridIndent);
        }
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setIndentType(int type) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(type);
        }
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(leftSplitScreen);
        }
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setOffset(int offset) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(offset);
        }
    }

    public void setPopupViewAnimationDelta(int delta) {
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller == null) {
            return;
        }
        fastScroller.popupViewAnimationDelta = delta;
    }

    public void setScrollBarEnabled(boolean enabled) {
        if (this.fastScroll == null) {
            FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this);
            fastScrollerBuilder.applyDefaultScrollBar();
            fastScrollerBuilder.applyDefaultFastScrollBar();
            this.fastScroll = fastScrollerBuilder.build();
        }
        this.fastScroll.setScrollBarEnabled(enabled);
    }

    @Override // scrollbar.helpers.IndentHelper
    public void setSplitScreen(boolean splitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(splitScreen);
        }
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller == null) {
            return;
        }
        fastScroller.textPopupViewEnabled = enabled;
    }

    @Override // android.view.View
    public final void computeScroll() {
        super.computeScroll();
        // ListView scrolls its content without changing scrollY, so a non-zero value here means
        // the view is overscrolled. It is passed negated, so a scrollY of -40 becomes
        // onOverScroll(40).
        if (getScrollY() != 0) {
            FastScroller fastScroller = this.fastScroll;
            if (fastScroller != null) {
                fastScroller.onOverScroll(-getScrollY());
            }
        }
    }

    public int getHorizontalScrollOExtent() {
        // These getters make the protected View compute methods callable from outside the view.
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        // Uses the cached range while it does not exceed the visible extent. A cached 800 with
        // extent 1000 returns 800; a cached 3000 with extent 1000 returns a freshly computed
        // range.
        return this.scrollRange > computeVerticalScrollExtent() ? computeVerticalScrollRange() : this.scrollRange;
    }

    /**
     * Returns this list itself; grid rule lookups use it as the key.
     */
    public View getView() {
        return this;
    }

    @Override // android.widget.ListView, android.widget.AbsListView, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller != null) {
            // Tells the scroller the list has left its window.
            fastScroller.detach();
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.widget.ListView, android.widget.AdapterView, android.view.ViewGroup, android.view.View
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller != null) {
            fastScroller.onContentScrolled();
            // Every scroll is reported; only the first one after a configuration change also
            // requests an update.
            if (this.configurationChanged) {
                this.fastScroll.requestUpdate();
            }
            this.configurationChanged = false;
        }
    }

    @Override // android.widget.AbsListView, android.widget.AdapterView, android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        FastScroller fastScroller = this.fastScroll;
        // The scroller sees each touch first, and events it handles never reach ListView's own
        // handling.
        if (fastScroller != null && fastScroller.handleTouchEvent(motionEvent)) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setFastScrollBarShow(boolean show) {
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller == null) {
            return;
        }
        fastScroller.setFastScrollBarShow(show);
    }

    public void setScrollBarColor(int color) {
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller == null) {
            return;
        }
        fastScroller.setScrollBarColor(color);
    }

    public void setScrollBarShow(boolean show) {
        FastScroller fastScroller = this.fastScroll;
        if (fastScroller == null) {
            return;
        }
        fastScroller.setScrollBarShow(show);
    }

    public void setUseNewCalculationAlgo(boolean useNew) {
        this.useNewCalculationAlgo = useNew;
    }

    public VFastListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VFastListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        this.fastScroll = null;
        this.scrollRange = 0;
        this.configurationChanged = false;
        // Defaults: no scroller, the new calculation setting on, pointer id -1, and the first
        // layout still pending.
        this.useNewCalculationAlgo = true;
        this.pointerId = -1;
        this.isOnCreate = true;
        // The platform's own vertical scrollbar is turned off.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
        // Hands the attribute set and default style attribute to GridRuleManager for this view.
        GridRuleManager.getInstance().initGridRule(getView(), attributeSet, defStyleAttr, 0);
    }
}

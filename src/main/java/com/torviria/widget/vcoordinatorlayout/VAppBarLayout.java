package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import app.insets.AppBarInsetsListener;
import appbar.AppBarOffsetListener;

/**
 * The bar at the top of a VCoordinatorLayout: a vertical layout that is expanded (offset 0) or
 * collapsed (offset minus its height), tells its listeners each offset change, and follows content
 * pulled down past its top.
 */
public class VAppBarLayout extends LinearLayout {

    /** Hears the bar's vertical offset change. */
    public interface OnOffsetChangedListener {
        void onAppBarOffsetChanged(int verticalOffset, VAppBarLayout appBarLayout);
    }

    /** Takes the offset of the content pulled past its top. */
    public interface ContentOffsetListener extends AppBarOffsetListener {
    }

    public final ArrayList<OnOffsetChangedListener> offsetChangedListeners = new ArrayList<>();
    public boolean expanded = true;
    /** While set (a module such as search holds the bar), scrolling doesn't change its state. */
    public boolean mustKeepAppbarState;
    public int verticalOffset;
    /** Height added to the bar (and beyond it) that content behind a blurred bar leaves out. */
    public int heightIncrease;
    public int extraHeight;
    /** The status bar inset the bar takes while it fits system windows; its insets listener keeps it. */
    public final Rect windowStatusInsetRect = new Rect();
    /** Drawn over the status bar inset; while it is null the bar draws nothing there. */
    public Drawable statusBarForeground;

    public VAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewCompat.setOnApplyWindowInsetsListener(this, new AppBarInsetsListener(this));
    }

    public int getStatusBarInsetTop() {
        return windowStatusInsetRect.top;
    }

    /** The listener consumes the status bar inset, so the bar grows by it and lays its children out below it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getStatusBarInsetTop() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getStatusBarInsetTop());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(getStatusBarInsetTop());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (statusBarForeground != null && getStatusBarInsetTop() > 0) {
            statusBarForeground.setBounds(0, 0, getWidth(), getStatusBarInsetTop());
            statusBarForeground.draw(canvas);
        }
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !offsetChangedListeners.contains(listener)) {
            offsetChangedListeners.add(listener);
        }
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        offsetChangedListeners.remove(listener);
    }

    public void setMustKeepAppbarStateByMoudleApp(boolean keep) {
        mustKeepAppbarState = keep;
    }

    /** Keeps the bar expanded or collapsed as it is across the content's refreshes. */
    public void setKeepStateAppbarExpandedCollapsed(boolean keep) {
        mustKeepAppbarState = keep;
    }

    /** Expands or collapses the bar, unless its state is held. */
    public void updateExpandedState(boolean expanded, boolean animate) {
        if (mustKeepAppbarState || this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        int offset = expanded ? 0 : -getHeight();
        if (animate) {
            animate().translationY(offset).setDuration(250L).withEndAction(() -> dispatchOffset(offset)).start();
        } else {
            setTranslationY(offset);
            dispatchOffset(offset);
        }
    }

    /** The menu layout of the bar's toolbar (its first VToolbar child), or null. */
    public android.view.ViewGroup getVToolbarMenuLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.torviria.widget.toolbar.VToolbar) {
                return ((com.torviria.widget.toolbar.VToolbar) getChildAt(i)).getMenuLayout();
            }
        }
        return null;
    }

    /** The bar's toolbar (its first VToolbar child), or null. */
    public com.torviria.widget.toolbar.VToolbar getVToolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.torviria.widget.toolbar.VToolbar) {
                return (com.torviria.widget.toolbar.VToolbar) getChildAt(i);
            }
        }
        return null;
    }

    /** The active end item ids of the bar's toolbar; none without one. */
    public java.util.List<Integer> getActiveActionViewEndItemIds() {
        return getVToolbar() == null ? new ArrayList<>() : getVToolbar().getActiveActionViewEndItemIds();
    }

    /** How far a search view moves up over the bar: its toolbar's distance, else its height below the status bar. */
    public int getCollaspedDistanceForVSearchView() {
        return getVToolbar() != null ? getVToolbar().getCollaspedDistanceForVSearchView() : getMeasuredHeight() - getStatusBarInsetTop();
    }

    public void dispatchOffset(int offset) {
        verticalOffset = offset;
        for (int i = offsetChangedListeners.size() - 1; i >= 0; i--) {
            offsetChangedListeners.get(i).onAppBarOffsetChanged(offset, this);
        }
    }

    /** Moves the expanded bar down with content pulled past its top. */
    public final ContentOffsetListener overscroll = offset -> {
        if (expanded) {
            setTranslationY(offset);
        }
    };
}

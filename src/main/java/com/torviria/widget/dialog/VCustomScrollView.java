/*
 * Extends ScrollView with a switch for user scrolling and, after each layout, a check of whether
 * its first child overflows the padded height. It also makes the protected compute scroll methods
 * readable through public getters. The scroller paddings are only stored here and read back.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The dialog's scrolling content: tells its listener when its content becomes taller (or no
 * longer taller) than itself, and hands its scroll metrics to the fast scroller.
 */
public class VCustomScrollView extends ScrollView {
    private OnScrollableChangeListener mListener;
    /**
     * This is the last state reported to the listener. Because it starts false, a first layout
     * without overflow reports nothing, while one with overflow reports true.
     */
    private boolean mScrollable = false;
    /**
     * True by default, so the view scrolls until setScrollable(false) is called.
     */
    private boolean mScrollEnabled = true;
    private int mScrollerPaddingTop;
    private int mScrollerPaddingBottom;

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollableChangeListener(OnScrollableChangeListener listener) {
        mListener = listener;
    }

    /** Keeps the scroll bar clear of the dialog's rounded corners. */
    public void setScrollerPaddingTopBottom(int top, int bottom) {
        mScrollerPaddingTop = top;
        mScrollerPaddingBottom = bottom;
    }

    public int getScrollerPaddingTop() {
        return mScrollerPaddingTop;
    }

    public int getScrollerPaddingBottom() {
        return mScrollerPaddingBottom;
    }

    /** Turns the user's scrolling on or off; when off, touches go on to the content. */
    public void setScrollable(boolean scrollable) {
        mScrollEnabled = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, both touch methods return false without asking ScrollView, so
        // the view neither takes the gesture nor scrolls.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }

    public boolean canScroll() {
        // Compares the first child with the padded height: a height of 400 with 16 px padding at
        // top and bottom leaves 368, so a 500 px child gives true. With no child the result is
        // false.
        return getChildCount() > 0 && getChildAt(0).getHeight() > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after ScrollView has laid out, so the child's new height is in place when it is
        // compared.
        super.onLayout(changed, l, t, r, b);
        boolean scrollable = canScroll();
        if (scrollable != mScrollable) {
            mScrollable = scrollable;
            if (mListener != null) {
                mListener.onScrollableChanged(scrollable);
            }
        }
    }

    /**
     * These getters make the protected compute methods readable from outside, for the fast
     * scroller.
     */
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    public interface OnScrollableChangeListener {
        void onScrollableChanged(boolean isScrollable);
    }
}

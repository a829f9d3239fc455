/*
 * Base fast-scroller hook for a list ViewGroup; the factory returns a VCustomFastScroller. Here
 * initScroller returns null, so fastScroller stays null, each hook is empty, onTouchEvent reports
 * the event as not consumed and the thumb height is 0.
 */
package com.torviria.widget.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

public class CustomFastScroller {
    public Object fastScroller = null;

    public CustomFastScroller(ViewGroup listview) {
        fastScroller = initScroller(listview);
    }

    /**
     * Called from the constructor, before subclass fields are set.
     */
    public Object initScroller(ViewGroup listview){
        return null;
    }

    public static CustomFastScroller createFastScroller(ViewGroup listview) {
        return new VCustomFastScroller(listview);
    }

    public void setPadding (int width, int height, int w, int h) {

    }

    public void setScrollBarEnabled(boolean state) {

    }

    public void onScrollChanged() {

    }

    public void onScrollChanged(float percent) {

    }

    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    public int getFastThumbHeight() {
        return 0;
    }

    public void refreshColors() {

    }

    public Object getFastScroller() {
        return fastScroller;
    }
}

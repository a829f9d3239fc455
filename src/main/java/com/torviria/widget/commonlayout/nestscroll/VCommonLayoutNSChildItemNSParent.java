/*
 * NestedScrollLayout subclass that holds an optional NestedScrollingChild set from outside and
 * also logs every touch dispatch.
 */
package com.torviria.widget.commonlayout.nestscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChild;

import com.torviria.core.utils.VLogUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

/**
 * Nested scroll parent that always accepts nested scrolls and stops the
 * registered child's nested scroll when a touch gesture ends.
 */
public class VCommonLayoutNSChildItemNSParent extends NestedScrollLayout {


    /**
     * Stays null until set, and while it is null no stop happens.
     */
    public NestedScrollingChild nestedScrollChild;

    public VCommonLayoutNSChildItemNSParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCommonLayoutNSChildItemNSParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setParentNestedScrollChild(NestedScrollingChild nestedScrollChild) {
        this.nestedScrollChild = nestedScrollChild;
    }


    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        // Super runs for its own bookkeeping, but its answer is ignored, so nested scrolls on any
        // axis are accepted.
        super.onStartNestedScroll(child, target, axes);
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Dispatching first lets children handle the up event before their nested scroll stops.
        boolean result = super.dispatchTouchEvent(event);
        int evenAction = event.getAction();
        String evenActionStr = MotionEvent.actionToString(evenAction);
        StringBuffer sb = new StringBuffer();
        sb.append("dispatchTouchEvent  = " + result + ";");
        sb.append("evenAction  = " + evenActionStr + ";");
        VLogUtils.e("NestedScrollLayout", "dispatchTouchEvent: sb = " + sb);
        // getActionMasked strips pointer index bits, so only the last pointer lifting matches, not
        // ACTION_POINTER_UP.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (nestedScrollChild != null) {
                nestedScrollChild.stopNestedScroll();
            }
        }
        return result;
    }
}

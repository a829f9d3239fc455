/*
 * Takes a touch only while the parent VBririVoView reports its title as scrollable, and otherwise
 * declines every event. The parent is read again on each touch and cached in bririVoView, which
 * later receives a tap as performClick on its clickableView.
 */
package com.torviria.widget.bririvo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自身处理滑动事件，轻触时转发为所在 VBririVoView 的点击
 */
public class OnlyScrollScrollView extends ScrollView {
    public VBririVoView bririVoView;
    public long downTime = 0;
    public float downX = 0;
    public float downY = 0;

    public OnlyScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlyScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the parent is not a VBririVoView, scrolling is always allowed but taps are not
        // forwarded anywhere.
        boolean isScrollable = true;
        if (getParent() instanceof VBririVoView) {
            bririVoView = (VBririVoView)getParent();
            isScrollable = bririVoView.getTitleScrollable();
        }
        // Returning false on ACTION_DOWN means no further events of that gesture reach this view.
        if (!isScrollable) {
            return false;
        }

        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction() ;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = ev.getX();
                downY = ev.getY();
                // Claiming DOWN keeps the UP event coming, which the tap test below needs.
                handled = true ;
                break ;
            case MotionEvent.ACTION_MOVE:
                break ;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                long time = System.currentTimeMillis() - downTime;
                float disX = Math.abs(upX - downX);
                float disY = Math.abs(upY - downY);
                // A tap lasts at most 200 ms and moves at most 8 px on each axis: down at (10, 10)
                // and up at (15, 17) after 150 ms qualifies, but a 9 px move on x does not.
                if (time <= 200 && disX <= 8 && disY <= 8) {
                    if (bririVoView != null) {
                        bririVoView.clickableView.performClick();
                        // The pressed state is cleared after the click.
                        bririVoView.clickableView.setPressed(false);
                    }
                    return false;
                }
                break ;
        }
        return handled ;
    }
}

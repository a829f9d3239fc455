package com.vivo.ic.webview.rebound.springkit.scorller;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The scroller behind ReboundLayout's fling and rebound, on the platform's OverScroller.
 */
public class ReboundOverScroller extends OverScroller {
    public ReboundOverScroller(Context context) {
        super(context);
    }

    /** The current vertical velocity, signed by the direction of travel. */
    public float getCurrVelocityY() {
        return getFinalY() < getCurrY() ? -getCurrVelocity() : getCurrVelocity();
    }

    /** Runs from startY back to endY, carrying velocity into the rebound. */
    public void springBackToEndY(int startY, int endY, int velocity) {
        if (velocity == 0) {
            springBack(0, startY, 0, 0, endY, endY);
        } else {
            fling(0, startY, 0, velocity, 0, 0, endY, endY);
        }
    }
}

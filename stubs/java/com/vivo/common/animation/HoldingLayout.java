/*
 * Stand-in for the phone maker's system holding layout (a ROM framework class, not served). The UI
 * kit's deprecated VHoldingLayout only extends it and logs; here it lays its children out as a
 * plain frame.
 */
package com.vivo.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HoldingLayout extends FrameLayout {
    public HoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

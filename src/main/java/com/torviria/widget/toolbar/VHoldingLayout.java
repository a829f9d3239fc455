/*
 * A HoldingLayout subclass that adds no behaviour of its own. It passes inflation and child
 * add/remove callbacks up to the parent class, and logs the first two through VLogUtils under the
 * tag VHoldingLayout. Its annotations mark it deprecated and restrict it to test use.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VLogUtils;
import com.vivo.common.animation.HoldingLayout;

/**
 * @hide
 */
@Deprecated
@RestrictTo(RestrictTo.Scope.TESTS)
public class VHoldingLayout extends HoldingLayout {

    private static final String TAG = "VHoldingLayout";

    public VHoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        VLogUtils.i(TAG, "onFinishInflate: ");
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        VLogUtils.i(TAG, "onViewAdded: child = " + child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

}

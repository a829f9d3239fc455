package com.torviria.widget.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The kit's pull-to-refresh layout, on SmartRefreshLayout.
 */
public class VSmartRefreshLayout extends SmartRefreshLayout {

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The helper follows the header's pull from now on. */
    public void setRefreshBlurHelper(com.scwang.smart.refresh.layout.listener.OnMultiListener helper) {
        setOnMultiListener(helper);
    }
}

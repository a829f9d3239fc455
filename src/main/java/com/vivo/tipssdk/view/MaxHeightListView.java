/*
 * A ListView that limits its own height: the limit is read once at construction from a styled
 * attribute, falling back to a dimension resource, and onMeasure then replaces the parent's height
 * spec with an AT_MOST spec at that limit.
 */
package com.vivo.tipssdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import app.imageloader.LibUtil;

public class MaxHeightListView extends ListView {
    /**
     * Height limit in pixels, set only in the constructor.
     */
    private float maxHeight;

    public MaxHeightListView(Context context) {
        this(context, null);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                LibUtil.getStyleable(context, "MaxHeightListView"), 0, defStyleAttr);

        // Default maximum height comes from the dimen resource
        int tips_sdk_dialog_features_height = LibUtil.getResourceId(context, "dimen", "tips_sdk_dialog_features_height");
        float defaultMaxHeight = getResources().getDimension(tips_sdk_dialog_features_height);
        // The styleable index is looked up by name at runtime, so it cannot be a compile-time
        // constant.
        maxHeight = ta.getDimension(LibUtil.getStyleableIndex(context, "MaxHeightListView", "maxHeight"), defaultMaxHeight);

        ta.recycle();//回收
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is compared, not the mode: with a limit of 300 and 500 offered, measuring
        // uses AT_MOST 300; with 200 offered, the parent's spec passes through unchanged.
        if (maxHeight <= size) {
            // intValue truncates, so 300.7 becomes 300.
            int maxHeightSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, maxHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

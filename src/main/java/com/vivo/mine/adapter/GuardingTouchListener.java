/*
 * Forwards touch events to either GuardingAccountAdapter's touch animation or BaseCameraScan's
 * preview handler, and returns that handler's consumed flag.
 */
package com.vivo.mine.adapter;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import zxing.BaseCameraScan;

// 触摸监听的转调类，由 branch 选择转调目标，extra 为转调时附带的参数。
public final class GuardingTouchListener implements View.OnTouchListener {
    public final int branch;
    public final Object target;
    /**
     * An extra argument passed through unchanged: a View for branch 0 and a ScaleGestureDetector
     * for any other value. It and target are both cast without checks.
     */
    public final Object extra;

    public GuardingTouchListener(int branch, Object target, Object extra) {
        this.branch = branch;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (branch) {
        case 0: return GuardingAccountAdapter.onTouchAnimation((GuardingAccountAdapter) target, (View) extra, v, event);
        default: return BaseCameraScan.onPreviewTouch((BaseCameraScan) target, (ScaleGestureDetector) extra, v, event);
        }
    }
}

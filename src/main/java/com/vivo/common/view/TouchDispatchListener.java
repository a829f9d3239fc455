/*
 * Dispatches touch events by an integer selector, casting the stored ViewGroup to one of three
 * types and calling that type's static touch handler with the touched view and event. The
 * handler's boolean is returned as is, so true consumes the event.
 */
package com.vivo.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.location.view.CustomMapView;
import com.vivo.usage_stats.fragment.TimeManagerFragmentLoading;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int selector;
    public final ViewGroup container;

    /**
     * The argument order here is (ViewGroup, int), the reverse of the click dispatchers' (int,
     * Object).
     */
    public TouchDispatchListener(ViewGroup viewGroup, int i) {
        this.selector = i;
        this.container = viewGroup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.selector;
        ViewGroup viewGroup = this.container;
        switch (i) {
            case 0:
                return ChildlessBindingView.handleButtonTouch((ChildlessBindingView) viewGroup, view, motionEvent);
            case 1:
                return CustomMapView.handleTouch((CustomMapView) viewGroup, view, motionEvent);
            // Any selector other than 0 or 1 lands here, so the container must then be a
            // TimeManagerFragmentLoading.
            default:
                return TimeManagerFragmentLoading.handleTouch((TimeManagerFragmentLoading) viewGroup, view, motionEvent);
        }
    }
}

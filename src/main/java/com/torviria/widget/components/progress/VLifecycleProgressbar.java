/*
 * Progress bar that, once added as an observer to a Lifecycle, stops its loading animation and
 * drops its indeterminate drawable when the owner pauses or stops, and also drops the progress
 * drawable when the owner is destroyed. The @OnLifecycleEvent annotations route each event to its
 * method.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class VLifecycleProgressbar extends VProgressBar implements LifecycleObserver {
    public VLifecycleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        this.stopLoading();
        this.setIndeterminateDrawable(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.stopLoading();
        this.setIndeterminateDrawable(null);
        // On destroy it also drops the progress drawable, so the view holds nothing after its
        // owner is gone.
        this.setProgressDrawable(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        // Does the same work as onStop, so the animation halts at whichever of the two events
        // arrives first.
        this.stopLoading();
        this.setIndeterminateDrawable(null);
    }

    public VLifecycleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Lifecycle observer whose onStateChanged acts only on ON_DESTROY.
 */
package com.torviria.widget.commonlayout.blur.viewpager.adapter.viewpager2internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapterClosure5 implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event falls through and the method returns with no effect.
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw null;
        }
    }
}

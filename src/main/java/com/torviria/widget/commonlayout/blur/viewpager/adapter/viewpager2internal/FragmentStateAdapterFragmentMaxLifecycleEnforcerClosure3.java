/*
 * Lifecycle observer to register on a LifecycleOwner so that it is called through onStateChanged
 * on each lifecycle event.
 */
package com.torviria.widget.commonlayout.blur.viewpager.adapter.viewpager2internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapterFragmentMaxLifecycleEnforcerClosure3 implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        throw null;
    }
}

/*
 * One-shot listener: on attach it unregisters itself and asks for insets to be applied again to
 * that view; detach does nothing.
 */
package com.torviria.widget.navigation;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsRequestListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }
    @Override
    public final void onViewDetachedFromWindow(View view) {

    }
}

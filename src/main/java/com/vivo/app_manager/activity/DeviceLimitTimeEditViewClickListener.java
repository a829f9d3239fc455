/*
 * A stateless listener that forwards every click to the edit fragment's empty-area handler,
 * passing only the view.
 */
package com.vivo.app_manager.activity;

import android.view.View;

public final class DeviceLimitTimeEditViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DeviceLimitTimeEditFragment.onEmptyAreaClick(view);
    }
}

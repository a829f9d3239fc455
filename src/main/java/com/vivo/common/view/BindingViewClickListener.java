/*
 * Forwards each click on the view it is attached to into ChildlessBindingView.openHowToGuardPage,
 * passing the clicked view along.
 */
package com.vivo.common.view;

import android.view.View;

public final class BindingViewClickListener implements View.OnClickListener {
    public BindingViewClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ChildlessBindingView.openHowToGuardPage(view);
    }
}

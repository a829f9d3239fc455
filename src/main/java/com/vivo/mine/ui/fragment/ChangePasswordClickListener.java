/*
 * Routes a view click to one of two static ChangePasswordFragment handlers, chosen by the mode
 * fixed at construction, so one listener class can serve two different views.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public ChangePasswordClickListener(ChangePasswordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 reaches the first handler; every other value, including negatives, falls to
        // the second.
        switch (mode) {
            case 0:
                ChangePasswordFragment.handleFirstClick(fragment, view);
                return;
            default:
                ChangePasswordFragment.handleSecondClick(fragment, view);
                return;
        }
    }
}

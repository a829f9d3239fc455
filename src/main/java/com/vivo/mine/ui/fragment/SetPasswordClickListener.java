/*
 * Routes a view click, with the clicked view, to one of two static SetPasswordFragment handlers,
 * chosen by the mode fixed at construction.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class SetPasswordClickListener implements View.OnClickListener {
    public final int mode;
    public final SetPasswordFragment fragment;

    public SetPasswordClickListener(SetPasswordFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 reaches the first handler; any other value goes to the second.
        switch (mode) {
            case 0:
                SetPasswordFragment.handleFirstClick(fragment, view);
                return;
            default:
                SetPasswordFragment.handleSecondClick(fragment, view);
                return;
        }
    }
}

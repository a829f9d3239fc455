/*
 * Routes a view click, with the clicked view, to one of two static VerifyProblemFragment handlers,
 * chosen by the mode fixed at construction.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class VerifyProblemClickListener implements View.OnClickListener {
    public final int mode;
    public final VerifyProblemFragment fragment;

    public VerifyProblemClickListener(VerifyProblemFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks the first handler; every other value, including negatives, picks the
        // second.
        switch (mode) {
            case 0:
                VerifyProblemFragment.handleFirstClick(fragment, view);
                return;
            default:
                VerifyProblemFragment.handleSecondClick(fragment, view);
                return;
        }
    }
}

/*
 * Forwards a view click, with the clicked view, to one of two static MineFragment handlers chosen
 * by the mode fixed at construction.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class MineClickListener implements View.OnClickListener {
    public final int mode;
    public final MineFragment fragment;

    public MineClickListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the first handler; all other modes go to the second.
        switch (mode) {
            case 0:
                MineFragment.handleFirstClick(fragment, view);
                return;
            default:
                MineFragment.handleSecondClick(fragment, view);
                return;
        }
    }
}

/*
 * Routes a view click to the third or fourth static SetProblemTipsFragment click handler, chosen
 * by the construction-time mode, complementing SetProblemTipsClickListener's first and second.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class SetProblemTipsOtherClickListener implements View.OnClickListener {
    public final int mode;
    public final SetProblemTipsFragment fragment;

    public SetProblemTipsOtherClickListener(SetProblemTipsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the third handler; any other mode goes to the fourth.
        switch (mode) {
            case 0:
                SetProblemTipsFragment.handleThirdClick(fragment, view);
                return;
            default:
                SetProblemTipsFragment.handleFourthClick(fragment, view);
                return;
        }
    }
}

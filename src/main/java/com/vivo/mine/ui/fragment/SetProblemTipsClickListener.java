/*
 * Routes a view click to the first or second static SetProblemTipsFragment click handler, chosen
 * by the mode fixed at construction; SetProblemTipsOtherClickListener covers the third and fourth.
 */
package com.vivo.mine.ui.fragment;

import android.view.View;

public final class SetProblemTipsClickListener implements View.OnClickListener {
    public final int mode;
    public final SetProblemTipsFragment fragment;

    public SetProblemTipsClickListener(SetProblemTipsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects the first handler; all other modes select the second.
        switch (mode) {
            case 0:
                SetProblemTipsFragment.handleFirstClick(fragment, view);
                return;
            default:
                SetProblemTipsFragment.handleSecondClick(fragment, view);
                return;
        }
    }
}

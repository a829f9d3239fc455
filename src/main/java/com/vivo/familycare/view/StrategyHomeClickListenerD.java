/*
 * Click listener that calls one of two AbstractStrategyHomeFragment static handlers with the held
 * fragment and the clicked view.
 */
package com.vivo.familycare.view;

import android.view.View;

public final class StrategyHomeClickListenerD implements View.OnClickListener {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeClickListenerD(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int actionCode = this.actionCode;
        AbstractStrategyHomeFragment fragment = this.fragment;
        // Code 0 scrolls to the top. Any other value, such as 1, runs the recover button handler.
        switch (actionCode) {
            case 0: AbstractStrategyHomeFragment.scrollToTopOnClick(fragment, view); break;
            default:
                AbstractStrategyHomeFragment.onRecoverButtonClick(fragment, view);
                break;
        }
    }
}

/*
 * Click listener that calls one of two AbstractStrategyHomeFragment static handlers with the held
 * fragment and the clicked view.
 */
package com.vivo.familycare.view;

import android.view.View;

public final class StrategyHomeClickListenerF implements View.OnClickListener {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeClickListenerF(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int ac = this.actionCode;
        AbstractStrategyHomeFragment f = this.fragment;
        // Code 0 retries after the error view. Any other value, such as 1, runs the exchange
        // button handler.
        switch (ac) {
            case 0: AbstractStrategyHomeFragment.onErrorViewRetryClick(f, view); break;
            default:
                AbstractStrategyHomeFragment.onExchangeButtonClick(f, view);
                break;
        }
    }
}

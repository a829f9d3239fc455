/*
 * Performs one of four AbstractStrategyHomeFragment static actions on the held fragment, chosen by
 * the code set at construction.
 */
package com.vivo.familycare.view;

public final class StrategyHomeRunnableB implements Runnable {
    public final int actionCode;

    public final AbstractStrategyHomeFragment fragment;

    public StrategyHomeRunnableB(AbstractStrategyHomeFragment fragment, int actionCode) {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int ac = this.actionCode;
        AbstractStrategyHomeFragment f = this.fragment;
        // Code 0 applies the hidden blur, 1 relays out the no-device view, and 2 shows
        // pre-loading. Any other value recalculates the childless scroll.
        switch (ac) {
            case 0: AbstractStrategyHomeFragment.applyChildInfoHiddenBlur(f); break;
            case 1: AbstractStrategyHomeFragment.relayoutChildNoDeviceOnShow(f); break;
            case 2: AbstractStrategyHomeFragment.showPreLoadingDelayed(f); break;
            default:
                AbstractStrategyHomeFragment.calculateChildlessScroll(f);
                break;
        }
    }
}
